package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevo.marshlauncher.data.FavoriteStore;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The program's start, with Robolectric as the Android host: a few apps are installed, the system
 * starts LauncherApplication and then Launcher for the HOME intent, the launcher loads and binds,
 * and what the screen shows is printed and saved to target/launcher-start.png.
 * Run: mvn -B -ntp test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    /** Package, label and the other intents each app answers (the dock's defaults ask for these). */
    private static final Object[][] APPS = {
        {"com.example.phone", "Phone", new String[] {Intent.ACTION_DIAL}},
        {"com.example.messages", "Messages", new String[] {Intent.CATEGORY_APP_MESSAGING}},
        {"com.example.browser", "Browser", new String[] {Intent.CATEGORY_APP_BROWSER}},
        {"com.example.settings", "Settings", new String[] {"android.settings.SETTINGS"}},
        {"com.example.camera", "Camera", new String[0]},
        {"com.example.clock", "Clock", new String[0]},
        {"com.example.calendar", "Calendar", new String[0]},
    };

    @Test
    public void start() throws Exception {
        Launcher launcher = startLauncher();

        View decor = launcher.getWindow().getDecorView();
        // The window is measured and laid out at its own size, so the draw below paints laid-out
        // views.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());

        System.out.println("Launcher started: " + decor.getWidth() + "x" + decor.getHeight() + " px");
        System.out.println("Desktop: " + launcher.workspace.getChildCount() + " page(s), current "
                + launcher.workspace.getCurrentPage());
        for (int p = 0; p < launcher.workspace.getChildCount(); p++) {
            System.out.println("  page " + p + ":");
            print((ViewGroup) launcher.workspace.getChildAt(p), "    ");
        }
        System.out.println("Dock:");
        // The expected line keeps the space print adds after each item. No tagged item sits in
        // cell 2 of the dock.
        assertEquals("[0,0] Phone [1,0] Messages [3,0] Browser [4,0] Settings ", print(launcher.hotseat, "  "));
        System.out.println("All apps: " + launcher.apps.size());
        String apps = "";
        for (AppInfo app : launcher.apps) {
            System.out.println("  " + app.title + "  " + app.componentName.flattenToShortString());
            apps += app.title + " ";
        }
        // Order counts: launcher.apps is compared as listed, the seven installed apps by title and
        // then App picks, 8 in all.
        assertEquals("Browser Calendar Camera Clock Messages Phone Settings App picks ", apps);

        // The wallpaper is the system's; a plain dark colour stands in for it.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(0xFF263238);
        decor.draw(canvas);
        File out = new File("target/launcher-start.png");
        // target may not exist yet on a clean tree. Without the directory, FileOutputStream throws
        // FileNotFoundException.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /** The last started launcher's lifecycle, for tests that leave it and come back. */
    static ActivityController<Launcher> controller;
    /** The launcher service that the last start started (the notification toolbar's). */
    static ServiceController<LauncherService> service;

    /**
     * Does the host's part: installs the apps, creates the launcher's provider as Android does at
     * process start, starts Launcher for the HOME intent and lets it load and bind.
     */
    static Launcher startLauncher() throws InterruptedException {
        Launcher launcher = startShowingTerms();
        // The first start shows the terms: the user accepts them.
        if (launcher.termsView.getVisibility() == View.VISIBLE) {
            // The click runs only when the terms are visible, so a start that does not show them
            // returns the launcher as it is.
            launcher.termsView.findViewById(R.id.terms_go).performClick();
        }
        return launcher;
    }

    /** Starts the launcher as startLauncher does, leaving the first start's terms showing. */
    static Launcher startShowingTerms() throws InterruptedException {
        installApps();
        // Each test is a new process: the launch counts' singleton is made again, on this test's files.
        try {
            // The field must stay static and named instance. set(null, null) clears it, and a
            // rename makes every start fail with AssertionError.
            Field store = FavoriteStore.class.getDeclaredField("instance");
            store.setAccessible(true);
            store.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Android creates the app's content providers when its process starts; Robolectric waits
        // for the first query, so the host creates it here.
        Robolectric.setupContentProvider(LauncherProvider.class, "com.jalnevo.settings");

        // ACTION_MAIN with CATEGORY_HOME is the intent the system sends a home screen.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // The resumed activity's window has the focus, as the system gives it.
        controller = Robolectric.buildActivity(Launcher.class, home).setup().windowFocusChanged(true);
        Launcher launcher = controller.get();
        // The system runs the service that the launcher starts.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Only the first service the launcher asked for is run. When there is none, the static
        // service keeps the previous start's controller.
        if (started != null) {
            // Flags 0 and start id 1, as a first start delivers them.
            service = Robolectric.buildService(LauncherService.class, started).create().startCommand(0, 1);
        }
        idle(launcher);
        return launcher;
    }

    /** The user comes back to the launcher from another screen (it pauses and resumes). */
    static void returnHome(Launcher launcher) throws InterruptedException {
        // controller belongs to the last start, so launcher must be the activity that start built,
        // or idle waits on the wrong one.
        controller.pause().resume();
        idle(launcher);
    }

    /** Runs the main looper until the model's loader has bound everything. */
    static void idle(Launcher launcher) throws InterruptedException {
        // The model loads on its own thread and binds on the main looper.
        for (int i = 0; i < 100 && (i < 10 || launcher.isLoading()); i++) {
            // The first 10 rounds run whatever isLoading says, so a load that has not begun yet is
            // still waited for. After at most 100 rounds of 50 ms, about 5 s, the test goes on
            // whatever the state.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs whatever the loader posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the items under group: their cell and label; returns them on one line. */
    private static String print(ViewGroup group, String indent) {
        String printed = "";
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            // Tagged items are printed and not searched inside, so a folder's contents are not
            // listed. AppEntry items get the prefix "folder ".
            if (tag instanceof AppEntry2) {
                AppEntry2 item = (AppEntry2) tag;
                // For example, "[4,0] Settings" is a dock item in column 4, row 0.
                String line = "[" + item.cellX + "," + item.cellY + "] "
                        + (item instanceof AppEntry ? "folder " : "") + item.title;
                System.out.println(indent + line);
                printed += line + " ";
            } else if (child instanceof ViewGroup) {
                printed += print((ViewGroup) child, indent);
            }
        }
        return printed;
    }

    /** Installs each app with a launcher activity, plus the filters it answers. */
    static void installApps() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (Object[] app : APPS) {
            String pkg = (String) app[0];
            ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
            // addActivityIfNotPresent returns the registered info. The label is set on it and
            // written back with addOrUpdateActivity.
            ActivityInfo activity = pm.addActivityIfNotPresent(component);
            activity.nonLocalizedLabel = (String) app[1];
            pm.addOrUpdateActivity(activity);
            // The application label is set too, so a lookup by package or by activity gives the
            // same title.
            pm.getInternalMutablePackageInfo(pkg).applicationInfo.nonLocalizedLabel = (String) app[1];

            IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
            launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
            // Every app answers MAIN with CATEGORY_LAUNCHER, so every app answers a launcher
            // query.
            pm.addIntentFilterForActivity(component, launcherFilter);
            for (String extra : (String[]) app[2]) {
                IntentFilter filter;
                // Names under android.intent.category. are categories and go on a MAIN filter.
                // Anything else, such as android.settings.SETTINGS or ACTION_DIAL, is taken as an
                // action.
                if (extra.startsWith("android.intent.category.")) {
                    filter = new IntentFilter(Intent.ACTION_MAIN);
                    filter.addCategory(extra);
                } else {
                    filter = new IntentFilter(extra);
                }
                // Implicit activity intents only match filters with CATEGORY_DEFAULT, so without
                // it the dock's defaults would not resolve to these apps.
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                pm.addIntentFilterForActivity(component, filter);
            }
        }
    }
}
