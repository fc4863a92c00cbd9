/*
 * Keeps the row view last bound by the framework so a caller can later place a square preview in
 * its widget frame, and notifies an optional listener each time the row view is requested.
 */
package com.jalnevo.marshlauncher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalnevo.marshlauncher.R;

// Custom Preference: displays a preview view in its widget frame.
public class CustomPreference extends Preference {
    /**
     * Row view from the latest onBindView; until the first bind it is null and setPreviewView does
     * nothing.
     */
    private View view;
    private PreviewListener previewListener;

    public CustomPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomPreference(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public View getView(View view, ViewGroup viewGroup) {
        View view2 = super.getView(view, viewGroup);
        // The listener runs after super.getView, which binds the row, so setPreviewView can
        // already reach the widget frame.
        if (previewListener != null) {
            previewListener.shouldRedraw();
        }
        return view2;
    }

    @Override
    protected void onBindView(View view) {
        this.view = view;
        super.onBindView(view);
    }

    public final void setPreviewView(View view) {
        if (this.view != null) {
            ViewGroup viewGroup = (ViewGroup) this.view.findViewById(android.R.id.widget_frame);
            if (viewGroup != null) {
                // 0 is View.VISIBLE.
                viewGroup.setVisibility(0);
                // Width and height come from the same dimension, so the preview is square.
                int dimensionPixelOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.icon_list_preference_preview_width);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dimensionPixelOffset, dimensionPixelOffset);
                int childCount = viewGroup.getChildCount();
                // An earlier preview is removed first, so repeated calls leave a single child in
                // the frame.
                if (childCount > 0) {
                    viewGroup.removeViews(0, childCount);
                }
                viewGroup.addView(view, layoutParams);
            }
        }
    }

    public final void setViewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }
}
