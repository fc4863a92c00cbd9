/*
 * Shows the installed version name, then queries the server's version file on a background thread,
 * passing the package name and installed version code. Only a reply whose versionCode is strictly
 * higher than the installed one yields a version name; that name goes into the status text and
 * makes the store button visible. showResult carries the outcome to the UI thread, which shows one
 * of three states: a newer version, already the latest, or no usable answer.
 */
package com.jalnevo.marshlauncher.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.marshlauncher.util.TextFetcher;

import org.json.JSONObject;

/**
 * Shows the installed version and asks the launcher's server (TextFetcher.serverUrl) for the newest
 * one. It answers with JSON {"versionCode": n, "versionName": "..."}; a newer version offers the
 * store page.
 */
public class CheckUpdateActivity extends Activity {

    private TextView status;
    private View updateButton;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CheckUpdateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_update_version_activity);
        ((TextView) findViewById(R.id.update_current_version))
                .setText(getString(R.string.update_current_version, PackageUtils.getVersionName(this)));
        status = (TextView) findViewById(R.id.update_status);
        updateButton = findViewById(R.id.update_button);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageUtils.openStorePage(CheckUpdateActivity.this, getPackageName());
            }
        });
        final String url = TextFetcher.serverUrl(this) + "/kklauncher/update/version.txt";
        final int installed = PackageUtils.getVersionCode(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String newer = null;
                // Set only after the reply parses as JSON. An exception before that point shows
                // update_unavailable; one after it, such as a missing versionCode, shows
                // update_latest.
                boolean answered = false;
                try {
                    Bundle params = new Bundle();
                    params.putString("package", getPackageName());
                    params.putInt("versionCode", installed);
                    JSONObject latest = new JSONObject(TextFetcher.fetch(url, params));
                    answered = true;
                    // An equal code counts as current, so installed 40 against 40 offers nothing.
                    if (latest.getInt("versionCode") > installed) {
                        // Falls back to the code as text when versionName is absent, so
                        // {"versionCode": 42} against installed 40 shows "42".
                        newer = latest.optString("versionName", String.valueOf(latest.getInt("versionCode")));
                    }
                } catch (Exception e) {
                    // No answer or not one the check understands: nothing is offered.
                }
                // Reached on every path, so the status always changes once the check ends.
                showResult(answered, newer);
            }
        }).start();
    }

    /**
     * Views may only be changed on the UI thread. A non-null newer takes precedence over answered.
     */
    private void showResult(final boolean answered, final String newer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newer != null) {
                    status.setText(getString(R.string.update_available, newer));
                    updateButton.setVisibility(View.VISIBLE);
                } else {
                    status.setText(answered ? R.string.update_latest : R.string.update_unavailable);
                }
            }
        });
    }
}
