/*
 * An ImageView whose pressed and focused highlight comes from a HolographicViewHelper: onDraw asks
 * the helper to generate highlight states for this view, and updateHighlight asks it to invalidate
 * them. Touch and focus listeners that receive this view are installed in the constructor. An
 * optional styled flag adds stateHotwordOn to the drawable state.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HolographicImageView extends ImageView
{
	boolean focused;
    private boolean hotwordOn;
    private final HolographicViewHelper helper;
    boolean pressed;

    public HolographicImageView(Context context)
    {
        this(context, null);
    }

    public HolographicImageView(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public HolographicImageView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        helper = new HolographicViewHelper(context);
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, com.jalnevo.R.styleable.HolographicLinearLayout, i, 0);
        // Index 1 of the HolographicLinearLayout styleable is the hotword flag, false when absent;
        // recycle comes after the read.
        hotwordOn = typedarray.getBoolean(1, false);
        typedarray.recycle();
        setOnTouchListener(new HolographicImageTouchListener(this));
        setOnFocusChangeListener(new HolographicImageFocusListener(this));
    }

    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        Drawable drawable = getDrawable();
        // Only a StateListDrawable is given the new state and invalidated; other drawables are
        // left to the base class.
        if(drawable instanceof StateListDrawable)
        {
            StateListDrawable statelistdrawable = (StateListDrawable)drawable;
            statelistdrawable.setState(getDrawableState());
            statelistdrawable.invalidateSelf();
        }
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        helper.generatePressedFocusedStates(this);
    }

    public int[] onCreateDrawableState(int i)
    {
        // Asks for one extra slot so mergeDrawableStates has room to append stateHotwordOn.
        int ai[] = super.onCreateDrawableState(i + 1);
        if(hotwordOn)
            mergeDrawableStates(ai, (new int[] {
                R.attr.stateHotwordOn
            }));
        return ai;
    }

    final void updateHighlight()
    {
        helper.invalidatePressedFocusedStates(this);
    }

    
}
