/*
 * Derives a session ID from the IDs of a format's ad network configs, in list order, via
 * SessionIdGenerator; a null config gives an empty string.
 */
package com.solrivia.ads;

import com.solrivia.ads.mediation.AdFormatConfig;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.SessionIdGenerator;
import com.solrivia.toolkit.ListExt;

public class LogServiceExt {
    public static String generateSessionId(AdFormatConfig adFormatConfig) {
        if (adFormatConfig == null) {
            return "";
        }
        return SessionIdGenerator.generateSessionId(ListExt.map(adFormatConfig.getAdNetworksConfigs(), AdNetworkConfig::getId));
    }
}
