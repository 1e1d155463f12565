/*
 * A single-method interface that supplies a plugin name string.
 */
package com.solrivia.ads.mediation.common;

public interface PluginNameProvider {
    String getValue();
}
