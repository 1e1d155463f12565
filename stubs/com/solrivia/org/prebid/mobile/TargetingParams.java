// Stand-in for the (shaded) Prebid Mobile SDK's TargetingParams: the stand-in sends no bid request, so the flags go nowhere.
package com.solrivia.org.prebid.mobile;

public class TargetingParams {
    public static void setSubjectToGDPR(Boolean subject) {
    }

    public static void setSubjectToCOPPA(Boolean subject) {
    }
}
