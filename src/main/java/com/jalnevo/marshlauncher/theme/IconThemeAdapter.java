/*
 * Shows each ThemeItem of the picker list as a row with its label and icon. It reuses recycled row
 * views and inflates new ones with the picker's inflater.
 */
package com.jalnevo.marshlauncher.theme;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

import java.util.List;

final class IconThemeAdapter extends ArrayAdapter {
  final IconThemePicker parent;
  private int itemLayout = R.layout.icon_text_item;

  public IconThemeAdapter(IconThemePicker parent, Context context, List items) {
    super(context, R.layout.icon_text_item, items);
    this.parent = parent;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      // This uses IconThemePicker.inflater, which showThemePicker sets before it builds this
      // adapter.
      view = this.parent.inflater.inflate(itemLayout, null, false);
    }
    final ThemeItem item = (ThemeItem) getItem(position);
    TextView appName = (TextView) view.findViewById(R.id.text);
    appName.setText(item.getLabel());
    ImageView icon = (ImageView) view.findViewById(R.id.icon);
    // The icon is cleared first so that a reused row never keeps the icon of the item it showed
    // before.
    icon.setImageDrawable(null);
    try {
      // A non-bitmap icon fails this cast and a null icon fails on getBitmap; both land in the
      // catch and leave the row without an icon. A recycled bitmap is dropped from the item, so
      // later draws of that item take the null path.
      BitmapDrawable mBitmapD = (BitmapDrawable) item.getIcon();
      if (!mBitmapD.getBitmap().isRecycled()) {
        icon.setImageDrawable(item.getIcon());
      } else {
        item.clearIcon();
      }
    } catch (Exception e) {
      // Icons that are not bitmaps are left empty
    }
    return view;
  }
}
