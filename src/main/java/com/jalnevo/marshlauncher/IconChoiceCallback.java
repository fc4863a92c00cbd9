/*
 * Handles a choice from the icon editor's list by its index. 0 restores the default icon; 1 and 3
 * set up cropping or direct loading and then open an image chooser; 2 opens the chooser directly;
 * 4 opens an icon theme picker. The dialog is dismissed after every choice, including unknown
 * indexes.
 */
package com.jalnevo.marshlauncher;

import android.content.Intent;
import android.os.Build;

import com.afollestad.materialdialogs.f;
import com.jalnevo.marshlauncher.theme.IconThemePicker;

final class IconChoiceCallback implements com.afollestad.materialdialogs.n {
    final IconEditor owner;
    IconChoiceCallback(IconEditor icnEditor) {
        owner = icnEditor;
    }

    public final void a(f draDialog, int which) {
        switch (which) {
            case 0:
                IconEditor.resetToDefaultIcon(owner);
                break;
            case 1:
                // Falls through to case 3 and then to case 2, so choice 1 gets crop setup, the
                // directLoad flag and the image chooser.
                IconEditor.enableIconCrop(owner);
                // falls through
            case 3:
                {
                    boolean directLoad;
                    IconEditor icnEditor = owner;
                    if (owner.needsIconCrop) {
                        directLoad = false;
                    } else {
                        directLoad = true;
                    }
                    // directLoad is the opposite of needsIconCrop, which is read after
                    // enableIconCrop in case 1.
                    icnEditor.directLoad = directLoad;
                }
                // falls through
            case 2:
                try {
                    Intent intent = new Intent().setType("image/*");
                    // Below API 19 the intent uses GET_CONTENT, otherwise PICK; both ask for any
                    // image type.
                    if (Build.VERSION.SDK_INT < 19) {
                        intent.setAction("android.intent.action.GET_CONTENT");
                    } else {
                        intent.setAction("android.intent.action.PICK");
                    }
                    // The result returns to the launcher with request code 14. Any exception from
                    // starting the chooser is swallowed, and no chooser appears.
                    IconUtils.startActivityForResultSafely(owner.launcher, Intent.createChooser(intent, owner.launcher.getString(R.string.select_image)), 14);
                } catch (Exception e) {
                }
                break;
            case 4:
                IconThemePicker icnPicker = new IconThemePicker();
                icnPicker.setMode();
                // IconPackageSelectCallback handles the selected theme and reaches the editor
                // through this callback.
                icnPicker.showThemePicker(owner.launcher, new IconPackageSelectCallback(this));
                break;
            default:
                break;
        }
        draDialog.dismiss();
    }
}
