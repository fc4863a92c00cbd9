/*
 * Checks a drawing against the pattern string saved in preferences by comparing it with
 * LockPatternView.patternToString. On a match with requestType 2, it opens the security and
 * privacy settings and closes the chooser. A mismatch, or no saved pattern, shows the
 * wrong-pattern header.
 */
package com.jalnevo.marshlauncher.locker;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

import java.util.List;

/**
 * The pattern listener that responds according to a user confirming
 * an existing lock pattern.
 */
final class ConfirmPatternListener implements OnPatternListener {

    final ChooseLockPattern chooser;

    @Override
    public final void onPatternStart() {
    }

    @Override
    public final void onPatternCleared() {
    }

    ConfirmPatternListener(ChooseLockPattern pattern) {
    	chooser = pattern;
    }

    @Override
    public final void onPatternDetected(List pattern) {
        String lockStr = PatternStorage.getSavedPattern(chooser.getApplicationContext());
        
        if (lockStr != null && lockStr.equals(LockPatternView.patternToString(pattern))) {
        	// Other request types do nothing on a match.
        	if (chooser.requestType == 2) {
        		CommonSecurityAndPrivacyPrefActivity.launch(chooser);
        		chooser.finish();
        	}
			
		} else {
		    chooser.headerText.setText(chooser.getString(R.string.kg_wrong_pattern));
		}
    }
}
