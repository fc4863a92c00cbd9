/*
 * Runs the screenshot tool end to end on Robolectric shadows. The tool's switch queues the capture
 * service, which the test creates by hand. The floating view that service adds is clicked to take
 * a shot. The started intents then lead to the editor activity, whose drawing, undo and redo,
 * save, share and delete controls are checked against the files in ScreenshotFiles.dir.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevo.loscreenshot.HidenActivity;
import com.jalnevo.loscreenshot.LOScreenShotActivity;
import com.jalnevo.loscreenshot.ScreenShotShow;
import com.jalnevo.loscreenshot.service.ScreenShotService;
import com.jalnevo.loscreenshot.util.ScreenshotFiles;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The screenshot tool from the launcher's start: capture button, shot, drawing, save, share, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenshotTest {
    @Test
    public void aShotOpensToDrawOnSaveShareAndDelete() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        Application app = RuntimeEnvironment.getApplication();
        // Overlay permission is granted first, so the service may add its floating capture button
        // to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        // The sidebar's LO tools (item 103) open the tool; its switch starts the capture button.
        LOScreenShotActivity tool = Robolectric.buildActivity(LOScreenShotActivity.class).setup().get();
        tool.findViewById(R.id.start).performClick();
        assertEquals(View.VISIBLE, tool.findViewById(R.id.stop).getVisibility());
        // Robolectric only records started services, so the intent queued by the switch is taken
        // and the service is built and created from it by hand.
        Robolectric.buildService(ScreenShotService.class, shadowOf(app).getNextStartedService()).create();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The view added last to the shadow window manager is taken as the capture button, and
        // clicking it takes the shot.
        windows.get(windows.size() - 1).performClick();
        LauncherStart.idle(launcher);

        // The progress window, then the new shot in the editor (the newest start first).
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(HidenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        File shot = new File(shown.getStringExtra("filePath"));
        // The shot must lie directly in the screenshot directory and be a real file, because the
        // counts below are taken from that directory.
        assertTrue(shot.getParent().equals(ScreenshotFiles.dir) && shot.isFile());
        ScreenShotShow show = Robolectric.buildActivity(ScreenShotShow.class, shown).setup().get();

        // Draw a stroke in another colour and width, undo it and redo it.
        show.findViewById(R.id.color).performClick();
        ((ViewGroup) show.findViewById(R.id.color_pick)).getChildAt(2).performClick();
        show.findViewById(R.id.StrokeWidth).performClick();
        ((ViewGroup) show.findViewById(R.id.stroke_pick)).getChildAt(3).performClick();
        View canvas = show.findViewById(R.id.canvas);
        // Down, move and up make one stroke from (20, 20) to (120, 140), drawn with the colour and
        // width chosen above.
        DragAndDropTest.touch(canvas, MotionEvent.ACTION_DOWN, 20, 20);
        DragAndDropTest.touch(canvas, MotionEvent.ACTION_MOVE, 120, 140);
        DragAndDropTest.touch(canvas, MotionEvent.ACTION_UP, 120, 140);
        View back = show.findViewById(R.id.back);
        View next = show.findViewById(R.id.next);
        // After one stroke only undo is available. Undo leaves only redo, and redo brings back the
        // first state.
        assertTrue(back.isEnabled() && !next.isEnabled());
        back.performClick();
        assertTrue(!back.isEnabled() && next.isEnabled());
        next.performClick();
        assertTrue(back.isEnabled() && !next.isEnabled());

        show.findViewById(R.id.save).performClick();
        // Saving writes a second file beside the shot, so the directory holds 2.
        assertEquals(2, new File(ScreenshotFiles.dir).list().length);
        // One share screen; the temporary file it gets goes when it returns.
        show.findViewById(R.id.share).performClick();
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // A null here proves the share button started exactly one activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // While the share screen is open, the temporary copy makes 3 files. When the result is
        // delivered, the count drops back to 2.
        assertEquals(3, new File(ScreenshotFiles.dir).list().length);
        shadowOf(show).receiveResult(shared, Activity.RESULT_OK, null);
        assertEquals(2, new File(ScreenshotFiles.dir).list().length);

        show.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete dialog finishes the editor and removes both the shot and the saved
        // copy, which leaves the directory empty.
        assertTrue(show.isFinishing());
        assertFalse(shot.exists());
        assertEquals(0, new File(ScreenshotFiles.dir).list().length);
    }
}
