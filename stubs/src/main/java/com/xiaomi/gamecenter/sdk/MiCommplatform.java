// Stand-in for Xiaomi's game SDK (sign-in and billing service, not served by any registry here).
// It reaches no server. Its panels answer at once: login signs in the account that whoever runs
// the app has set, payment never pays, and the exit panel answers the code that it holds.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    private static final int LOGIN_SUCCESS = 0;
    private static final int LOGIN_FAILED = -102;
    private static final int PAY_NOT_PAID = -18004;
    private static final int EXIT_CONFIRMED = 10001;

    private static MiCommplatform instance;

    private boolean userAgreed;
    private MiAccountInfo account;
    private MiBuyInfo lastOrder;
    private int exitCode = EXIT_CONFIRMED;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }

    // The account that the login panel signs in, as the player would; null while nobody signs in.
    public void setLoginAccount(MiAccountInfo account) {
        this.account = account;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (account == null) {
            listener.finishLoginProcess(LOGIN_FAILED, null);
        } else {
            listener.finishLoginProcess(LOGIN_SUCCESS, account);
        }
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastOrder = buyInfo;
        listener.finishPayProcess(PAY_NOT_PAID);
    }

    // The order that the game last asked for, or null.
    public MiBuyInfo getLastOrder() {
        return lastOrder;
    }

    // What the exit panel answers: 10001 when the player confirms.
    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
