/*
 * Declares an empty final class with no members in the ads package.
 */
package com.solrivia.ads;

public final class AdAuction$$ExternalSyntheticBackport0 {
}
