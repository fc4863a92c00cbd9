package com.jalnevo.blurfilter;

import android.view.View;

import com.jalnevo.marshlauncher.Launcher;

/**
 * Click handler for the replay button. It restarts the guide through TeachingView.startGuide, but
 * only while Launcher.isTeaching is set, so a click after stopGuide has cleared the flag does
 * nothing.
 */
final class ReplayClickListener implements View.OnClickListener {
    final TeachingView view;

    ReplayClickListener(TeachingView paramTeachingView) {
        this.view = paramTeachingView;
    }

    @Override
    public final void onClick(View paramView) {
        if (Launcher.isTeaching) this.view.startGuide();
    }
}
