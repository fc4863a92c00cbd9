/*
 * Runnable that asks the handler's activity to load ads with a null source argument.
 */
package com.jalnevo.ad;

final class DefaultLoadTask implements Runnable {
    final ShuffleHandler owner;
    
    DefaultLoadTask(ShuffleHandler this0) {
        super();
        this.owner = this0;
    }

    @Override
    public final void run() {
        this.owner.activity.loadAds((String)null);
    }
}
