package com.jalnevo.marshlauncher.setting.sub;

// Listener interface for a preview view update in CustomPreference.
public interface PreviewListener {
    /**
     * Called from CustomPreference.getView on each row rebuild. The return value is not used
     * there.
     */
    boolean shouldRedraw();
}
