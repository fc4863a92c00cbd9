/*
 * Runs the sidebar overlay as a started service. onCreate builds the config, the overlay
 * controller and the broadcast receiver, applies the current preferences and registers a
 * preference listener. onDestroy undoes these steps and hides a visible panel first. Other code
 * drives the overlay by broadcasting the actions the receiver listens for.
 */
package com.jalnevo.sidebar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

public class SwitchService extends Service {
    static boolean debugLogging = true;

    // Preferences
    SidebarConfig sidebarConfig;
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
    private SharedPreferences prefs;

    private SwitchService$RecentsReceiver recentsReceiver;


    // State
    OverlayController overlayController;
    boolean handleVisible = true;

    /**
     * Static flag set at the end of onCreate and cleared in onDestroy; it gates configuration
     * handling.
     */
    private static boolean serviceRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The config must exist before the controller, whose constructor reads the same singleton.
        sidebarConfig = SidebarConfig.getInstance(this);

        overlayController = new OverlayController(this);

        recentsReceiver = new SwitchService$RecentsReceiver(this);
        // Seven actions: five overlay and handle actions from this app, plus screen-off and
        // shutdown from the system.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalnevo.toucher.ACTION_SHOW_OVERLAY");
        filter.addAction("com.jalnevo.toucher.ACTION_HIDE_OVERLAY");
        filter.addAction("com.jalnevo.toucher.ACTION_HANDLE_HIDE");
        filter.addAction("com.jalnevo.toucher.ACTION_HANDLE_SHOW");
        filter.addAction("com.jalnevo.toucher.ACTION_TOGGLE_OVERLAY");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        registerReceiver(recentsReceiver, filter);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Loads every preference into the config before the listener exists, passing a null key to
        // the handle style refresh.
        applyPreferences(this, prefs, null);

        prefsListener = new SwitchPreferenceListener(this);
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);

        serviceRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The panel is hidden while the receiver is still registered and before the handle is
        // released.
        if (overlayController.isOverlayShown()) {
            recentsReceiver.hideOverlay();
        }
        unregisterReceiver(recentsReceiver);
        overlayController.release();
        prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        serviceRunning = false;

    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't need to bind to this service
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent.
        super.onStartCommand(intent, flags, startId);
        // recreate service if terminated by the system
        return Service.START_STICKY;
    }


    /**
     * Reloads every setting into the shared config, then lets the handle restyle for the changed
     * key, so the handle sees fresh values.
     */
    public final void applyPreferences(Context context, SharedPreferences prefs, String key) {
        sidebarConfig.loadPreferences(context, prefs);
        overlayController.applyStyle(key);
        Log.e("Test", "getToucherDragHandleOpacity: " + SettingsPreferences.getToucherDragHandleOpacity(getApplicationContext()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // sendBroadcast returns before delivery, so refreshOverlay runs first and relays out the
        // panel if it is still visible; the hide follows when the receiver runs.
        if (serviceRunning) {
            // hide the overlay
            sendBroadcast(new Intent("com.jalnevo.toucher.ACTION_HIDE_OVERLAY"));
            overlayController.refreshOverlay();
        }
    }
}
