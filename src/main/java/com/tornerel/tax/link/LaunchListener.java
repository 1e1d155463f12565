package com.tornerel.tax.link;

// Handed to UrlLauncher by IntentUtils.handleUrl
public class LaunchListener {
}
