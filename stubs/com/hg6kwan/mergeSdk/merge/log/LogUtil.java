// Stand-in for the 6kwan SDK's logger: writes to Android's Log.
package com.hg6kwan.mergeSdk.merge.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "HG6kwanSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
