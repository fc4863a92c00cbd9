/*
 * A single instance per process is built lazily from the application context and keeps the system
 * UserManager. Serial numbers are looked up through it.
 */
package com.jalnevo.marshlauncher.compat;

import android.content.Context;
import android.os.UserManager;

/** Serial numbers of the device's users, for ordering items by user. */
public final class UserManagerCompat {
    private static UserManagerCompat instance;
    private final UserManager userManager;

    private UserManagerCompat(Context context) {
        userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public static synchronized UserManagerCompat getInstance(Context context) {
        if (instance == null) {
            instance = new UserManagerCompat(context.getApplicationContext());
        }
        return instance;
    }

    public long getSerialNumberForUser(UserHandleCompat user) {
        // user must not be null, because getUser is called on it.
        return userManager.getSerialNumberForUser(user.getUser());
    }
}
