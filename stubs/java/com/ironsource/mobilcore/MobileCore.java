// Stand-in for the MobileCore offer wall (no ad service here): init does nothing, and the wall
// confirms at once, so the screen that shows it can close.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

    public enum LOG_TYPE { DEBUG }

    public enum AD_UNITS { ALL_UNITS }

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS adUnits) {
    }

    public static void showOfferWall(Activity activity, CallbackResponse callback) {
        callback.onConfirmation(CallbackResponse.TYPE.BACK);
    }
}
