/*
 * Click handler for the guide's help button. It opens the launcher settings through
 * LauncherSetting.startSettings, passing the TeachingView's launcher and the value 201 as given.
 */
package com.jalnevo.blurfilter;

import android.view.View;

import com.jalnevo.marshlauncher.LauncherSetting;

final class HelpClickListener implements View.OnClickListener {
    final TeachingView view;

    HelpClickListener(TeachingView paramTeachingView) {
        this.view = paramTeachingView;
    }

    @Override
    public final void onClick(View paramView) {
        LauncherSetting.startSettings(this.view.launcher, 201);
    }
}
