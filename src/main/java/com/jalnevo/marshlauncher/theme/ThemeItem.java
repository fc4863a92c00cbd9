/*
 * Holds one row of the theme picker: the theme app's icon, label and package name.
 * IconThemeAdapter may clear the icon once its bitmap is recycled, and containsPackage compares
 * items by package name.
 */
package com.jalnevo.marshlauncher.theme;

import android.graphics.drawable.Drawable;

public final class ThemeItem {
  final IconThemePicker parent;

  private Drawable icon;
  private String label;
  String packageName;

  public ThemeItem(IconThemePicker parent, Drawable icon, String label, String packageName) {
    this.parent = parent;
    this.icon = icon;
    this.label = label;
    this.packageName = packageName;
  }

  public final Drawable getIcon() {
    return icon;
  }

  public final void clearIcon() {
    icon = null;
  }

  public final String getLabel() {
    return label;
  }

  public final String getPackageName() {
    return packageName;
  }
}
