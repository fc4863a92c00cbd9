/*
 * Hosts the edit-mode panel's tabs, SETTING, APPS, WIDGETS and WALLPAPERS, all fed by one content
 * factory over the shared EditModePagedView. A touch-down on a tab indicator slides the line image
 * under that tab, selects it and switches the paged view's content type; showTab does the same
 * switch from code without the slide. The edit-mode style read from settings decides whether the
 * settings tab shows, which shifts every slot index by one. On the first measure, the tab widget
 * is sized to the paged view's content width.
 */
package com.jalnevo.marshlauncher;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;

public class EditModeTabHost extends TabHost implements View.OnTouchListener,
		TabHost.OnTabChangeListener, LauncherTransition {

	private final LayoutInflater inflater;
	private Runnable relayoutRunnable;
	private LinearLayout contentLayout;
	EditModePagedView pagedView;
	private ImageView lineImage;
	/**
	 * Slot of the tab the line image last slid to, in slot units; the next slide starts from it.
	 */
	private int lastTabIndex = 0;
	ViewGroup tabWidget;
	ViewGroup tabsContainer;
	private Context context;

	/**
	 * Edit-mode style from settings, refreshed by applyStyle; 2 and 4 mean the settings tab is
	 * hidden.
	 */
	int layoutMode = 0;

	public EditModeTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.relayoutRunnable = new TabHostLayoutRunnable(this);
	}

	@Override
	protected void onFinishInflate() {
		// setup() has to run before any addTab call when the TabHost is not inside a TabActivity.
		setup();
		ViewGroup localViewGroup1 = (ViewGroup) findViewById(R.id.tabs_container);
		TabWidget localTabWidget = getTabWidget();
		EditModePagedView localEditModePagedView = (EditModePagedView) findViewById(R.id.edit_mode_pane_content);
		this.tabWidget = localTabWidget;
		this.tabsContainer = localViewGroup1;
		this.pagedView = localEditModePagedView;
		this.contentLayout = ((LinearLayout) findViewById(R.id.edit_mode_content));
		this.lineImage = ((ImageView) findViewById(R.id.tab_widget_line_image));
		// Both views are required; without either, inflation fails with a not-found error.
		if ((localTabWidget == null) || (localEditModePagedView == null)) {
			throw new Resources.NotFoundException();
		}
		TabContentFactoryImpl localTabContentFactoryImpl = new TabContentFactoryImpl(this, localEditModePagedView);
		String str = getContext().getString(R.string.menu_tab_label);
		View localIndicator = inflater.inflate(R.layout.tab_widget_editmode_indicator,
				localTabWidget, false);
		TextView localTextView = (TextView) localIndicator.findViewById(R.id.text_id);
		localTextView.setText(str);
		localTextView.setContentDescription(str);
		// The tag set on the text view is what onTouch reads back to tell the tabs apart.
		localTextView.setTag("SETTING");
		addTab(newTabSpec("SETTING").setIndicator(localIndicator)
				.setContent(localTabContentFactoryImpl));
		String APPSStr = getContext().getString(
				R.string.all_apps_button_label);
		View binding = inflater.inflate(
				R.layout.tab_widget_editmode_indicator, localTabWidget, false);
		TextView text = (TextView) binding.findViewById(R.id.text_id);
		text.setText(APPSStr);
		text.setContentDescription(APPSStr);
		text.setTag("APPS");
		addTab(newTabSpec("APPS").setIndicator(binding).setContent(
				localTabContentFactoryImpl));
		String WIDGETSStr = getContext().getString(
				R.string.widgets_tab_label);
		binding = inflater.inflate(
				R.layout.tab_widget_editmode_indicator, localTabWidget, false);
		text = (TextView) binding.findViewById(R.id.text_id);
		text.setText(WIDGETSStr);
		text.setContentDescription(WIDGETSStr);
		text.setTag("WIDGETS");
		addTab(newTabSpec("WIDGETS").setIndicator(binding).setContent(
				localTabContentFactoryImpl));
		String WALLPAPERSStr = getContext().getString(
				R.string.wallpapers_tab_label);
		binding = inflater.inflate(
				R.layout.tab_widget_editmode_indicator, localTabWidget, false);
		text = (TextView) binding.findViewById(R.id.text_id);
		text.setText(WALLPAPERSStr);
		text.setContentDescription(WALLPAPERSStr);
		text.setTag("WALLPAPERS");
		addTab(newTabSpec("WALLPAPERS").setIndicator(binding).setContent(
				localTabContentFactoryImpl));
		setOnTabChangedListener(this);
		for (int j = 0; j < this.tabWidget.getChildCount(); j++) {
			View localView = this.tabWidget.getChildAt(j);
			localView.setOnTouchListener(this);
		}
		this.tabsContainer.setAlpha(0.0F);
		applyStyle();

		// layoutMode was just refreshed by applyStyle, so this check must stay after it.
		if ((this.layoutMode == 2) || (this.layoutMode == 4)) {
			setCurrentTabByTag("APPS");
		}
		super.onFinishInflate();
	}

	/** The edit-mode style, the desktop settings' row, as the panel is made and each time it shows. */
	private void applyStyle() {
		this.layoutMode = SettingsPreferences.getEditModeStyle(this.context);
		LinearLayout localLinearLayout = (LinearLayout) findViewById(R.id.tab_widget_line);
		ImageView localImageView = (ImageView) findViewById(R.id.tab_widget_line_image_4);
		// Modes other than 2 and 4 show the settings tab, so the indicator row is split into 4
		// slots. Modes 2 and 4 split it into 3 and hide the fourth line image.
		if ((this.layoutMode != 2) && (this.layoutMode != 4)) {
			if (localLinearLayout != null) {
				localLinearLayout.setWeightSum(4.0F);
			}
			if (localImageView != null) {
				localImageView.setVisibility(0);
			}
		} else {
			if (localLinearLayout != null) {
				localLinearLayout.setWeightSum(3.0F);
			}
			if (localImageView != null) {
				localImageView.setVisibility(8);
			}
		}
		// In modes 2 and 4 the settings tab indicator is hidden, and APPS is selected initially.
		getTabWidget().getChildTabViewAt(0).setVisibility((this.layoutMode == 2) || (this.layoutMode == 4) ? 8 : 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A width of 0 or a negative layout param (match or wrap) means the widget has no fixed
		// width yet; once a positive width is set, later passes skip this work.
		boolean pending = tabWidget.getLayoutParams().width <= 0;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (pending) {
			int contentWidth = pagedView.getContentWidth();

			if (contentWidth > 0
					&& tabWidget.getLayoutParams().width != contentWidth) {
				// After the first measure gives the paged view its content width, the widget takes
				// that width, the relayout runnable runs, and the host measures again so the new
				// width applies in this pass.
				tabWidget.getLayoutParams().width = contentWidth;
				relayoutRunnable.run();
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction() & 0xFF) {
		case MotionEvent.ACTION_DOWN:
			// The tag is read from the indicator's first child, so the tagged text view must be
			// the first child of a FrameLayout root; an unknown tag counts as SETTING.
			FrameLayout frameLayout = (FrameLayout) view;
			View indicatorChild = frameLayout.getChildAt(0);
			String tag = (String) indicatorChild.getTag();
			EditModeTabType type;
			if (tag.equals("APPS")) {
				type = EditModeTabType.APP;
			} else if (tag.equals("WIDGETS")) {
				type = EditModeTabType.WIDGET;
			} else if (tag.equals("WALLPAPERS")) {
				type = EditModeTabType.WALLPAPER;
			} else {
				type = EditModeTabType.SETTING;
			}

			AnimationSet animationSet = new AnimationSet(true);
			Animation scaleAnimation;
			int[] i = new int[2];
			TranslateAnimation translateAnimation;
			int n = 0;
			// n is the tab's slot before the settings shift: APPS 0, WIDGETS 1, WALLPAPERS 2,
			// SETTING -1.
			if (tag.equals("APPS")) {
				n = 0;
			} else if (tag.equals("WIDGETS")) {
				n = 1;
			} else if (tag.equals("WALLPAPERS")) {
				n = 2;
			} else if (tag.equals("SETTING")) {
				n = -1;
			}
			// the settings tab takes the first slot when it is shown
			if ((this.layoutMode != 2) && (this.layoutMode != 4)) {
				n += 1;
			}
			// Worked: with the settings tab shown and a 120-pixel line image, touching WIDGETS
			// gives n = 2 and slides from lastTabIndex * 120 to 240; in mode 2 the same touch
			// slides to 120.
			int s = this.lineImage.getWidth();
			i[0] = (this.lastTabIndex * s);
			i[1] = (s * n);
			this.lastTabIndex = n;
			translateAnimation = new TranslateAnimation(i[0], i[1], 0.0F, 0.0F);
			translateAnimation.setFillEnabled(true);
			// Fill-after keeps the line image at its destination when the 300 ms slide ends; the
			// scale animation is not in the set but is handed to TabAnimationListener.
			translateAnimation.setFillAfter(true);
			scaleAnimation = AnimationUtils.loadAnimation(context,
					R.anim.edit_mode_scale);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillEnabled(true);
			animationSet.setFillAfter(true);

			animationSet.setDuration(300L);
			animationSet.setAnimationListener(new TabAnimationListener(this,
					scaleAnimation));

			this.lineImage.startAnimation(animationSet);

			// The change listener is detached around the selection and restored right after, so
			// selecting here raises no onTabChanged call.
			setOnTabChangedListener(null);
			String str = "SETTING";
			if (type == EditModeTabType.APP) {
				str = "APPS";
			} else if (type == EditModeTabType.WIDGET) {
				str = "WIDGETS";
			} else if (type == EditModeTabType.WALLPAPER) {
				str = "WALLPAPERS";
			} else if (type == EditModeTabType.SETTING) {
				str = "SETTING";
			}
			setCurrentTabByTag(str);
			setOnTabChangedListener(this);
			pagedView.setContentType(type);
			Launcher.editModeTabSwitched = true;
			break;
		}
		// Returning false lets the tab widget handle the touch as well.
		return false;
	}

	@Override
	public final View getContentView() {
		return this.contentLayout;
	}

	public final boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	/** Shows the panel; it opens on the tab it showed last. */
	public final void show(boolean animated) {
		// The style is re-read on every show, so a setting changed while the panel was hidden
		// takes effect here.
		applyStyle();
		setVisibility(View.VISIBLE);
	}

	public final void hide(boolean animated) {
		setVisibility(View.GONE);
	}

	/** Selects the tab of the given content and shows its pages. */
	final void showTab(EditModeTabType type) {
		// Same tag mapping as onTouch, but the line image does not move and lastTabIndex is
		// unchanged.
		String tag = type == EditModeTabType.APP ? "APPS" : type == EditModeTabType.WIDGET ? "WIDGETS"
				: type == EditModeTabType.WALLPAPER ? "WALLPAPERS" : "SETTING";
		setOnTabChangedListener(null);
		setCurrentTabByTag(tag);
		setOnTabChangedListener(this);
		pagedView.setContentType(type);
	}

	public final void refreshPages() {
		this.pagedView.refreshPages();
	}

	@Override
	public final void showState(Launcher launcher, boolean toWorkspace,
			boolean animated) {
	}

	@Override
	public final void showState(Launcher launcher, boolean animated) {
	}

	@Override
	public final void setTransitionProgress(float progress) {
	}

	@Override
	public final void animateHideState(Launcher launcher, boolean toWorkspace,
			boolean animated) {
	}

}
