package com.jalnevo.marshlauncher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

/**
 * A variant of the icon list row binding. It fills the title and optional icon the same way, but
 * forces black title text and hides the summary and the list_prime image on every bind. Rows are
 * inflated from summary_listview_row, and any non-null convertView is reused.
 */
final class IconListPrimeAdapter  extends BaseAdapter

{
  final IconListPreference preference;
  
  IconListPrimeAdapter(IconListPreference preference)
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
    if (convertView == null) {
      localView = LayoutInflater.from(this.preference.getContext()).inflate(R.layout.summary_listview_row, parent, false);
    }
    ImageView localImageView = (ImageView)localView.findViewById(R.id.iconId);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.titleId);
    // The title color is set on each bind, so recycled rows are painted black as well.
    localTextView1.setTextColor(this.preference.getContext().getResources().getColor(R.color.black));
    TextView localTextView2 = (TextView)localView.findViewById(R.id.summaryId);
    CheckedTextView checkView = (CheckedTextView)localView.findViewById(R.id.checkboxId);
    ImageView localImageView2 = (ImageView)localView.findViewById(R.id.list_prime);
    if (localTextView1 != null)
    {
      if (this.preference.icons == null) {
        localImageView.setVisibility(8);
      } else if (this.preference.icons[position] != null) {
        localImageView.setBackgroundDrawable(this.preference.icons[position]);
      } else {
        // A null icon clears the background, so a reused row does not show the previous position's
        // icon.
        localImageView.setBackgroundDrawable(null);
      }
      localTextView1.setText(getTitle(position));
      // Both views are hidden with View.GONE (8) on every row, whatever the summaries array holds.
      localTextView2.setVisibility(8);
      localImageView2.setVisibility(8);
      // The check mark follows selectedIndex and is set on each bind, so recycled rows stay
      // correct.
      checkView.setChecked(this.preference.selectedIndex == position);
    }
    return localView;
  }
  
  public final int getCount()
  {
    return this.preference.entries.length;
  }
  
  private CharSequence getTitle(int position)
  {
    return this.preference.entries[position];
  }
}
