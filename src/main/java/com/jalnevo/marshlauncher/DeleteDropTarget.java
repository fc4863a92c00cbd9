/*
 * Removes desktop items dropped or flung on it and changes its look while a drag hovers.
 * onDragStart decides from the dragged item whether the target takes part, and hides its parent
 * bar when it does not. Enter and exit run the background transition and swap the text colour.
 * onDrop deletes the item's database rows; for a folder it also deletes the folder's contents, and
 * for a widget it also frees the widget id.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drop target that removes a desktop shortcut, folder or widget dropped or flung onto it.
 */
public class DeleteDropTarget extends ButtonDropTarget {
    private ColorStateList originalTextColors;
    private TransitionDrawable transitionDrawable;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Captured before any hover tint is applied, so later exits and drag starts can restore
        // the resting colours.
        originalTextColors = getTextColors();
        hoverColor = getResources().getColor(R.color.delete_target_hover_tint);
        // Only a TransitionDrawable background gets the fade; any other background changes the
        // text colour alone.
        if (getCurrentDrawable() instanceof TransitionDrawable) {
            transitionDrawable = (TransitionDrawable) getCurrentDrawable();
            // With cross-fade on, the first layer fades out as the second fades in, rather than
            // the second simply drawing over the first.
            transitionDrawable.setCrossFadeEnabled(true);
        }
    }

    /**
     * Items of the desktop model (shortcuts, folders, widgets) can be deleted; drawer entries
     * cannot.
     */
    public static boolean willAcceptDrop(Object info) {
        return info instanceof AppEntry2;
    }

    static boolean isWorkspaceShortcut(DragObject d) {
        // True only when the drag came from the desktop, so a drawer or folder drag of the same
        // item type does not count.
        return d.dragSource instanceof Workspace && d.dragInfo instanceof AppInfo2;
    }

    static boolean isWorkspaceFolder(DragObject d) {
        return d.dragSource instanceof Workspace && d.dragInfo instanceof AppEntry;
    }

    static boolean isWorkspaceWidget(DragObject d) {
        return d.dragSource instanceof Workspace && d.dragInfo instanceof LauncherAppWidgetInfo;
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        active = willAcceptDrop(info);
        if (transitionDrawable != null) {
            transitionDrawable.resetTransition();
        }
        setTextColor(originalTextColors);
        // A drag this target cannot take hides the whole bar holding it, not just the button.
        if (getParent() != null) {
            ((ViewGroup) getParent()).setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDragEnd() {
        super.onDragEnd();
        active = false;
    }

    @Override
    public void onDragEnter(DragObject d) {
        super.onDragEnter(d);
        if (transitionDrawable != null) {
            transitionDrawable.startTransition(transitionDuration);
        }
        setTextColor(hoverColor);
    }

    @Override
    public void onDragExit(DragObject d) {
        super.onDragExit(d);
        // After a drop, dragComplete is already set, so the hover look stays while the item goes
        // away; only a plain exit resets it.
        if (!d.dragComplete) {
            if (transitionDrawable != null) {
                transitionDrawable.resetTransition();
            }
            setTextColor(originalTextColors);
        }
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return willAcceptDrop(d.dragInfo);
    }

    /**
     * Deletes the item's rows. The source removes the view itself when it hears the drop
     * succeeded.
     */
    @Override
    public void onDrop(DragObject d) {
        AppEntry2 item = (AppEntry2) d.dragInfo;
        if (item instanceof AppEntry) {
            Launcher.removeFolder((AppEntry) item);
            // For a folder, the contents' rows go too; otherwise they would be left pointing at a
            // container that no longer exists.
            LauncherModel.deleteFolderContentsFromDatabase(launcher, (AppEntry) item);
        } else if (item instanceof LauncherAppWidgetInfo) {
            launcher.removeAppWidget((LauncherAppWidgetInfo) item);
            LauncherModel.deleteItemFromDatabase(launcher, item);
            // The host may be null; the widget id is only freed when a host exists.
            if (launcher.getAppWidgetHost() != null) {
                launcher.getAppWidgetHost().deleteAppWidgetId(((LauncherAppWidgetInfo) item).appWidgetId);
            }
        } else {
            LauncherModel.deleteItemFromDatabase(launcher, item);
        }
    }

    @Override
    public void onFlingDrop(DragObject d, PointF velocity) {
        // A fling deletes exactly as a drop does.
        onDrop(d);
    }
}
