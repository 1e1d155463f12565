package com.solrivia.ads.mediation.common;

public class InHouseConsts {
    public static final String AUTHORITY = "com.solrivia.inhouse.tracking";

    public static final String APP_PATH = "apps";
    public static final String APP_NAME = "store_id";
    /**
     * The C in CLICK here is not a Latin letter. Copy the name when referencing it.
     */
    public static final String APP_СLICK = "click_id";

}
