/*
 * Converts between ad type names, an int bit mask built from the AdMediationSDK MASK constants,
 * and AdFormat arrays. Names are ORed into a mask, and a mask is read back by testing each flag in
 * a fixed order.
 */
package com.solrivia.ads.mediation.common;

import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdMediationSDK;

import java.util.ArrayList;
import java.util.List;

public class TypeConverter {

    /**
     * An unknown name returns 0, so it adds no bits to a mask. A null argument throws
     * NullPointerException, because switching on a null String does.
     */
    public static int getMaskForType(String t){
        switch (t){
            case "image": return AdMediationSDK.MASK_IMAGE;
            case "video": return AdMediationSDK.MASK_VIDEO;
            case "interstitial": return AdMediationSDK.MASK_INTERSTITIAL;
            case "reward": return AdMediationSDK.MASK_REWARDED;
            case "banner": return AdMediationSDK.MASK_BANNER;
            case "native": return AdMediationSDK.MASK_NATIVE;
            case "audio": return AdMediationSDK.MASK_AUDIO;
            default: return 0;
        }
    }

    /**
     * Ors the masks of every name, so ("image", "video", "foo") gives MASK_IMAGE | MASK_VIDEO.
     * Duplicate names change nothing, and no names give 0.
     */
    public static int getMaskFromTypes(String... t){
        int mask = 0;
        for(String type : t){
            mask |= getMaskForType(type);
        }

        return mask;
    }

    /**
     * Each flag counts only when all of its bits are set. Results always come out in the order
     * image, video, interstitial, reward, banner, native, audio, whatever order the mask was built
     * in. A mask of 0 gives an empty array, and bits outside these flags are ignored.
     */
    public static String[] getTypesFromMask(int mask) {
        List<String> types = new ArrayList<>();

        if ((mask & AdMediationSDK.MASK_IMAGE) == AdMediationSDK.MASK_IMAGE) types.add("image");
        if ((mask & AdMediationSDK.MASK_VIDEO) == AdMediationSDK.MASK_VIDEO) types.add("video");
        if ((mask & AdMediationSDK.MASK_INTERSTITIAL) == AdMediationSDK.MASK_INTERSTITIAL) types.add("interstitial");
        if ((mask & AdMediationSDK.MASK_REWARDED) == AdMediationSDK.MASK_REWARDED) types.add("reward");
        if ((mask & AdMediationSDK.MASK_BANNER) == AdMediationSDK.MASK_BANNER) types.add("banner");
        if ((mask & AdMediationSDK.MASK_NATIVE) == AdMediationSDK.MASK_NATIVE) types.add("native");
        if ((mask & AdMediationSDK.MASK_AUDIO) == AdMediationSDK.MASK_AUDIO) types.add("audio");

        return types.toArray(new String[0]);
    }

    /**
     * Uses the same flags and the same order as getTypesFromMask, and the "reward" flag maps to
     * AdFormat.REWARDED.
     */
    public static AdFormat[] getAdTypeListFromMask(int mask) {
        List<AdFormat> types = new ArrayList<>();

        if ((mask & AdMediationSDK.MASK_IMAGE) == AdMediationSDK.MASK_IMAGE) types.add(AdFormat.IMAGE);
        if ((mask & AdMediationSDK.MASK_VIDEO) == AdMediationSDK.MASK_VIDEO) types.add(AdFormat.VIDEO);
        if ((mask & AdMediationSDK.MASK_INTERSTITIAL) == AdMediationSDK.MASK_INTERSTITIAL) types.add(AdFormat.INTERSTITIAL);
        if ((mask & AdMediationSDK.MASK_REWARDED) == AdMediationSDK.MASK_REWARDED) types.add(AdFormat.REWARDED);
        if ((mask & AdMediationSDK.MASK_BANNER) == AdMediationSDK.MASK_BANNER) types.add(AdFormat.BANNER);
        if ((mask & AdMediationSDK.MASK_NATIVE) == AdMediationSDK.MASK_NATIVE) types.add(AdFormat.NATIVE);
        if ((mask & AdMediationSDK.MASK_AUDIO) == AdMediationSDK.MASK_AUDIO) types.add(AdFormat.AUDIO);

        return types.toArray(new AdFormat[0]);
    }

}
