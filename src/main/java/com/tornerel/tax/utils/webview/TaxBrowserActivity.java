package com.tornerel.tax.utils.webview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tornerel.tax.crypto.StringDecoder;
import com.tornerel.tax.link.IntentUtils;

// The in-app browser that IntentUtils.openTaxBrowser starts: a WebView that loads the URL it is given
public class TaxBrowserActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read under the same (hidden) key that IntentUtils.openTaxBrowser writes the URL under
        final String url = getIntent().getStringExtra(StringDecoder.decrypt(new byte[]{}, new byte[]{-5, 0}));
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        IntentUtils.setChromeClient(webView);
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
