/*
 * Fetches credentials for one CredentialsRequest in three shapes: parsed JSON, raw text or a
 * CredentialsResponse, each delivered through a WebServiceCallback.
 */
package com.solrivia.ads.mediation;

import com.solrivia.ads.base.WebServiceCallback;

import org.json.JSONObject;

public interface MediationWebService {

    void getCredentialsJson(CredentialsRequest request, WebServiceCallback<JSONObject> callback);

    void getCredentialsRaw(CredentialsRequest request, WebServiceCallback<String> callback);

    void getCredentials(CredentialsRequest request, WebServiceCallback<CredentialsResponse> callback);

}
