// Stand-in for the (shaded) Prebid Mobile SDK's InitializationStatus.
package com.solrivia.org.prebid.mobile.api.data;

public enum InitializationStatus {
    SUCCEEDED,
    FAILED
}
