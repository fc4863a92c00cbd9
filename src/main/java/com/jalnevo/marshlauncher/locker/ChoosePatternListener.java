/*
 * Handles the two-step pattern setup in ChooseLockPattern: the first drawing is checked for length
 * and stored, and the second must match it. Each result goes to chooser.updateStage. The current
 * uiStage decides which check applies, and any other stage throws IllegalStateException.
 */
package com.jalnevo.marshlauncher.locker;

import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pattern listener that responds according to a user choosing a new
 * lock pattern.
 */
final class ChoosePatternListener implements OnPatternListener{
	final ChooseLockPattern chooser;

    ChoosePatternListener(ChooseLockPattern pattern) {
    	chooser = pattern;
    }

    @Override
    public final void onPatternStart() {
    	// Removes any pending post of clearPatternRunnable so it cannot run while a new drawing is
    	// in progress.
    	chooser.lockPatternView.removeCallbacks(chooser.clearPatternRunnable);
    	chooser.headerText.setText(R.string.lockpattern_recording_inprogress);
    	chooser.footerText.setText("");
    	chooser.footerLeftButton.setEnabled(false);
    	chooser.footerRightButton.setEnabled(false);
    }

    @Override
    public final void onPatternCleared() {
    	chooser.lockPatternView.removeCallbacks(chooser.clearPatternRunnable);
    }

    @Override
    public final void onPatternDetected(List pattern) {
        // List.equals compares cells in order, so the same cells drawn in a different order count
        // as wrong.
        if (chooser.uiStage == Stage.NeedToConfirm
                || chooser.uiStage == Stage.ConfirmWrong) {
            if (chooser.chosenPattern == null) {
                throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
            }
            if (chooser.chosenPattern.equals(pattern)) {
            	chooser.updateStage(Stage.ChoiceConfirmed);
            } else {
            	chooser.updateStage(Stage.ConfirmWrong);
            }
        } else if (chooser.uiStage == Stage.Introduction
                || chooser.uiStage == Stage.ChoiceTooShort){
            // Example: three cells give ChoiceTooShort and leave chosenPattern unchanged, while
            // four or more are accepted.
            if (pattern.size() < 4) {
            	chooser.updateStage(Stage.ChoiceTooShort);
            } else {
                // Copied into a new list so later changes to the passed list cannot alter the
                // stored choice.
                chooser.chosenPattern = new ArrayList(pattern);
                chooser.updateStage(Stage.FirstChoiceValid);
            }
        } else {
            throw new IllegalStateException("Unexpected stage " + chooser.uiStage
                    + " when entering the pattern.");
        }
    }
    
}
