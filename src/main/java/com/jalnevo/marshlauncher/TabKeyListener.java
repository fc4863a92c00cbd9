package com.jalnevo.marshlauncher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys on the drawer's last tab and the market button: DPAD_DOWN moves the focus down into the
 * pages; other keys keep their default handling.
 */
final class TabKeyListener implements View.OnKeyListener {

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the press is handled. The release, any other key, and a missing view below all
        // return false and keep default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            View next = v.focusSearch(View.FOCUS_DOWN);
            if (next != null) {
                return next.requestFocus();
            }
        }
        return false;
    }
}
