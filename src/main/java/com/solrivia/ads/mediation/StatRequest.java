/*
 * Device statistics payload holding the Android id, screen height, width and density,
 * manufacturer, model and an optional location. It can only be made through Builder, and its
 * getters are package-private, so only code in this package reads it.
 */
package com.solrivia.ads.mediation;

public class StatRequest {

    private String androidId;
    private int height;
    private int width;
    private int density;
    private String manufacturer;
    private String model;
    /**
     * Boxed, so a missing location stays null, while unset int fields read as 0.
     */
    private Double lat;
    private Double lon;

    /**
     * Private, so the Builder is the only way to create one.
     */
    private StatRequest() {
    }

    String getAndroidId() {
        return androidId;
    }

    int getHeight() {
        return height;
    }

    int getWidth() {
        return width;
    }

    int getDensity() {
        return density;
    }

    String getManufacturer() {
        return manufacturer;
    }

    String getModel() {
        return model;
    }

    Double getLat() {
        return lat;
    }

    Double getLon() {
        return lon;
    }

    /**
     * Setters return the builder for chaining; any field never set keeps its Java default.
     */
    public static class Builder {

        private String androidId;
        private int height;
        private int width;
        private int density;
        private String manufacturer;
        private String model;
        private Double lat;
        private Double lon;

        public Builder androidId(final String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder height(final int height) {
            this.height = height;
            return this;
        }

        public Builder width(final int width) {
            this.width = width;
            return this;
        }

        public Builder density(final int density) {
            this.density = density;
            return this;
        }

        public Builder manufacturer(final String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder model(final String model) {
            this.model = model;
            return this;
        }

        public Builder lat(final Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder lon(final Double lon) {
            this.lon = lon;
            return this;
        }

        /**
         * Copies the builder's current values into a new request, so the builder can be changed
         * and built again without touching requests already built.
         */
        public StatRequest build() {
            final StatRequest statRequest = new StatRequest();
            statRequest.androidId = androidId;
            statRequest.height = height;
            statRequest.width = width;
            statRequest.density = density;
            statRequest.manufacturer = manufacturer;
            statRequest.model = model;
            statRequest.lat = lat;
            statRequest.lon = lon;
            return statRequest;
        }

    }

}
