/*
 * Runs the toast's steps on the handler's thread. Message 1 shows the toast and 2 hides it.
 * Message 3 removes the view from its window if it is still marked shown, then drops any queued
 * show and clears the flag.
 */
package com.jalnevo.notificationtoolbar;

import android.os.Handler;
import android.os.Message;

final class ToastHandler extends Handler {
    final CleanToastView toastView;

    ToastHandler(CleanToastView view) {
        this.toastView = view;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                toastView.show();
                break;
            case 2:
                toastView.hide();
                break;
            case 3:
                // The shown check stops a repeated message 3, or one arriving after display() has
                // already removed the view, from calling removeView on a detached view.
                if (toastView.shown) {
                    toastView.windowManager.removeView(toastView);
                    toastView.handler.removeMessages(1);
                    toastView.shown = false;
                }
                break;
            default:
                return;
        }
    }
}
