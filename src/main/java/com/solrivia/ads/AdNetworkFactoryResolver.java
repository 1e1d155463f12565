/*
 * Maps a network id to its factory. AdMediation skips any id that resolves to null.
 */
package com.solrivia.ads;

public interface AdNetworkFactoryResolver {
    AdNetworkFactory resolve(int adNetworkId);
}
