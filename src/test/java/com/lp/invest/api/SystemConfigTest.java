/*
 * Robolectric tests that pin down how the SystemConfig singleton behaves. They cover restoring a
 * saved user at init, login and logout, and which settings are kept per user and which are shared
 * by all users. Each test logs in through the static login helper, and tearDown exits all
 * activities and clears SystemConfig, so every test starts logged out. MainModelTest reuses the
 * user and login helpers.
 */
package com.lp.invest.api;

import android.app.Application;
import android.content.Intent;

import com.lp.base.http.util.ActivityManager;
import com.lp.base.util.StringUtil;
import com.lp.invest.InvestApplication;
import com.lp.invest.entity.user.UserInfo;
import com.lp.invest.ui.activity.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SystemConfigTest {
    /**
     * The first test checks that this Robolectric application really is an InvestApplication.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the user from JSON, deriving the other fields from groupCommonId. For example,
     * user("G1", ...) gets orgCommonId "O-G1" and token "T-G1", which the header later shows as
     * "Bearer T-G1".
     */
    public static UserInfo user(String groupCommonId, String userType, String certificateType) {
        return StringUtil.toObjectByJson("{\"groupCommonId\":\"" + groupCommonId + "\",\"orgCommonId\":\"O-" + groupCommonId
                + "\",\"userType\":\"" + userType + "\",\"certificateType\":\"" + certificateType + "\",\"token\":\"T-" + groupCommonId + "\"}", UserInfo.class);
    }

    /**
     * Both calls are needed because tests read the stored user and the header separately. Calling
     * this again with another user is how the tests switch accounts without logging out.
     */
    public static void login(UserInfo info) {
        SystemConfig.getInstance().saveUserInfo(info);
        SystemConfig.getInstance().setHeader(info);
    }

    @After
    public void tearDown() {
        // Activities opened by a test, such as the welcome screen, are closed before the shared
        // singleton is cleared for the next test.
        ActivityManager.getInstance().appExit();
        SystemConfig.getInstance().clear();
    }

    @Test
    public void startRestoresSavedUserAndOpensWelcome() {
        assertTrue(app instanceof InvestApplication);
        SystemConfig.getInstance().saveUserInfo(user("G1", "1", "0"));
        // Drops the in-memory user while the saved copy stays, so init can only report a login by
        // reading the saved user back.
        SystemConfig.getInstance().setUserInfo(null);

        SystemConfig.getInstance().init(app);

        assertTrue(SystemConfig.getInstance().isLogin());
        assertEquals("G1", SystemConfig.getInstance().getHeader().getGroupCommonId());
        assertEquals("Bearer T-G1", SystemConfig.getInstance().getHeader().getAuthorization());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get().isFinishing());
    }

    @Test
    public void sessionLoginReadsUserAndLogoutWipesIt() {
        // This relies on tearDown having cleared the previous test's login.
        assertFalse(SystemConfig.getInstance().isLogin());
        login(user("G1", "0", "1"));
        assertTrue(SystemConfig.getInstance().isLogin());
        assertEquals("T-G1", SystemConfig.getInstance().getToken());
        assertEquals("O-G1", SystemConfig.getInstance().getHeader().getOrgCommonId());
        // userType "0" is expected to make the user an organisation, and certificateType "1" is
        // expected to mean not an ID-card user.
        assertTrue(SystemConfig.getInstance().isOrg());
        assertFalse(SystemConfig.getInstance().isPerson());
        assertFalse(SystemConfig.getInstance().isIDCardUser());
        // Changing the token must rewrite the header's authorization with the "Bearer " prefix.
        SystemConfig.getInstance().setToken("T2");
        assertEquals("Bearer T2", SystemConfig.getInstance().getHeader().getAuthorization());
        SystemConfig.getInstance().saveGesturePwd("123");
        SystemConfig.getInstance().saveFingerprintPwd(true);

        SystemConfig.getInstance().logout();
        assertFalse(SystemConfig.getInstance().isLogin());
        assertNull(SystemConfig.getInstance().getToken());
        assertNull(SystemConfig.getInstance().getUserInfo());
        login(user("G1", "0", "1"));
        // An unset gesture password reads as "", not null.
        assertEquals("", SystemConfig.getInstance().getGesturePwd());
        assertFalse(SystemConfig.getInstance().getFingerprintPwd());
    }

    @Test
    public void afterClearNextUserStillSavesSettings() {
        login(user("G1", "1", "0"));
        // clear must leave SystemConfig usable, so a new user can still save settings afterwards.
        SystemConfig.getInstance().clear();
        assertFalse(SystemConfig.getInstance().isLogin());

        login(user("G2", "1", "0"));
        SystemConfig.getInstance().saveGesturePwd("159");
        assertEquals("159", SystemConfig.getInstance().getGesturePwd());
        assertFalse(SystemConfig.getInstance().isNeedDoingGuideSettingGesturePwd());
    }

    @Test
    public void gesturePwdIsPerUserAndGuideAsksOncePerVersion() {
        login(user("G1", "1", "0"));
        // A fresh user is asked once. Marking the guide done stops it, but recording an older
        // version such as "0.9" makes it ask again.
        assertTrue(SystemConfig.getInstance().isNeedDoingGuideSettingGesturePwd());
        SystemConfig.getInstance().updateGuideSettingGesturePwdStatus(true);
        assertFalse(SystemConfig.getInstance().isNeedDoingGuideSettingGesturePwd());
        SystemConfig.getInstance().setGesturePwdLastAppVersion("0.9");
        assertTrue(SystemConfig.getInstance().isNeedDoingGuideSettingGesturePwd());

        SystemConfig.getInstance().saveGesturePwd("123");
        // Saving a password also ends the guide, and the password stays with G1 only.
        assertFalse(SystemConfig.getInstance().isNeedDoingGuideSettingGesturePwd());
        login(user("G2", "1", "0"));
        assertEquals("", SystemConfig.getInstance().getGesturePwd());
        login(user("G1", "1", "0"));
        assertEquals("123", SystemConfig.getInstance().getGesturePwd());
    }

    @Test
    public void fingerprintSettingIsPerUser() {
        login(user("G1", "1", "0"));
        SystemConfig.getInstance().saveFingerprintPwd(true);
        login(user("G2", "1", "0"));
        assertFalse(SystemConfig.getInstance().getFingerprintPwd());
        login(user("G1", "1", "0"));
        assertTrue(SystemConfig.getInstance().getFingerprintPwd());
    }

    @Test
    public void unlockCheckAfterTenMinutesOrMinusOne() {
        login(user("G1", "1", "0"));
        // With no time saved, no check is needed. At 9 minutes ago it is still not needed, but at
        // 10 minutes (600000 ms) or more it is, and -1 forces a check.
        assertFalse(SystemConfig.getInstance().isNeedCheckUnlockSpaceTime());
        SystemConfig.getInstance().saveUnlockSpaceTime(System.currentTimeMillis() - 9 * 60 * 1000);
        assertFalse(SystemConfig.getInstance().isNeedCheckUnlockSpaceTime());
        SystemConfig.getInstance().saveUnlockSpaceTime(System.currentTimeMillis() - 10 * 60 * 1000);
        assertTrue(SystemConfig.getInstance().isNeedCheckUnlockSpaceTime());
        SystemConfig.getInstance().saveUnlockSpaceTime(-1);
        assertTrue(SystemConfig.getInstance().isNeedCheckUnlockSpaceTime());
    }

    @Test
    public void displayAndHistoryArePerUser() {
        login(user("G1", "1", "0"));
        // Mapping is inverted: the default is "1", and saving true yields "0".
        assertEquals("1", SystemConfig.getInstance().getAssetsShowStatus());
        SystemConfig.getInstance().saveAssetsShowStatus(true);
        SystemConfig.getInstance().saveSearchLabel("基金");
        SystemConfig.getInstance().saveShowPrivacyServicePolicy(true);
        SystemConfig.getInstance().setLastAppVersion("1.0.0");
        assertEquals("0", SystemConfig.getInstance().getAssetsShowStatus());
        assertEquals("基金", SystemConfig.getInstance().getSearchLabel());

        login(user("G2", "1", "0"));
        // G2 gets defaults for the asset status and search label, but the privacy notice flag and
        // last app version carry over, so those two are shared by all users.
        assertEquals("1", SystemConfig.getInstance().getAssetsShowStatus());
        assertEquals("", SystemConfig.getInstance().getSearchLabel());
        assertTrue(SystemConfig.getInstance().isShowPrivacyServicePolicy());
        assertEquals("1.0.0", SystemConfig.getInstance().getLastAppVersion());
    }
}
