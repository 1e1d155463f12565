/*
 * Static helpers that check connectivity, convert dp to pixels, build and launch intents for URLs,
 * read values from a DOM tree, and fetch an advertising identifier through a bound service. URL
 * handling runs from handleIntent or openUri through canResolveIntent, and each launch ends in
 * launchActivity, which adds FLAG_ACTIVITY_NEW_TASK for non-Activity contexts and swallows any
 * Throwable before startActivitySafely calls startActivity. The DOM helpers are layered:
 * findChildNode and findChildNodes pass null filters to filterChildNodes, which relies on
 * attributeMatches. fetchAdvertisingInfo must run off the main thread and unbinds its service
 * connection whether or not reading the identifier succeeds.
 */
package com.tornerel.tax.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.safedk.android.utils.Logger;
import com.tornerel.tax.crypto.StringDecoder;
import com.tornerel.tax.link.action.UrlRule;
import com.tornerel.tax.link.advertising.AdvertisingInfo;
import com.tornerel.tax.link.advertising.IdentifierBinder;
import com.tornerel.tax.link.advertising.ServiceConnector;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.utils.webview.TaxBrowserActivity;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IntentUtils {

    /**
     * Returns false when there is no active network or when anything throws along the way; the
     * catch also covers Error, so no failure reaches the caller.
     */
    public static boolean isNetworkConnected(final Context context) {
        NetworkInfo ni = null;
        try {
            // The service name comes from StringDecoder; a null service makes the next call throw
            // NullPointerException and a wrong type throws ClassCastException, and both end in the
            // catch with ni still null.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decrypt(new byte[]{}, new byte[]{80, -70}));
            ni = cm.getActiveNetworkInfo();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return ni != null && ni.isConnected();
    }

    public static int dpToPx(final Context context, final float dp) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The cast truncates toward zero instead of rounding: 10 dp at density 1.5 gives 15, while
        // 10.5 dp at density 1.5 gives 15.75 and returns 15.
        return (int) (dp * metrics.density);
    }

    // True for a well-formed URL, otherwise true if some activity can open it
    public static boolean canHandleUrl(final Context context, final String url) {
        boolean handled = false;
        try {
            // java.net.URL throws for a string with no protocol or an unknown one, so only those
            // strings fall through to the intent check below.
            new URL(url);
            handled = true;
        } catch (Exception e) {
        }
        if (!handled) {
            try {
                // If parsing or the intent query throws, handled stays false and the method
                // reports the URL as not handled.
                final String action = StringDecoder.decrypt(new byte[]{}, new byte[]{89, -107});
                final Uri uri = Uri.parse(url);
                handled = canResolveIntent(context, new Intent(action, uri));
            } catch (Exception e) {
            }
        }
        return handled;
    }

    public static void setChromeClient(final WebView webView) {
        webView.setWebChromeClient(new com.tornerel.tax.link.browser.ChromeClient());
    }

    public static Intent buildShareTweetIntent(final Uri uri)
            throws Exception {
        // Each rejection throws a plain Exception: the UrlRule refusing the uri, unreadable query
        // parameters, or either parameter empty.
        if (!UrlRule.HANDLE_SHARE_TWEET.shouldTryHandlingUrl(uri)) {
            throw new Exception(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }

        String firstParameter;
        String secondParameter;
        try {
            firstParameter = uri.getQueryParameter(StringDecoder.decrypt(new byte[]{}, new byte[]{46, -1}));
            secondParameter = uri.getQueryParameter(StringDecoder.decrypt(new byte[]{}, new byte[]{37, -116}));
        } catch (UnsupportedOperationException e) {
            LogUtil.d(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{-12, 33}) + uri);
            throw new Exception(StringDecoder.decrypt(new byte[]{}, new byte[]{-91, -49}));
        }
        // TextUtils.isEmpty treats both a missing parameter (null) and an empty value as absent.
        if (TextUtils.isEmpty(firstParameter)) {
            throw new Exception(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(secondParameter)) {
            throw new Exception(StringDecoder.decrypt(new byte[]{}, new byte[]{-119, -94}));
        }

        final String formatted = String.format(StringDecoder.decrypt(new byte[]{}, new byte[]{}), firstParameter, secondParameter);
        // The second format receives the first parameter together with the output of the first
        // format, which already combines both parameters.
        final String shareText = String.format(StringDecoder.decrypt(new byte[]{}, new byte[]{}), firstParameter, formatted);

        final Intent intent = new Intent(StringDecoder.decrypt(new byte[]{}, new byte[]{-81, 61}));
        intent.setType(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        // The same share text is stored under two different decoded extra keys.
        intent.putExtra(StringDecoder.decrypt(new byte[]{}, new byte[]{}), shareText);
        intent.putExtra(StringDecoder.decrypt(new byte[]{}, new byte[]{-110, 125}), shareText);
        return intent;
    }

    public static Intent buildNativeBrowserIntent(final Uri uri)
            throws Exception {
        Preconditions.checkNotNull(uri);

        if (!UrlRule.OPEN_NATIVE_BROWSER.shouldTryHandlingUrl(uri)) {
            throw new Exception(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }

        // A uri without a host fails this check too, because equals(null) is false.
        if (!StringDecoder.decrypt(new byte[]{}, new byte[]{}).equals(uri.getHost())) {
            throw new Exception(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }

        String uriString;
        try {
            uriString = uri.getQueryParameter(StringDecoder.decrypt(new byte[]{}, new byte[]{110, 62}));
        } catch (UnsupportedOperationException e) {
            LogUtil.d(StringDecoder.decrypt(new byte[]{}, new byte[]{}), StringDecoder.decrypt(new byte[]{}, new byte[]{}) + uri);
            throw new Exception(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }
        // Only a missing parameter is rejected; a present but empty value passes and Uri.parse("")
        // yields an empty target.
        if (uriString == null) {
            throw new Exception(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        }

        final Uri target = Uri.parse(uriString);

        // The target is not checked against any UrlRule before it is wrapped in the returned
        // intent.
        return new Intent(StringDecoder.decrypt(new byte[]{}, new byte[]{}), target);
    }

    /**
     * Passes the uri string, plus bundleKey when it is non-empty, as extras to TaxBrowserActivity.
     * Although UnsupportedUrlException is declared, nothing escapes after the null checks, because
     * launchActivity swallows every failure.
     */
    public static void openTaxBrowser(final Context context,
                                      final Uri uri, final String bundleKey)
            throws UnsupportedUrlException {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(uri);

        LogUtil.d(StringDecoder.decrypt(new byte[]{}, new byte[]{47, 65}), StringDecoder.decrypt(new byte[]{}, new byte[]{-106, 60}) + uri);
        final Bundle extras = new Bundle();
        extras.putString(StringDecoder.decrypt(new byte[]{}, new byte[]{-5, 0}), uri.toString());
        if (!TextUtils.isEmpty(bundleKey)) {
            extras.putString(StringDecoder.decrypt(new byte[]{}, new byte[]{}), bundleKey);
        }

        Intent intent = new Intent(context, TaxBrowserActivity.class);
        // Starting an activity from a non-Activity context needs a new task; launchActivity adds
        // the same flag again, which changes nothing because addFlags ORs the bits in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(extras);
        final String message = StringDecoder.decrypt(new byte[]{}, new byte[]{-115, -2}) + uri + StringDecoder.decrypt(new byte[]{}, new byte[]{});
        launchActivity(context, intent);
    }

    public static void openUri(final Context context, final Uri uri)
            throws UnsupportedUrlException {
        // The intent is built before the null checks run on context and uri.
        final Intent intent = new Intent(StringDecoder.decrypt(new byte[]{}, new byte[]{}), uri);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(uri);

        // When the intent resolves, handleIntent takes its launching branch, so openUri and
        // handleIntent do not recurse into each other here.
        if (canResolveIntent(context, intent)) {
            handleIntent(context, intent);
        } else {
            throw new UnsupportedUrlException(StringDecoder.decrypt(new byte[]{}, new byte[]{-97, -88}) + uri
                    + StringDecoder.decrypt(new byte[]{}, new byte[]{-110, -102}));
        }
    }

    public static void launchUriIntent(final Context context,
                                       final Uri uri, final String tag)
            throws UnsupportedUrlException {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(uri);

        // Unlike openUri, this launches without checking that any activity can resolve the intent;
        // a failed start is swallowed by launchActivity.
        final Intent intent = new Intent(StringDecoder.decrypt(new byte[]{}, new byte[]{-128, 105}), uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        launchActivity(context, intent);
    }

    // Launches the intent if resolvable, otherwise falls back to its extra URL or its package
    public static void handleIntent(final Context context,
                                    final Intent intent) throws UnsupportedUrlException {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(intent);
        if (canResolveIntent(context, intent)) {
            final String message = StringDecoder.decrypt(new byte[]{}, new byte[]{-13, 118}) + intent;
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            launchActivity(context, intent);
        } else {
            // The fallback reads a URL from a decoded extra key on the unresolvable intent.
            final String uriString =
                    intent.getStringExtra(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(uriString)) {

                // An intent whose scheme matches the decoded scheme is rejected outright. Any
                // other intent becomes a uri built from a decoded prefix plus the intent's package
                // and goes to openUri, which throws if that also cannot be resolved; a null
                // package is appended as the text "null".
                if (StringDecoder.decrypt(new byte[]{}, new byte[]{-121, -11}).equalsIgnoreCase(intent.getScheme())) {
                    throw new UnsupportedUrlException(StringDecoder.decrypt(new byte[]{}, new byte[]{}) + intent.toString());
                } else {
                    Preconditions.checkNotNull(intent);
                    openUri(context, Uri.parse(StringDecoder.decrypt(new byte[]{}, new byte[]{}) + intent.getPackage()));
                }
            } else {
                final Uri uri = Uri.parse(uriString);
                final String scheme = uri.getScheme();
                // A URL whose scheme matches either decoded scheme opens in the in-app browser;
                // any other scheme goes to openUri and may throw UnsupportedUrlException.
                if (!StringDecoder.decrypt(new byte[]{}, new byte[]{-18, -9}).equalsIgnoreCase(scheme)
                        && !StringDecoder.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(scheme)) {
                    openUri(context, uri);
                } else {
                    openTaxBrowser(context, uri, null);
                }
            }
        }
    }

    public static boolean attributeMatches(final Node node,
                                           final String name, final List<String> value) {
        // A null name or a null value list means no filter, so the node matches.
        if (name == null || value == null) {
            return true;
        }
        final NamedNodeMap attrs = node.getAttributes();
        if (attrs != null) {
            final Node attr = attrs.getNamedItem(name);
            // The match is exact and case-sensitive against the list: with value ["a", "b"], an
            // attribute value of "b" matches, while "B" or a missing attribute returns false. A
            // node with no attribute map also returns false.
            if (attr != null && value.contains(attr.getNodeValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the node is null or lacks the named attribute.
     */
    public static String getAttribute(final Node node, final String name) {
        String strval = null;
        if (node != null) {
            final Node attr = node.getAttributes().getNamedItem(name);
            if (attr != null) {
                strval = attr.getNodeValue();
            }
        }
        return strval;
    }

    public static String getElementText(final Document doc,
                                        final String tagname) {
        String value = null;
        if (doc != null) {
            // Searches the whole document, not just direct children, and visits elements in
            // document order.
            final NodeList elements = doc.getElementsByTagName(tagname);
            if (elements != null) {
                for (int i = 0; i < elements.getLength(); i++) {
                    final Node node = elements.item(i);
                    // attributeMatches with null filters is always true, so each non-null element
                    // is tried until one yields non-null text.
                    if (node != null && attributeMatches(node, null, null)) {
                        value = getNodeText(node);
                        if (value != null) {
                            break;
                        }
                    }
                }
            }
        }
        return value;
    }

    /**
     * Reads only the first child's value, trimmed. An empty element gives null, and an element
     * whose first child is a whitespace-only text node gives "", which getElementText accepts as a
     * result.
     */
    public static String getNodeText(final Node node) {
        String value = null;
        if (node != null) {
            if (node.getFirstChild() != null) {
                if (node.getFirstChild().getNodeValue() != null) {
                    value = node.getFirstChild().getNodeValue().trim();
                }
            }
        }
        return value;
    }

    public static Integer getChildInt(final Node parent,
                                      final String childName) {
        Integer intval = null;
        if (parent != null) {
            try {
                // Parses an attribute of parent itself, not a child element. A missing attribute
                // makes parseInt(null) throw NumberFormatException, so the result is null, as it
                // is for text like " 12 " or "abc".
                intval = Integer.parseInt(getAttribute(parent, childName));
            } catch (final NumberFormatException ignored) {
            }
        }
        return intval;
    }

    public static boolean canResolveIntent(final Context context,
                                           final Intent intent) {
        try {
            List<ResolveInfo> handlers =
                    context.getPackageManager().queryIntentActivities(intent, 0);
            return !handlers.isEmpty();
        } catch (final NullPointerException ignored) {
        }
        return false;
    }

    // Binds to the identifier service; must not be called on the main thread
    public static AdvertisingInfo fetchAdvertisingInfo(Context context)
            throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException(StringDecoder.decrypt(new byte[]{}, new byte[]{}), new Throwable());
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the decoded package is not
            // installed; it is rethrown unchanged, so no bind is attempted.
            pm.getPackageInfo(StringDecoder.decrypt(new byte[]{}, new byte[]{-100, 85}), 0);
        } catch (Exception e) {
            throw e;
        }
        ServiceConnector connector = new ServiceConnector();
        Intent intent = new Intent(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        intent.setPackage(StringDecoder.decrypt(new byte[]{}, new byte[]{-86, 40}));
        // A false return means no connection was made, and it is reported as an IOException.
        if (!context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
            throw new IOException(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        } else {
            AdvertisingInfo info = null;
            try {
                IBinder binder = connector.getBinder();
                IdentifierBinder identifierBinder = new IdentifierBinder(binder);
                String gadid = identifierBinder.getId();
                boolean limitAdTracking = identifierBinder.isLimitAdTrackingEnabled(true);
                info = new AdvertisingInfo(gadid, limitAdTracking);
            } catch (Exception e) {
                throw e;
            } finally {
                // Runs after both success and failure, so the connection is released even when
                // reading the identifier throws.
                context.unbindService(connector);
            }
            return info;
        }
    }

    /**
     * Never throws: failed checks and any Throwable from starting the activity, such as
     * ActivityNotFoundException, are swallowed, so callers get no signal that nothing was
     * launched.
     */
    public static void launchActivity(final Context context,
                                      final Intent intent) {
        Preconditions.NoThrow.checkNotNull(context);
        Preconditions.NoThrow.checkNotNull(intent);

        try {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(intent);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivitySafely(context, intent);
        } catch (final Throwable ignored) {
        }
    }

    public static List<Node> filterChildNodes(final Node parent,
                                              final String name, final String attrNameFilter,
                                              final List<String> attrValueFilter) {
        // Returns null, not an empty list, when parent or name is null; otherwise returns a
        // possibly empty list.
        List<Node> nodes = null;
        if (parent != null && name != null) {
            nodes = new ArrayList<Node>();
            final NodeList children = parent.getChildNodes();
            // Only direct children are examined. Names are compared exactly, so text nodes match
            // only a name of "#text".
            for (int i = 0; i < children.getLength(); i++) {
                final Node child = children.item(i);
                if (child.getNodeName().equals(name)
                        && attributeMatches(child, attrNameFilter, attrValueFilter)) {
                    nodes.add(child);
                }
            }
        }
        return nodes;
    }

    public static Node findFilteredChildNode(final Node parent,
                                             final String name, final String attrNameFilter,
                                             final List<String> attrValueFilter) {
        Node matchNode = null;
        if (parent != null && name != null) {
            final List<Node> nodes = filterChildNodes(parent, name, attrNameFilter, attrValueFilter);
            if (nodes != null && !nodes.isEmpty()) {
                // The first match in document order is taken; null means no child matched.
                matchNode = nodes.get(0);
            }
        }
        return matchNode;
    }

    public static Node findChildNode(final Node parent, final String name) {
        final List<String> noAttrValueFilter = null;
        final String noAttrNameFilter = null;
        // The null filters make attributeMatches accept each child, so only the node name decides.
        return findFilteredChildNode(parent, name, noAttrNameFilter, noAttrValueFilter);
    }

    public static List<Node> findChildNodes(final Node parent, final String name) {
        final List<String> noAttrValueFilter = null;
        final String noAttrNameFilter = null;
        // Same unfiltered matching as findChildNode, but returns all matching direct children
        // instead of the first.
        return filterChildNodes(parent, name, noAttrNameFilter, noAttrValueFilter);
    }

    public static void handleUrl(Context context, String url) {
        EnumSet.of(ReportType.NOOP);
        UrlLauncher.init();
        // UrlLauncher.init() runs before defaultActions is read, and copyOf gives the launcher its
        // own set, so changes to it do not reach defaultActions.
        final EnumSet supportedActions = EnumSet.copyOf(UrlLauncher.defaultActions);
        // Each call builds a new listener and launcher; no state is kept between calls.
        final LaunchListener listener = new LaunchListener();
        final UrlLauncher launcher =
                new UrlLauncher(supportedActions, listener);
        launcher.launch(context, url);
    }

    public static void startActivitySafely(Context currentContext, Intent intent) {
        // The call is logged before the intent is checked, so a null intent is logged but never
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            // startActivity from a non-Activity context throws unless FLAG_ACTIVITY_NEW_TASK is
            // set; launchActivity sets it before calling here.
            currentContext.startActivity(intent);
        }
    }
}
