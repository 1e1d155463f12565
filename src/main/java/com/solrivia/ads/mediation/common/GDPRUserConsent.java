/*
 * Three consent states, where UNDEFINED is kept separate from an explicit NOT_CONSENT.
 */
package com.solrivia.ads.mediation.common;

public enum GDPRUserConsent {
    UNDEFINED,
    CONSENT,
    NOT_CONSENT
}
