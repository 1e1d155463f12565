/*
 * Holds a parsed credentials reply: the status kept by BaseResponse, the country code, IP and four
 * flags, and one config per ad format. A null config means the reply had no object for that
 * format. Instances come only from the nested Builder, because the constructor is private, and
 * build copies the builder's values into a fresh instance. The class has no setters, so its fields
 * do not change after build returns. equals and hashCode cover every field declared here plus the
 * base class's equality.
 */
package com.solrivia.ads.mediation;

import com.solrivia.ads.base.BaseResponse;

import java.util.Objects;

public class CredentialsResponse extends BaseResponse {
    private String countryAlpha3;
    private String ip;
    private boolean isGDPRApplicable;
    private boolean moderate;
    private boolean mute;
    private boolean useInhouse;

    private AdFormatConfig audioAdFormatConfig;
    private AdFormatConfig bannerAdFormatConfig;
    private InterstitialAdFormatConfig imageAdFormatConfig;
    private InterstitialAdFormatConfig interstitialAdFormatConfig;
    private InterstitialAdFormatConfig videoAdFormatConfig;
    private AdFormatConfig nativeAdFormatConfig;
    private RewardAdFormatConfig rewardAdFormatConfig;

    /**
     * The constructor is private so that Builder.build is the only way to create an instance;
     * status is handed to BaseResponse.
     */
    private CredentialsResponse(String status) {
        super(status);
    }

