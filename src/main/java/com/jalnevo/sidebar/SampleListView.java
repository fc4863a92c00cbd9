/*
 * Builds the sidebar's scrolling list of sections and closes the overlay on a sideways fling. The
 * constructor fills the containers list in a fixed row order, gives every section the same Handler
 * so it can ask for the overlay to be hidden, and hands the list to ContainerAdapter.
 * dispatchTouchEvent inspects each touch before passing it on unchanged, and feeds a FlingDetector
 * only once the finger first moves sideways. refreshContainers restarts every section and, in
 * landscape, rebuilds the rows.
 */
package com.jalnevo.sidebar;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.slidingmenu.BaseContainer;
import com.jalnevo.slidingmenu.CleanupToolView;
import com.jalnevo.slidingmenu.FavoriteAppContainerView;
import com.jalnevo.slidingmenu.LOtoolsContainerView;
import com.jalnevo.slidingmenu.PopularAppContainerView;
import com.jalnevo.slidingmenu.RecentAppsContainerView;
import com.jalnevo.slidingmenu.ShortcutContainerView;
import com.jalnevo.slidingmenu.SidebarSettingsContainerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List of the sidebar sections shown as rows. It implements GestureListener so horizontal swipes
 * over the list can close the overlay.
 */
public class SampleListView extends ListView implements com.jalnevo.marshlauncher.gesture.GestureListener {
    public static String deviceId;
    Context context;
    /**
     * Row order of the list; ContainerAdapter maps list position i straight to containers.get(i).
     */
    List containers;
    FavoriteAppContainerView favoriteContainer;
    private ContainerAdapter adapter = null;
    private boolean isLandscape = false;
    /**
     * Bound to the thread that constructs the view; every container receives this same handler.
     */
    private Handler handler = new SampleListViewHandler(this);
    private com.jalnevo.marshlauncher.gesture.FlingDetector gestureDetector;

    public SampleListView(Context context) {
        this(context, null);
    }

    public SampleListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SampleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        containers = new ArrayList();
        // True only when the saved sidebar style is exactly "full screen". It selects the cleanup
        // row's padding and is passed to several sections.
        boolean fullScreenSliding = TextUtils.equals(
                SettingsPreferences.getSideBarStyle(this.context),
                "full screen");

        // Created first but added near the end, so favorites appear as the sixth row, after recent
        // apps.
        favoriteContainer = new FavoriteAppContainerView(this.context, handler, fullScreenSliding);
        containers.add(new ShortcutContainerView(this.context, handler));
        containers.add(new PopularAppContainerView(this.context, handler));
        containers.add(new LOtoolsContainerView(this.context, handler, fullScreenSliding));
        CleanupToolView container = new CleanupToolView(this.context);

        // Only the left and right padding differ between the two styles; top and bottom use the
        // same dimensions.
        if (fullScreenSliding) {
            container.setPadding(
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left),
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right),
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
            );
        } else {
            container.setPadding(
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen),
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen),
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom)
            );
        }
        containers.add(container);
        containers.add(new RecentAppsContainerView(this.context, handler, fullScreenSliding));
        containers.add(favoriteContainer);
        containers.add(new SidebarSettingsContainerView(this.context, handler, fullScreenSliding));

        // Stored statically, so the last constructed list view sets it. It is null when the
        // telephony service or the permission to read it is missing.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager != null ? telephonyManager.getDeviceId() : null;
        } catch (SecurityException e) {
            deviceId = null;
        }
        // The list is complete before setAdapter, so the first layout already sees all seven rows.
        adapter = new ContainerAdapter(this);
        setAdapter(adapter);
        // 2 is Configuration.ORIENTATION_LANDSCAPE. It is read once here, so a later rotation does
        // not change isLandscape for this instance.
        isLandscape = this.context.getResources().getConfiguration().orientation == 2;
        gestureDetector = new com.jalnevo.marshlauncher.gesture.FlingDetector();
        gestureDetector.setListener(this);
    }

    public final void refreshContainers() {
        if (containers != null) {
            BaseContainer container;
            // The update clause runs after each next(), so onStart is called on every container in
            // list order; an empty list calls nothing.
            for (Iterator containers = this.containers.iterator(); containers.hasNext(); container.onStart()) {
                container = (BaseContainer) containers.next();
            }

            // Rows are rebuilt only in landscape: notifyDataSetChanged makes getView inflate fresh
            // rows and move each container into them.
            if (isLandscape) {
                if (adapter == null) {
                    adapter = new ContainerAdapter(this);
                }
                adapter.notifyDataSetChanged();
            }

        }
    }

    private float  touchStartX;
    private float  touchStartY;
    private boolean interceptedByChild;
    private boolean gestureStarted;
    /**
     * -1 means the slop has not been read yet; the paging touch slop is fetched on the first
     * ACTION_DOWN and then kept.
     */
    private int touchSlop = -1;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (touchSlop == -1) touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
                touchStartX = event.getX();
                touchStartY = event.getY();

                // Every touch restarts detection: the down event seeds the detector and both flags
                // are cleared.
                gestureDetector.addMovement(event);
                interceptedByChild = false;
                gestureStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (interceptedByChild || gestureStarted) {
                    // Do nothing
                } else {
                    int deltaX = (int) Math.abs (event.getX() - touchStartX);
                    int deltaY = (int) Math.abs ((event.getY() - touchStartY));

                    // The threshold is 40% of the slop, rounded. A slop of 40 px gives 16, so 20
                    // px sideways with 5 px vertical starts a gesture. 20 px on both axes sets
                    // interceptedByChild, and movement past the threshold only vertically leaves
                    // both flags unset for the next move.
                    int threshold = Math.round(0.4f * touchSlop);
                    boolean xPanned = deltaX > threshold;
                    boolean yPanned = deltaY > threshold;

                    if (!yPanned && xPanned) {
                        // Only this first qualifying move is passed to the detector before the
                        // release.
                        gestureDetector.addMovement(event);
                        gestureStarted = true;
                    } else if (yPanned && xPanned) {
                        interceptedByChild = true;
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up and cancel reach the detector only when a sideways gesture has started.
                if (gestureStarted) {
                    gestureDetector.processEvent(event, true);
                }
                break;
        }
        // Every event still goes to ListView, so scrolling and row clicks work whether or not a
        // fling is being tracked.
        return super.dispatchTouchEvent(event);
    }


    @Override
    public final void onFling(int i) {
        // A fling reported as 1 broadcasts ACTION_HIDE_OVERLAY, which SwitchService's receiver
        // handles by hiding the panel if it is shown; any other value is ignored.
        if (i == 1) {
            getContext().sendBroadcast(new Intent("com.jalnevo.toucher.ACTION_HIDE_OVERLAY"));
        }
    }

}
