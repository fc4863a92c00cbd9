/*
 * Dialog callback for IconThemeApplyActivity: one override applies the theme, sets RESULT_OK and
 * closes the activity, while the other only closes it without setting a result.
 */
package com.jalnevo.marshlauncher.theme;

import android.app.Activity;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

final class ApplyDialogCallback
  extends k {
  final IconThemeApplyActivity activity;

  ApplyDialogCallback(IconThemeApplyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(f dialog) {
    super.a(dialog);
    activity.applyTheme();
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }

  @Override
  public final void b(f dialog) {
    super.b(dialog);
    activity.finish();
  }
}
