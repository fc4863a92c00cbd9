/*
 * Holds the toast view whose three child views and handler it uses. Start, repeat and cancel do
 * nothing, so all cleanup happens in onAnimationEnd, which a cancelled animator also reports.
 */
package com.jalnevo.notificationtoolbar;

import android.animation.Animator;
import android.os.Build;
import android.view.View;

import com.jalnevo.marshlauncher.LauncherService;

/**
 * Ends the API 17+ exit animator: like HideEndListener, it hides the children and asks the handler
 * to detach the overlay (message 3).
 */
final class ExitAnimatorListener implements Animator.AnimatorListener {
    final CleanToastView toastView;

    ExitAnimatorListener(CleanToastView view) {
        super();
        toastView = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        toastView.messageView.setVisibility(View.INVISIBLE);
        toastView.rootLayout.setVisibility(View.INVISIBLE);
        toastView.iconView.setVisibility(View.INVISIBLE);
        toastView.handler.sendEmptyMessage(3);
        // Below API 21 the launcher service is started again once the toast is gone.
        if (Build.VERSION.SDK_INT < 21) {
            LauncherService.start(toastView.getContext());
        }
    }
}
