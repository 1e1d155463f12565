/*
 * Gives mediation code read access to the SDK key, per-format and per-network ad configs, consent,
 * targeting, mute and moderation flags, and per-format session ids.
 */
package com.solrivia.ads.mediation;

import com.solrivia.ads.mediation.common.GDPRUserConsent;

import java.util.Map;

public interface MediationContext {

    String getSdkKey();

    /**
     * Takes identifier then format, the reverse of isAdNetworkDisabled below; swapped arguments
     * would still compile because both are String.
     */
    AdNetworkConfig getAdNetworkConfig(String identifier, String format);

    boolean isAdNetworkDisabled(String format, String identifier);

    AdFormatConfig getAdFormatConfig(String format);

    AdFormatConfig getBannerAdFormatConfig();

    InterstitialAdFormatConfig getInterstitialAdFormatConfig();

    InterstitialAdFormatConfig getImageAdFormatConfig();

    InterstitialAdFormatConfig getVideoAdFormatConfig();

    RewardAdFormatConfig getRewardedAdFormatConfig();

    AdFormatConfig getNativeAdFormatConfig();

    boolean isManualInterstitialLoadingMode();

    Map<String, AdNetworkConfig> getAdNetworkConfigForAllTypes(String identifier);

    boolean isGDPRApplicable();

    GDPRUserConsent getGdprUserConsent();

    boolean isMute();

    boolean isModerated();

    boolean isInHouseUsed();

    String getTargetingParam(String key);

    boolean isWaterFallInitialized();

    /**
     * Session ids are generated per format.
     */
    String generateSessionId(String format);
}
