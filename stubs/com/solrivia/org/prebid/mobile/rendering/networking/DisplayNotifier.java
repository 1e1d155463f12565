// Stand-in for the (shaded) Prebid Mobile SDK's DisplayNotifier: fires a tracking URL with a GET off the main thread; a failure is dropped.
package com.solrivia.org.prebid.mobile.rendering.networking;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DisplayNotifier {
    private final String url;

    public DisplayNotifier(String url) {
        this.url = url;
    }

    public void notifyDisplay() {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException | RuntimeException ignored) {
                // Tracking is best effort: an unreachable URL changes nothing for the ad.
            }
        }).start();
    }
}
