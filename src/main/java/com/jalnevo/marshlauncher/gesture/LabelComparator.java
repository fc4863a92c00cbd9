/*
 * Orders AppInfo rows by the String form of their titles using String.compareTo, so uppercase
 * sorts before lowercase; for example, "Zoo" comes before "apple".
 */
package com.jalnevo.marshlauncher.gesture;

import com.jalnevo.marshlauncher.AppInfo;

import java.util.Comparator;

final class LabelComparator implements Comparator {
    final ActionListAdapter adapter;

    LabelComparator(ActionListAdapter actionListAdapter) {
        adapter = actionListAdapter;
    }

    public final int compare(Object obj, Object obj2) {
        return ((AppInfo) obj).title.toString().compareTo(((AppInfo) obj2).title.toString());
    }
}
