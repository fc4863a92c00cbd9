/*
 * Tests cover the lock-pattern screens the launcher starts. The chooser, reached through
 * LockDialogCallback, rejects a three-cell pattern and stores a five-cell one drawn twice.
 * UnlockPatternActivity guards the hidden apps under request 1101 and a private folder under
 * request 1104. Each started activity is taken from Robolectric's record, built from that intent
 * and laid out so the pattern view has a size, and draw then feeds it a touch path over the 3 by 3
 * grid. Cells 1, 2, 3, 6, 9 correspond to the string "12369" both in storage and in the preference
 * the unlock screen checks.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jalnevo.marshlauncher.locker.ChooseLockPattern;
import com.jalnevo.marshlauncher.locker.LockPatternView;
import com.jalnevo.marshlauncher.locker.PatternStorage;
import com.jalnevo.marshlauncher.locker.UnlockPatternActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The lock pattern from the launcher: setting it, and drawing it where the launcher asks for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockPatternTest {

    /** The settings' "set a pattern" notice starts the chooser: too short, then drawn twice and stored. */
    @Test
    public void patternIsDrawnTwiceAndStored() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        // Calling a on the callback starts the chooser; the started intent is read from the
        // launcher's shadow and built into a real activity.
        new LockDialogCallback(launcher).a(null);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ChooseLockPattern chooser = Robolectric.buildActivity(ChooseLockPattern.class, intent).setup().get();
        // Layout gives the pattern view a size; draw divides width and height by 3, so without it
        // every touch would land at (0, 0).
        DrawerTest.layout(chooser);
        LockPatternView view = (LockPatternView) chooser.findViewById(R.id.lockPattern);
        TextView header = (TextView) chooser.findViewById(R.id.headerText);

        draw(view, 1, 2, 3);
        // Three cells is too short: the header shows that message and the drawing is not kept.
        assertEquals(chooser.getString(R.string.lockpattern_recording_incorrect_too_short), header.getText().toString());
        draw(view, 1, 2, 3, 6, 9);
        // The right footer button after the first drawing moves on to confirming; the same path is
        // drawn again, and the second click stores it and sets RESULT_OK.
        chooser.findViewById(R.id.footerRightButton).performClick();
        draw(view, 1, 2, 3, 6, 9);
        assertEquals(chooser.getString(R.string.lockpattern_pattern_confirmed_header), header.getText().toString());
        chooser.findViewById(R.id.footerRightButton).performClick();

        // The stored form is the cell numbers in drawing order, so 1, 2, 3, 6, 9 reads "12369".
        assertEquals("12369", PatternStorage.getSavedPattern(launcher));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }

    /** Hidden apps behind the pattern: a wrong one keeps the screen, the right one opens them. */
    @Test
    public void hiddenAppsOpenOnlyWithThePattern() throws Exception {
        // Written before the start, the stored pattern and the hidden-app lock flag make the
        // hide-app menu ask for the pattern instead of opening directly.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_private_box_pattern_pwd", "12369")
                .putBoolean("pref_common_lock_hidden_app", true).commit();
        Launcher launcher = DrawerTest.openDrawer(LauncherStart.startLauncher());
        GroupsAndHiddenAppsTest.menu(launcher, R.string.menu_hide_app);
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        // The unlock result must come back under 1101, which receiveResult below replays with the
        // same intent.
        assertEquals(1101, unlock.requestCode);

        UnlockPatternActivity screen = unlockScreen(unlock.intent);
        // 1, 2, 3, 5 differs from the stored "12369", so the screen shows the wrong-pattern toast
        // and stays open.
        draw((LockPatternView) screen.findViewById(R.id.unlockPattern), 1, 2, 3, 5);
        assertEquals(screen.getString(R.string.unlock_false_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        draw((LockPatternView) screen.findViewById(R.id.unlockPattern), 1, 2, 3, 6, 9);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The unlock result is handed back to the launcher as the system would, and the launcher
        // then starts HideAppsShowActivity.
        shadowOf(launcher).receiveResult(unlock.intent, Activity.RESULT_OK, null);
        assertEquals(HideAppsShowActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** The private folder asks for the pattern (1104) and opens once it is drawn. */
    @Test
    public void privateFolderOpensWithThePattern() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_private_box_pattern_pwd", "12369").commit();
        Launcher launcher = LauncherStart.startLauncher();
        FolderIcon icon = launcher.addFolder((CellLayout) launcher.workspace.getChildAt(0),
                launcher.workspace.getScreenIdAt(0), 0, 0);
        // Setting itemType to -4 sends the click down the private-folder path, which asks for the
        // pattern instead of opening.
        icon.folder.info.itemType = -4;
        icon.performClick();
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1104, unlock.requestCode);
        // The folder stays closed until the unlock result arrives.
        assertFalse(icon.folder.info.opened);

        UnlockPatternActivity screen = unlockScreen(unlock.intent);
        draw((LockPatternView) screen.findViewById(R.id.unlockPattern), 1, 2, 3, 6, 9);
        // The screen's own result code is passed back rather than a fixed RESULT_OK, so a rejected
        // pattern would fail the last assertion.
        shadowOf(launcher).receiveResult(unlock.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(icon.folder.info.opened);
    }

    private static UnlockPatternActivity unlockScreen(Intent intent) {
        UnlockPatternActivity screen = Robolectric.buildActivity(UnlockPatternActivity.class, intent).setup().get();
        DrawerTest.layout(screen);
        return screen;
    }

    /** Drags a finger over the cells (1 to 9, rows from the top) in order. */
    static void draw(LockPatternView view, int... cells) {
        // Each cell is a third of the view. For a 300 by 300 view, cell 6 becomes index 5, column
        // 2 and row 1, so it is touched at (250, 150).
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        long now = SystemClock.uptimeMillis();
        // The loop runs cells.length + 1 times: down on the first cell, moves through the rest,
        // then an up that repeats the last cell, since Math.min clamps the index.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the down time now, and the event times step by 20 ms so the path
            // reads as one gesture in order.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action,
                    (cell % 3 + 0.5f) * w, (cell / 3 + 0.5f) * h, 0));
        }
        // Idling runs the work the view posts, such as the header update or the unlock check,
        // before callers assert.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
