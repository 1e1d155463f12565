/*
 * Fetches mediation credentials from the credentials endpoint in one of three result shapes: a
 * parsed CredentialsResponse, a JSONObject or the raw String. Each public getter obtains the SDK
 * config through getSdkConfigProvider's callback and passes it to executeCredentialsRequest. That
 * method builds the URL with getUriBuilder, adds an Authorization header and a body taken from the
 * config, and calls executeRequest. The getters differ only in the deserializer they pass along,
 * which fixes the callback's result type.
 */
package com.solrivia.ads.mediation;

import android.net.Uri;

import com.solrivia.ads.base.BaseWebService;
import com.solrivia.ads.base.SdkConfigProvider;
import com.solrivia.ads.base.WebServiceCallback;
import com.solrivia.http.HttpClient;
import com.solrivia.http.Request;
import com.solrivia.toolkit.JsonObjectJsonStringDeserialization;
import com.solrivia.toolkit.JsonStringDeserialization;
import com.solrivia.toolkit.RawJsonStringDeserialization;

import org.json.JSONObject;

public class DefaultMediationWebService extends BaseWebService<MediationSdkConfig> implements MediationWebService {

    private static final String PATH_CREDENTIALS = "credentials";

    private static final String PARAM_PLUGIN = "plugin";
    private static final String PARAM_OPEN_DATE = "open_date";

    private static final String PARAM_CLICK_ID = "click_id";

    public DefaultMediationWebService(HttpClient httpClient, SdkConfigProvider<MediationSdkConfig> sdkConfigProvider) {
        super(httpClient, sdkConfigProvider);
    }

    /**
     * Appends the path and the fixed query parameters in this order, then hands the builder to
     * onCreateUriBuilder so the caller can build it. adid and click_id are added only when they
     * are non-null. format is repeated once per entry, so formats ["banner","video"] yield
     * format=banner&format=video.
     */
    protected void getUriBuilder(CredentialsRequest request, MediationSdkConfig sdkConfig, String path, OnCreateUriBuilder onCreateUriBuilder) {
        createBaseUriBuilder(builder -> {
            builder.appendPath(path)
                    .appendQueryParameter("platform", sdkConfig.getPlatform())
                    .appendQueryParameter("bundle", sdkConfig.getBundle())
                    .appendQueryParameter("version", sdkConfig.getVersion())
                    .appendQueryParameter(PARAM_PLUGIN, sdkConfig.getPlugin())
                    .appendQueryParameter(PARAM_OPEN_DATE, request.getOpenDate());

            if (sdkConfig.getAdId() != null) {
                builder.appendQueryParameter("adid", sdkConfig.getAdId());
            }

            if (request.getClickId() != null) {
                builder.appendQueryParameter(PARAM_CLICK_ID, request.getClickId());
            }

            for (String format : request.getFormats()) {
                builder.appendQueryParameter("format", format);
            }

            // Runs only after every common parameter has been appended, so the URI the caller
            // builds already contains all of them.
            onCreateUriBuilder.onCreate(builder);
        });
    }

    @Override
    public void getCredentials(CredentialsRequest request, WebServiceCallback<CredentialsResponse> callback) {
        // The deserializer passed here produces the CredentialsResponse that the callback
        // receives.
        getSdkConfigProvider(sdkConfig -> executeCredentialsRequest(request, sdkConfig, callback, new CredentialsJsonStringDeserialization()));
    }

    @Override
    public void getCredentialsJson(CredentialsRequest request, WebServiceCallback<JSONObject> callback) {
        getSdkConfigProvider(sdkConfig -> executeCredentialsRequest(request, sdkConfig, callback, new JsonObjectJsonStringDeserialization()));
    }

    @Override
    public void getCredentialsRaw(CredentialsRequest request, WebServiceCallback<String> callback) {
        getSdkConfigProvider(sdkConfig -> executeCredentialsRequest(request, sdkConfig, callback, new RawJsonStringDeserialization()));
    }

    /**
     * The type parameter T ties the deserializer's output to the callback's type, so one request
     * path serves all three getters.
     */
    private <T> void executeCredentialsRequest(CredentialsRequest request, MediationSdkConfig sdkConfig, WebServiceCallback<T> callback, JsonStringDeserialization<T> deserialization) {
        getUriBuilder(request, sdkConfig, PATH_CREDENTIALS, builder -> {
            String uri = builder.build().toString();

            // The header value comes from getAuthorizationToken applied to the config key. The
            // body is the config's installed-providers JSON string, sent as is.
            Request webRequest = new Request.Builder(uri)
                    .header("Authorization", getAuthorizationToken(sdkConfig.getKey()))
                    .body(sdkConfig.getInstalledProvidersJsonString())
                    .build();

            executeRequest(webRequest, callback, deserialization);
        });
    }
}
