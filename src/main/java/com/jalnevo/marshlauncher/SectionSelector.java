package com.jalnevo.marshlauncher;

/**
 * A sectioned list whose sections a fast scroller can pick: the title of the section an item
 * belongs to, and the section shown as picked (its first item enlarged for a moment).
 */
interface SectionSelector {
    /**
     * position is an item's list position; the title of its section is returned.
     */
    String getSectionTitle(int position);

    void selectSection(int position);
}
