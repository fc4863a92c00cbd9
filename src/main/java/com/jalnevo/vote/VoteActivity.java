/*
 * Builds a vertical layout in code that holds a question and a send button. Tapping the button
 * hands the feedback address and the question's text to PackageUtils.sendFeedbackEmail, then
 * closes the screen. Subclasses change only the question, by overriding getMessage, which is read
 * both for the label and for the mail.
 */
package com.jalnevo.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.PackageUtils;

/**
 * Asks the user who is uninstalling the launcher to say why: its button opens a mail to the
 * launcher's feedback address.
 */
public class VoteActivity extends Activity {
    static final String FEEDBACK_EMAIL = "feedback@launcher.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(getMessage());
        content.addView(message);
        Button send = new Button(this);
        send.setText(R.string.vote_send);
        // getMessage is read again when the button is tapped, so a subclass's override sets both
        // the shown text and the text passed with the mail.
        send.setOnClickListener(v -> {
            PackageUtils.sendFeedbackEmail(this, FEEDBACK_EMAIL, getString(getMessage()), "");
            finish();
        });
        content.addView(send);
        setContentView(content);
    }

    /** The question this screen asks. */
    int getMessage() {
        return R.string.vote_uninstall_message;
    }

    public static void launch(Context context) {
        // NEW_TASK lets a context that is not an activity, such as the application, start this
        // screen.
        context.startActivity(new Intent(context, VoteActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
