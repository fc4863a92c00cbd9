/*
 * Wraps a UserHandle and hands equals, hashCode and toString on to it, so two wrappers of equal
 * handles work as the same key in hash maps and sets.
 */
package com.jalnevo.marshlauncher.compat;

import android.os.Process;
import android.os.UserHandle;

/** The user that an app or widget belongs to. */
public final class UserHandleCompat {
    private final UserHandle user;

    private UserHandleCompat(UserHandle user) {
        this.user = user;
    }

    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    public static UserHandleCompat fromUser(UserHandle user) {
        // A null handle gives null, so no wrapper ever holds a null user that equals or hashCode
        // would then dereference.
        return user == null ? null : new UserHandleCompat(user);
    }

    public UserHandle getUser() {
        return user;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserHandleCompat && user.equals(((UserHandleCompat) other).user);
    }

    @Override
    public int hashCode() {
        return user.hashCode();
    }

    @Override
    public String toString() {
        return user.toString();
    }
}
