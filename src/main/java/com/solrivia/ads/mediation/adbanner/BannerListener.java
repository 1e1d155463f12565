/*
 * App-facing banner events: load, failure of one provider, failure of the whole waterfall, and
 * click.
 */
package com.solrivia.ads.mediation.adbanner;

public interface BannerListener {
	
	void onBannerLoad(String provider);
	
	void onBannerFailedToLoadProvider(String provider);
	
	void onBannerFailedToLoad();
	
	void onBannerClicked(String provider);
}
