/*
 * Shows a rewarded video ad through the Mimo ad SDK and reports the outcome to the game script
 * through AppActivity.rewardCallback. One shared instance holds the activity, so init must run
 * before initAD or loadAd, since both hand that activity to the SDK. Each loadAd call loads a new
 * ad and shows it as soon as it loads. It sends "1" when the ad grants the reward and "0" when
 * loading or playing fails.
 */
package com.cocos.game.xiaomi;

import android.app.Activity;
import android.util.Log;

import com.cocos.game.AppActivity;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

//小米激励视频广告
public class VideoMgr {
    private static VideoMgr Instance;
    public String TAG = "VideoMgr";

    //激励视频广告位id
    private static final String REWARD_VIDEO_AD_ID = "reward_video_ad_id";

    /**
     * Set by init and read by initAD and showAd; it stays null until init runs.
     */
    private Activity activity;
    private RewardVideoAd rewardVideoAd;

    public static VideoMgr getInstance() {
        if (Instance == null) {
            Instance = new VideoMgr();
        }
        return Instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    //初始化广告sdk（用户同意隐私协议后调用）
    public void initAD() {
        MimoSdk.init(activity);
    }

    //加载并播放激励视频，结果通过 AppActivity.rewardCallback 返回脚本："1" 发放奖励，"0" 失败
    public void loadAd() {
        // Each call starts a new load and replaces the ad held from the previous call.
        rewardVideoAd = new RewardVideoAd();
        rewardVideoAd.loadAd(REWARD_VIDEO_AD_ID, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                // The ad is shown right after it loads, with no wait for the player. The result
                // reaches the script only through the two callbacks below.
                rewardVideoAd.showAd(activity, new RewardVideoAd.RewardVideoInteractionListener() {
                    @Override
                    public void onAdFailed(String message) {
                        Log.e(TAG, "onAdFailed: 激励视频播放失败 " + message);
                        // A playback failure and a load failure both send "0", so the script
                        // cannot tell them apart; only the log shows which one happened.
                        AppActivity.Instance.rewardCallback("0");
                    }

                    @Override
                    public void onReward() {
                        Log.e(TAG, "onReward: 激励视频发放奖励");
                        // Only onReward sends "1". Nothing in this listener sends a result when
                        // the ad ends without a reward.
                        AppActivity.Instance.rewardCallback("1");
                    }
                });
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                Log.e(TAG, "onAdLoadFailed: 激励视频加载失败 " + errorCode + " " + errorMsg);
                AppActivity.Instance.rewardCallback("0");
            }
        });
    }
}
