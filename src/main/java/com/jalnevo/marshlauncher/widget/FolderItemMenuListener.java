package com.jalnevo.marshlauncher.widget;

/**
 * Told which entry of a popup menu was chosen.
 */
public interface FolderItemMenuListener {
    /**
     * event is the chosen entry as the adapter holds it; its id tells entries apart.
     */
    void onMenuItemSelected(FolderMenuEvent event);
}
