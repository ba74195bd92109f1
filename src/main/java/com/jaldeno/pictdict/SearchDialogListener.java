/*
 * Calls SearchView.openCPenDownload on every dialog click; the button index is ignored, so every
 * button given this listener does the same thing.
 */
package com.jaldeno.pictdict;

import android.content.DialogInterface;

final class SearchDialogListener implements DialogInterface.OnClickListener {
    final SearchView searchView;
    
    SearchDialogListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onClick(DialogInterface i, int which) {
        SearchView.openCPenDownload(searchView);
    }
}
