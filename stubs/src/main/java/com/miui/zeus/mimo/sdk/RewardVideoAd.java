// Stand-in for Xiaomi's ad SDK (an ad service, not served by any registry here). An ad loads for
// any ad unit id once MimoSdk is initialised; shown, it plays through at once and grants the reward.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface RewardVideoInteractionListener {
        void onAdFailed(String message);

        void onReward();
    }

    private boolean loaded;

    public void loadAd(String adUnitId, RewardVideoLoadListener listener) {
        if (!MimoSdk.isInitialized()) {
            listener.onAdLoadFailed(-1, "sdk not initialized");
        } else {
            loaded = true;
            listener.onAdLoadSuccess();
        }
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (!loaded) {
            listener.onAdFailed("ad not loaded");
            return;
        }
        loaded = false;
        listener.onReward();
    }
}
