// Stand-in for the Fyber (DT Exchange) SDK's InneractiveFullscreenVideoContentController: the video content of a full-screen unit, no settings.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
}
