package com.jalnevo.marshlauncher.locker;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * This is a ClickableSpan which shows the Help screen.
 */
final class HelpScreenSpan extends ClickableSpan {
	final ChooseLockPattern chooser;

    HelpScreenSpan(ChooseLockPattern pattern) {
    	chooser = pattern;
    }

    @Override
    public final void onClick(View widget) {
    	// Clicking the span moves the chooser to its help stage.
    	chooser.updateStage(Stage.HelpScreen);
    }
}
