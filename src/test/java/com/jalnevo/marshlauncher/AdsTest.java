package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalnevo.ad.AdAppRecommendActivity;
import com.jalnevo.ad.FacebookAdManager;
import com.jalnevo.ad.FbAdItem;
import com.jalnevo.marshlauncher.theme.store.config.AppPicksConfigService;
import com.jalnevo.marshlauncher.util.TextFetcher;
import com.jalnevo.server.StandInServer;
import com.jalnevo.stats.AdManager;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The recommended apps and the ad networks, from the launcher's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The store's APPS tab: the picks of the server's config less the installed apps; a tap
     * follows the pick's redirects to the market, and a link with no answer opens after 5 s.
     */
    @Test
    public void recommendedAppsOpenTheirMarketLinks() throws Exception {
        LauncherStart.startLauncher();
        Application app = RuntimeEnvironment.getApplication();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        StandInServer server = new StandInServer(folder.getRoot(), new InetSocketAddress(loopback, 0));
        // Takes connections and never answers.
        ServerSocket silent = new ServerSocket(0, 1, loopback);
        try {
            String slow = "http://" + loopback.getHostAddress() + ":" + silent.getLocalPort() + "/click";
            write("kkplay/picks/app_picks_config.txt", "{\"config_version\":1,\"picks\":["
                    + pick("com.example.camera", "Camera", server.url() + "/click/1", server) + ","
                    + pick("com.example.pick", "Pick", server.url() + "/click/1", server) + ","
                    + pick("com.example.slow", "Slow", slow, server) + "]}");
            write("_redirects", "/click/1 /click/2\n/click/2 market://details?id=com.example.pick\n");
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(TextFetcher.KEY_SERVER_URL, server.url()).commit();

            AdAppRecommendActivity picks = Robolectric.buildActivity(AdAppRecommendActivity.class).setup().get();
            // The screen asks the config service for the picks; the service tells it when they came.
            Robolectric.buildService(AppPicksConfigService.class, shadowOf(app).getNextStartedService())
                    .create().startCommand(0, 1);
            ListView list = picks.findViewById(R.id.picks_list);
            until(() -> list.getAdapter().getCount() == 2);
            assertEquals("Pick", DrawerTest.textOf(row(list, 0)).toString());

            shadowOf(app).clearNextStartedActivities();
            row(list, 0).performClick();
            until(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals("market://details?id=com.example.pick", shadowOf(app).getNextStartedActivity().getDataString());
            // The tap is kept for the install attribution.
            assertEquals(0, AdManager.getInstance(app).getStatType("com.example.pick"));

            long tapped = System.currentTimeMillis();
            row(list, 1).performClick();
            until(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertTrue(System.currentTimeMillis() - tapped >= 5000);
            assertEquals(slow, shadowOf(app).getNextStartedActivity().getDataString());
        } finally {
            server.stop();
            silent.close();
        }
    }

    /** The drawer and desktop ad networks have no fill: no ad shows, and asking again changes nothing. */
    @Test
    public void adNetworksWithoutAdsLeaveDrawerAndDesktopAlone() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        launcher.sendBroadcast(new Intent("com.jalnevo.marshlauncher.RELOAD_FACEBOOKAD_DRAWER.ACTION"));
        launcher.sendBroadcast(new Intent("com.jalnevo.marshlauncher.RELOAD_FACEBOOKAD_DESKTOP.ACTION"));
        launcher.sendBroadcast(new Intent("com.jalnevo.marshlauncher.UPDATE_DEKSTOP_FB_AD_ACTION"));
        LauncherStart.idle(launcher);
        assertTrue(FacebookAdManager.getDrawerAds(launcher).isEmpty());
        assertNull(FacebookAdManager.getDesktopAd(launcher));
        for (AppInfo app : launcher.apps) {
            assertTrue(!(app instanceof FbAdItem));
        }
        assertEquals(8, launcher.apps.size());
    }

    private static String pick(String pkg, String title, String link, StandInServer server) {
        return "{\"pkg_name\":\"" + pkg + "\",\"title\":\"" + title + "\",\"summary\":\"A pick\","
                + "\"icon\":\"" + server.url() + "/icon.png\",\"market_url\":\"" + link + "\"}";
    }

    private void write(String path, String text) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    private static android.view.View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    /** Runs the main looper until done holds, for up to 8 s. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 160 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
