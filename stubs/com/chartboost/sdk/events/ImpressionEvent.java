// Stand-in for the Chartboost SDK's ImpressionEvent: passed to the callbacks, no content.
package com.chartboost.sdk.events;

public class ImpressionEvent {
}
