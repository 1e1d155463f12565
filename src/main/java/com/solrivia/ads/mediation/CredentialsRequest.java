/*
 * Holds the format names, open date and click id that CredentialsService sends when it asks for
 * credentials.
 */
package com.solrivia.ads.mediation;

import java.util.Date;

public class CredentialsRequest {
    protected final String[] formats;
    protected final Date openDate;
    protected final String clickId;

    public CredentialsRequest(String[] formats, Date openDate, String clickId) {
        this.formats = formats;
        this.openDate = openDate;
        this.clickId = clickId;
    }

    String[] getFormats() {
        return formats;
    }

    /**
     * Converts openDate from milliseconds to seconds as a decimal string, so 1500 ms gives "1";
     * openDate must not be null.
     */
    String getOpenDate() {
        return String.valueOf(Math.round(openDate.getTime() / 1000L));
    }

    String getClickId() {
        return clickId;
    }
}
