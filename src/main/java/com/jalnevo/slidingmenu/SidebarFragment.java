/*
 * List fragment that builds the sidebar from container views and shows them through
 * SidebarAdapter. onCreate sets up the empty list and the context. onActivityCreated then fills
 * the list in row order and attaches the adapter. A single SidebarMessageHandler, created with the
 * fragment, is handed to every container that takes one. The bulk methods walk the list and call
 * one lifecycle method on each container.
 */
package com.jalnevo.slidingmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***
 * 侧边栏主页面
 */
public final class SidebarFragment extends ListFragment {

    Context context;
    /**
     * Raw list of BaseContainer views; its order is the order of the rows.
     */
    List containers;
    private SidebarAdapter adapter;
    /**
     * Read once from the configuration in onActivityCreated; refreshAdapter acts only while it is
     * true.
     */
    private boolean isLandscape;
    private Handler handler;
    /**
     * Kept in its own field as well as in the containers list.
     */
    FavoriteAppContainerView favoriteContainer;

    public SidebarFragment() {
        adapter = null;
        isLandscape = false;
        handler = new SidebarMessageHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        containers = new ArrayList();
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list, null);
        ListView listView = (ListView) view;
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Full-screen mode applies only when the stored style equals "full screen" exactly;
        // TextUtils.equals treats a null style as not full screen.
        boolean isFullScreen = TextUtils.equals(SettingsPreferences.getSideBarStyle(context), "full screen");
        favoriteContainer = new FavoriteAppContainerView(context, handler, isFullScreen);

        containers.add(new ShortcutContainerView(context, handler));
        containers.add(new PopularAppContainerView(context, handler));
        containers.add(new LOtoolsContainerView(context, handler, isFullScreen));

        // The cleanup view gets the same top and bottom padding in both styles; only its left and
        // right padding change.
        CleanupToolView cleanupToolView = new CleanupToolView(context);
        if (isFullScreen) {
            cleanupToolView.setPadding(getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left),
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right),
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom));
        } else {
            cleanupToolView.setPadding(getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_left_not_full_screen),
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_top),
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_right_not_full_screen),
                    getResources().getDimensionPixelOffset(R.dimen.sidebar_clean_padding_bottom));
        }
        containers.add(cleanupToolView);

        containers.add(new RecentAppsContainerView(context, handler, isFullScreen));
        containers.add(favoriteContainer);
        containers.add(new SidebarSettingsContainerView(context, handler, isFullScreen));
        adapter = new SidebarAdapter(this);
        setListAdapter(adapter);
        // Orientation is sampled only here; nothing else in this class updates isLandscape.
        Configuration config = context.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        refreshAdapter();
        getListView().setDivider(getResources().getDrawable(R.color.sidebar_divider));
        getListView().setDividerHeight(1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The for loop's update clause runs after each body step, so the call acts on the container
     * just fetched. Here every container's onResume runs, which for PopularAppContainerView
     * releases the camera.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (containers == null) {
            return;
        }
        BaseContainer localBaseContainer;
        for (Iterator iterator = containers.iterator(); iterator.hasNext(); localBaseContainer.onResume()) {
            localBaseContainer = (BaseContainer) iterator.next();
        }
    }

    public void pauseContainers() {
        if (containers == null) {
            return;
        }
        BaseContainer localBaseContainer;
        // Same loop shape as onDestroy, calling onStart on each container.
        for (Iterator iterator = containers.iterator(); iterator.hasNext(); localBaseContainer.onStart()) {
            localBaseContainer = (BaseContainer) iterator.next();
        }
    }

    public void resumeContainers() {
        if (containers == null) {
            return;
        }
        BaseContainer localBaseContainer;
        // Same loop shape, calling onStop on each container.
        for (Iterator iterator = containers.iterator(); iterator.hasNext(); localBaseContainer.onStop()) {
            localBaseContainer = (BaseContainer) iterator.next();
        }
    }

    /**
     * Does nothing unless isLandscape. It creates the adapter if needed, then notifies it so the
     * ListView rebinds every row.
     */
    public void refreshAdapter() {
        if (isLandscape) {
            if (adapter == null) {
                adapter = new SidebarAdapter(this);
            }
            adapter.notifyDataSetChanged();
        }
    }

}
