package com.jalnevo.switchwidget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.BaseWidgetView;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.notificationtoolbar.NotificationToolbarMoreActivity;
import com.jalnevo.switchwidget.util.WidgetSwitchLoader;

/**
 * The switches widget (8089): the notification toolbar's switches in a row on the desktop. The
 * wifi and mobile data switches show their state and a tap flips it; the torch, boost, all-apps
 * and app switches do what their toolbar buttons do (LauncherService).
 */
public final class SwitchWidget extends BaseWidgetView implements View.OnClickListener {
    /**
     * Holds one tile per switch, in the loader's saved order; onClick and the attach and detach
     * hooks all walk it.
     */
    private final LinearLayout row;

    public SwitchWidget(Context context, int widgetId) {
        super(context);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        for (String key : WidgetSwitchLoader.loadSwitches(context, widgetId)) {
            View tile = inflater.inflate(R.layout.lo_switchwidget_item, row, false);
            // The tile's tag is its switch key; onClick and onAttachedToWindow read it back, so it
            // must stay a String.
            tile.setTag(key);
            tile.setOnClickListener(this);
            // Zero width with weight 1 shares the row evenly: five tiles in a 500 px row get 100
            // px each.
            row.addView(tile, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void onClick(View tile) {
        Context context = getContext();
        String key = (String) tile.getTag();
        if (TextUtils.equals(key, NotificationToolbarMoreActivity.TAB_WIFI)) {
            // A tap reads the current state and sets the opposite.
            PackageUtils.setWifiEnabled(context, !PackageUtils.isWifiEnabled(context));
        } else if (TextUtils.equals(key, NotificationToolbarMoreActivity.TAB_DATA)) {
            PackageUtils.setMobileDataEnabled(context, !PackageUtils.isMobileDataEnabled(context));
        } else {
            // The toolbar's operation codes: 4 torch, 0 boost, 5 all apps, 10 an app.
            int operation = TextUtils.equals(key, NotificationToolbarMoreActivity.TAB_TORCH) ? 4
                    : TextUtils.equals(key, NotificationToolbarMoreActivity.TAB_BOOST) ? 0
                    : TextUtils.equals(key, NotificationToolbarMoreActivity.TAB_ALL_APPS) ? 5 : 10;
            // Any key other than torch, boost or all apps goes as operation 10, with the key
            // itself as the component extra.
            context.startService(new Intent("com.jalnevo.marshlauncherService.ACTION_NOTIFICATION")
                    .setClassName(context, "com.jalnevo.marshlauncher.LauncherService")
                    .putExtra("extra_tools_notify_operation", operation).putExtra("extra_tools_notify_com", key));
            // Only the wifi and data tiles refresh their icon here; the service calls change no
            // state the tile shows.
            return;
        }
        ((SwitchViewImageView) tile.findViewById(R.id.switchview)).updateState();
    }

    /** Each switch shows its icon and label, and the wifi and data switches follow their state. */
    @Override
    protected void onAttachedToWindow() {
        // The tiles are bound on every attach; onDetachedFromWindow releases the same tiles, so
        // the two must stay paired.
        super.onAttachedToWindow();
        for (int i = 0; i < row.getChildCount(); i++) {
            View tile = row.getChildAt(i);
            SwitchViewImageView icon = (SwitchViewImageView) tile.findViewById(R.id.switchview);
            ((TextView) tile.findViewById(R.id.switch_title)).setText(icon.bind((String) tile.getTag()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (int i = 0; i < row.getChildCount(); i++) {
            ((SwitchViewImageView) row.getChildAt(i).findViewById(R.id.switchview)).release();
        }
        // The tiles are released before the base class detaches.
        super.onDetachedFromWindow();
    }
}
