/*
 * Turns a JSON body into a BaseResponse that holds its status field.
 */
package com.solrivia.ads.base;

import com.solrivia.toolkit.JsonStringDeserialization;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseJsonStringDeserialization implements JsonStringDeserialization<BaseResponse>{

    private static final String STATUS="status";

    @Override
    public BaseResponse deserialize(String jsonString) {
        // Null input, malformed JSON and a missing status key all give null, which executeRequest
        // reports as an empty response.
        if (jsonString == null) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            final String status=jsonObject.getString(STATUS);

            return new BaseResponse(status);
        } catch (JSONException e) {
            return null;
        }
    }
}
