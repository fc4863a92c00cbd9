/*
 * Loads the model once on the thread it runs on and hands the results to the main thread in steps
 * posted to model.mainHandler, which runs them in posting order. run loads the desktop, posts its
 * bind steps, then blocks in waitForIdle until markLoadStepFinished or stopLocked has run, and
 * only then loads the apps and posts their delivery and a ModelNotifyRunnable. Each posted step
 * carries the callbacks captured when posting; tryGetCallbacks yields null once the loader is
 * stopped or those callbacks were replaced. The stopped flag is checked between steps, so a stop
 * skips what is left.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.os.SystemClock;

import com.jalnevo.marshlauncher.sort.AppFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * One load of the model, run on the loader thread: the desktop items from the provider, then the
 * launchable apps, each bound to the callbacks on the main thread through the Bind and Deliver
 * runnables. A loader that was stopped, or whose callbacks were replaced, binds nothing more.
 */
final class AppsLoader implements Runnable {
    /** Items bound per main-thread message. */
    private static final int ITEMS_CHUNK = 6;

    final LauncherModel model;
    private final Context context;
    private final boolean isLaunching;
    /**
     * Set only by stopLocked under this object's monitor; run checks it between steps and
     * tryGetCallbacks refuses callbacks once it is set.
     */
    private boolean stopped;
    private boolean loadAndBindStepFinished;

    AppsLoader(LauncherModel model, Context context, boolean isLaunching) {
        this.model = model;
        this.context = context;
        this.isLaunching = isLaunching;
    }

    boolean isLaunching() {
        return isLaunching;
    }

    @Override
    public final void run() {
        // If the loader is stopped while the desktop loads, neither the desktop nor the app steps
        // are posted.
        model.loadWorkspace(context, false);
        if (stopped) {
            return;
        }
        bindWorkspace();
        // The apps wait until the main thread has run the desktop bind.
        waitForIdle();
        if (stopped) {
            return;
        }
        // ModelNotifyRunnable is posted after the app delivery posted here, so the main thread
        // runs it after that delivery.
        loadAndBindAllApps();
        model.mainHandler.post(new ModelNotifyRunnable(model));
    }

    private void waitForIdle() {
        synchronized (this) {
            // The marker is queued behind every desktop step already posted; the loop ends once
            // markLoadStepFinished has set the flag or stopLocked has run.
            model.mainHandler.post(new NotifyWaiterRunnable(this));
            while (!stopped && !loadAndBindStepFinished) {
                try {
                    // wait releases the monitor so stopLocked can enter and notify; the one-second
                    // timeout rechecks both flags, which matters because markLoadStepFinished sets
                    // its flag without notifying. Interrupts are swallowed and the loop goes on.
                    wait(1000);
                } catch (InterruptedException ex) {
                    // ignore
                }
            }
        }
    }

    void stopLocked() {
        synchronized (this) {
            stopped = true;
            notify();
        }
    }

    /** The callbacks, if this loader still runs and they are still the model's current ones. */
    AppsPageCallbacks tryGetCallbacks(AppsPageCallbacks oldCallbacks) {
        // Null when stopped, when the model holds no weak reference, when that reference was
        // cleared, or when the current callbacks are not the very object captured at posting (an
        // identity check).
        synchronized (model.lock) {
            if (stopped || model.callbacks == null) {
                return null;
            }
            AppsPageCallbacks callbacks = model.callbacks.get();
            if (callbacks != oldCallbacks || callbacks == null) {
                return null;
            }
            return callbacks;
        }
    }

    void markLoadStepFinished() {
        loadAndBindStepFinished = true;
    }

    void markBindingFinished() {
        model.workspaceBound = true;
    }

