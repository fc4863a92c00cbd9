/*
 * Hosts a video player chosen by API level, with a black cover view stacked above it. Loading a
 * URI, starting, pausing, attaching a listener and reading the position are all forwarded to that
 * player. The player is given the cover view so it can hide or show the cover around playback.
 */
package com.facebook.ads.internal.f.b.a;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

public final class a_2 extends FrameLayout {
    private Uri d;
    private Context e;
    private e a;
    private f b;
    private View c;

    public a_2(Context context){
        super(context);
        this.e = context;
        c = new View(context);
        c.setBackgroundColor(Color.BLACK);
        c.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        e videoPlayer;
        View videoView = null;
        // On API 14 and above a d is used and is handed the cover at once, together with the uri
        // field, which is still null because the constructor never sets it.
        if(Build.VERSION.SDK_INT >= 14) {
            b = f.TEXTURE_VIEW;
            d textureViewPlayer = new d(context);
            videoView = textureViewPlayer;
            videoPlayer = textureViewPlayer;
            textureViewPlayer.a(c, d);
            addView(videoView);
        } else {
            b = f.VIDEO_VIEW;
            g videoViewPlayer = new g(context);
            videoPlayer = videoViewPlayer;
            videoView = videoViewPlayer;
            addView(videoView);
        }
        this.a = videoPlayer;
        // Added after the player view so it draws on top of it until the player hides it.
        addView(c);
    }
    public final void a() {
        this.a.start();
    }
    public final void a(Uri uri){
        this.d = uri;
        // Passes the URI together with the cover view on every load.
        this.a.a(c, uri);
    }
    public final void a(b_2 listener){
        this.a.a(listener);
    }
    public final void b(){
        this.a.pause();
    }
    public final int c(){
        return this.a.getCurrentPosition();
    }
}
