/*
 * Sorts icon names alphabetically, except when both share a calendar_, sunrise_ or today_ prefix.
 * Then names ending in _1 to _31 are ordered by that number, so "calendar_2" comes before
 * "calendar_10", where plain string order would put it after. If either name lacks such a suffix,
 * plain compareTo decides.
 */
package com.jalnevo.marshlauncher.desktop;

import java.util.Comparator;

final class IconNameComparator implements Comparator {

	final ChangeIconSelectActivity activity;
	
	IconNameComparator(ChangeIconSelectActivity ome){
		this.activity = ome;
	}
	
	@Override
	public final int compare(Object obj1, Object obj2) {
		String name1 = (String)obj1;
		String name2 = (String)obj2;
		int order1 = 0;
		int order2 = 0;
		boolean needToCompareOrder = false;
		if (
				(name1.startsWith("calendar_") 
						&& name2.startsWith("calendar_"))
				|| (name1.startsWith("sunrise_") 
						&& name2.startsWith("sunrise_"))
				|| (name1.startsWith("today_")
						&& name2.startsWith("today_"))) {
			needToCompareOrder = true;
		}
		if (needToCompareOrder) {
			// Finds the first i from 1 to 31 for which the name ends with "_" + i. "today_11"
			// matches only 11, because it does not end with "_1"; "today_32" matches nothing and
			// stays 0.
			int i = 1;
			while (true) {
				if (i > 31) {
					break;
				}
				if (name1.endsWith("_" + i)) {
					order1 = i;
					break;
				}
				i++;
			}
			int j = 1;
			while (true) {
				if (j > 31) {
					break;
				}
				if (name2.endsWith("_" + j)) {
					order2 = j;
					break;
				}
				j++;
			}
			int ret = 0;
			if (order1 != 0 && order2 != 0) {
				ret = order1 - order2;
			} else {
				ret = name1.compareTo(name2);
			}
			return ret;
		} else {
			return name1.compareTo(name2);
		}
	}
	
}
