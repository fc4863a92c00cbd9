/*
 * Player contract the container forwards to: cover and URI, listener, start, pause and position.
 */
package com.facebook.ads.internal.f.b.a;

import android.net.Uri;
import android.view.View;

interface e {
    void pause();
    int getCurrentPosition();
    void a(View view, Uri videoUri);
    void a(b_2 listener);
    void start();
}
