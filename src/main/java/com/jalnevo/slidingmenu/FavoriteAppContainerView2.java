/*
 * Shows a grid of up to nine favourite app icons plus one add button, and handles taps on them.
 * The constructor inflates the layout, wires all ten slots to this listener and calls
 * refreshSlots; setApps swaps in a new list and refreshes again. refreshSlots resets every slot,
 * fills the first N slots with icons from resolveInfos and turns slot N+1 into the add button. A
 * tap on a filled slot launches that app, and a tap on the add button opens a chooser or sends a
 * broadcast. Either kind of tap can report back through the handler.
 */
package com.jalnevo.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnevo.marshlauncher.ChoseAppsActivity;
import com.jalnevo.marshlauncher.IconCache;
import com.jalnevo.marshlauncher.LauncherApp;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.ArrayList;

public final class FavoriteAppContainerView2 extends LinearLayout implements View.OnClickListener {

    private Context context;

    /**
     * Raw list of ResolveInfo in slot order: index 0 feeds slot 1 and index 8 feeds slot 9, and
     * entries past the ninth get no slot.
     */
    private ArrayList resolveInfos;

    /**
     * Favourites string passed unchanged to the chooser or to the add broadcast.
     */
    private String appsKey;

    /**
     * Receives message 4097 after a launch or an add request; it may be null, in which case
     * nothing is sent.
     */
    private Handler handler;

    private View root;

    /**
     * Made visible only when more than four apps are listed.
     */
    private LinearLayout secondRow;
    /**
     * The slot currently acting as the add button; it is recomputed on every refresh and compared
     * with tapped views by reference.
     */
    private LinearLayout addSlot;
    private LinearLayout layoutSlot1, layoutSlot2, layoutSlot3, layoutSlot4, layoutSlot5;
    private LinearLayout layoutSlot6, layoutSlot7, layoutSlot8, layoutSlot9, layoutSlot10;
    private ImageView iconSlot1, iconSlot2, iconSlot3, iconSlot4, iconSlot5, iconSlot6;
    private ImageView iconSlot7, iconSlot8, iconSlot9, iconSlot10;
    /**
     * Fetched once here, and fetched again in loadIcon if it is still null.
     */
    IconCache iconCache;

    public FavoriteAppContainerView2(Context context, ArrayList resolveInfos,
            String favorites, Handler handler) {
        super(context);
        this.context = context;
        this.resolveInfos = resolveInfos;
        this.appsKey = favorites;
        this.handler = handler;
        // The layout is inflated straight into this view, which becomes its parent, so the slot
        // lookups below search this view's own children.
        root = ((LayoutInflater)this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.siding_bar_favoriteapps_childview_first, this);
        // get line 2
        secondRow = (LinearLayout) root.findViewById(R.id.favorite_app_second_row);
        // get 10 slots and 10 buttons
        layoutSlot1 = (LinearLayout) root.findViewById(R.id.favorite_app_layout1);
        layoutSlot2 = (LinearLayout) root.findViewById(R.id.favorite_app_layout2);
        layoutSlot3 = (LinearLayout) root.findViewById(R.id.favorite_app_layout3);
        layoutSlot4 = (LinearLayout) root.findViewById(R.id.favorite_app_layout4);
        layoutSlot5 = (LinearLayout) root.findViewById(R.id.favorite_app_layout5);
        layoutSlot6 = (LinearLayout) root.findViewById(R.id.favorite_app_layout6);
        layoutSlot7 = (LinearLayout) root.findViewById(R.id.favorite_app_layout7);
        layoutSlot8 = (LinearLayout) root.findViewById(R.id.favorite_app_layout8);
        layoutSlot9 = (LinearLayout) root.findViewById(R.id.favorite_app_layout9);
        layoutSlot10 = (LinearLayout) root.findViewById(R.id.favorite_app_layout10);
        iconSlot1 = (ImageView) root.findViewById(R.id.favorite_app_img1);
        iconSlot2 = (ImageView) root.findViewById(R.id.favorite_app_img2);
        iconSlot3 = (ImageView) root.findViewById(R.id.favorite_app_img3);
        iconSlot4 = (ImageView) root.findViewById(R.id.favorite_app_img4);
        iconSlot5 = (ImageView) root.findViewById(R.id.favorite_app_img5);
        iconSlot6 = (ImageView) root.findViewById(R.id.favorite_app_img6);
        iconSlot7 = (ImageView) root.findViewById(R.id.favorite_app_img7);
        iconSlot8 = (ImageView) root.findViewById(R.id.favorite_app_img8);
        iconSlot9 = (ImageView) root.findViewById(R.id.favorite_app_img9);
        iconSlot10 = (ImageView) root.findViewById(R.id.favorite_app_img10);
        // Every slot gets this listener, but only the slots refreshSlots makes clickable respond.
        layoutSlot10.setOnClickListener(this);
        layoutSlot9.setOnClickListener(this);
        layoutSlot8.setOnClickListener(this);
        layoutSlot7.setOnClickListener(this);
        layoutSlot6.setOnClickListener(this);
        layoutSlot5.setOnClickListener(this);
        layoutSlot4.setOnClickListener(this);
        layoutSlot3.setOnClickListener(this);
        layoutSlot2.setOnClickListener(this);
        layoutSlot1.setOnClickListener(this);
        iconCache = LauncherApp.getInstance().getIconCache();
        // All slots must be found and wired before this call, because refreshSlots touches every
        // one of them.
        refreshSlots();
    }

