// Stand-in for the nativemob ad SDK entry point (com.nativemob.client.NativeAPI). It starts no
// worker, loads no ads and contacts no server.
package com.nativemob.client;

import android.content.Context;

public final class NativeAPI {
    public static boolean NativeMobi = false;

    private NativeAPI() {
    }

    public static boolean isWorkerRunning(Context context) {
        return false;
    }

    public static void stopWorker(Context context) {
    }

    public static void setup(Context context) {
    }

    public static void startSDK(Context context) {
    }
}
