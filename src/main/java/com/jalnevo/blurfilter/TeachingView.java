/*
 * Full-screen teaching overlay for the launcher that plays a timed user guide. startGuide posts
 * StartGuideTask, which schedules the title, edit-mode, sidebar and closing steps as delayed
 * runnables on this view. Those steps change which child views are visible and start animations.
 * The pending runnables and the animations are kept in fields so that stopGuide can remove and
 * cancel them before hiding the layer. Most steps check the static Launcher.isTeaching flag, so
 * clearing it also turns a late step into a no-op. findViews must run before any step, because the
 * steps use the child references it fills.
 */
package com.jalnevo.blurfilter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevo.marshlauncher.Launcher;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

public class TeachingView extends FrameLayout {

    Animation scaleAnimation;
    Launcher launcher;
    TextView helpText;
    TextView playingText;
    WindowManager windowManager;
    ImageView handView;
    ImageView slideRightView;
    ImageView longClickView;
    ImageView longClickBgView;
    /**
     * Set by the first showTitle call of a run so the playing caption slides in only once. It is
     * cleared by ShowFinalTextTask and by stopGuide, and while it is set StartGuideTask does
     * nothing.
     */
    boolean guideStarted = false;
    /**
     * Pending step runnables, kept so stopGuide can remove them from the message queue.
     */
    Runnable titleTask;
    Runnable slideTask;
    Runnable longClickTask;
    Runnable completeTask;
    public View settingView;
    View buttonView;
    private ImageView replayButton;
    private ImageView exitButton;
    private ImageView helpButton;

    /**
     * 滑动动画
     */
    ObjectAnimator slideAnimator;
    /**
     * Posted by startGuide and removed by stopGuide. The same instance serves every replay.
     */
    Runnable startGuideTask = new StartGuideTask(this);
    private Animation slideInAnimation;
    private Animation fadeInAnimation;
    private ObjectAnimator moveAnimator;

    public TeachingView(Context paramContext) {
        this(paramContext, null, 0);
    }

