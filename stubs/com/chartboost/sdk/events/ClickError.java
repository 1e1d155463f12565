// Stand-in for the Chartboost SDK's ClickError: passed to the callbacks, no content.
package com.chartboost.sdk.events;

public class ClickError {
}
