package com.jalnevo.search;

import java.util.ArrayList;

/**
 * Splits an app's search text into the keywords the desktop search index stores: the whole text
 * and each of its words, without repeats.
 */
public final class KeywordParser {

    private KeywordParser() {
    }

    public static ArrayList<String> parse(String text) {
        ArrayList<String> keywords = new ArrayList<String>();
        if (text == null) {
            return keywords;
        }
        String whole = text.trim();
        if (whole.length() == 0) {
            return keywords;
        }
        keywords.add(whole);
        // Splitting the trimmed text on whitespace runs gives no empty words. "  Play  Store "
        // yields ["Play Store", "Play", "Store"]. A one-word text yields only itself.
        for (String word : whole.split("\\s+")) {
            if (word.length() > 0 && !keywords.contains(word)) {
                keywords.add(word);
            }
        }
        return keywords;
    }
}