    public final void setApps(ArrayList resolveInfos, String favorites) {
        this.resolveInfos = resolveInfos;
        this.appsKey = favorites;
        refreshSlots();
    }

    /**
     * Rebuilds every slot from resolveInfos. Everything is reset first, so a shorter list passed
     * to setApps leaves no stale icon, stale add button or clickable empty slot behind.
     */
    private void refreshSlots() {
        // remove all backgrounds
        setBackgroundCompat(iconSlot10, null);
        setBackgroundCompat(iconSlot9, null);
        setBackgroundCompat(iconSlot8, null);
        setBackgroundCompat(iconSlot7, null);
        setBackgroundCompat(iconSlot6, null);
        setBackgroundCompat(iconSlot5, null);
        setBackgroundCompat(iconSlot4, null);
        setBackgroundCompat(iconSlot3, null);
        setBackgroundCompat(iconSlot2, null);
        setBackgroundCompat(iconSlot1, null);

        // set all clickable to false
        layoutSlot10.setClickable(false);
        layoutSlot9.setClickable(false);
        layoutSlot8.setClickable(false);
        layoutSlot7.setClickable(false);
        layoutSlot6.setClickable(false);
        layoutSlot5.setClickable(false);
        layoutSlot4.setClickable(false);
        layoutSlot3.setClickable(false);
        layoutSlot2.setClickable(false);
        layoutSlot1.setClickable(false);

        // At most nine apps get slots, which always leaves at least slot 10 free for the add
        // button.
        int slotNumbers = resolveInfos.size();
        if (slotNumbers > 9) {
            slotNumbers = 9;
        }

        if (slotNumbers > 4) {
            secondRow.setVisibility(VISIBLE);
        } else {
            secondRow.setVisibility(GONE);
        }

        // Fallback icon for apps whose icon is missing, recycled or fails to apply.
        Drawable defaultDrawable = getResources().getDrawable(R.drawable.ic_launcher_info_normal_holo);

        // The cases fall through on purpose: with 3 apps, case 3 fills slot 3 and then slots 2 and
        // 1. With 0 apps no case matches and every app slot stays empty.
        switch (slotNumbers) {
            case 9:
                layoutSlot9.setClickable(true);
                Drawable drawable = loadIcon((ResolveInfo) resolveInfos.get(8));
                setIconWithFallback(iconSlot9, drawable, defaultDrawable);
            case 8:
                layoutSlot8.setClickable(true);
                drawable = loadIcon((ResolveInfo) resolveInfos.get(7));
                setIconWithFallback(iconSlot8, drawable, defaultDrawable);
            case 7:
                layoutSlot7.setClickable(true);
                drawable = loadIcon((ResolveInfo) resolveInfos.get(6));
                setIconWithFallback(iconSlot7, drawable, defaultDrawable);
            case 6:
                layoutSlot6.setClickable(true);
                drawable = loadIcon((ResolveInfo) resolveInfos.get(5));
                setIconWithFallback(iconSlot6, drawable, defaultDrawable);
            case 5:
                layoutSlot5.setClickable(true);
                drawable = loadIcon((ResolveInfo) resolveInfos.get(4));
                setIconWithFallback(iconSlot5, drawable, defaultDrawable);
            case 4:
                layoutSlot4.setClickable(true);
                drawable = loadIcon((ResolveInfo) resolveInfos.get(3));
                setIconWithFallback(iconSlot4, drawable, defaultDrawable);
            case 3:
                layoutSlot3.setClickable(true);
                drawable = loadIcon((ResolveInfo) resolveInfos.get(2));
                setIconWithFallback(iconSlot3, drawable, defaultDrawable);
            case 2:
                layoutSlot2.setClickable(true);
                drawable = loadIcon((ResolveInfo) resolveInfos.get(1));
                setIconWithFallback(iconSlot2, drawable, defaultDrawable);
            case 1:
                layoutSlot1.setClickable(true);
                drawable = loadIcon((ResolveInfo) resolveInfos.get(0));
                setIconWithFallback(iconSlot1, drawable, defaultDrawable);
        }

        addSlot = null;
        // The slot right after the last app becomes the add button: 3 apps make it slot 4, 9 apps
        // make it slot 10 and 0 apps make it slot 1. Each case breaks, so exactly one slot is
        // chosen for every count from 0 to 9.
        switch (slotNumbers + 1) {
            case 10:
                layoutSlot10.setClickable(true);
                iconSlot10.setBackgroundResource(R.drawable.favorite_app_add);
                addSlot = layoutSlot10;
                break;
            case 9:
                layoutSlot9.setClickable(true);
                iconSlot9.setBackgroundResource(R.drawable.favorite_app_add);
                addSlot = layoutSlot9;
                break;
            case 8:
                layoutSlot8.setClickable(true);
                iconSlot8.setBackgroundResource(R.drawable.favorite_app_add);
                addSlot = layoutSlot8;
                break;
            case 7:
                layoutSlot7.setClickable(true);
                iconSlot7.setBackgroundResource(R.drawable.favorite_app_add);
                addSlot = layoutSlot7;
                break;
            case 6:
                layoutSlot6.setClickable(true);
                iconSlot6.setBackgroundResource(R.drawable.favorite_app_add);
                addSlot = layoutSlot6;
                break;
            case 5:
                layoutSlot5.setClickable(true);
                iconSlot5.setBackgroundResource(R.drawable.favorite_app_add);
                addSlot = layoutSlot5;
                break;
            case 4:
                layoutSlot4.setClickable(true);
                iconSlot4.setBackgroundResource(R.drawable.favorite_app_add);
                addSlot = layoutSlot4;
                break;
            case 3:
                layoutSlot3.setClickable(true);
                iconSlot3.setBackgroundResource(R.drawable.favorite_app_add);
                addSlot = layoutSlot3;
                break;
            case 2:
                layoutSlot2.setClickable(true);
                iconSlot2.setBackgroundResource(R.drawable.favorite_app_add);
                addSlot = layoutSlot2;
                break;
            case 1:
                layoutSlot1.setClickable(true);
                iconSlot1.setBackgroundResource(R.drawable.favorite_app_add);
                addSlot = layoutSlot1;
                break;
        }
    }

