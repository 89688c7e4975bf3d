/*
 * Plain holder of the logged-in user's fields, converted to and from JSON by Gson. Most fields
 * have only getters and are filled by deserialization. toString returns the JSON, so the object
 * can be stored as a string and parsed back.
 */
package com.lp.invest.entity.user;

import com.lp.base.util.StringUtil;

/**
 * 登录用户信息，以 JSON 保存在 SharedPreferences
 */
public class UserInfo {
    private String name;
    private String mobile;
    private String certificateType;
    private String groupCommonId;
    private String groupId;
    private String orgId;
    private String orgCommonId;
    private String orgCommonIdHzlp;
    private String orgCommonIdShlx;
    private String loginPersonType;
    private String userType; //0.机构 1.个人
    /**
     * The login ticket; isLogin depends on this field alone.
     */
    private String token;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getGroupCommonId() {
        return groupCommonId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgCommonId() {
        return orgCommonId;
    }

    public String getOrgCommonIdHzlp() {
        return orgCommonIdHzlp;
    }

    public String getOrgCommonIdShlx() {
        return orgCommonIdShlx;
    }

    public String getLoginPersonType() {
        return loginPersonType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 是否登录：持有登录票据
     */
    public boolean isLogin() {
        // Null and empty both count as logged out.
        return !StringUtil.isEmpty(token);
    }

    @Override
    public String toString() {
        // Gson writes every field, the token included, and by default leaves out fields that are
        // null.
        return StringUtil.toJson(this);
    }
}
