/*
 * Reacts to drawings on UnlockPatternActivity's pattern view. A drawing that encodes to the stored
 * pattern string unlocks, and anything else shows the error state and a toast. Unlocking sets
 * RESULT_OK or launches the component according to requestCode, then finishes the activity.
 */
package com.jalnevo.marshlauncher.locker;

import android.app.Activity;
import android.widget.Toast;

import com.jalnevo.marshlauncher.R;

import java.util.List;

final class UnlockPatternListener implements OnPatternListener {
    final UnlockPatternActivity activity;

    private UnlockPatternListener(UnlockPatternActivity activity) {
            this.activity = activity;
    }

    UnlockPatternListener(UnlockPatternActivity activity, byte unused) {
            this(activity);
    }

    @Override
    public final void onPatternStart() {
            // Drops a pending delayed clear from an earlier wrong try so it cannot wipe the
            // drawing just started.
            activity.patternView.removeCallbacks(activity.clearPatternTask);
    }

    @Override
    public final void onPatternCleared() {
    }

    @Override
    public final void onPatternDetected(List pattern) {
            // equals is called on the encoded drawing, so a null stored pattern never matches.
            if ( ChooseLockPattern.encodePattern(pattern).equals(activity.pattern) ) {
                activity.resetPattern();
                // 1103 sets no result because that screen was started without one. Unknown codes
                // leave the default RESULT_CANCELED.
                switch (activity.requestCode) {
                    case 1101:
                        activity.setResult(Activity.RESULT_OK);
                        break;
                    case 1102:
                        activity.setResult(Activity.RESULT_OK);
                        break;
                    case 1103:
                        activity.startComponent();
                        break;
                    case 1104:
                        activity.setResult(Activity.RESULT_OK);
                        break;
                    case 1105:
                    case 1106:
                        activity.setResult(Activity.RESULT_OK);
                        break;

                default:
                    break;
                }
                activity.finish();
            } else {
                activity.patternView.setDisplayMode(DisplayMode.Wrong);
                // Wrong pattern: the cells are shown in error mode, a toast appears, the result
                // stays unset and the screen stays for another try once the cells clear.
                Toast.makeText(activity, activity.getString(R.string.unlock_false_toast), Toast.LENGTH_LONG).show();
                // The clear runs after 2000 ms unless onPatternStart removes it first because the
                // user began drawing again.
                activity.patternView.postDelayed(activity.clearPatternTask, 2000);
            }
    }
}
