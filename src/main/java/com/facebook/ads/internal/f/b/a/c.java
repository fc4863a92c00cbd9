/*
 * Info listener that hides the given cover view when the MediaPlayer reports that the first video
 * frame has started rendering.
 */
package com.facebook.ads.internal.f.b.a;

import android.media.MediaPlayer;
import android.view.View;

public final class c implements MediaPlayer.OnInfoListener {
    private View a;

    public c(View view){
        this.a = view;
    }
    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra){
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            this.a.setVisibility(View.GONE);
            // Returning true marks the event as handled; every other info code returns false.
            return true;
        }
        return false;
    }
}
