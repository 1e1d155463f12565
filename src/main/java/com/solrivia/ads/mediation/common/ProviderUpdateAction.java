/*
 * Three commands that can be sent to a provider: pause, resume and destroy.
 */
package com.solrivia.ads.mediation.common;

public enum ProviderUpdateAction {
    PAUSE,
    RESUME,
    DESTROY
}
