/*
 * Asks the user to confirm applying an icon theme package named in the launching intent. onCreate
 * reads the package and label from the extras and shows a confirm dialog whose callback,
 * ApplyDialogCallback, calls applyTheme. applyTheme queues ApplyThemeTask, which stores the choice
 * and sets the theme's wallpaper. When the activity is destroyed, it ends the app's whole process.
 */
package com.jalnevo.marshlauncher.theme;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import com.afollestad.materialdialogs.j;
import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.R;

public class IconThemeApplyActivity
  extends Activity
{
  String packageName;
  String appLabel;
  private String styleName;
  j dialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final Intent intent = getIntent();
    if (intent != null) {
      packageName = intent.getStringExtra("com.jalnevo.theme.EXTRA_PKG");
      // resolveLabel reads packageName, so the package extra must be read first.
      appLabel = resolveLabel(intent);
      styleName = intent.getStringExtra("com.jalnevo.theme.EXTRA_STYLE");
    }

    dialog = new j(this);
    dialog.a(R.string.icon_theme_apply_dialog_title);
    dialog.b(getString(R.string.icon_theme_apply_dialog_msg, appLabel));
    dialog.d(R.string.cancel).c(R.string.confirm)
        .a(new ApplyDialogCallback(this)).g();
  }

  @Override
  protected void onResume() {
    super.onResume();
    ActivityTracker.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    ActivityTracker.onPause(this);
  }

  /**
   * The label is taken in this order: the name extra, then the installed app's label from
   * PackageManager, then an empty string when neither is found, so the dialog message never gets
   * null.
   */
  private String resolveLabel(Intent intent) {
    String name = intent.getStringExtra("com.jalnevo.theme.EXTRA_NAME");
    if ((name == null) && (packageName != null)) {
      PackageManager pm = getPackageManager();
      try {
        ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        name = pm.getApplicationLabel(ai).toString();
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
    if (name == null) {
      name = "";
    }
    return name;
  }

  protected final void applyTheme() {
    // The Handler binds to the calling thread's looper, so the task runs after the current
    // callback returns. With no package, nothing is stored.
    if (packageName != null)
      new Handler().post(new ApplyThemeTask(this));
  }

  @Override
  protected void onDestroy () {
    Process.killProcess(Process.myPid());
    super.onDestroy();
  }
}
