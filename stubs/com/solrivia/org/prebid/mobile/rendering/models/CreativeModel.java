// Stand-in for the (shaded) Prebid Mobile SDK's CreativeModel: one creative of a bid.
package com.solrivia.org.prebid.mobile.rendering.models;

public class CreativeModel {
}
