/*
 * Lets the user pick what a gesture does, from three tabs: launcher actions, installed apps, and
 * activities that create shortcuts. startWithKey opens it for a gesture stored under a preference
 * key, which is type 0. startWithType opens it for the up or down slot of a dock gesture dialog,
 * which are types 3 and 4, and that dialog is held in the static targetItem. The click listeners
 * record the choice either in preferences or on the dialog through assignGestureTarget, and then
 * call applyGestureChoice, which updates the Workspace gesture flags and finishes. A shortcut pick
 * first goes through another activity and returns in onActivityResult.
 */
package com.jalnevo.marshlauncher.gesture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnevo.marshlauncher.DockGestureDialog;
import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.Workspace;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

public class AppChooserActivity extends Activity {
    private static String EXTRA_GESTURE_TYPE = "fling_gesture";
    private static String EXTRA_PREFERENCE_KEY = "preference_key";
    /**
     * This request code is matched in onActivityResult when a shortcut-creating activity returns.
     */
    static int REQUEST_SHORTCUT = 1;
    /**
     * The dialog object does not travel in the Intent, so it is passed through this static field.
     * It is set only when the caller is a Launcher and cleared in onDestroy.
     */
    static DockGestureDialog targetItem;
    ActionListAdapter actionsAdapter;
    ActionListAdapter appsAdapter;
    /**
     * Type 0 stores the choice under preferenceKey. Type 3 writes the dialog's up slot and type 4
     * writes its down slot. Other values store nothing.
     */
    int gestureType;
    private ListView actionsList;
    private ListView appsList;
    /**
     * This is null in type mode, so applyGestureChoice then only finishes the activity.
     */
    String preferenceKey;
    private ListView shortcutsList;
    ActionListAdapter shortcutsAdapter;
    /**
     * This is assigned at the start of onCreate, because the adapter constructors read it to reach
     * the package manager and resources.
     */
    Context context;

    public static void startWithKey(Activity activity, String str) {
        // Key mode always passes gesture type 0.
        startInternal(activity, str, 0);
    }

    public static void startWithType(Activity activity, int i) {
        startInternal(activity, null, i);
    }

    private static void startInternal(Activity activity, String str, int i) {
        Intent intent = new Intent(activity, AppChooserActivity.class);
        intent.putExtra(EXTRA_GESTURE_TYPE, i);
        if (str != null) {
            intent.putExtra(EXTRA_PREFERENCE_KEY, str);
        }
        // For any other caller, targetItem keeps its current value.
        if (activity instanceof Launcher) {
            targetItem = ((Launcher) activity).getDockGestureDialog();
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must happen before the adapters are built, because their constructors read context.
        context = this;

        gestureType = getIntent().getIntExtra(EXTRA_GESTURE_TYPE, 0);
        preferenceKey = getIntent().getStringExtra(EXTRA_PREFERENCE_KEY);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_chooser, null);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.dialog_tabs);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        // applyDimension unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the margin is 16dp converted to
        // pixels; at density 2.0 that is 32 px.
        viewPager.setPageMargin((int) TypedValue.applyDimension(1, 16.0f, getResources().getDisplayMetrics()));
        TabPagerController tabs = new TabPagerController(context, viewGroup, viewPager);
        tabs.addTab(R.string.shortcut_lo_actions, R.id.lo_shortcuts_list);
        tabs.addTab(R.string.group_applications, R.id.apps_list);
        tabs.addTab(R.string.group_shortcuts, R.id.shortcuts_list);
        actionsList = (ListView) view.findViewById(R.id.lo_shortcuts_list);
        actionsList.setOnItemClickListener(new ShortcutItemClickListener(this));
        appsList = (ListView) view.findViewById(R.id.apps_list);
        appsList.setOnItemClickListener(new AppItemClickListener(this));
        shortcutsList = (ListView) view.findViewById(R.id.shortcuts_list);
        shortcutsList.setOnItemClickListener(new ShortcutActivityClickListener(this));
        // A new instance starts with all three adapters null, so on a fresh onCreate this block
        // runs.
        if (actionsAdapter == null && appsAdapter == null && shortcutsAdapter == null) {
            // The actions adapter has a header row and no intent. The apps adapter copies the
            // all-apps list, and its intent is only stored. The shortcuts adapter lists the
            // activities that answer CREATE_SHORTCUT.
            actionsAdapter = new ActionListAdapter(this, null, true, false, (byte) 0);
            appsAdapter = new ActionListAdapter(this, new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER"), false, true, (byte) 0);
            shortcutsAdapter = new ActionListAdapter(this, new Intent("android.intent.action.CREATE_SHORTCUT").addCategory("android.intent.category.DEFAULT"), false, false, (byte) 0);
        }
        // The adapters are attached only when every list and every adapter is present.
        if (!(actionsAdapter == null || actionsList == null || appsAdapter == null || appsList == null || shortcutsAdapter == null || shortcutsList == null)) {
            actionsList.setAdapter(actionsAdapter);
            appsList.setAdapter(appsAdapter);
            shortcutsList.setAdapter(shortcutsAdapter);
        }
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
        // Clearing the static field keeps a later chooser from writing into this dialog.
        targetItem = null;
        super.onDestroy();
    }

