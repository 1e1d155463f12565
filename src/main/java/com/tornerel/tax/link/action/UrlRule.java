package com.tornerel.tax.link.action;

import android.net.Uri;

/**
 * The library's own link actions, named by the scheme "tax". A share link names the host
 * "tweet"; a native-browser link's host is checked by IntentUtils itself.
 */
public enum UrlRule {
    HANDLE_SHARE_TWEET("tweet"),
    OPEN_NATIVE_BROWSER(null);

    private static final String SCHEME = "tax";

    private final String host;

    UrlRule(String host) {
        this.host = host;
    }

    public boolean shouldTryHandlingUrl(Uri uri) {
        return SCHEME.equalsIgnoreCase(uri.getScheme())
                && (host == null || host.equalsIgnoreCase(uri.getHost()));
    }
}
