/*
 * VideoView-based player that keeps the cover view and URI until start, then loads the URI and
 * plays it. When prepared it loops the video, installs the cover-hiding info listener and notifies
 * the optional listener.
 */
package com.facebook.ads.internal.f.b.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

public final class g extends VideoView implements MediaPlayer.OnPreparedListener, e {
    private View a;
    private Uri b;
    private b_2 c;

    public g(Context context){
        super(context);
    }
    @Override
    public final void a(View coverView, Uri videoUri){
        this.a = coverView;
        this.b = videoUri;
        // Only registers the prepared callback; the URI is not loaded until start.
        this.setOnPreparedListener(this);
    }
    @Override
    public final void a(b_2 listener){
        this.c = listener;
    }
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnInfoListener(new c(a));
        if (c != null) {
            c.a(mediaPlayer);
        }
    }

    @Override
    public final void pause(){
        // Shows the cover again and stops playback entirely, so the next start reloads the URI
        // from the beginning.
        a.setVisibility(VISIBLE);
        stopPlayback();
    }

    @Override
    public final void start(){
        this.setVideoURI(b);
        super.start();
    }
}
