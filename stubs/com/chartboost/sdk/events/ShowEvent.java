// Stand-in for the Chartboost SDK's ShowEvent: passed to the callbacks, no content.
package com.chartboost.sdk.events;

public class ShowEvent {
}
