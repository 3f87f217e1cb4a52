/*
 * Runs AppActivity under Robolectric and plays the game script's side through JsbBridge.
 * sendFromScript delivers a message to the activity's handler, and toScript records, in order,
 * every message the activity sends back. The Xiaomi SDK classes on this classpath answer at once,
 * so login, payment, exit and rewarded-video flows finish inside the call that starts them, and
 * each test reads the outcome right after. Static SDK state and the security manager are reset
 * around every test because both would otherwise carry over into the next test.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cocos.lib.JsbBridge;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Name and payload of each message sent to the script, oldest first. JUnit makes a new test
     * object for each test, so the list starts empty every time.
     */
    private final List<String[]> toScript = new ArrayList<>();
    /**
     * Restored in releaseExit so that the exit trap does not outlive its test.
     */
    private SecurityManager previousSecurityManager;

    @Before
    public void setUp() throws Exception {
        // The SDK stand-ins keep static state, which outlives a test in Robolectric's sandbox.
        setStatic(MiCommplatform.class, "instance", null);
        // Without this reset, consent given in an earlier test would leave the ad SDK initialised,
        // and showVideo would succeed in rewardedVideoBeforeConsentTellsScriptItFailed.
        setStatic(MimoSdk.class, "initialized", false);
        // Replaces any callback left by an earlier test, so this test's list receives only this
        // test's messages.
        JsbBridge.setScriptCallback((name, value) -> toScript.add(new String[]{name, value}));
    }

    // System.exit throws ExitTrapped instead of ending the test run.
    @Before
    @SuppressWarnings("removal")
    public void trapExit() {
        previousSecurityManager = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Thrown from inside System.exit, so the code after the exit call never runs and
                // assertExits can catch the exception.
                throw new ExitTrapped();
            }

            // Lets every other permission check pass, so only exiting is refused. The checks made
            // by Robolectric and by releaseExit go through.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
    }

    @After
    @SuppressWarnings("removal")
    public void releaseExit() {
        System.setSecurityManager(previousSecurityManager);
    }

    @Test
    public void launchRunsThroughLifecycleAndRegistersScriptHandler() {
        // setup runs create, start, postCreate, resume and visible, so the consent dialog shown at
        // launch is already up.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // No login account is set, so this login fails. The log entry still shows that the script
        // handler was registered during launch.
        JsbBridge.sendFromScript("LoginGame", "");
        assertTrue(ShadowLog.getLogsForTag("AppActivity").stream()
                .anyMatch(log -> log.msg.equals("onScript: 小米平台登录按钮点击")));

        Bundle state = new Bundle();
        // Drives the remaining lifecycle callbacks, including saving and restoring state, only to
        // check that none of them throws; nothing is asserted afterwards.
        controller.configurationChange(new Configuration())
                .saveInstanceState(state).pause().stop().destroy();
        Robolectric.buildActivity(AppActivity.class).create(state).start()
                .restoreInstanceState(state).resume().pause().stop().restart().destroy();
    }

    @Test
    public void agreeingStoresConsentStartsAdsAndIsNotAskedAgain() throws Exception {
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重要提示", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        // The positive button is the agree choice. The test expects it to close the dialog, report
        // the user's consent to MiCommplatform and store the consent flag in shared preferences.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
        assertTrue(consentStored());

        // A later launch: no dialog, and onUserAgreed and initAD run at once.
        setUp();
        launch();
        // The latest dialog is still the one from the first launch, so this launch showed none.
        // setUp clears the SDK statics but not shared preferences, so the stored consent is found.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
        // showVideo can only succeed if initAD ran on this launch, because setUp had cleared
        // MimoSdk's initialised flag.
        JsbBridge.sendFromScript("showVideo", "");
        assertEquals("1", lastToScript("RewardVideoCallback"));
    }

    @Test
    public void refusingEndsProcessAndStoresNothing() {
        launch();
        // The negative button is the refuse choice, and the test expects it to end the process
        // through System.exit.
        assertExits(() -> click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE));
        assertFalse(consentStored());
        assertFalse(MiCommplatform.getInstance().isUserAgreed());

        // A refusal is not stored, so the next launch asks again with a new dialog.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        launch();
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loginSendsAccountToScript() throws Exception {
        launch();
        // Sets the account that miLogin hands back; with an account set, the login reports
        // success.
        MiCommplatform.getInstance().setLoginAccount(new MiAccountInfo("uid7", "session7", "Nick"));
        JsbBridge.sendFromScript("LoginGame", "");

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The payload is JSON text. platformId is expected as the string "4", password holds the
        // session id, loginName holds the uid and userName holds the nickname.
        JSONObject login = new JSONObject(lastToScript("loginsuccess"));
        assertEquals("xiaomi", login.getString("platform"));
        assertEquals("4", login.getString("platformId"));
        assertEquals("session7", login.getString("password"));
        assertEquals("uid7", login.getString("loginName"));
        assertEquals("Nick", login.getString("userName"));
    }

    @Test
    public void failedLoginToastsAndTellsScriptNothing() {
        launch();
        JsbBridge.sendFromScript("LoginGame", "");
        // With no account set, miLogin reports failure (code -102 in this class). The activity
        // only shows a toast and sends nothing to the script.
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        assertTrue(toScript.isEmpty());
    }

    @Test
    public void paymentHandsOrderToSdk() throws Exception {
        launch();
        JsbBridge.sendFromScript("WechatPay", order("6"));

        // miUniPay records the order before answering "not paid", so its fields can be read back
        // even though nothing is paid.
        MiBuyInfo order = MiCommplatform.getInstance().getLastOrder();
        assertEquals("A1", order.getCpOrderId());
        assertEquals("g1", order.getProductCode());
        // count and amount arrive as the JSON strings "2" and "6" and are expected to come out as
        // ints.
        assertEquals(2, order.getCount());
        assertEquals(6, order.getAmount());
        assertEquals("u1", order.getCpUserInfo());
    }

    @Test
    public void orderWithFractionalAmountPaysNothing() throws Exception {
        launch();
        // The test expects the amount "6.5" to be rejected while the parameters are parsed. The
        // activity logs the error and never reaches miUniPay, so lastOrder stays null.
        JsbBridge.sendFromScript("WechatPay", order("6.5"));
        assertNull(MiCommplatform.getInstance().getLastOrder());
        assertTrue(ShadowLog.getLogsForTag("AppActivity").stream()
                .anyMatch(log -> log.msg.startsWith("goToPay: 解析支付参数出错")));
    }

    @Test
    public void exitEndsProcessOnlyWhenPanelConfirms() {
        launch();
        // Code 0 from the exit panel must not end the process, so this call has to return
        // normally.
        MiCommplatform.getInstance().setExitCode(0);
        JsbBridge.sendFromScript("ExitGame", "");

        // 10001 is the code MiCommplatform here holds as EXIT_CONFIRMED, and the test expects the
        // activity to exit on it.
        MiCommplatform.getInstance().setExitCode(10001);
        assertExits(() -> JsbBridge.sendFromScript("ExitGame", ""));
    }

    @Test
    public void secondBackPressOpensExitPanel() {
        AppActivity activity = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press, sent as a down and up pair, is expected to show only a toast and
        // not finish the activity.
        activity.dispatchKeyEvent(back);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second press right after, sent straight to onKeyDown, is expected to open the exit
        // panel. The panel's default answer 10001 confirms, so the process exits.
        assertExits(() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void rewardedVideoAfterConsentRewardsScript() {
        launch();
        // Agreeing runs initAD, so the ad SDK is initialised. The ad then loads, plays through and
        // grants the reward at once, and the script receives "1".
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        JsbBridge.sendFromScript("showVideo", "");
        assertEquals("1", lastToScript("RewardVideoCallback"));
    }

    @Test
    public void rewardedVideoBeforeConsentTellsScriptItFailed() {
        launch();
        // Without consent initAD never ran, so loadAd fails with "not initialised" and VideoMgr
        // sends "0".
        JsbBridge.sendFromScript("showVideo", "");
        assertEquals("0", lastToScript("RewardVideoCallback"));
    }

    private AppActivity launch() {
        // Each call builds and sets up a new activity; earlier activities are left as they are.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void click(AlertDialog dialog, int button) {
        // Idling the main looper runs any work the click posted, so its effects are visible when
        // click returns.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean consentStored() {
        // Reads the flag the activity is expected to write when the user agrees; a missing key
        // counts as not stored.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE)
                .getBoolean("userAgreementResult", false);
    }

    private static String order(String amount) throws Exception {
        // Builds the WechatPay payload: the order fields go into one JSON object, and that
        // object's text is stored as the string field params, so the activity has to parse twice.
        // For "6" the result is {"params":"{\"orderId\":\"A1\",...,\"amount\":\"6\",...}"}.
        JSONObject params = new JSONObject().put("orderId", "A1").put("xmGoodsId", "g1")
                .put("count", "2").put("amount", amount).put("attach", "u1");
        return new JSONObject().put("params", params.toString()).toString();
    }

    private String lastToScript(String name) {
        // Keeps overwriting the value while scanning, so it ends with the payload of the newest
        // message with this name. The test fails if no such message exists.
        String value = null;
        for (String[] message : toScript) {
            if (message[0].equals(name)) {
                value = message[1];
            }
        }
        assertTrue("the script got no " + name, value != null);
        return value;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // The fields are private, hence the reflection; the target is null because the fields are
        // static.
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Extends SecurityException, so it is unchecked and passes through code that does not catch
     * it, possibly wrapped by a caller on the way out.
     */
    private static class ExitTrapped extends SecurityException {
    }

    /**
     * Passes only when ExitTrapped is the thrown exception or appears in its cause chain. Any
     * other exception is rethrown, and an action that returns normally fails the test.
     */
    private static void assertExits(Runnable action) {
        try {
            action.run();
            fail("the process did not end");
        } catch (RuntimeException e) {
            // Walks the causes until it finds ExitTrapped. Reaching null means the exit was not
            // the reason, so the original exception is rethrown.
            for (Throwable cause = e; !(cause instanceof ExitTrapped); cause = cause.getCause()) {
                if (cause == null) {
                    throw e;
                }
            }
        }
    }
}
