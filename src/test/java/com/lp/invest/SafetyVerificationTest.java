/*
 * Robolectric tests of the verification that runs whenever an activity resumes. Each test starts
 * logged in with unlock time -1 and opens pages through open(), which brings an activity to the
 * resumed state and idles the main looper. It then checks what was started, shown or stored. The
 * cases cover a logged-out user, the welcome and guide pages, a recent background time,
 * fingerprint success and cancel, the gesture screen, having neither method set, and the
 * background timestamp. tearDown finishes the tracked activities and clears SystemConfig so state
 * does not carry into the next test.
 */
package com.lp.invest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.lp.base.http.util.ActivityManager;
import com.lp.base.view.base.BaseActivity;
import com.lp.base.view.base.BaseTag;
import com.lp.invest.api.SystemConfig;
import com.lp.invest.model.user.login.LoginPhoneView;
import com.lp.invest.ui.activity.verify.WelcomeVerificationGesturePwdActivity;
import com.lp.invest.ui.activity.welcome.GuideViewActivity;
import com.lp.invest.ui.activity.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import static com.lp.invest.api.SystemConfigTest.login;
import static com.lp.invest.api.SystemConfigTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafetyVerificationTest {
    /**
     * Records activities started through the application, which the tests read back with
     * getNextStartedActivity.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        login(user("G1", "1", "0"));
        // -1 is the stored time under which the tests below expect verification to run on the next
        // resume.
        SystemConfig.getInstance().saveUnlockSpaceTime(-1);
    }

    @After
    public void tearDown() {
        // ActivityManager's singleton outlives each test, so its activities are finished and its
        // list emptied here.
        ActivityManager.getInstance().appExit();
        SystemConfig.getInstance().clear();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling runs work posted to the main thread during the resume before any assertion looks
        // at the result.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static BaseActivity openPage() {
        // A null intent opens a page with no tag and therefore no view model.
        return open(BaseActivity.class, null);
    }

    @Test
    public void notLoggedInResetsTime() {
        SystemConfig.getInstance().logout();
        // Set after logout so that the page sees -1; the test expects 0 to be stored and nothing
        // to be launched.
        SystemConfig.getInstance().saveUnlockSpaceTime(-1);
        openPage();
        assertEquals(0, SystemConfig.getInstance().getUnlockSpaceTime());
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void withinTenMinutesOrOnWelcomeAndGuideNothingHappens() {
        SystemConfig.getInstance().saveGesturePwd("123");
        // With -1 and a gesture password set, resuming these two pages is expected to start
        // nothing.
        open(WelcomeActivity.class, null);
        open(GuideViewActivity.class, null);
        // A background time one minute in the past is expected to skip verification for an
        // ordinary page too.
        SystemConfig.getInstance().saveUnlockSpaceTime(System.currentTimeMillis() - 60 * 1000);
        openPage();
        assertNull(app.getNextStartedActivity());
        assertTrue(SystemConfig.getInstance().isLogin());
    }

    private ShadowFingerprintManager fingerprintOn() {
        SystemConfig.getInstance().saveFingerprintPwd(true);
        // Faking detected hardware and one enrolled finger lets the check in DialogHelper pass, so
        // the dialog is shown.
        ShadowFingerprintManager fingerprint = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprint.setIsHardwareDetected(true);
        fingerprint.setDefaultFingerprints(1);
        return fingerprint;
    }

    @Test
    public void fingerprintMatchResetsTime() {
        ShadowFingerprintManager fingerprint = fingerprintOn();
        openPage();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The shadow reports a match, whose callback dismisses the dialog; the test then expects
        // the stored time to be 0.
        fingerprint.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SystemConfig.getInstance().getUnlockSpaceTime());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fingerprintCancelExitsApp() {
        fingerprintOn();
        // A second activity opened before the page lets the test show that cancelling finishes
        // every tracked activity, not only the current page.
        Activity first = open(WelcomeActivity.class, null);
        Activity page = openPage();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The cancel button reports code -2, and after idling both activities are expected to be
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void gestureScreenOpensOnceAndChecksGesture() {
        SystemConfig.getInstance().saveGesturePwd("123");
        openPage();
        Intent intent = app.getNextStartedActivity();
        assertEquals(WelcomeVerificationGesturePwdActivity.class.getName(), intent.getComponent().getClassName());
        WelcomeVerificationGesturePwdActivity gesture = open(WelcomeVerificationGesturePwdActivity.class, intent);
        assertEquals("验证手势密码", gesture.getTitle().toString());
        // A second resume while the gesture screen is open is expected not to start another one.
        openPage();
        assertNull(app.getNextStartedActivity());

        ViewGroup grid = (ViewGroup) gesture.findViewById(android.R.id.content);
        grid = (ViewGroup) grid.getChildAt(0);
        assertEquals(9, grid.getChildCount());
        // Dots 1, 2, 4 give "124": three digits match the length of "123", so the entry is
        // compared, rejected and cleared.
        for (int dot : new int[]{1, 2, 4}) {
            grid.getChildAt(dot - 1).performClick();
        }
        assertFalse(gesture.isFinishing());
        assertEquals("手势密码错误，请重新绘制", ShadowToast.getTextOfLatestToast());
        // Dots 1, 2, 3 then match, which closes the screen and stores 0.
        for (int dot : new int[]{1, 2, 3}) {
            grid.getChildAt(dot - 1).performClick();
        }
        assertTrue(gesture.isFinishing());
        assertEquals(0, SystemConfig.getInstance().getUnlockSpaceTime());
    }

    @Test
    public void neitherClearsUserAndOpensLoginOnce() {
        // With neither gesture nor fingerprint set, opening a page is expected to log the user out
        // and request the phone login page.
        openPage();
        assertFalse(SystemConfig.getInstance().isLogin());
        Intent intent = app.getNextStartedActivity();
        BaseTag tag = (BaseTag) intent.getSerializableExtra(BaseActivity.KEY_BASE_TAG);
        assertEquals(LoginPhoneView.class.getName(), tag.getViewModel());

        login(user("G1", "1", "0"));
        SystemConfig.getInstance().saveUnlockSpaceTime(-1);
        // Opening the requested login page while logged in with -1 is expected to start nothing
        // further and keep the user logged in.
        BaseActivity loginPage = open(BaseActivity.class, intent);
        assertTrue(loginPage.getViewModel() instanceof LoginPhoneView);
        assertNull(app.getNextStartedActivity());
        assertTrue(SystemConfig.getInstance().isLogin());
    }

    @Test
    public void goingToBackgroundSavesTime() {
        SystemConfig.getInstance().saveUnlockSpaceTime(0);
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        long before = System.currentTimeMillis();
        // Stopping the only started activity brings the count to 0 while the user is logged in, so
        // the current time is saved.
        controller.pause().stop();
        assertTrue(SystemConfig.getInstance().getUnlockSpaceTime() >= before);
    }
}
