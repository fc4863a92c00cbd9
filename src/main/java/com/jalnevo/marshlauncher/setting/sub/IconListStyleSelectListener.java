/*
 * Handles a choice in an icon-list style dialog. It stores the position, applies the setting that
 * requestCode selects, records a tracking event with the chosen value, and then dismisses.
 */
package com.jalnevo.marshlauncher.setting.sub;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.n;
import com.analytics.agent.ActivityTracker;
import com.jalnevo.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.HashMap;

final class IconListStyleSelectListener
  implements n
{
  final IconListPreference preference;
  private final int requestCode;
  
  IconListStyleSelectListener(IconListPreference preference, int requestCode)
  {
    this.preference = preference;
    this.requestCode = requestCode;
  }
  
  public final void a(f dialog, int position)
  {
    this.preference.selectedIndex = position;
    // For 305, position 3 opens DraggableGridViewPagerTestActivity instead of storing a sort, and
    // any other position is saved through setAppsSortSecond. For 307, the entryValues item is cast
    // to String and saved as the drawer slide orientation. Other codes only record the selection.
    if (this.requestCode == 305)
    {
      if (position == 3) {
        DraggableGridViewPagerTestActivity.start(this.preference.getContext());
      } else {
        SettingsPreferences.setAppsSortSecond(this.preference.getContext(), position);
      }
    }
    else if (this.requestCode == 307) {
      SettingsPreferences.setDrawerSlideOrientation(this.preference.getContext(), (String)this.preference.entryValues[position]);
    }
    // The event is tracked for every request code, with the chosen entryValues item as its "type"
    // parameter.
    HashMap localHashMap = new HashMap();
    localHashMap.put("type", this.preference.entryValues[position].toString());
    ActivityTracker.track(this.preference.getContext(), "click_drawer_menu_drawer_style_para", localHashMap);
    dialog.dismiss();
  }
}
