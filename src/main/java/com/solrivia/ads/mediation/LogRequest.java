/*
 * Holds the batch of SdkLog entries for one upload; the constructor stores the list as given
 * without copying it.
 */
package com.solrivia.ads.mediation;

import java.util.List;

public class LogRequest {
    private final List<SdkLog> sdkLogs;

    public LogRequest(List<SdkLog> sdkLogs) {
        this.sdkLogs = sdkLogs;
    }

    public List<SdkLog> getSdkLogs() {
        return sdkLogs;
    }
}
