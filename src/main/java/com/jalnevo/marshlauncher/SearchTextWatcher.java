/*
 * Filters the search adapter as the user types: each text change runs the adapter's filter with
 * the trimmed text. Only onTextChanged acts; the before and after callbacks are empty.
 */
package com.jalnevo.marshlauncher;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final AppsSearchView view;

    SearchTextWatcher(AppsSearchView view) {
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While searchAdapter is null, typed text is not filtered at all.
        if (view.searchAdapter != null) {
            view.searchAdapter.getFilter().filter(
                (s + "").trim());
            String log = "keyword： " + s;
        } else {
            new RuntimeException("must be call method setApps(...)");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
    }

    @Override
    public void afterTextChanged(Editable p1) {
    }
}
