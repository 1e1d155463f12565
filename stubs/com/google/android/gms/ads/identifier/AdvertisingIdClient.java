// Stand-in for Google Play services' AdvertisingIdClient (ships as an AAR, not on Maven Central):
// only the members the project calls. There is no Play services process to ask here, so the
// lookup fails the way the real one does when the service cannot be reached.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services advertising id service not reachable");
    }

    public static class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
