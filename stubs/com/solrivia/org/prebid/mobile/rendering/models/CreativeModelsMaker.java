// Stand-in for the (shaded) Prebid Mobile SDK's CreativeModelsMaker: only its Result, the creatives a data-only load hands to the caller.
package com.solrivia.org.prebid.mobile.rendering.models;

import java.util.List;

public class CreativeModelsMaker {
    public static class Result {
        public List<? extends CreativeModel> creativeModels;

        public Result(List<? extends CreativeModel> creativeModels) {
            this.creativeModels = creativeModels;
        }
    }
}
