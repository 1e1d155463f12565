package com.solrivia.http;

/**
 * onSuccess is called for every HTTP status; onError only when no response was received.
 */
public interface Callback {

    void onSuccess(Response response);

    void onError(Error error);
}
