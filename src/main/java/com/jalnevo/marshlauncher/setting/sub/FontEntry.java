/*
 * Holds one preloaded font for FontListPreference: the loaded Typeface and the style value that
 * FontListAdapter passes along with it.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.graphics.Typeface;

final class FontEntry
{
  final FontListPreference preference;
  Typeface typeface;
  int size;
  
  public FontEntry(FontListPreference preference, Typeface typeface, int size)
  {
    this.preference = preference;
    this.typeface = typeface;
    this.size = size;
  }
}
