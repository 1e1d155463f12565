// Part of the Bigo Ads SDK stand-in (no SDK class): answers a load on the main looper and works out the bid price from the slot id.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Function;

final class Loads {
    private Loads() {
    }

    static <T> void answer(String slotId, AdLoadListener<T> listener, Function<AdBid, T> ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId == null || slotId.isEmpty()) {
                listener.onError(new AdError("slot id is empty"));
            } else {
                double price = Math.floorMod(slotId.hashCode(), 1000) / 100.0;
                listener.onAdLoaded(ad.apply(() -> price));
            }
        });
    }
}
