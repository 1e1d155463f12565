/*
 * Gives access to AdMediationSDK's static methods under this name; declares nothing itself.
 */
package com.solrivia.ads.mediation;

public final class Solrivia extends AdMediationSDK
{ }