    /**
     * Receives the result of the shortcut activity started by ShortcutActivityClickListener. A
     * value of -1 for i2 is Activity.RESULT_OK, so a cancelled result leaves the chooser open.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == REQUEST_SHORTCUT && i2 == -1) {
            if (intent != null) {
                // These are the standard shortcut extras for the shortcut's intent and its name.
                Intent intent2 = (Intent) intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                String stringExtra = intent.getStringExtra("android.intent.extra.shortcut.NAME");
                if (intent2 != null) {
                    // The shortcut's name is carried inside the stored intent under
                    // shortcut_extra_name.
                    intent2.putExtra("shortcut_extra_name", stringExtra);
                    switch (gestureType) {
                        case 0:
                            // Key mode stores the intent's URI and sets the key's own value to
                            // "7", the same code that dock mode passes to assignGestureTarget. Any
                            // other gesture type stores nothing.
                            SettingsPreferences.setShortcutIntent(context, preferenceKey, intent2.toURI());
                            SettingsPreferences.putStringPrefByKey(context, preferenceKey, "7");
                            break;
                        case 3:
                        case 4:
                            assignGestureTarget(targetItem, 7, null, intent2.toURI(), stringExtra, gestureType);
                            break;
                    }
                }
            }
            // This runs for every OK result, including one without a shortcut intent, so the
            // chooser finishes and the gesture's flag is turned on.
            applyGestureChoice(true);
        }
    }

    /**
     * z is true when an action was chosen, which turns on the Workspace flag for the key's gesture
     * family. z is false when the default was chosen. For example, clearing swipe down while swipe
     * up is stored as 4 keeps swipeGestureEnabled true, and with swipe up at 0 it becomes false.
     * Double tap has no pair, so it turns off. Unknown keys change no flag.
     */
    final void applyGestureChoice(boolean z) {
        boolean z2 = false;
        if (preferenceKey != null) {
            if (z) {
                if (preferenceKey.equals("pref_guesture_swipe_down") || preferenceKey.equals("pref_guesture_swipe_up")) {
                    Workspace.swipeGestureEnabled = true;
                } else if (preferenceKey.equals("pref_guesture_pinch_in") || preferenceKey.equals("pref_guesture_pinch_out")) {
                    Workspace.pinchGestureEnabled = true;
                } else if (preferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    Workspace.doubleTapGestureEnabled = true;
                } else if (preferenceKey.equals("pref_guesture_two_fingers_up") || preferenceKey.equals("pref_guesture_two_fingers_down")) {
                    Workspace.twoFingerSwipeGestureEnabled = true;
                } else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw") || preferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                    Workspace.twoFingerRotateGestureEnabled = true;
                }
            } else if (preferenceKey.equals("pref_guesture_swipe_down")) {
                // Without an action here, the gesture stays enabled only if the paired direction still has one.
                if (SettingsPreferences.getGestureSwipeUp(context) != 0) {
                    z2 = true;
                }
                Workspace.swipeGestureEnabled = z2;
            } else if (preferenceKey.equals("pref_guesture_swipe_up")) {
                if (SettingsPreferences.getGestureSwipeDown(context) != 0) {
                    z2 = true;
                }
                Workspace.swipeGestureEnabled = z2;
            } else if (preferenceKey.equals("pref_guesture_pinch_in")) {
                if (SettingsPreferences.getGesturePinchOut(context) != 0) {
                    z2 = true;
                }
                Workspace.pinchGestureEnabled = z2;
            } else if (preferenceKey.equals("pref_guesture_pinch_out")) {
                if (SettingsPreferences.getGesturePinchIn(context) != 0) {
                    z2 = true;
                }
                Workspace.pinchGestureEnabled = z2;
            } else if (preferenceKey.equals("pref_guesture_desktop_double_tap")) {
                Workspace.doubleTapGestureEnabled = false;
            } else if (preferenceKey.equals("pref_guesture_two_fingers_up")) {
                if (SettingsPreferences.getGestureTwoFingersDown(context) != 0) {
                    z2 = true;
                }
                Workspace.twoFingerSwipeGestureEnabled = z2;
            } else if (preferenceKey.equals("pref_guesture_two_fingers_down")) {
                if (SettingsPreferences.getGestureTwoFingersUp(context) != 0) {
                    z2 = true;
                }
                Workspace.twoFingerSwipeGestureEnabled = z2;
            } else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")) {
                if (SettingsPreferences.getGestureTwoFingersRotateCw(context) != 0) {
                    z2 = true;
                }
                Workspace.twoFingerRotateGestureEnabled = z2;
            } else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                if (SettingsPreferences.getGestureTwoFingersRotateCcw(context) != 0) {
                    z2 = true;
                }
                Workspace.twoFingerRotateGestureEnabled = z2;
            }
        }
        // The activity finishes on every path, including a null key.
        finish();
    }

    /**
     * Writes a dock gesture choice onto the dialog. i is the action code, str is the app string
     * used with code 6, str2 is the intent URI used with code 7, charSequence is the label, and i2
     * picks the up slot (3) or the down slot (4). Any other i2 changes no slot, although the
     * broadcast check above still runs. A null str or str2 is stored as the literal "null_string".
     */
    final void assignGestureTarget(DockGestureDialog dockGestureDialog, int i, String str, String str2, CharSequence charSequence, int i2) {
        if (dockGestureDialog != null) {
            // Replacing the cover widget action tells the widget about it.
            if (!(i == 14 || dockGestureDialog.upIndex != 14 || dockGestureDialog.upIndex == i)) {
                // Only upIndex is checked, even when i2 is 4. Example: swipe up holds 14 and
                // 6 is chosen, so the broadcast is sent; choosing 14 again sends nothing.
                ComponentName d = dockGestureDialog.getComponent();
                // When the dialog returns no component, no broadcast is sent.
                if (d != null) {
                    Intent intent = new Intent("com.jalnevo.ACTION_GESTURE_COVER_WIDGET_EVENT");
                    intent.putExtra("extra_widget_componentname", d);
                    sendBroadcast(intent);
                }
            }
            // When a label is given, it is set on the dialog directly. Built-in actions pass no
            // label, so the action code is handed to refreshUpLabel or refreshDownLabel instead.
            switch (i2) {
                case 3:
                    dockGestureDialog.upIndex = i;
                    if (str != null) {
                        dockGestureDialog.upAction = str;
                    } else {
                        dockGestureDialog.upAction = "null_string";
                    }
                    if (str2 != null) {
                        dockGestureDialog.upIntentUri = str2;
                    } else {
                        dockGestureDialog.upIntentUri = "null_string";
                    }
                    if (charSequence != null) {
                        dockGestureDialog.setUpLabel(charSequence);
                        return;
                    } else {
                        dockGestureDialog.refreshUpLabel(i);
                        return;
                    }
                case 4:
                    dockGestureDialog.downIndex = i;
                    if (str != null) {
                        dockGestureDialog.downAction = str;
                    } else {
                        dockGestureDialog.downAction = "null_string";
                    }
                    if (str2 != null) {
                        dockGestureDialog.downIntentUri = str2;
                    } else {
                        dockGestureDialog.downIntentUri = "null_string";
                    }
                    if (charSequence != null) {
                        dockGestureDialog.setDownLabel(charSequence);
                        return;
                    } else {
                        dockGestureDialog.refreshDownLabel(i);
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
