// Stand-in for the (shaded) Prebid Mobile SDK's Host: the Prebid server's URL.
package com.solrivia.org.prebid.mobile;

public class Host {
    private final String hostUrl;

    private Host(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public static Host createCustomHost(String url) {
        return new Host(url);
    }

    public String getHostUrl() {
        return hostUrl;
    }
}
