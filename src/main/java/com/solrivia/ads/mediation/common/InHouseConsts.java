/*
 * String constants for an authority, an "apps" path segment, and the store_id and click_id key
 * names.
 */
package com.solrivia.ads.mediation.common;

public class InHouseConsts {
    public static final String AUTHORITY = "com.solrivia.inhouse.tracking";

    public static final String APP_PATH = "apps";
    public static final String APP_NAME = "store_id";
    public static final String APP_CLICK = "click_id";

}
