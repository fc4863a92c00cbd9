package com.jalnevo.lowidget;

/**
 * One pick of the "show all" list, as the picks config describes it (PicksShowAllActivity.loadItems).
 */
public final class PicksItem {
    public String packageName;
    public String title;
    public String summary;
    /** The cached icon file; iconUrl downloads it, defaultIconUrl is the config's fallback icon. */
    public String iconPath;
    public String iconUrl;
    public String defaultIconUrl;
    public String marketUrl;
    /** Shown in the pager at the head of the list. */
    public boolean topTag;
    /** Whether a cached icon is dropped and downloaded again. */
    public boolean iconChanged;
    public String appId;
}
