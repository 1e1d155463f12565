/*
 * Defines targeting key names and their fixed values, and parses two kinds of raw string values
 * into platform types. Birthdays are read as day.month.year text into a Date, and latitude and
 * longitude strings become a Location.
 */
package com.solrivia.ads.mediation.common;

import android.location.Location;

import com.solrivia.ads.mediation.logger.AdsATALog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TargetingParam {
    public static final String USER_BIRTHDAY = "birthday";
    public static final String USER_AGE = "age";
    public static final String USER_GENDER = "gender";
    public static final String USER_GENDER_MALE = "male";
    public static final String USER_GENDER_FEMALE = "female";

    public static final String USER_RELATIONSHIP = "relationship";
    public static final String USER_RELATIONSHIP_SINGLE = "single";
    public static final String USER_RELATIONSHIP_ENGAGED = "engaged";
    public static final String USER_RELATIONSHIP_MARRIED = "married";
    public static final String USER_RELATIONSHIP_DIVORCED = "divorced";

    public static final String USER_OCCUPATION = "occupation";
    public static final String USER_OCCUPATION_SCHOOL = "school";
    public static final String USER_OCCUPATION_UNIVERSITY = "university";
    public static final String USER_OCCUPATION_WORK = "work";

    public static final String USER_LATITUDE = "latitude";
    public static final String USER_LONGITUDE = "longitude";

    public static final String INTERESTS = "interests";
    public static final String KEYWORDS = "keywords";

    /**
     * Null input gives null, and text that cannot be parsed is logged and also gives null. For
     * example, "05.03.1990" becomes midnight on 5 March 1990 in the default time zone. The format
     * is lenient by default, so "32.01.1990" rolls over to 1 February.
     */
    public static Date birthdayToDate(String date) {
        if (date == null) {
            return null;
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between callers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            AdsATALog.e("TargetingParam birthdayToDate error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns null if either coordinate is null. Non-numeric text makes Double.parseDouble throw
     * NumberFormatException, which is not caught here. For example, "55.75" and "37.61" give a
     * Location at those coordinates, tagged with the provider name "AdMediationSdk".
     */
    public static Location getLocation(String latitude, String longitude) {
        if (latitude == null || longitude == null) {
            return null;
        }
        Location loc = new Location("AdMediationSdk");
        loc.setLatitude(Double.parseDouble(latitude));
        loc.setLongitude(Double.parseDouble(longitude));
        return loc;
    }

}
