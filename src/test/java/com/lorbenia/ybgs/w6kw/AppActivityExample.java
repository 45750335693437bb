/*
 * Runs the path from launch to logout once and prints every answer that reaches Lua and every new
 * toast. It asserts nothing, so it fails only if a call throws.
 */
package com.lorbenia.ybgs.w6kw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.platform.Platform6kw;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: Android launches AppActivity, then this does the Lua scripts' part (log in, pay one order,
 * log out) and prints each answer that reaches Lua and each toast that shows.
 * Run with: mvn -q test -Dtest=AppActivityExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityExample {
    /**
     * The number of toasts already printed; if a step shows two toasts, only the latest is
     * printed.
     */
    private int toastsSeen = 0;

    @Test
    public void start() {
        // The activity is not idled here, so whatever it posted runs during step("start").
        Robolectric.buildActivity(AppActivity.class).setup();
        step("start");

        Platform6kw.login(luaFunction("login"));
        step("login");

        // The stub SDK reports every payment as cancelled, so the pay answer printed here is a
        // failure.
        Platform6kw.pay(luaFunction("pay"), "order-1", 6, "60 coins", 60, "role-1", "Hero", 10, "1", "Server 1", "0");
        step("pay");

        Platform6kw.goubleLogout(luaFunction("logout"));
        // The answer goes to the function registered through goubleLogout.
        Platform6kw.logout("");
        step("logout");
    }

    private static int luaFunction(String name) {
        return Cocos2dxLuaJavaBridge.registerLuaFunction(answer -> System.out.println("  Lua " + name + " <- " + answer));
    }

    /** Lets the UI and GL events run, then prints the toast that showed, if any. */
    private void step(String name) {
        // The name is printed before idling, so Lua answers delivered during idle appear under it.
        System.out.println(name + ":");
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
