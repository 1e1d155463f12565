// Stand-in for Yandex Mobile Ads' ImpressionData: the stand-in has none and passes null.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
