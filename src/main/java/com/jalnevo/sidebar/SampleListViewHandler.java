/*
 * Turns messages from the sidebar sections into overlay commands: a what of 4097 broadcasts
 * ACTION_HIDE_OVERLAY through the list view's context, and any other value does nothing here.
 */
package com.jalnevo.sidebar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SampleListViewHandler extends Handler {
    final SampleListView listView;

    SampleListViewHandler(SampleListView listView) {
        super();
        this.listView = listView;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 4097:
                Intent intent = new Intent("com.jalnevo.toucher.ACTION_HIDE_OVERLAY");
                listView.context.sendBroadcast(intent);
                break;
        }
        super.handleMessage(message);
    }
}
