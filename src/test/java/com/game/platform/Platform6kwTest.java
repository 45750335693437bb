/*
 * Drives Platform6kw through its static entry points the way the game's scripts would, and starts
 * each test from an AppActivity that Robolectric launches. Lua functions are registered on the
 * bridge and append "name:answer" to a list, so each test checks which answers reached Lua and in
 * what order, along with toasts, dialogs and log lines. Answers, toasts and Lua calls can wait on
 * the main looper, which the stub GL view also posts to, so tests call idle() before they assert.
 * Some tests use reflection on private fields to replace the SDK or its listener.
 */
package com.game.platform;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;

import com.hg6kwan.mergeSdk.HG6kwanListener;
import com.hg6kwan.mergeSdk.HG6kwanSDK;
import com.hg6kwan.mergeSdk.merge.param.OrderParams;
import com.lorbenia.ybgs.w6kw.AppActivity;
import com.lorbenia.ybgs.w6kw.R;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * Each job starts from AppActivity as Android launches it; Lua functions registered on the bridge stand for the
 * game's scripts, and record what reaches Lua as "name:answer".
 */
@RunWith(RobolectricTestRunner.class)
public class Platform6kwTest {
    /**
     * Every Lua function registered through lua() appends here, so an assertion on this list
     * checks both the count and the order of the answers.
     */
    private final List<String> answers = new ArrayList<>();
    private AppActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so initPlatform has already
        // run; idle() then runs whatever that posted before any test looks.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    @Test
    public void startShowsSplashAndInitialisesSdk() {
        assertNotNull(activity.findViewById(R.id.splash));
        assertSame(activity, Platform6kw.getGameActivity());
        assertTrue(ShadowToast.showedToast("SDK 初始化成功"));
    }

    @Test
    public void loginAnswersUserAndTokenThenRunsRealName() {
        Platform6kw.login(lua("login"));
        idle();
        assertEquals(1, answers.size());
        // The answer is success, then a numeric user id, then at least one more character; the
        // stub SDK's ids run from 100000 to 999999, which is always six digits.
        assertTrue(answers.get(0), answers.get(0).matches("login:success\\|\\d+\\|.+"));
        // The stub's wdRealName only writes this log line, so finding it shows that login went on
        // to ask for real-name checking.
        assertTrue(logged("wdRealName"));
    }

    @Test
    public void logoutAnswersTheLogoutFunction() {
        // The answer goes to the function registered through goubleLogout, whatever string logout
        // itself is given.
        Platform6kw.goubleLogout(lua("logout"));
        Platform6kw.logout("x");
        idle();
        assertEquals(List.of("logout:success"), answers);
        assertTrue(ShadowToast.showedToast("退出帐号成功"));
    }

    // the tip can't be cancelled, and its 确定 calls the Lua global switchAccount
    @Test
    public void switchAccountLogsOutAndTipCallsLuaGlobal() {
        Platform6kw.goubleLogout(lua("logout"));
        Platform6kw.switchAccount("");
        idle();
        // The global is registered only after the logout answer, and it is found by name when the
        // button's call runs.
        Cocos2dxLuaJavaBridge.registerLuaGlobalFunction("switchAccount", value -> answers.add("switchAccount:" + value));
        Platform6kw.changeAccountTip();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        // The click may only queue the Lua call, so idle runs it before the list is checked; the
        // global receives an empty string.
        idle();
        assertEquals(List.of("logout:success", "switchAccount:"), answers);
    }

