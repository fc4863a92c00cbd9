package com.jalnevo.switchwidget;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.notificationtoolbar.NotificationToolbarMoreActivity;

/**
 * The icon of one toolbar switch. The wifi and mobile data switches show their on/off state and
 * follow network changes until release().
 */
public class SwitchViewImageView extends ImageView {
    String switchKey;
    private BroadcastReceiver stateReceiver;

    public SwitchViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the switch named by key (a TAB_* key or a flattened app component) and returns its
     * label; an app that is no longer installed gets an empty label and no icon.
     */
    public CharSequence bind(String key) {
        // Set first because updateState reads it.
        switchKey = key;
        Context context = getContext();
        if (TextUtils.equals(key, NotificationToolbarMoreActivity.TAB_ALL_APPS)) {
            setImageResource(R.drawable.tool_app);
            return context.getString(R.string.lo_switch_all_apps);
        } else if (TextUtils.equals(key, NotificationToolbarMoreActivity.TAB_BOOST)) {
            setImageResource(R.drawable.notification_toolbar_clean_large_icon);
            return context.getString(R.string.lo_switch_boost);
        } else if (TextUtils.equals(key, NotificationToolbarMoreActivity.TAB_TORCH)) {
            // The torch is held by the toolbar service, so its state is not known here.
            setImageResource(R.drawable.switch_flash_light_state_off);
            return context.getString(R.string.lo_switch_torch);
        } else if (TextUtils.equals(key, NotificationToolbarMoreActivity.TAB_WIFI)
                || TextUtils.equals(key, NotificationToolbarMoreActivity.TAB_DATA)) {
            // Shows the state at once. The receiver keeps it current afterwards.
            updateState();
            // At most one registration per view, so binding to wifi or data again adds none. The
            // context holds the receiver, and through it this view, until release.
            if (stateReceiver == null) {
                stateReceiver = new SwitchStateReceiver(this);
                IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Registered with getContext(), the same context release unregisters from.
                context.registerReceiver(stateReceiver, filter);
            }
            return context.getString(TextUtils.equals(key, NotificationToolbarMoreActivity.TAB_WIFI)
                    ? R.string.switcher_wifi : R.string.lo_switch_apnswitch);
        }
        PackageManager pm = context.getPackageManager();
        try {
            ActivityInfo info = pm.getActivityInfo(ComponentName.unflattenFromString(key), 0);
            setImageDrawable(info.loadIcon(pm));
            return info.loadLabel(pm);
        } catch (Exception e) {
            // An uninstalled app (NameNotFoundException) or a malformed entry (null component).
            setImageDrawable(null);
            return "";
        }
    }

    /**
     * Shows the current on/off state of the wifi or mobile data switch.
     */
    void updateState() {
        if (TextUtils.equals(switchKey, NotificationToolbarMoreActivity.TAB_WIFI)) {
            setImageResource(PackageUtils.isWifiEnabled(getContext())
                    ? R.drawable.switch_wifi_on : R.drawable.switch_wifi_off);
        } else {
            setImageResource(PackageUtils.isMobileDataEnabled(getContext())
                    ? R.drawable.switch_network_on : R.drawable.switch_network_off);
        }
    }

    /**
     * Stops following network changes. Called when the screen that holds the switch is destroyed.
     */
    public void release() {
        if (stateReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered. Clearing the field
            // makes a second release do nothing.
            getContext().unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }
}
