/*
 * A LinearLayout subclass whose four constructors only forward to the superclass, so it adds no
 * behavior. The four-argument constructor relies on the API 21 LinearLayout constructor.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScrollStyle extends LinearLayout
{
	public ScrollStyle(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes)
	{
		super(context, attrs, defStyle, defStyleRes);
	}

	public ScrollStyle(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ScrollStyle(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScrollStyle(Context context)
	{
		super(context);
	}

}
