/*
 * Builds and sends JSON POST requests for the home page, the personal centre, the asset home and
 * the login-password checks and recovery. Each request method gathers its body through
 * createParam. Most values come from the logged-in user's data in the SystemConfig singleton. It
 * then posts the body to the relative path held in a matching public constant. On success only the
 * response's "data" entry goes to onRequestCallBackData, tagged with a path constant so listeners
 * can tell results apart; this class overrides only the success branch of ApiCallBack.
 */
package com.lp.invest.model.main;

import android.content.Context;

import com.lp.base.base.ApiCallBack;
import com.lp.base.model.DefaultModel;
import com.lp.base.util.StringUtil;
import com.lp.base.view.viewmodel.DefaultViewModel;
import com.lp.invest.api.SystemConfig;

import java.util.Map;

/**
 * createParam, requestPostMapByJson and onRequestCallBackData come from the DefaultModel
 * hierarchy. Every request method here passes true only on its first createParam call and uses the
 * two-argument form after it. requestPostMapByJson takes no parameter argument, so it must come
 * after all createParam calls for that request; new requests should keep this order.
 */
public class MainModel extends DefaultModel {

    /**
     * Serves both as the request path for personalCenterHomePage and as the tag its result is
     * delivered under.
     */
    public static final String path_person_personalCenter_homePage = "personalCenter/homePage";//个人中心首页
    /**
     * Request path and result tag for homepageDisplayData.
     */
    public static final String path_home_homepageDisplayData = "home/homepageDisplayData";//首页显示数据
    /**
     * Request path and result tag for the first step of personal password recovery.
     */
    public static final String path_person_personalCenter_verificationCodeCheckOfRetrievePassword = "personalCenter/verificationCodeCheckOfRetrievePassword";

    public MainModel() {
    }

    /**
     * Hands the view model and context to DefaultModel; the request and callback methods used
     * below run through that superclass.
     */
    public MainModel(DefaultViewModel model, Context context) {
        super(model, context);
    }

