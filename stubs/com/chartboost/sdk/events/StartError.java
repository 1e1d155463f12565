// Stand-in for the Chartboost SDK's StartError: passed to the callbacks, no content.
package com.chartboost.sdk.events;

public class StartError {
}
