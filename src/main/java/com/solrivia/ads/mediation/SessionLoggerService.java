/*
 * Measures app session length in wall-clock milliseconds from resumeSession and pauseSession
 * calls. A pause of up to 30 seconds is folded into the running session. After a longer pause,
 * resume sends a session log with the elapsed seconds and starts a new session.
 */
package com.solrivia.ads.mediation;

import java.util.Date;

public class SessionLoggerService {

    private long resumeTime = -1;
    private long pauseTime = -1;

    private final LogService logService;

    public SessionLoggerService(final LogService logService) {
        this.logService = logService;
    }

    public void resumeSession() {
        checkNeedLogSessionTime();
        // Cleared after the check, so a running session measures up to the current time.
        pauseTime = -1;
    }

    public void pauseSession() {
        pauseTime = new Date().getTime();
    }

    private long getSessionTimeSec() {
        long result = 0L;

        if (resumeTime != -1) {
            if (pauseTime != -1) {
                // Example: resume at 10,000 ms and pause at 70,000 ms give 60 seconds.
                result = (pauseTime - resumeTime) / 1000;
            } else {
                result = (int) ((new Date().getTime() - resumeTime) / 1000);
            }
        }

        return result;
    }

    private void checkNeedLogSessionTime() {
        final long now = new Date().getTime();
        final boolean isResumeSet = resumeTime != -1;
        final boolean isPauseSet = pauseTime != -1;
        final long diff = isPauseSet ? (now - pauseTime) : 0;

        // A pause of up to 30 seconds continues the session; a longer one ends it
        if (isResumeSet && isPauseSet && diff <= 30000) {
            // Moving the start forward by the pause drops the pause from the session: start 0,
            // pause 50,000 and resume 70,000 give a start of 20,000.
            resumeTime += diff;
        } else if (isResumeSet && isPauseSet && diff > 30000) {
            final SdkLog sdkLog = new SdkLog.Builder()
                    .format("banner")
                    .waterfallIndex(LogService.WF_SESSION)
                    .errorCode(LogService.ERROR_SDK_SESSION)
                    .sessionTime(getSessionTimeSec())
                    .build();
            sendLog(sdkLog);
            // sessionTime was read before this reset; swapping the order would log about zero
            // seconds.
            resumeTime = new Date().getTime();
        } else if (!isResumeSet) {
            resumeTime = new Date().getTime();
        }
    }

    private void sendLog(final SdkLog sdkLog) {
        logService.send(sdkLog);
    }

}
