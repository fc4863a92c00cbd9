/*
 * Handler shared by the sidebar containers; it reads the message code and passes each message to
 * Handler's default handling.
 */
package com.jalnevo.slidingmenu;

import android.os.Handler;
import android.os.Message;

/**
 * 侧边栏消息处理
 */
final class SidebarMessageHandler extends Handler {

    final SidebarFragment fragment;

    SidebarMessageHandler(SidebarFragment sidebarFragment) {
        fragment = sidebarFragment;
    }

    @Override
    public void handleMessage(Message message) {
        int i = message.what;
        super.handleMessage(message);
    }

}
