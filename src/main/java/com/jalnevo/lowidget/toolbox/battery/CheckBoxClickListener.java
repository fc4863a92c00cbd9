/*
 * Click handler for the checkbox of a hibernate row. It copies the box's new checked state into
 * the item's selected flag, which HibernateClickListener later scans.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxClickListener implements View.OnClickListener
{
    final HibernateAdapter adapter;
    private final HibernateItem item;

    CheckBoxClickListener(HibernateAdapter adapter, HibernateItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        // The cast assumes the listener sits only on a CheckBox, as HibernateAdapter sets it.
        this.item.selected = ((CheckBox)view).isChecked();
    }
}
