// Stand-in for the Bigo Ads SDK's AdLoadListener: the outcome of a load.
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onError(AdError error);

    void onAdLoaded(T ad);
}
