// Stand-in for the nativemob SDK's crash reporter (com.nativemob.client.helper.CrashReporter).
// It installs no handler and sends nothing.
package com.nativemob.client.helper;

import android.content.Context;

public final class CrashReporter {

    private CrashReporter() {
    }

    public static void report(Context context) {
    }
}
