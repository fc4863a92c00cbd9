package com.jalnevo.ad;

/**
 * One recommended app: a config pick, an ad-network ad or a cached offer.
 */
public final class AppPick {
    public String id;
    public String packageName;
    public String appName;
    public String title;
    public String summary;
    public String extra;
    /**
     * Icon as named in the picks config.
     */
    public String icon;
    public String iconUrl;
    public String iconDefault;
    public String iconPath;
    public String iconResName;
    /**
     * Whether a cached icon is dropped and downloaded again.
     */
    public boolean iconKey;
    public boolean iconChanged;
    public String marketUrl;
    public String configEntry;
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
