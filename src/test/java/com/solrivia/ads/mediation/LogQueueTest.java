/*
 * Uses DefaultSdkLogDatabaseService as a queue of SdkLog rows. save appends rows. shiftExactly
 * either returns exactly the requested number, oldest first, or reports failure and leaves the
 * rows in place. The queue holds at most 500 rows and drops the oldest beyond that. The shift
 * helper turns the callback into a CompletableFuture so each test can read the result directly.
 */
package com.solrivia.ads.mediation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LogQueueTest {
    private final DefaultSdkLogDatabaseService queue = new DefaultSdkLogDatabaseService(RuntimeEnvironment.getApplication());

    private void save(int from, int count) {
        List<SdkLog> logs = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            // Each row's providerId is its running index, so the tests can see which rows came
            // back and in what order.
            logs.add(new SdkLog.Builder().providerId(i).format("image").build());
        }
        queue.save(logs, null);
    }

    /** The batch taken, or null when the queue refused. */
    private List<SdkLog> shift(int count) throws Exception {
        CompletableFuture<List<SdkLog>> result = new CompletableFuture<>();
        queue.shiftExactly(count, new SdkLogDatabaseService.OnSdkLogDataLoadCallback() {
            @Override
            public void onSdkLogDataLoaded(List<SdkLog> list) {
                result.complete(list);
            }

            @Override
            public void onSdkLogDataLoadFailed(String message) {
                result.complete(null);
            }
        });
        // Waits at most 10 s; a callback that never fires raises a TimeoutException and fails the
        // test.
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void batchIsTakenOnlyWhenFullOldestFirstAndQueueIsCappedAt500() throws Exception {
        save(0, 49);
        // With only 49 rows, asking for 50 fails and removes nothing: the batch taken later still
        // starts at id 0.
        assertEquals(null, shift(50));
        save(49, 1);
        List<SdkLog> batch = shift(50);
        assertEquals(50, batch.size());
        assertEquals(0, batch.get(0).getProviderId());
        assertEquals(49, batch.get(49).getProviderId());
        // The batch of 50 emptied the queue, so even a request for one row fails.
        assertEquals(null, shift(1));

        // 520 rows with ids 0 to 519 exceed the cap by 20, so ids 0 to 19 are dropped. Asking for
        // 501 then fails, and the batch of 500 starts at id 20.
        save(0, 520);
        assertEquals(null, shift(501));
        assertEquals(20, shift(500).get(0).getProviderId());
    }

    @Test
    public void logTakenLaterKeepsTheTimeItWasMadeAt() throws Exception {
        SdkLog log = new SdkLog.Builder().providerId(1).format("image").build();
        queue.save(Arrays.asList(log), null);
        // Sleeping over a second means that a timestamp taken at shift time would differ from the
        // build-time one, even at one-second resolution. The sk value must also survive storage.
        Thread.sleep(1100);
        SdkLog taken = shift(1).get(0);
        assertEquals(log.getTimestamp(), taken.getTimestamp());
        assertEquals(log.getSk(), taken.getSk());
    }
}
