/*
 * Receives either the deserialized response or a WebServiceError describing the failure.
 */
package com.solrivia.ads.base;

public interface WebServiceCallback<ResponseType> {
    void onSuccess(ResponseType responseData);
    void onError(WebServiceError error);
}
