package com.solrivia.ads.mediation;

import com.solrivia.toolkit.Cryptography;

import java.util.Date;

/**
 * A single log record. It can only be made through Builder, which also stamps the timestamp and
 * signature (a log read back from the log database keeps its stored timestamp).
 */
public class SdkLog {

    private int errorCode;
    private String errorText;
    private int providerId;
    private int rtbProviderId;
    private int waterfallIndex;
    private boolean isClicked;
    private boolean isOK;
    /**
     * Whole seconds, not milliseconds.
     */
    private long timestamp;
    private String sk;
    private String format;
    private String zone;
    private String sessionId;
    private long sessionTime;

    private SdkLog() {
    }

    int getErrorCode() {
        return errorCode;
    }

    String getErrorText() {
        return errorText;
    }

    int getProviderId() {
        return providerId;
    }

    int getRtbProviderId() {
        return rtbProviderId;
    }

    int getWaterfallIndex() {
        return waterfallIndex;
    }

    boolean isClicked() {
        return isClicked;
    }

    boolean isOK() {
        return isOK;
    }

    long getTimestamp() {
        return timestamp;
    }

    String getSk() {
        return sk;
    }

    String getFormat() {
        return format;
    }

    String getZone() {
        return zone;
    }

    String getSessionId() {
        return sessionId;
    }

    long getSessionTime() {
        return sessionTime;
    }

    /**
     * Fields that are never set keep Java defaults: 0 for ints and longs, false for booleans, null
     * for strings. The timestamp and signature cannot be set from outside this package.
     */
    public static class Builder {

        private int errorCode;
        private String errorText;
        private int providerId;
        private int rtbProviderId;
        private int waterfallIndex;
        private boolean isClicked;
        private boolean isOK;
        private String format;
        private String zone;
        private String sessionId;
        private long sessionTime;
        private long timestamp;

        public Builder errorCode(final int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder errorText(final String errorText) {
            this.errorText = errorText;
            return this;
        }

        public Builder providerId(final int providerId) {
            this.providerId = providerId;
            return this;
        }

        public Builder rtbProviderId(final int rtbProviderId) {
            this.rtbProviderId = rtbProviderId;
            return this;
        }

        public Builder waterfallIndex(final int waterfallIndex) {
            this.waterfallIndex = waterfallIndex;
            return this;
        }

        public Builder isClicked(final boolean isClicked) {
            this.isClicked = isClicked;
            return this;
        }

        public Builder isOK(final boolean isOK) {
            this.isOK = isOK;
            return this;
        }

        public Builder format(final String format) {
            this.format = format;
            return this;
        }

        public Builder zone(final String zone) {
            this.zone = zone;
            return this;
        }

        public Builder sessionId(final String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder sessionTime(final long sessionTime) {
            this.sessionTime = sessionTime;
            return this;
        }

        /**
         * The stored time of a log read back; 0 stamps the current time.
         */
        Builder timestamp(final long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Without a set timestamp each build call reads the clock again, so two logs built from
         * one builder can carry different timestamps.
         */
        public SdkLog build() {
            final SdkLog sdkLog = new SdkLog();
            sdkLog.errorCode = errorCode;
            sdkLog.errorText = errorText;
            sdkLog.providerId = providerId;
            sdkLog.rtbProviderId = rtbProviderId;
            sdkLog.waterfallIndex = waterfallIndex;
            sdkLog.isClicked = isClicked;
            sdkLog.isOK = isOK;
            // Integer division truncates milliseconds to whole seconds, e.g. 1234999 ms becomes
            // 1234 s.
            sdkLog.timestamp = timestamp != 0 ? timestamp : new Date().getTime() / 1000;
            // The signature is derived from the timestamp, so it has to be computed after the
            // timestamp is assigned; a stored timestamp gives back its stored signature.
            sdkLog.sk = Cryptography.signSha1(sdkLog.timestamp);
            sdkLog.format = format;
            sdkLog.zone = zone;
            sdkLog.sessionId = sessionId;
            sdkLog.sessionTime = sessionTime;
            return sdkLog;
        }

    }

}
