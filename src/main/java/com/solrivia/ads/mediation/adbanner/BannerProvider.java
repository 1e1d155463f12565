/*
 * Contract for banner network adapters: the manager starts each one through initializeProviderSDK,
 * the adapter reports results back through Listener, and it queries the manager's current position
 * and container size through BannerInfoProvider.
 */
package com.solrivia.ads.mediation.adbanner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.common.ProviderUpdateAction;

import java.util.Set;

public interface BannerProvider {
	
	// ********************************* Interfaces ********************************

	interface BannerInfoProvider {
		
		boolean isProviderActive(String providerName);
		
		boolean isProviderHighestECPM(String providerName);

		AdSize getSize();

		int getContainerWidthDp();

		int getContainerHeightDp();

		int getContainerWidthPx();

		int getContainerHeightPx();
	}
	
	interface Listener {
		
		/**
		 * tryNext decides whether the manager switches to the next provider at once.
		 */
		void onInitializationFailed(boolean tryNext, String name);
		
		void onLoadSuccess(String provider, View view, ViewGroup.LayoutParams layoutParams);
		
		/**
		 * Carries no provider name; the manager uses its current index to identify the provider.
		 */
		void onLoadFailed();
		
		void onClick(String provider);
	}

	// ********************************** Methods **********************************
	
	AdNetworkConfig getAdNetworkConfig();

	int getRtbProviderId();
	
	int getMinAndroidApiVer();

	/**
	 * Compared against InitializationState constants; providers still NOT_STARTED are skipped by
	 * updateProviderSDK calls.
	 */
	int getInitializationState();
	
	Set<AdSize> getSupportedSizes();
	
	void initializeProviderSDK(Context context, String zone);
	
	void updateProviderSDK(ProviderUpdateAction action, Activity activity);
	
	void loadNextAd();
	
	void setAutoRefresh(boolean enabled);
}
