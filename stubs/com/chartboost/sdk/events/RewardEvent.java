// Stand-in for the Chartboost SDK's RewardEvent: passed to the callbacks, no content.
package com.chartboost.sdk.events;

public class RewardEvent {
}
