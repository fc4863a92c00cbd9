package com.jalnevo.marshlauncher;

/**
 * The state of one drag, handed to drop targets and back to the drag source.
 */
public class DragObject {
    /** Touch point, in the coordinates of the current drop target. */
    public int x = -1;
    /**
     * Both coordinates start at -1 before any position is given.
     */
    public int y = -1;

    /** Offset of the touch from the top left of the dragged view. */
    public int xOffset = -1;
    public int yOffset = -1;

    /** Set once the drag has ended, before the target's onDragExit is called. */
    public boolean dragComplete = false;

    /** The view that follows the finger. */
    public DragView dragView = null;

    /** The item being dragged. */
    public Object dragInfo = null;

    /** Where the drag started. */
    public DragSource dragSource = null;

    /** Run by the drop target once its drop animation has finished. */
    public Runnable onComplete = null;

    /** True if the drag was cancelled. */
    public boolean cancelled = false;

    /** When true, the drag view is removed by the target (onDraggedViewDone) rather than at once. */
    public boolean deferDragViewCleanup = false;

    /** Set once the touch has moved farther than the touch slop. */
    public boolean beyondTouchSlop = false;

    public DragObject() {
    }
}
