/*
 * Callbacks the mediation SDK sends once its initialization succeeds or fails.
 */
package com.solrivia.ads.mediation.adbanner;

import com.solrivia.ads.mediation.MediationContext;

public interface BannerInitializationListener {
	
	void onInitializationSuccess(MediationContext context);
	
	void onInitializationFail(MediationContext context);
}
