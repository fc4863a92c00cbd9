// Stand-in for the obfuscated session-analytics SDK class com.b.a.b_2. It records and sends
// nothing.
package com.b.a;

import android.content.Context;

public final class b_2 {

    private b_2() {
    }

    /** Session resume (called from onResume). */
    public static void b(Context context) {
    }

    /** Session pause (called from onPause). */
    public static void a(Context context) {
    }

    /** Named event. */
    public static void a(Context context, String event) {
    }

    /** Error report. */
    public static void a(Context context, Throwable error) {
    }
}