    /**
     * Returns the cached icon for the entry, or else the icon loaded through the PackageManager.
     * It returns null when the entry is null or when loading throws, and the caller then shows the
     * fallback.
     */
    private Drawable loadIcon(ResolveInfo resolveInfo) {
        Drawable drawable = null;
        if (resolveInfo == null) {
            return drawable;
        }
        // The cache is fetched lazily here in case it was null when the view was built.
        if (iconCache == null) {
            iconCache = LauncherApp.getInstance().getIconCache();
        }
        drawable = iconCache.getCachedIcon(resolveInfo);
        if (drawable == null) {
            PackageManager pm = context.getPackageManager();
            try {
                // Any exception while loading is swallowed, leaving drawable null so that the
                // fallback is shown.
                drawable = resolveInfo.loadIcon(pm);
            } catch (Exception e) {
            }
        }
        return drawable;
    }

    /**
     * Sets icon as the view's background. The fallback is used instead when icon is null, when it
     * is a BitmapDrawable whose bitmap has been recycled, or when setting it throws. A null view
     * is ignored.
     */
    private static void setIconWithFallback(ImageView iconView, Drawable icon, Drawable fallback) {
        if (iconView == null) {
            return;
        }
        try {
            if (icon != null) {
                if (icon instanceof BitmapDrawable) {
                    // Drawing a recycled bitmap fails, so a recycled bitmap is swapped for the
                    // fallback here rather than failing later during drawing.
                    if (!((BitmapDrawable) icon).getBitmap().isRecycled()) {
                        setBackgroundCompat(iconView, icon);
                    } else {
                        setBackgroundCompat(iconView, fallback);
                    }
                } else {
                    setBackgroundCompat(iconView, icon);
                }
            } else {
                setBackgroundCompat(iconView, fallback);
            }
        } catch (Exception e) {
            setBackgroundCompat(iconView, fallback);
        }
    }

