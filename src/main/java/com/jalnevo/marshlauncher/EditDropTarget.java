/*
 * Acts as a drag-bar target that appears only for drags from the apps customize view and opens the
 * icon editor for a dropped app item instead of accepting it. Hover feedback cross-fades the
 * drawable and swaps the text color.
 */
package com.jalnevo.marshlauncher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class EditDropTarget extends ButtonDropTarget {
	private TransitionDrawable transitionDrawable;
	private ColorStateList textColors;

	public EditDropTarget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditDropTarget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Remember the default text colors and get the hover color
		textColors = getTextColors();
		// hoverColor, transitionDuration, active and launcher are inherited from ButtonDropTarget.
		hoverColor = getResources().getColor(R.color.edit_target_hover_tint);
		transitionDrawable = (TransitionDrawable) getCurrentDrawable();
		if (transitionDrawable != null) {
			transitionDrawable.setCrossFadeEnabled(true);
		}

		Configuration config = getResources().getConfiguration();
		// In landscape on a screen that is not large, the label is cleared, leaving only the
		// drawable.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE
				&& !LauncherApp.getInstance().isScreenLarge()) {
			setText("");
		}
	}

	@Override
	public final boolean acceptDrop(DragObject d) {
		Object info = d.dragInfo;
		// Only AppInfo and AppInfo2 items open the editor; returning false means the drop is never
		// accepted, so nothing moves.
		if (info instanceof AppInfo || info instanceof AppInfo2) {
			launcher.getIconEditor(null, LauncherState.APPS_CUSTOMIZE)
					.showEditDialog((AppEntry2) info);
		}

		d.deferDragViewCleanup = false;
		return false;
	}

	@Override
	public final void onDragStart(DragSource source, Object dragInfo) {
		// The parent row is visible only for drags that start in AppsCustomizePagedView.
		active = source instanceof AppsCustomizePagedView;
		if (transitionDrawable != null) {
			transitionDrawable.resetTransition();
		}
		setTextColor(textColors);
		if (getParent() != null) {
			((ViewGroup) getParent()).setVisibility(active ? View.VISIBLE
					: View.GONE);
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

		// After a completed drop the hover look stays as it is until the next drag start resets
		// it.
		if (!d.dragComplete) {
			if (transitionDrawable != null) {
				transitionDrawable.resetTransition();
			}
			setTextColor(textColors);
		}
	}
}
