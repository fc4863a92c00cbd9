/*
 * Keeps the layout's cached focused flag equal to its real focus, read from isFocused rather than
 * the callback's boolean, and refreshes drawable state only when the two differ.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class HolographicLinearLayoutFocusListener implements View.OnFocusChangeListener {
    final HolographicLinearLayout lHolographicLinearLayout;

     HolographicLinearLayoutFocusListener( HolographicLinearLayout holographicLinearLayout) {
        this.lHolographicLinearLayout = holographicLinearLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (this.lHolographicLinearLayout.isFocused() != this.lHolographicLinearLayout.focused) {
            this.lHolographicLinearLayout.focused = this.lHolographicLinearLayout.isFocused();
            this.lHolographicLinearLayout.refreshDrawableState();
        }
    }
}
