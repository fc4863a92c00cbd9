/*
 * Queued redirect request holding a numeric type and the URL to resolve.
 */
package com.jalnevo.ad;

public final class PendingRedirect {
    int type;
    String url;
    
    public PendingRedirect(int type, String url) {
        super();
        this.type = type;
        this.url = url;
    }
}
