/*
 * Supplies the rows of IconListPreference's dialog from its parallel arrays. The title comes from
 * entries, an optional icon from icons, an optional summary from summaries, and a check mark marks
 * selectedIndex. icons and summaries are indexed by the same position as entries, so each non-null
 * array must be at least as long as entries.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

final class IconListAdapter
  extends BaseAdapter
{
  final IconListPreference preference;
  
  IconListAdapter(IconListPreference preference)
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
    View localView = convertView;
    // Any non-null convertView is reused, so every view property set below must be reset on each
    // bind.
    if (convertView == null) {
      localView = LayoutInflater.from(this.preference.getContext()).inflate(R.layout.summary_listview_row, parent, false);
    }
    ImageView localImageView = (ImageView)localView.findViewById(R.id.iconId);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.titleId);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.summaryId);
    CheckedTextView checkView = (CheckedTextView)localView.findViewById(R.id.checkboxId);
    // Rows are only bound when the layout has a title view. Otherwise the inflated row is returned
    // unchanged.
    if (localTextView1 != null)
    {
      if (this.preference.icons == null)
      {
        if (localImageView != null) {
          // 8 is View.GONE, so the row takes no space for an icon when the preference has no
          // icons.
          localImageView.setVisibility(8);
        }
      }
      else if (this.preference.icons[position] != null) {
        localImageView.setBackgroundDrawable(this.preference.icons[position]);
      } else {
        // Clears the background so that a recycled row does not keep the icon of an earlier
        // position.
        localImageView.setBackgroundDrawable(null);
      }
      localTextView1.setText(getTitle(position));
      if (this.preference.summaries == null)
      {
        localTextView2.setVisibility(8);
      }
      else
      {
        // 0 is View.VISIBLE. The summary is shown explicitly because the same row views may be
        // reused.
        localTextView2.setVisibility(0);
        localTextView2.setText(this.preference.summaries[position]);
      }
      checkView.setChecked(this.preference.selectedIndex == position);
    }
    return localView;
  }
  
  public final int getCount()
  {
    // The row count comes from entries alone.
    return this.preference.entries.length;
  }
  
  private CharSequence getTitle(int position)
  {
    return this.preference.entries[position];
  }
}
