package com.jalnevo.marshlauncher;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A labelled button in the drop target bar that takes drops while a drag is active. Subclasses
 * decide what a drop does and when the button is active.
 */
public class ButtonDropTarget extends TextView implements DragHandler, DragListener {
    protected final int transitionDuration;

    protected Launcher launcher;
    private int bottomDragPadding;
    protected SearchDropTargetBar searchBar;

    /** Whether this target accepts drops during the current drag. */
    protected boolean active;

    /** Tint applied to the drag view while it hovers over this target. */
    protected int hoverColor = 0;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both values are read once here; a resource change needs a new view.
        transitionDuration = getResources().getInteger(R.integer.config_dropTargetBgTransitionDuration);
        bottomDragPadding = getResources().getDimensionPixelSize(R.dimen.drop_target_drag_padding);
    }

    void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public void setSearchBar(SearchDropTargetBar searchBar) {
        this.searchBar = searchBar;
    }

    /**
     * The first compound drawable that is set, whichever side it is on.
     */
    protected Drawable getCurrentDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        // getCompoundDrawables returns left, top, right and bottom in that order, so the first set
        // one wins in that order.
        for (int i = 0; i < drawables.length; ++i) {
            if (drawables[i] != null) {
                return drawables[i];
            }
        }
        return null;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // By default nothing is accepted; subclasses decide.
        return false;
    }

    @Override
    public void onDrop(DragObject d) {
    }

    @Override
    public void onFlingDrop(DragObject d, PointF velocity) {
    }

    @Override
    public void onDragEnter(DragObject d) {
        // hoverColor tints the drag view while it is over this target. onDragExit resets the tint
        // to 0.
        d.dragView.setTintColor(hoverColor);
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
        d.dragView.setTintColor(0);
    }

    @Override
    public void onDragEnd(DragObject d) {
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public boolean isDropEnabled() {
        // Drops count only while active is set for the current drag.
        return active;
    }

    /**
     * The hit rect in drag layer coordinates, extended downwards by the drag padding so a drop
     * just below the bar still counts.
     */
    @Override
    public void getDropRect(Rect outRect) {
        super.getHitRect(outRect);
        // The padding is added before the move, so the extra height survives offsetTo. For
        // example, a 200x60 hit rect with 20 padding becomes 200x80.
        outRect.bottom += bottomDragPadding;

        int[] coords = new int[2];
        // launcher must be set through setLauncher before any drag asks for this rect.
        launcher.getDragLayer().getLocationInDragLayer(this, coords);
        outRect.offsetTo(coords[0], coords[1]);
    }
}
