/*
 * Applies a batch of package installs, updates or removals to the launcher model and then passes
 * the results to the UI callbacks. Each branch records its changes in model.pendingChanges and
 * logs analytics events. The pending lists are then copied out and cleared. Follow-up tasks are
 * posted only when callbacks are registered, and each of those tasks is given the callbacks
 * captured at that moment.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.stats.AdManager;
import com.jalnevo.ad.BatMobiAdService;
import com.jalnevo.marshlauncher.data.FavoriteStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class PackageChangeTask implements Runnable {
	/**
	 * In run, 1 adds, 2 updates and 3 removes packages. Any other value skips straight to flushing
	 * the pending changes.
	 */
	int action;
	final LauncherModel model;
	String[] packageNames;

	public PackageChangeTask(LauncherModel model, int action,
			String[] packageNames) {
		this.model = model;
		this.action = action;
		this.packageNames = packageNames;
	}

	@Override
	public final void run() {
		LauncherApp app = model.app;
		Context appContext = LauncherApp.getAppContext();

		int count = packageNames.length;
		switch (action) {
		case 2:
			for (int i = 0; i < count; i++) {
				model.pendingChanges.updatePackage(appContext,
						packageNames[i]);
				IconCacheHelper.remove(model.app.getIconCache(),
						packageNames[i]);
			}
			break;
		case 1:
			List<String> purchasedAdApps = BatMobiAdService
					.getCachedAppIds();
			for (int i = 0; i < count; i++) {
				model.pendingChanges.addPackage(appContext,
						packageNames[i]);
				AdManager.getInstance(appContext).reportInstall(
						packageNames[i]);
				// An install of a package listed among the cached ad apps logs an extra event
				// tagged with the package name, in addition to the general install count.
				if (purchasedAdApps.contains(packageNames[i])) {
					Map<String, String> adAppMap = new HashMap<String, String>();
					adAppMap.put("type", packageNames[i]);
					ActivityTracker.logEvent(appContext,
							"install_ad_app_number", adAppMap);
				}
				ActivityTracker.logEvent(appContext, "install_app_number");
				model.notifyPackageChanged(model.actionType, appContext,
						packageNames[i], model.pendingChanges.addedItems, i);
			}
			break;
		case 3:
			List<String> adCachedPackageName = BatMobiAdService
					.getCachedAppIds();

			for (int i = 0; i < count; i++) {
				model.pendingChanges
						.removePackage(packageNames[i]);
				IconCacheHelper.remove(model.app.getIconCache(),
						packageNames[i]);
				FavoriteStore.getInstance(appContext).removeAsync(
						packageNames[i]);
				if (adCachedPackageName.contains(packageNames[i])) {
					Map<String, String> adAppMap = new HashMap<String, String>();
					adAppMap.put("type", packageNames[i]);
					ActivityTracker.logEvent(appContext,
							"uninstall_ad_app_number", adAppMap);
				}
				ActivityTracker.logEvent(appContext, "uninstall_app_number");
				model.notifyPackageChanged(model.actionType, appContext,
						packageNames[i], null, i);
			}
			break;

		}

		// The added and removed copies stay null when nothing is pending, which makes the binding
		// steps below skip. The modified copy is always a list, so isEmpty can be tested on it.
		ArrayList<AppInfo> addedFinal = null;
		ArrayList<AppInfo> removedFinal = null;
		ArrayList<AppInfo> modifiedFinal = new ArrayList<AppInfo>();

		if (model.pendingChanges.addedItems.size() > 0) {
			// Each list is copied before it is cleared, so the posted tasks keep their data while
			// pendingChanges is free to collect the next batch.
			addedFinal = new ArrayList<AppInfo>(
					model.pendingChanges.addedItems);
			model.pendingChanges.addedItems.clear();
		}
		if (model.pendingChanges.removedItems.size() > 0) {
			removedFinal = new ArrayList<AppInfo>(
					model.pendingChanges.removedItems);
			model.pendingChanges.removedItems.clear();
		}
		if (model.pendingChanges.updatedItems.size() > 0) {
			modifiedFinal.addAll(model.pendingChanges.updatedItems);
			model.pendingChanges.updatedItems.clear();
		}

		Callbacks myCallbacks;
		if (model.callbacks == null) {
			myCallbacks = null;
		} else {
			myCallbacks = model.callbacks.get();
		}

		// If no callbacks are registered, the copies are discarded; the pending lists have already
		// been cleared.
		if (myCallbacks != null) {

			if (addedFinal != null) {
				final LauncherProvider provider = LauncherApp.getProvider();
				ArrayList<AppInfo> gameAppsList = new ArrayList<AppInfo>();
				List<String> gameAppIds = BatMobiAdService.getGameAppIds();
				for (Iterator<AppInfo> iterator = addedFinal.iterator(); iterator
						.hasNext();) {
					AppInfo info = iterator.next();
					String appPackageName = info.componentName
							.getPackageName();
					// An added app is tagged as a game when its package matches a game app id, or
					// otherwise when the provider reports that package.
					for (String appId : gameAppIds) {
						if (appId.equals(appPackageName)) {
							info.category = "game";
							gameAppsList.add(info);
							break;
						}
					}
					// The check requires that the app is not already in the list and that the
					// provider is not null before calling containsPackage. Short-circuiting means
					// containsPackage is never called on a null provider.
					if (!(gameAppsList.contains(info) || provider == null)
							&& provider
									.containsPackage(appPackageName)) {
						info.category = "game";
						gameAppsList.add(info);
					}
				}

				Callbacks cb;
				if (model.callbacks == null) {
					cb = null;
				} else {
					cb = model.callbacks.get();
				}
				// When games are not grouped, only the game subset is passed as the first list.
				// When they are grouped, a copy of all added apps is passed instead.
				if (!AppsCustomizePagedView.groupGames)
					model.bindAppsAdded(appContext, gameAppsList, cb,
							addedFinal);
				else
					model.bindAppsAdded(appContext, new ArrayList<AppInfo>(
							addedFinal), cb, addedFinal);
			}
			if (removedFinal != null) {

				for (Iterator<AppInfo> iterator = removedFinal.iterator(); iterator
						.hasNext();) {
					AppInfo info = (AppInfo) iterator.next();

					ArrayList<AppEntry2> itemInfos = LauncherModel
							.findItemsByComponent(model,
									info.componentName);

					// Model entries of type AppInfo2 take the removed app's title and are written
					// back; other entries are left unchanged.
					for (Object itemObj : itemInfos) {
						if (LauncherModel.isAppInfo2(itemObj)) {
							AppInfo2 itemInfo = (AppInfo2) itemObj;
							itemInfo.title = info.title.toString();
							LauncherModel.updateItem(appContext, itemInfo);
						}

					}
				}

				// Because the task is given the callbacks captured above, the UI sees this removal
				// only if those callbacks are still current when the task runs.
				Runnable r = new RemoveItemsTask(this, myCallbacks,
						removedFinal);
				model.handler.post(r);

			}
			// Runs for every uninstall, even when nothing was removed, and for any other action
			// that produced updates. removedComponentNames holds package names in both cases.
			if ((action == 3)
					|| (!modifiedFinal.isEmpty())) {
				boolean isUninstall = action == 3;
				ArrayList<String> removedComponentNames = new ArrayList<String>(
						Arrays.asList(packageNames));
				if (isUninstall) {
					for (String packageName : removedComponentNames) {
						ArrayList<AppEntry2> removedItemInfos = LauncherModel
								.findItemsByPackage(model,
										packageName);
						for (Object itemObj : removedItemInfos) {
							LauncherModel.deleteItem(appContext,
									(AppEntry2) itemObj);
						}
					}
					SharedPreferences prefs = appContext
							.getSharedPreferences("com.jalnevo.prefs",
									Context.MODE_PRIVATE);
					InstallShortcutReceiver.saveInstalledPackages(prefs,
							removedComponentNames);
				} else {
					// For updates, the stored entries matching each updated component are deleted,
					// and the updated infos then go to UpdateItemsTask.
					for (AppInfo info : modifiedFinal) {
						ArrayList<AppEntry2> removedItemInfos = LauncherModel
								.findItemsByComponent(model,
										info.componentName);
						for (Object itemObj : removedItemInfos) {
							LauncherModel.deleteItem(appContext,
									(AppEntry2) itemObj);
						}
					}
				}
				model.handler.post(new UpdateItemsTask(this, myCallbacks,
						removedComponentNames, modifiedFinal, isUninstall));
			}
			// The full app list is reloaded 2000 ms later on the main looper, independently of
			// model.handler.
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.postDelayed(new ReloadItemsTask(this, appContext,
					myCallbacks), 2000);

			model.bindAllApps(appContext, myCallbacks, Build.VERSION.SDK_INT < 17);
			// Posted last to model.handler, so it runs after the removal and update tasks queued
			// above.
			model.handler.post(new CallbackCheckTask(this, myCallbacks));
		}
	}
}
