/*
 * Reacts to the debug-log preference being switched. Turning it on opens DebugLogger if it is
 * closed, passes a notice chain with DebugNoticeDialogCallback to
 * com.afollestad.materialdialogs.j, and writes each launchable activity's label, class and package
 * to Slog under the "Allapps" tag. Turning it off, while the logger is open, rotates the log and
 * starts an ACTION_SEND intent whose subject carries the app version and whose stream is the
 * rotated file.
 */
package com.jalnevo.marshlauncher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;

import com.jalnevo.marshlauncher.c.DebugLogger;
import com.jalnevo.marshlauncher.util.PackageUtils;
import com.jalnevo.marshlauncher.util.Slog;

import java.io.File;
import java.util.List;

final class DebugModeChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting settings;

    DebugModeChangeListener(LauncherSetting s) {
        settings = s;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference,
            Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        // The cast unboxes a Boolean; any other value type would throw ClassCastException.
        if ((boolean)newValue) {
            // The notice appears only when the logger was closed, so switching on while it is
            // already open goes straight to the activity listing.
            if(!DebugLogger.isOpen()) {
                DebugLogger.openSilently(settings);
                new com.afollestad.materialdialogs.j(settings)
                .a(R.string.pref_help_to_debug_title)
                .b(R.string.debug_notice_msg)
                .d(null)
                .c(R.string.confirm)
                .a(new DebugNoticeDialogCallback(this))
                .g();
            }
            // Write every launchable activity into the debug log.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Both start null so that a failure inside the try leaves the listing skipped at the
            // check below instead of ending the change handler.
            PackageManager manager = null;
            List<ResolveInfo> apps = null;
            try {
                manager = settings.getPackageManager();
                apps = manager.queryIntentActivities(intent, 0);
            } catch (Exception e) {
            }

            if (manager != null && apps != null) {
                final int count = apps.size();
                for (int i = 0; i < count; i++) {
                    ResolveInfo info = apps.get(i);
                    Slog.log("Allapps", "Allapp___name="+info.activityInfo.loadLabel(manager).toString()+
                           ", class="+info.activityInfo.name+", pkg="+info.activityInfo.packageName);

                }
            }
        } else {
            if(DebugLogger.isOpen()) {
                String debugfile = DebugLogger.rotate();
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                
                String[] recipients = new String[]{
                    "debug-reports@mail.example"
                };

                // With version name V and code N this yields " MLauncher debug log (V_N)", leading
                // space included.
                String subject = " MLauncher debug log" + " (" +
                PackageUtils.getVersionName(settings) + "_"
                + PackageUtils.getVersionCode(settings) + ")";
                

                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                // rotate may return null, in which case the intent goes out with no attachment.
                if(debugfile != null) {
                    File file = new File(debugfile);
                    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
                emailIntent.setType("plain/text");

                // If no activity can take the intent the exception is swallowed; the log has
                // already been rotated by then.
                try {
                    settings.startActivity(emailIntent);
                } catch (Exception e) {
                }
            }
        }
        // Returning true in both branches lets the preference accept the new value.
        return true;
    }
}