    private void bindWorkspace() {
        // Captured once so each posted step can tell later whether the launcher was replaced; with
        // no callbacks nothing is bound, though the desktop was still loaded.
        final AppsPageCallbacks oldCallbacks = model.callbacks == null ? null : model.callbacks.get();
        if (oldCallbacks == null) {
            return;
        }
        final ArrayList<AppEntry2> items = new ArrayList<AppEntry2>();
        final ArrayList<LauncherAppWidgetInfo> widgets = new ArrayList<LauncherAppWidgetInfo>();
        final HashMap<Long, AppEntry> folders = new HashMap<Long, AppEntry>();
        final ArrayList<Long> screenIds = new ArrayList<Long>();
        // The lists are copied under dataLock, so sorting and the posted steps use lists that
        // later adds or removes in the model do not change.
        synchronized (LauncherModel.dataLock) {
            items.addAll(LauncherModel.desktopItems);
            widgets.addAll(LauncherModel.appWidgets);
            folders.putAll(LauncherModel.folders);
            screenIds.addAll(LauncherModel.screenOrder);
        }
        // Dock items first, then the desktop; within each by screen and cell.
        Collections.sort(items, new ItemIdComparator(this));
        // Collections.sort is stable, so this position sort decides the order and items it ranks
        // equal keep the id order of the sort before.
        Collections.sort(items, new ItemPositionComparator2(this, LauncherApp.getInstance().getDeviceProfile()));
        Collections.sort(widgets, new ItemIdComparator(this));

        model.mainHandler.post(new BindFinishRunnable(this, oldCallbacks));
        model.mainHandler.post(new BindScreensRunnable(this, oldCallbacks, screenIds));
        model.mainHandler.post(new BindIndexRunnable(this, oldCallbacks, 0));
        // Items go out six per post: 14 items give posts for 0..5, 6..11 and 12..13 (count 2); an
        // empty list posts nothing.
        for (int i = 0; i < items.size(); i += ITEMS_CHUNK) {
            int count = Math.min(ITEMS_CHUNK, items.size() - i);
            model.mainHandler.post(new BindRangeRunnable(this, oldCallbacks, items, i, count));
        }
        if (!folders.isEmpty()) {
            model.mainHandler.post(new BindMapRunnable(this, oldCallbacks, folders));
        }
        ArrayList<LauncherAppWidgetInfo> boundWidgets = new ArrayList<LauncherAppWidgetInfo>();
        for (LauncherAppWidgetInfo widget : widgets) {
            // A widget with itemType 4 and no providerInfo gets a post of its own; all the others
            // go in one batch posted after them.
            if (widget.itemType == 4 && widget.providerInfo == null) {
                model.mainHandler.post(new BindItemRunnable2(this, oldCallbacks, widget));
            } else {
                boundWidgets.add(widget);
            }
        }
        if (!boundWidgets.isEmpty()) {
            model.mainHandler.post(new BindItemsRunnable(this, oldCallbacks, boundWidgets));
        }
        // Posted last, so it runs after every desktop step above; it carries the uptime at
        // posting.
        model.mainHandler.post(new SetFlagRunnable(this, oldCallbacks, true, SystemClock.uptimeMillis()));
    }

    private void loadAndBindAllApps() {
        final AppsPageCallbacks oldCallbacks = model.callbacks == null ? null : model.callbacks.get();
        ArrayList<AppInfo> apps = LauncherModel.loadAllApps(context);
        AppGroupModel list = model.allAppsList;
        // The model's lists are reset and refilled under dataLock even when no launcher is
        // attached.
        synchronized (LauncherModel.dataLock) {
            list.allApps.clear();
            list.addedApps.clear();
            list.hiddenApps.clear();
            list.refreshedApps.clear();
            list.allApps.addAll(apps);
        }
        if (oldCallbacks == null) {
            return;
        }
        AppFilter filter = model.filterProvider.getFilter();
        ArrayList<AppInfo> added = new ArrayList<AppInfo>(apps);
        if (filter != null) {
            model.mainHandler.post(new DeliverFilterRunnable(this, oldCallbacks, added, filter));
        } else {
            model.mainHandler.post(new DeliverItemsRunnable(this, oldCallbacks, added));
        }
        // Only reached when callbacks existed, and set as soon as the delivery is posted, before
        // the main thread has run it.
        model.appsLoaded = true;
    }

    /** Hands the screen ids to the launcher, if it is still the current one. */
    private static final class BindScreensRunnable implements Runnable {
        private final AppsLoader owner;
        private final AppsPageCallbacks callbacks;
        private final ArrayList<Long> screenIds;

        BindScreensRunnable(AppsLoader owner, AppsPageCallbacks callbacks, ArrayList<Long> screenIds) {
            this.owner = owner;
            this.callbacks = callbacks;
            this.screenIds = screenIds;
        }

        @Override
        public void run() {
            // Rechecked when the step runs, since the loader may have stopped or the callbacks
            // been replaced after posting. The cast needs the current callbacks to implement
            // Callbacks; another AppsPageCallbacks would throw ClassCastException.
            AppsPageCallbacks current = owner.tryGetCallbacks(callbacks);
            if (current != null) {
                ((Callbacks) current).bindScreens(screenIds);
            }
        }
    }
}
