package com.jalnevo.marshlauncher;

/**
 * What the drawer's paged view shows: the apps, or one of the two widget tabs.
 */
public enum ContentType {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    Applications,
    Widgets,
    NewWidgets
}
