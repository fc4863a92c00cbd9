/*
 * Single-method interface through which IconThemePicker hands the chosen ThemeItem, typed as
 * Object, to its caller.
 */
package com.jalnevo.marshlauncher.theme;

public interface ThemeCallback {
  void onThemeSelected(Object object);
}
