/*
 * Robolectric tests of WidgetWeatherActivity, the weather screen, against a local WeatherServer
 * that serves the files under stubs/com/jalnevo/server/weather. setUp starts the server for each
 * test and tearDown stops it. startServer, waitFor, text and texts are package-visible statics, so
 * WeatherWidgetTest uses them too. One test searches for a place, checks its weather and then
 * switches the unit; the other refreshes with no place saved, then stops the server and opens the
 * screen again to see the last saved forecast.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevo.nicewidget.weather.WeatherApi;
import com.jalnevo.nicewidget.weather.WidgetWeatherActivity;
import com.jalnevo.server.WeatherServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The weather screen, against the stand-in weather server on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherScreenTest {
    /**
     * One server for each test: set in setUp, stopped in tearDown.
     */
    private WeatherServer server;

    /** Starts the stand-in weather server and points the launcher's setting at it. */
    static WeatherServer startServer() throws Exception {
        // Port 0 lets the system pick a free port; server.url() then gives the address that was
        // really bound.
        WeatherServer server = new WeatherServer(new File("stubs/com/jalnevo/server/weather"),
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        // commit writes the preference at once, before any screen reads the URL.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("weather_server_url", server.url()).commit();
        // Resets the static unit to Celsius, so each test starts in the same unit whatever an
        // earlier test switched to.
        WeatherApi.unit = "c";
        return server;
    }

    /** Runs the main looper until done holds (the fetches run on threads of their own). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 passes of 50 ms, about five seconds; it ends early once done holds and never
        // fails by itself, so a timeout shows up as the caller's assertion failing.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs main-thread work that was queued just as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The weather screen as the weather widget opens it (its footer); with no place saved it asks for one. */
    private static Activity openScreen(Launcher launcher) {
        WidgetWeatherActivity.launch(launcher);
        // Builds the screen from the very intent that launch started, so any extras it carries
        // reach the activity.
        return Robolectric.buildActivity(WidgetWeatherActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    @Test
    public void searchedPlaceShowsItsWeatherAndTheUnitSwitches() throws Exception {
        final Activity screen = openScreen(LauncherStart.startLauncher());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the place prompt opens the settings panel, checked visible next.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_setting).getVisibility());

        screen.findViewById(R.id.setting_layout_action_search).performClick();
        ((EditText) screen.findViewById(R.id.setting_search_location)).setText("Lon");
        final ListView results = (ListView) screen.findViewById(R.id.setting_search_layout_data);
        // The search for "Lon" runs on a thread of its own; the wait ends when the list holds two
        // places.
        waitFor(() -> results.getAdapter().getCount() == 2);
        // getView with no view to reuse builds row 0 fresh; its label view is then clicked to pick
        // London.
        View london = results.getAdapter().getView(0, null, results).findViewById(R.id.setting_search_label_location);
        assertEquals("London,United Kingdom", ((TextView) london).getText().toString());
        assertEquals("Long Beach,United States", ((TextView) results.getAdapter().getView(1, null, results)
                .findViewById(R.id.setting_search_label_location)).getText().toString());

        london.performClick();
        waitFor(() -> text(screen, R.id.label_temperature_weather).length() > 0);
        assertEquals("9°C", text(screen, R.id.label_temperature_weather));
        assertEquals("London", text(screen, R.id.label_location));
        assertEquals("Showers", text(screen, R.id.label_weather));
        ViewGroup data = (ViewGroup) screen.findViewById(R.id.layout_middle_label_data);
        // The middle labels in order; after the switch below the wind reads 15 mph for 24 km/h.
        assertEquals("[8:00 am, 3:51 pm, 24 km/h, 220°, 8 mi, 85%]", texts(data));
        // Counts the date labels by splitting the joined texts: five entries.
        assertEquals(5, texts((ViewGroup) screen.findViewById(R.id.layout_middle_label_date)).split(", ").length);

        // Settings: unit to Fahrenheit; closing the panel loads the place again in that unit.
        screen.findViewById(R.id.action_settings).performClick();
        screen.findViewById(R.id.settting_action_swtich_unit).performClick();
        screen.findViewById(R.id.setting_action_back).performClick();
        waitFor(() -> text(screen, R.id.label_temperature_weather).endsWith("F"));
        // 9°C converts to 48.2°F, shown rounded as 48°F.
        assertEquals("48°F", text(screen, R.id.label_temperature_weather));
        assertEquals("[8:00 am, 3:51 pm, 15 mph, 220°, 5.0 mi, 85%]", texts(data));
    }

    @Test
    public void refreshWithNoPlaceFindsTheCapitalAndTheWeatherShowsAgainOffline() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        final Activity screen = openScreen(launcher);
        // Dismissing the prompt leaves no place saved, which the refresh below relies on.
        ShadowDialog.getLatestDialog().dismiss();
        // The country of the device's locale (US) gives its capital, the first place found.
        screen.findViewById(R.id.layout_buttom).performClick();
        waitFor(() -> text(screen, R.id.label_location).length() > 0);
        assertEquals("Washington", text(screen, R.id.label_location));
        assertEquals("7°C", text(screen, R.id.label_temperature_weather));

        // With the server stopped the screen shows the saved place's last forecast.
        server.stop();
        // A second screen from the same launcher, so its place and forecast can only come from
        // what the first one saved.
        final Activity again = openScreen(launcher);
        waitFor(() -> text(again, R.id.label_temperature_weather).length() > 0);
        assertEquals("Washington", text(again, R.id.label_location));
        assertEquals("7°C", text(again, R.id.label_temperature_weather));
        assertEquals("Cloudy", text(again, R.id.label_weather));
    }

    /**
     * Joins the children's texts as "[a, b]"; each child must be a TextView, or the cast throws.
     */
    static String texts(ViewGroup group) {
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < group.getChildCount(); i++) {
            s.append(i > 0 ? ", " : "").append(((TextView) group.getChildAt(i)).getText());
        }
        return s.append("]").toString();
    }
}
