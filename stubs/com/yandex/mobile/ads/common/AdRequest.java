// Stand-in for Yandex Mobile Ads' AdRequest: a banner request; the callers set no options.
package com.yandex.mobile.ads.common;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
