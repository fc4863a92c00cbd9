package com.jalnevo.vote;

import android.content.Context;
import android.content.Intent;

import com.jalnevo.marshlauncher.R;

/**
 * Asks the user what the launcher should do better (the settings' vote entry); its button opens
 * a mail to the launcher's feedback address.
 */
public class ImproveVoteActivity extends VoteActivity {

    @Override
    int getMessage() {
        // VoteActivity shows this string and also sends it with the mail.
        return R.string.vote_improve_message;
    }

    public static void start(Context context) {
        // NEW_TASK lets a context that is not an activity start it.
        context.startActivity(new Intent(context, ImproveVoteActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
