package com.jalnevo.marshlauncher.util;

import android.icu.text.Transliterator;

/**
 * Turns a title into the text the app search matches against: Latin letters without accents,
 * lower case (for example a Chinese title becomes its pinyin).
 */
public final class TextConverter {
    private static TextConverter instance;

    /**
     * One chain per instance, run left to right: any script to Latin, then to ASCII without
     * accents, then lower case.
     */
    private final Transliterator transliterator =
            Transliterator.getInstance("Any-Latin; Latin-ASCII; Lower");

    private TextConverter() {
    }

    /**
     * synchronized so two threads cannot each build an instance with its own transliterator.
     */
    public static synchronized TextConverter getInstance() {
        if (instance == null) {
            instance = new TextConverter();
        }
        return instance;
    }

    /** The search text of title; "" for none. */
    public String convert(CharSequence title) {
        if (title == null) {
            return "";
        }
        return transliterator.transliterate(title.toString());
    }
}
