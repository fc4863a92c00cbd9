/*
 * Adds new app entries to the database and workspace on a background thread. It loads the current
 * screen ids in order, then handles each item under dataLock. Game entries go into the first game
 * boost folder, and other entries not already present as shortcuts get a free workspace cell, with
 * new screens created when no cell is found. Afterwards it rebinds the screens and, if anything
 * was added or extra items were given, posts a WorkspaceBindCallback to the main thread with the
 * added items, the new screen ids and the extras.
 */
package com.jalnevo.marshlauncher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

final class WorkspaceAddTask implements Runnable {
    final LauncherModel model;
    private final Context context;
    private final ArrayList items;
    private final ArrayList extraItems;
    private final AppsPageCallbacks callback;

    WorkspaceAddTask(final LauncherModel model, final Context context, final ArrayList items, final ArrayList extraItems, final AppsPageCallbacks callback) {
        this.model = model;
        this.context = context;
        this.items = items;
        this.extraItems = extraItems;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final ArrayList appsAdded = new ArrayList();
        final ArrayList newScreenIds = new ArrayList();
        final ArrayList currentScreenIds = new ArrayList();

        TreeMap orderedScreenIds = LauncherModel.loadScreenIds(context);

        // The TreeMap is keyed by screen rank, so iterating its keys yields screen ids in display
        // order.
        for (Integer i : (Set<Integer>) orderedScreenIds.keySet()) {
            long screenId = (Long) orderedScreenIds.get(i);
            currentScreenIds.add(screenId);
        }

        synchronized (LauncherModel.dataLock) {
            for (AppEntry2 item : (ArrayList<AppEntry2>) items) {
                if (item == null) {
                    continue;
                }

                final String title = item.title.toString();
                final Intent intent = item.getIntent();

                // Game entries skip the duplicate-shortcut check and are filed into a folder
                // instead of onto a screen.
                if (item instanceof AppEntry && "game".equals(((AppEntry) item).category)) {
                    final AppInfo2 appInfo;

                    if (item instanceof AppEntry) {
                        appInfo = ((AppEntry) item).toAppInfo2();
                    } else {
                        appInfo = (AppInfo2) item;
                    }
                     
                    //add the game shortcut into game boost folder
                    long[] boostIds = SettingsPreferences.getGameBoostIds(context);

                    // With no game boost folder id stored, the game entry is not added anywhere.
                    if (boostIds.length > 0) {
                        LauncherProvider provider = LauncherApp.getProvider();
                        // Only the first stored boost id is used as the target folder.
                        long folderId = boostIds[0];
                        ContentValues values = new ContentValues();
                        values.put("title", title);
                        values.put("container", Long.valueOf(folderId));
                        values.put("spanX", Integer.valueOf(1));
                        values.put("spanY", Integer.valueOf(1));
                        values.put("intent", intent.toUri(0));
                        values.put("itemType", Integer.valueOf(1));
                        values.put("_id", Long.valueOf(provider.generateId()));

                        // The entry is stored with container folderId, screen 0 and cell 0, 0.
                        LauncherModel.addItemToDatabase(context, appInfo, folderId, 0L, 0, 0);
                        // container and itemType are set on the original item, while appsAdded
                        // receives the converted AppInfo2.
                        item.container = folderId;
                        item.itemType = 1;
                        appsAdded.add(appInfo);
                    }
                } else {
                	
                	// An item already present as a shortcut with the same title and intent is
                	// skipped.
                	boolean bsShortCut = LauncherModel.containsShortcut(context, title, intent);
                	if (!bsShortCut) {
                		
                        int screen = 0;
                        try {
    						// The search starts at screen 0 when no screens exist and at screen 1
    						// otherwise.
    						if (currentScreenIds.isEmpty()) {
    							screen = 0;
    						} else {
    							screen=1;
    						}
    					} catch (Exception e) {
    					}							

                        // findSpace returns a pair of screen id and an int[] cell, or null when it
                        // finds no free cell.
                        Pair coords = LauncherModel.findSpace(context, screen, currentScreenIds);

                        if (coords == null) {
                            LauncherProvider provider = LauncherApp.getProvider();

                            int total = screen + 1;
                            // Adds at least one screen, or as many as needed to reach index
                            // screen. With no current screens, screen is 0, total is 1 and N is 1.
                            // With three screens, screen is 1, total is 2, and max(1, -1) gives 1.
                            final int N = Math.max(1, total - currentScreenIds.size());

                            // Create new screens for the missing items
                            if (provider != null) {
                                // Each new id goes into the working list, so the retry below can
                                // use it, and into newScreenIds, so the bind callback receives it.
                                for (int i = N; i > 0; --i) {
                                    long screenId = provider.generateRowId();
                                    currentScreenIds.add(screenId);
                                    newScreenIds.add(screenId);
                                }
                            }
                            coords = LauncherModel.findSpace(context, screen, currentScreenIds);
                        }

                        // If there is still no space, the whole task stops here with no rebind and
                        // no callback, although earlier items are already in the database.
                        if (coords == null) {
                            return;
                        }

                        final AppInfo2 appInfo;

                        if (item instanceof AppInfo2) {
                            appInfo = (AppInfo2) item;
                        } else if (item instanceof AppEntry) {
                            appInfo = ((AppEntry) item).toAppInfo2();
                        } else {
                            // Only AppInfo2 and AppEntry items can be placed on the workspace.
                            throw new RuntimeException("Unexpected info type");
                        }

                        // An entry with an explicit component becomes itemType 0, and its icon
                        // reference is cleared.
                        if (appInfo.intent.getComponent() != null) {
                            appInfo.itemType = 0;
                            appInfo.icon = null;
                        }

                        // Stored with the fixed container value -100L, the screen id from
                        // coords.first, and the x and y cell from coords.second.
                        LauncherModel.addItemToDatabase(context, appInfo, -100L, ((Long) coords.first).longValue(),
                                ((int[]) (int[]) coords.second)[0], ((int[]) (int[]) coords.second)[1]);
                        appsAdded.add(appInfo);
                    }
                }
            }
        }

        // Screens are rebound from the working list, which includes any screens created above.
        model.bindScreens(context, currentScreenIds);

        boolean haveAdded = false;	
        boolean haveExtra = true;
        try {
    		if(appsAdded.isEmpty()) {
    			haveAdded = false;
			} else {
				haveAdded = true;
			}
		} catch (Exception e) {
		}						
        
        
        
        // haveExtra starts true. If extraItems is null, isEmpty throws, the catch keeps it true,
        // and the callback is still posted.
        try {
    		if(extraItems.isEmpty()) {
    			haveExtra = false;
			} else {
				haveExtra = true;
			}			
		} catch (Exception e) {
		}
		if ((haveAdded || haveExtra)) {

            // The callback checks again on the main thread that the callbacks object is still
            // current before binding.
            LauncherModel.runOnMainThread(model, new WorkspaceBindCallback(this, this.callback, appsAdded, newScreenIds, extraItems));
        }
    }
}
