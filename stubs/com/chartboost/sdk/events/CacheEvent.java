// Stand-in for the Chartboost SDK's CacheEvent: passed to the callbacks, no content.
package com.chartboost.sdk.events;

public class CacheEvent {
}
