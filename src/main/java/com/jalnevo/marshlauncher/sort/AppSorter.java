/*
 * Builds two comparators that share one Collator and one label rule: a title comparator for app
 * entries and a string comparator for raw labels. compareLabels is the shared rule, placing labels
 * that begin with a letter or digit ahead of others.
 */
package com.jalnevo.marshlauncher.sort;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;

public final class AppSorter {
    private final BaseAppComparator appComparator;
    private final Comparator stringComparator;
    private final Collator collator = Collator.getInstance();

    public AppSorter(Context context) {
        appComparator = new TitleAppComparator(this, context);
        stringComparator = new StringSortComparator(this);
    }

    /**
     * Clears the cached user serial numbers before each hand-out, so a new sort sees current user
     * data.
     */
    public final Comparator getAppComparator() {
        appComparator.clearCache();
        return appComparator;
    }

    public final Comparator getStringComparator() {
        return stringComparator;
    }

    /**
     * Empty labels and those starting with a letter or digit form the first group; others follow,
     * and the Collator orders labels within a group. Example: "apple" against "#tag" returns -1.
     */
    final int compareLabels(String s1, String s2) {
        if ((s1.length() > 0 && Character.isLetterOrDigit(s1.codePointAt(0))) || s1.length() == 0) {
            if (!(s2.length() > 0 && Character.isLetterOrDigit(s2.codePointAt(0))) && s2.length() != 0) {
                return -1;
            }
            // s1 valid, s2 valid
            return collator.compare(s1, s2);
        }
        // s1 invalid
        if (!(s2.length() > 0 && Character.isLetterOrDigit(s2.codePointAt(0))) && s2.length() != 0) {
            // s1 invalid, s2 invalid
            return collator.compare(s1, s2);
        }
        // s1 invalid, s2 valid
        return 1;
    }
}
