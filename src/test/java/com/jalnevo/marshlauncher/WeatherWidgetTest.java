/*
 * Robolectric tests of the desktop WeatherWidget, reusing WeatherScreenTest's server helpers and
 * its waitFor. setUp also clears the static WeatherWidget.weatherData, so no weather held in
 * memory from an earlier test shows. The first test checks the clock, the default place's weather
 * and the unit switch, reads the row kept in weather_data.db, restarts the launcher with no
 * network to see that row shown, and opens the weather screen from the footer. The second types
 * into the location dialog, checks each list of places, and picks the second of two places with
 * the same name.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevo.lowidget.weather.WeatherWidget;
import com.jalnevo.nicewidget.weather.WidgetWeatherActivity;
import com.jalnevo.server.WeatherServer;

import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The weather widget (8083) on the desktop, against the stand-in weather server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherWidgetTest {
    /**
     * One server for each test, set in setUp and stopped in tearDown.
     */
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = WeatherScreenTest.startServer();
        // Static and kept across tests in the process, so it is cleared before each one.
        WeatherWidget.weatherData = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The weather widget, added from edit mode's widgets tab. */
    private static View addWeather(Launcher launcher) throws Exception {
        EditModeTest.showTab(launcher, "WIDGETS");
        // Clicking the widget's tile adds it to the desktop; weather then finds its view.
        EditModeTest.tile(launcher, launcher.getString(R.string.widget_label_weather)).performClick();
        return weather(launcher);
    }

    /** The weather widget's view on the desktop's first page. */
    private static View weather(Launcher launcher) {
        // Runs pending main-looper work first so the added widget is attached before the search.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup items = ((CellLayout) launcher.workspace.getChildAt(0)).getShortcutAndWidgetContainer();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof WeatherWidget) {
                return items.getChildAt(i);
            }
        }
        // Fails with a message when no WeatherWidget is on the first page.
        throw new AssertionError("no weather widget");
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetShowsTheTimeAndTheDefaultPlacesWeatherSwitchesTheUnitAndKeepsItAfterARestart() throws Exception {
        Launcher launcher = EditModeTest.openEditMode();
        final View widget = addWeather(launcher);
        // The expected time uses the current minute and the pattern chosen by the device's 24-hour
        // setting.
        assertEquals(DateFormat.format(DateFormat.is24HourFormat(launcher) ? "HH:mm" : "hh:mm", new Date()).toString(),
                text(widget, R.id.weather_textview_time));
        // The device speaks English: New York, in Fahrenheit until the unit is switched.
        WeatherScreenTest.waitFor(() -> text(widget, R.id.weather_textview_temperature).length() > 0);
        assertEquals("39°F", text(widget, R.id.weather_textview_temperature));

        widget.findViewById(R.id.weather_btn_sign).performClick();
        WeatherScreenTest.waitFor(() -> text(widget, R.id.weather_textview_temperature).endsWith("C"));
        // After the switch, 39°F becomes 3.9°C, shown rounded as 4°C.
        assertEquals("4°C", text(widget, R.id.weather_textview_temperature));
        assertEquals("°C", text(widget, R.id.weather_btn_sign));
        // The widget's stored row holds the place and the values in the current unit: 4 now and a
        // high of 6.
        SQLiteDatabase db = launcher.openOrCreateDatabase("weather_data.db", 0, null);
        Cursor row = db.rawQuery("SELECT location, temperature, todayHigh FROM weather_data", null);
        assertTrue(row.moveToFirst());
        assertEquals("New York", row.getString(0));
        assertEquals(4, row.getInt(1));
        assertEquals(6, row.getInt(2));
        row.close();
        db.close();

        // After a restart with no network, the widget shows the weather that it stored.
        shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Cleared so the weather after the restart can only come from the stored row, not from
        // memory.
        WeatherWidget.weatherData = null;
        LauncherStart.controller.recreate();
        // recreate replaces the activity, so the new launcher is taken from the controller.
        launcher = LauncherStart.controller.get();
        LauncherStart.idle(launcher);
        View again = weather(launcher);
        assertEquals("4°C", text(again, R.id.weather_textview_temperature));

        // The footer opens the weather screen on the same place.
        again.findViewById(R.id.weather_widget_l1f).performClick();
        assertEquals(WidgetWeatherActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationDialogSearchesAsYouTypeAndTheChosenPlaceIsUsed() throws Exception {
        Launcher launcher = EditModeTest.openEditMode();
        final View widget = addWeather(launcher);
        // Leaves edit mode and lays the page out again, so the tap lands on the widget's location
        // area.
        launcher.onBackPressed();
        EditModeTest.relayout(launcher);
        DragAndDropTest.tap(widget.findViewById(R.id.weather_location_layout));
        // The location dialog is taken as the first fragment of the launcher's fragment manager.
        DialogFragment dialog = (DialogFragment) launcher.getFragmentManager().getFragments().get(0);
        final EditText query = (EditText) dialog.getDialog().findViewById(R.id.location_query);
        final ListView places = (ListView) dialog.getDialog().findViewById(android.R.id.list);

        search(query, places, "Lon", "[London, Long Beach]");
        search(query, places, "New", "[New York, New Delhi]");
        // Nothing typed: only the row for the automatic place.
        search(query, places, "", "[" + launcher.getString(R.string.pref_weather_location_automatic) + "]");

        // Two places of one name: the second, in Australia, is the one whose weather shows.
        search(query, places, "Springfield", "[Springfield, Springfield]");
        // Picks the second Springfield row; the refresh that follows fetches that place's weather.
        DragAndDropTest.tap(places.getChildAt(1));
        DragAndDropTest.tap(widget.findViewById(R.id.weather_img_button_refresh));
        WeatherScreenTest.waitFor(() -> "81°F".equals(text(widget, R.id.weather_textview_temperature)));
        assertEquals("81°F", text(widget, R.id.weather_textview_temperature));
    }

    /** Types text into the dialog; the places that it lists after the search's delay are the expected ones. */
    private static void search(EditText query, ListView places, String text, String expected) throws Exception {
        query.setText(text);
        // Idles half a second so the search's delay passes and the query is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The results come from another thread, so the list is polled until it matches.
        WeatherScreenTest.waitFor(() -> expected.equals(titles(places)));
        assertEquals(expected, titles(places));
    }

    private static String titles(ListView places) {
        StringBuilder titles = new StringBuilder("[");
        for (int i = 0; i < places.getAdapter().getCount(); i++) {
            // Builds each row fresh and reads its text1 label.
            View row = places.getAdapter().getView(i, null, places);
            titles.append(i > 0 ? ", " : "").append(((TextView) row.findViewById(android.R.id.text1)).getText());
        }
        return titles.append("]").toString();
    }
}
