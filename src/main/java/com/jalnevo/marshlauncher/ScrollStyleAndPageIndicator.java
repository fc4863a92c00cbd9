/*
 * A RelativeLayout subclass whose constructors all forward to the superclass, so it adds no
 * behavior of its own. The four-argument form needs the API 21 RelativeLayout constructor.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ScrollStyleAndPageIndicator extends RelativeLayout
{
	public ScrollStyleAndPageIndicator(Context context, AttributeSet attrs,
			int defStyle,
			int defStyleRes)
	{
		super(context, attrs, defStyle, defStyleRes);
	}

	public ScrollStyleAndPageIndicator(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ScrollStyleAndPageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScrollStyleAndPageIndicator(Context context)
	{
		super(context);
	}

}
