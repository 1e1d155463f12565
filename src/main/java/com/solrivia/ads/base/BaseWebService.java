package com.solrivia.ads.base;

import android.net.Uri;

import com.solrivia.http.Callback;
import com.solrivia.http.HttpClient;
import com.solrivia.http.Request;
import com.solrivia.http.Response;
import com.solrivia.toolkit.Base64Ext;
import com.solrivia.toolkit.JsonStringDeserialization;

public abstract class BaseWebService<C extends SdkConfig> {

    protected static final String API_VERSION="4";

    protected static final String PATH_SDK = "sdk";
    /**
     * Evaluates to "v4", the second path segment of every base URI.
     */
    protected static final String PATH_VER = "v"+API_VERSION;

    protected static final String HEADER_AUTHORIZATION = "Authorization";
    protected static final String HEADER_USER_AGENT = "User-Agent";

    protected static final String PARAM_ADID = "adid";
    protected static final String PARAM_FORMAT = "format";
    protected static final String PARAM_PLATFORM = "platform";
    protected static final String PARAM_GDPR_CONSENT = "gdpr_consent";
    protected static final String PARAM_BUNDLE = "bundle";
    protected static final String PARAM_VERSION = "version";

    private final HttpClient httpClient;
    private final SdkConfigProvider<C> sdkConfigProvider;

    public BaseWebService(HttpClient httpClient, SdkConfigProvider<C> sdkConfigProvider) {
        this.httpClient = httpClient;
        this.sdkConfigProvider = sdkConfigProvider;
    }

    public static interface OnCreateUriBuilder {
        void onCreate(Uri.Builder uriBuilder);
    }

    protected final HttpClient getHttpClient() {
        return this.httpClient;
    }

    protected final void getSdkConfigProvider(SdkConfigProvider.Listener<C> listener) {
        this.sdkConfigProvider.get(listener);
    }

    /**
     * The builder arrives in a callback, not as a return value. The callback runs on whatever
     * thread WebServiceConfig uses, which is a background thread while no preferred config is
     * cached.
     */
    protected final void createBaseUriBuilder(final OnCreateUriBuilder onCreateUriBuilder) {
        WebServiceConfig.getPreferredConfig(new WebServiceConfig.OnConfig() {
            @Override
            public void onConfig(WebServiceConfig webServiceConfig) {
                final Uri.Builder builder = new Uri.Builder()
                        .scheme(webServiceConfig.getScheme())
                        .encodedAuthority(webServiceConfig.getHost())
                        .appendPath(PATH_SDK)
                        .appendPath(PATH_VER);
                onCreateUriBuilder.onCreate(builder);
            }
        });
    }

    /**
     * The result is "Basic " followed by Base64Ext.encode(key). The key is encoded on its own,
     * with no colon or password added.
     */
    protected final String getAuthorizationToken(String key) {
        return "Basic " + Base64Ext.encode(key);
    }

    protected final <ResponseType> void executeRequest(final Request request, final WebServiceCallback<ResponseType> callback, JsonStringDeserialization<ResponseType> deserializer) {
        this.httpClient.executeAsync(request, new Callback() {
            @Override
            public void onSuccess(Response response) {
                // A null result from the deserializer becomes an error instead of reaching
                // onSuccess. For example, HTTP code 204 with an empty body gives "Empty response:
                // HTTP Code 204".
                ResponseType responseData = deserializer.deserialize(response.getText());
                if (responseData != null) {
                    callback.onSuccess(responseData);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("Empty response: HTTP Code ")
                            .append(response.getHttpCode());
                    callback.onError(new WebServiceError(message.toString()));
                }
            }

            @Override
            public void onError(com.solrivia.http.Error error) {
                // Transport failures keep both the exception and the message.
                callback.onError(new WebServiceError(error.getException(), error.getMessage()));
            }
        });
    }
}
