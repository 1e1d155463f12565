// Stand-in for the (shaded) Prebid Mobile SDK's Requester: only its switch for a plain GET to the
// server host; the stand-in makes no bid request either way.
package com.solrivia.org.prebid.mobile.rendering.networking.modelcontrollers;

public class Requester {
    public static boolean debugPlainGetRequest;
}
