/*
 * On any editor action from the search box, it passes a fixed search address and the typed text to
 * the view's openUri, and returns true to consume the action.
 */
package com.jalnevo.marshlauncher;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final AppsSearchView view;

    SearchEditorActionListener(AppsSearchView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView p1, int p2, KeyEvent p3) {
        String url = "http://m.v9.com/web?from=MMLauncher&q=";
        String keyWord = p1.getText().toString();
        view.openUri(url, keyWord);
        return true;
    }
}
