package com.jalnevo.marshlauncher.util;

import android.icu.text.AlphabeticIndex;

import java.util.Locale;

/**
 * Index sections of app titles in the user's language (for example the initial letter of a
 * Chinese title's reading), so non-Latin titles sort and group next to Latin ones. Titles that
 * fit no letter fall in the "…" overflow section.
 */
public final class LocaleIndexer {
    private static LocaleIndexer instance;

    private final Locale locale;
    private final AlphabeticIndex.ImmutableIndex<String> index;

    private LocaleIndexer(Locale locale) {
        this.locale = locale;
        // The English labels add the Latin A–Z sections, so Latin titles get their own letters
        // even when the user's language uses another script.
        index = new AlphabeticIndex<String>(locale).addLabels(Locale.ENGLISH).buildImmutableIndex();
    }

    /** The indexer of the current default locale (made again when the locale changed). */
    public static synchronized LocaleIndexer getInstance() {
        Locale current = Locale.getDefault();
        if (instance == null || !instance.locale.equals(current)) {
            instance = new LocaleIndexer(current);
        }
        return instance;
    }

    /** The section label of title, e.g. "M" for "Mail"; "" for an empty title. */
    public String getSection(String title) {
        if (title == null || title.length() == 0) {
            return "";
        }
        return index.getBucket(index.getBucketIndex(title)).getLabel();
    }

    /**
     * A key whose first character is the title's section: the title itself when it starts with
     * a Latin letter, otherwise its section label.
     */
    public String getIndexKey(String title) {
        // Only ASCII letters keep the full title, e.g. "Mail" stays "Mail". An accented or
        // non-Latin first letter, or a digit, gets the section label instead.
        if (title == null || title.length() == 0) {
            return "";
        }
        char first = title.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return title;
        }
        return getSection(title);
    }
}
