/*
 * Shows recommended apps that are not installed, read from a cached config or from a bundled raw
 * JSON resource. reloadItems splits the parsed items into topItems for the header pager and
 * allItems for the list, PicksAdapter renders both, and openItem launches an item's market URL.
 * While the window has focus, a RefreshThread broadcasts a top-item update every three seconds to
 * the registered PicksUpdateReceiver. The running flag is shared with that thread and ends its
 * loop. Each creation also advances a saved counter that picks the pager's start page.
 */
package com.jalnevo.lowidget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.config.AppPicksConfigService;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicksShowAllActivity extends Activity { 

	protected LayoutInflater inflater;
	ArrayList allItems, topItems;
	PicksAdapter adapter;
	/**
	 * Holds the stored value from before this launch's increment; PicksAdapter takes it modulo the
	 * top item count.
	 */
	int topTagCount;
	int displayWidth;
	int displayHeight;
	PicksFirstView firstView;
	/**
	 * Shared with RefreshThread, whose loop runs only while this is true.
	 */
	boolean running;

	private Thread refreshThread;
	/**
	 * Taken from the "extra_switch_create" extra, with 100 as the default; ItemClickListener
	 * records no event when it is 101.
	 */
	int switchCreate = 100;
	BroadcastReceiver updateReceiver =new PicksUpdateReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater factory = LayoutInflater.from(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		switchCreate = getIntent().getIntExtra("extra_switch_create", 100);
		View view = factory.inflate(R.layout.activity_picks_showall, null);
		ListView listView = (ListView) view.findViewById(R.id.picks_list);

		// One receiver is registered with two filters so it gets both actions; the single
		// unregister in onDestroy removes both registrations.
		registerReceiver(updateReceiver,
				new IntentFilter("com.jalnevo.ACTION_UPDATE_APP_PICKS"));
		registerReceiver(updateReceiver,
                new IntentFilter("com.jalnevo.ACTION_UPDATE_PICKS_TOP_ITEM"));
		AppPicksConfigService.requestPicksUpdate(this, false);

		// Items must be loaded before the adapter is created, because getCount reads allItems.
		reloadItems();

		// Reads the counter and commits it plus one, so reading 4 stores 5 and the next launch
		// starts one page further.
		topTagCount = PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("pref_picks_toptag_count", 0);
		PreferenceManager.getDefaultSharedPreferences(this)
				.edit().putInt("pref_picks_toptag_count", topTagCount + 1)
				.commit();

		displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		displayHeight = getWindowManager().getDefaultDisplay().getHeight();

		adapter = new PicksAdapter(this, this);
		listView.setAdapter(adapter);

		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b_2.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b_2.a(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
		stopRefresh();
	}
	
	/**
	 * Replaces allItems with a fresh load and rebuilds topItems. loadItems puts top items first,
	 * so the kept top item sits at position 0, where the adapter draws the pager. For example, T1,
	 * T2, N1 gives topItems [T1, T2] and allItems [T1, N1].
	 */
	final void reloadItems() {
		if (this.allItems != null) {
			this.allItems.clear();
			this.allItems = null;
		}

		this.allItems = loadItems(this);

		if (allItems != null) {
			ArrayList tempAllItems = new ArrayList();
			tempAllItems.addAll(allItems);

			if (topItems == null) {
				topItems = new ArrayList();
			} else {
				topItems.clear();
			}

			// the first top item stays in the list, the others are only shown in the pager
			boolean leaveFirst = true;
			Iterator it = tempAllItems.iterator();
			while (it.hasNext()) {
				PicksItem item = (PicksItem) it.next();
				if (item.topTag) {
					topItems.add(item);
					if (leaveFirst) {
						leaveFirst = false;
					} else {
						allItems.remove(item);
					}
				}
			}
		}
	}
	
	/**
	 * Parses the "picks" array and skips packages that are already installed. Top-tagged items are
	 * inserted in order ahead of the rest, so JSON order N1, T1, N2, T2 gives T1, T2, N1, N2. The
	 * raw resource is used only when reading the cached config throws. A parse error stops the
	 * loop and returns the items read so far.
	 */
	private static ArrayList loadItems(Context context) {
		JSONArray jitems;
		JSONObject obj;
		PicksItem item;
		String json;
		ArrayList items = new ArrayList();
		try {
			json = AppPicksConfigService.readCachedConfig();
		} catch (Exception e) {
			json = readConfigJson(context);
		}

		if (json != null) {
			try {
				jitems = (new JSONObject(json)).getJSONArray("picks");
				int topTagCount = 0;
				for (int i = 0; i < jitems.length(); i++) {
					obj = jitems.getJSONObject(i);

					item = new PicksItem();
					item.packageName = obj.optString("pkg_name");
					if (!PackageUtils.isInstalled(context, item.packageName)) {
						item.title = obj.optString("title");
						item.summary = obj.optString("summary");
						item.iconPath = AppPicksConfigService
								.getIconPath(item.packageName);
						item.iconUrl = obj.optString("icon");
						item.defaultIconUrl = obj.optString("icon_default");
						item.marketUrl = obj.optString("market_url");
						item.topTag = obj.optInt("top_tag") == 1;
						item.iconChanged = obj.optInt("is_icon_changed") == 1;
						if (item.topTag) {
							items.add(topTagCount, item);
							topTagCount++;
						} else {
							items.add(item);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return items;
	}
	
	/**
	 * Reads the resource in one read sized by available(), and returns null when nothing is read
	 * or an IOException occurs.
	 */
	private static String readConfigJson(Context context) {
		String config = null;
		InputStream inputStream = context.getResources().openRawResource(R.raw.app_picks_config);
		try {
			byte[] buffer = new byte[inputStream.available()];
			int len = inputStream.read(buffer);
			if (len > 0) {
				config = new String(buffer, 0, len).trim();
			}
		} catch (IOException ex) {
			// ignore
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				// ignore
			}
		}
		return config;
	}

	@Override
	public void onAttachedToWindow() {
		startRefresh();
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		stopRefresh();
		super.onDetachedFromWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			startRefresh();
		} else {
			stopRefresh();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * The running flag stops a second thread from starting when attach and focus both call this.
	 */
	private void startRefresh() {
		if (!running) {
			refreshThread = new RefreshThread(this);
			refreshThread.start();
			running = true;
		}
	}

	/**
	 * The interrupt cuts the thread's sleep short, so it may still send one broadcast before it
	 * sees running as false.
	 */
	private void stopRefresh() {
		if (running) {
			if (refreshThread != null && refreshThread.isAlive()) {
				refreshThread.interrupt();
			}
			running = false;
		}
	}
	
	/**
	 * Any failure of the first start is retried with FLAG_ACTIVITY_NEW_TASK, which lets a
	 * non-activity context start it. The method returns false only when the retry throws
	 * ActivityNotFoundException.
	 */
	private static boolean launchIntent(Context context, Intent intent) {
		try {
			try {
				context.startActivity(intent);
				Launcher.recordLaunch(context);
			} catch (Exception e) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				Launcher.recordLaunch(context);
			}
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
	
	static void openItem(Context context, PicksItem item) {
		// Both branches view marketUrl with ACTION_VIEW, and the launch result is ignored.
		if (item.marketUrl.contains("play.google.com")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(item.marketUrl));
			intent.setPackage(null);
			launchIntent(context, intent);
		} else {
			launchIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(item.marketUrl)));
		}
	}
}
