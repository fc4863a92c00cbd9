/*
 * Runnable that asks the handler's activity to load ads with the source argument "FB".
 */
package com.jalnevo.ad;

final class FbLoadTask implements Runnable {
    final ShuffleHandler owner;
    
    FbLoadTask(ShuffleHandler this0) {
        super();
        this.owner = this0;
    }

    @Override
    public final void run() {
        this.owner.activity.loadAds("FB");
    }
}
