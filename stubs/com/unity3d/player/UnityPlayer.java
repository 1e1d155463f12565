// Stand-in for the Unity engine's UnityPlayer (the host program, not rebuilt): only the field
// the project reads. The host sets it to the game's activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
