/*
 * Gson sets each public field from the JSON key of the same name; a missing key leaves the field's
 * default, null or false.
 */
package com.brarovio.chalisa.service;

/**
 * The remote ad settings, filled by Gson from the JSON at AppConfig.remoteConfigUrl.
 */
public class AdIdVO {
    public String bannerAdId;
    public String interstitialAdId;
    public String nativeAdId;
    public String nativeExitAdId;
    public boolean showBannerAd;
    public boolean showLauncherAd;
    public String appVersionCode;
}
