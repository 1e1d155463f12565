/*
 * One send call with no arguments; the factory backs it with DeviceStatService.
 */
package com.solrivia.ads.mediation;

public interface StatService {

    void send();

}
