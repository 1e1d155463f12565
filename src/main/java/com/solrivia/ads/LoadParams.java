/*
 * Immutable load options built through Builder; the only option is a zone, which stays null unless
 * zone is called before build.
 */
package com.solrivia.ads;

public class LoadParams {
    private final String zone;

    private LoadParams(String zone) {
        this.zone = zone;
    }

    public String getZone() {
        return zone;
    }

    public static class Builder {
        private String zone = null;

        public Builder zone(String value) {
            this.zone = value;
            return this;
        }

        public LoadParams build() {
            return new LoadParams(zone);
        }
    }
}
