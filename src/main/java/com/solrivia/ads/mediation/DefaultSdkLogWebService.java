/*
 * Uploads a batch of logs. sendLog obtains the SDK config through getSdkConfigProvider's callback
 * and passes it on to executeSendLogRequest. That method builds the stat URL from the base builder
 * with platform, version, bundle and adid. It then PUTs the LogRequest serialized as a JSON array
 * and parses the reply with ResponseJsonStringDeserialization into the BaseResponse for the
 * callback.
 */
package com.solrivia.ads.mediation;

import android.net.Uri;

import com.solrivia.ads.base.BaseResponse;
import com.solrivia.ads.base.BaseWebService;
import com.solrivia.ads.base.ResponseJsonStringDeserialization;
import com.solrivia.ads.base.SdkConfigProvider;
import com.solrivia.ads.base.WebServiceCallback;
import com.solrivia.http.HttpClient;
import com.solrivia.http.Request;

public final class DefaultSdkLogWebService extends BaseWebService<MediationSdkConfig> implements SdkLogWebService {

    private static final String PATH_STAT = "stat";

    public DefaultSdkLogWebService(HttpClient httpClient, SdkConfigProvider<MediationSdkConfig> sdkConfigProvider) {
        super(httpClient, sdkConfigProvider);
    }

    @Override
    public void sendLog(LogRequest request, WebServiceCallback<BaseResponse> responseWebServiceCallback) {
        getSdkConfigProvider(sdkConfig -> executeSendLogRequest(request, sdkConfig, responseWebServiceCallback));
    }

    private void executeSendLogRequest(LogRequest request, MediationSdkConfig sdkConfig, WebServiceCallback<BaseResponse> responseWebServiceCallback) {
        // The URL, the body and the call are all made inside this lambda because the base builder
        // is only available within createBaseUriBuilder's callback.
        OnCreateUriBuilder onCreateUriBuilder = builder -> {
            // Unlike the other stat and credentials requests, adid is appended here without a null
            // check.
            builder.appendPath(PATH_STAT)
                    .appendQueryParameter("platform", sdkConfig.getPlatform())
                    .appendQueryParameter("version", sdkConfig.getVersion())
                    .appendQueryParameter("bundle", sdkConfig.getBundle())
                    .appendQueryParameter("adid", sdkConfig.getAdId());

            String uri = builder.build().toString();

            String jsonBodyString = new LogRequestJsonStringSerialization().serialize(request);

            Request webRequest = new Request.Builder(uri)
                    .method(Request.Method.PUT)
                    .body(jsonBodyString)
                    .build();

            executeRequest(webRequest, responseWebServiceCallback, new ResponseJsonStringDeserialization());
        };

        // Nothing is sent until createBaseUriBuilder invokes the lambda above with its builder.
        createBaseUriBuilder(onCreateUriBuilder);

    }
}
