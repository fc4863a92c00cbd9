/*
 * Broadcasts an unread-update request for one app. Only AppInfo2 items whose container is -100 or
 * -101 qualify, and any other item sends nothing. The extra carries "package;class": package "p"
 * and class "p.Main" give "p;p.Main".
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.Intent;

final class UnreadBroadcastRunnable implements Runnable {
    private final AppEntry2 item;
    private final long container;
    private final Context context;

    UnreadBroadcastRunnable(final AppEntry2 item, final long container, final Context context) {
        this.item = item;
        this.container = container;
        this.context = context;
    }

    @Override
    public final void run() {
        if (item instanceof AppInfo2 && (this.container == -100L || this.container == -101L)) {
            final Intent intent = new Intent("com.jalnevo.ACTION_UNREAD_UPDATE_APP");
            intent.putExtra("extra_app_componentname", ((AppInfo2) this.item).getPackageName() + ";" + ((AppInfo2) this.item).getClassName());
            this.context.sendBroadcast(intent);
        }
    }
}
