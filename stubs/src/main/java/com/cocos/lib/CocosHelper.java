// Stand-in for the Cocos engine's CocosHelper: the engine is not part of this project.
package com.cocos.lib;

public class CocosHelper {
    // There is no separate game thread here: the task runs on the caller's thread.
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
