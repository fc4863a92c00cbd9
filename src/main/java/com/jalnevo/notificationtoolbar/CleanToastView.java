/*
 * Shows a short message in a full-screen overlay window, fading and growing it in over one second
 * and later removing it. display() adds the view to the WindowManager and queues message 1 for
 * ToastHandler, which calls show(). The enter listener later queues message 2, which calls hide(),
 * and the exit path ends with message 3, which removes the view and clears shown. The shown flag
 * is shared with the handler, and display() uses it to take down a toast that is still up before
 * it starts a new one. API 17 and above use AnimatorSets, while older platforms use view
 * Animations loaded from resources.
 */
package com.jalnevo.notificationtoolbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;

public class CleanToastView extends FrameLayout {
    ImageView iconView;
    LinearLayout rootLayout;
    TextView messageView;
    /**
     * Set by show() and cleared when the view is removed. display() and message 3 read it to
     * decide whether removeView is needed, because WindowManager.removeView throws for a view that
     * is not attached.
     */
    boolean shown;
    Handler handler;
    WindowManager windowManager;
    private AnimatorSet enterAnimator;
    private WindowManager.LayoutParams layoutParams;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private AnimatorSet exitAnimator;
    private View rootView;

    public CleanToastView(Context context) {
        this(context, null);
    }

    public CleanToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A Handler built with no Looper binds to the Looper of the thread that constructs it. The
        // view must therefore be created on a thread that has one, such as the main thread, and
        // show, hide and removal all run there.
        handler = new ToastHandler(this);
        // Inflating with this view as the root attaches the layout as its children, so rootView is
        // this view itself and the lookups below search the inflated tree.
        rootView = LayoutInflater.from(context).inflate(R.layout.clean_toast_layout, this);
        messageView = (TextView) rootView.findViewById(R.id.message_textview);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);
        iconView = (ImageView) rootView.findViewById(R.id.toast_iv);

        // All three parts start hidden so nothing shows while the window is being added; show()
        // makes them visible just before animating.
        messageView.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);

        enterAnimator = new AnimatorSet();
        exitAnimator = new AnimatorSet();
        enterAnimator.setDuration(1000);
        exitAnimator.setDuration(1000);
        // Only one kind of animation is filled in. On API 17 and up, enterAnimation and
        // exitAnimation stay null. show() and hide() test the same version, so they never touch
        // the null pair.
        if (Build.VERSION.SDK_INT >= 17) {
            // The card and the message fade from 0 to 1 and grow from half to full size together
            // over the 1000 ms set above; the exit set below is the exact reverse.
            enterAnimator.playTogether(
                    ObjectAnimator.ofFloat(rootLayout, "alpha", new float[]{0.0F, 1.0F}),
                    ObjectAnimator.ofFloat(rootLayout, "scaleX", new float[]{0.5F, 1.0F}),
                    ObjectAnimator.ofFloat(rootLayout, "scaleY", new float[]{0.5F, 1.0F}),
                    ObjectAnimator.ofFloat(messageView, "alpha", new float[]{0.0F, 1.0F}),
                    ObjectAnimator.ofFloat(messageView, "scaleX", new float[]{0.5F, 1.0F}),
                    ObjectAnimator.ofFloat(messageView, "scaleY", new float[]{0.5F, 1.0F}));

            exitAnimator.playTogether(
                    ObjectAnimator.ofFloat(rootLayout, "alpha", new float[]{1.0F, 0.0F}),
                    ObjectAnimator.ofFloat(rootLayout, "scaleX", new float[]{1.0F, 0.5F}),
                    ObjectAnimator.ofFloat(rootLayout, "scaleY", new float[]{1.0F, 0.5F}),
                    ObjectAnimator.ofFloat(messageView, "alpha", new float[]{1.0F, 0.0F}),
                    ObjectAnimator.ofFloat(messageView, "scaleX", new float[]{1.0F, 0.5F}),
                    ObjectAnimator.ofFloat(messageView, "scaleY", new float[]{1.0F, 0.5F}));
        } else {
            enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cleaner_toast_enter);
            exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cleaner_toast_exit);
        }
        Context context2 = context.getApplicationContext();
        windowManager = (WindowManager) context2.getSystemService("window");
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = 2003;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.flags = 56;
        layoutParams.gravity = 48;
        // The window fills the screen in both directions.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public final void show() {
        messageView.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 17) {
            enterAnimator.start();
            // ShowEndListener queues the hide 1500 ms after this animation ends or is cancelled.
            enterAnimator.addListener(new ShowEndListener(this));
        } else {
            rootLayout.startAnimation(enterAnimation);
            enterAnimation.setAnimationListener(new EnterAnimationListener(this));
        }

        shown = true;
    }

    public final void hide() {
        if (Build.VERSION.SDK_INT >= 17) {
            exitAnimator.start();
            exitAnimator.addListener(new ExitAnimatorListener(this));
        } else {
            rootLayout.startAnimation(exitAnimation);
            exitAnimation.setAnimationListener(new HideEndListener(this));
        }
    }

    public final void setMessage(String message) {
        messageView.setText(message);
    }

    public final void display() {
        // A toast still on screen is removed and its queued show, hide and remove messages are
        // dropped. A quick second call then restarts the cycle instead of leaving stale messages
        // to act on the new toast.
        if (shown) {
            windowManager.removeView(this);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            shown = false;
        }
        // The show is queued rather than called directly, so it runs after this method returns and
        // the catch below can still withdraw it.
        handler.sendEmptyMessage(1);
        try {
            windowManager.addView(this, layoutParams);
        } catch (Exception ignore) {
            // Only a view that did not get into a window drops its pending show.
            if (getParent() == null) {
                handler.removeMessages(1);
            }
        }
    }
}
