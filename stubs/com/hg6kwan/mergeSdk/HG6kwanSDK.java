// Stand-in for the 6kwan login-and-payment SDK (a sign-in and billing service that can't be had here).
// It signs in guest accounts, answers order requests, and pays nothing: every payment is reported cancelled.
package com.hg6kwan.mergeSdk;

import android.app.Activity;

import com.hg6kwan.mergeSdk.merge.log.LogUtil;
import com.hg6kwan.mergeSdk.merge.param.OrderParams;
import com.hg6kwan.mergeSdk.merge.param.PayParams;
import com.hg6kwan.mergeSdk.merge.param.UserExtraData;
import com.hg6kwan.mergeSdk.merge.verify.SDKToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

public class HG6kwanSDK {
    private static final HG6kwanSDK instance = new HG6kwanSDK();
    private final SecureRandom random = new SecureRandom();
    private HG6kwanListener listener;

    public static HG6kwanSDK getInstance() {
        return instance;
    }

    public void wdSetSdkListener(HG6kwanListener listener) {
        this.listener = listener;
    }

    public void wdInital(Activity activity, boolean flag, String appid, String appKey) {
        LogUtil.e("wdInital appid=" + appid);
        listener.onInit();
    }

    // A guest account: a new numeric user id, name and token for each login.
    public void wdLogin() {
        String userId = String.valueOf(100000 + random.nextInt(900000));
        listener.onLoginResult(new SDKToken(userId, "guest" + userId, UUID.randomUUID().toString()));
    }

    public void wdRealName() {
        LogUtil.e("wdRealName: nothing to verify");
    }

    public void wdLogout() {
        listener.onLogout();
    }

    public boolean wdIsSupportExit() {
        return false;
    }

    public void wdExit() {
        listener.onExit();
    }

    // The order request: a JSON answer with state.code 1 and a new data.orderID, or state.code 0 and a msg.
    public String wdOrder(OrderParams params) {
        LogUtil.e("wdOrder money=" + params.getMoney() + " total=" + params.getTotal() + " gameOrder=" + params.getGameOrder());
        try {
            JSONObject state = new JSONObject();
            JSONObject answer = new JSONObject().put("state", state);
            if (params.getMoney() <= 0 || params.getTotal() <= 0) {
                state.put("code", 0).put("msg", "money and total must be above 0");
            } else if (params.getGameOrder() == null || params.getGameOrder().isEmpty()) {
                state.put("code", 0).put("msg", "no game order");
            } else {
                state.put("code", 1).put("msg", "ok");
                answer.put("data", new JSONObject().put("orderID", UUID.randomUUID().toString()));
            }
            return answer.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // Billing can't be had here: the payment is never made.
    public void wdPay(PayParams params) {
        listener.onResult(60, "order " + params.getOrderID() + " not paid");
    }

    public void wdSubmitExtraData(UserExtraData data) {
        LogUtil.e("wdSubmitExtraData " + data);
    }
}
