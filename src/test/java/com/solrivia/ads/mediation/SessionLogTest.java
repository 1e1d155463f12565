/*
 * Follows SDK logs from queue to upload within a single test, because each step depends on the
 * rows the previous one left. Shows made without a provider write error logs to the SDK's "Log"
 * SQLite database, and 50 of them make a batch to upload. While the backend port only drops
 * connections, the batch returns to the queue. Once the backend runs again, the next event sends
 * it. A pause longer than 30 s followed by a resume then queues a session log. queued reads the
 * table directly, and each wait polls it.
 */
package com.solrivia.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrivia.backend.MediationBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SessionLogTest {
    private Activity activity;

    @After
    public void tearDown() {
        AdMediationSDK.destroy();
    }

    /** Contents of the rows queued in the SDK's "Log" database. */
    private List<JSONObject> queued() throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        // The SDK's own database file is opened read-only and closed in finally, even if a row
        // fails to parse as JSON.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("Log").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("select content from log", null)) {
            while (cursor.moveToNext()) {
                rows.add(new JSONObject(cursor.getString(0)));
            }
        } finally {
            db.close();
        }
        return rows;
    }

    private static void showWithoutProviders(int times) {
        for (int i = 0; i < times; i++) {
            AdMediationSDK.showInterstitialAd("interstitial");
        }
    }

    @Test
    public void sessionAndAdEventLogsAreQueuedAndUploadedInBatchesKeptWhenUploadFails() throws Exception {
        TestBackend.get();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestBackend.grantInstallPermissions();
        StartTest.Results results = new StartTest.Results();
        AdMediationSDK.addInitializationListener(results);
        AdMediationSDK.initializeSDK(activity, "app-key", "interstitial");
        TestBackend.await(() -> !results.success.isEmpty());
        // The time is noted before onPause; the later sleep is measured from it.
        long pausedAt = System.currentTimeMillis();
        AdMediationSDK.onPause(activity);

        // Each show without a provider logs "not initialized" and "no ready provider": 25 shows
        // fill one batch of 50. Its upload fails (the port only drops connections), and the batch
        // goes back to the queue.
        TestBackend.stop();
        AtomicInteger attempts = new AtomicInteger();
        Thread dropper;
        // The socket listens on loopback only. Closing it at the end of the try makes accept
        // throw, which ends the dropper thread's loop.
        try (ServerSocket dropping = new ServerSocket(TestBackend.port(), 50, InetAddress.getLoopbackAddress())) {
            dropper = new Thread(() -> {
                try {
                    while (true) {
                        Socket socket = dropping.accept();
                        attempts.incrementAndGet();
                        socket.close();
                    }
                } catch (Exception closed) {
                }
            });
            dropper.start();
            showWithoutProviders(25);
            TestBackend.await(() -> attempts.get() > 0);
            // A failed read while the SDK is writing counts as "not yet". Exactly 50 rows means
            // the whole failed batch went back to the queue.
            TestBackend.await(() -> {
                try {
                    return queued().size() == 50;
                } catch (Exception e) {
                    return false;
                }
            });
        }
        // The port is free once the accepting thread has let go of it.
        dropper.join();
        MediationBackend backend = TestBackend.start();
        // The batch count is taken now, so that only batches sent after the restart are examined.
        int batches = backend.getLogBatches().size();

        // The next event sends the kept batch.
        showWithoutProviders(1);
        TestBackend.await(() -> backend.getLogBatches().size() > batches);
        // The first new batch holds the 50 kept logs. Its first two entries are the not-started
        // and empty-queue errors of a single show, in that order.
        JSONArray sent = new JSONArray(backend.getLogBatches().get(batches));
        assertEquals(50, sent.length());
        assertEquals("interstitial", sent.getJSONObject(0).getString("format"));
        assertEquals(LogService.ERROR_SDK_NOT_STARTED, sent.getJSONObject(0).getJSONObject("error").getInt("code"));
        assertEquals(LogService.ERROR_PROVIDER_EMPTY_QUEUE, sent.getJSONObject(1).getJSONObject("error").getInt("code"));

        // A pause over 30 s ends the session: resuming queues the session log.
        Thread.sleep(Math.max(0, pausedAt + 31_000 - System.currentTimeMillis()));
        AdMediationSDK.onResume(activity);
        TestBackend.await(() -> {
            try {
                // The two logs from the last show remain after the 50 were sent, so the session
                // log is the third row.
                return queued().size() == 3;
            } catch (Exception e) {
                return false;
            }
        });
        JSONObject session = queued().get(2);
        assertEquals(LogService.ERROR_SDK_SESSION, session.getJSONObject("error").getInt("code"));
        assertEquals(LogService.WF_SESSION, session.getInt("waterfall_index"));
        assertTrue(session.getLong("st") >= 0);
    }
}
