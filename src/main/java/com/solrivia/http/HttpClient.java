package com.solrivia.http;

/**
 * Sends requests asynchronously. Without a callback the response is ignored.
 */
public interface HttpClient {

    void executeAsync(Request request);

    void executeAsync(Request request, Callback callback);
}
