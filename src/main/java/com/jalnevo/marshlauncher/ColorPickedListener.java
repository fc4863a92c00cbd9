/*
 * Takes a picked color int through a and stores it with SettingsPreferences.setLoColorWallpaper,
 * using the edit-mode view's launcher2 as the context.
 */
package com.jalnevo.marshlauncher;

import com.android.colorpicker.d;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

final class ColorPickedListener implements d {
    final EditModePagedView owner;
    ColorPickedListener(EditModePagedView editModeView) {
        owner = editModeView;
    }

    public final void a(int color) {
        SettingsPreferences.setLoColorWallpaper(owner.launcher2, color);
    }
}
