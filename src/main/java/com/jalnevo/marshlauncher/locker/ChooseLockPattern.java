/*
 * Runs the pattern set-up as a sequence of Stage values. updateStage applies a stage's header,
 * footer, button labels and pattern input, and the pattern listeners and footer buttons move
 * between stages. chosenPattern holds the first drawing until the ChoiceConfirmed stage's right
 * button saves it. requestType, read once in onCreate, picks between this flow and a single check
 * of the stored pattern; in check mode only the left button is shown. A rejected drawing is
 * cleared after a delay by clearPatternRunnable, and every stage change cancels any clear still
 * pending.
 */
package com.jalnevo.marshlauncher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

import java.util.List;

/**
 * The screen that sets the lock pattern: the user draws it, draws it again to confirm, and it is
 * stored under "key_private_box_pattern_pwd" (read by PatternStorage). With request type 2 it
 * instead checks the stored pattern (ConfirmPatternListener).
 */
public class ChooseLockPattern extends Activity implements View.OnClickListener {
    /** How long a rejected pattern stays on screen before it is cleared. */
    private static final long WRONG_PATTERN_CLEAR_TIMEOUT_MS = 2000;

    LockPatternView lockPatternView;
    /**
     * One shared instance, so removeCallbacks in updateStage can cancel exactly the clear that was
     * posted earlier.
     */
    final Runnable clearPatternRunnable = new ResetPatternRunnable(this);
    TextView headerText;
    TextView footerText;
    Button footerLeftButton;
    Button footerRightButton;
    Stage uiStage = Stage.Introduction;
    /**
     * The first drawing, kept so it can be compared during confirmation; the retry button sets it
     * back to null.
     */
    List chosenPattern;
    /**
     * 0 when the extra is absent (launch), 1 from start, 2 for checking; only 2 changes the
     * behaviour, so 0 and 1 take the same path.
     */
    int requestType;

    /** From the security settings: choose a new pattern. */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseLockPattern.class));
    }

    /** Choose a pattern from any context (the first lock set-up). */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChooseLockPattern.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_request_type", 1);
        context.startActivity(intent);
    }

    /** The stored form of a drawn pattern, as PatternStorage reads it back. */
    public static String encodePattern(List pattern) {
        return LockPatternView.patternToString(pattern);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_lock_pattern);
        requestType = getIntent().getIntExtra("extra_request_type", 0);
        headerText = (TextView) findViewById(R.id.headerText);
        footerText = (TextView) findViewById(R.id.footerText);
        footerLeftButton = (Button) findViewById(R.id.footerLeftButton);
        footerRightButton = (Button) findViewById(R.id.footerRightButton);
        lockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
        footerLeftButton.setOnClickListener(this);
        footerRightButton.setOnClickListener(this);
        // In check mode updateStage is never called, so uiStage stays Introduction and the buttons
        // keep the labels set here.
        if (requestType == 2) {
            lockPatternView.setOnPatternListener(new ConfirmPatternListener(this));
            headerText.setText(R.string.lockpattern_confirm_pattern_header);
            footerLeftButton.setText(R.string.cancel);
            footerRightButton.setVisibility(View.GONE);
        } else {
            lockPatternView.setOnPatternListener(new ChoosePatternListener(this));
            updateStage(Stage.Introduction);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == footerLeftButton) {
            // The left button restarts only in stages marked leftRetry; otherwise, and always in
            // check mode, it closes the screen.
            if (requestType != 2 && uiStage.leftRetry) {
                chosenPattern = null;
                lockPatternView.clearPattern();
                updateStage(Stage.Introduction);
            } else {
                finish();
            }
        } else if (v == footerRightButton) {
            if (uiStage == Stage.FirstChoiceValid) {
                updateStage(Stage.NeedToConfirm);
            } else if (uiStage == Stage.ChoiceConfirmed) {
                // commit writes the value synchronously, so it is stored before RESULT_OK reaches
                // the caller.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString("key_private_box_pattern_pwd", encodePattern(chosenPattern)).commit();
                setResult(RESULT_OK);
                finish();
            } else if (uiStage == Stage.HelpScreen) {
                lockPatternView.clearPattern();
                updateStage(Stage.Introduction);
            }
        }
    }

    /** Shows the texts and buttons of the stage and sets how the pattern view behaves. */
    void updateStage(Stage stage) {
        // uiStage is set first, so onClick and the listeners see the new stage even while the
        // views are still being updated.
        uiStage = stage;
        headerText.setText(stage.headerMessage);
        if (stage == Stage.Introduction) {
            // "Need help?" opens the help stage.
            SpannableString link = new SpannableString(getString(R.string.lockpattern_recording_intro_footer));
            link.setSpan(new HelpScreenSpan(this), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            footerText.setText(link);
            footerText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            footerText.setText("");
        }
        footerLeftButton.setText(stage.leftRetry ? R.string.lockpattern_retry_button_text : R.string.cancel);
        footerLeftButton.setEnabled(true);
        footerRightButton.setText(stage.rightMode.labelRes);
        footerRightButton.setEnabled(stage.rightMode.enabled);
        if (stage.patternEnabled) {
            lockPatternView.enableInput();
        } else {
            lockPatternView.disableInput();
        }
        // Every stage begins in Correct mode, so a Wrong display from an earlier stage does not
        // carry over; the two error stages switch it back just below.
        lockPatternView.setDisplayMode(DisplayMode.Correct);
        // Without this, a clear posted for an earlier wrong drawing could wipe a pattern drawn in
        // the new stage.
        lockPatternView.removeCallbacks(clearPatternRunnable);
        if (stage == Stage.ChoiceTooShort || stage == Stage.ConfirmWrong) {
            lockPatternView.setDisplayMode(DisplayMode.Wrong);
            // The wrong drawing stays visible for 2000 ms before the runnable clears it.
            lockPatternView.postDelayed(clearPatternRunnable, WRONG_PATTERN_CLEAR_TIMEOUT_MS);
        } else if (stage == Stage.NeedToConfirm) {
            // The confirm stage opens with an empty grid for the second drawing.
            lockPatternView.clearPattern();
        }
    }
}
