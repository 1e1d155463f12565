/*
 * A package-private static holder for a package name string, which is null until it is assigned.
 */
package com.solrivia.ads.mediation.common;

class AppPackageName {
    static String value;
}
