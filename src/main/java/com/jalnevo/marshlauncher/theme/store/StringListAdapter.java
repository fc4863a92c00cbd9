/*
 * Adapter that shows a list of strings as one text row per item. Each row's tag is set to its
 * string so click handlers can read the value back from the view.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

import java.util.List;

public final class StringListAdapter extends BaseAdapter
{
  private Context context;
  /**
   * Raw list: getView casts each element to String, so any other element type fails with
   * ClassCastException.
   */
  private List items;

  public StringListAdapter(Context context, List items)
  {
	this.items = items;
	this.context = context;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int pos)
  {
    return this.items.get(pos);
  }

  @Override
  public final long getItemId(int pos)
  {
    // The position doubles as the item id.
    return pos;
  }

  @Override
  public final View getView(int pos, View view, ViewGroup parent)
  {
	// Reuses the recycled row when one is given; inflating with a null parent ignores the layout
	// root's layout params.
	if (view == null) {
	      LayoutInflater inflater = LayoutInflater.from(this.context);
	      view = inflater.inflate(R.layout.list_dialog_item, null);
	 }
	 String item = (String) items.get(pos);
	     
	 TextView text = (TextView) view.findViewById(R.id.text);
	 text.setText(item);

    view.setTag(item);
	
    return view;
  }
}
