/*
 * Fetches a creatives report over HTTP and turns it into a CreativesResponse. loadCreatives issues
 * one asynchronous GET with a fixed bundle and platform query. On a 2xx reply it deserializes the
 * body to a JSONObject, maps it through parse and passes the result to the caller's OnSuccess. Any
 * other status, or a transport error, reaches OnError as a message string.
 */
package com.solrivia.ads.adnetwork.solrivia.demo;

import com.solrivia.http.Callback;
import com.solrivia.http.Request;
import com.solrivia.http.Response;
import com.solrivia.http.SimpleHttpClient;
import com.solrivia.toolkit.JSONObjectExt;
import com.solrivia.toolkit.JsonObjectJsonStringDeserialization;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DemoCreativeLoader {
    /**
     * Returns as soon as the request is queued, and results arrive only through the two callbacks.
     * A new SimpleHttpClient is created on every call.
     */
    public void loadCreatives(OnSuccess onSuccess, OnError onError) {
        SimpleHttpClient simpleHttpClient = new SimpleHttpClient();

        Request request = new Request.Builder("https://connect.adnetwork.example/creatives?bundle=com.example.app&platform=android").build();


        simpleHttpClient.executeAsync(request, new Callback() {
            @Override
            public void onSuccess(Response response) {
                // Only 200 through 299 count as success. For example, a 304 or a 404 reaches
                // onError with a fixed message and without the server's response text.
                if (response.getHttpCode() >= 200 && response.getHttpCode() < 300) {
                    JSONObject jsonObject = new JsonObjectJsonStringDeserialization().deserialize(response.getText());
                    CreativesResponse creativesResponse = parse(jsonObject);
                    onSuccess.onSuccess(creativesResponse);

                } else {
                    onError.onError("Error loading creatives");
                }
            }

            @Override
            public void onError(com.solrivia.http.Error error) {
                // Transport failures forward the client error's own message unchanged.
                onError.onError(error.getMessage());
            }
        });
    }

    /**
     * Builds one CreativesRow per element of "rows", keeping their order; a missing "rows" key
     * yields an empty list. A field missing from the JSON becomes "" or 0. bundlesAvailable and
     * countriesAvailable are not read from the JSON and are always empty lists.
     */
    private CreativesResponse parse(JSONObject jsonObject) {
        List<CreativesRow> rows = new ArrayList<>();
        JSONArray rowsArray = jsonObject.optJSONArray("rows");
        if (rowsArray != null) {
            for (int i = 0; i < rowsArray.length(); i++) {
                JSONObject rowObject = rowsArray.optJSONObject(i);
                CreativesRow row = new CreativesRow(
                        JSONObjectExt.optString(rowObject, "ad_type", ""),
                        JSONObjectExt.optString(rowObject, "country", ""),
                        JSONObjectExt.optString(rowObject, "creative_id", ""),
                        JSONObjectExt.optInt(rowObject, "ctr", 0),
                        JSONObjectExt.optString(rowObject, "interstitial", "")
                );
                rows.add(row);
            }
        }
        return new CreativesResponse(
                JSONObjectExt.optString(jsonObject, "bundle", ""),
                new ArrayList<>(),
                new ArrayList<>(),
                JSONObjectExt.optString(jsonObject, "country", ""),
                JSONObjectExt.optString(jsonObject, "from", ""),
                JSONObjectExt.optInt(jsonObject, "ok", 0),
                JSONObjectExt.optString(jsonObject, "platform", ""),
                rows,
                JSONObjectExt.optString(jsonObject, "to", "")
        );
    }



    /**
     * Receives the fully parsed report after a 2xx reply.
     */
    public interface OnSuccess {
        void onSuccess(CreativesResponse creatives);
    }

    /**
     * Receives either the fixed status message or the transport error's message.
     */
    public interface OnError {
        void onError(String message);
    }
}
