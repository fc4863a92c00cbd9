/*
 * Orders launcher items, widget providers and resolved activities by display label, using the
 * collator for the default locale. Each object's label is worked out once and cached in a map, so
 * during a sort repeated comparisons do not reload labels from the package manager.
 */
package com.jalnevo.marshlauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public final class LabelComparator implements Comparator<Object> {
	private HashMap<Object, String> labelCache;
	private Collator collator;
	private PackageManager packageManager;

	LabelComparator(PackageManager pm) {
		this.packageManager = pm;
		labelCache = new HashMap<Object, String>();
		collator = Collator.getInstance();
	}

	public final int compare(Object a, Object b) {
		String labelA;
		if (labelCache.containsKey(a)) {
			labelA = labelCache.get(a);
		} else {
			// Every LauncherItem gets the same fixed label, so two such items compare equal to
			// each other.
			if (a instanceof LauncherItem) {
				labelA = "LO";
			} else if (a instanceof AppWidgetProviderInfo) {
				labelA = ((AppWidgetProviderInfo) a).label;
			} else {
				// Any object that is neither of the two types above is cast to ResolveInfo, so any
				// other type throws ClassCastException. The label is trimmed so that leading
				// spaces do not affect the order.
				labelA = ((ResolveInfo) a).loadLabel(packageManager)
						.toString().trim();
			}
			labelCache.put(a, labelA);
		}
		String labelB;
		if (labelCache.containsKey(b)) {
			labelB = labelCache.get(b);
		} else {
			if (b instanceof LauncherItem) {
				labelB = "LO";
			} else if (b instanceof AppWidgetProviderInfo) {
				labelB = ((AppWidgetProviderInfo) b).label;
			} else {
				labelB = ((ResolveInfo) b).loadLabel(packageManager)
						.toString().trim();
			}
			labelCache.put(b, labelB);
		}
		return collator.compare(labelA, labelB);
	}
}
