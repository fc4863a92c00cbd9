/*
 * Stand-in for the ad error of the Facebook Audience Network SDK (obfuscated name g).
 */
package com.facebook.ads;

public final class g {
    private final String a;

    public g(String message) {
        this.a = message;
    }

    /**
     * The error message.
     */
    public final String a() {
        return this.a;
    }
}
