package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnevo.cleanupwidget.CleanupMemoryUtil;
import com.jalnevo.cleanupwidget.MemorySizeFormatter;
import com.jalnevo.lowidget.CleanerWidgetView;
import com.jalnevo.lowidget.ClearLoadingView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's own widgets, each added from the widgets tab of edit mode on the running launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OwnWidgetsTest {

    /** The cleaner and the boost icon show the memory the device reports; a tap cleans. */
    @Test
    public void cleanerAndBoostShowTheMemoryAndATapCleansIt() throws Exception {
        long total = CleanupMemoryUtil.getTotalMemory();
        freeMemory(total / 4);
        Launcher launcher = widgetsTab();
        CleanerWidgetView cleaner = (CleanerWidgetView) add(launcher, "Cleaner");
        assertEquals("Used " + MemorySizeFormatter.formatSize(total - total / 4), text(cleaner, R.id.used_mem));
        assertEquals("Free " + MemorySizeFormatter.formatSize(total / 4), text(cleaner, R.id.last_mem));
        ProgressBar bar = cleaner.findViewById(R.id.memory_progress);
        assertEquals(75, bar.getProgress());

        // The clean ends the apps' background processes; a quarter of the memory comes free.
        freeMemory(total / 2);
        cleaner.findViewById(R.id.part_fastclean).performClick();
        until(() -> ("Free " + MemorySizeFormatter.formatSize(total / 2)).equals(text(cleaner, R.id.last_mem)));
        assertTrue(shadowOf(activityManager()).getBackgroundPackage().startsWith("com.example."));
        until(() -> bar.getProgress() == 50 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(((total - total / 4) >> 20) - ((total - total / 2) >> 20) + " MB released",
                ShadowToast.getTextOfLatestToast());

        ClearLoadingView boost = (ClearLoadingView) add(launcher, "Boost");
        assertEquals("50%", text(boost, R.id.clear_progress));
        freeMemory(total - total / 4);
        ShadowToast.reset();
        boost.getChildAt(0).performClick();
        until(() -> "25%".equals(text(boost, R.id.clear_progress)) && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(((total - total / 2) >> 20) - ((total / 4) >> 20) + " MB released", ShadowToast.getTextOfLatestToast());
    }

    /** Opens edit mode on its widgets tab. */
    private static Launcher widgetsTab() throws Exception {
        Launcher launcher = EditModeTest.openEditMode();
        EditModeTest.showTab(launcher, "WIDGETS");
        return launcher;
    }

    /** Taps the tile of an own widget that needs no setup; the widget's view on the desktop. */
    private static View add(Launcher launcher, String label) throws Exception {
        EditModeTest.tile(launcher, label).performClick();
        EditModeTest.relayout(launcher);
        ViewGroup items = ((CellLayout) launcher.workspace.getChildAt(0)).getShortcutAndWidgetContainer();
        return items.getChildAt(items.getChildCount() - 1);
    }

    private static String text(View widget, int id) {
        return String.valueOf(((TextView) widget.findViewById(id)).getText());
    }

    private static ActivityManager activityManager() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    private static void freeMemory(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        shadowOf(activityManager()).setMemoryInfo(info);
    }

    /** Runs the main looper, its clock going on, until done holds, for up to 10 s. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }
}
