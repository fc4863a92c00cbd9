/*
 * Plays the sidebar swipe demo. It hides the settings and buttons, shows the hand and trail,
 * switches the drag handle on if it was off, and animates the hand over two seconds from half a
 * screen left of centre to the centre, at the handle's height. While the hand moves, forty
 * HandWidthTask posts stretch the trail behind it. At two seconds a ShowOverlayTask takes over,
 * carrying whether the handle was enabled before, so that RestoreSettingTask can later switch it
 * back off.
 */
package com.jalnevo.blurfilter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.LauncherSetting;
import com.jalnevo.marshlauncher.TeachingInterpolator;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.sidebar.SidebarConfig;

final class StartSlideTask implements Runnable {
    final TeachingView view;

    StartSlideTask(TeachingView paramTeachingView) {
        view = paramTeachingView;
    }

    @Override
    public final void run() {
        if (Launcher.isTeaching) {
            view.settingView.setVisibility(8);
            view.buttonView.setVisibility(8);
            view.handView.setVisibility(0);
            view.slideRightView.setVisibility(0);
            view.longClickView.setVisibility(8);
            view.longClickBgView.setVisibility(8);
            view.playingText.setVisibility(0);
            // Read before any change so that the temporary enable can be undone when the demo
            // finishes.
            boolean dragHandleEnabled = SettingsPreferences.isDragHandleEnabled(view.launcher);
            if (!dragHandleEnabled) {
                LauncherSetting.setDragHandleEnabled(view.launcher, true);
            }

            DisplayMetrics metrics = new DisplayMetrics();
            view.windowManager.getDefaultDisplay().getMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            int widthPixels = metrics.widthPixels;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.view.launcher);
            SidebarConfig sidebarConfig = SidebarConfig.getInstance(this.view.launcher);
            // A zero start position or zero height is taken to mean the sidebar config is not
            // loaded yet, so it is loaded from the default preferences.
            if(sidebarConfig.handleStartPos == 0 || sidebarConfig.handleHeight == 0) {
                sidebarConfig.loadHandlePosition(view.launcher, preferences);
            }

            int handleStartPos = sidebarConfig.handleStartPos;
            int handleHeight = sidebarConfig.handleHeight;
            // Converts the handle's start position, counted in hundredths of the screen height,
            // into a Y translation from the view's centre aimed at the handle's middle. On a 2000
            // px tall screen with start 40 and height 200 this gives 40*20 + 100 - 1000 = -100,
            // plus half the hand's height.
            int handY = handleStartPos * (heightPixels / 100) + handleHeight / 2 - heightPixels / 2 + view.handView.getHeight() / 2;
            PropertyValuesHolder holderY =  PropertyValuesHolder.ofFloat("translationY", (float)handY, (float)handY);
            // X runs from half a screen left of centre to the centre, while Y holds the same value
            // at both ends.
            PropertyValuesHolder holderX =  PropertyValuesHolder.ofFloat("translationX", (float)(-widthPixels / 2), 0.0F);
            view.slideAnimator = ObjectAnimator.ofPropertyValuesHolder(view.handView, new PropertyValuesHolder[]{holderY, holderX});
            view.handView.setTranslationX((float) (-widthPixels / 2));
            view.handView.setTranslationY((float) handY);
            view.slideAnimator.setDuration(2000L);
            view.slideAnimator.setInterpolator(new TeachingInterpolator(100));
            view.slideAnimator.start();
            // The trail starts 60 dp to the right of the hand's starting point, at the same
            // height.
            view.slideRightView.setTranslationX((float) (-widthPixels / 2) + metrics.density * 60.0F);
            view.slideRightView.setTranslationY((float) handY);
            // Forty updates 50 ms apart cover 50 to 2000 ms, the full length of the slide
            // animation.
            int delay = 50;

            for (int count = 0; count < 40; ++count) {
                view.postDelayed(new HandWidthTask(view, widthPixels), delay);
                delay += 50;
            }

            // Fires when the two-second slide ends.
            view.postDelayed(new ShowOverlayTask(view, dragHandleEnabled), 2000L);
        }

    }
}
