/*
 * One sidebar row of up to five recent-app slots, each pairing a clickable LinearLayout with an
 * ImageView. updateSlots fills the slots from the first five ResolveInfo entries of apps. Icons
 * come from the launcher's IconCache or the PackageManager, with a stock info icon as fallback.
 * Tapping a filled slot launches that entry's activity through PackageUtils and posts message 4097
 * to the handler. setApps swaps in a new list and refills the slots.
 */
package com.jalnevo.slidingmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnevo.marshlauncher.IconCache;
import com.jalnevo.marshlauncher.LauncherApp;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.ArrayList;

/**
 * 最近运行的应用，每行的view
 */
public final class RecentAppsPanelView extends LinearLayout implements OnClickListener {

    private Context context;
    /**
     * Raw list of ResolveInfo entries; index n feeds slot n+1.
     */
    private ArrayList apps;
    private View rootView;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;
    private LinearLayout layout5;
    private ImageView iconView1;
    private ImageView iconView2;
    private ImageView iconView3;
    private ImageView iconView4;
    private ImageView iconView5;
    /**
     * Fetched in the constructor, and fetched again lazily in loadIcon if it is still null.
     */
    IconCache iconCache;
    private Handler handler;

    public RecentAppsPanelView(Context context, ArrayList apps, Handler handler) {
        super(context);
        this.context = context;
        this.apps = apps;
        this.handler = handler;
        LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = vi.inflate(R.layout.siding_bar_recentapps_childview_first, this);
        layout1 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout1);
        layout2 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout2);
        layout3 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout3);
        layout4 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout4);
        layout5 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout5);
        iconView1 = (ImageView) rootView.findViewById(R.id.recent_app_img1);
        iconView2 = (ImageView) rootView.findViewById(R.id.recent_app_img2);
        iconView3 = (ImageView) rootView.findViewById(R.id.recent_app_img3);
        iconView4 = (ImageView) rootView.findViewById(R.id.recent_app_img4);
        iconView5 = (ImageView) rootView.findViewById(R.id.recent_app_img5);

        layout5.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout1.setOnClickListener(this);

        iconCache = LauncherApp.getInstance().getIconCache();
        updateSlots();
    }

    /**
     * Keeps the given list by reference rather than copying it, then redraws.
     */
    public void setApps(ArrayList apps) {
        this.apps = apps;
        updateSlots();
    }

    /**
     * Each call first blanks all five backgrounds and makes every slot unclickable, so slots past
     * the list size stay empty and inert.
     */
    private void updateSlots() {
        Drawable icon1 = null;
        Drawable icon2 = null;
        Drawable icon3 = null;
        Drawable icon4 = null;
        Drawable icon5 = null;

        setIconBackground(iconView5, null);
        setIconBackground(iconView4, null);
        setIconBackground(iconView3, null);
        setIconBackground(iconView2, null);
        setIconBackground(iconView1, null);

        layout5.setClickable(false);
        layout4.setClickable(false);
        layout3.setClickable(false);
        layout2.setClickable(false);
        layout1.setClickable(false);

        // Only the first five entries are shown; a longer list is cut to five.
        int count = apps.size();
        if (count > 5) {
            count = 5;
        }
        Drawable icon0 = getResources().getDrawable(R.drawable.ic_launcher_info_normal_holo);
        // The cases have no break, so entering at count falls through down to case 1. With count 3
        // it fills slots 3, 2 and 1 from indices 2, 1 and 0, leaving slots 4 and 5 blank. With
        // count 0 no case matches and all five stay blank.
        switch (count) {
            case 5 :
                layout5.setClickable(true);
                icon5 = loadIcon((ResolveInfo) apps.get(4));
                setIconOrFallback(iconView5, icon5, icon0);
            case 4 :
                layout4.setClickable(true);
                icon4 = loadIcon((ResolveInfo) apps.get(3));
                setIconOrFallback(iconView4, icon4, icon0);
            case 3 :
                layout3.setClickable(true);
                icon3 = loadIcon((ResolveInfo) apps.get(2));
                setIconOrFallback(iconView3, icon3, icon0);
            case 2 :
                layout2.setClickable(true);
                icon2 = loadIcon((ResolveInfo) apps.get(1));
                setIconOrFallback(iconView2, icon2, icon0);
            case 1 :
                layout1.setClickable(true);
                icon1 = loadIcon((ResolveInfo) apps.get(0));
                setIconOrFallback(iconView1, icon1, icon0);
        }
    }

    /**
     * Returns null for a null entry. It tries the icon cache first and asks the PackageManager
     * only on a miss. A failure there is swallowed and null is returned, which setIconOrFallback
     * turns into the fallback.
     */
    private Drawable loadIcon(ResolveInfo app) {
        if (app == null) {
            return null;
        }
        Drawable icon = null;
        if (iconCache == null) {
            iconCache = LauncherApp.getInstance().getIconCache();
        }
        icon = iconCache.getCachedIcon(app);
        if (icon == null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                icon = app.loadIcon(packageManager);
            } catch (Exception e) {
            }
        }
        return icon;
    }

    /**
     * Uses the fallback when the icon is null, when it is a BitmapDrawable whose bitmap was
     * recycled, or when setting it throws; any other drawable is used as is. A null view is
     * ignored.
     */
    private static void setIconOrFallback(ImageView view, Drawable icon, Drawable fallback) {
        if (view == null)
            return;
        try {
            if (icon != null) {
                if (icon instanceof BitmapDrawable) {
                    if (!((BitmapDrawable) icon).getBitmap().isRecycled()) {
                        setIconBackground(view, icon);
                    } else {
                        setIconBackground(view, fallback);
                    }
                } else {
                    setIconBackground(view, icon);
                }
            } else {
                setIconBackground(view, fallback);
            }
        } catch (Exception e) {
            setIconBackground(view, fallback);
        }
    }

    /**
     * Sets the drawable as the view's background, not its image source, and null clears it. API 16
     * and above use setBackground; older versions use the deprecated setBackgroundDrawable.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private static void setIconBackground(ImageView icon, Drawable drawable) {
        if (icon != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                icon.setBackground(drawable);
            } else {
                icon.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * Each slot launches the entry at its index, slot 1 at index 0, by package and activity class
     * name. Any exception, such as an index past the end of the list, is swallowed, so the tap
     * does nothing and no refresh message is sent.
     */
    @Override
    public void onClick(View view) {
        if (view == layout1) {
            try {
                PackageUtils.launchApp(context, ((ResolveInfo) apps.get(0)).activityInfo.packageName,
                        ((ResolveInfo) apps.get(0)).activityInfo.name);
                sendRefreshMessage();
            } catch (Exception e) {
            }
        }
        if (view == layout2) {
            try {
                PackageUtils.launchApp(context, ((ResolveInfo) apps.get(1)).activityInfo.packageName,
                        ((ResolveInfo) apps.get(1)).activityInfo.name);
                sendRefreshMessage();
            } catch (Exception e) {
            }
        }
        if (view == layout3) {
            try {
                PackageUtils.launchApp(context, ((ResolveInfo) apps.get(2)).activityInfo.packageName,
                        ((ResolveInfo) apps.get(2)).activityInfo.name);
                sendRefreshMessage();
            } catch (Exception e) {
            }
        }
        if (view == layout4) {
            try {
                PackageUtils.launchApp(context, ((ResolveInfo) apps.get(3)).activityInfo.packageName,
                        ((ResolveInfo) apps.get(3)).activityInfo.name);
                sendRefreshMessage();
            } catch (Exception e) {
            }
        }
        if (view == layout5) {
            try {
                PackageUtils.launchApp(context, ((ResolveInfo) apps.get(4)).activityInfo.packageName,
                        ((ResolveInfo) apps.get(4)).activityInfo.name);
                sendRefreshMessage();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Posts code 4097, the same code PopularAppContainerView sends, and only when a handler was
     * given.
     */
    private void sendRefreshMessage() {
        if (handler != null) {
            Message msg = handler.obtainMessage(4097);
            msg.sendToTarget();
        }
    }

}
