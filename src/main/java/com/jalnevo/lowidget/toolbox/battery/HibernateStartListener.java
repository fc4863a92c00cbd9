/*
 * Click handler for the positive button of the first-open help dialog. It starts hibernation
 * through the parent listener's activity.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.view.View;

final class HibernateStartListener implements View.OnClickListener {
    final HibernateClickListener parent;

    HibernateStartListener(HibernateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        this.parent.activity.startHibernate();
    }
}
