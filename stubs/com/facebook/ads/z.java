/*
 * Stand-in for the native ad view size type of the Facebook Audience Network SDK (obfuscated
 * name z). Only the size the launcher asks for.
 */
package com.facebook.ads;

public enum z {
    HEIGHT_300;
}
