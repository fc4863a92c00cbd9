/*
 * Gesture listener that acts on a double tap only when the workspace has flagged a wallpaper tap.
 * It turns the screen off if that setting is on, otherwise dispatches gesture 7 when the search
 * bar is enabled, and otherwise opens the gestures settings screen.
 */
package com.jalnevo.marshlauncher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalnevo.marshlauncher.setting.pref.GestureAndButtonsPrefActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.GestureActions;

final class WorkspaceDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
   final Workspace workspace;

   WorkspaceDoubleTapListener(Workspace workspace) {
      this.workspace = workspace;
   }

   @Override
   public final boolean onDoubleTap(MotionEvent event) {
      if(this.workspace.wallpaperTapSent) {
         if(SettingsPreferences.isDoubleTapTurnOffScreen(this.workspace.launcher)) {
            Workspace.turnOffScreen(this.workspace);
         } else if(Workspace.searchBarEnabled) {
            GestureActions.dispatchGesture(7, this.workspace.launcher);
         } else {
            GestureAndButtonsPrefActivity.launch(this.workspace.launcher);
         }
      }

      return super.onDoubleTap(event);
   }
}
