// Stand-in for the Chartboost SDK's ShowError: passed to the callbacks, no content.
package com.chartboost.sdk.events;

public class ShowError {
}
