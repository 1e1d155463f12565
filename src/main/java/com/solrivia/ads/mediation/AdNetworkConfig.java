/*
 * Describes one ad network within a format config: id, name, default and per-size credentials,
 * named zones, ecpm, weight, show options, a raw options string and an end-card delay. Instances
 * come only from Builder, whose build copies its fields into a new config through the private
 * constructor. There are no setters. getCredentials(width, height) picks credentials from a size
 * key in "<width>x<height>" form that matches, and otherwise falls back to the default map.
 */
package com.solrivia.ads.mediation;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

public class AdNetworkConfig {
    private final int id;

    private final String name;

    /**
     * Default credentials, returned when no size entry matches; the Builder starts it as an empty
     * map.
     */
    private Map<String, String> credentials;

    /**
     * Maps size keys in "<width>x<height>" form to credentials, and is null unless the builder set
     * it.
     */
    private Map<String, Map<String, String>> credentialsBySizes;

    /**
     * May be null; getZone guards against that.
     */
    private Map<String, String> zones;

    /**
     * Kept as the string it was given, not parsed.
     */
    private String ecpm;

    private int weight;

    /**
     * Typed show limits; the Builder defaults it to Options(0, Integer.MAX_VALUE).
     */
    private Options opts;

    /**
     * Raw options string, stored separately from the typed opts.
     */
    private String options;

    private int endCardCloseDelay;

