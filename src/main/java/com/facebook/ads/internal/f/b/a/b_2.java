/*
 * Callback that g invokes with the MediaPlayer once that player is prepared.
 */
package com.facebook.ads.internal.f.b.a;

import android.media.MediaPlayer;

public interface b_2 {
    void a(MediaPlayer mediaPlayer);
}
