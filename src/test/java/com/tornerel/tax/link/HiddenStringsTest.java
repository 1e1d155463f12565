/*
 * Runs IntentUtils' network check, intent builders, URI opener, advertising-info fetch and URL
 * handler under Robolectric, and expects each to fail in its own way. The expected failures are
 * false, a plain Exception, UnsupportedUrlException, IllegalStateException on the main thread,
 * NameNotFoundException off it, or no started activity.
 */
package com.tornerel.tax.link;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

// What rests on the hidden strings ends, through the non-decoding StringDecoder, on the code's own failure paths
@RunWith(RobolectricTestRunner.class)
public class HiddenStringsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hiddenStringPathsFailTheCodesOwnWay() throws Exception {
        assertFalse(IntentUtils.isNetworkConnected(app));

        Exception share = assertThrows(Exception.class,
                () -> IntentUtils.buildShareTweetIntent(Uri.parse("tax://tweet?screen_name=a&tweet_id=1")));
        // Comparing the class itself, not instanceof, requires exactly Exception, so a subclass
        // such as UnsupportedUrlException would fail this check.
        assertEquals(Exception.class, share.getClass());
        Exception browser = assertThrows(Exception.class,
                () -> IntentUtils.buildNativeBrowserIntent(Uri.parse("tax://navigate?url=https%3A%2F%2Fexample.com")));
        assertEquals(Exception.class, browser.getClass());

        assertThrows(UnsupportedUrlException.class, () -> IntentUtils.openUri(app, Uri.parse("https://example.com")));

        assertThrows(IllegalStateException.class, () -> IntentUtils.fetchAdvertisingInfo(app));
        // The fetch runs on another thread here. Its checked exception is wrapped once by the
        // lambda's RuntimeException and again by get()'s ExecutionException, hence getCause twice
        // below.
        ExecutionException offMain = assertThrows(ExecutionException.class,
                () -> CompletableFuture.supplyAsync(() -> {
                    try {
                        return IntentUtils.fetchAdvertisingInfo(app);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }).get());
        assertTrue(offMain.getCause().getCause() instanceof PackageManager.NameNotFoundException);

        // For the same tweet URI that made the builder throw, handleUrl returns normally and
        // starts nothing.
        IntentUtils.handleUrl(app, "tax://tweet?screen_name=a&tweet_id=1");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
