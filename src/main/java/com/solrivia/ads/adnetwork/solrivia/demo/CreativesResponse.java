/*
 * Immutable holder for one creatives report, handed to DemoCreativeLoader's success callback. It
 * carries the bundle, platform, country and from/to strings, an integer ok value, lists of
 * available bundles and countries, and the parsed rows. Every field is set once in the constructor
 * and read only through getters. The lists are stored as passed, so a caller that keeps a
 * reference to one can still change what the getters return.
 */
package com.solrivia.ads.adnetwork.solrivia.demo;

import java.util.List;

public class CreativesResponse {
    private final String bundle;
    private final List<String> bundlesAvailable;
    private final List<String> countriesAvailable;
    private final String country;
    private final String from;
    private final int ok;
    private final String platform;
    private final List<CreativesRow> rows;
    private final String to;


    /**
     * DemoCreativeLoader.parse passes fresh empty lists for bundlesAvailable and
     * countriesAvailable, so those two getters return empty lists for responses built there.
     */
    public CreativesResponse(String bundle, List<String> bundlesAvailable, List<String> countriesAvailable, String country, String from, int ok, String platform, List<CreativesRow> rows, String to) {
        this.bundle = bundle;
        this.bundlesAvailable = bundlesAvailable;
        this.countriesAvailable = countriesAvailable;
        this.country = country;
        this.from = from;
        this.ok = ok;
        this.platform = platform;
        this.rows = rows;
        this.to = to;
    }

    public String getBundle() {
        return bundle;
    }

    public List<String> getBundlesAvailable() {
        return bundlesAvailable;
    }

    public List<String> getCountriesAvailable() {
        return countriesAvailable;
    }

    public String getCountry() {
        return country;
    }

    public String getFrom() {
        return from;
    }

    public int getOk() {
        return ok;
    }

    public String getPlatform() {
        return platform;
    }

    public List<CreativesRow> getRows() {
        return rows;
    }

    public String getTo() {
        return to;
    }
}
