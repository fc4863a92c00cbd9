/*
 * A LinearLayout that shows its pressed and focused highlight on one child ImageView rather than
 * on itself, through a HolographicViewHelper. The child is named by a resource id in the styled
 * attributes and looked up on the first onDraw. After that, drawable state changes on the layout
 * are copied into the icon's StateListDrawable, and the helper regenerates its highlight states.
 * updateHighlight invalidates those states and redraws the layout.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class HolographicLinearLayout extends LinearLayout
{

    /**
     * Null until the first onDraw finds it by iconId.
     */
    private ImageView iconView;
    private int iconId;
    private final HolographicViewHelper helper;
    private boolean hotwordOn;
    boolean pressed;
    boolean focused;

    public HolographicLinearLayout(Context context)
    {
        this(context, null);
    }

    public HolographicLinearLayout(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public HolographicLinearLayout(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, com.jalnevo.R.styleable.HolographicLinearLayout, i, 0);
        // Index 0 holds the icon id, -1 when absent; index 1 is the same hotword flag
        // HolographicImageView reads.
        iconId = typedarray.getResourceId(0, -1);
        hotwordOn = typedarray.getBoolean(1, false);
        typedarray.recycle();
        // ViewGroups skip onDraw by default; without this the icon would never be looked up and no
        // highlight generated.
        setWillNotDraw(false);
        helper = new HolographicViewHelper(context);
        setOnTouchListener(new HolographicLinearLayoutTouchListener(this));
        setOnFocusChangeListener(new HolographicLinearLayoutFocusListener(this));
    }

    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        // Before the first draw iconView is still null, so state changes that early reach no icon.
        if(iconView != null)
        {
            helper.generatePressedFocusedStates(iconView);
            Drawable drawable = iconView.getDrawable();
            if(drawable instanceof StateListDrawable)
            {
                StateListDrawable statelistdrawable = (StateListDrawable)drawable;
                statelistdrawable.setState(getDrawableState());
                statelistdrawable.invalidateSelf();
            }
        }
    }

    final void updateHighlight()
    {
        helper.invalidatePressedFocusedStates(iconView);
        invalidate();
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(iconView == null)
            iconView = (ImageView)findViewById(iconId);
        helper.generatePressedFocusedStates(iconView);
    }

    public int[] onCreateDrawableState(int i)
    {
        // One extra slot so mergeDrawableStates can append stateHotwordOn.
        int ai[] = super.onCreateDrawableState(i + 1);
        if(hotwordOn)
            mergeDrawableStates(ai, (new int[] {
                R.attr.stateHotwordOn
            }));
        return ai;
    }

   
}
