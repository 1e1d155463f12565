// Stand-in for Vungle's AdConfig: ad options; the callers set none.
package com.vungle.ads;

public class AdConfig {
}
