/*
 * Orders AppInfo2 items by collated trimmed title. Items with a null title sort after those with
 * one, and component name breaks ties.
 */
package com.jalnevo.marshlauncher;

import java.util.Comparator;

final class TitleComponentComparator implements Comparator {
    private final java.text.Collator collator;

    TitleComponentComparator(java.text.Collator collator) {
        this.collator = collator;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return compareTitles((AppInfo2) o1, (AppInfo2) o2);
    }

    private int compareTitles(AppInfo2 a, AppInfo2 b) {
        if (a.title == null) {
            return 1;
        }

        if (b.title == null) {
            return -1;
        }

        int result = collator.compare(a.title.toString().trim(), b.title.toString().trim());
        if (result == 0) {
            // Any exception while reading the components, such as a missing intent or component,
            // is swallowed, and the collator's 0 stands.
            try {
                result = a.intent.getComponent().compareTo(b.intent.getComponent());
            } catch (Exception ignored) {
            }
        }

        return result;
    }
}
