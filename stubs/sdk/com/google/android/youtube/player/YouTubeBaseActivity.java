// Stand-in for the YouTube Android Player API jar (YouTubeBaseActivity), which no registry serves.
// A plain Activity: the app's About screen plays its video in a WebView, not in a YouTube player.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
