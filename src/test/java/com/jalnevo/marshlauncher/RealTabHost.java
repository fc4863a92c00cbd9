package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its tab specs run their own code under Robolectric. Robolectric's built-in
 * shadows look the tab widget up in the activity's content view, which is not set yet while the
 * drawer inflates, and keep the tab indicators to themselves; for a TabActivity they make a tab host
 * of their own. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * No methods: listing this empty shadow puts it in place of the built-in one, so the real
     * TabSpec code runs.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** The theme store's tab host: its own tab host and its tabs' activities. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    /**
     * Empty like the others, so ActivityGroup's own code runs.
     */
    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    /**
     * Starts a tab's activity as the system does for a TabActivity (Robolectric's ActivityThread
     * cannot), with Robolectric's controller; the tab host shows its window's views.
     */
    @Implements(LocalActivityManager.class)
    public static class HostedActivities {
        /**
         * Keyed by tab id; each id's activity is built once and kept.
         */
        private final Map<String, Activity> started = new HashMap<String, Activity>();
        private String current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            // A repeated id returns the activity already built, and its new intent is ignored.
            if (!started.containsKey(id)) {
                // A missing component throws NullPointerException; an unknown class throws
                // ClassNotFoundException.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
                // Driven through resume so its window has views when the tab host shows it.
                started.put(id, controller.create().start().postCreate(null).resume().get());
            }
            // Set on every call, including repeats, so switching back to a tab makes it current
            // again.
            current = id;
            return started.get(id).getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            return started.get(id);
        }

        @Implementation
        protected Activity getCurrentActivity() {
            // Null before any activity has been started.
            return started.get(current);
        }
    }
}
