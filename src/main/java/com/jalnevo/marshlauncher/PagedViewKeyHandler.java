package com.jalnevo.marshlauncher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys on the tiles of the edit-mode panel: the D-pad moves the focus to the next tile in its
 * direction; other keys keep their default handling.
 */
final class PagedViewKeyHandler {
    private PagedViewKeyHandler() {
    }

    static boolean handleKey(View view, int keyCode, KeyEvent event) {
        // Only presses move the focus; releases return false and keep their default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            default: return false;
        }
        View next = view.focusSearch(direction);
        // False when nothing lies that way or the view refuses focus, so the key falls through.
        return next != null && next.requestFocus();
    }
}
