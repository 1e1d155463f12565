package com.solrivia.ads.mediation;

import java.util.List;
import java.util.UUID;

/**
 * Makes a fresh id for each waterfall session: the waterfall's provider ids in order, then a
 * random part, so two sessions over the same waterfall never share an id.
 */
public final class SessionIdGenerator {

    private SessionIdGenerator() {
    }

    public static String generateSessionId(List<Integer> providerIds) {
        StringBuilder builder = new StringBuilder();
        if (providerIds != null) {
            for (Integer id : providerIds) {
                builder.append(id).append('-');
            }
        }
        return builder.append(UUID.randomUUID().toString()).toString();
    }
}
