/*
 * Click handler for the guide's exit button. It calls TeachingView.stopGuide, which drops the
 * pending steps, cancels the animations and hides the teaching layer.
 */
package com.jalnevo.blurfilter;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final TeachingView view;

    ExitClickListener(TeachingView paramTeachingView) {
        this.view = paramTeachingView;
    }

    @Override
    public final void onClick(View paramView) {
        this.view.stopGuide();
    }
}
