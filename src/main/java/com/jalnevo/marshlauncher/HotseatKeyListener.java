package com.jalnevo.marshlauncher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key handling for the dock: keys are left to the focused icons and the default handling.
 */
final class HotseatKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false consumes no key, so focus moves and default handling go on.
        return false;
    }
}
