/*
 * Shows the native dictionary's entries as plain TextViews in the SearchView result list. Count
 * and text are fetched from PDJNIInterface on every call, so the list shows whatever the native
 * side holds when it is drawn. Each row uses the search view's typeface and is aligned right or
 * left as set at construction.
 */
package com.jaldeno.pictdict;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class SearchResultAdapter extends BaseAdapter {
    final SearchView searchView;
    final boolean alignRight;
    
    SearchResultAdapter(SearchView searchView, boolean alignRight) {
        this.searchView = searchView;
        this.alignRight = alignRight;
    }

    @Override
    public final int getCount() {        
        // The native count is narrowed to int for the adapter.
        return (int) PDJNIInterface.getEntryCount();
    }
    
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is created
        // with the SearchView as Context.
        TextView view = convertView != null && convertView instanceof TextView ? (TextView)convertView : new TextView(searchView);
        String s = PDJNIInterface.getEntry(position);
        
        view.setText(s);
        view.setPadding(5, 5, 5, 5);
        
        view.setTypeface(searchView.typeface);
        
        if (BuildVariant.edition == ProductEdition.LUX || BuildVariant.edition == ProductEdition.ITRAVL2) {
            // Only these two editions enlarge the text, to 20 scaled pixels; other editions keep
            // the default size.
            view.setTextSize(20);
        }
        
        view.setGravity(alignRight ? Gravity.RIGHT : Gravity.LEFT);

        return view;
    }
}
