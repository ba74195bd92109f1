/*
 * Routes pen service callbacks into a SearchView: a string result is split and its first piece is
 * shown in the search field, and the no-argument a() searches the field's current text, while
 * every other callback is empty.
 */
package com.jaldeno.pictdict;

final class CPenSearchCallback extends com.pen.service.DroidServiceCallback {
    final SearchView searchView;
    
    CPenSearchCallback(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void a(String result, String separator) {
        // split takes the separator as a regular expression; the array is empty only when result
        // holds nothing but separators, e.g. ",," split on ",".
        String[] results = result.split(separator);
        
        if (results.length > 0) {
            // Posted to the view's handler so the EditText is changed on that handler's thread,
            // not on the service's callback thread.
            searchView.handler.post(new SetSearchTextRunnable(this, results));
        }
    }
    
    @Override
    public final void c() { }
    @Override
    public final void d() { }
    @Override
    public final void b() { }
    @Override
    public final void e() { }
    
    @Override
    public final void a() {
        searchView.handler.post(new SearchTextRunnable(this));
    }
    
    @Override
    public final void a(int errorcode) { }
    
    @Override
    public final void f() { }
}
