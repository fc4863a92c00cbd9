/*
 * Opens the system accessibility settings screen when a is invoked, after the superclass a runs,
 * using startActivityForResult so the result returns to the stored LauncherSetting with request
 * code 0x7d1.
 */
package com.jalnevo.marshlauncher;

import android.content.Intent;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

final class AccessibilitySettingsCallback extends k {

    final LauncherSetting setting;

    AccessibilitySettingsCallback(LauncherSetting ls)
    {
        super();
        setting = ls;
    }

    public final void a(f dialog)
    {
        super.a(dialog);
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        setting.startActivityForResult(intent, 0x7d1);
    }
}
