/*
 * Reads an eCPM value out of an underscore-separated placement id. It returns null when the id is
 * null, when no "ecpm" part is followed by another part, or when that next part is not a number.
 */
package com.solrivia.ads.adnetwork.solrivia;

public class PlacementEcpmExtractor {

    public static Double getEcpmFromPlacement(String placementId) {
        //the ecpm is the part that follows an "ecpm" part of the underscore-separated placement id
        if (placementId == null) return null;
        final String[] placementIdParts = placementId.split("_");
        String ecpmValue = null;
        for (int i = 0; i < placementIdParts.length; i++) {
            // For "top_ecpm_1.5" the parts are top, ecpm and 1.5, so 1.5 is returned; a trailing
            // "ecpm" has no next part and is skipped.
            if (placementIdParts[i].equals("ecpm") && i + 1 < placementIdParts.length) {
                ecpmValue = placementIdParts[i + 1];
                break;
            }
        }
        if (ecpmValue == null) return null;
        try {
            return Double.parseDouble(ecpmValue);
        } catch (Throwable ignore) {
            return null;
        }
    }

}
