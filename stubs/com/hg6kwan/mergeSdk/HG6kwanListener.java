// Stand-in for the 6kwan SDK's listener: how the SDK answers the game.
package com.hg6kwan.mergeSdk;

import com.hg6kwan.mergeSdk.merge.verify.SDKToken;

public interface HG6kwanListener {
    void onInit();

    void onResult(int resultCode, String msg);

    void onLoginResult(SDKToken sdkToken);

    void onLogout();

    void onPayResult();

    void onExit();
}
