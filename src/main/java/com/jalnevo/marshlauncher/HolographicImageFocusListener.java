/*
 * Keeps the view's cached focused flag equal to its real focus, and refreshes drawable state only
 * when the two differ, so an unchanged focus costs no refresh.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class HolographicImageFocusListener implements View.OnFocusChangeListener {
    final HolographicImageView hImageView;

     HolographicImageFocusListener( HolographicImageView holographicImageView) {
        this.hImageView = holographicImageView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (this.hImageView.isFocused() != this.hImageView.focused) {
            this.hImageView.focused = this.hImageView.isFocused();
            this.hImageView.refreshDrawableState();
        }
    }
}
