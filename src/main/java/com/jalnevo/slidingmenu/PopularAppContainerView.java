/*
 * Sidebar panel of five shortcut tiles: phone, camera, clock, calculator and flashlight. A tap
 * launches a shortcut the user stored in SettingsPreferences. When none is stored, it opens the
 * platform default app through PackageUtils, except the flashlight tile, which instead toggles the
 * camera torch. A long press opens ChoseNotificationAppActivity to pick the tile's shortcut. Torch
 * state lives in the camera and flashOn fields and is mirrored to a preference, so it is relit
 * when the view is built and dropped when onResume releases the camera.
 */
package com.jalnevo.slidingmenu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.hide.ChoseNotificationAppActivity;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;

/***
 * 常用应用
 */
public final class PopularAppContainerView extends BaseContainer implements SurfaceHolder.Callback,
OnClickListener, OnLongClickListener {

    private Context context;
    private LinearLayout phoneCallLayout;
    private LinearLayout lightLayout;
    private LinearLayout clockLayout;
    private LinearLayout calculatorLayout;
    private LinearLayout cameraLayout;
    private View rootView;
    private SurfaceHolder surfaceHolder;
    /**
     * Set only while the torch is lit; every release path below sets it back to null.
     */
    private Camera camera;
    /**
     * Set true only after startPreview succeeds and cleared whenever the camera is released; the
     * flashlight tap uses it to choose between switching off and switching on.
     */
    private boolean flashOn;
    /**
     * Supplied by the owning fragment; it may be null, which sendRefreshMessage checks before
     * posting.
     */
    private Handler handler;

    public PopularAppContainerView(Context ctx, Handler mHandler) {
        super(ctx);
        this.context = ctx;
        this.handler = mHandler;
        // Inflating with a non-null root attaches the layout to this view and returns it, so
        // rootView is this container itself.
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = vi.inflate(R.layout.sliding_bar_popularapp_viewpager_fragment1, this);
        phoneCallLayout = (LinearLayout) rootView.findViewById(R.id.popularapp_layout_phonecall);
        lightLayout = (LinearLayout) rootView.findViewById(R.id.popularapp_layout_light);
        clockLayout = (LinearLayout) rootView.findViewById(R.id.popularapp_layout_clock);
        calculatorLayout = (LinearLayout) rootView.findViewById(R.id.popularapp_layout_calculator);
        cameraLayout = (LinearLayout) rootView.findViewById(R.id.popularapp_layout_camera);

        // The SurfaceView is the camera preview target, because the torch path passes its holder
        // to setPreviewDisplay before startPreview. Sizing it to 1x1 pixels, placing it on top and
        // making it transparent leaves it a single clear pixel.
        SurfaceView sfview = (SurfaceView) rootView.findViewById(R.id.sfPreview);
        ViewGroup.LayoutParams params = sfview.getLayoutParams();
        params.width = 1;
        params.height = 1;
        sfview.setLayoutParams(params);
        sfview.setZOrderOnTop(true);
        surfaceHolder = sfview.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        // Torch handling runs only on devices that report a camera flash; without one the stored
        // preference is left as it is.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                // Relights the torch if the preference says it was left on: it opens the camera if
                // needed, sets FLASH_MODE_TORCH, attaches the preview surface, starts the preview
                // and then marks flashOn.
                if (SettingsPreferences.isSideBarPopularAppLight(context)) {
                    if (camera == null) {
                        camera = Camera.open();
                    }
                    Parameters p = camera.getParameters();
                    p.setFlashMode(Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(p);
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.startPreview();
                    flashOn = true;
                }
            } catch (Exception e) {
                // Any failure while relighting switches the torch off and releases the camera. It
                // also clears the preference so the next build does not retry, then shows the
                // unsupported toast.
                if (camera != null) {
                    Parameters p = camera.getParameters();
                    p.setFlashMode(Parameters.FLASH_MODE_OFF);
                    camera.setParameters(p);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
                flashOn = false;
                SettingsPreferences.setSideBarPopularAppLight(context, false);
                Toast.makeText(context, R.string.unsupport, Toast.LENGTH_SHORT).show();
            }
        }

        // One listener serves all five tiles; onClick and onLongClick tell them apart by reference
        // comparison.
        phoneCallLayout.setOnClickListener(this);
        lightLayout.setOnClickListener(this);
        clockLayout.setOnClickListener(this);
        calculatorLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);

        phoneCallLayout.setOnLongClickListener(this);
        lightLayout.setOnLongClickListener(this);
        clockLayout.setOnLongClickListener(this);
        calculatorLayout.setOnLongClickListener(this);
        cameraLayout.setOnLongClickListener(this);

    }

    /**
     * Each tile follows one pattern. If its stored shortcut is null or empty, it opens the default
     * app and posts the refresh message; otherwise launchShortcut runs and posts the message
     * itself. The checks are separate ifs, but they compare by reference, so at most one branch
     * runs per tap.
     */
    @Override
    public void onClick(View view) {
        if (view == phoneCallLayout) {
            String shortcut = SettingsPreferences.getSidebarPhone(context);
            if (shortcut == null || shortcut.isEmpty()) {
                PackageUtils.openDefaultPhone(context);
                sendRefreshMessage();
            } else {
                launchShortcut(shortcut);
            }
        }
        if (view == cameraLayout) {
            String shortcut = SettingsPreferences.getSidebarCamera(context);
            if (shortcut == null || shortcut.isEmpty()) {
                PackageUtils.openDefaultCamera(context);
                sendRefreshMessage();
            } else {
                launchShortcut(shortcut);
            }
        }
        if (view == clockLayout) {
            String shortcut = SettingsPreferences.getSidebarClock(context);
            if (shortcut == null || shortcut.isEmpty()) {
                PackageUtils.openDefaultClock(context);
                sendRefreshMessage();
            } else {
                launchShortcut(shortcut);
            }
        }
        if (view == calculatorLayout) {
            String shortcut = SettingsPreferences.getSidebarCalculator(context);
            if (shortcut == null || shortcut.isEmpty()) {
                PackageUtils.openDefaultCalculator(context);
                sendRefreshMessage();
            } else {
                launchShortcut(shortcut);
            }
        }
        if (view == lightLayout) {
            String shortcut = SettingsPreferences.getSidebarFlashlight(context);
            if (shortcut == null || shortcut.isEmpty()) {
                if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    try {
                        // Switching off. If the flag is set but no camera is held, the preference
                        // is cleared and the app's own process is ended. Otherwise the torch mode
                        // is set off, the preview stopped, the camera released and the preference
                        // cleared.
                        if (flashOn) {
                            if (camera == null) {
                                flashOn = false;
                                SettingsPreferences.setSideBarPopularAppLight(context, false);
                                android.os.Process.killProcess(android.os.Process.myPid());
                            } else {
                                Parameters p = camera.getParameters();
                                p.setFlashMode(Parameters.FLASH_MODE_OFF);
                                camera.setParameters(p);
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                                flashOn = false;
                                SettingsPreferences.setSideBarPopularAppLight(context, false);
                            }
                        } else {
                            // Switching on mirrors the constructor's relight path and also stores
                            // true in the preference, so a newly built instance relights the
                            // torch.
                            if (camera == null) {
                                camera = Camera.open();
                            }
                            Parameters p = camera.getParameters();
                            p.setFlashMode(Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(p);
                            camera.setPreviewDisplay(surfaceHolder);
                            camera.startPreview();
                            flashOn = true;
                            SettingsPreferences.setSideBarPopularAppLight(context, true);
                        }
                    } catch (Exception e) {
                        // Errors during this cleanup are ignored so that the preference and toast
                        // handling below still runs.
                        try {
                            if (camera != null) {
                                Parameters p = camera.getParameters();
                                p.setFlashMode(Parameters.FLASH_MODE_OFF);
                                camera.setParameters(p);
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                            }
                        } catch (Exception e2) {
                        }
                        // If the preference records the torch as on, it is reset to false and the
                        // process is ended ahead of the toast.
                        if (SettingsPreferences.isSideBarPopularAppLight(context)) {
                            SettingsPreferences.setSideBarPopularAppLight(context, false);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                        Toast.makeText(context, R.string.unsupport, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a flash feature the same reset applies: a stored on state is cleared
                    // and the process ended.
                    if (SettingsPreferences.isSideBarPopularAppLight(context)) {
                        SettingsPreferences.setSideBarPopularAppLight(context, false);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                    Toast.makeText(context, R.string.unsupport, Toast.LENGTH_SHORT).show();
                }
            } else {
                launchShortcut(shortcut);
            }
        }
    }

    /**
     * Posts message code 4097 to the shared handler when one was given.
     */
    private void sendRefreshMessage() {
        if (handler != null) {
            Message msg = handler.obtainMessage(4097);
            msg.sendToTarget();
        }
    }

    /**
     * Expects at least two ';'-separated fields and ignores any extra ones. The first two go to
     * PackageUtils.launchApp in the positions where RecentAppsPanelView passes a package name and
     * an activity class name. For example, "a.b;a.b.Main" passes a.b and a.b.Main.
     */
    private void launchShortcut(String shortcut) {
        String[] ss = shortcut.split(";");
        if (ss == null || ss.length == 0) {
            return;
        }
        PackageUtils.launchApp(context, ss[0], ss[1]);
        sendRefreshMessage();
    }

    /**
     * A long press on any tile opens the chooser with the tile's stored value and its preference
     * key, posts the refresh message and returns true to consume the event. Any other view returns
     * false.
     */
    @Override
    public boolean onLongClick(View view) {
        boolean b = true;
        if (view == phoneCallLayout) {
            chooseNotificationApp(SettingsPreferences.getStringPref(context, "pref_sidebar_phone"),
                    "pref_sidebar_phone");
            sendRefreshMessage();
        } else if (view == cameraLayout) {
            chooseNotificationApp(SettingsPreferences.getStringPref(context, "pref_sidebar_camera"),
                    "pref_sidebar_camera");
            sendRefreshMessage();
        } else if (view == clockLayout) {
            chooseNotificationApp(SettingsPreferences.getStringPref(context, "pref_sidebar_clock"),
                    "pref_sidebar_clock");
            sendRefreshMessage();
        } else if (view == calculatorLayout) {
            chooseNotificationApp(SettingsPreferences.getStringPref(context, "pref_sidebar_calculator"),
                    "pref_sidebar_calculator");
            sendRefreshMessage();
        } else if (view == lightLayout) {
            chooseNotificationApp(SettingsPreferences.getStringPref(context, "pref_sidebar_flashlight"),
                    "pref_sidebar_flashlight");
            sendRefreshMessage();
        } else {
            b = false;
        }
        return b;
    }


    /**
     * The chooser gets the current value, the key to write and the fixed argument 68.
     */
    private void chooseNotificationApp(String shortcut, String key) {
        ChoseNotificationAppActivity.start(context, shortcut, key, 68);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {

    }

    /**
     * Stops and releases any held camera and clears flashOn, which turns the torch off. The
     * preference is left untouched, so a newly built instance would relight the torch. Failures
     * are ignored. SidebarFragment.onDestroy calls this on every container.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
                flashOn = false;
            }
        } catch (Exception e) {
        }
    }

}
