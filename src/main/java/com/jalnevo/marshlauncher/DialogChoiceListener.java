/*
 * Routes a choice from the launcher's choice dialog: index 0 calls handleFirstChoice, index 1
 * handleSecondChoice, any other index neither, and launcher.choiceDialog is dismissed in every
 * case.
 */
package com.jalnevo.marshlauncher;

import com.afollestad.materialdialogs.f;

final class DialogChoiceListener implements com.afollestad.materialdialogs.n {
    final Launcher launcher;
    
    DialogChoiceListener(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final void a(final f dialog, final int n) {
        if (n == 0) {
            this.launcher.handleFirstChoice();
        }
        else if (n == 1) {
            this.launcher.handleSecondChoice();
        }
        this.launcher.choiceDialog.dismiss();
    }
}
