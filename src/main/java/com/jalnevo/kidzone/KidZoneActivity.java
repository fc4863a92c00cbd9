package com.jalnevo.kidzone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

/**
 * The kid zone screen opened from the sidebar tools (code 105). The launcher marks itself as in the
 * kid zone on "com.jalnevo.ACTION_KIDZONE_ACTIVITY" and leaves it on
 * "com.jalnevo.ACTION_KIDZONE_FINISH", which this screen sends when it finishes.
 */
public class KidZoneActivity extends Activity {

    /** Opens the kid zone. */
    public static void a(Context context) {
        Intent intent = new Intent(context, KidZoneActivity.class);
        // The flag lets a context that is not an activity, such as the application, start this
        // screen; without it such a start fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        // Index 4 of the tool names is the kid zone (code 105).
        title.setText(getResources().getStringArray(R.array.lo_tool_item_names)[4]);
        setContentView(title);
    }

    @Override
    public void finish() {
        // Sent before the screen closes and on every finish(), so the launcher leaves kid zone
        // however the screen is dismissed.
        sendBroadcast(new Intent("com.jalnevo.ACTION_KIDZONE_FINISH"));
        super.finish();
    }
}
