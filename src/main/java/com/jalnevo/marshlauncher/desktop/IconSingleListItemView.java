/*
 * One list row of icon cells. It inflates a row layout whose first child holds FrameLayout cells,
 * each wrapping an ImageView. bindIcons puts a placeholder and the click listener on the first
 * icons.size() cells, clears the rest and starts an IconLoadTask with weak references to the
 * cells' image views. A running task with a different requestId is cancelled first, while a repeat
 * call with the same requestId keeps it. density comes from computeDensity.
 */
package com.jalnevo.marshlauncher.desktop;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnevo.marshlauncher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class IconSingleListItemView extends LinearLayout {

    Context context;
    private int itemLayoutId = R.layout.icon_single_list_item_view;
    private int columns = 5;
    private LinearLayout itemContainer;
    private IconLoadTask loadTask;
    Resources resources;
    int density;
    HashMap iconCache = new HashMap();
    protected boolean ready = false;
    final Object lock = new Object();

    public IconSingleListItemView(Context context) {
    	this(context, null);
    }
    
    public IconSingleListItemView(Context context, AttributeSet ats) {
       this(context, ats, 0);
    }

    public IconSingleListItemView(Context context, AttributeSet ats, int defStyle) {
        super(context, ats, defStyle);
        this.context = context;
        // Styleable index 0 may replace the row layout and index 1 the column count; the defaults
        // stay when they are absent.
        TypedArray a = context.obtainStyledAttributes
        		(ats, com.jalnevo.R.styleable.IconSingleListItemView, defStyle, 0);
        itemLayoutId = a.getResourceId(0, itemLayoutId);
        columns = a.getInt(1, columns);
        a.recycle();
        LayoutInflater mInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(itemLayoutId, this);
        // The inflated layout's first child must be a LinearLayout.
        itemContainer = (LinearLayout) this.getChildAt(0);
        density = computeDensity(this.context);
    }

    public final void bindIcons(
    			int requestId, 
    			ArrayList icons, 
    			String packageName, 
    			View.OnClickListener listener) {
    	// A matching requestId skips reloading even if icons or listener differ from the earlier
    	// call.
    	boolean shouldLoadIcon = true;
    	if (loadTask != null) {
    		if (requestId != loadTask.requestId) {
    			loadTask.cancel(true);
    		} else {
    			shouldLoadIcon = false;
    		}
    	}
    	if (shouldLoadIcon) {
    		final int childCount = itemContainer.getChildCount();
    		// When there are fewer cells than icons, nothing is bound. Any earlier task for
    		// another request has already been cancelled, so the row keeps its old images.
    		if (childCount < icons.size()) {
    			return;
    		}
    		int i = 0;
    		ArrayList iconViews = new ArrayList<WeakReference<ImageView>>(childCount);
    		while (i < childCount) {
    			View child = itemContainer.getChildAt(i);
    			// Children that are not FrameLayouts are skipped and get no entry in iconViews.
    			if (child instanceof FrameLayout) {
    				ImageView icon = (ImageView)((FrameLayout)child).getChildAt(0);
    				if (i < icons.size()) {
    					icon.setOnClickListener(listener);
    					icon.setImageResource(R.drawable.ic_iconpack_preload);
    				} else {
    					icon.setImageBitmap(null);
    				}
    				iconViews.add(new WeakReference<ImageView>(icon));
    			}
    			i++;
    		}
    		loadTask = new IconLoadTask(
    					this, requestId, icons, iconViews, packageName);
    		// Runs with no arguments; all inputs reach the task through its constructor.
    		loadTask.execute(new String[0]);
    	}
    }
    
    /**
     * When the screen's shorter side is at least 600dp, the density goes up one bucket. Example:
     * 1200x1920 pixels at density 2.0 is 600dp, so 320 becomes 480. Values with no case, such as
     * 640, become (int)(1.5 × 640 + 0.5) = 960.
     */
    private static int computeDensity(Context context) {
    	int result = context.getResources().getDisplayMetrics().densityDpi;
    	Resources res = context.getResources();
    	int width = res.getDisplayMetrics().widthPixels;
    	int height = res.getDisplayMetrics().heightPixels;
    	// screens whose shorter side is at least 600dp use a higher density
        if ((int) ((width < height ? width : height) / res.getDisplayMetrics().density) >= 600) {
			switch (result) {
			case DisplayMetrics.DENSITY_LOW:
				result = DisplayMetrics.DENSITY_MEDIUM;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				result = DisplayMetrics.DENSITY_HIGH;
				break;
			case DisplayMetrics.DENSITY_TV:
				result = DisplayMetrics.DENSITY_XHIGH;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				result = DisplayMetrics.DENSITY_XHIGH;
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				result = DisplayMetrics.DENSITY_XXHIGH;
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				result = DisplayMetrics.DENSITY_XXXHIGH;
				break;
			default:
				result = (int)(1.5f * (float)result + 0.5f);
				break;
			}
		}
        return result;
    }
    
}
