/*
 * Turns a LogRequest into a JSON array string with one object per log, producing each entry with
 * LogJsonStringSerialization.
 */
package com.solrivia.ads.mediation;

import com.solrivia.toolkit.JsonStringSerialization;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogRequestJsonStringSerialization implements JsonStringSerialization<LogRequest> {
    @Override
    public String serialize(LogRequest object) {
        JSONArray jsonArray = new JSONArray();

        LogJsonStringSerialization logJsonStringSerialization = new LogJsonStringSerialization();

        for (SdkLog log : object.getSdkLogs()) {
            String serailizedLog = logJsonStringSerialization.serialize(log);
            try {
                // Each log string is parsed back into a JSONObject so that the array holds objects
                // rather than quoted strings; two logs give "[{...},{...}]". Any entry that fails
                // to parse is skipped.
                JSONObject jsonObject = new JSONObject(serailizedLog);
                jsonArray.put(jsonObject);
            } catch (Throwable ignored) {
            }
        }

        return jsonArray.toString();
    }
}
