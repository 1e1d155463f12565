/*
 * Holds SDK-wide settings: the plugin kind, the SDK key, test mode, three privacy consent flags,
 * and an optional country code and IP. The package-private constructor leaves creation to package
 * code. AdsContextHolder exposes a single shared instance that the ad classes read, for instance
 * to decide on test mode.
 */
package com.solrivia.ads;

import com.solrivia.ads.base.SdkPlugin;

public class AdsContext {
    /**
     * Defaults to ANDROID until setSdkPlugin changes it.
     */
    private SdkPlugin sdkPlugin = SdkPlugin.ANDROID;
    private String sdkKey = "";
    private boolean testMode = false;
    /**
     * All three consent flags start as true until a setter changes them.
     */
    private boolean GDPRConsent = true;
    private boolean CCPAConsent = true;
    private boolean COPPAConsent = true;
    /**
     * Country and IP start as null, meaning not set, whereas sdkKey starts as an empty string
     * rather than null.
     */
    private String countryAlpha3 = null;
    private String ip = null;

    AdsContext() {
    }

    public void setSdkPlugin(SdkPlugin sdkPlugin) {
        this.sdkPlugin = sdkPlugin;
    }

    public SdkPlugin getSdkPlugin() {
        return sdkPlugin;
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setGDPRConsent(boolean GDPRConsent) {
        this.GDPRConsent = GDPRConsent;
    }

    public boolean isGDPRConsent() {
        return GDPRConsent;
    }

    public void setCCPAConsent(boolean CCPAConsent) {
        this.CCPAConsent = CCPAConsent;
    }

    public boolean isCCPAConsent() {
        return CCPAConsent;
    }

    public void setCOPPAConsent(boolean COPPAConsent) {
        this.COPPAConsent = COPPAConsent;
    }

    public boolean isCOPPAConsent() {
        return COPPAConsent;
    }

    public void setCountryAlpha3(String countryAlpha3) {
        this.countryAlpha3 = countryAlpha3;
    }

    public String getCountryAlpha3() {
        return countryAlpha3;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
