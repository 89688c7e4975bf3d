/*
 * Robolectric tests checking what each MainModel request sends, against a local HTTPS server from
 * the stub package. That server echoes back the path, the JSON body as params, and the lower-cased
 * request headers. Each reply reaches the anonymous DefaultViewModel, which files its data by tag,
 * and await pumps the main looper until the tag shows up. The server starts once per class, and
 * every test runs as user G1 logged in through SystemConfigTest's helpers, with a clear
 * afterwards.
 */
package com.lp.invest.model.main;

import android.os.Looper;

import com.lp.base.http.ApiConfiguration;
import com.lp.base.model.DefaultModel;
import com.lp.base.view.viewmodel.DefaultViewModel;
import com.lp.invest.api.SystemConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;
import java.util.Map;

import stub.InvestApiServer;

import static com.lp.invest.api.SystemConfigTest.login;
import static com.lp.invest.api.SystemConfigTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 替身服务器走 HTTPS，由 JDK 自带的 TLS 处理；Robolectric 的 Conscrypt 不支持它的全部曲线，故关闭 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainModelTest {
    /**
     * Keyed by request tag, which usually equals the path. The asset-detail request is the
     * exception: it is tagged as detail but sent to the asset overview path.
     */
    private final Map<String, Map> results = new HashMap<>();
    private final MainModel model = new MainModel(new DefaultViewModel() {
        @Override
        public void onRequestCallBackData(Object data, String tag) {
            // The cast expects the reply data to arrive as a Map, which the echo server's JSON
            // object produces.
            results.put(tag, (Map) data);
        }
    }, RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void startServer() throws Exception {
        // A second start call returns at once, so the server keeps running for the whole JVM.
        InvestApiServer.start();
    }

    @Before
    public void setUp() {
        // Logs in as G1, which gives groupcommonid G1, orgCommonId O-G1 and authorization "Bearer
        // T-G1" for the assertions below.
        login(user("G1", "1", "0"));
    }

    @After
    public void tearDown() {
        SystemConfig.getInstance().clear();
    }

    /** 等待某个标记的结果到达主线程，返回其 data */
    private Map await(String tag) throws InterruptedException {
        // Allows up to 500 rounds of about 10 ms. Idling runs replies already posted to the main
        // looper, and the sleep gives the network thread time to deliver more.
        for (int i = 0; i < 500 && !results.containsKey(tag); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with the tag's name rather than a later NullPointerException.
        assertNotNull("no reply for " + tag, results.get(tag));
        return results.get(tag);
    }

    private static Object param(Map data, String key) {
        // params is the request's JSON body as parsed by the server.
        return ((Map) data.get("params")).get(key);
    }

    private static Object header(Map data, String key) {
        // Keys must be lower case, because the server lower-cases header names.
        return ((Map) data.get("headers")).get(key);
    }

    @Test
    public void personalRecoveryPostsCodeAndIdentityWithHeader() throws Exception {
        model.personalCenterVerificationCodeCheckOfRetrievePassword("13800000000", "6666", "ID1");
        Map data = await(MainModel.path_person_personalCenter_verificationCodeCheckOfRetrievePassword);
        assertEquals(MainModel.path_person_personalCenter_verificationCodeCheckOfRetrievePassword, data.get("path"));
        assertEquals("6666", param(data, "verificationCode"));
        // The single code argument is expected under both verificationCode and smsCode, and
        // isLoggedIn is sent as the string "true".
        assertEquals("6666", param(data, "smsCode"));
        assertEquals("true", param(data, "isLoggedIn"));
        assertEquals("G1", header(data, "groupcommonid"));
        assertEquals("Bearer T-G1", header(data, "oldauthorization"));

        model.personalCenterIdentityCheckOfRetrievePassword("ID1", "13800000000");
        data = await(MainModel.path_person_personalCenter_identityCheckOfRetrievePassword);
        assertEquals("ID1", param(data, "certificateNo"));
        // The call passes no certificate type; the expected "0" matches the logged-in user's
        // certificateType.
        assertEquals("0", param(data, "certificateType"));
    }

    @Test
    public void orgRecoveryPostsCodeAndIdentity() throws Exception {
        model.orgPersonalCenterVerificationCodeCheckOfRetrievePassword("13800000000", "6666", "ID1");
        Map data = await(MainModel.path_pms_assetHome_orgPersonalCenter_verificationCodeCheckOfRetrievePassword);
        // The organisation id comes from the logged-in user, not from the arguments.
        assertEquals("O-G1", param(data, "orgCommonId"));
        assertEquals("6666", param(data, "smsCode"));

        model.orgPersonalCenterIdentityCheckOfRetrievePassword("ID2", "139", "ORG1", "9");
        data = await(MainModel.path_pms_assetHome_orgPersonalCenter_identityCheckOfRetrievePassword);
        assertEquals("ORG1", param(data, "orgCertificateNo"));
        assertEquals("9", param(data, "orgCertificateType"));
    }

    @Test
    public void loginPasswordCheckSetAndIsSet() throws Exception {
        model.personalCenterCheckOldPassword("old");
        assertEquals("old", param(await(MainModel.path_person_personalCenter_checkOldPassword), "oldLoginPassword"));
        model.personalCenterSettingLoginPassword("new", "0", "139", "2");
        Map data = await(MainModel.path_person_personalCenter_settingLoginPassword);
        assertEquals("new", param(data, "password"));
        assertEquals("0", param(data, "loginType"));
        model.personalCenterIsSetLoginPwd();
        // Even with no arguments, the request carries loginType "1".
        assertEquals("1", param(await(MainModel.path_person_personalCenter_isSetLoginPwd), "loginType"));
    }

    @Test
    public void homePagesAndTrendsLoggedInAndOut() throws Exception {
        model.personalCenterHomePage();
        assertEquals("2", param(await(MainModel.path_person_personalCenter_homePage), "companyId"));
        model.homepageDisplayData();
        assertEquals("G1", param(await(MainModel.path_home_homepageDisplayData), "customerCommonId"));
        model.pmsAssetHomePublicOfferingIncomeTrend("3");
        assertEquals("3", param(await(MainModel.path_pms_assetHome_publicOfferingIncomeTrend), "timeInterval"));

        results.clear();
        SystemConfig.getInstance().logout();
        model.personalCenterHomePage();
        model.pmsAssetHomePublicOfferingIncomeTrend("3");
        model.pmsAssetHomePrivateOfferingIncomeTrend("6");
        assertEquals("", param(await(MainModel.path_pms_assetHome_privateOfferingIncomeTrend), "groupCommonId"));
        assertEquals(1, results.size());
    }

    @Test
    public void assetsHoldingOverviewUnderDetailTagAndDistribution() throws Exception {
        model.pmsAssetHomeHoldingAssets();
        assertEquals("O-G1", param(await(MainModel.path_pms_assetHome_HoldingAssets), "orgCommonId"));
        model.pmsAssetHomeDetail();
        Map data = await(MainModel.path_pms_assetHome_detail);
        // The detail call is sent to the overview path, and without an argument it sends an empty
        // assetType.
        assertEquals(MainModel.path_pms_assetHome_assetOverview, data.get("path"));
        assertEquals("", param(data, "assetType"));
        // Without this clear, await would return the earlier detail reply at once.
        results.clear();
        model.pmsAssetHomeDetail("1");
        assertEquals("1", param(await(MainModel.path_pms_assetHome_detail), "assetType"));
        model.pmsAssetHomeCumulativeDistribution(null);
        // A null fund type is expected to be sent as "".
        assertEquals("", param(await(MainModel.path_pms_assetHome_cumulativeDistribution), "fundType"));
    }

    @Test
    public void failedRequestCallsNothing() throws Exception {
        // Points requests at port 1, where the echo server (port 9011) does not listen, so the
        // request fails.
        DefaultModel.setApiConfiguration(() -> new ApiConfiguration() {
            public String getBaseUrl() {
                return "https://invest-api.example:1";
            }

            public Object getHeader() {
                return SystemConfig.getInstance().getHeader();
            }
        });
        model.personalCenterIsSetLoginPwd();
        // Gives the failed request time to finish and runs anything it posted, so the assertion
        // sees any callback that the failure triggered.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(results.containsKey(MainModel.path_person_personalCenter_isSetLoginPwd));
        // SystemConfig is restored as the configuration supplier so later tests reach the echo
        // server again.
        DefaultModel.setApiConfiguration(SystemConfig::getInstance);
    }
}
