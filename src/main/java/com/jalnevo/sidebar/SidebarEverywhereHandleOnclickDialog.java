/*
 * Shows a dialog-style activity whose got-it button is handled by GotItClickListener. The static
 * isShowing flag is true from creation until pause or destroy, and the activity finishes itself on
 * pause, so leaving it dismisses it.
 */
package com.jalnevo.sidebar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.R;

public class SidebarEverywhereHandleOnclickDialog extends Activity {
    public static boolean isShowing = false;
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_sidebar_everywhere_handle_onclick);
        TextView gotTv = (TextView) findViewById(R.id.everywhere_handle_onclick_got_it);
        gotTv.setOnClickListener(new GotItClickListener(this));
        isShowing = true;
    }

    protected void onResume() {
        super.onResume();
        // Paired with activityPaused in onPause.
        ActivityTracker.activityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
        ActivityTracker.activityPaused(this);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }

}