    /**
     * 个人用户找回密码第一步
     *
     * @param mobile        用户名（预留手机号）
     * @param verifyCode    短信验证码
     * @param certificateNo 证件号
     */
    public void personalCenterVerificationCodeCheckOfRetrievePassword(String mobile, String verifyCode, String certificateNo) {
        // Only mobile, verifyCode and certificateNo come from the caller; the certificate type,
        // group id and login type are read from the stored user data.
        createParam(true, "mobile", StringUtil.checkString(mobile));
        createParam("verificationCode", StringUtil.checkString(verifyCode));
        // The same SMS code is sent under both verificationCode and smsCode, so both keys always
        // carry identical values.
        createParam("smsCode", StringUtil.checkString(verifyCode));
        createParam("certificateNo", StringUtil.checkString(certificateNo));
        createParam("certificateType", StringUtil.checkString(SystemConfig.getInstance().getUserData().getCertificateType()));
        // String concatenation turns the boolean login flag into the text "true" or "false".
        createParam("isLoggedIn", "" + SystemConfig.getInstance().isLogin());
        createParam("groupCommonId", SystemConfig.getInstance().getUserData().getGroupCommonId());
        createParam("loginType", SystemConfig.getInstance().getUserData().getUserType());
        requestPostMapByJson(path_person_personalCenter_verificationCodeCheckOfRetrievePassword, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                // The raw response map is not forwarded; only its "data" entry is, tagged with
                // this request's own path.
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"),
                        path_person_personalCenter_verificationCodeCheckOfRetrievePassword);
            }
        });
    }

    public static final String path_person_personalCenter_identityCheckOfRetrievePassword = "personalCenter/identityCheckOfRetrievePassword";

    /**
     * 个人用户身份校验
     *
     * @param certificateNo 证件号
     * @param mobile        手机号
     */
    public void personalCenterIdentityCheckOfRetrievePassword(String certificateNo, String mobile) {
        // Personal identity check; certificateNo comes from the caller and the certificate type
        // from the stored user data.
        createParam(true, "certificateNo", StringUtil.checkString(certificateNo));
        createParam("certificateType", StringUtil.checkString(SystemConfig.getInstance().getUserData().getCertificateType()));
        // mobile is sent exactly as given, without the checkString pass applied to certificateNo.
        createParam("mobile", mobile);
        createParam("isLoggedIn", "" + SystemConfig.getInstance().isLogin());
        createParam("groupCommonId", SystemConfig.getInstance().getUserData().getGroupCommonId());
        createParam("loginType", SystemConfig.getInstance().getUserData().getUserType());
        // realName is the stored user name, not caller input, so it reflects whatever the current
        // session data holds.
        createParam("realName", SystemConfig.getInstance().getUserData().getName());
        requestPostMapByJson(path_person_personalCenter_identityCheckOfRetrievePassword, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"),
                        path_person_personalCenter_identityCheckOfRetrievePassword);
            }
        });
    }

    public static final String path_person_personalCenter_checkOldPassword = "personalCenter/checkOldPassword";

    /**
     * 校验旧密码是否正确
     *
     * @param oldLoginPassword 原登录密码
     */
    public void personalCenterCheckOldPassword(String oldLoginPassword) {
        // Apart from the password, every value is read from stored user data: the account name is
        // the stored name, plus the stored login type and mobile.
        createParam(true, "accountName", SystemConfig.getInstance().getUserData().getName());
        createParam("loginType", SystemConfig.getInstance().getUserData().getUserType());
        createParam("mobile", SystemConfig.getInstance().getUserData().getMobile());
        // The old password is sent as given, with no checkString pass.
        createParam("oldLoginPassword", oldLoginPassword);
        requestPostMapByJson(path_person_personalCenter_checkOldPassword, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"),
                        path_person_personalCenter_checkOldPassword);
            }
        });
    }

    public static final String path_person_personalCenter_settingLoginPassword = "personalCenter/settingLoginPassword";

    /**
     * 修改登录密码
     *
     * @param password          新密码
     * @param loginType         登录类型
     * @param mobile            手机号
     * @param loginPasswordType 登录密码类型
     */
    public void personalCenterSettingLoginPassword(String password, String loginType, String mobile, String loginPasswordType) {
        // Unlike the other requests, loginType here comes from the caller rather than from the
        // stored user type.
        createParam(true, "accountName", SystemConfig.getInstance().getUserData().getName());
        createParam("loginType", loginType);
        createParam("mobile", StringUtil.checkString(mobile));
        createParam("password", password);
        createParam("loginPasswordType", loginPasswordType);
        requestPostMapByJson(path_person_personalCenter_settingLoginPassword, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"),
                        path_person_personalCenter_settingLoginPassword);
            }
        });
    }

    public static final String path_person_personalCenter_isSetLoginPwd = "personalCenter/isSetLoginPwd";

    /**
     * 是否设置过密码
     */
    public void personalCenterIsSetLoginPwd() {
        // Takes no arguments; both values are read from stored user data, so the check always
        // concerns the current session's user.
        createParam(true, "loginType", SystemConfig.getInstance().getUserData().getUserType());
        createParam("mobile", SystemConfig.getInstance().getUserData().getMobile());
        requestPostMapByJson(path_person_personalCenter_isSetLoginPwd, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"),
                        path_person_personalCenter_isSetLoginPwd);
            }
        });
    }

    /**
     * 个人中心首页
     */
    public void personalCenterHomePage() {
        // When not logged in the method returns before building parameters, so no request is sent
        // and no callback under the home-page tag ever arrives.
        if (!SystemConfig.getInstance().isLogin()) {
            return;
        }
        // Each value here goes through the two-argument checkString with an empty-string second
        // argument, unlike most other requests, which use the one-argument form.
        createParam(true, "groupCommonId", StringUtil.checkString(SystemConfig.getInstance().getUserData().getGroupCommonId(), ""));
        createParam("orgId", StringUtil.checkString(SystemConfig.getInstance().getUserData().getOrgId(), ""));
        createParam("orgCommonId", StringUtil.checkString(SystemConfig.getInstance().getUserData().getOrgCommonId(), ""));
        // companyId is the fixed literal "2", the same literal sent by the asset-home and
        // organisation requests.
        createParam("companyId", "2");
        createParam("groupId", StringUtil.checkString(SystemConfig.getInstance().getUserData().getGroupId(), ""));
        createParam("orgCommonIdShlx", StringUtil.checkString(SystemConfig.getInstance().getUserData().getOrgCommonIdShlx(), ""));
        createParam("orgCommonIdHzlp", StringUtil.checkString(SystemConfig.getInstance().getUserData().getOrgCommonIdHzlp(), ""));
        createParam("loginPersonType", StringUtil.checkString(SystemConfig.getInstance().getUserData().getLoginPersonType(), ""));
        createParam("userType", StringUtil.checkString(SystemConfig.getInstance().getUserData().getUserType(), ""));
        requestPostMapByJson(path_person_personalCenter_homePage, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"),
                        path_person_personalCenter_homePage);
            }
        });
    }

    /**
     * 首页显示数据
     */
    public void homepageDisplayData() {
        // groupCommonId is sent as read, while the same getter also fills customerCommonId below
        // after a checkString pass.
        createParam(true, "groupCommonId", SystemConfig.getInstance().getUserData().getGroupCommonId());
        // customerCommonId carries the group common id value, not a separate customer field.
        createParam("customerCommonId", StringUtil.checkString(SystemConfig.getInstance().getUserData().getGroupCommonId()));
        createParam("userType", StringUtil.checkString(SystemConfig.getInstance().getUserData().getUserType()));
        createParam("orgCommonId", StringUtil.checkString(SystemConfig.getInstance().getUserData().getOrgCommonId()));
        requestPostMapByJson(path_home_homepageDisplayData, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"),
                        path_home_homepageDisplayData);
            }
        });
    }

    public static final String path_pms_assetHome_publicOfferingIncomeTrend = "pms/assetHome/publicOfferingIncomeTrend";

    /**
     * 公募收益趋势接口
     */
    public void pmsAssetHomePublicOfferingIncomeTrend(String timeInterval) {
        // Same login guard as personalCenterHomePage: a logged-out call sends nothing and produces
        // no callback.
        if (!SystemConfig.getInstance().isLogin()) {
            return;
        }
        createParam(true, "companyId", "2");
        // timeInterval is forwarded exactly as passed in.
        createParam("timeInterval", timeInterval);
        createParam("orgCommonId", SystemConfig.getInstance().getUserData().getOrgCommonId());
        createParam("groupCommonId", SystemConfig.getInstance().getUserData().getGroupCommonId());
        requestPostMapByJson(path_pms_assetHome_publicOfferingIncomeTrend, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"),
                        path_pms_assetHome_publicOfferingIncomeTrend);
            }
        });
    }

    public static final String path_pms_assetHome_privateOfferingIncomeTrend = "pms/assetHome/privateOfferingIncomeTrend";

    /**
     * 私募收益趋势接口
     */
    public void pmsAssetHomePrivateOfferingIncomeTrend(String timeInterval) {
        // This private-offering request has no login guard, so it is sent even when the session is
        // not logged in.
        createParam(true, "companyId", "2");
        createParam("timeInterval", timeInterval);
        // The identifiers get a checkString pass here, while the public-offering request sends
        // them as read.
        createParam("orgCommonId", StringUtil.checkString(SystemConfig.getInstance().getUserData().getOrgCommonId()));
        createParam("groupCommonId", StringUtil.checkString(SystemConfig.getInstance().getUserData().getGroupCommonId()));
        requestPostMapByJson(path_pms_assetHome_privateOfferingIncomeTrend, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"),
                        path_pms_assetHome_privateOfferingIncomeTrend);
            }
        });
    }

    public static final String path_pms_assetHome_HoldingAssets = "pms/assetHome/holdingAssets";

    /**
     * 持有资产接口
     */
    public void pmsAssetHomeHoldingAssets() {
        // Holding assets is requested with companyId and the two stored common ids only; there is
        // no login guard.
        createParam(true, "companyId", "2");
        createParam("orgCommonId", SystemConfig.getInstance().getUserData().getOrgCommonId());
        createParam("groupCommonId", SystemConfig.getInstance().getUserData().getGroupCommonId());
        requestPostMapByJson(path_pms_assetHome_HoldingAssets, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"),
                        path_pms_assetHome_HoldingAssets);
            }
        });
    }

    public static final String path_pms_assetHome_detail = "pms/assetHome/detail";

    /**
     * 资产主页统计接口
     */
    public void pmsAssetHomeDetail() {
        // Delegates to the overload with an empty assetType, so both overloads deliver their
        // result under the same tag.
        pmsAssetHomeDetail("");
    }

    /**
     * Used only as the request path; no callback is tagged with this constant.
     */
    public static final String path_pms_assetHome_assetOverview = "pms/assetHome/assetOverview";

    /**
     * 请求资产概览，结果以 path_pms_assetHome_detail 回调
     */
    public void pmsAssetHomeDetail(String assetType) {
        createParam(true, "orgCommonId", StringUtil.checkString(SystemConfig.getInstance().getUserData().getOrgCommonId()));
        // clientType, sortField and order are fixed literals, so callers cannot change sorting
        // through this method.
        createParam("clientType", "2");
        createParam("assetType", assetType);
        createParam("sortField", "0");
        createParam("order", "0");
        createParam("groupCommonId", StringUtil.checkString(SystemConfig.getInstance().getUserData().getGroupCommonId()));
        // A listener waiting for path_pms_assetHome_assetOverview will never be notified, because
        // the result is tagged with the detail path.
        requestPostMapByJson(path_pms_assetHome_assetOverview, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"), path_pms_assetHome_detail);
            }
        });
    }

    public static final String path_pms_assetHome_cumulativeDistribution = "pms/assetHome/cumulativeDistribution";

    /**
     * Requests cumulative distribution for one fund type; unlike most asset requests it sends no
     * groupCommonId.
     */
    public void pmsAssetHomeCumulativeDistribution(String type) {
        createParam(true, "companyId", "2");
        // The caller's type is sent under the key fundType after a checkString pass.
        createParam("fundType", StringUtil.checkString(type));
        createParam("orgCommonId", StringUtil.checkString(SystemConfig.getInstance().getUserData().getOrgCommonId()));
        requestPostMapByJson(path_pms_assetHome_cumulativeDistribution, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"), path_pms_assetHome_cumulativeDistribution);
            }
        });
    }

    /**
     * Despite its name, this path points under orgPersonalCenter, not pms/assetHome.
     */
    public static final String path_pms_assetHome_orgPersonalCenter_verificationCodeCheckOfRetrievePassword = "orgPersonalCenter/verificationCodeCheckOfRetrievePassword";

    /**
     * 机构用户找回密码第一步
     *
     * @param mobile      用户名（预留手机号）
     * @param certificateNo     证件号
     * @param verifyCode 短信验证吗
     */
    public void orgPersonalCenterVerificationCodeCheckOfRetrievePassword(String mobile, String verifyCode,String certificateNo) {
        // Organisation recovery step one sends the organisation, group and login-person
        // identifiers from stored data alongside the caller's mobile, certificate number and code.
        createParam(true, "companyId", "2");
        createParam("orgCommonId", SystemConfig.getInstance().getUserData().getOrgCommonId());
        createParam("groupCommonId", SystemConfig.getInstance().getUserData().getGroupCommonId());
        createParam("loginPersonType", SystemConfig.getInstance().getUserData().getLoginPersonType());
        createParam("mobile", StringUtil.checkString(mobile));
        // Sent as the text "true" or "false", as in the personal recovery request.
        createParam("isLoggedIn", "" + SystemConfig.getInstance().isLogin());
        createParam("certificateNo", StringUtil.checkString(certificateNo));
        createParam("certificateType", StringUtil.checkString(SystemConfig.getInstance().getUserData().getCertificateType()));
        createParam("groupCommonId", SystemConfig.getInstance().getUserData().getGroupCommonId());
        createParam("loginType", SystemConfig.getInstance().getUserData().getUserType());
        createParam("verificationCode", StringUtil.checkString(verifyCode));
        // As in the personal flow, the one SMS code fills both verificationCode and smsCode.
        createParam("smsCode", StringUtil.checkString(verifyCode));
        // The result is tagged with this same org path, so personal and organisation step-one
        // results arrive under different tags.
        requestPostMapByJson(path_pms_assetHome_orgPersonalCenter_verificationCodeCheckOfRetrievePassword, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"),
                        path_pms_assetHome_orgPersonalCenter_verificationCodeCheckOfRetrievePassword);
            }
        });
    }

    public static final String path_pms_assetHome_orgPersonalCenter_identityCheckOfRetrievePassword = "orgPersonalCenter/identityCheckOfRetrievePassword";

    /**
     * 机构用户找回密码第二步
     *
     * @param loginPersonCertificateNo 当前用户登录证件号码
     * @param loginPersonPhone         当前用户登录手机号
     * @param orgCertificateNo         机构用户证件号码
     * @param orgCertificateType       机构用户证件类型
     */
    public void orgPersonalCenterIdentityCheckOfRetrievePassword(String loginPersonCertificateNo, String loginPersonPhone, String orgCertificateNo, String orgCertificateType) {
        // Organisation recovery step two takes both the logging-in person's credentials and the
        // organisation's certificate details from the caller.
        createParam(true, "companyId", "2");
        createParam("orgCommonId", SystemConfig.getInstance().getUserData().getOrgCommonId());
        createParam("groupCommonId", SystemConfig.getInstance().getUserData().getGroupCommonId());
        createParam("loginPersonType", SystemConfig.getInstance().getUserData().getLoginPersonType());
        // The caller's certificate number, phone, organisation certificate number and type each
        // get a checkString pass, while the stored identifiers are sent as read.
        createParam("loginPersonCertificateNo", StringUtil.checkString(loginPersonCertificateNo));
        createParam("loginPersonPhone", StringUtil.checkString(loginPersonPhone));
        createParam("orgCertificateNo", StringUtil.checkString(orgCertificateNo));
        createParam("isLoggedIn", "" + SystemConfig.getInstance().isLogin());
        createParam("groupCommonId", SystemConfig.getInstance().getUserData().getGroupCommonId());
        createParam("loginType", SystemConfig.getInstance().getUserData().getUserType());
        createParam("orgCommonId", SystemConfig.getInstance().getUserData().getOrgCommonId());
        createParam("orgCertificateType", StringUtil.checkString(orgCertificateType));

        // Posts the collected identity-check parameters; on success the "data" entry is delivered
        // under this request's own path.
        requestPostMapByJson(path_pms_assetHome_orgPersonalCenter_identityCheckOfRetrievePassword, new ApiCallBack<Map>() {
            @Override
            public void success(Map data, String msg) {
                onRequestCallBackData(StringUtil.getObjectByMap(data, "data"),
                        path_pms_assetHome_orgPersonalCenter_identityCheckOfRetrievePassword);
            }
        });
    }
}
