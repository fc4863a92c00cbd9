package com.jalnevo.marshlauncher;

import android.content.Context;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.lang.ref.WeakReference;

/**
 * State shared by the whole launcher process: the model, the icon cache, the provider and the
 * grid profile.
 */
public class LauncherApp {
    private static Context appContext;
    private static LauncherApp instance;
    private static WeakReference<LauncherProvider> launcherProvider;

    private final IconCache iconCache;
    private final LauncherModel model;
    /** Made at the first call for it, after the application stored its first start's grid. */
    private LauncherProfile profile;

    /** Must run before the first getInstance; the application that calls it starts with new state. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        // Clearing the instance makes the next getInstance build a new icon cache and model on
        // this context.
        instance = null;
    }

    /**
     * The state is built on the first call. init must have set appContext by then, because the
     * constructor passes it to IconCache and LauncherModel registers its receivers with it.
     */
    public static LauncherApp getInstance() {
        if (instance == null) {
            instance = new LauncherApp();
        }
        return instance;
    }

    private LauncherApp() {
        iconCache = new IconCache(appContext);
        model = new LauncherModel(this, iconCache);
    }

    /** Called by the application when it terminates. */
    public void release() {
        iconCache.flush();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The provider registers itself here when it is created. */
    static void setLauncherProvider(LauncherProvider provider) {
        launcherProvider = new WeakReference<LauncherProvider>(provider);
    }

    public static LauncherProvider getLauncherProvider() {
        // Call this only after the provider has registered, since launcherProvider is null until
        // then. After that it returns null if the provider has been collected.
        return launcherProvider.get();
    }

    public static LauncherProvider getProvider() {
        return getLauncherProvider();
    }

    public static LauncherProvider getItemIdProvider() {
        return getLauncherProvider();
    }

    private final DataStore dataStore = new DataStore();

    public DataStore getDataStore() {
        return dataStore;
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    public LauncherModel getModel() {
        return model;
    }

    public LauncherProfile getLauncherProfile() {
        if (profile == null) {
            profile = new LauncherProfile(appContext);
        }
        return profile;
    }

    /**
     * This getter and the ones after it all return the same lazily made profile.
     */
    public LauncherProfile getGrid() {
        return getLauncherProfile();
    }

    public LauncherProfile getDynamicGrid() {
        return getLauncherProfile();
    }

    public LauncherProfile getSettings() {
        return getLauncherProfile();
    }

    public LauncherProfile getPreviewSettings() {
        return getLauncherProfile();
    }

    public LauncherProfile getDisplayConfig() {
        return getLauncherProfile();
    }

    public AppIconCache getDeviceProfile() {
        return getLauncherProfile().getDeviceProfile();
    }

    public boolean isScreenLarge() {
        return getLauncherProfile().getDeviceProfile().isLargeScreen;
    }

    /** Whether icon labels are shown (the "hide icon label" setting is off). */
    public boolean isShowLabel() {
        // Reads the setting on every call, so a change shows without a restart.
        return !SettingsPreferences.isHideIconLabel(appContext);
    }
}
