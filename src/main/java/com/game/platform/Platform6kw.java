/*
 * Bridges a Cocos2d-x Lua game to the HG6kwanSDK. Lua calls static methods such as login, pay and
 * logout, which post SDK calls onto the Android UI thread; the SDK listener installed by
 * initPlatform answers back through recallLua or recallLuaGouble, queued onto the GL thread.
 * initPlatform must run first, because it stores the activity that every dialog, toast and
 * runOnUiThread call uses. State is shared in static fields: the pending Lua callback handles, the
 * logged-in user id and name, and the SDK order id that pay fills before payStar reads it.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.hg6kwan.mergeSdk.HG6kwanListener;
import com.hg6kwan.mergeSdk.HG6kwanSDK;
import com.hg6kwan.mergeSdk.merge.log.LogUtil;
import com.hg6kwan.mergeSdk.merge.param.OrderParams;
import com.hg6kwan.mergeSdk.merge.param.PayParams;
import com.hg6kwan.mergeSdk.merge.param.UserExtraData;
import com.hg6kwan.mergeSdk.merge.verify.SDKToken;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Platform6kw {
    private static final String TAG = "JNI_GameSdk";
    private static Activity _gameActivity = null;
    /**
     * Lua function handle registered by login or pay; recallLua calls it once and then releases
     * it, so each registration serves one reply.
     */
    private static int _luaFunc = 0;
    /**
     * Handle set by goubleLogout and answered by recallLuaGouble when the SDK reports a logout.
     */
    private static int _luaFuncLogout = 0;
    /**
     * Singleton fetched once at class load and shared by every method.
     */
    private static HG6kwanSDK sdk = HG6kwanSDK.getInstance();
    /**
     * Order id taken from the reply to the order call in pay; payStar reads it when its UI-thread
     * task runs.
     */
    private static String sdkOrderID = null;
    /**
     * Filled by the login callback; pay parses userId as an integer and submitLoginInfo forwards
     * both, so both need a completed login first.
     */
    private static String userId = null;
    private static String userName = null;
    private static Boolean  isGameLogout = false;

    /**
     * Shows a non-cancelable prompt whose only button calls the Lua global switchAccount with an
     * empty string; it builds and shows the dialog directly without posting to the UI thread, so
     * it expects to be called there.
     */
    public static void changeAccountTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);
        builder.setMessage("请重新登录游戏！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                javaCallLuaFunc("switchAccount", "");
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Finishes the activity and then ends the process with System.exit, so nothing of the game
     * keeps running.
     */
    public static void destroyGame() {
        _gameActivity.finish();
        System.exit(0);
    }

    /**
     * Lets the SDK run its own exit flow when it supports one; otherwise shows a confirm dialog
     * where the positive button only dismisses and the neutral button finishes the activity and
     * exits the process. luaFunc is only logged.
     */
    public static void exitGame(final int luaFunc) {
        Log.e(TAG, "exit calling...");
        Log.e(TAG, "luaFunc=" + luaFunc);
        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.e(TAG, "exitGame run calling...");
                    if (sdk.wdIsSupportExit()) {
                        sdk.wdExit();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);
                        builder.setTitle("退出确认");
                        builder.setMessage("现在还早，要不要再玩一会？");
                        builder.setCancelable(true);
                        builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                _gameActivity.finish();
                                System.exit(0);
                            }
                        });
                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    public static Activity getGameActivity() {
        return _gameActivity;
    }


    /**
     * Only registers the Lua handler for the SDK logout callback; it starts no logout itself.
     */
    public static void goubleLogout(final int luaFunc) {
        Log.e(TAG, "login calling...");
        _luaFuncLogout = luaFunc;
    }

    //初始化平台，一般情况在游戏启动时调用
    public static void initPlatform(Activity activity) {
        // Stored first because the listener's tip calls and every later runOnUiThread post use
        // this activity.
        _gameActivity = activity;
        try {
            // The listener is set before wdInital so the init outcome reaches onInit or onResult.
            sdk.wdSetSdkListener(new HG6kwanListener() {
                public void onInit() {
                    tip("SDK 初始化成功");
                }

                public void onResult(int resultCode, String msg) {
                    // Codes -50, 40, 60 and -30 also answer the pending login or pay handler with
                    // "faild" so that request gets a reply; the other listed codes only show a
                    // toast, -70 is ignored, and unknown codes show msg alone.
                    switch (resultCode) {
                        case -70:
                            break;
                        case -60:
                            tip("验证失败: " + msg);
                            break;
                        case -50:
                            tip("支付失败: " + msg);
                            recallLua("faild");
                            break;
                        case -40:
                            tip("未登录: " + msg);
                            break;
                        case 40:
                            tip("登录取消: " + msg);
                            recallLua("faild");
                            break;
                        case 60:
                            tip("支付取消: " + msg);
                            recallLua("faild");
                            break;
                        case 80:
                            tip("分享失败: " + msg);
                            break;
                        case -30:
                            tip("登录失败: " + msg);
                            recallLua("faild");
                            break;
                        case -20:
                            tip("注册失败: " + msg);
                            break;
                        case -10:
                            tip("初始化失败: " + msg);
                            break;
                        default:
                            tip(msg);
                    }
                }

                //登录返回
                public void onLoginResult(SDKToken sdkToken) {
                    // Stores the account for pay and submitLoginInfo, then answers Lua with
                    // success|<userID>|<token> and asks the SDK for its real-name step.
                    userName = sdkToken.getSdkUsername();
                    userId = sdkToken.getUserID();
                    recallLua("success|" + sdkToken.getUserID() + "|" + sdkToken.get6kToken());
                    sdk.wdRealName();
                    
                }

                public void onLogout() {
                    tip("退出帐号成功");

                    // Answers the handler from goubleLogout, not the login or pay one.
                    recallLuaGouble("success");
                }

                //支付返回
                public void onPayResult() {
                    tip("支付成功");
                    // Answers the handler that pay saved through setLuaFunc.
                    recallLua("success");
                }

                public void onExit() {
                    Log.e("onExit", "退出游戏");
                }
            });


            // Any exception during listener setup or init is logged here rather than passed to the
            // caller.
            sdk.wdInital(_gameActivity, true, PlatformConfig.appid, PlatformConfig.appKey);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Calls a Lua global function by name with one string, queued onto the Cocos2dx GL thread;
     * errors raised there are logged, not rethrown.
     */
    public static void javaCallLuaFunc(final String luaFunctionName, final String value) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName=" + luaFunctionName + ";value=" + value);
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Saves luaFunc on the UI thread just before wdLogin, so the listener's login outcome goes to
     * this handler through recallLua.
     */
    public static void login(final int luaFunc) {
        Log.e(TAG, "login calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.e(TAG, "login run calling...");
                    setLuaFunc(luaFunc);
                    sdk.wdLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Posts wdLogout to the UI thread; the outcome arrives in onLogout, which answers the handler
     * from goubleLogout. luaFunc is only logged.
     */
    public static void logout(final String luaFunc) {
        Log.e(TAG, "logout calling...luaFunc=" + luaFunc);
        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.e(TAG, "logout run calling...");
                    sdk.wdLogout();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    public static void onDestroy() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    /**
     * Runs on the caller's thread: wdOrder returns the SDK order as JSON text, and only a
     * successful reply leads on to payStar. A prior login is required because userId is parsed
     * with Integer.valueOf. totalFee is multiplied by 100 for the order, so totalFee 6 gives money
     * and total 600 and productID "6".
     */
    public static void pay(int luaFunc, String outTradeNo, int totalFee, String subject, int coin, String roleId, String roleName, int roleLv, String serverId, String serverName, String vipLev) {
        setLuaFunc(luaFunc);
        OrderParams orderParams = new OrderParams();
        orderParams.setNums(1);// 购买数量
        orderParams.setMoney(totalFee * 100);
        orderParams.setTotal(totalFee * 1 * 100);
        orderParams.setUid(Integer.valueOf(userId));//游戏User_id
        orderParams.setGameOrder(outTradeNo);//游戏订单
        orderParams.setIsClientPay("1");// 默认参数
        orderParams.setProductID(Integer.toString(totalFee));//productID 用金额做产品id
        orderParams.setProductName(subject);// 产品名称
        orderParams.setNotifyUrl("");
        orderParams.setRoleID(roleId);
        orderParams.setRoleName(roleName);
        orderParams.setServerID(serverId);
        orderParams.setServerName(serverName);
        orderParams.setExtension(outTradeNo);// 透传参数
        try {
            String res = sdk.wdOrder(orderParams);
            // A null reply counts as failure: Lua gets "faild" and payStar is never reached.
            if (res == null) {
                tip("获取订单失败,result:" + res);
                Log.e(TAG, "获取订单失败,result:" + res);
                recallLua("faild");
            } else {
                // Success needs state.code == 1 and a data object. The SDK order id from data.orderID
                // is stored before payStar reads it.
                JSONObject jsonObject = new JSONObject(res);
                JSONObject state = jsonObject.optJSONObject("state");
                JSONObject data = jsonObject.optJSONObject("data");
                if (state != null && data != null && state.optInt("code", 0) == 1) {
                    sdkOrderID = data.optString("orderID");
                    Log.e(TAG, "获取订单成功,result:");
                    // luaFunc was already saved above, so payStar only logs the copy passed here.
                    payStar(luaFunc, outTradeNo, totalFee, subject, coin, roleId, roleName, roleLv, serverId, serverName, vipLev);
                    
                } else {
                    tip("获取订单失败,result:" + res);
                    Log.e(TAG, "获取订单失败,result:" + res);
                    recallLua("faild");
                }
            }
        } catch (JSONException e) {
            // A malformed response is printed, and Lua is answered with a failure.
            e.printStackTrace();
            recallLua("faild");

        }
        // Logs whatever order id is stored, which after a failed order is the one left from an
        // earlier success.
        LogUtil.e("orderID:" + sdkOrderID);

    }

    /**
     * Hands the prepared order to wdPay on the UI thread; the outcome comes back through
     * onPayResult or onResult to the handler pay saved. Price is totalFee unscaled, unlike the
     * order's money of totalFee times 100, with a ratio of 10 and one item.
     */
    public static void payStar(final int luaFunc, final String outTradeNo, final int totalFee, final String subject, final int coin, final String roleId, final String roleName, final int roleLv, final String serverId, final String serverName, final String vipLev) {
        Log.e(TAG, "pay calling..." + outTradeNo + "///" + roleId);
        Log.e(TAG, "luaFunc=" + luaFunc);
        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.e(TAG, "pay run calling...");
                    PayParams payParams = new PayParams();
                    payParams.setCoinNum(coin);
                    payParams.setRatio(10);
                    payParams.setProductID(Integer.toString(totalFee));
                    payParams.setProductName(subject);
                    payParams.setProductDesc("购买" + subject);
                    payParams.setPrice(totalFee);
                    payParams.setBuyNum(1);
                    payParams.setRoleID(roleId);
                    payParams.setRoleName(roleName);
                    payParams.setRoleLevel(roleLv);
                    payParams.setServerID(serverId);
                    payParams.setServerName(serverName);
                    payParams.setVip(vipLev);
                    payParams.setPayNotifyUrl("");
                    payParams.setExtension(outTradeNo);
                    // Read when the task runs, so it uses the id stored by the most recent
                    // successful order.
                    payParams.setOrderID(sdkOrderID);
                    sdk.wdPay(payParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Captures the current _luaFunc when queued, so a later setLuaFunc does not redirect this
     * reply; the GL thread then calls that handle with data and releases it.
     */
    public static void recallLua(String data) {
        class LuaRunnable implements Runnable {
            private String data;
            private int luaFunc;

            public LuaRunnable(int luaFunc, String data) {
                this.luaFunc = luaFunc;
                this.data = data;
            }

            @Override
            public void run() {
                try {
                    // data may carry the login token, so it is not logged
                    Log.e(TAG, "recallLua calling...luaFunc=" + luaFunc);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, data);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new LuaRunnable(_luaFunc, data));
    }


    /**
     * Same pattern as recallLua but bound to the logout handle, and data is logged as well.
     */
    public static void recallLuaGouble(String data) {
        class LuaRunnable implements Runnable {
            private String data;
            private int luaFunc;

            public LuaRunnable(int luaFunc, String data) {
                this.luaFunc = luaFunc;
                this.data = data;
            }

            @Override
            public void run() {
                try {
                    Log.e(TAG, "recallLua calling...luaFunc=" + luaFunc + ";data=" + data);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, data);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new LuaRunnable(_luaFuncLogout, data));
    }

    /**
     * Replaces the activity used by every later dialog, toast and UI-thread post.
     */
    public static void setCurrentActivity(Activity activity) {
        Log.e(TAG, "setCurrentActivity calling...");
        _gameActivity = activity;
    }

    /**
     * Stores the handle that the next recallLua answers; pay calls this directly and login calls
     * it on the UI thread.
     */
    public static void setLuaFunc(int luaFunc) {
        Log.e(TAG, "setLuaFunc calling...luaFunc=" + luaFunc);
        _luaFunc = luaFunc;
    }

    /**
     * Reports role events to the SDK with the stored login's user id and name. A type other than
     * the three handled names leaves the data type unset, and creation time is always sent as 0.
     */
    public static void submitLoginInfo(String type, String roleId, String roleName, int serverId, String serverName, String roleLevel, String payLevel) {
        UserExtraData sdkExtraData = new UserExtraData();
        if (type.equals("levelUp")) {
            sdkExtraData.setDataType(4);// 2 创建角色 3 玩家进入游戏 4 玩家升级
        } else if (type.equals("createRole")) {
            sdkExtraData.setDataType(2);
        } else if (type.equals("loginSuccess")) {
            sdkExtraData.setDataType(3);
        }
        sdkExtraData.setUserID(userId);
        sdkExtraData.setRoleID(roleId);
        sdkExtraData.setRoleName(roleName);
        sdkExtraData.setRoleLevel(roleLevel);
        sdkExtraData.setRoleCTime(0L);//创角时间
        sdkExtraData.setPayLevel(payLevel);
        sdkExtraData.setServerID(serverId);
        sdkExtraData.setServerName(serverName);
        sdkExtraData.setUserName(userName);
        sdkExtraData.setExtension("");

        sdk.wdSubmitExtraData(sdkExtraData);
    }


    public static void switchAccount(final String value) {
        Log.e(TAG, "switchAccount calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.e(TAG, "switchAccount run calling...");
                    sdk.wdLogout();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Posts a short toast to the UI thread, so SDK callbacks and Lua calls can use it from any
     * thread.
     */
    public static void tip(final String msg) {
        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Toast.makeText(_gameActivity, msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }
}