    // the stand-in pays nothing; the order carries totalFee ×100
    @Test
    public void unpaidOrderAnswersFaild() {
        login();
        // With totalFee 6, the logged order has money and total 600; the stub's wdPay then reports
        // code 60, which ends as "faild" and a 支付取消 toast.
        pay(6);
        assertEquals(List.of("pay:faild"), answers);
        assertTrue(logged("wdOrder money=600 total=600 gameOrder=order-1"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付取消"));
    }

    @Test
    public void paidOrderAnswersSuccess() throws Exception {
        login();
        // The player pays: the stand-in's cancellation reaches the game as a paid result.
        HG6kwanListener game = sdkListener();
        // The listener field is private in HG6kwanSDK, so reflection swaps in the proxy on the
        // singleton.
        listenerField().set(HG6kwanSDK.getInstance(), Proxy.newProxyInstance(HG6kwanListener.class.getClassLoader(),
                new Class<?>[] {HG6kwanListener.class}, (proxy, method, args) -> {
                    // args[0] is the boxed resultCode; only code 60, which the stub's wdPay sends,
                    // becomes onPayResult.
                    if (method.getName().equals("onResult") && (int) args[0] == 60) {
                        game.onPayResult();
                        return null;
                    }
                    // Every other callback, and onResult with any other code, reaches the game's
                    // listener unchanged.
                    return method.invoke(game, args);
                }));
        pay(6);
        assertEquals(List.of("pay:success"), answers);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrderAnswersFaildWithoutPayment() {
        login();
        // totalFee 0 gives money 0, so the stub's wdOrder answers state.code 0 and the order fails
        // before payment, which the missing "pay run calling" log confirms.
        pay(0);
        assertEquals(List.of("pay:faild"), answers);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取订单失败"));
        assertFalse(logged("pay run calling"));
    }

    // an order reply without state, or with code 1 but no data, is a failed order
    @Test
    public void incompleteOrderReplyAnswersFaild() throws Exception {
        login();
        Field sdk = Platform6kw.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        // Platform6kw's sdk field is static, so the original is saved here and restored in finally
        // even if a pay call throws.
        Object real = sdk.get(null);
        try {
            for (String reply : new String[] {"{}", "{\"state\":{\"code\":1}}"}) {
                // Only wdOrder is overridden, and it returns the reply text exactly as given.
                sdk.set(null, new HG6kwanSDK() {
                    @Override
                    public String wdOrder(OrderParams params) {
                        return reply;
                    }
                });
                pay(6);
            }
        } finally {
            sdk.set(null, real);
        }
        assertEquals(List.of("pay:faild", "pay:faild"), answers);
    }

    @Test
    public void submitLoginInfoSendsDataTypeWithLastLogin() {
        Platform6kw.login(lua("login"));
        idle();
        // Splitting "login:success|id|…" on the bar puts the user id at index 1; the stub SDK's
        // user name is "guest" followed by that id.
        String userId = answers.get(0).split("\\|")[1];
        Platform6kw.submitLoginInfo("levelUp", "role-1", "Hero", 1, "S1", "10", "0");
        Platform6kw.submitLoginInfo("createRole", "role-1", "Hero", 1, "S1", "10", "0");
        Platform6kw.submitLoginInfo("loginSuccess", "role-1", "Hero", 1, "S1", "10", "0");
        // The types follow the calls above in order: levelUp gives 4, createRole 2 and
        // loginSuccess 3. Each line comes from UserExtraData.toString, so the text must match that
        // method's field order.
        for (int type : new int[] {4, 2, 3}) {
            assertTrue(logged("dataType=" + type + " userID=" + userId + " userName=guest" + userId));
        }
    }

    @Test
    public void exitDialogKeepsPlayingOrEndsTheGame() {
        Platform6kw.exitGame(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle());
        // The positive button keeps the game running, so the activity must not be finishing after
        // idle.
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        Platform6kw.exitGame(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEUTRAL).performClick();
        // The exit happens while the looper idles rather than during the click, so idle is the
        // step that runs under assertExits.
        assertExits(Platform6kwTest::idle);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyGameFinishesAndExits() {
        // destroyGame exits without any idle, so the exit happens inside the call itself.
        assertExits(Platform6kw::destroyGame);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void javaCallLuaFuncRunsGlobalOnGlThreadAndTipShowsToast() {
        Cocos2dxLuaJavaBridge.registerLuaGlobalFunction("onEvent", value -> answers.add("onEvent:" + value));
        Platform6kw.javaCallLuaFunc("onEvent", "42");
        // Nothing has run yet because the call is queued on the GL view, whose queue is the main
        // looper here; only idle delivers "42".
        assertTrue(answers.isEmpty());
        idle();
        assertEquals(List.of("onEvent:42"), answers);
        Platform6kw.tip("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clipboardReadsBackTextAndEmptyAsBlank() {
        // An empty clipboard reads back as "" and not as null.
        assertEquals("", AppUtils.getClipText());
        AppUtils.setClipText("code-123");
        // The text is read back only after idle, because setClipText's effect is seen only once
        // the looper has run.
        idle();
        assertEquals("code-123", AppUtils.getClipText());
    }

    @Test
    public void setCurrentActivityMovesDialogsToIt() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        Platform6kw.setCurrentActivity(other);
        Platform6kw.changeAccountTip();
        // An AlertDialog's context wraps the activity it was built with, so the base context shows
        // which activity the dialog used.
        assertSame(other, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
    }

    // onResult: payment failure, login cancel, payment cancel and login failure answer the pending Lua function
    @Test
    public void failureAndCancelCodesAnswerFaild() throws Exception {
        for (int code : new int[] {-50, 40, 60, -30}) {
            // The pending function is replaced before each code, so every answer carries its own
            // code as its name; the single idle below then delivers all four in call order.
            Platform6kw.setLuaFunc(lua(String.valueOf(code)));
            sdkListener().onResult(code, "m");
        }
        idle();
        assertEquals(List.of("-50:faild", "40:faild", "60:faild", "-30:faild"), answers);
    }

    @Test
    public void otherCodesOnlyToastAndMinus70DoesNothing() throws Exception {
        Platform6kw.setLuaFunc(lua("pending"));
        int toasts = ShadowToast.shownToastCount();
        sdkListener().onResult(-70, "m");
        idle();
        // Code -70 shows no toast at all, -60 adds a "验证失败: " prefix, and any other code shows msg
        // as it stands; none of them answer the pending function.
        assertEquals(toasts, ShadowToast.shownToastCount());
        sdkListener().onResult(-60, "m");
        idle();
        assertEquals("验证失败: m", ShadowToast.getTextOfLatestToast());
        sdkListener().onResult(99, "m");
        idle();
        assertEquals("m", ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void luaFunctionAnswersOnce() {
        Platform6kw.setLuaFunc(lua("once"));
        // The first recallLua uses up the pending function, so "second" reaches no Lua function.
        Platform6kw.recallLua("first");
        Platform6kw.recallLua("second");
        idle();
        assertEquals(List.of("once:first"), answers);
    }

    /**
     * Each call registers a new handle on the bridge, and the handle stays valid until something
     * releases it.
     */
    private int lua(String name) {
        return Cocos2dxLuaJavaBridge.registerLuaFunction(answer -> answers.add(name + ":" + answer));
    }

    private void login() {
        Platform6kw.login(lua("login"));
        idle();
        // Clearing the list leaves only the answers given after login.
        answers.clear();
    }

    private void pay(int totalFee) {
        Platform6kw.pay(lua("pay"), "order-1", totalFee, "coins", 60, "role-1", "Hero", 10, "1", "S1", "0");
        // Idle lets the order, the payment result and the Lua answer all run before the caller
        // checks them.
        idle();
    }

    private static void idle() {
        // Runs every task posted to the main looper, including GL events, since the stub GL view
        // posts there.
        shadowOf(getMainLooper()).idle();
    }

    private static boolean logged(String text) {
        // Searches the text of every log entry that Robolectric captured, under any tag.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    private static Field listenerField() throws Exception {
        Field field = HG6kwanSDK.class.getDeclaredField("listener");
        field.setAccessible(true);
        return field;
    }

    private static HG6kwanListener sdkListener() throws Exception {
        return (HG6kwanListener) listenerField().get(HG6kwanSDK.getInstance());
    }

    /** Runs the action with System.exit trapped, and checks that it called System.exit(0). */
    @SuppressWarnings("removal")
    private static void assertExits(Runnable action) {
        // On Java 18 and later, setSecurityManager throws unless the JVM was started with
        // -Djava.security.manager=allow.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit from ending the JVM, and the message carries the
                // status so the caller can check for 0.
                throw new SecurityException("exit " + status);
            }

            // Every other check passes, so the action runs unhindered and the finally block can
            // put the previous manager back.
            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, action::run).getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
