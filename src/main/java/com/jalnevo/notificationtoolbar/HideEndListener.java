/*
 * Finishes the pre-API-17 exit animation of CleanToastView. It hides the toast's parts and asks
 * the toast's handler to remove the window with message 3; below API 21 it also starts
 * LauncherService.
 */
package com.jalnevo.notificationtoolbar;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

import com.jalnevo.marshlauncher.LauncherService;

final class HideEndListener implements Animation.AnimationListener {
    final CleanToastView toastView;

    HideEndListener(CleanToastView view) {
        super();
        toastView = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the layout's size while the window waits for removal.
        toastView.messageView.setVisibility(View.INVISIBLE);
        toastView.rootLayout.setVisibility(View.INVISIBLE);
        toastView.iconView.setVisibility(View.INVISIBLE);
        toastView.handler.sendEmptyMessage(3);
        if (Build.VERSION.SDK_INT < 21) {
            LauncherService.start(toastView.getContext());
        }
    }
}
