/*
 * Recomputes the launcher's search results on each edit of the watched text, while the before and
 * after callbacks do nothing.
 */
package com.jalnevo.marshlauncher;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher2 implements TextWatcher {
	
    final Launcher	 launcher;

    SearchTextWatcher2(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs for every kind of change, including deletions and a cleared field.
        this.launcher.updateSearchResults();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
