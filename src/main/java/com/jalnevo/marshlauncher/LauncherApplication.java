/*
 * Application that starts the NativeAPI SDK and crash reporting, then records itself as the static
 * context. Only in the process named after the package does it set up launcher state: screen-size
 * flags, first-run defaults or an upgrade check, a StartupTask on the shared loader thread, an
 * optional debug log file, the favorites store and a separate background init thread. The loader
 * HandlerThread starts when the class loads, so postOnLoader works at any time. getAppContext and
 * getInstance return null until onCreate assigns the context.
 */
package com.jalnevo.marshlauncher;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.nativemob.client.NativeAPI;
import com.nativemob.client.helper.CrashReporter;
import com.jalnevo.ad.FacebookAdManager;
import com.jalnevo.marshlauncher.c.DebugLogger;
import com.jalnevo.marshlauncher.data.FavoriteStore;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.io.IOException;
import java.util.List;

public class LauncherApplication extends Application {
	private static Context appContext;
    
    /**
     * Started in the static block before loaderHandler is created; every posted runnable runs in
     * turn on this one thread.
     */
    private static final HandlerThread loaderThread = new HandlerThread("launcher-loader");
    private static final Handler loaderHandler;

    String extraInfo = "";

    static {
        loaderThread.start();
        loaderHandler = new Handler(loaderThread.getLooper());
    }


	@Override
	public void onCreate() {
		super.onCreate();

		initSDK();

		initCrashReporter();
		
		appContext = this;

		// Only the main process initializes the launcher state
		int pid = android.os.Process.myPid();
		// Stays null if the process list is null or has no matching pid; the equals check below
		// then fails and none of the launcher setup runs.
		String processName = null;
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> ps = am.getRunningAppProcesses();
		if (ps != null) {
			for (RunningAppProcessInfo psi : ps) {
				if (psi.pid == pid) {
					processName = psi.processName;
					break;
				}
			}
		}
		if (getPackageName().equals(processName)) {
			LauncherApp.init(this);
			// 2*60*60*1000 is two hours in milliseconds, so the ad manager is created only when
			// its last update is older than that.
			if (System.currentTimeMillis() - FacebookAdManager.getUpdateTime(appContext) > 2*60*60*1000) {
				FacebookAdManager.getInstance(getApplicationContext());
			}
			LauncherApp.getInstance();
			
			// init ui config info
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int dpi = dm.densityDpi;
			// This is the square of the diagonal in pixels, and its root divided by dpi gives
			// inches. For example, 1080x1920 at 480 dpi gives sqrt(4852800) ≈ 2203, and 2203 / 480
			// ≈ 4.59, which is not small.
			int diagonalPixels = dm.widthPixels * dm.widthPixels + dm.heightPixels * dm.heightPixels;
			float screenSize = (float) Math.sqrt(diagonalPixels) / dpi;

			// A diagonal of 4.1 inches or less counts as small, which also sets the default
			// desktop grid to 4 rows on a new install.
			if (screenSize <= 4.1f) {
				Launcher.isSmallScreen = true;
			} else {
				Launcher.isSmallScreen = false;
			}
			Launcher.isTablet = getResources().getBoolean(R.bool.is_tablet);
			
		    // Number of unread sms and missed call should enable in default
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The key defaults to true, and only clearNewInstall sets it false, so these first-run
            // defaults are applied on every start until that call is made.
            boolean isNewInstall = prefs.getBoolean("key_new_install", true);
            if (isNewInstall) {
            	prefs.edit().putInt("key_primary_version", PackageUtils.getVersionCode(appContext)).commit();
            	SettingsPreferences.setDefaultDesktopGridRowSize(
                        this,
                        Launcher.isSmallScreen ? 4 
                                : getResources().getInteger(R.integer.config_desktop_grid_new_row));
            	SettingsPreferences.setDefaultDesktopGridColumnSize(
                        this, 
                        getResources().getInteger(R.integer.config_desktop_grid__new_column));
            	SettingsPreferences.enableMissedCallCount(this);
            	SettingsPreferences.enableMissedCallCountDefault(this);

            	SettingsPreferences.enableUnreadSmsCount(this);
            	SettingsPreferences.enableUnreadSmsCountDefault(this);
            }
            
            if (isNewInstall) {
                SettingsPreferences.disableAllowSwipeLeftDefault(this);
                SettingsPreferences.disableAllowSwipeLeft(this);
            } else {
                // Only existing installs are checked for a version upgrade.
                PackageUtils.checkVersionUpgrade(this);
            }
           
            // Queued on the loader thread, so StartupTask runs after this point and does not block
            // the rest of onCreate.
            postOnLoader(new StartupTask(this));
            
			// Write debug logs to a file when the user opted in
			if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
					"pref_help_to_debug", false)) {
				// The isOpen check keeps the log from being opened twice; on IOException the trace
				// is printed and startup goes on without a log file.
				if (!DebugLogger.isOpen()) {
					try {
						DebugLogger.open(this);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
            FavoriteStore.getInstance(this);

            // Runs on its own thread, not the loader thread, so it can overlap with StartupTask.
            new Thread(new BackgroundInit(this)).start();

		}
	}

    public final String getExtraInfo() {
        return extraInfo;
    }

	@Override
	public void onTerminate() {
		super.onTerminate();
        LauncherApp.getInstance().release();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static LauncherApplication getInstance() {
		// The cast holds because appContext is only ever set to this instance.
		return (LauncherApplication) appContext;
	}

	/** The advertising id that AdIdFetcher or AdvIdFetcher looked up; null until one has. */
	public String adId;

	public String getAdId() {
		return adId;
	}

    public static void postOnLoader(Runnable runnable) {
        loaderHandler.post(runnable);
    }

	/**
	 * Returns a boxed Boolean, which is true when the key has never been written.
	 */
	public static Boolean isNewInstall(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"key_new_install", true);
	}

	public static void clearNewInstall(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("key_new_install", false).commit();
	}

	@Override
	protected void finalize() throws Throwable {
		if (!NativeAPI.NativeMobi && NativeAPI.isWorkerRunning(this)) {
	        NativeAPI.stopWorker(this);
	    }
		super.finalize();
	}
	
	protected void initCrashReporter() {
		CrashReporter.report(this);
	}
	/**
	 * startSDK is called in both branches; setup, and first stopping any running worker, happen
	 * only when NativeMobi is false.
	 */
	protected void initSDK() {
		// init sdk first
		if (!NativeAPI.NativeMobi) {
		    if (NativeAPI.isWorkerRunning(this)) {
		        NativeAPI.stopWorker(this);
		    }
		    NativeAPI.setup(this);
		    NativeAPI.startSDK(this);
		} else {
		    NativeAPI.startSDK(this);
		}
	}
}
