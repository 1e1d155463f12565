package com.tornerel.tax.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import com.tornerel.tax.link.action.UrlRule;
import com.tornerel.tax.log.LogUtil;

import java.util.EnumSet;

/**
 * Opens a clicked link: the first supported action whose rule takes the link builds its intent;
 * any other web link opens in TaxBrowserActivity, and the rest go to the app that views them.
 */
public class UrlLauncher {
    private static final String TAG = "UrlLauncher";

    public static EnumSet<UrlRule> defaultActions;

    private final EnumSet<UrlRule> supportedActions;

    public static void init() {
        if (defaultActions == null) {
            defaultActions = EnumSet.allOf(UrlRule.class);
        }
    }

    public UrlLauncher(EnumSet<UrlRule> supportedActions, LaunchListener listener) {
        this.supportedActions = supportedActions;
    }

    public void launch(Context context, String url) {
        final Uri uri = Uri.parse(url);
        try {
            for (UrlRule rule : supportedActions) {
                if (rule.shouldTryHandlingUrl(uri)) {
                    IntentUtils.launchActivity(context, rule == UrlRule.HANDLE_SHARE_TWEET
                            ? IntentUtils.buildShareTweetIntent(uri)
                            : IntentUtils.buildNativeBrowserIntent(uri));
                    return;
                }
            }
            if (URLUtil.isNetworkUrl(url)) {
                IntentUtils.openTaxBrowser(context, uri, null);
            } else {
                IntentUtils.handleIntent(context, new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "Could not open " + url + ": " + e);
        }
    }
}
