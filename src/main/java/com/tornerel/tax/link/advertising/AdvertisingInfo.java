/*
 * Holds an advertising id and its limit-ad-tracking flag as two final public fields, set once in
 * the constructor.
 */
package com.tornerel.tax.link.advertising;

public class AdvertisingInfo {
    public final String advertisingId;
    public final boolean limitAdTracking;

    public AdvertisingInfo(String advertisingId, boolean limitAdTracking) {
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
    }
}
