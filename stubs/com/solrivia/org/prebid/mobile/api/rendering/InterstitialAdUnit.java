// Stand-in for the (shaded) Prebid Mobile SDK's InterstitialAdUnit: see FullscreenAdUnit; a data-only load hands out its creative.
package com.solrivia.org.prebid.mobile.api.rendering;

import android.content.Context;

import com.solrivia.org.prebid.mobile.api.data.AdUnitFormat;
import com.solrivia.org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener;
import com.solrivia.org.prebid.mobile.rendering.models.CreativeModel;
import com.solrivia.org.prebid.mobile.rendering.models.CreativeModelsMaker;
import com.solrivia.org.prebid.mobile.rendering.video.VideoCreativeModel;

import java.util.EnumSet;
import java.util.List;

public class InterstitialAdUnit extends FullscreenAdUnit<InterstitialAdUnit> {
    private final EnumSet<AdUnitFormat> formats;
    private boolean onlyDataLoad;

    public InterstitialAdUnit(Context context, String configId, EnumSet<AdUnitFormat> formats) {
        super(context, configId);
        this.formats = formats;
    }

    public void setOnlyDataLoad(boolean onlyDataLoad) {
        this.onlyDataLoad = onlyDataLoad;
    }

    public void setInterstitialAdUnitListener(InterstitialAdUnitListener listener) {
        this.listener = listener;
    }

    /** The loaded creative when the load was data-only, else null. */
    public CreativeModelsMaker.Result getCreativeModel() {
        if (!onlyDataLoad || getBidResponse() == null) {
            return null;
        }
        CreativeModel creative = formats.contains(AdUnitFormat.VIDEO)
                ? new VideoCreativeModel(getBidResponse().getWinningBid().getAdm(), bidRequest().eventUrlPrefix)
                : new CreativeModel();
        return new CreativeModelsMaker.Result(List.of(creative));
    }
}
