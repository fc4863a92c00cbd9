/*
 * ViewPager whose touch interception cannot throw IllegalArgumentException. When the superclass
 * throws it while deciding whether to intercept, the stack trace is printed and false is returned,
 * so the pager does not take the gesture and the event goes on to its children.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public HackyViewPager(Context paramContext) {
		super(paramContext);
	}
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
	{
		// Only IllegalArgumentException is caught; any other exception from the superclass still
		// propagates.
		try
		{
			boolean bool = super.onInterceptTouchEvent(paramMotionEvent);
			return bool;
		}
		catch (IllegalArgumentException localIllegalArgumentException)
		{
			localIllegalArgumentException.printStackTrace();
		}
		return false;
	}
	
}
