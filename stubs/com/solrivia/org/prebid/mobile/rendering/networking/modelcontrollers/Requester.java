// Stand-in for the (shaded) Prebid Mobile SDK's Requester: only its plain-GET switch; the stand-in makes no bid request.
package com.solrivia.org.prebid.mobile.rendering.networking.modelcontrollers;

public class Requester {
    public static boolean debugPlainGetRequest;
}
