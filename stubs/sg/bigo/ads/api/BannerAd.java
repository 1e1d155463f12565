// Stand-in for the Bigo Ads SDK's BannerAd: its view is a plain View that reports the impression once attached to a window and a click when clicked.
package sg.bigo.ads.api;

import android.view.View;

import sg.bigo.ads.BigoAdSdk;

public class BannerAd {
    private final AdBid bid;
    private AdInteractionListener listener;
    private View view;

    BannerAd(AdBid bid) {
        this.bid = bid;
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    public View adView() {
        if (view == null) {
            view = new View(BigoAdSdk.getContext()) {
                {
                    setClickable(true);
                }

                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (listener != null) listener.onAdImpression();
                }

                @Override
                public boolean performClick() {
                    boolean handled = super.performClick();
                    if (listener != null) listener.onAdClicked();
                    return handled;
                }
            };
        }
        return view;
    }

    public AdBid getBid() {
        return bid;
    }

    public void destroy() {
        listener = null;
    }
}
