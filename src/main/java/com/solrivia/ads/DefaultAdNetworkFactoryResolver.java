/*
 * Maps an integer ad network ID to an AdNetworkFactory for that network, creating each factory on
 * first request and caching it by a text tag in a HashMap. Each lambda builds its factory from the
 * ads context current at creation time, so a later context change does not reach a factory already
 * cached. When a network's classes are absent at runtime, creation fails with a class-loading
 * error that is swallowed, and the caller gets null.
 */
package com.solrivia.ads;

import com.solrivia.ads.adnetwork.applovin.AppLovinFactory;
import com.solrivia.ads.adnetwork.solrivia.SolriviaFactory;
import com.solrivia.ads.adnetwork.bigo.BigoFactory;
import com.solrivia.ads.adnetwork.chartboost.ChartboostFactory;
import com.solrivia.ads.adnetwork.fyber.FyberFactory;
import com.solrivia.ads.adnetwork.google.GoogleFactory;
import com.solrivia.ads.adnetwork.mintegral.MintegralFactory;
import com.solrivia.ads.adnetwork.pangle.PangleFactory;
import com.solrivia.ads.adnetwork.startapp.StartAppFactory;
import com.solrivia.ads.adnetwork.unity.UnityFactory;
import com.solrivia.ads.adnetwork.vungle.VungleFactory;
import com.solrivia.ads.adnetwork.yandex.YandexFactory;

import java.util.HashMap;
import java.util.Map;

public class DefaultAdNetworkFactoryResolver implements AdNetworkFactoryResolver {
    private static DefaultAdNetworkFactoryResolver instance;

    public static DefaultAdNetworkFactoryResolver getInstance() {
        if (instance == null) {
            synchronized (DefaultAdNetworkFactoryResolver.class) {
                if (instance == null) {
                    instance = new DefaultAdNetworkFactoryResolver();
                }
            }
        }
        return instance;
    }

    /**
     * Keyed by tag rather than ID, so IDs that share a tag share one factory; entries are never
     * removed.
     */
    private final Map<String, AdNetworkFactory> adNetworkFactoryCache = new HashMap<>();

    /**
     * Looks up the tag and runs the creator only on a miss. A failed creation is not cached, so
     * each later request for that network tries to load it again and again yields null while its
     * classes stay missing.
     */
    private AdNetworkFactory getOrCreate(String tag, AdNetworkFactoryCreator creator) {
        AdNetworkFactory adNetworkFactory = adNetworkFactoryCache.get(tag);
        if (adNetworkFactory == null) {
            try {
                adNetworkFactory = creator.create();
            } catch (NoClassDefFoundError | ClassNotFoundException e) {
                adNetworkFactory = null;
            }
            if (adNetworkFactory != null) {
                adNetworkFactoryCache.put(tag, adNetworkFactory);
            }
        }
        return adNetworkFactory;
    }

    @Override
    public AdNetworkFactory resolve(int adNetworkId) {
        // IDs 50 and 57 both map to the Solrivia tag, 54 and 56 to Mintegral, 42 and 53 to Pangle
        // and 58 and 59 to BigoAds, so each pair shares one cached factory. Unknown IDs return null.
        switch (adNetworkId) {
            // Each lambda reads the ads context from AdsContextHolder when it runs, which happens
            // only on a cache miss.
            case ChartboostFactory.ID:
                return getOrCreate("Chartboost", () -> new ChartboostFactory(AdsContextHolder.getAdsContext()));
            case StartAppFactory.ID:
                return getOrCreate("StartApp", () -> new StartAppFactory(AdsContextHolder.getAdsContext()));
            case GoogleFactory.ID:
                return getOrCreate("Google", () -> new GoogleFactory(AdsContextHolder.getAdsContext()));
            case AppLovinFactory.ID:
                return getOrCreate("Applovin", () -> new AppLovinFactory(AdsContextHolder.getAdsContext()));
            case VungleFactory.ID:
                return getOrCreate("Vungle", () -> new VungleFactory(AdsContextHolder.getAdsContext()));
            case UnityFactory.ID:
                return getOrCreate("UnityAds", () -> new UnityFactory(AdsContextHolder.getAdsContext()));
            case YandexFactory.ID:
                return getOrCreate("Yandex", () -> new YandexFactory(AdsContextHolder.getAdsContext()));
            case PangleFactory.ID:
            case PangleFactory.ID_IAB:
                return getOrCreate("Pangle", () -> new PangleFactory(AdsContextHolder.getAdsContext()));
            case FyberFactory.ID:
                return getOrCreate("Fyber", () -> new FyberFactory(AdsContextHolder.getAdsContext()));
            case SolriviaFactory.ID:
            case SolriviaFactory.ID_IAB:
                return getOrCreate("Solrivia", () -> new SolriviaFactory(AdsContextHolder.getAdsContext()));
            case MintegralFactory.ID_IAB:
            case MintegralFactory.ID:
                return getOrCreate("Mintegral", () -> new MintegralFactory(AdsContextHolder.getAdsContext()));
            case BigoFactory.ID:
            case BigoFactory.ID_IAB:
                return getOrCreate("BigoAds", () -> new BigoFactory(AdsContextHolder.getAdsContext()));
            default:
                return null;
        }
    }

    /**
     * Builds one factory; the throws clause lets a lambda whose constructor loads network classes
     * report ClassNotFoundException to getOrCreate.
     */
    interface AdNetworkFactoryCreator {
        AdNetworkFactory create() throws ClassNotFoundException, NoClassDefFoundError;
    }
}
