/*
 * Each constant pairs a button label string resource with an enabled flag. Continue and Confirm
 * each have a disabled twin with the same label, and Ok uses the platform's own OK string.
 */
package com.jalnevo.marshlauncher.locker;

import com.jalnevo.marshlauncher.R;

enum ConfirmButtonMode {
        Continue(R.string.lockpattern_continue_button_text, true),
        ContinueDisabled(R.string.lockpattern_continue_button_text, false),
        Confirm(R.string.confirm, true),
        ConfirmDisabled(R.string.confirm, false),
        Ok(android.R.string.ok, true);

        final int labelRes;
        final boolean enabled;

        ConfirmButtonMode(int labelRes, boolean enabled) {
                this.labelRes = labelRes;
                this.enabled = enabled;
        }
}
