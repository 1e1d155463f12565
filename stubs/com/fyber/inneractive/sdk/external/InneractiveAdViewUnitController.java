// Stand-in for the Fyber (DT Exchange) SDK's InneractiveAdViewUnitController: binding puts a plain View into the given parent; it reports the impression once attached to a window and a click when clicked.
package com.fyber.inneractive.sdk.external;

import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController implements InneractiveUnitController {
    InneractiveAdSpot spot;
    private InneractiveAdViewEventsListener listener;

    public void setEventsListener(InneractiveAdViewEventsListener l) {
        listener = l;
    }

    public void bindView(ViewGroup parent) {
        View adView = new View(parent.getContext()) {
            {
                setClickable(true);
            }

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) listener.onAdImpression(spot);
            }

            @Override
            public boolean performClick() {
                boolean handled = super.performClick();
                if (listener != null) listener.onAdClicked(spot);
                return handled;
            }
        };
        parent.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
