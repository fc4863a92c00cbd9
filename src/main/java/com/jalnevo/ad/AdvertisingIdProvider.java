package com.jalnevo.ad;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;

/**
 * Reads the advertising ID from Google Play services' identifier service, bound through
 * BlockingServiceConnection. Blocks, so it runs off the main thread; without Play services it
 * throws.
 */
public final class AdvertisingIdProvider {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private AdvertisingIdProvider() {
    }

    public static AdIdResult getAdvertisingIdInfo(Context context) throws Exception {
        // NameNotFoundException when Play services is not installed.
        context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        BlockingServiceConnection connection = new BlockingServiceConnection((byte) 0);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // When binding fails nothing is bound, so this throws before the try that unbinds.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("advertising id service not available");
        }
        // The finally unbinds even when a call throws.
        try {
            IBinder binder = connection.takeBinder();
            String id = call(binder, 1, false).readString();
            // Any nonzero reply counts as limited tracking.
            boolean limitTracking = call(binder, 2, true).readInt() != 0;
            return new AdIdResult(id, limitTracking);
        } finally {
            context.unbindService(connection);
        }
    }

    /** One call of the service: 1 reads the ID, 2 the limit-tracking flag. */
    private static Parcel call(IBinder binder, int code, boolean withFlag) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (withFlag) {
                data.writeInt(1);
            }
            binder.transact(code, data, reply, 0);
            // Rethrows an exception that the service wrote into the reply, before any result is
            // read.
            reply.readException();
            // Only data is recycled here; reply goes back to the caller, which reads from it.
            return reply;
        } finally {
            data.recycle();
        }
    }
}
