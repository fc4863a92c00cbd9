/*
 * Stand-in for the TextureView video player of the Facebook Audience Network SDK (obfuscated
 * name d), which a_2 uses on API 14 and up. Like g, it plays the given URI in a loop and hides the
 * cover view on the first frame.
 */
package com.facebook.ads.internal.f.b.a;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

public final class d extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, e {
    private View a;
    private Uri b;
    private b_2 c;
    private MediaPlayer player;
    private Surface surface;
    /**
     * start() came before the surface was ready; it runs once the surface is available.
     */
    private boolean startPending;

    public d(Context context) {
        super(context);
        this.setSurfaceTextureListener(this);
    }

    @Override
    public final void a(View coverView, Uri videoUri) {
        this.a = coverView;
        this.b = videoUri;
    }

    @Override
    public final void a(b_2 listener) {
        this.c = listener;
    }

    @Override
    public final void start() {
        if (surface == null) {
            startPending = true;
            return;
        }
        startPending = false;
        release();
        // Like VideoView, nothing plays without a URI.
        if (b == null) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(getContext(), b);
        } catch (IOException ex) {
            release();
            return;
        }
        player.setSurface(surface);
        player.setOnPreparedListener(this);
        player.prepareAsync();
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnInfoListener(new c(a));
        if (c != null) {
            c.a(mediaPlayer);
        }
        mediaPlayer.start();
    }

    /**
     * Shows the cover again and stops playback, as g does; the next start() plays from the
     * beginning.
     */
    @Override
    public final void pause() {
        a.setVisibility(VISIBLE);
        startPending = false;
        release();
    }

    @Override
    public final int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (startPending) {
            start();
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        release();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
