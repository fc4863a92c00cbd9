/*
 * Lays out the edit-mode settings page as a LinearLayout that always reports page index 0 and does
 * nothing when shown.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EditModeSettingLayoutView extends LinearLayout implements PageAware {
	public EditModeSettingLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final int getPageIndex() {
		return 0;
	}

	@Override
	public final void onPageShown() {
	}
}
