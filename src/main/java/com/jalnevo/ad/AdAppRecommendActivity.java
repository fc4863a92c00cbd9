/*
 * Shows a list of recommended apps built from three sources: cached YeahMobi offers, BatMobi ads,
 * and a picks JSON config. The config is read from a cache, or from a raw resource when the cache
 * is unavailable. Packages that have a launcher activity on the device are removed from the list.
 * Static helpers open a pick's link by first mapping it through stored "key;;value" redirects.
 * Store links are sent to the Play Store app when it is present. Other links go to the first
 * activity that resolves them. For non-store ads, openAd runs a RedirectTask behind a progress
 * dialog, with a 5000 ms timeout task.
 */
package com.jalnevo.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.j;
import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.LauncherApplication;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.theme.store.config.AppPicksConfigService;
import com.jalnevo.stats.AdLinkOpener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdAppRecommendActivity extends Activity {
	/**
	 * Stays 100 when the launching intent has no "extra_switch_create".
	 */
	int switchCreate = 100;

	String channel = "";
	String cachedConfig = "";

	protected LayoutInflater inflater;

	/**
	 * Filled from the cache only when the cache is fresh. When it is stale, a sync is started and
	 * this list stays empty for this refresh.
	 */
	ArrayList yeahMobiPicks = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picks_showall);
		getIntent();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		switchCreate = getIntent().getIntExtra("extra_switch_create", 100);


		ListView clearListView = (ListView) findViewById(R.id.picks_list);
		// One receiver is registered for two actions. A single unregisterReceiver in onDestroy
		// removes both registrations.
		registerReceiver(updateReceiver, new IntentFilter("com.jalnevo.ACTION_UPDATE_APP_PICKS"));
		registerReceiver(updateReceiver, new IntentFilter("com.ljh.YEAH_UPDATE_ACTION"));

		channel = DeviceInfo.getUserAgent(this);
		AppPicksConfigService.requestPicksUpdateWithAgent(this, channel);

		// ad
		if (BatMobiAdService.shouldReloadAds(this)) {
			BatMobiAdService.startAdLoad(this, channel);
		}
		if (YeahMobiService.isCacheStale(getApplicationContext())) {
			YeahMobiService.startSync(getApplicationContext());
		} else {
			try {
				yeahMobiPicks = YeahMobiService.loadCachedOffers(getApplicationContext());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Builds recommendations before the adapter is created and attached.
		refreshPicks();
		adapter = new AppPicksAdapter(this, this);
		clearListView.setAdapter(adapter);

		cachedConfig = ((LauncherApplication) LauncherApplication.getInstance()).getAdId();
		// A missing ad id is fetched on a background thread, so onCreate does not block on it.
		if (cachedConfig == null) {
			new Thread(new AdIdFetcher(this)).start();
		}
		ActivityTracker.initialize(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the field after unregistering ensures unregisterReceiver is called at most once
		// for this receiver.
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

	AppPicksAdapter adapter;
	ArrayList recommendations;
	BroadcastReceiver updateReceiver = new AppPicksReceiver(this);

	/**
	 * Order in the list: YeahMobi offers, then BatMobi ads, then config picks. After that,
	 * installed apps are filtered out.
	 */
	final void refreshPicks() {
		if (recommendations != null) {
			recommendations.clear();
			recommendations = null;
		}
		recommendations = new ArrayList();
		recommendations.addAll(yeahMobiPicks);
		recommendations.addAll(loadBatMobiPicks(this));

		try {
			loadPicks(this, recommendations);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// remove installed
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		final PackageManager packageManager = getPackageManager();
		final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo info : list) {
			String packageName = info.activityInfo.packageName;
			if (packageName != null) {
				// Each launcher activity removes at most the first pick with its package. The
				// break also stops the loop from continuing over indices that shifted after the
				// removal.
				for (int i = 0; i < recommendations.size(); i++) {
					AppPick pick = (AppPick) recommendations.get(i);
					String pkg = pick.packageName;
					if (packageName.equals(pkg)) {
						recommendations.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Returns an empty list when there is no cached BatMobi config, or when reading or parsing it
	 * throws.
	 */
	public static ArrayList loadBatMobiPicks(final Context context) {
		ArrayList allPicks = new ArrayList();
		String batMobiAdConfig = null;
		try {
			batMobiAdConfig = BatMobiAdService.getCachedAdConfig();
		} catch (Exception e) {
		}
		if (batMobiAdConfig != null) {
			try {

				HashMap redirectMap = new HashMap();
				Set redirectSet = BatMobiAdService.getRedirects(context);
				if (redirectSet != null) {
					Iterator it = redirectSet.iterator();
					while (it.hasNext()) {
						String redirect = (String) it.next();
						// "a;;b" maps a to b. A string without the separator, or with more than
						// one separator, is skipped because it does not split into exactly two
						// parts.
						String[] str = redirect.split(";;");
						if (str.length == 2) {
							redirectMap.put(str[0], str[1]);
						}
					}
				}
				BatMobiAdService.parseAds(allPicks, new JSONObject(batMobiAdConfig), redirectMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return allPicks;
	}


	public static void loadPicks(final Context context, final ArrayList picks) throws JSONException {
		String configStr = null;
		try {
			// An exception or a null result from the cache both fall back to the bundled raw
			// config.
			configStr = AppPicksConfigService.readCachedConfig();
		} catch (Exception e) {
			configStr = readRawConfig(context);
		}

		if (configStr == null) {
			configStr = readRawConfig(context);
		}

		if (configStr != null) {
			// A malformed config, or one without a "picks" array, throws a JSONException to the
			// caller. refreshPicks catches it and keeps the picks it already has.
			parsePicks(context, picks, new JSONObject(configStr));
		}
	}

	private static void parsePicks(final Context context, final ArrayList picks, final JSONObject root) throws JSONException {
		JSONArray array = root.getJSONArray("picks");

		for (int i = 0; i < array.length(); i++) {
			JSONObject appObj = array.getJSONObject(i);
			AppPick p = new AppPick();

			p.packageName = appObj.optString("pkg_name");

			// Installed packages are skipped here by name, before refreshPicks filters by launcher
			// activity.
			if (com.jalnevo.marshlauncher.util.PackageUtils.isPackageInstalled(context, p.packageName)) {
				continue;
			}

			p.title = appObj.optString("title");
			p.summary = appObj.optString("summary");

			p.iconPath = AppPicksConfigService.getIconPath(p.packageName);
			p.iconUrl = appObj.optString("icon");
			p.iconDefault = appObj.optString("icon_default");
			// The click listeners open clickUrl.
			p.clickUrl = appObj.optString("market_url");
			// optInt returns 0 for a missing key, so only an explicit 1 marks the icon as changed.
			p.iconChanged = appObj.optInt("is_icon_changed") == 1 ? true : false;

			picks.add(p);
		}
	}

	public static String readRawConfig(final Context context) {
		String result = null;
		InputStream is = context.getResources().openRawResource(R.raw.app_picks_config);
		try {
			// The buffer is sized from available(), and the resource is read with a single read
			// call. The content is trimmed. The result stays null when nothing is read or an
			// IOException occurs.
			byte[] buffer = new byte[is.available()];
			int read = is.read(buffer);
			if (read > 0) {
				result = new String(buffer, 0, read).trim();
			}
		} catch (IOException e) {
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return result;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Any exception on the first attempt triggers a retry with FLAG_ACTIVITY_NEW_TASK, which a
	 * non-Activity context needs. Only an ActivityNotFoundException from the retry turns into
	 * false. Other exceptions from the retry propagate.
	 */
	public static boolean startActivitySafely(final Context context, final Intent intent) {
		boolean result = true;
		try {
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (ActivityNotFoundException e) {
			result = false;
		}
		return result;
	}

	public static void openLink(final Context context, final String url, final String channel) {
		HashMap redirectMap = new HashMap();
		Set redirectSet = BatMobiAdService.getRedirects(context);
		if (redirectSet != null) {
			Iterator it = redirectSet.iterator();
			while (it.hasNext()) {
				String redirect = (String) it.next();
				String[] str = redirect.split(";;");
				if (str.length == 2) {
					redirectMap.put(str[0], str[1]);
				}
			}
		}
		// The whole url is the lookup key. Without a match, it is opened unchanged.
		String redirectPackage = url;
		if (redirectMap.containsKey(url)) {
			redirectPackage = (String) redirectMap.get(url);
		}

		if (redirectPackage.contains("play.google.com") || redirectPackage.startsWith("market://")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(redirectPackage));

			// When the Play Store has a launch intent, the view intent is pinned to it. Otherwise
			// the package stays unset, so any handler for the URI can open it.
			Intent vendingIntent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
			if (vendingIntent != null) {
				intent.setPackage("com.android.vending");
			} else {
				intent.setPackage(null);
			}
			startActivitySafely(context, intent);
		} else {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectPackage));
			List launchables = context.getPackageManager().queryIntentActivities(browserIntent, 0);

			// The intent is pinned to the first resolved activity so that no chooser appears. With
			// no match it stays implicit, and startActivitySafely may return false.
			if (launchables.size() > 0) {
				ResolveInfo app = (ResolveInfo) (launchables.get(0));
				browserIntent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
			}

			startActivitySafely(context, browserIntent);
		}

		// The stats request is sent only for a non-null, non-empty channel.
		if (channel != null && !"".equals(channel)) {
			try {
				AdLinkOpener.sendGet(context, channel, null);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void openAd(final Context context, final String pref, final String url, final String tag, final int providerId) {
		String redirectPackage = url;
		// Redirects are looked up only for provider 1 and for urls that are not store links. Any
		// other url keeps its original value.
		if (!redirectPackage.contains("play.google.com") && !redirectPackage.startsWith("market://") && providerId == 1) {

			HashMap redirectMap = new HashMap();
			Set redirectSet = BatMobiAdService.getRedirects(context);
			if (redirectSet != null) {
				Iterator it = redirectSet.iterator();
				while (it.hasNext()) {
					String redirect = (String) it.next();
					String[] str = redirect.split(";;");
					if (str.length == 2) {
						redirectMap.put(str[0], str[1]);
					}
				}
			}
			if (redirectMap.containsKey(url)) {
				redirectPackage = (String) redirectMap.get(url);
			}
		}
		if (redirectPackage.contains("play.google.com") || redirectPackage.startsWith("market://")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(redirectPackage));

			Intent vendingIntent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
			if (vendingIntent != null) {
				intent.setPackage("com.android.vending");
			} else {
				intent.setPackage(null);
			}
			startActivitySafely(context, intent);

			// Store links open directly and are logged as "click_ad_open_with_playstore".
			ActivityTracker.onEvent(context, "click_ad_open_with_playstore");
		} else {
			ActivityTracker.onEvent(context, "click_ad_opening_please_wait");
			f shortProgressDialog = new j(context).a(com.afollestad.materialdialogs.r.LIGHT).b().c().b(R.string.bat_preload_waitting).g();
			Timer timer = new Timer();
			// The task receives the same dialog and timer that are used for the timeout below,
			// along with pref.
			final RedirectTask redirectTask = new RedirectTask(shortProgressDialog, context, timer, pref);
			//Execute task
			redirectTask.execute(redirectPackage, tag);

			// The OpenAdTimeoutTask runs once, 5000 ms after scheduling, with the same task,
			// dialog, url and tag.
			timer.schedule(new OpenAdTimeoutTask(redirectTask, shortProgressDialog, context, redirectPackage, tag), 5000);

			// Cancelling the dialog is passed to CancelRedirectListener, which holds the running
			// RedirectTask.
			shortProgressDialog.setOnCancelListener(new CancelRedirectListener(redirectTask));
		}
	}
}
