// Stand-in for the Bigo Ads SDK's AdBid: the price of a loaded ad.
package sg.bigo.ads.api;

public interface AdBid {
    double getPrice();
}
