/*
 * Callback for IconThemePicker's premium dialog. Its override reports the request through
 * PackageUtils.onPremiumRequested, then opens the package named in the code, using the stored
 * context.
 */
package com.jalnevo.marshlauncher.theme;

import android.content.Context;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;
import com.jalnevo.marshlauncher.util.PackageUtils;

final class PremiumDialogCallback extends k {
  final IconThemePicker parent;
  private final Context context;

  PremiumDialogCallback(IconThemePicker parent, Context context) {
    this.parent = parent;
    this.context = context;
  }

  @Override
  public final void a(f dialog) {
    super.a(dialog);
    PackageUtils.onPremiumRequested(context);
    PackageUtils.openPackage(context, "com.jalnevo.prime");
  }
}
