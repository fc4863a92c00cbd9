// Stand-in for the SlidingMenu class of the open-source SlidingMenu library (repackaged here with
// obfuscated member names); only the members the tree uses. The menu ("behind") lies under the
// activity's content ("above"); a swipe from the left edge slides the content aside to show it,
// and a tap on the strip of content still in view slides it back.
package com.jalnevo.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

    /** Whether the menu's items may act on touches; the sidebar tools run only while it is set. */
    public static boolean a = true;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int edge;
    private final int touchSlop;
    private boolean enabled = true;
    /** Touch mode: 2 lets no swipe open the menu. */
    private int touchMode;
    private int offset;
    private int width = -1;
    private boolean open;
    private float downX;
    private boolean tracking;
    private j closedListener;
    private k openedListener;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(View.GONE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // An opening swipe starts within 20dp of the left edge.
        edge = Math.round(20 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Puts view in the menu. */
    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    /** Moves the children of content (the activity's content frame) above the menu, and itself in. */
    public void attachTo(ViewGroup content) {
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeView(child);
            above.addView(child);
        }
        content.addView(this, new ViewGroup.LayoutParams(-1, -1));
    }

    /** The content strip in px that stays in view while the menu is open. */
    public void a(int offset) {
        this.offset = offset;
    }

    /** The content strip and the menu's width in px. */
    public void a(int offset, int width) {
        this.offset = offset;
        this.width = width;
    }

    /** Whether a swipe may open the menu. */
    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    /** The degree to which the content fades as the menu opens: the stand-in does not fade. */
    public void a(float fade) {
    }

    public void a(j listener) {
        closedListener = listener;
    }

    public void a(k listener) {
        openedListener = listener;
    }

    /** Touch mode of the content: 2 lets no swipe open the menu. */
    public void b(int mode) {
        touchMode = mode;
    }

    /** The side the menu is on: the stand-in has only the left. */
    public void c(int side) {
    }

    /** The not-full-screen style: the stand-in draws both styles alike. */
    public void j() {
    }

    public boolean isMenuShowing() {
        return open;
    }

    public void showMenu() {
        int menuWidth = width > 0 ? Math.min(width, getWidth() - offset) : getWidth() - offset;
        behind.getLayoutParams().width = menuWidth;
        behind.setVisibility(View.VISIBLE);
        // Unlike the library, which animates the slide, this stub jumps the content across at
        // once.
        above.setTranslationX(menuWidth);
        requestLayout();
        if (!open) {
            open = true;
            if (openedListener != null) {
                openedListener.a();
            }
        }
    }

    public void showContent() {
        behind.setVisibility(View.GONE);
        above.setTranslationX(0);
        if (open) {
            open = false;
            if (closedListener != null) {
                closedListener.a();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                tracking = open ? downX >= above.getTranslationX()
                        : enabled && touchMode != 2 && downX <= edge;
                return open && tracking;
            case MotionEvent.ACTION_MOVE:
                return tracking && !open && ev.getX() - downX > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onInterceptTouchEvent(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && tracking) {
            tracking = false;
            if (open) {
                showContent();
            } else if (ev.getX() - downX > touchSlop) {
                showMenu();
            }
        }
        return tracking;
    }
}
