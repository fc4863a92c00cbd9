package com.jalnevo.marshlauncher.util;

import android.text.TextUtils;

/**
 * Section headers of the drawer's list view: the upper-case section of an app title, and "#"
 * for empty titles and titles that start with a symbol.
 */
public class TitleIndexer {
    public String getSection(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            return "#";
        }
        // Trimmed so that leading spaces do not put a title under "#".
        String section = LocaleIndexer.getInstance().getIndexKey(title.toString().trim());
        if (TextUtils.isEmpty(section)) {
            return "#";
        }
        // Only the first character of the index key is the section.
        section = section.substring(0, 1);
        // A first character with code point 160 also goes under "#".
        if (PackageUtils.isSymbol(section) || section.codePointAt(0) == 160) {
            return "#";
        }
        return section.toUpperCase();
    }
}
