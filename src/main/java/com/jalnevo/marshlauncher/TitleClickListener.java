/*
 * On click, stores the title typed so far in customTitle and then shows the icon picker, so the
 * typed text stays on the editor while the picker is open.
 */
package com.jalnevo.marshlauncher;

import android.view.View;
import android.widget.EditText;

final class TitleClickListener implements View.OnClickListener {
    final IconEditor owner;
    private final EditText titleInput;

    TitleClickListener(IconEditor icnEditor, EditText etvTitle) {
        owner = icnEditor;
        titleInput = etvTitle;
    }

    public final void onClick(View v) {
        owner.customTitle = titleInput.getText().toString();
        owner.showIconPicker();
    }
}
