// Stand-in for the mediation backend (the ad server the SDK talks to; not rebuilt): a small HTTP
// server on 127.0.0.1. It answers the reachability probe on "/", serves the credentials JSON from
// a file its starter names at /sdk/v4/credentials (a request without an Authorization key gets
// {"status":"unauthorized"}), and takes device stats and log batches at PUT /sdk/v4/stat, keeping
// what it received (and the credentials requests' queries) for its starter to read.
// Run: java -cp target/classes com.solrivia.backend.MediationBackend PORT CREDENTIALS_FILE
package com.solrivia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class MediationBackend {

    private static final String OK = "{\"status\":\"ok\"}";
    private static final String UNAUTHORIZED = "{\"status\":\"unauthorized\"}";

    private final HttpServer server;
    private final File credentialsFile;
    private final List<String> credentialsRequests = new ArrayList<>();
    private final List<String> stats = new ArrayList<>();
    private final List<String> logBatches = new ArrayList<>();
    private boolean print;

    /**
     * Starts listening on 127.0.0.1 at the given port; 0 picks a free one.
     */
    public MediationBackend(int port, File credentialsFile) throws IOException {
        this.credentialsFile = credentialsFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The base URL to give the SDK's backend setting.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Query strings of the credentials requests received, oldest first.
     */
    public synchronized List<String> getCredentialsRequests() {
        return new ArrayList<>(credentialsRequests);
    }

    /**
     * Query strings of the device stat requests received, oldest first.
     */
    public synchronized List<String> getStats() {
        return new ArrayList<>(stats);
    }

    /**
     * Bodies (JSON arrays of logs) of the log batches received, oldest first.
     */
    public synchronized List<String> getLogBatches() {
        return new ArrayList<>(logBatches);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/")) {
            answer(exchange, 200, OK);
        } else if (path.equals("/sdk/v4/credentials") && (method.equals("GET") || method.equals("POST"))) {
            synchronized (this) {
                credentialsRequests.add(exchange.getRequestURI().getRawQuery());
            }
            if (getKey(exchange.getRequestHeaders().getFirst("Authorization")).isEmpty()) {
                answer(exchange, 401, UNAUTHORIZED);
            } else {
                answer(exchange, 200, new String(Files.readAllBytes(credentialsFile.toPath()), StandardCharsets.UTF_8));
            }
        } else if (path.equals("/sdk/v4/stat") && method.equals("PUT")) {
            synchronized (this) {
                if (body.isEmpty()) {
                    stats.add(exchange.getRequestURI().getRawQuery());
                } else {
                    logBatches.add(body);
                }
            }
            if (print) {
                System.out.println("stat " + exchange.getRequestURI().getRawQuery() + " " + body);
            }
            answer(exchange, 200, OK);
        } else {
            answer(exchange, 404, "{\"status\":\"not found\"}");
        }
    }

    /**
     * The key of a "Basic <base64 key>" header; empty when there is none.
     */
    private static String getKey(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return "";
        }
        try {
            return new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(code, -1);
        } else {
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: MediationBackend PORT CREDENTIALS_FILE");
            System.exit(2);
        }
        MediationBackend backend = new MediationBackend(Integer.parseInt(args[0]), new File(args[1]));
        backend.print = true;
        System.out.println("backend at " + backend.getUrl() + "; run the SDK with -D" + "solrivia.backend=" + backend.getUrl());
    }
}
