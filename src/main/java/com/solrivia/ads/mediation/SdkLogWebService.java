/*
 * Uploads a LogRequest and reports a BaseResponse or WebServiceError to the callback.
 */
package com.solrivia.ads.mediation;

import com.solrivia.ads.base.BaseResponse;
import com.solrivia.ads.base.WebServiceCallback;

public interface SdkLogWebService {

    void sendLog(LogRequest request, WebServiceCallback<BaseResponse> callback);

}
