/*
 * Stand-in for the media cache flag of the Facebook Audience Network SDK (obfuscated name u).
 * Only the flag the launcher passes to ab.a(u).
 */
package com.facebook.ads;

public enum u {
    d;
}
