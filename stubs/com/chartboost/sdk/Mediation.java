// Stand-in for the Chartboost SDK's Mediation: the mediator's details, which the project leaves null.
package com.chartboost.sdk;

public class Mediation {
}
