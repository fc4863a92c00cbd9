/*
 * Click handler built by HibernateAdapter for header rows. On any click it calls g() on the j
 * object it was given.
 */
package com.jalnevo.lowidget.toolbox.battery;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener
{
    final HibernateAdapter adapter;
    private final com.afollestad.materialdialogs.j dialog;

    DialogDismissListener(HibernateAdapter adapter, com.afollestad.materialdialogs.j dialog)
    {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        this.dialog.g();
    }
}
