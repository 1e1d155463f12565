// Stand-in for the (shaded) Prebid Mobile SDK's VideoCreativeModel: a video's media URL and its event tracking (a GET).
package com.solrivia.org.prebid.mobile.rendering.video;

import com.solrivia.org.prebid.mobile.rendering.models.CreativeModel;
import com.solrivia.org.prebid.mobile.rendering.networking.DisplayNotifier;

import java.util.Locale;

public class VideoCreativeModel extends CreativeModel {
    private final String sourceMediaUrl;
    private final String eventUrlPrefix;

    /** An event's URL is eventUrlPrefix followed by its name in lower case, e.g. "ad_start". */
    public VideoCreativeModel(String sourceMediaUrl, String eventUrlPrefix) {
        this.sourceMediaUrl = sourceMediaUrl;
        this.eventUrlPrefix = eventUrlPrefix;
    }

    public String getSourceMediaUrl() {
        return sourceMediaUrl;
    }

    public String getLocalMediaUrl() {
        return null;
    }

    public void trackVideoEvent(VideoAdEvent.Event event) {
        new DisplayNotifier(eventUrlPrefix + event.name().toLowerCase(Locale.ROOT)).notifyDisplay();
    }
}
