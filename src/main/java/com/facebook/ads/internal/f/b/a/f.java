/*
 * Records which kind of view backs the container's player, as chosen by API level.
 */
package com.facebook.ads.internal.f.b.a;

public enum f {
    TEXTURE_VIEW,
    VIDEO_VIEW;
}
