// Stand-in for Xiaomi's ad SDK (an ad service, not served by any registry here). It reaches no
// server; it only remembers that it was initialised.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    static boolean isInitialized() {
        return initialized;
    }
}
