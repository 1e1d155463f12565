// Part of the Bigo Ads SDK stand-in (no SDK class): answers a load through standin.StandIn and works out the bid price from the slot id.
package sg.bigo.ads.api;

import java.util.function.Function;

import standin.StandIn;

final class Loads {
    private Loads() {
    }

    static <T> void answer(String slotId, AdLoadListener<T> listener, Function<AdBid, T> ad) {
        StandIn.load(slotId, () -> {
            double price = Math.floorMod(slotId.hashCode(), 1000) / 100.0;
            listener.onAdLoaded(ad.apply(() -> price));
        }, message -> listener.onError(new AdError(message)));
    }
}
