/*
 * Orders app entries by user: compare casts both objects to AppEntry2 and calls compareApps, which
 * subclasses override and fall back to. User serial numbers come from UserManagerCompat and are
 * cached per user in serialCache until clearCache runs.
 */
package com.jalnevo.marshlauncher.sort;

import android.content.Context;

import com.jalnevo.marshlauncher.AppEntry2;
import com.jalnevo.marshlauncher.compat.UserHandleCompat;
import com.jalnevo.marshlauncher.compat.UserManagerCompat;

import java.util.Comparator;
import java.util.HashMap;

public abstract class BaseAppComparator implements Comparator {
    private HashMap serialCache = new HashMap();
    private final UserManagerCompat userManager;
    private final UserHandleCompat currentUser;

    @Override
    public int compare(Object obj, Object obj2) {
        return compareApps((AppEntry2) obj, (AppEntry2) obj2);
    }

    public BaseAppComparator(Context context) {
        this.userManager = UserManagerCompat.getInstance(context);
        this.currentUser = UserHandleCompat.myUserHandle();
    }

    // Items of the current user come first, others are ordered by user serial number
    public int compareApps(AppEntry2 appInfo, AppEntry2 appInfo2) {
        // Only the first entry's user is checked against the current user; when it matches, -1 is
        // returned without looking up any serial number.
        return this.currentUser.equals(appInfo.user) ? -1 : lookupSerial(appInfo.user).compareTo(lookupSerial(appInfo2.user));
    }

    /**
     * Fetches a user's serial number once and reuses it until clearCache empties the map.
     */
    private Long lookupSerial(UserHandleCompat user) {
        Long serial = (Long) this.serialCache.get(user);
        if (serial == null) {
            serial = Long.valueOf(this.userManager.getSerialNumberForUser(user));
            this.serialCache.put(user, serial);
        }
        return serial;
    }

    public final void clearCache() {
        this.serialCache.clear();
    }
}
