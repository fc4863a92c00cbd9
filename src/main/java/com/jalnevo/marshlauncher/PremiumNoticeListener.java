package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

/**
 * Positive button of the turn-off-screen notice (ShortcutActivity.showHomeButtonHint): asks for
 * the launcher's device admin, whose result comes back to the activity as request 3103.
 */
final class PremiumNoticeListener extends k {
    final Activity activity;

    PremiumNoticeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(f dialog) {
        super.a(dialog);
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        // The admin asked for is DeviceAdminHomeButtonReceiver; the component needs only the app's
        // package, so the application context is enough.
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                new ComponentName(activity.getApplicationContext(), DeviceAdminHomeButtonReceiver.class));
        // The activity's result handling must compare with this same 3103.
        activity.startActivityForResult(intent, 3103);
    }
}
