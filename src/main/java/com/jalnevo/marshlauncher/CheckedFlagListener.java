/*
 * Copies a compound button's checked state into IconEditor.useDefaultIcon, which
 * FolderEditDialogCallback reads when it picks keywords and icon type, and then resets to false.
 */
package com.jalnevo.marshlauncher;

import android.widget.CompoundButton;

final class CheckedFlagListener implements CompoundButton.OnCheckedChangeListener {
    final IconEditor owner;
    CheckedFlagListener(IconEditor parent) {
        owner = parent;
    }

    public final void onCheckedChanged(CompoundButton checkButton, boolean newState) {
        owner.useDefaultIcon = newState;
    }
}
