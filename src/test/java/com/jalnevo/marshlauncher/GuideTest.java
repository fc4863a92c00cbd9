/*
 * Checks, in Robolectric, the first-run terms view and the guide layer that the teaching broadcast
 * shows. The terms test opens the help page from the terms' first link, accepts with the go
 * button, then starts again to see the terms stay hidden. The guide test advances the clock with
 * DragAndDropTest.idle to step through the guide's titles, then presses help, replay and exit.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jalnevo.blurfilter.TeachingView;
import com.jalnevo.marshlauncher.util.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first start's terms and the gesture guide over the desktop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuideTest {

    @Test
    public void theFirstStartShowsTheTermsUntilGo() throws Exception {
        Launcher launcher = LauncherStart.startShowingTerms();
        assertEquals(View.VISIBLE, launcher.termsView.getVisibility());

        // The link in the terms opens their help page.
        TextView detail = (TextView) launcher.findViewById(R.id.terms_detail);
        Spanned text = (Spanned) detail.getText();
        // The first clickable span in the detail text is the link, and calling its onClick acts as
        // a tap on it.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(detail);
        Intent help = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        launcher.findViewById(R.id.terms_go).performClick();
        assertEquals(View.GONE, launcher.termsView.getVisibility());
        // Accepted once: the next start shows the desktop.
        assertEquals(View.GONE, LauncherStart.startShowingTerms().termsView.getVisibility());
    }

    @Test
    public void theGuidePlaysItsStepsAndItsButtonsReplayHelpAndExit() throws Exception {
        Launcher launcher = LauncherStart.startLauncher();
        // setPackage keeps the broadcast inside the launcher's own package.
        launcher.sendBroadcast(new Intent("com.jalnevo.ACTION_SHOW_TEACHING_VIEW").setPackage(launcher.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        TeachingView guide = (TeachingView) launcher.teachingLayer;
        TextView title = (TextView) guide.findViewById(R.id.teaching_title);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(launcher.getString(R.string.user_guide_editmode), title.getText().toString());

        // The long press on the desktop opens edit mode's panel for a moment.
        DragAndDropTest.idle(3000);
        assertTrue(launcher.editPanel.isShowing());
        DragAndDropTest.idle(2000);
        assertFalse(launcher.editPanel.isShowing());

        // Then the sidebar's swipe, then the end with its buttons.
        DragAndDropTest.idle(5000);
        // The sidebar title shows at 3 + 2 + 5 = 10 s, and the closing title with its buttons at
        // 10 + 7.5 = 17.5 s.
        assertEquals(launcher.getString(R.string.user_guide_sidebar), title.getText().toString());
        DragAndDropTest.idle(7500);
        assertEquals(launcher.getString(R.string.desktop_user_guide), title.getText().toString());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.teaching_button).getVisibility());

        guide.findViewById(R.id.teaching_help).performClick();
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        guide.findViewById(R.id.teaching_replay).performClick();
        // Replay goes back to the first step within 100 ms.
        DragAndDropTest.idle(100);
        assertEquals(launcher.getString(R.string.user_guide_editmode), title.getText().toString());

        guide.findViewById(R.id.teaching_exit).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // Exit hides the layer and also clears the static isTeaching flag.
        assertFalse(Launcher.isTeaching);
    }
}
