/*
 * Holds a name and a list of items; the list starts empty.
 */
package com.jalnevo.lowidget.weather;

import java.util.ArrayList;
import java.util.List;

public final class SearchResult {
    List items;
    String name;

    public SearchResult() {
        items = new ArrayList();
    }
}
