package com.solrivia.ads.mediation.common;

import com.solrivia.ads.mediation.AdFormat;

import java.util.ArrayList;
import java.util.List;

public class TypeConverter {

    /**
     * One bit per type: image 1, video 2, interstitial 4, reward 8, native 16, banner 32, audio
     * 64. Unknown names give 0, and a null name throws from the switch.
     */
    public static int getMaskForType(String t){
        switch (t){
            case "image": return 1;
            case "video": return 2;
            case "interstitial": return 4;
            case "reward": return 8;
            case "banner": return 32;
            case "native": return 16;
            case "audio": return 64;
            default: return 0;
        }
    }

    /**
     * Names are OR-ed together, so duplicates and unknown names add nothing: ("video", "banner",
     * "video") gives 2|32 = 34. No arguments gives 0.
     */
    public static int getMaskFromTypes(String... t){
        int mask = 0;
        for(String type : t){
            mask |= getMaskForType(type);
        }

        return mask;
    }

    /**
     * Results follow bit order, except banner (32) comes before native (16). Bits above 64 are
     * ignored; 34 yields ["video", "banner"].
     */
    public static String[] getTypesFromMask(int mask) {
        List<String> types = new ArrayList<>();

        if ((mask & 1) == 1) types.add("image");
        if ((mask & 2) == 2) types.add("video");
        if ((mask & 4) == 4) types.add("interstitial");
        if ((mask & 8) == 8) types.add("reward");
        if ((mask & 32) == 32) types.add("banner");
        if ((mask & 16) == 16) types.add("native");
        if ((mask & 64) == 64) types.add("audio");

        return types.toArray(new String[0]);
    }

    /**
     * Same bits and order as getTypesFromMask; "reward" maps to REWARDED.
     */
    public static AdFormat[] getAdTypeListFromMask(int mask) {
        List<AdFormat> types = new ArrayList<>();

        if ((mask & 1) == 1) types.add(AdFormat.IMAGE);
        if ((mask & 2) == 2) types.add(AdFormat.VIDEO);
        if ((mask & 4) == 4) types.add(AdFormat.INTERSTITIAL);
        if ((mask & 8) == 8) types.add(AdFormat.REWARDED);
        if ((mask & 32) == 32) types.add(AdFormat.BANNER);
        if ((mask & 16) == 16) types.add(AdFormat.NATIVE);
        if ((mask & 64) == 64) types.add(AdFormat.AUDIO);

        return types.toArray(new AdFormat[0]);
    }

}
