// Stand-in for the Cocos2d-x engine's Lua bridge. The Lua side (the game's scripts, here a test or the example)
// registers its functions: each gets an int handle, and a global function is registered by its name.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";
    private static final Map<Integer, Consumer<String>> functions = new HashMap<>();
    private static final Map<String, Consumer<String>> globals = new HashMap<>();
    private static int lastHandle = 0;

    public static int registerLuaFunction(Consumer<String> function) {
        functions.put(++lastHandle, function);
        return lastHandle;
    }

    public static void registerLuaGlobalFunction(String name, Consumer<String> function) {
        globals.put(name, function);
    }

    /**
     * In Cocos2d-x this method is native and returns an int; this stub returns nothing and only
     * logs an unknown handle.
     */
    public static void callLuaFunctionWithString(int handle, String value) {
        Consumer<String> function = functions.get(handle);
        if (function == null) {
            Log.e(TAG, "no Lua function for handle " + handle);
        } else {
            function.accept(value);
        }
    }

    public static void releaseLuaFunction(int handle) {
        functions.remove(handle);
    }

    public static void callLuaGlobalFunctionWithString(String name, String value) {
        Consumer<String> function = globals.get(name);
        if (function == null) {
            Log.e(TAG, "no Lua global function " + name);
        } else {
            function.accept(value);
        }
    }
}
