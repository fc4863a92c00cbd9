/*
 * Full-screen step that asks the user to draw the stored lock pattern before a guarded action goes
 * ahead. The start helper packs a request code, an optional component name and an icon bitmap into
 * the intent. onCreate picks the header icon and text from that code and attaches an
 * UnlockPatternListener to the pattern view. The listener compares each drawing with the pattern
 * read in onCreate. It then reports RESULT_OK, launches the component for code 1103, or marks the
 * try wrong and schedules clearPatternTask.
 */
package com.jalnevo.marshlauncher.locker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;

public class UnlockPatternActivity extends Activity {

    protected LockPatternView patternView;
    String pattern;
    int requestCode;
    private ComponentName component;
    Runnable clearPatternTask = new ClearPatternRunnable(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_pattren_activity_layout);
        ImageView titleIcon = (ImageView) findViewById(R.id.titleIcon);
        TextView titleText = (TextView) findViewById(R.id.titleText);
        TextView messageText = (TextView) findViewById(R.id.messageText);
        
        // Without the extra, the code is 1100, which no case matches. The header then keeps what
        // the layout defines, and a later match finishes without setting a result.
        requestCode = getIntent().getIntExtra("extra_requestcode_tag", 1100);
        switch (requestCode) {
            case 1101://show hide apps
                titleIcon.setImageResource(R.drawable.setting_security_and_privacy);
                titleText.setText(R.string.hide_apps_show_title);
                messageText.setText(R.string.unlock_draw_pattern);
                break;
            case 1102://security and privacy
                titleIcon.setImageResource(R.drawable.setting_security_and_privacy);
                titleText.setText(R.string.pref_common_security_and_privacy_title);
                messageText.setText(R.string.unlock_draw_pattern);
                break;
            case 1103://open componentName
                // The extra holds a flattened component name, and the parsed value is kept so
                // startComponent can launch it after a match.
                component = ComponentName.unflattenFromString(getIntent().getStringExtra("extra_componentname"));
                PackageManager packageManager = getPackageManager();
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo(component.getPackageName(), 0);
                    Drawable icon = packageManager.getApplicationIcon(info);
                    String title = packageManager.getApplicationLabel(info).toString();
                    titleIcon.setImageDrawable(icon);
                    titleText.setText(title);
                    messageText.setText(R.string.unlock_draw_pattern);
                } catch (Exception e) { 
                    e.printStackTrace();
                }
                
                break;
            case 1104://private folder
                // When the screen is launched through start, the bundle is always present, though
                // the bitmap inside it may be null.
                Bitmap iconBitmap = (Bitmap) getIntent().getBundleExtra("extra_bundle")
                                                                    .getParcelable("extra_icon_bitmap");
                titleIcon.setImageBitmap(iconBitmap);
                titleText.setText(R.string.editmode_private_folder_title);
                messageText.setText(R.string.unlock_draw_pattern);
                break;
            case 1105:/*Guest enter*/
                titleIcon.setImageResource(R.drawable.lo_guest_mode_on);
                titleText.setText(R.string.guest_mode_enter);
                titleText.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                messageText.setText(R.string.unlock_draw_pattern);
                break;
            case 1106:/*Guest exit*/
                titleIcon.setImageResource(R.drawable.lo_guest_mode_off);
                titleText.setText(R.string.guest_mode_exit);
                titleText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                messageText.setText(R.string.unlock_draw_pattern);
                break;
        default:
            break;
        }
        
        patternView = (LockPatternView) findViewById(R.id.unlockPattern);
        // Saving is off, so the view's own state is not restored after recreation and a rebuilt
        // screen starts with an empty grid.
        patternView.setSaveEnabled(false);
        patternView.setFocusable(false);
        patternView.setOnPatternListener(new UnlockPatternListener(this, (byte) 0));
        // The stored pattern is read once here, and UnlockPatternListener compares every drawing
        // with this string. A change made while the screen is open is not seen.
        pattern = SettingsPreferences.getLockPattern(this);
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    /**
     * Returns the grid to an empty, input-ready state. The listener calls it on a match just
     * before finishing.
     */
    public final void resetPattern() {
        this.patternView.enableInput();
        this.patternView.setEnabled(true);
        this.patternView.clearPattern();
    }

    /**
     * Does nothing unless onCreate parsed a component for request 1103. Otherwise it launches that
     * component's class in its package through PackageUtils.
     */
    public final void startComponent() {
        if (component != null) {
            PackageUtils.launchComponent(this, component.getPackageName(), component.getClassName());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        patternView.clearPattern();
        patternView = null;
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    
    /**
     * Requests other than 1103 use startActivityForResult, so context must be an Activity and the
     * caller receives requestcode with RESULT_OK on a match.
     */
    public static void start(Context context, int requestcode, String componentName, Bitmap iconBitmap) {
        Intent intent = new Intent(context, UnlockPatternActivity.class);
        intent.putExtra("extra_requestcode_tag", requestcode);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_icon_bitmap", iconBitmap);
        intent.putExtra("extra_bundle", bundle);
        // A null or empty name is left out of the intent.
        if (componentName != null && !componentName.isEmpty()) {
            intent.putExtra("extra_componentname", componentName);
        }
        // 1103 needs no result because a match launches the target component instead.
        if (requestcode != 1103) {
            try {
                ((Activity) context).startActivityForResult(intent, requestcode);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) context).startActivityForResult(intent, requestcode);
            }
        } else {
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // throws, so the retry adds the flag.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

}
