/*
 * Turns the JSON text of a credentials reply into a CredentialsResponse, and returns null when the
 * text is null, is not valid JSON or has no "status" string. deserialize reads the top-level flags
 * and hands each ad format's object to one of three waterfall parsers. Audio, banner and native
 * get a plain AdFormatConfig; image, interstitial and video also get cache size and thread counts;
 * reward gets those plus its settings. All three parsers share parseProviders, which builds one
 * AdNetworkConfig per provider entry through parseProvider and the credential, zone and option
 * helpers. A format key that is missing or not an object gives null for that format instead of
 * failing the whole reply.
 */
package com.solrivia.ads.mediation;

import com.solrivia.toolkit.JSONObjectExt;
import com.solrivia.toolkit.JsonStringDeserialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CredentialsJsonStringDeserialization implements JsonStringDeserialization<CredentialsResponse> {
    private static final String IS_GDPR_APPLICABLE = "isGDPR_applicable";
    private static final String MODERATE = "moderate";
    private static final String USE_INHOUSE = "use_inhouse";
    private static final String MUTE = "mute";
    private static final String COUNTRY_ALPHA_3 = "country_alpha3";
    private static final String IP = "ip";
    private static final String STATUS = "status";
    private static final String AUDIO = "audio";
    private static final String BANNER = "banner";
    private static final String IMAGE = "image";
    private static final String INTERSTITIAL = "interstitial";
    private static final String VIDEO = "video";
    private static final String NATIVE = "native";
    private static final String REWARD = "reward";
    /**
     * This key sits inside a provider's credentials object, and parseCredentials skips it so that
     * the per-size maps are read only by parseCredentialsBySizes.
     */
    private static final String CREDENTIALS_BY_SIZES = "credentials_by_sizes";

    private static final String PROVIDERS = "providers";
    private static final String ZONES = "zones";
    private static final String ECPM = "ecpm";
    private static final String WEIGHT = "weight";
    private static final String OPTS = "opts";
    private static final String OPTIONS = "options";

    private static final String CREDENTIALS = "credentials";
    private static final String ID = "id";
    private static final String NAME = "name";

    /**
     * Only the interstitial and reward parsers read these keys; optInt gives 0 when a key is
     * absent.
     */
    private static final String NTHREADS0 = "nthreads0";
    private static final String NTHREADS = "nthreads";
    private static final String CACHE_SIZE = "cache_size";
    private static final String SETTINGS = "settings";

    private static final String CALLBACK_URL = "callback_url";
    private static final String CURRENCY_AMOUNT = "currency_amount";
    private static final String CURRENCY_NAME = "currency_name";

    private static final String END_CARD_CLOSE_DELAY = "endcard_close_delay";
    /**
     * parseProvider falls back to this value when a provider has no endcard_close_delay.
     */
    private static final int END_CARD_CLOSE_DELAY_DEFAULT = 5;

    private static final String MAX_SHOWS = "max_shows";
    private static final String INACTIVE_TIMEOUT = "inactive_timeout";

    @Override
    public CredentialsResponse deserialize(String value) {
        // A null input gives null, the same result as malformed JSON, so callers cannot tell the
        // two apart.
        if (value == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(value);
            // getString throws JSONException when status is missing, and the catch below turns
            // that into a null result. Every other top-level key is optional, and optBoolean gives
            // false for an absent flag.
            String status = obj.getString(STATUS);
            return new CredentialsResponse.Builder(status)
                    .countryAlpha3(JSONObjectExt.optString(obj, COUNTRY_ALPHA_3))
                    .ip(JSONObjectExt.optString(obj, IP))
                    .isGDPRApplicable(obj.optBoolean(IS_GDPR_APPLICABLE))
                    .moderate(obj.optBoolean(MODERATE))
                    .mute(obj.optBoolean(MUTE))
                    .useInhouse(obj.optBoolean(USE_INHOUSE))
                    .audioWaterfall(parseWaterfall(obj.optJSONObject(AUDIO)))
                    .bannerWaterfall(parseWaterfall(obj.optJSONObject(BANNER)))
                    .imageWaterfall(parseInterstitialWaterfall(obj.optJSONObject(IMAGE)))
                    .interstitialWaterfall(parseInterstitialWaterfall(obj.optJSONObject(INTERSTITIAL)))
                    .nativeWaterfall(parseWaterfall(obj.optJSONObject(NATIVE)))
                    .rewardWaterfall(parseRewardWaterfall(obj.optJSONObject(REWARD)))
                    .videoWaterfall(parseInterstitialWaterfall(obj.optJSONObject(VIDEO)))
                    .build();
        } catch (JSONException e) {
            // This catch is reached for malformed JSON or a missing status. A provider-level error
            // is caught in parseProvider and drops only that provider.
            return null;
        }
    }

    /**
     * A missing format object gives null, not an empty config; use_inhouse defaults to false and
     * providers to an empty list.
     */
    private AdFormatConfig parseWaterfall(JSONObject waterfallObj) {
        if (waterfallObj == null) {
            return null;
        }
        return new AdFormatConfig(
                waterfallObj.optBoolean(USE_INHOUSE),
                parseProviders(waterfallObj.optJSONArray(PROVIDERS))
        );
    }

    /**
     * cache_size, nthreads and nthreads0 become 0 when they are absent or cannot be read as
     * numbers.
     */
    private InterstitialAdFormatConfig parseInterstitialWaterfall(JSONObject waterfallObj) {
        if (waterfallObj == null) {
            return null;
        }
        return new InterstitialAdFormatConfig(
                waterfallObj.optBoolean(USE_INHOUSE),
                parseProviders(waterfallObj.optJSONArray(PROVIDERS)),
                waterfallObj.optInt(CACHE_SIZE),
                waterfallObj.optInt(NTHREADS),
                waterfallObj.optInt(NTHREADS0)
        );
    }

    /**
     * Reads the same fields as the interstitial parser plus settings. settingsObj is null when the
     * reward object has no settings object, and it is passed on as it is.
     */
    private RewardAdFormatConfig parseRewardWaterfall(JSONObject waterfallObj) {
        if (waterfallObj == null) {
            return null;
        }
        return new RewardAdFormatConfig(
                waterfallObj.optBoolean(USE_INHOUSE),
                parseProviders(waterfallObj.optJSONArray(PROVIDERS)),
                waterfallObj.optInt(CACHE_SIZE),
                waterfallObj.optInt(NTHREADS),
                waterfallObj.optInt(NTHREADS0),
                parseRewardSettings(waterfallObj.optJSONObject(SETTINGS))
        );
    }

    /**
     * Always builds a RewardSettings, even for a null settingsObj, so a reward config built here
     * never has a null settings object.
     */
    private RewardSettings parseRewardSettings(JSONObject settingsObj) {
        return new RewardSettings(
                JSONObjectExt.optString(settingsObj, CALLBACK_URL),
                JSONObjectExt.optString(settingsObj, CURRENCY_AMOUNT),
                JSONObjectExt.optString(settingsObj, CURRENCY_NAME)
        );
    }

    /**
     * Never returns null: an absent array gives an empty list. Entries that are not objects, or
     * that parseProvider rejects, are dropped, so [{"name":"a"},5,{"id":2}] yields a config for
     * the first entry only.
     */
    private List<AdNetworkConfig> parseProviders(JSONArray arr) {
        List<AdNetworkConfig> res = new ArrayList<>();
        if (arr == null) {
            return res;
        }
        for (int i = 0; i < arr.length(); i++) {
            AdNetworkConfig item = parseProvider(arr.optJSONObject(i));
            if (item != null) {
                res.add(item);
            }
        }
        return res;
    }

    private AdNetworkConfig parseProvider(JSONObject providerObj) {
        if (providerObj == null) {
            return null;
        }
        // name is the only required provider field. getString throws without it, and the catch
        // drops just this provider; id and weight default to 0.
        try {
            // The credentials object feeds three builder calls: the flat credential map, the
            // per-size maps and the options string. The options string is read from here, not from
            // the provider object, while opts comes from the provider object.
            JSONObject credentialsObj = providerObj.optJSONObject(CREDENTIALS);
            return new AdNetworkConfig.Builder(
                    providerObj.optInt(ID),
                    providerObj.getString(NAME)
            )
                    .credentials(parseCredentials(credentialsObj))
                    .credentialsBySizes(parseCredentialsBySizes(credentialsObj))
                    .zones(parseZones(providerObj.optJSONObject(ZONES)))
                    .ecpm(JSONObjectExt.optString(providerObj, ECPM))
                    .weight(providerObj.optInt(WEIGHT))
                    .opts(parseOptions(providerObj.optJSONObject(OPTS)))
                    .options(JSONObjectExt.optString(credentialsObj, OPTIONS))
                    .endCardCloseDelay(JSONObjectExt.optInt(providerObj, END_CARD_CLOSE_DELAY, END_CARD_CLOSE_DELAY_DEFAULT))
                    .build();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Copies every key of credentialsObj except credentials_by_sizes into a string map and drops
     * keys whose optString value is null. A null object gives an empty map, not null. For example,
     * {"app_id":"x","credentials_by_sizes":{...}} gives {app_id=x}. parseCredentialsBySizes reuses
     * this method for each per-size object.
     */
    private Map<String, String> parseCredentials(JSONObject credentialsObj) {
        Map<String, String> res = new HashMap<>();
        if (credentialsObj == null) {
            return res;
        }
        Iterator<String> it = credentialsObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (key.equals(CREDENTIALS_BY_SIZES)) {
                continue;
            }
            String val = JSONObjectExt.optString(credentialsObj, key);
            if (val != null) {
                res.put(key, val);
            }
        }
        return res;
    }

    /**
     * Unlike parseCredentials, this returns null when there is no credentials object or no
     * credentials_by_sizes object inside it. Each size key maps to its own object, which
     * parseCredentials parses, and non-object values are skipped. So {"320x50":{"zone":"z"},"x":1}
     * gives {320x50={zone=z}}.
     */
    private Map<String, Map<String, String>> parseCredentialsBySizes(JSONObject credentialsObj) {
        if (credentialsObj == null) {
            return null;
        }
        JSONObject credentialsBySizesObj = credentialsObj.optJSONObject(CREDENTIALS_BY_SIZES);
        if (credentialsBySizesObj == null) {
            return null;
        }
        Map<String, Map<String, String>> res = new HashMap<>();
        Iterator<String> it = credentialsBySizesObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            JSONObject val = credentialsBySizesObj.optJSONObject(key);
            if (val != null) {
                res.put(key, parseCredentials(val));
            }
        }
        return res;
    }

    /**
     * Returns null, not an empty map, when the provider has no zones object; otherwise it keeps
     * each key whose optString value is non-null. A HashMap does not keep the JSON key order.
     */
    private Map<String, String> parseZones(JSONObject zonesObj) {
        if (zonesObj == null) {
            return null;
        }
        Map<String, String> res = new HashMap<>();
        Iterator<String> it = zonesObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            String val = JSONObjectExt.optString(zonesObj, key);
            if (val != null) {
                res.put(key, val);
            }
        }
        return res;
    }

    /**
     * Always returns an Options, even when opts is absent. max_shows falls back to
     * Integer.MAX_VALUE, while inactive_timeout uses the two-argument overload and whatever
     * default JSONObjectExt applies.
     */
    private AdNetworkConfig.Options parseOptions(JSONObject optionsObj) {
        return new AdNetworkConfig.Options(
                JSONObjectExt.optInt(optionsObj, INACTIVE_TIMEOUT),
                JSONObjectExt.optInt(optionsObj, MAX_SHOWS, Integer.MAX_VALUE)
        );
    }
}
