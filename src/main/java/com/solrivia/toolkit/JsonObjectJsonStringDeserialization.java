package com.solrivia.toolkit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the text as a JSON object; null or malformed text gives null.
 */
public class JsonObjectJsonStringDeserialization implements JsonStringDeserialization<JSONObject> {

    @Override
    public JSONObject deserialize(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        try {
            return new JSONObject(jsonString);
        } catch (JSONException e) {
            return null;
        }
    }
}
