/*
 * Stand-in for the native ad of the Facebook Audience Network SDK (obfuscated name q). The
 * stand-in ads manager ab never hands one out.
 */
package com.facebook.ads;

import android.view.View;

public final class q {
    /**
     * The ad icon.
     */
    public final Image b() {
        return null;
    }

    /**
     * The ad title.
     */
    public final String e() {
        return null;
    }

    /**
     * Registers the view that shows the ad for clicks.
     */
    public final void a(View view) {
    }

    /**
     * An ad image.
     */
    public static final class Image {
        /**
         * The image URL.
         */
        public final String a() {
            return null;
        }
    }
}