    private AdNetworkConfig(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getWeight() {
        return this.weight;
    }

    public String getEcpm() {
        return this.ecpm;
    }

    public Map<String, String> getCredentials() {
        return this.credentials;
    }

    public Map<String, Map<String, String>> getCredentialsBySizes() {
        return this.credentialsBySizes;
    }

    public Map<String, String> getZones() {
        return this.zones;
    }

    public Options getOpts() {
        return this.opts;
    }

    public String getOptions() {
        return this.options;
    }

    public int getEndCardCloseDelay() {
        return this.endCardCloseDelay;
    }

    /**
     * A width or height of zero or less acts as a wildcard, but at least one of them must be
     * positive, or the default map is returned. Keys are tried in the map's iteration order, and
     * the first match wins. For (320, 0) with keys "300x250" and "320x50", 300 fails and 320
     * matches, giving the "320x50" map. Keys that fail to parse throw and are skipped by the
     * catch.
     */
    public Map<String, String> getCredentials(int width, int height) {
        if ((width > 0 || height > 0) && this.credentialsBySizes != null) {
            for (String key : this.credentialsBySizes.keySet()) {
                try {
                    Map<String, String> credentialsTmp = this.credentialsBySizes.get(key);
                    // Size keys have the form "<width>x<height>"
                    Scanner scanner = new Scanner(key);
                    scanner.useDelimiter("x");
                    int widthTmp = Integer.parseInt(scanner.next());
                    int heightTmp = Integer.parseInt(scanner.next());
                    scanner.close();
                    if ((width == widthTmp || width <= 0) && (height == heightTmp || height <= 0)) {
                        return credentialsTmp;
                    }
                } catch (Throwable ex) {
                    // skip malformed size keys
                }
            }
        }
        return this.credentials;
    }

    /**
     * Gives null for a null name, for missing zones or for an unknown name.
     */
    public String getZone(String zoneName) {
        return zoneName == null  ?  null : this.getZones() == null ? null : this.getZones().get(zoneName);
    }

    /**
     * name and opts are compared with equals directly, so they are expected to be non-null; the
     * other reference fields may be null on either side.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdNetworkConfig that = (AdNetworkConfig) o;
        return id == that.id && weight == that.weight && name.equals(that.name)
                && Objects.equals(credentials, that.credentials)
                && Objects.equals(credentialsBySizes, that.credentialsBySizes)
                && Objects.equals(zones, that.zones) && Objects.equals(ecpm, that.ecpm)
                && opts.equals(that.opts) && Objects.equals(options, that.options)
                && endCardCloseDelay == that.endCardCloseDelay;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, credentials, credentialsBySizes, zones, ecpm, weight, opts,
                options, endCardCloseDelay);
    }

    /**
     * Prints only id, name, ecpm and weight, leaving out credentials, zones and options.
     */
    @Override
    public String toString() {
        return "AdNetworkConfig {\n"
                + "id="
                + this.id
                + "\n"
                + "name=\'"
                + this.name
                + "\'\n"
                + "ecpm=\'"
                + this.ecpm
                + "\'\n"
                + "weight="
                + this.weight
                + "\n"
                + '}';
    }

    /**
     * Per-network show limits, made of an inactivity timeout and a maximum show count, compared by
     * value.
     */
    public static class Options {
        private final int inactiveTimeout;
        private final int maxShows;

        public Options(int inactiveTimeout, int maxShows) {
            this.inactiveTimeout = inactiveTimeout;
            this.maxShows = maxShows;
        }

        public int getInactiveTimeout() {
            return this.inactiveTimeout;
        }

        public int getMaxShows() {
            return this.maxShows;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Options options = (Options) o;
            return inactiveTimeout == options.inactiveTimeout && maxShows == options.maxShows;
        }

        @Override
        public int hashCode() {
            return Objects.hash(inactiveTimeout, maxShows);
        }

        @Override
        public String toString() {
            return "Options {\n"
                    + "inactiveTimeout="
                    + this.inactiveTimeout
                    + "\n"
                    + "maxShows="
                    + this.maxShows
                    + "\n}";
        }
    }

    /**
     * id and name are fixed at construction. Every other setter returns the builder for chaining
     * and may be called in any order or not at all. Unset fields stay as follows: credentials
     * empty, opts at its default, other references null and ints zero.
     */
    public static class Builder {
        private final int id;
        private final String name;

        private Map<String, String> credentials;
        private Map<String, Map<String, String>> credentialsBySizes;
        private Map<String, String> zones;
        private String ecpm;
        private int weight;
        private String options;

        private int endCardCloseDelay;

        private Options opts;

        public Builder(int id, String name) {
            this.id = id;
            this.name = name;

            // Starts empty, so a config built without credentials gives an empty map rather than
            // null from getCredentials.
            this.credentials = new HashMap<>();
            this.opts = new Options(0, Integer.MAX_VALUE);
        }

        public Builder credentials(Map<String, String> credentials) {
            this.credentials = credentials;
            return this;
        }

        public Builder credentialsBySizes(Map<String, Map<String, String>> credentialsBySizes) {
            this.credentialsBySizes = credentialsBySizes;
            return this;
        }

        public Builder zones(Map<String, String> zones) {
            this.zones = zones;
            return this;
        }

        public Builder ecpm(String ecpm) {
            this.ecpm = ecpm;
            return this;
        }

        public Builder weight(int weight) {
            this.weight = weight;
            return this;
        }

        public Builder opts(Options opts) {
            this.opts = opts;
            return this;
        }

        public Builder options(String options) {
            this.options = options;
            return this;
        }

        public Builder endCardCloseDelay(int endCardCloseDelay) {
            this.endCardCloseDelay = endCardCloseDelay;
            return this;
        }

        /**
         * Passes the builder's map and opts references through as is, so configs built from one
         * builder share those objects; the builder stays usable after build.
         */
        public AdNetworkConfig build() {
            AdNetworkConfig config = new AdNetworkConfig(this.id, this.name);

            config.credentials = this.credentials;
            config.credentialsBySizes = this.credentialsBySizes;
            config.zones = this.zones;
            config.ecpm = this.ecpm;
            config.weight = this.weight;
            config.opts = this.opts;
            config.options = this.options;
            config.endCardCloseDelay = this.endCardCloseDelay;

            return config;
        }
    }
}
