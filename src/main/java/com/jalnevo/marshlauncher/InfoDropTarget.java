/*
 * Drop-target button that, when an AppInfo, AppInfo2 or ComponentItemInfo item is dropped on it,
 * asks the launcher to open the details page for that item's component. onDragStart shows the
 * parent view only for drags that come from AppsCustomizePagedView and restores the resting look.
 * onDragEnter then runs the crossfade and hover tint, and onDragExit undoes them unless the drop
 * finished. acceptDrop returns false even after it opens the details page.
 */
package com.jalnevo.marshlauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drop target that opens the app details settings page for the dropped item.
 */
public class InfoDropTarget extends ButtonDropTarget {
    private ColorStateList originalTextColors;
    private TransitionDrawable transitionDrawable;
    public InfoDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public InfoDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Captured before any hover tint is applied, so onDragStart and onDragExit can go back to
        // the inflated colors.
        originalTextColors = getTextColors();
        hoverColor = getResources().getColor(R.color.info_target_hover_tint);
        // The cast assumes the current drawable is a TransitionDrawable; every later use checks
        // for null, so the target still works without one.
        transitionDrawable = (TransitionDrawable) getCurrentDrawable();
        if (transitionDrawable != null) {
            transitionDrawable.setCrossFadeEnabled(true);
        }
        // In landscape with labels turned off, the text is cleared and only the drawable is left.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !LauncherApp.getInstance().isShowLabel()) {
            setText("");
        }
    }
    @Override
    public final boolean acceptDrop(DragObject d) {
        // Stays null for any other dragInfo type, and then no details page is opened.
        ComponentName componentName = null;
        if(d.dragInfo instanceof AppInfo){
            componentName = ((AppInfo)d.dragInfo).componentName;
        } else if (d.dragInfo instanceof AppInfo2){
            componentName=((AppInfo2)d.dragInfo).intent.getComponent();
        } else if (d.dragInfo instanceof ComponentItemInfo){
            componentName = ((ComponentItemInfo)d.dragInfo).componentName;
        }
        if(componentName != null){
            launcher.openAppDetails(componentName);
        }
        // Cleared on every path, including when no component was found.
        d.deferDragViewCleanup = false;
        return false;
    }

    @Override
    public final void onDragStart(DragSource source, Object info) {
        boolean isFromDrawer = source instanceof AppsCustomizePagedView;
        // active is true only for drawer drags and is reset to false in onDragEnd.
        active = isFromDrawer;
        if (transitionDrawable != null) {
            transitionDrawable.resetTransition();
        }
        setTextColor(originalTextColors);
        // The info target is only shown while dragging from the app drawer
        if (getParent() != null) {
            ((ViewGroup) getParent()).setVisibility(isFromDrawer ? View.VISIBLE : View.GONE);
        }
    }
    @Override
    public final void onDragEnd() {
        super.onDragEnd();
        active = false;
    }
    @Override
    public final void onDragEnter(DragObject d) {
        super.onDragEnter(d);
        if (transitionDrawable != null) {
            transitionDrawable.startTransition(transitionDuration);
        }
        setTextColor(hoverColor);
    }
    @Override
    public final void onDragExit(DragObject d) {
        super.onDragExit(d);
        // After a completed drop the hover look is kept. Only a drag that leaves without dropping
        // resets the drawable and the color here, and the next onDragStart resets them anyway.
        if (!d.dragComplete) {
            if (transitionDrawable != null) {
                transitionDrawable.resetTransition();
            }
            setTextColor(originalTextColors);
        }
    }
}
