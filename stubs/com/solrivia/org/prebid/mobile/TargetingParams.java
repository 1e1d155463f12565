// Stand-in for the (shaded) Prebid Mobile SDK's TargetingParams: consent flags that would go into a
// bid request; the stand-in sends none, so it has no one to tell.
package com.solrivia.org.prebid.mobile;

public class TargetingParams {
    public static void setSubjectToGDPR(Boolean subject) {
    }

    public static void setSubjectToCOPPA(Boolean subject) {
    }
}
