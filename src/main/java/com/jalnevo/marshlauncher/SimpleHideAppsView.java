/*
 * Paged grid that shows hidden apps and launches one when its icon is tapped. setApps or
 * setAppsByPackages fill hiddenApps from a copy of the model's installed apps, sorted by name.
 * updateGridSize then chooses rows and columns from screen size and orientation, derives pageCount
 * and refreshes the pages. Pages are SimpleCellLayout instances that read rows, columns and
 * hiddenApps from this view and send icon clicks and touches back to onClick and onTouch.
 * canAnimate is cleared when a press-down animation starts and gates the next one.
 */
package com.jalnevo.marshlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalnevo.marshlauncher.setting.prefs.SettingsPreferences;
import com.jalnevo.marshlauncher.util.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;

class SimpleHideAppsView extends PagedView implements View.OnClickListener,
		View.OnTouchListener {

	int pageCount;
	int rows;
	int columns;
	ArrayList hiddenApps;
	boolean canAnimate;
	public Context context;

	public SimpleHideAppsView(Context context, AttributeSet as, int paramInt) {
		super(context, as, 0);
		this.hiddenApps = new ArrayList();
		this.canAnimate = true;
	    this.context = context;
		setAlwaysDrawnWithCacheEnabled(false);
	}

	public SimpleHideAppsView(Context context) {
		this(context, null);
	}

	public SimpleHideAppsView(Context context, AttributeSet as) {
		this(context, as, 0);
	}

	public final void updateGridSize() {
		int col = 4;
		int row = 3;
		int Orientation = this.getResources().getConfiguration().orientation;
		boolean f = Orientation == Configuration.ORIENTATION_LANDSCAPE ? true
				: false;

		// Screen diagonal in inches
		float diagonal = 4.1F;
		// The diagonal is the pixel diagonal divided by density dpi. If the context is not an
		// Activity or any call fails, the 4.1 default stands, which counts as a large screen.
		try {
			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			float dpi = metrics.densityDpi;
			int width = display.getWidth();
			int height = display.getHeight();
			diagonal = (float) Math.sqrt(width * width + height * height) / dpi;
		} catch (Exception ex) {
		}

		// Example: 480 x 800 pixels at 240 dpi gives about 3.89 inches, below 4.1, so portrait
		// gets 3 columns by 3 rows and landscape 4 columns by 2 rows. Larger screens get 4x4 in
		// portrait and 3 columns by 4 rows in landscape.
		if (diagonal < 4.1F) {
			if (f) {
				row = 2;
			} else {
				col = 3;
			}

		} else if ((f)) {
			row = 4;
			col = 3;
		} else {
			row = 4;
		}
		// Page count must use the same row*col that SimpleCellLayout lays out.
		this.rows = row;
		this.columns = col;
		this.pageCount = (int) FloatMath.ceil(this.hiddenApps.size()
				/ (float) (row * col));
		int padding = this.getResources().getDimensionPixelSize(
				R.dimen.apps_select_view_padding);
		this.setPadding(padding, padding, padding, padding);
		this.refreshPages(padding);
		post(new UpdateGridRunnable(this));
	}

	/**
	 * Collects each installed app whose package name appears in packageNames. The inner break adds
	 * an app at most once, even if its package is listed twice.
	 */
	public final void setAppsByPackages(ArrayList packageNames) {
		ArrayList installedApps = (ArrayList) LauncherApp.getInstance()
				.getModel().allAppsList.data.clone();
		if (hiddenApps == null) {
			hiddenApps = new ArrayList();
		} else {
			hiddenApps.clear();
		}
		for (int i = 0; i < installedApps.size(); i++) {
			for (int j = 0; j < packageNames.size(); j++) {
				if (((AppInfo) installedApps.get(i)).componentName.getPackageName().equals(
						packageNames.get(j))) {
					hiddenApps.add(installedApps.get(i));
					break;
				}
			}
		}
		// Only the copy is cleared; the model's own list is left as it was.
		installedApps.clear();
		int hc = this.hiddenApps.size();
		if ((hc == 0) || (this.hiddenApps.isEmpty())) {
			return;
		}
		Collections.sort(this.hiddenApps, LauncherModel.getAppNameComparator());
	}

	/**
	 * Keeps installed apps whose component is in components. When Launcher.inflexibleAppsEnabled
	 * is set, components in the inflexible list are left out. The result is ordered by name.
	 */
	public final void setApps(ArrayList components) {
		ArrayList installedApps = (ArrayList) LauncherApp.getInstance()
				.getModel().allAppsList.data.clone();
		if (hiddenApps == null) {
			hiddenApps = new ArrayList();
		} else {
			hiddenApps.clear();
		}
		
		ArrayList inflexibleComponents = null;
		if (Launcher.inflexibleAppsEnabled) {
			inflexibleComponents = PackageUtils.parseComponentList(SettingsPreferences.getInflexibleApps(this.context));
		}

		for (int i = 0; i < installedApps.size(); i++) {
			int j = components.contains(((AppInfo) installedApps.get(i)).componentName) ? 1
					: 0;
			
			//Check if it's in the inflexible components
			if (j != 0 && inflexibleComponents != null) {
				// j stays 1 only when the component is not in the inflexible list.
				int k = inflexibleComponents
						.contains(((AppInfo) installedApps.get(i)).componentName) ? 1
						: 0;
						j = k == 0 ? 1 : 0;
			}
			
			if (j != 0) {
				hiddenApps.add(installedApps.get(i));
			}
		}
		installedApps.clear();
		int hc = this.hiddenApps.size();
		if ((hc == 0) || (this.hiddenApps.isEmpty())) {
			return;
		}
		Collections.sort(this.hiddenApps, LauncherModel.getAppNameComparator());
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		super.handleChildViewAdded(child);
	}

	@Override
	final public void populatePages() {
		this.removeAllViews();
		PagedLayoutParams paramPagedLayoutParams = new PagedLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Context context = getContext();
		for (int i = 0; i < this.pageCount; ++i) {
			addView(new SimpleCellLayout(context, this),
					paramPagedLayoutParams);
		}
	}

	@Override
	final public void loadPage(int page, boolean paramBoolean) {
		((SimpleCellLayout) getPageAt(page)).populatePage(page);
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		if (!(tag instanceof AppInfo)) {
			return;
		}
		ComponentName com = ((AppInfo) tag).componentName;
		// Launches by the package and class name taken from the tapped icon's AppInfo tag.
		PackageUtils.startComponent(getContext(), com.getPackageName(), com.getClassName());
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (!(view.getTag() instanceof AppInfo)) {
			return false;
		}
		// Action 0 is ACTION_DOWN. The press-down animation starts only while canAnimate is set,
		// and fill-after keeps the icon in its pressed state.
		if ((motionEvent.getAction() == 0) && (this.canAnimate)) {
			Animation animation = AnimationUtils.loadAnimation(getContext(),
					R.anim.menu_customize_icon_down);
			animation.setFillAfter(true);
			view.startAnimation(animation);
			this.canAnimate = false;
		} else if ((motionEvent.getAction() == 1)
				|| (motionEvent.getAction() == 3)) {
			// Actions 1 and 3 are ACTION_UP and ACTION_CANCEL. Both play the release animation and
			// post HideAnimationRunnable 100 ms later through the window's handler, and any
			// failure there is ignored.
			Animation animation = AnimationUtils.loadAnimation(getContext(),
					R.anim.menu_customize_icon_up);
			animation.setFillAfter(true);
			Runnable runnable = new HideAnimationRunnable(this);

			view.startAnimation(animation);
			try {
				Activity activity = (Activity) this.getContext();
				View localView = activity.getWindow().getDecorView();
				Handler handler = localView.getHandler();
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 100L);

			} catch (Exception ignored) {
			}
		}
		// Returning false leaves the event unconsumed, so the tap still reaches onClick.
		return false;
	}
}
