package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Marker that holds one active and one inactive image; only the active image's alpha is changed
 * here.
 */
public class HotseatPageIndicatorMarker extends FrameLayout {
    private ImageView activeImage;
    private ImageView inactiveImage;
    private boolean activated;

    public HotseatPageIndicatorMarker(Context context) {
        this(context, null);
    }

    public HotseatPageIndicatorMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotseatPageIndicatorMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activated = false;
    }

    /**
     * The two ImageViews only exist after inflation, so setDrawables, activate and deactivate must
     * not be called before this runs.
     */
    @Override
    protected void onFinishInflate() {
        activeImage = (ImageView) findViewById(R.id.active);
        inactiveImage = (ImageView) findViewById(R.id.inactive);
    }
    final void setDrawables(int active, int inactive) {
        final Resources r = getResources();
        activeImage.setImageDrawable(r.getDrawable(active));
        inactiveImage.setImageDrawable(r.getDrawable(inactive));
    }

    /**
     * Activating an inactive marker shows the active image at full alpha, holding it there over
     * 575 ms, and hides the inactive image; calling it again while active does nothing.
     */
    final void activate() {
        if (!activated) {
            activeImage.setAlpha(1f);
            activeImage.animate().alpha(1f).setDuration(575).start();
            inactiveImage.setAlpha(0f);
        }
        activated = true;
    }

    /**
     * Hides the active image right away and shows the inactive image at full alpha.
     */
    final void deactivate() {
        activeImage.animate().cancel();
        activeImage.setAlpha(0f);
        inactiveImage.setAlpha(1f);
        activated = false;
    }
}
