// Stand-in for the (shaded) Prebid Mobile SDK's Bid: price, markup, billing and loss URLs and the ad-marking data (Nroa) of a bid.
package com.solrivia.org.prebid.mobile.rendering.bidding.data.bid;

public class Bid {
    private final double price;
    private final String adm;
    private final String burl;
    private final String lurl;
    private final Nroa nroa;

    public Bid(double price, String adm, String burl, String lurl, Nroa nroa) {
        this.price = price;
        this.adm = adm;
        this.burl = burl;
        this.lurl = lurl;
        this.nroa = nroa;
    }

    public double getPrice() {
        return price;
    }

    public String getAdm() {
        return adm;
    }

    public String getBurl() {
        return burl;
    }

    public String getLurl() {
        return lurl;
    }

    public Nroa getNroa() {
        return nroa;
    }

    public static class Nroa {
        private final String erid;

        public Nroa(String erid) {
            this.erid = erid;
        }

        public String getErid() {
            return erid;
        }
    }
}
