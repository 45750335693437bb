/*
 * Holds the splash layout id and the app id and key passed to SDK init.
 */
package com.game.platform;

import com.selvora.ybgs.w6kw.R;

public class PlatformConfig {
    public static int getLayoutSplash() {
        return R.layout.splash;
    }

    //6kwan
    public static String appid = "YOUR_APP_ID";
    public static String appKey = "YOUR_APP_KEY";
}
