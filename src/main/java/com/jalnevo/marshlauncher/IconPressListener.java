package com.jalnevo.marshlauncher;

/**
 * Told when an icon of the edit-mode panel is pressed, so that only one icon shows as pressed.
 */
interface IconPressListener {
    /**
     * icon is the one now pressed; any icon pressed before it stops showing as pressed.
     */
    void setActiveIcon(PagedViewIcon icon);
}