    public String getCountryAlpha3() {
        return countryAlpha3;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Returns false both when the reply says false and when it lacks isGDPR_applicable, because
     * the deserializer reads the flag with optBoolean.
     */
    public boolean isGDPRApplicable() {
        return isGDPRApplicable;
    }

    public boolean isModerate() {
        return moderate;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isUseInhouse() {
        return useInhouse;
    }

    /**
     * Each format getter returns null when the reply had no object under that format's key, so
     * callers must check the result before using it.
     */
    public AdFormatConfig getAudioAdFormatConfig() {
        return audioAdFormatConfig;
    }

    public AdFormatConfig getBannerAdFormatConfig() {
        return bannerAdFormatConfig;
    }

    /**
     * Image, interstitial and video share InterstitialAdFormatConfig, which adds cache size and
     * thread counts to the plain config.
     */
    public InterstitialAdFormatConfig getImageAdFormatConfig() {
        return imageAdFormatConfig;
    }

    public InterstitialAdFormatConfig getInterstitialAdFormatConfig() {
        return interstitialAdFormatConfig;
    }

    public InterstitialAdFormatConfig getVideoAdFormatConfig() {
        return videoAdFormatConfig;
    }

    public AdFormatConfig getNativeAdFormatConfig() {
        return nativeAdFormatConfig;
    }

    public RewardAdFormatConfig getRewardAdFormatConfig() {
        return rewardAdFormatConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used here instead of instanceof, so an instance of a subclass never equals a
        // plain CredentialsResponse.
        if (o == null || getClass() != o.getClass()) return false;
        // Delegates to BaseResponse.equals first, so whatever the base class compares must also
        // match.
        if (!super.equals(o)) return false;
        CredentialsResponse response = (CredentialsResponse) o;
        // The format configs are compared through their own equals via Objects.equals, which also
        // treats two nulls as equal.
        return isGDPRApplicable == response.isGDPRApplicable && moderate == response.moderate && mute == response.mute && useInhouse == response.useInhouse && Objects.equals(countryAlpha3, response.countryAlpha3) && Objects.equals(ip, response.ip) && Objects.equals(audioAdFormatConfig, response.audioAdFormatConfig) && Objects.equals(bannerAdFormatConfig, response.bannerAdFormatConfig) && Objects.equals(imageAdFormatConfig, response.imageAdFormatConfig) && Objects.equals(interstitialAdFormatConfig, response.interstitialAdFormatConfig) && Objects.equals(videoAdFormatConfig, response.videoAdFormatConfig) && Objects.equals(nativeAdFormatConfig, response.nativeAdFormatConfig) && Objects.equals(rewardAdFormatConfig, response.rewardAdFormatConfig);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, plus super.hashCode, so equal responses get
        // equal hashes.
        return Objects.hash(super.hashCode(), isGDPRApplicable, moderate, mute, useInhouse, countryAlpha3, ip, audioAdFormatConfig, bannerAdFormatConfig, imageAdFormatConfig, interstitialAdFormatConfig, videoAdFormatConfig, nativeAdFormatConfig, rewardAdFormatConfig);
    }

    @Override
    public String toString() {
        // Prints one field per line; the status held by BaseResponse is not printed.
        return "CredentialsResponse {\n" + "" +
                "isGDPRApplicable=" + isGDPRApplicable + "\n" +
                "moderate=" + moderate + "\n" +
                "mute=" + mute + "\n" +
                "useInhouse=" + useInhouse + "\n" +
                "countryAlpha3=" + countryAlpha3 + "\n" +
                "ip=" + ip + "\n" +
                "audioAdFormatConfig=" + audioAdFormatConfig + "\n" +
                "bannerAdFormatConfig=" + bannerAdFormatConfig + "\n" +
                "imageAdFormatConfig=" + imageAdFormatConfig + "\n" +
                "interstitialAdFormatConfig=" + interstitialAdFormatConfig + "\n" +
                "videoAdFormatConfig=" + videoAdFormatConfig + "\n" +
                "nativeAdFormatConfig=" + nativeAdFormatConfig + "\n" +
                "rewardAdFormatConfig=" + rewardAdFormatConfig + "\n" +
                "}";
    }

    /**
     * Collects values before build; any field left unset stays null or false in the response.
     */
    public static class Builder {
        private final String status;
        private String countryAlpha3;
        private String ip;
        private boolean isGDPRApplicable;
        private boolean moderate;
        private boolean mute;
        private boolean useInhouse;

        private AdFormatConfig audioAdFormatConfig;
        private AdFormatConfig bannerAdFormatConfig;
        /**
         * The image, interstitial, video and reward fields are named ...Waterfall here, but build
         * copies them into the matching ...AdFormatConfig fields of the response.
         */
        private InterstitialAdFormatConfig imageWaterfall;
        private InterstitialAdFormatConfig interstitialWaterfall;
        private InterstitialAdFormatConfig videoWaterfall;
        private AdFormatConfig nativeAdFormatConfig;
        private RewardAdFormatConfig rewardWaterfall;

        /**
         * status is the only required value; every setter is optional, each returns the builder
         * for chaining, and they may be called in any order.
         */
        public Builder(String status) {
            this.status = status;
        }

        public Builder countryAlpha3(String countryAlpha3) {
            this.countryAlpha3 = countryAlpha3;
            return this;
        }

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder isGDPRApplicable(boolean isGDPRApplicable) {
            this.isGDPRApplicable = isGDPRApplicable;
            return this;
        }

        public Builder moderate(boolean moderate) {
            this.moderate = moderate;
            return this;
        }

        public Builder mute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder useInhouse(boolean useInhouse) {
            this.useInhouse = useInhouse;
            return this;
        }

        /**
         * The format setters are named after waterfalls and store the config reference as given.
         */
        public Builder audioWaterfall(AdFormatConfig audioAdFormatConfig) {
            this.audioAdFormatConfig = audioAdFormatConfig;
            return this;
        }

        public Builder bannerWaterfall(AdFormatConfig bannerWaterfall) {
            this.bannerAdFormatConfig = bannerWaterfall;
            return this;
        }

        public Builder imageWaterfall(InterstitialAdFormatConfig imageWaterfall) {
            this.imageWaterfall = imageWaterfall;
            return this;
        }

        public Builder interstitialWaterfall(InterstitialAdFormatConfig interstitialWaterfall) {
            this.interstitialWaterfall = interstitialWaterfall;
            return this;
        }

        public Builder videoWaterfall(InterstitialAdFormatConfig videoWaterfall) {
            this.videoWaterfall = videoWaterfall;
            return this;
        }

        public Builder nativeWaterfall(AdFormatConfig nativeAdFormatConfig) {
            this.nativeAdFormatConfig = nativeAdFormatConfig;
            return this;
        }

        public Builder rewardWaterfall(RewardAdFormatConfig rewardWaterfall) {
            this.rewardWaterfall = rewardWaterfall;
            return this;
        }

        /**
         * Each call makes a new response from the builder's current values, so one builder can
         * produce several responses that share the same format config objects by reference.
         */
        public CredentialsResponse build() {
            CredentialsResponse c = new CredentialsResponse(status);
            c.countryAlpha3 = countryAlpha3;
            c.ip = ip;
            c.isGDPRApplicable = isGDPRApplicable;
            c.moderate = moderate;
            c.mute = mute;
            c.useInhouse = useInhouse;
            c.audioAdFormatConfig = audioAdFormatConfig;
            c.bannerAdFormatConfig = bannerAdFormatConfig;
            c.imageAdFormatConfig = imageWaterfall;
            c.interstitialAdFormatConfig = interstitialWaterfall;
            c.videoAdFormatConfig = videoWaterfall;
            c.nativeAdFormatConfig = nativeAdFormatConfig;
            c.rewardAdFormatConfig = rewardWaterfall;
            return c;
        }
    }
}
