/*
 * Row click handler for hibernate app rows. It toggles the row's checkbox and copies the result
 * into the item's selected flag, so tapping anywhere on the row acts like tapping the box.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.view.View;
import android.widget.CheckBox;

final class RowClickListener implements View.OnClickListener
{
    final HibernateAdapter adapter;
    private final CheckBox checkBox;
    private final HibernateItem item;

    RowClickListener(HibernateAdapter adapter, CheckBox checkBox, HibernateItem item)
    {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        // Rows whose box is hidden, such as app rows with colorIndex 1, ignore the click and stay
        // unselected.
        if (this.checkBox.getVisibility() == View.VISIBLE)
        {
            this.checkBox.toggle();
            this.item.selected = this.checkBox.isChecked();
        }
    }
}
