/*
 * Supplies the rows of the font list dialog from FontListPreference's shared state. Each row shows
 * the summary of the LaunchKey at its position, rendered in that font, with a check mark on
 * selectedIndex. The typeface comes from entryValues, which FontLoadTask fills in the background.
 * If that lookup fails, the adapter asks FontRepository directly.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.data.FontRepository;
import com.jalnevo.marshlauncher.data.LaunchKey;

final class FontListAdapter
  extends BaseAdapter
{
  final FontListPreference preference;
  
  FontListAdapter(FontListPreference preference)
  {
    this.preference = preference;
  }
  
  public final Object getItem(int position)
  {
    return getTitle(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    TextView titleView;
    CheckedTextView checkView;
    // A non-null convertView is reused only when it is itself a CheckedTextView, and it is then
    // returned without rebinding. Any other convertView is dropped and a fresh font_listview_row
    // is inflated, which binds titleView and checkView.
    if ((convertView != null) && (convertView instanceof CheckedTextView))
    {
      titleView = null;
      checkView = null;
    }
    else
    {
      convertView = LayoutInflater.from(this.preference.getContext()).inflate(R.layout.font_listview_row, parent, false);
      titleView = (TextView)convertView.findViewById(R.id.titleId);
      checkView = (CheckedTextView)convertView.findViewById(R.id.checkboxId);
    }
    if (titleView != null)
    {
      titleView.setText(getTitle(position));
      boolean typefaceApplied = false;
      // entryValues stays null or empty until FontLoadTask has finished, so early binds skip
      // straight to the direct lookup below.
      if ((this.preference.entryValues != null) && (!this.preference.entryValues.isEmpty()) && (this.preference.entryValues.size() != 0)) {
        // The preloaded list only holds the typefaces that could be loaded, so it may not cover this position.
        try
        {
          // FontEntry.size holds the result of FontRepository.getTypefaceStyle, and it is passed
          // here as the style argument of setTypeface. Any exception, such as an index past the
          // end of the shorter entryValues list, is swallowed, and typefaceApplied stays false.
          titleView.setTypeface(((FontEntry)this.preference.entryValues.get(position)).typeface, ((FontEntry)this.preference.entryValues.get(position)).size);
          typefaceApplied = true;
        }
        catch (Exception e) {}
      }
      if (!typefaceApplied)
      {
        LaunchKey key = (LaunchKey)this.preference.entries.get(position);
        // Looks the typeface up again on every bind that reaches here. When none is found, the row
        // keeps whatever typeface the view already had.
        Typeface typeface = FontRepository.findTypeface(this.preference.getContext(), key.prefix, key.suffix, key.subtitle, key.title, key.value, this.preference.packageManager);
        if (typeface != null) {
          titleView.setTypeface(typeface, FontRepository.getTypefaceStyle(((LaunchKey)this.preference.entries.get(position)).suffix));
        }
      }
      // Sets the check on every bound row, so a recycled row never shows a stale selection.
      checkView.setChecked(this.preference.selectedIndex == position);
    }
    return convertView;
  }
  
  public final int getCount()
  {
    // The row count follows entries, not entryValues, because entryValues may hold fewer items.
    return this.preference.entries.size();
  }
  
  private CharSequence getTitle(int position)
  {
    return ((LaunchKey)this.preference.entries.get(position)).summary;
  }
}
