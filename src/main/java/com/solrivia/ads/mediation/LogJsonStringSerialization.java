/*
 * Converts SdkLog to and from the JSON used both for database rows and for upload batches.
 * serialize writes a flat object with a nested error object holding code and text. deserialize
 * returns null for null or unparseable input and otherwise rebuilds the log through
 * SdkLog.Builder.
 */
package com.solrivia.ads.mediation;

import com.solrivia.toolkit.JSONObjectExt;
import com.solrivia.toolkit.JsonStringDeserialization;
import com.solrivia.toolkit.JsonStringSerialization;

import org.json.JSONException;
import org.json.JSONObject;

public class LogJsonStringSerialization implements JsonStringSerialization<SdkLog>, JsonStringDeserialization<SdkLog> {

    @Override
    public String serialize(SdkLog object) {
        try {
            JSONObject jsonError = new JSONObject();
            JSONObject json = new JSONObject();

            jsonError.put("code", object.getErrorCode());
            jsonError.put("text", object.getErrorText());

            json.put("provider_id", object.getProviderId());

            // rtb_provider_id is written only when positive. On reading, optInt turns a missing
            // key into 0, so a zero value round-trips.
            if (object.getRtbProviderId() > 0) {
                json.put("rtb_provider_id", object.getRtbProviderId());
            }

            json.put("waterfall_index", object.getWaterfallIndex());

            // Only one of clicked and ok is written. A clicked log stores clicked=true and no ok
            // key, so it reads back with ok false.
            if (object.isClicked()) {
                json.put("clicked", object.isClicked());
            } else {
                json.put("ok", object.isOK());
            }

            json.put("ts", object.getTimestamp());
            json.put("sk", object.getSk());
            json.put("format", object.getFormat());

            // zone is written only when non-null; reading back then falls to
            // JSONObjectExt.optString's default.
            if (object.getZone() != null) {
                json.put("zone", object.getZone());
            }

            json.put("id", object.getSessionId());
            json.put("error", jsonError);

            json.put("st", object.getSessionTime());
            return json.toString();
        } catch (JSONException e) {
            // On failure the result is an object with no keys, which deserialize reads back with
            // every field at its default.
            return new JSONObject().toString();
        }
    }

    @Override
    public SdkLog deserialize(String s) {
        // Null input gives null rather than an exception, and so does unparseable text below.
        if (s == null) {
            return null;
        }

        try {
            return parseSdkLog(new JSONObject(s));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * ts is read back and sk follows from it, as when the log was built. Missing keys fall back
     * to 0, false or the optString default; a missing ts stamps the current time.
     */
    private SdkLog parseSdkLog(JSONObject json) {
        SdkLog.Builder builder = new SdkLog.Builder()
                .sessionId(JSONObjectExt.optString(json, "id"))
                .providerId(json.optInt("provider_id"))
                .rtbProviderId(json.optInt("rtb_provider_id"))
                .waterfallIndex(json.optInt("waterfall_index"))
                .isClicked(json.optBoolean("clicked"))
                .isOK(json.optBoolean("ok"))
                .format(JSONObjectExt.optString(json, "format"))
                .zone(JSONObjectExt.optString(json, "zone"))
                .sessionTime(json.optInt("st"))
                .timestamp(json.optLong("ts"));

        // When error is missing or not an object, errorCode and errorText are never set on the
        // builder.
        JSONObject jsonError = json.optJSONObject("error");
        if (jsonError != null) {
            builder.errorCode(jsonError.optInt("code"));
            builder.errorText(JSONObjectExt.optString(jsonError, "text"));
        }

        return builder.build();
    }
}
