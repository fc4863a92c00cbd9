/*
 * Orders AppEntry2 items by collated trimmed title. A title not starting with an ASCII letter is
 * mapped to its LocaleIndexer section first, and sortKey breaks ties.
 */
package com.jalnevo.marshlauncher;

import com.jalnevo.marshlauncher.util.LocaleIndexer;

import java.util.Comparator;

final class CollatedTitleComparator
        implements Comparator {
    private final java.text.Collator mCollator;

    CollatedTitleComparator(java.text.Collator collator) {
        mCollator = collator;
    }

    @Override
    final public int compare(Object o1, Object o2) {
        AppEntry2 app1 = (AppEntry2) o1;
        AppEntry2 app2 = (AppEntry2) o2;
        String title1 = app1.title.toString().trim();
        // An empty title is checked before substring(0, 1), so the substring call only ever sees a
        // non-empty string, and empty titles stay empty.
        if (title1.length() == 0) {
        	title1 = "";
        } else {
            String first1 = title1.substring(0, 1);
            if (!first1.matches("[a-zA-Z]+")) {
            	title1 = LocaleIndexer.getInstance().getSection(title1);
            }
        }

        String title2 = app2.title.toString().trim();
        if (title2.length() == 0) {
        	title2 = "";
        } else {
            String first2 = title2.substring(0, 1);
            if (!first2.matches("[a-zA-Z]+")) {
            	title2 = LocaleIndexer.getInstance().getSection(title2);
            }
        }
        int result = mCollator.compare(title1, title2);
        // When both titles map to the same string, for example two titles in one section, sortKey
        // decides the order.
        return result == 0 ? app1.sortKey.compareTo(app2.sortKey) : result;
    }
}