    @SuppressWarnings("deprecation")
    private static void setBackgroundCompat(ImageView iconView, Drawable icon) {
        if (iconView == null) {
            return;
        }
        // setBackground exists from API 16 (Jelly Bean); older releases only offer
        // setBackgroundDrawable, hence the deprecation suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            iconView.setBackground(icon);
        } else {
            iconView.setBackgroundDrawable(icon);
        }
    }

    @Override
    public final void onClick(View v) {
        // Reference comparison with the slot chosen by the last refreshSlots; a tap on the add
        // button is handled here and never reaches the launch branches below.
        if (v == addSlot) {
            // From an activity, the chooser is started with request code 51. From any other
            // context, ensureAppRunning is called for the named package, a broadcast carrying
            // appsKey is sent and a change notice follows.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                String chooserItems = PackageUtils.getChooserItems(appsKey);
                String title = context.getString(R.string.sidebar_favorite_app_title);
                ChoseAppsActivity.startChooser(activity,
                        chooserItems, title, 51);
            } else {
                PackageUtils.ensureAppRunning(context, "com.jalnevo.marshlauncher");
                Intent intentAddFavoriteApp = new Intent("com.jalnevo.ACTION_TOUCHER_ADD_FAVORITE_APPS");
                intentAddFavoriteApp.putExtra("extra_toucher_add_favorite_apps_strings", appsKey);
                context.sendBroadcast(intentAddFavoriteApp);
                notifyChanged();
            }
        } else {
            // Each filled slot launches the activity at index slot minus one. Any failure, such as
            // the list having changed since the last refresh, is swallowed, and then no change
            // notice is sent.
            if (v == layoutSlot1) {
                try {
                    PackageUtils.launchComponent(
                            context,
                            ((ResolveInfo) resolveInfos.get(0)).activityInfo.packageName,
                            ((ResolveInfo) resolveInfos.get(0)).activityInfo.name);
                    notifyChanged();
                } catch (Exception e) {
                }
            }
            if (v == layoutSlot2) {
                try {
                    PackageUtils.launchComponent(
                            context,
                            ((ResolveInfo) resolveInfos.get(1)).activityInfo.packageName,
                            ((ResolveInfo) resolveInfos.get(1)).activityInfo.name);
                    notifyChanged();
                } catch (Exception e) {
                }
            }
            if (v == layoutSlot3) {
                try {
                    PackageUtils.launchComponent(
                            context,
                            ((ResolveInfo) resolveInfos.get(2)).activityInfo.packageName,
                            ((ResolveInfo) resolveInfos.get(2)).activityInfo.name);
                    notifyChanged();
                } catch (Exception e) {
                }
            }
            if (v == layoutSlot4) {
                try {
                    PackageUtils.launchComponent(
                            context,
                            ((ResolveInfo) resolveInfos.get(3)).activityInfo.packageName,
                            ((ResolveInfo) resolveInfos.get(3)).activityInfo.name);
                    notifyChanged();
                } catch (Exception e) {
                }
            }
            if (v == layoutSlot5) {
                try {
                    PackageUtils.launchComponent(
                            context,
                            ((ResolveInfo) resolveInfos.get(4)).activityInfo.packageName,
                            ((ResolveInfo) resolveInfos.get(4)).activityInfo.name);
                    notifyChanged();
                } catch (Exception e) {
                }
            }
            if (v == layoutSlot6) {
                try {
                    PackageUtils.launchComponent(
                            context,
                            ((ResolveInfo) resolveInfos.get(5)).activityInfo.packageName,
                            ((ResolveInfo) resolveInfos.get(5)).activityInfo.name);
                    notifyChanged();
                } catch (Exception e) {
                }
            }
            if (v == layoutSlot7) {
                try {
                    PackageUtils.launchComponent(
                            context,
                            ((ResolveInfo) resolveInfos.get(6)).activityInfo.packageName,
                            ((ResolveInfo) resolveInfos.get(6)).activityInfo.name);
                    notifyChanged();
                } catch (Exception e) {
                }
            }
            if (v == layoutSlot8) {
                try {
                    PackageUtils.launchComponent(
                            context,
                            ((ResolveInfo) resolveInfos.get(7)).activityInfo.packageName,
                            ((ResolveInfo) resolveInfos.get(7)).activityInfo.name);
                    notifyChanged();
                } catch (Exception e) {
                }
            }
            if (v == layoutSlot9) {
                try {
                    PackageUtils.launchComponent(
                            context,
                            ((ResolveInfo) resolveInfos.get(8)).activityInfo.packageName,
                            ((ResolveInfo) resolveInfos.get(8)).activityInfo.name);
                    notifyChanged();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Sends message code 4097 to the handler given at construction, or nothing when that handler
     * is null.
     */
    private void notifyChanged() {
        if (handler != null) {
            handler.obtainMessage(4097).sendToTarget();
        }
    }
}
