/*
 * Opens the generic BaseActivity as the phone login page by tagging it with the LoginPhoneView
 * class name, launching it from the activity that ActivityManager lists last.
 */
package com.lp.invest.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lp.base.http.util.ActivityManager;
import com.lp.base.view.base.BaseActivity;
import com.lp.base.view.base.BaseTag;
import com.lp.invest.model.user.login.LoginPhoneView;

/**
 * 页面跳转
 */
public class JumpingPageManager {
    private static JumpingPageManager jumpingPageManager;

    public static JumpingPageManager getInstance() {
        if (jumpingPageManager == null) {
            jumpingPageManager = new JumpingPageManager();
        }
        return jumpingPageManager;
    }

    /**
     * 从当前页面打开手机号登录页
     */
    public void jumpingLoginPhone(Bundle bundle) {
        // Needs at least one registered activity; the new page starts from the most recently
        // created one.
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        Intent intent = new Intent(activity, BaseActivity.class);
        // The bundle's extras go in first and the tag is added afterwards, so a bundle entry under
        // the tag key would be replaced.
        intent.putExtras(bundle);
        intent.putExtra(BaseActivity.KEY_BASE_TAG, new BaseTag(LoginPhoneView.class.getName()));
        activity.startActivity(intent);
    }
}
