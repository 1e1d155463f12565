/*
 * Sends a StatRequest; with no callback or return value, callers see no result.
 */
package com.solrivia.ads.mediation;

public interface StatWebService {

    void sendStat(StatRequest request);

}
