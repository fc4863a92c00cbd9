/*
 * Dialog button handler for the manual choice: it starts hibernation through the parent's activity
 * even though the accessibility service is not running.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.content.DialogInterface;

final class HibernateManualListener implements DialogInterface.OnClickListener {
    final HibernateClickListener parent;

    HibernateManualListener(HibernateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parent.activity.startHibernate();
    }
}
