/*
 * Orders AppEntry items by collated label. A label that does not start with an ASCII letter is
 * replaced by its LocaleIndexer section before collating, and ties are broken by component.
 */
package com.jalnevo.marshlauncher;

import com.jalnevo.marshlauncher.data.AppEntry;
import com.jalnevo.marshlauncher.util.LocaleIndexer;

import java.util.Comparator;

final class CollatedLabelComparator
        implements Comparator {
    private final java.text.Collator mCollator;

    CollatedLabelComparator(java.text.Collator collator) {
        mCollator = collator;
    }

    @Override
    final public int compare(Object o1, Object o2) {
        AppEntry app1 = (AppEntry) o1;
        AppEntry app2 = (AppEntry) o2;
        String title1 = null;
        // Takes the first character of the trimmed label. An empty label would make substring
        // throw, so labels must be non-empty here.
        String first1 = app1.getLabel().toString().trim().substring(0, 1);
        // Labels starting with A–Z or a–z collate as written. Any other label, such as one in a
        // non-Latin script, collates by its index section string.
        if (first1.matches("[a-zA-Z]+")) {
            title1 = app1.getLabel().toString().trim();
        } else {
            title1 = LocaleIndexer.getInstance().getSection(app1.getLabel().toString().trim());
        }
        String title2 = null;
        String first2 = app2.getLabel().toString().trim().substring(0, 1);
        if (first2.matches("[a-zA-Z]+")) {
            title2 = app2.getLabel().toString().trim();
        } else {
            title2 = LocaleIndexer.getInstance().getSection(app2.getLabel().toString().trim());
        }
        int result = mCollator.compare(title1, title2);
        // When two apps collate to the same title, component order decides, which keeps the order
        // stable.
        return result == 0 ? app1.getComponent().compareTo(app2.getComponent()) : result;
    }
}
