/*
 * Coordinates the drag drop-target bar, which holds info, edit and delete targets, with the
 * workspace behind it. onFinishInflate finds the targets and builds the bar animator as a slide or
 * a fade. attachToDragController must run next: it registers everything with the drag controller
 * and builds the workspace animator that moves the workspace the opposite way. Drag start plays
 * the animators forward, and drag end reverses them unless suppressNextHide was called. showBar
 * and hideBar drive the workspace animator and the barVisible flag. Calling them before
 * attachToDragController fails, because the workspace animator is still null.
 */
package com.jalnevo.marshlauncher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

public class SearchDropTargetBar extends FrameLayout implements DragListener {

    private static final AccelerateInterpolator ACCELERATE = new AccelerateInterpolator();

    private ObjectAnimator barAnimator;
    private ObjectAnimator workspaceAnimator;

    /**
     * Set by showBar and cleared by hideBar. Drag start and end animate the workspace only while
     * it is false, so the workspace is not moved twice.
     */
    private boolean barVisible;
    private boolean useDownTransition;
    private View workspace;
    private View dropTargetBar;
    private int slideDistance;

    private ButtonDropTarget infoTarget;
    private ButtonDropTarget editTarget;
    private ButtonDropTarget deleteTarget;

    private Drawable savedBackground;

    /**
     * If this is set, the next onDragEnd() does not hide the drop target bar.
     */
    private boolean skipNextHide = false;

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchDropTargetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets up the drop targets
     */
    public final void attachToDragController(Launcher launcher, DragController dragController) {
        // The bar and each target listen for drag start and end, and each target is also
        // registered as a drop target.
        dragController.addDragListener((DragListener) this);


        dragController.addDragListener((DragListener) infoTarget);
        dragController.addDragListener((DragListener) editTarget);
        dragController.addDragListener((DragListener) deleteTarget);


        dragController.addDropTarget((DragHandler) infoTarget);
        dragController.addDropTarget((DragHandler) editTarget);
        dragController.addDropTarget((DragHandler) deleteTarget);


        dragController.setFlingToDeleteTarget(deleteTarget);


        infoTarget.setLauncher(launcher);
        editTarget.setLauncher(launcher);
        deleteTarget.setLauncher(launcher);

        workspace = launcher.getWorkspaceView();

        // The slide variant moves the workspace up by slideDistance while the bar slides down from
        // -slideDistance to 0. The fade variant fades the workspace out while the bar fades in.
        if (useDownTransition) {
            workspaceAnimator = AnimationFactory.createAnimator(
                    workspace, "translationY", new float[] {0f, -slideDistance});
        } else {
            workspaceAnimator = AnimationFactory.createAnimator(
                    workspace, "alpha", new float[] {1f, 0f});
        }

        configureAnimator(workspaceAnimator, workspace);
    }

    private void configureAnimator(ObjectAnimator animator, View target) {
        animator.setInterpolator(ACCELERATE);
        // 200 ms scaled by the launcher animation scale, truncated to int; a scale of 0.5 gives
        // 100 ms.
        animator.setDuration((int) (200.0f * Launcher.sAnimationScale));
        animator.addListener(new BarAnimatorListener(this, target));
    }


