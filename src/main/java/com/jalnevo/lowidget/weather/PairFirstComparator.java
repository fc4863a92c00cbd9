/*
 * Orders android.util.Pair objects by comparing their first elements as Strings.
 */
package com.jalnevo.lowidget.weather;

import android.util.Pair;

import java.util.Comparator;

final class PairFirstComparator implements Comparator {
	public final int compare(Object a, Object b) {
		Pair pair1 = (Pair) a;
		Pair pair2 = (Pair) b;
		return ((String) pair1.first).compareTo((String) pair2.first);
	}
}
