// Stand-in for the Chartboost SDK's DismissEvent: passed to the callbacks, no content.
package com.chartboost.sdk.events;

public class DismissEvent {
}
