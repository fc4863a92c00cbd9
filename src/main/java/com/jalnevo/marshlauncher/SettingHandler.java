/*
 * Handles messages for the setting activity. Code 0 carries a ThemeInfo whose icon is added to the
 * theme container as a new image view. Code 1 launches a fixed theme package. Any other message
 * code is ignored.
 */
package com.jalnevo.marshlauncher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.theme.store.model.ThemeInfo;

final class SettingHandler extends Handler {

  SettingHandler(LauncherSetting pref) {
    super();
    setting = pref;
  }

  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        // For code 0, msg.obj must be a ThemeInfo, or this cast throws ClassCastException.
        ThemeInfo list = (ThemeInfo) msg.obj;
        ImageView img = new ImageView(setting);
        img.setImageDrawable(list.getIcon());
        setting.themeContainer.addView(img);
        break;

      case 1:
        LauncherSetting.launchThemePackage(LauncherApplication.getInstance(),
            "com.gau.go.launcherex.theme");
        break;

    }
  }

  final LauncherSetting setting;
}
