package com.jalnevo.ad;

/**
 * One recommended app: a config pick, an ad-network ad or a cached offer.
 */
public final class AppPick {
    /**
     * Fields are public with no checks, so unset ones stay null, 0 or false.
     */
    public String packageName;
    public String appName;
    public String title;
    public String summary;
    public String extra;
    public String iconUrl;
    public String iconDefault;
    /**
     * The cached icon file.
     */
    public String iconPath;
    public String iconResName;
    /**
     * Whether a cached icon is dropped and downloaded again.
     */
    public boolean iconChanged;
    /**
     * The link a tap opens (a market link, or an ad link that redirects to one).
     */
    public String clickUrl;
    public String referrer;
    public String adTag;
    /**
     * The source; openAd receives it as providerId.
     */
    public int adType;
    public int trackingId;
    public boolean enabled;
    /**
     * Icon download source and target file.
     */
    public String url;
    public String path;
}
