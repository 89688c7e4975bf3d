/*
 * Process-wide singleton that holds the current user, the request Header and account settings
 * stored through SpUtil. init(context) must run first, because every SpUtil call uses the stored
 * context; it then loads the cached user JSON and copies its token and ids into the header. Most
 * preference keys end with the user's groupCommonId, so gesture, fingerprint, unlock time, asset
 * visibility and search data are kept per account. saveUnlockSpaceTime records a timestamp, and
 * safetyVerification compares it with the configured interval. From that it chooses fingerprint,
 * gesture or a fresh login when an activity resumes. logout and clear wipe this state.
 */
package com.lp.invest.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lp.base.http.ApiConfiguration;
import com.lp.base.http.util.ActivityManager;
import com.lp.base.util.AndroidUtil;
import com.lp.base.util.LogUtil;
import com.lp.base.util.StringUtil;
import com.lp.base.view.base.BaseActivity;
import com.lp.base.view.viewmodel.BaseViewModel;
import com.lp.invest.callback.DialogCallBack;
import com.lp.invest.entity.user.UserInfo;
import com.lp.invest.model.user.gesture.VerificationGesturePwdView;
import com.lp.invest.model.user.login.LoginPhoneView;
import com.lp.invest.model.user.login.LoginPwdView;
import com.lp.invest.ui.activity.verify.WelcomeVerificationGesturePwdActivity;
import com.lp.invest.ui.activity.welcome.GuideViewActivity;
import com.lp.invest.ui.activity.welcome.WelcomeActivity;
import com.lp.invest.ui.view.window.dialog.DialogHelper;
import com.lp.invest.util.JumpingPageManager;
import com.lp.invest.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemConfig implements ApiConfiguration {
    public static final String KEY_SEARCH_LABEL = "KEY_SEARCH_LABEL2";
    /**
     * Created lazily by getInstance. clear sets it back to null so that the next call builds a
     * fresh instance.
     */
    private static SystemConfig apiConfiguration;
    private String userType = "";
    private Header header = new Header();
    private UserInfo userInfo;
    private List<UserInfo> userInfoList = new ArrayList<>();
    private boolean isHadOpenLoginPage = false;//是否成功弹出登录页面
    private boolean isPushToPersonalCenter;//是否推送到个人中心
    /**
     * 10 * 60 * 1000 = 600000 ms. isNeedCheckUnlockSpaceTime compares this with the time elapsed
     * since the saved timestamp.
     */
    private long unlockSpaceTime = 10 * 60 * 1000;//间隔时间10分钟之内不需要弹出验证
    private boolean isEnableResume = true;
    private boolean isRestartApp;
    private String customerServicePhone;


    public boolean isEnableResume() {
        return isEnableResume;
    }

    public void setEnableResume(boolean enableResume) {
        isEnableResume = enableResume;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    /**
     * Order matters here. The context must be stored before getUserInfo reads preferences, and
     * setHeader relies on the user that getUserInfo loads.
     */
    public void init(Context context) {
        this.context=context;
        LogUtil.i("App当前 版本信息 ：上一版本 = " + getLastAppVersion() + " 当前版本 = " + AndroidUtil.getAppVersionName(context));
        getUserInfo();
        setHeader();
    }

    public static SystemConfig getInstance() {
        if (apiConfiguration == null) {
            apiConfiguration = new SystemConfig();
        }
        return apiConfiguration;
    }

    public String getBaseUrl() {
        return "https://invest-api.example:9011";
    }

    /**
     * Shared by every SpUtil call in this class. It stays null until init or setContext runs.
     */
    private Context context;

    /**
     * Returns this so calls can be chained, as clear does on the newly created instance.
     */
    public SystemConfig setContext(Context context) {
        this.context = context;
        return this;
    }


    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }


    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        // Also copies the type onto userInfo, creating an empty one if needed, so that isOrg and
        // isPerson see the new value.
        this.userType = userType;
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setUserType(userType);
    }

    public boolean isHadOpenLoginPage() {
        return isHadOpenLoginPage;
    }

    public void setHadOpenLoginPage(boolean hadOpenLoginPage) {
        isHadOpenLoginPage = hadOpenLoginPage;
    }

    /**
     * 是否为企业用户
     *
     * @return 是否为企业用户
     */
    public boolean isOrg() {
        // Type "0" marks an organization user. getUserData guarantees an object to read from.
        return isOrg(getUserData().getUserType());
    }

    public boolean isOrg(String userType) {
        // Compares the result of StringUtil.checkString with "0". For example, "0" gives true,
        // while "1" gives false.
        return StringUtil.checkString(userType).equals("0");
    }

    /**
     * 是否为个人用户
     *
     * @return 是否为个人用户
     */
    public boolean isPerson() {
        return isPerson(getUserData().getUserType());
    }

    public boolean isPerson(String userType) {
        return StringUtil.checkString(userType).equals("1");
    }


    /**
     * 是否为证件号用户
     *
     * @return 是否为证件号用户
     */
    public boolean isIDCardUser() {
        return isIDCardUser(getUserData().getCertificateType());
    }

    public boolean isIDCardUser(String certificateType) {
        // Certificate type "0" marks an ID-card user. Both the input and the result are logged.
        boolean isIDCardUser = StringUtil.isEqualsObject(certificateType, "0");
        LogUtil.i("isIDCardUser certificateType = " + certificateType);
        LogUtil.i("isIDCardUser equalsObject = " + isIDCardUser);
        return isIDCardUser;
    }


    /**
     * 设置Token
     *
     * @param token 用户登录票据
     */
    public void setToken(String token) {
        // Writes the token to two places. The header gets it as tokenApp plus a "Bearer "
        // authorization, and userInfo keeps it for getToken. Each object is created first if it is
        // missing.
        if (header == null) {
            header = new Header();
        }
        header.setTokenApp(token);

        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setToken(token);
    }

    /**
     * 是否登录
     *
     * @return 检查是否登录
     */
    public boolean isLogin() {
        // Being logged in is judged only by both objects existing and userInfo having a non-empty
        // groupCommonId. The token itself is not checked.
        if (userInfo == null) {
            return false;
        }
        if (header == null) {
            return false;
        }
        if (userInfo != null) {
            return !StringUtil.isEmpty(userInfo.getGroupCommonId());
        } else {
            return userInfo.isLogin();
        }
    }

    /**
     * 获取用户列表
     *
     * @return 用户列表
     */
    public List<UserInfo> getUserInfoList() {
        LogUtil.i("userInfoList = " + userInfoList);
        // A null list, as left by logout, is returned as a new empty list that is not stored back
        // into the field.
        return userInfoList == null ? new ArrayList<>() : userInfoList;
    }

    /**
     * 设置用户列表
     *
     * @param userInfoList 用户列表
     */
    public void setUserInfoList(List<UserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    /**
     * 获取用户登录票据
     *
     * @return 用户登录票据
     */
    public String getToken() {
        // Returns null when no user has been loaded or saved.
        return userInfo == null ? null : userInfo.getToken();
    }

    /**
     * get isPushToPersonalCenter
     *
     * @return whether push personal center
     */
    public boolean isPushToPersonalCenter() {
        return isPushToPersonalCenter;
    }

    /**
     * set pushToPersonalCenter
     *
     * @param pushToPersonalCenter whether push personal center
     */
    public void setPushToPersonalCenter(boolean pushToPersonalCenter) {
        isPushToPersonalCenter = pushToPersonalCenter;
    }

    /**
     * 获取用户信息，如果用户已经登录就直接返回，如果未登录则尝试去读本地存储的用户信息
     *
     * @return 用户信息
     */
    public UserInfo getUserInfo() {
        // A cached user is reused only while it reports being logged in. Otherwise the field is
        // replaced by whatever StringUtil.toObjectByJson makes of the stored string.
        if (userInfo != null && userInfo.isLogin()) {
            return userInfo;
        }
        String spKey = "SP_USER_INFOR-2";
        LogUtil.i("当前索取系统缓存的用户信息 SP_USER_INFO = " + spKey);
        String userInfoStr = SpUtil.getInstance(context).getString(spKey, "");
        userInfo = StringUtil.toObjectByJson(userInfoStr, UserInfo.class);
        LogUtil.i("当前索取系统缓存的用户信息 userInfo = " + userInfo);
        return userInfo;
    }

    /**
     * Never returns null. Before login it creates an empty UserInfo, so the per-user keys are then
     * built from that empty user's id.
     */
    public UserInfo getUserData() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 保存到SharedPreferences
     *
     * @param data 用户信息
     */
    public void saveUserInfo(UserInfo data) {
        // Updates memory and storage together. logout passes null, which replaces both the field
        // and the stored JSON.
        userInfo = data;
        SpUtil.getInstance(context).save("SP_USER_INFOR-2", StringUtil.toJson(data));
    }

    public void clearUserInfo() {
        // Blanks only the stored JSON. The in-memory userInfo and the header keep their values.
        SpUtil.getInstance(context).save("SP_USER_INFOR-2", "");
    }

    /**
     * 设置请求头信息
     *
     * @return 配置
     */
    public SystemConfig setHeader() {
        // May read the user from storage. It returns null instead of this when no user is found,
        // so callers chaining on the result must check for null.
        UserInfo userInfo = getUserInfo();
        if (header == null) {
            header = new Header();
        }
        if (userInfo == null) {
            return null;
        }
        // setToken runs on the field that getUserInfo has just assigned, so the token in the
        // header and the user always match.
        setToken(userInfo.getToken());

        setUserInfo(userInfo);

        // The IP and MAC address are set only on this path. setHeader(UserInfo) leaves them as
        // they were.
        header.setIp(AndroidUtil.getLocalIpAddress(context));

        header.setMacAddress(AndroidUtil.getMacAddress());
        // Both userId and groupCommonId come from the user's groupCommonId.
        header.setUserId(StringUtil.checkString(userInfo.getGroupCommonId()));
        header.setGroupCommonId(StringUtil.checkString(userInfo.getGroupCommonId()));
        header.setOrgCommonId(StringUtil.checkString(userInfo.getOrgCommonId()));
        header.setUserType(StringUtil.checkString(userInfo.getUserType()));
        header.setOrgCommonIdHzlp(StringUtil.checkString(userInfo.getOrgCommonIdHzlp()));
        header.setOrgCommonIdShlx(StringUtil.checkString(userInfo.getOrgCommonIdShlx()));
        LogUtil.i(" 索取系统缓存信息 userInfo = " + userInfo);
        return this;
    }

    /**
     * Applies the given user to memory and the header without reading or writing storage. A null
     * argument becomes an empty UserInfo, so the header gets ids passed through checkString.
     */
    public SystemConfig setHeader(UserInfo info) {
        if (header == null) {
            header = new Header();
        }
        if (info == null) {
            info = new UserInfo();
        }
        setUserInfo(info);
        setToken(info.getToken());
        header.setUserId(StringUtil.checkString(info.getGroupCommonId()));

        header.setGroupCommonId(StringUtil.checkString(info.getGroupCommonId()));
        header.setOrgCommonId(StringUtil.checkString(info.getOrgCommonId()));
        header.setUserType(StringUtil.checkString(info.getUserType()));
        header.setOrgCommonIdHzlp(StringUtil.checkString(info.getOrgCommonIdHzlp()));
        header.setOrgCommonIdShlx(StringUtil.checkString(info.getOrgCommonIdShlx()));
        return this;
    }

    /**
     * 保存手势密码
     *
     * @param pwd 手势密码
     */
    public void saveGesturePwd(String pwd) {
        if (header == null) {
            header = new Header();
        }
        // Only a non-empty password marks the gesture guide as done. The empty string passed by
        // logout leaves that flag as it is.
        if (!StringUtil.isEmpty(pwd)) {
            updateGuideSettingGesturePwdStatus(true);
        }
        // The id is appended as is, without checkString. getGesturePwd builds the same key, so the
        // two must stay identical for a saved password to be found.
        SpUtil.getInstance(context).save("SETTING_TYPE_GESTURE2" + getUserData().getGroupCommonId(), pwd);
    }

    /**
     * 检查是否需要做一次引导用户设置手势密码工作
     *
     * @return 检查是否需要做一次引导用户设置手势密码工作
     */
    public boolean isNeedDoingGuideSettingGesturePwd() {
        // A stored gesture means no guide is needed and marks it as shown. A logged-in user
        // without one is guided if never guided before, or again after an app update. For example,
        // guided on 1.2.0 and now running 1.3.0 gives true.
        boolean pwd = !StringUtil.isEmpty(getInstance().getGesturePwd());
        if (pwd) {
            updateGuideSettingGesturePwdStatus(true);
        }
        if (getInstance().isLogin() && !pwd) {
            boolean guideSetting = isGuideSettingGesturePwd();
            String gesturePwdLastAppVersion = getGesturePwdLastAppVersion();
            String appVersionName = AndroidUtil.getAppVersionName(context);
            LogUtil.i("手势密码 是否引导过用户做手势密码 guideSetting = " + guideSetting);
            LogUtil.i("手势密码 引导用户做手势密码的上一版本号 LastAppVersion = " + gesturePwdLastAppVersion);
            LogUtil.i("手势密码 引导用户做手势密码的当前版本号 appVersionName = " + appVersionName);
            if (!guideSetting) {
                return true;
            } else {
                return !StringUtil.isEqualsObject(gesturePwdLastAppVersion, appVersionName);
            }
        }
        return false;

    }

    /**
     * 检查是否给用户展示过做一次手势密码
     *
     * @return 检查是否需要做一次引导用户设置过手势密码
     */
    public boolean isGuideSettingGesturePwd() {
        // Reads a per-user key. The stored value is the base key string itself, used as a "shown"
        // marker.
        final String KEY_FINGERPRINT_PASSWORD_TIPS = getSPKeyHaveGroupID("KEY_FINGERPRINT_PASSWORD_TIPS2");
        String guideSetting = SpUtil.getInstance(context).getString(KEY_FINGERPRINT_PASSWORD_TIPS, "");
        if (StringUtil.isEmpty(guideSetting)) {
            return false;
        }
        return StringUtil.isEqualsObject(guideSetting, "KEY_FINGERPRINT_PASSWORD_TIPS2");
    }

    /**
     * 更新是否需要做手势密码引导状态
     *
     * @param isNeedDoingGuideSettingGesturePwd 是否需要做手势密码引导
     */
    public void updateGuideSettingGesturePwdStatus(boolean isNeedDoingGuideSettingGesturePwd) {
        final String KEY_FINGERPRINT_PASSWORD_TIPS = getSPKeyHaveGroupID("KEY_FINGERPRINT_PASSWORD_TIPS2");
        if (isNeedDoingGuideSettingGesturePwd) {
            SpUtil.getInstance(context).save(KEY_FINGERPRINT_PASSWORD_TIPS, "KEY_FINGERPRINT_PASSWORD_TIPS2");
            // Also records the current app version, which isNeedDoingGuideSettingGesturePwd
            // compares against.
            setGesturePwdLastAppVersion(AndroidUtil.getAppVersionName(context));
        } else {
            // Clears only the marker. The recorded gesture guide version is kept.
            SpUtil.getInstance(context).save(KEY_FINGERPRINT_PASSWORD_TIPS, "");
        }
    }

    public void setLastAppVersion(String appVersion) {
        SpUtil.getInstance(context).save("KEY_SYSTEM_LAST_APP_VERSION2", StringUtil.checkString(appVersion));
    }

    public String getLastAppVersion() {
        // This key is global rather than per user, and init logs it.
        return SpUtil.getInstance(context).getString("KEY_SYSTEM_LAST_APP_VERSION2", "");
    }

    public void setGesturePwdLastAppVersion(String appVersion) {
        SpUtil.getInstance(context).save("KEY_GESTURE_PWD_LAST_APP_VERSION2", StringUtil.checkString(appVersion));
    }

    public String getGesturePwdLastAppVersion() {
        // This version key is global, while the guide marker it pairs with is per user.
        return SpUtil.getInstance(context).getString("KEY_GESTURE_PWD_LAST_APP_VERSION2", "");
    }

    /**
     * 获取手势密码
     *
     * @return 手势密码
     */
    public String getGesturePwd() {
        if (header == null) {
            header = new Header();
        }
        return SpUtil.getInstance(context).getString("SETTING_TYPE_GESTURE2" + getUserData().getGroupCommonId(), "");
    }

    /**
     * 保存指纹设置
     */
    public void saveFingerprintPwd(boolean status) {
        if (header == null) {
            header = new Header();
        }
        SpUtil.getInstance(context).save("KEY_FINGERPRINT_PASSWORD2" + StringUtil.checkString(getUserData().getGroupCommonId()), status);
    }

    /**
     * 查看指纹是否设置过, true - 设置过
     *
     * @return 指纹是否设置过
     */
    public boolean getFingerprintPwd() {
        if (header == null) {
            header = new Header();
        }
        return SpUtil.getInstance(context).getBoolean("KEY_FINGERPRINT_PASSWORD2" + StringUtil.checkString(getUserData().getGroupCommonId()), false);
    }

    public String getSPKeyHaveGroupID(String spAssetsTag) {
        // Appends the current user's id to the tag. For example, "KEY_FINGERPRINT_PASSWORD_TIPS2"
        // with id "123" gives "KEY_FINGERPRINT_PASSWORD_TIPS2123".
        return spAssetsTag + StringUtil.checkString(getUserData().getGroupCommonId());
    }

    /**
     * 保存解锁时间
     * unlockSpaceTime - 时间
     */
    public void saveUnlockSpaceTime(long unlockSpaceTime) {
        LogUtil.i("saveUnlockSpaceTime unlockSpaceTime = " + unlockSpaceTime);
        // Stores a millisecond timestamp. A value of 0 turns the re-verification check off, and -1
        // forces it on.
        SpUtil.getInstance(context).save("KEY_UNLOCK_SPACE_TIME2" + StringUtil.checkString(getUserData().getGroupCommonId()), unlockSpaceTime);
    }

    /**
     * 查询上次解锁解锁时间
     */
    public long getUnlockSpaceTime() {
        return SpUtil.getInstance(context).getLong("KEY_UNLOCK_SPACE_TIME2" + StringUtil.checkString(getUserData().getGroupCommonId()), 0);
    }

    /**
     * 保存资产展示状态
     * false - 隐藏
     */
    public void saveAssetsShowStatus(boolean isShow) {
        String userKey = "KEY_ASSETS_SHOW_STATUS22" + StringUtil.checkString(getUserData().getGroupCommonId());
        // Inverted encoding: true is stored as "0" and false as "1". The getter defaults to "1",
        // so an account with nothing saved reads as hidden.
        SpUtil.getInstance(context).save(userKey, isShow ? "0" : "1");
    }

    /**
     * 查询是否为隐藏资产状态
     */
    public String getAssetsShowStatus() {
        String userKey = "KEY_ASSETS_SHOW_STATUS22" + StringUtil.checkString(getUserData().getGroupCommonId());
        return SpUtil.getInstance(context).getString(userKey, "1");
    }

    /**
     * 是否需要检查解锁时间
     */
    public boolean isNeedCheckUnlockSpaceTime() {
        long unlockSpaceTime = getUnlockSpaceTime();
        LogUtil.i("isNeedCheckUnlockSpaceTime unlockSpaceTime = " + unlockSpaceTime);

        // 0 means no timestamp, as after logout or a successful fingerprint check, so no
        // verification is required.
        if (getUnlockSpaceTime() == 0) {
            return false;
        }
        // For example, a value saved at 1,000,000 checked at 1,700,000 gives 700,000, which is at
        // least 600,000, so verification is needed.
        long time = System.currentTimeMillis() - getUnlockSpaceTime();
        LogUtil.i("isNeedCheckUnlockSpaceTime time = " + time + " unlockSpaceTime = " + this.unlockSpaceTime);
        if (time >= this.unlockSpaceTime || unlockSpaceTime == -1) {
            LogUtil.i("saveUnlockSpaceTime unlockSpaceTime = " + getUnlockSpaceTime());
            LogUtil.i("saveUnlockSpaceTime 满足验证 指纹、手势、重新登陆= " + (System.currentTimeMillis() - getUnlockSpaceTime()));
            return true;
        }
        return false;
    }

    /**
     * 退出注销清空信息
     */
    public void logout() {
        // These per-user keys are built from the current groupCommonId, so they are cleared before
        // saveUserInfo(null) drops the user.
        saveUnlockSpaceTime(0);
        saveGesturePwd("");
        saveFingerprintPwd(false);
        setUserInfoList(null);
        saveUserInfo(null);
        userType = null;
        // Swaps in a blank Header, so later requests carry no token or ids.
        setHeader(new Header());
    }


    /**
     * 是否已经显示用户协议链接
     */
    public boolean isShowPrivacyServicePolicy() {
        // A global key, shared by all accounts on the device.
        return SpUtil.getInstance(context).getBoolean("KEY_HAVE_REVIEWED_THE_PRIVACY_SERVICE_POLICY", false);
    }

    /**
     * 更新协议链接显示状态
     *
     * @param status true - 已经显示过
     */
    public void saveShowPrivacyServicePolicy(boolean status) {
        SpUtil.getInstance(context).save("KEY_HAVE_REVIEWED_THE_PRIVACY_SERVICE_POLICY", status);
    }

    /**
     * 清空资源
     */
    public void clear() {
        // After logout the singleton is dropped, and the next instance gets only the old context.
        // No user is loaded into it until getUserInfo or setHeader runs.
        logout();
        apiConfiguration = null;
        getInstance().setContext(context);
    }

    /**
     * 保存搜索记录
     */
    public void saveSearchLabel(String searchLabel) {
        // Search history is kept per user, with the raw groupCommonId appended.
        SpUtil.getInstance(context).save(KEY_SEARCH_LABEL + getUserData().getGroupCommonId(), searchLabel);
    }

    /**
     * 获取搜索记录
     */
    public String getSearchLabel() {
        return SpUtil.getInstance(context).getString(KEY_SEARCH_LABEL + getUserData().getGroupCommonId(), "");
    }

    public boolean isRestartApp() {
        return isRestartApp;
    }

    public void setRestartApp(boolean restartApp) {
        isRestartApp = restartApp;
    }

    /**
     * 安全验证
     */
    public void safetyVerification(Activity activity) {
        // 无需在参与安全校验
        if (!SystemConfig.getInstance().isLogin()) {
            // Resets the timestamp so a later login does not start with an overdue check.
            SystemConfig.getInstance().saveUnlockSpaceTime(0);
            return;
        }
        // 检查是否需要
        if (!SystemConfig.getInstance().isNeedCheckUnlockSpaceTime()) {
            return;
        }
        // 是否为欢迎页 || 引导页 ？
        if ((activity instanceof WelcomeActivity)
                || (activity instanceof GuideViewActivity)) {
            // The welcome and guide pages are never interrupted by verification.
            return;
        }
        if (activity instanceof BaseActivity) {
            // Fingerprint is checked first, then gesture, then a fresh login as the last resort.
            // Only one of them runs per call.
            boolean isFingerprintPwd = SystemConfig.getInstance().getFingerprintPwd();
            boolean gesturePwd = !StringUtil.isEmpty(SystemConfig.getInstance().getGesturePwd());

            // 指纹，手势，重新登陆？
            // 手势activity || 指纹展示 || 登陆不再重新显示
            // 指纹解锁
            if (isFingerprintPwd) {
                // 指纹验证出错，则退出App
                isRestartApp = true;
                // Dismisses any fingerprint fragment already showing before a new dialog is
                // opened.
                DialogHelper helper = DialogHelper.getInstance(activity);
                helper.dismissFingerFragment();
                helper.showFingerprintDialog(false, new DialogCallBack() {
                    @Override
                    public void onFingerprint(String msg, int code, boolean hasInit) {
                        // A successful check (initialised, code 0) clears the timestamp. When not
                        // initialised and the code is -2, the app exits. Any other combination
                        // does nothing.
                        if (hasInit && code == 0) {
                            SystemConfig.this.saveUnlockSpaceTime(0);
                        } else if (!hasInit && code == -2) {
                            ActivityManager.getInstance().appExit();
                        }
                    }
                });
                return;
            }

            if (gesturePwd) {
                isRestartApp = true;
                // VerificationGesturePwdView
                // WelcomeVerificationGesturePwdActivity
                BaseActivity baseActivity = (BaseActivity) activity;
                String obj = VerificationGesturePwdView.class.getName();
                // Skips launching when the current page's view model already names
                // VerificationGesturePwdView, or when the gesture activity is already running.
                // This avoids stacking a second verification screen.
                if (!StringUtil.isEqualsObject(baseActivity.getBaseTag().getViewModel(), obj)
                        && !ActivityManager.getInstance().findRunningActivity(WelcomeVerificationGesturePwdActivity.class)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "验证手势密码");
                    bundle.putBoolean("isStartByApplication", true);
                    baseActivity.startActivity(WelcomeVerificationGesturePwdActivity.class, bundle, false);
                }
                return;
            }
            // 重新登陆
            BaseActivity baseActivity = (BaseActivity) activity;
            BaseViewModel model = baseActivity.getViewModel();
            // Login pages are left alone. Any other page wipes all state and opens phone login.
            if ((!(model instanceof LoginPwdView))
                    && !(model instanceof LoginPhoneView)) {
                // After this call getInstance returns a new object, while this instance keeps the
                // stale state.
                SystemConfig.getInstance().clear();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNeedToMainView", true);
                JumpingPageManager.getInstance().jumpingLoginPhone(bundle);
            }
        }
    }

}
