/*
 * Receives every message given to AdsATALog's level methods, with its throwable, whether or not
 * logcat output is on.
 */
package com.solrivia.ads.mediation.logger;

public interface LogEventListener {
    void onLogD(String message, Throwable throwable);
    void onLogE(String message, Throwable throwable);
    void onLogI(String message, Throwable throwable);
    void onLogW(String message, Throwable throwable);
    void onLogV(String message, Throwable throwable);
}
