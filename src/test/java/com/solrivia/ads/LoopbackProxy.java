package com.solrivia.ads;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tests' HTTP(S) proxy on 127.0.0.1, set through Java's proxy settings: the SDK's fixed
 * https hosts (bid servers, demo creatives) are asked for through it, so nothing leaves the
 * machine. It keeps each request line (for https "CONNECT host:443 HTTP/1.1") and refuses it.
 */
final class LoopbackProxy implements AutoCloseable {
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final ServerSocket server;

    LoopbackProxy() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String requestLine = in.readLine();
                    for (String line = requestLine; line != null && !line.isEmpty(); line = in.readLine()) {
                    }
                    requests.add(requestLine);
                    socket.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getLocalPort()));
        }
    }

    @Override
    public void close() throws IOException {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyPort", "9");
        }
        server.close();
    }
}
