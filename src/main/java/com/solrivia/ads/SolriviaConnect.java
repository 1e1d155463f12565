/*
 * Static entry point of the SDK. initialize stores the SDK key in the shared AdsContext, marks the
 * SDK initialized, and notifies the caller's listener and each registered listener. A listener
 * added after that is called at once instead of being stored. The other methods forward the test
 * mode, consent flags and SDK plugin to the AdsContext held by AdsContextHolder.
 */
package com.solrivia.ads;

import android.app.Activity;
import android.content.Context;

import com.solrivia.ads.base.SdkPlugin;

import java.util.HashSet;
import java.util.Set;

public class SolriviaConnect {

    public static final String VERSION = "3.0.17";
    /**
     * Set by every initialize call, without any check of the key, and never reset.
     */
    private static boolean isInitialized;
    /**
     * Created when the first listener registers. It is never emptied after initialize, so a second
     * initialize call notifies these listeners again.
     */
    private static Set<InitializationListener> initializationListeners;

    public static void initialize(Activity activity, String sdkKey, InitializationListener initializationListener) {
        // The cast selects the Context overload, so both entry points behave the same.
        initialize((Context) activity, sdkKey, initializationListener);
    }

    public static void initialize(Context context, String sdkKey, InitializationListener initializationListener) {
        AdsContextHolder.getAdsContext().setSdkKey(sdkKey);
        isInitialized = true;
        if (initializationListener != null)
            initializationListener.onInitializationSuccess();
        if (initializationListeners != null) {
            for (InitializationListener registeredListener : initializationListeners) {
                registeredListener.onInitializationSuccess();
            }
        }
    }

    public static boolean isInitialized() {
        return isInitialized;
    }

    static void addInitializationListener(InitializationListener initializationListener) {
        // After initialize, the listener is called at once and not stored, so
        // removeInitializationListener has nothing to remove for it.
        if (isInitialized()) {
            initializationListener.onInitializationSuccess();
        } else {
            if (initializationListeners == null) {
                // A HashSet, so adding the same listener twice registers it only once.
                initializationListeners = new HashSet<>();
            }
            initializationListeners.add(initializationListener);
        }
    }

    static void removeInitializationListener(InitializationListener initializationListener) {
        // Nothing has been registered yet, so there is nothing to remove.
        if (initializationListeners == null) {
            return;
        }
        initializationListeners.remove(initializationListener);
    }

    public static void setSdkPlugin(SdkPlugin sdkPlugin) {
        AdsContextHolder.getAdsContext().setSdkPlugin(sdkPlugin);
    }

    public static void setTestMode(boolean isEnabled) {
        AdsContextHolder.getAdsContext().setTestMode(isEnabled);
    }

    public static boolean isTestMode() {
        return AdsContextHolder.getAdsContext().isTestMode();
    }

    public static void setGDPRConsent(boolean isEnabled) {
        AdsContextHolder.getAdsContext().setGDPRConsent(isEnabled);
    }

    public static boolean isGDPRConsent() {
        return AdsContextHolder.getAdsContext().isGDPRConsent();
    }

    public static void setCCPAConsent(boolean isEnabled) {
        AdsContextHolder.getAdsContext().setCCPAConsent(isEnabled);
    }

    public static boolean isCCPAConsent() {
        return AdsContextHolder.getAdsContext().isCCPAConsent();
    }

    public static void setCOPPAConsent(boolean isEnabled) {
        AdsContextHolder.getAdsContext().setCOPPAConsent(isEnabled);
    }

    public static boolean isCOPPAConsent() {
        return AdsContextHolder.getAdsContext().isCOPPAConsent();
    }

}
