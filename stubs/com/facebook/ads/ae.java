/*
 * Stand-in for the native ads manager listener of the Facebook Audience Network SDK (obfuscated
 * name ae).
 */
package com.facebook.ads;

public interface ae {
    /**
     * The batch is loaded.
     */
    void a();

    /**
     * Loading failed.
     */
    void a(g error);
}
