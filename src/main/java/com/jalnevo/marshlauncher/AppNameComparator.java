/*
 * Orders AppInfo items for the group-selection list. Apps whose componentName is in the activity's
 * selectedComponents come first. Within each of the two blocks, items are compared by a Collator
 * on their trimmed title; a title that does not start with a Latin letter is replaced by its
 * LocaleIndexer section first. Ties fall back to componentName order, so two different components
 * never compare as equal.
 */
package com.jalnevo.marshlauncher;

import com.jalnevo.marshlauncher.util.LocaleIndexer;

import java.text.Collator;
import java.util.Comparator;

final class AppNameComparator implements Comparator {
    final LoadAppsTask task;

    AppNameComparator(LoadAppsTask task) {
        this.task = task;
    }

    @Override
    public final int compare(Object left, Object right) {
        AppInfo l = (AppInfo) left;
        AppInfo r=(AppInfo) right;
        boolean leftSelected=false,rightSelected=false;
        // If either side is null, the pair compares as equal (0).
        if (null != l && null != r) {
            int result;
            result=1;
            // The Collator uses the default locale and is fetched again on every comparison.
            Collator collator = Collator.getInstance();
            // 已选择且排在最前面
            if (task.activity.selectedComponents != null
                && !task.activity.selectedComponents.isEmpty()) {
                leftSelected = (task.activity.selectedComponents
                                .indexOf(l.componentName) >= 0) ? true
                               : false;
                rightSelected = (task.activity.selectedComponents
                                 .indexOf(r.componentName) >= 0) ? true
                                : false;
            }

            // Example: left selected and right not gives -1, so left sorts earlier. When both or
            // neither are selected, the order falls through to the title comparison.
            if (leftSelected && !rightSelected) {
                result
                    = -1;
            } else if (rightSelected && !leftSelected) {
                result = 1;
            }
            else{
            String sLeft = l.title.toString()
                           .trim();
            if (sLeft.length() == 0) {
                sLeft = "";
            } else {
                // Only the first character is tested. For example, a title starting with a digit
                // or a non-Latin letter is compared by its section string instead of by the title
                // itself.
                if (!sLeft.substring(0, 1)
                        .matches("[a-zA-Z]+")) {
                    sLeft = LocaleIndexer.getInstance()
                            .getSection(sLeft);
                }
            }
            String sRight = r.title.toString()
                            .trim();
            if (sRight.length() == 0) {
                sRight = "";
            } else {
                if (!sRight.substring(0, 1)
                        .matches("[a-zA-Z]+")) {
                    sRight = LocaleIndexer.getInstance()
                             .getSection(sRight);
                }
            }
            int cmp = collator.compare(sLeft, sRight);

            // Equal sort keys, such as two titles in the same section, are ordered by component.
            if (cmp == 0) {
                cmp = l.componentName
                      .compareTo(r.componentName);
            }
            result = cmp;
            }
            return result;
        }
        return 0;
    }
}