    final void updateAnimDuration() {
        // Only the workspace animator's duration is refreshed here; the bar animator keeps its
        // duration from inflation.
        if (workspaceAnimator != null) {
            workspaceAnimator.setDuration((int) (200.0f * Launcher.sAnimationScale));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dropTargetBar = findViewById(R.id.drag_target_bar);

        // Get the individual components
        infoTarget = (ButtonDropTarget) dropTargetBar.findViewById(R.id.info_target_text);
        editTarget = (ButtonDropTarget) dropTargetBar.findViewById(R.id.edit_target_text);
        deleteTarget = (ButtonDropTarget) dropTargetBar.findViewById(R.id.delete_target_text);

        infoTarget.setSearchBar(this);
        editTarget.setSearchBar(this);
        deleteTarget.setSearchBar(this);
         
        // Determine the transition type for showing/hiding the drop target bar
        useDownTransition = getResources().getBoolean(R.bool.config_useDropTargetDownTransition);

        if (useDownTransition) {
            slideDistance = LauncherApp.getInstance().getSettings().getIconCache().slideDistance;
            // The bar starts in its hidden position, so the first forward run of the animation
            // reveals it.
            dropTargetBar.setTranslationY(-slideDistance);
            barAnimator = AnimationFactory.createAnimator(
                    dropTargetBar, "translationY", new float[] {-slideDistance, 0f});
        } else {
            dropTargetBar.setAlpha(0f);
            barAnimator = AnimationFactory.createAnimator(
                    dropTargetBar, "alpha", new float[] {0f, 1f});
        }

        configureAnimator(barAnimator, dropTargetBar);
    }

    /**
     * Reverses both the drop target bar and the workspace animations.
     */
    public final void reverseAnimations() {
        // Hardware layers are set before each animation runs so the moving views can be drawn from
        // a layer during the animation.
        dropTargetBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        barAnimator.reverse();
        workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        workspaceAnimator.reverse();

    }

    public final void hideBar(boolean animate) {
        // reverse is true when the animation is running and the caller asked for no animation; the
        // running animation is then cancelled and the workspace snapped back, even if barVisible
        // is already false.
        boolean reverse = workspaceAnimator.isRunning() && !animate;

        if (barVisible || reverse) {
            if (animate) {
                workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                workspaceAnimator.reverse();
            } else {
                workspaceAnimator.cancel();

                if (useDownTransition) {
                    workspace.setTranslationY(0f);
                } else {
                    workspace.setAlpha(1f);
                }
            }

            barVisible = false;
        }
    }

    /**
     * Mirror of hideBar: the workspace animator is started, or the workspace is snapped to its
     * shifted or faded state.
     */
    public final void showBar(boolean animate) {
        boolean reverse = workspaceAnimator.isRunning() && !animate;

        if (!barVisible || reverse) {
            if (animate) {
                workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                workspaceAnimator.start();
            } else {
                workspaceAnimator.cancel();

                if (useDownTransition) {
                    workspace.setTranslationY(-slideDistance);
                } else {
                    workspace.setAlpha(0f);
                }
            }

            barVisible = true;
        }
    }

    /**
     * These fixed values are not read from the animators and do not follow the animation scale.
     */
    public static int getShowDuration() {
        return 200;
    }

    public static int getHideDuration() {
        return 175;
    }

    @Override
    public final void onDragStart(DragSource source, Object info) {
        // The bar animates in on every drag start, whatever barVisible says.
        dropTargetBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        barAnimator.start();

        if (!barVisible) {
            workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            workspaceAnimator.start();
        }
    }

    /**
     * Prevents the next onDragEnd() from hiding the search bar.
     */
    public final void suppressNextHide() {
        skipNextHide = true;
    }

    @Override
    public final void onDragEnd() {
        // The skip flag applies to one drag end only and is cleared here.
        if (!skipNextHide) {
            dropTargetBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            barAnimator.reverse();

            if (!barVisible) {
                workspace.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                workspaceAnimator.reverse();
            }
        } else {
            skipNextHide = false;
        }
    }

    public final void setBackgroundHidden(boolean drawerOpened, boolean animate) {
        Drawable background;

        if (workspace == null) {
            return;
        }

        background = workspace.getBackground();

        // The background is removed only when the drawer is closed and there is no animation. It
        // is restored when the drawer is open or an animation is requested. savedBackground is
        // never cleared, so it can be restored more than once.
        if (background != null && !drawerOpened && !animate) {
            savedBackground = background;
            workspace.setBackgroundResource(0);
        } else if (savedBackground != null && (drawerOpened || animate)) {
            // setBackground exists from Jelly Bean onward; older releases use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                workspace.setBackground(savedBackground);
            } else {   
                workspace.setBackgroundDrawable(savedBackground);
            }
        }
    }

    /**
     * Returns the workspace's bounds in screen pixels, taken from its on-screen position and size.
     * It returns null before attachToDragController has set the workspace.
     */
    public final Rect getBoundsOnScreen() {
        if (workspace == null) {
            return null;
        }

        int[] location = new int[2];
        workspace.getLocationOnScreen(location);

        Rect boundsOnScreen = new Rect();

        boundsOnScreen.left = location[0];
        boundsOnScreen.top = location[1];
        boundsOnScreen.right = location[0] + workspace.getWidth();
        boundsOnScreen.bottom = location[1] + workspace.getHeight();

        return boundsOnScreen;
    }

}
