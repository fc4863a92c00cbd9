/*
 * Turns taps on the dial-pad buttons into key codes sent through the launcher's sendDialPadKey.
 * The back button clears the launcher's dial-pad text before going back.
 */
package com.jalnevo.marshlauncher;

import android.view.View;

final class DialPadClickListener implements View.OnClickListener {
	
    final Launcher				launcher;

    DialPadClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        // Digits are sent as Android KeyEvent codes, KEYCODE_0 (7) through KEYCODE_9 (16), and
        // delete is sent as KEYCODE_DEL (67). Views with any other id are ignored.
        switch (view.getId()) {
            case R.id.tnine_one:
                Launcher.sendDialPadKey(this.launcher, 8);
                break;
            case R.id.tnine_two:
                Launcher.sendDialPadKey(this.launcher, 9);
                break;
            case R.id.tnine_three:
                Launcher.sendDialPadKey(this.launcher, 10);
                break;
            case R.id.tnine_four:
                Launcher.sendDialPadKey(this.launcher, 11);
                break;
            case R.id.tnine_five:
                Launcher.sendDialPadKey(this.launcher, 12);
                break;
            case R.id.tnine_six:
                Launcher.sendDialPadKey(this.launcher, 13);
                break;
            case R.id.tnine_seven:
                Launcher.sendDialPadKey(this.launcher, 14);
                break;
            case R.id.tnine_eight:
                Launcher.sendDialPadKey(this.launcher, 15);
                break;
            case R.id.tnine_nine:
                Launcher.sendDialPadKey(this.launcher, 16);
                break;
            case R.id.tnine_back:
                // The text is cleared first so the field is already empty when the launcher's back
                // handling runs.
                this.launcher.dialPadText.setText("");
                this.launcher.onBackPressed();
                break;
            case R.id.tnine_zero:
                Launcher.sendDialPadKey(this.launcher, 7);
                break;
            case R.id.tnine_delete:
                Launcher.sendDialPadKey(this.launcher, 67);
                break;
            default:
                break;
        }
    }
}
