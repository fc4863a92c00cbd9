package com.jalnevo.marshlauncher.locker;

import com.jalnevo.marshlauncher.R;

/**
 * The steps of choosing a pattern: the header to show, the right button's mode, whether the left
 * button offers a retry (instead of cancel) and whether a pattern may be drawn.
 */
enum Stage {
        /**
         * Each stage gives the header text, the right button's mode, whether the left button
         * retries, and whether drawing is allowed.
         */
        Introduction(R.string.lockpattern_recording_intro_header, ConfirmButtonMode.ContinueDisabled, false, true),
        HelpScreen(R.string.lockpattern_settings_help_how_to_record, ConfirmButtonMode.Ok, false, false),
        ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, ConfirmButtonMode.ContinueDisabled, true, true),
        FirstChoiceValid(R.string.lockpattern_pattern_entered_header, ConfirmButtonMode.Continue, true, false),
        NeedToConfirm(R.string.lockpattern_need_to_confirm, ConfirmButtonMode.ConfirmDisabled, false, true),
        ConfirmWrong(R.string.lockpattern_need_to_unlock_wrong, ConfirmButtonMode.ConfirmDisabled, false, true),
        ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, ConfirmButtonMode.Confirm, false, false);

        final int headerMessage;
        final ConfirmButtonMode rightMode;
        /**
         * True only after a first pattern was drawn and not yet confirmed (too short or first
         * choice valid), so the user can start over.
         */
        final boolean leftRetry;
        /**
         * False while the screen waits on a button (help, first choice valid, confirmed); the
         * pattern view then takes no drawing.
         */
        final boolean patternEnabled;

        Stage(int headerMessage, ConfirmButtonMode rightMode, boolean leftRetry, boolean patternEnabled) {
                this.headerMessage = headerMessage;
                this.rightMode = rightMode;
                this.leftRetry = leftRetry;
                this.patternEnabled = patternEnabled;
        }
}
