/*
 * Opens the feedback screen when its view is clicked, passing this app's package name, version
 * name and version code as string extras. It then dismisses the dialog it was built with.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.example.feedback_client.MainActivity;

final class FeedbackClickListener2 implements View.OnClickListener {
    private final Activity activity;
    private final Dialog   dialog;
    
    FeedbackClickListener2(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        String appname = this.activity.getPackageName();
        try {
            // Both values come from this app's own package info. If that lookup throws
            // NameNotFoundException, the screen is not opened and the stack trace is printed, but
            // the dialog is still dismissed.
            String str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            Intent intent = new Intent("feedback.intent.openactivity");
            // setClass makes the intent explicit, so MainActivity is the target whatever the
            // action string is. The version code is sent as a string, like the other extras.
            intent.setClass(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("product_name", appname);
            intent.putExtra("product_version", str);
            intent.putExtra("product_version_code", versionCode);
            context.startActivity(intent);
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
