package com.solrivia.ads.mediation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.solrivia.ads.base.WebServiceConfig;
import com.solrivia.backend.MediationBackend;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/**
 * One stand-in backend per test JVM on a free loopback port, serving src/test/resources/
 * credentials.json; the backend setting points the SDK at it (the SDK keeps the first reachable
 * host for the life of the process, so tests share this one).
 */
public final class TestBackend {
    private static MediationBackend backend;
    private static File credentials;
    private static int port;

    public static synchronized MediationBackend get() throws IOException {
        if (backend == null) {
            credentials = File.createTempFile("credentials", ".json");
            credentials.deleteOnExit();
            try (InputStream in = TestBackend.class.getResourceAsStream("/credentials.json")) {
                Files.copy(in, credentials.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            backend = new MediationBackend(0, credentials);
            port = Integer.parseInt(backend.getUrl().substring(backend.getUrl().lastIndexOf(':') + 1));
            System.setProperty(WebServiceConfig.BACKEND_PROPERTY, backend.getUrl());
        }
        return backend;
    }

    public static int port() {
        return port;
    }

    /** Stops the backend; start() brings it back on the same port. */
    public static synchronized void stop() {
        backend.stop();
    }

    public static synchronized MediationBackend start() throws IOException {
        backend = new MediationBackend(port, credentials);
        return backend;
    }

    /** Serves the given JSON as the credentials answer (null: /credentials.json again). */
    public static synchronized void useCredentials(String json) throws IOException {
        get();
        if (json == null) {
            try (InputStream in = TestBackend.class.getResourceAsStream("/credentials.json")) {
                Files.copy(in, credentials.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } else {
            Files.write(credentials.toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The normal permissions the manifest asks for, granted at install on a device. */
    public static void grantInstallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
