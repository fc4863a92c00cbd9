/*
 * A FrameLayout base for the theme tabs, whose lifecycle hooks do nothing by default.
 * LockerThemeTabActivity calls onLoad after creating a view, onShow on start, onPause on stop and
 * onRelease on destroy, and subclasses override only the hooks they need.
 */
package com.jalnevo.marshlauncher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TabView extends FrameLayout
{
	public TabView(Context context)
	{
		super(context);
	}

	public TabView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TabView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	protected void onLoad(Bundle savedInstanceState)
	{

	}

	protected void onShow()
	{

	}

	protected void onRelease()
	{

	}

	protected void onPause()
	{

	}

	protected void onTabResult(int requestCode, int resultCode, Intent data)
	{

	}

	public void refresh()
	{

	}
	public void setCurrentTheme(String currentTheme)
	{
		
	}
}
