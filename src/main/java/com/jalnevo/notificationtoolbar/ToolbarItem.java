package com.jalnevo.notificationtoolbar;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One slot of the notification toolbar: its icon and label, the operation code sent when it is
 * tapped (0 boost, 2 wifi, 3 mobile data, 4 torch, 5 all apps, 10 launch app), the order entry it
 * came from (a tab name or a flattened component) and the RemoteViews ids of its button, image and
 * text.
 */
public final class ToolbarItem {
    public final Bitmap icon;
    public final String label;
    /**
     * One of the operation codes listed above.
     */
    public final int type;
    public final String component;
    public final int buttonId;
    public final int imageId;
    public final int textId;

    /**
     * context is not kept. The three ids are view ids within the toolbar's RemoteViews layout.
     */
    public ToolbarItem(Context context, Bitmap icon, String label, int type, String component,
            int buttonId, int imageId, int textId) {
        this.icon = icon;
        this.label = label;
        this.type = type;
        this.component = component;
        this.buttonId = buttonId;
        this.imageId = imageId;
        this.textId = textId;
    }
}
