// Stand-in for the Cocos engine's JsbBridge, the bridge between the game's scripts and the app.
// The engine and the scripts are not part of this project: a run plays the script side through
// sendFromScript and setScriptCallback.
package com.cocos.lib;

public class JsbBridge {
    public interface ICallback {
        void onScript(String name, String payload);
    }

    private static ICallback callback;
    private static ICallback scriptCallback;

    // The app's handler for messages from the script.
    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    // The app sends a message to the script.
    public static void sendToScript(String name, String payload) {
        if (scriptCallback != null) {
            scriptCallback.onScript(name, payload);
        }
    }

    // Script side: receives what the app sends with sendToScript.
    public static void setScriptCallback(ICallback cb) {
        scriptCallback = cb;
    }

    // Script side: sends a message to the app's handler.
    public static void sendFromScript(String name, String payload) {
        if (callback != null) {
            callback.onScript(name, payload);
        }
    }
}
