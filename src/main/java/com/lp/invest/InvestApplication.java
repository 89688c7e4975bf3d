/*
 * At startup, initializes the shared SystemConfig, registers it as the request configuration and
 * hooks every activity's lifecycle. Activities are mirrored into ActivityManager as they are
 * created and destroyed. Each resume runs SystemConfig's safety verification for that activity.
 * When the last visible activity stops while the user is logged in, the time the app went to the
 * background is recorded.
 */
package com.lp.invest;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lp.base.http.util.ActivityManager;
import com.lp.base.model.DefaultModel;
import com.lp.invest.api.SystemConfig;

/**
 * 应用入口：恢复用户信息与请求头，注册请求配置与页面生命周期监听
 */
public class InvestApplication extends Application {
    /**
     * Counts activities that have started but not yet stopped; it drops to 0 only when none are
     * visible.
     */
    private int startedActivityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        SystemConfig.getInstance().init(this);
        // Passing the getter rather than the instance makes each request read the current
        // SystemConfig.
        DefaultModel.setApiConfiguration(SystemConfig::getInstance);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SystemConfig.getInstance().safetyVerification(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // 进入后台时记录时间，回到前台时据此判断是否需要安全验证
                if (--startedActivityCount == 0 && SystemConfig.getInstance().isLogin()) {
                    // When one activity opens another, the new one starts before the old one
                    // stops, so the count stays above 0 and no time is saved.
                    SystemConfig.getInstance().saveUnlockSpaceTime(System.currentTimeMillis());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager.getInstance().removeActivity(activity);
            }
        });
    }
}
