package com.tornerel.tax.link.browser;

import android.webkit.WebChromeClient;

// The WebChromeClient that IntentUtils.setChromeClient gives a WebView
public class ChromeClient extends WebChromeClient {
}
