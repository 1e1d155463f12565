// Stand-in for Google Play services' ConnectionResult (ships as an AAR, not on Maven Central):
// only the status codes the stand-in GoogleApiAvailability returns.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
