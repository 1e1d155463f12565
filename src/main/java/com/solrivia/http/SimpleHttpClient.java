/*
 * Runs each request on a pooled background thread. execute opens the connection, applies the
 * method and headers, writes any body as UTF-8 JSON, then reads the status and body into a
 * Response. Any HTTP status reaches onSuccess, and only an exception thrown along the way reaches
 * onError. Either callback runs on the worker thread.
 */
package com.solrivia.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request on a background thread with HttpURLConnection. The callback runs on that
 * thread.
 */
public class SimpleHttpClient implements HttpClient {

    /**
     * Used for both the connect and read timeouts, so a stalled step throws and ends in onError.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * A cached pool reuses idle threads and starts new ones as needed, so concurrent requests do
     * not queue behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void executeAsync(Request request) {
        executeAsync(request, null);
    }

    @Override
    public void executeAsync(final Request request, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    response = execute(request);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(new Error(e));
                    }
                    // Returning here ensures a failed request never also reports success.
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }

    private Response execute(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getBody() != null) {
                byte[] body = request.getBody().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type they gave.
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            // From status 400 up, the body sits on the error stream; getInputStream would throw
            // instead, which would turn a 404 into onError.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Response(code, read(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null when there is no error body, and that becomes a null
        // response text.
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
