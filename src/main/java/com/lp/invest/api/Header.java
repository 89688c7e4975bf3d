/*
 * Holds the identity and client values sent with API requests, and is turned into JSON field by
 * field, with two fields renamed by Gson annotations. SystemConfig.setHeader fills it from the
 * current UserInfo. setTokenApp keeps the authorization value in step with the token. The
 * no-argument getOrgCommonId falls back to the logged-in user's org id from SystemConfig when the
 * header's own value is empty.
 */
package com.lp.invest.api;

import com.google.gson.annotations.SerializedName;
import com.lp.base.util.StringUtil;
import com.lp.invest.entity.user.UserInfo;

public class Header {
    private String company = "2";
    private String userId;
    private String groupCommonId;
    private String hzlpCompanyPersonId;
    private String shlxCompanyPersonId;
    private String ip;
    /**
     * Gson reads and writes this field under the JSON key "mac_addr".
     */
    @SerializedName("mac_addr")
    private String macAddress;
    private String riskLevel;
    private String tokenApp;
    private String entranceJudgment = "2";
    /**
     * Serialized under "oldAuthorization". The capitalised field name is only reachable through
     * getAuthorization and setAuthorization.
     */
    @SerializedName("oldAuthorization")
    private String Authorization;

    private String orgCommonId;
    private String orgCommonIdHzlp;
    private String orgCommonIdShlx;
    private String userCompanyId;
    private String userType; //0.机构 1.个人

    public String getOrgCommonIdShlx() {
        return orgCommonIdShlx;
    }

    public void setOrgCommonIdShlx(String orgCommonIdShlx) {
        this.orgCommonIdShlx = orgCommonIdShlx;
    }

    public String getShlxCompanyPersonId() {
        return shlxCompanyPersonId;
    }

    public void setShlxCompanyPersonId(String shlxCompanyPersonId) {
        this.shlxCompanyPersonId = shlxCompanyPersonId;
    }

    public String getHzlpCompanyPersonId() {
        return hzlpCompanyPersonId;
    }

    public void setHzlpCompanyPersonId(String hzlpCompanyPersonId) {
        this.hzlpCompanyPersonId = hzlpCompanyPersonId;
    }

    public String getOrgCommonIdHzlp() {
        return orgCommonIdHzlp;
    }

    public void setOrgCommonIdHzlp(String orgCommonIdHzlp) {
        this.orgCommonIdHzlp = orgCommonIdHzlp;
    }

    /**
     * 获取公司编号
     *
     * @return 公司编号
     */
    public String getCompany() {
        return "2";
    }

    public void setCompany(String company) {
        this.company = company;
    }


    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getGroupCommonId() {
        return groupCommonId;
    }

    public void setGroupCommonId(String groupCommonId) {
        this.groupCommonId = groupCommonId;
    }

    public String getUserCompanyId() {
        return userCompanyId;
    }

    public void setUserCompanyId(String userCompanyId) {
        this.userCompanyId = userCompanyId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTokenApp() {
        return tokenApp;
    }

    public void setTokenApp(String tokenApp) {
        this.tokenApp = tokenApp;
        // Derives the authorization from the token, so setting the token also overwrites any
        // earlier setAuthorization value. For example, "abc" gives "Bearer abc", and a null token
        // gives "Bearer null" through string concatenation.
        setAuthorization("Bearer " + tokenApp);
    }

    public String getAuthorization() {
        return this.Authorization;
    }

    public String getEntranceJudgment() {
        return entranceJudgment;
    }

    public void setEntranceJudgment(String entranceJudgment) {
        this.entranceJudgment = entranceJudgment;
    }

    public void setAuthorization(String authorization) {
        this.Authorization = authorization;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getOrgCommonId() {
        // getUserData creates an empty UserInfo when none exists, so the fallback below always has
        // an object to read.
        UserInfo userInfo = SystemConfig.getInstance().getUserData();
        String orgCommonId = getOrgCommonId("");
        // Uses the user's org id only when StringUtil.isEmpty reports the header's own field as
        // empty.
        if (StringUtil.isEmpty(orgCommonId)) {
            return userInfo.getOrgCommonId();
        }
        return orgCommonId;
    }

    /**
     * Returns the header's own field whatever the argument is. The no-argument overload adds the
     * fallback to the user data.
     */
    public String getOrgCommonId(String spKeyHaveGroupID) {
        if (!StringUtil.isEmpty(orgCommonId)) {
            //切换产品线设置企业公司ID
            return orgCommonId;
        }
        return orgCommonId;
    }

    public void setOrgCommonId(String orgCommonIdChange) {
        orgCommonId = orgCommonIdChange;
    }

    @Override
    public String toString() {
        // Renders the whole header through StringUtil.toJson, which is handy when logging the
        // values a request will carry.
        return StringUtil.toJson(this);
    }

}
