// Stand-in for the Chartboost SDK's ClickEvent: passed to the callbacks, no content.
package com.chartboost.sdk.events;

public class ClickEvent {
}
