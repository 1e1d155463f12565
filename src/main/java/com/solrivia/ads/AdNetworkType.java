/*
 * Two kinds of ad network, REGULAR and IAB.
 */
package com.solrivia.ads;

public enum AdNetworkType {
    REGULAR,
    IAB
}