    public TeachingView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public TeachingView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        // The context must be a Launcher; any other context makes this cast throw
        // ClassCastException.
        launcher = (Launcher) paramContext;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // While teaching is active, touches that reach this view are consumed so the launcher
        // underneath does not react.
        return Launcher.isTeaching ? true : super.onTouchEvent(paramMotionEvent);
    }

    /**
     * Each reference is looked up only while it is null, so repeated calls cost little and each
     * button gets its click listener once.
     */
    public final void findViews() {
        if (settingView == null) {
            // 设置界面
            settingView = findViewById(R.id.teaching_setting_view);
        }
        if (helpText == null) {
            helpText = (TextView) findViewById(R.id.teaching_title);
        }
        if (buttonView == null) {
            buttonView = findViewById(R.id.teaching_button);
        }
        if (handView == null) {
            handView = (ImageView) findViewById(R.id.teaching_hand);
        }
        if (slideRightView == null) {
            slideRightView = (ImageView) findViewById(R.id.teaching_gesture_slide_way_right);
        }
        if (longClickView == null) {
            longClickView = (ImageView) findViewById(R.id.teaching_longclick);
        }
        if (longClickBgView == null) {
            longClickBgView = (ImageView) findViewById(R.id.teaching_longclick_bg);
        }
        if (playingText == null) {
            playingText = (TextView) findViewById(R.id.teaching_text_playing);
        }
        if (windowManager == null) {
            // StartSlideTask uses this to read the display size.
            windowManager = (WindowManager) this.launcher.getSystemService(
                    Context.WINDOW_SERVICE);
        }
        if (replayButton == null) {
            replayButton = (ImageView) findViewById(R.id.teaching_replay);
            // 再播放一遍
            replayButton.setOnClickListener(new ReplayClickListener(this));
        }
        if (exitButton == null) {
            exitButton = (ImageView) findViewById(R.id.teaching_exit);
            // 退出
            exitButton.setOnClickListener(new ExitClickListener(this));
        }
        if (helpButton == null) {
            helpButton = (ImageView) findViewById(R.id.teaching_help);
            // 帮助
            helpButton.setOnClickListener(new HelpClickListener(this));
        }
    }

    /**
     * 开始教学动画
     */
    public final void startGuide() {
        // Posting runs the start on the UI thread through the message queue rather than inside the
        // caller.
        this.post(this.startGuideTask);
    }

    /**
     * 停止动画
     */
    public final void stopGuide() {
        // This check comes before the isTeaching check, so the restore also happens when no guide
        // is playing.
        if (Launcher.restoreAfterGuide) {
            this.launcher.getGuideController().restore(true);
        }

        if (this.launcher != null && Launcher.isTeaching) {
            // Drops every stored step so none of them fires after exit.
            this.removeCallbacks(this.startGuideTask);
            this.removeCallbacks(this.titleTask);
            this.removeCallbacks(this.slideTask);
            this.removeCallbacks(this.longClickTask);
            this.removeCallbacks(this.completeTask);

            if (this.slideInAnimation != null) {
                this.slideInAnimation.cancel();
            }

            if (this.fadeInAnimation != null) {
                this.fadeInAnimation.cancel();
            }

            if (this.scaleAnimation != null) {
                this.scaleAnimation.cancel();
            }

            if (this.moveAnimator != null) {
                this.moveAnimator.cancel();
            }

            if (this.slideAnimator != null) {
                this.slideAnimator.cancel();
            }

            if (this.slideInAnimation != null) {
                this.slideInAnimation.cancel();
            }

            if (this.launcher.editPanel != null && this.launcher.editPanel.isShowing()) {
                    this.launcher.editPanel.hide(true);
            }

            // Hides the overlay in case exit came during the overlay demo.
            this.launcher.sendBroadcast(new Intent("com.jalnevo.toucher.ACTION_HIDE_OVERLAY"));
            // If the stored setting reads disabled, OpenSettingsTask switches the handle off again
            // one second later.
            if (!SettingsPreferences.isDragHandleEnabled(launcher)) {
                postDelayed(new OpenSettingsTask(this), 1000L);
            }
            // Any exception while resetting the child views is caught, so the two flags below are
            // still cleared.
            try {
                this.launcher.teachingLayer.setVisibility(8);
                buttonView.setVisibility(4);
                handView.setVisibility(8);
                slideRightView.setVisibility(8);
                longClickView.setVisibility(8);
                longClickBgView.setVisibility(8);
                playingText.setVisibility(0);
                helpText.setText(R.string.user_guide_editmode);
                settingView.setVisibility(0);

            } catch (Exception e) {
            }
            guideStarted = false;
            // Clearing the flag makes later steps no-ops and returns onTouchEvent to normal
            // handling.
            Launcher.isTeaching = false;
        }
    }

    /**
     * 显示侧边栏教学文字
     */
    final void showSidebarTitle() {
        showTitle(R.string.user_guide_sidebar);
    }

    /**
     * 更新教学文字
     */
    final void showTitle(int paramInt) {
        // Shows the caption panel with the given title. The playing caption slides in only on the
        // first call of a run, while the title fades in on every call.
        if (Launcher.isTeaching) {
            buttonView.setVisibility(4);
            handView.setVisibility(8);
            slideRightView.setVisibility(8);
            longClickView.setVisibility(8);
            longClickBgView.setVisibility(8);
            playingText.setVisibility(0);
            helpText.setText(paramInt);
            settingView.setVisibility(0);
            if (!guideStarted) {
                guideStarted = true;
                // The animation is loaded once and then cancelled before reuse, so a replay starts
                // it from the beginning.
                if (slideInAnimation == null) {
                    slideInAnimation = AnimationUtils.loadAnimation(launcher, R.anim.activity_right_to_left_enter);
                } else {
                    slideInAnimation.cancel();
                }
                playingText.startAnimation(slideInAnimation);
            }
            if (fadeInAnimation == null) {
                fadeInAnimation = AnimationUtils.loadAnimation(launcher, R.anim.fade_in_fast);
            } else {
                fadeInAnimation.cancel();
            }
            helpText.startAnimation(fadeInAnimation);
        }
    }

    /**
     * 播放长按动画
     */
    final void playLongClickGuide() {
        if (Launcher.isTeaching) {
            settingView.setVisibility(8);
            buttonView.setVisibility(8);
            handView.setVisibility(0);
            slideRightView.setVisibility(8);
            longClickView.setVisibility(0);
            longClickBgView.setVisibility(0);
            playingText.setVisibility(0);
            // Puts the hand back at its layout position, undoing the translation left by the slide
            // demo.
            handView.setTranslationX(0.0F);
            handView.setTranslationY(0.0F);
            if (scaleAnimation == null) {
                scaleAnimation = AnimationUtils.loadAnimation(launcher, R.anim.teaching_scale_longclick);
            } else {
                scaleAnimation.cancel();
            }
            // When the scale animation ends, the listener moves on to opening the edit panel.
            scaleAnimation.setAnimationListener(new EditModeAnimationListener(this));
            longClickBgView.startAnimation(scaleAnimation);
        }
    }
}
