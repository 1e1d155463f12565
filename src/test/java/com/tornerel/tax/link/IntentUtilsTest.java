/*
 * Drives IntentUtils under Robolectric through URL and intent resolution, launches into
 * TaxBrowserActivity or an outside handler, dp-to-pixel conversion, and DOM helpers over a small
 * parsed ad document. The browser test follows one URL from openTaxBrowser through the started
 * intent into the activity's WebView. The intent test registers a resolver with the shadow package
 * manager, so a market intent resolves while an unknown scheme does not.
 */
package com.tornerel.tax.link;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;


import com.tornerel.tax.link.browser.ChromeClient;
import com.tornerel.tax.utils.webview.TaxBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

// An ad view's click handling opens links through IntentUtils
@RunWith(RobolectricTestRunner.class)
public class IntentUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void clickOpensTheTaxBrowserWhichLoadsTheUrl() throws Exception {
        assertTrue(IntentUtils.canHandleUrl(app, "https://example.com/landing"));
        assertFalse(IntentUtils.canHandleUrl(app, "nothing-opens-this:x"));

        Activity ad = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.openTaxBrowser(ad, Uri.parse("https://example.com/landing"), null);
        Intent started = shadowOf(ad).getNextStartedActivity();
        assertEquals(TaxBrowserActivity.class.getName(), started.getComponent().getClassName());
        // Started from an Activity, the intent carries no FLAG_ACTIVITY_NEW_TASK, unlike
        // handleIntent below, which starts from the Application.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Building the activity from the captured intent is the only way the URL reaches the
        // WebView; the test never passes the URL in directly.
        TaxBrowserActivity browser = Robolectric.buildActivity(TaxBrowserActivity.class, started).setup().get();
        WebView webView = (WebView) shadowOf(browser).getContentView();
        assertEquals("https://example.com/landing", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebChromeClient() instanceof ChromeClient);
    }

    @Test
    public void intentsThatResolveAreLaunchedOthersAreUnsupported() throws Exception {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=a.b"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "a.store";
        store.activityInfo.name = "a.store.Main";
        // This registers a match for exactly this intent, so canResolveIntent finds one; the
        // unknown intent below has none.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);

        assertTrue(IntentUtils.canResolveIntent(app, market));
        IntentUtils.handleIntent(app, market);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(market.getData(), started.getData());
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
        // so handleIntent must set it when given the Application.
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse("nothing-opens-this:x"));
        assertFalse(IntentUtils.canResolveIntent(app, unknown));
        assertThrows(UnsupportedUrlException.class, () -> IntentUtils.handleIntent(app, unknown));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A null intent is accepted without throwing and starts nothing.
        IntentUtils.launchActivity(app, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxUsesTheScreenDensity() {
        // xhdpi has density 2.0, so 10.5 dp becomes 21 px.
        assertEquals(21, IntentUtils.dpToPx(app, 10.5f));
    }

    @Test
    public void xmlHelpersReadElementsAttributesAndNumbers() throws Exception {
        // The first media element has padded text and a numeric width; the second has a
        // non-numeric width. Together they cover trimming and a failed parse.
        String xml = "<ad><media type=\"video/mp4\" width=\"320\">  a.mp4 </media>"
                + "<media type=\"image/png\" width=\"wide\">b.png</media><link>x</link></ad>";
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        Node ad = doc.getDocumentElement();

        // This returns the first match in document order with its text trimmed, and null when no
        // element has the name.
        assertEquals("a.mp4", IntentUtils.getElementText(doc, "media"));
        assertNull(IntentUtils.getElementText(doc, "missing"));
        assertEquals(2, IntentUtils.findChildNodes(ad, "media").size());
        Node png = IntentUtils.findFilteredChildNode(ad, "media", "type", Arrays.asList("image/png"));
        assertEquals("b.png", IntentUtils.getNodeText(png));
        Node first = IntentUtils.findChildNode(ad, "media");
        assertEquals("video/mp4", IntentUtils.getAttribute(first, "type"));
        // No child is named width, so the 320 comes from the attribute. The png's "wide" gives
        // null rather than an exception.
        assertEquals(Integer.valueOf(320), IntentUtils.getChildInt(first, "width"));
        assertNull(IntentUtils.getChildInt(png, "width"));
        assertNull(IntentUtils.findChildNode(ad, "none"));
    }
}
