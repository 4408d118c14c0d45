// Stand-in for the YouTube player's base activity (no YouTube service here): a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
