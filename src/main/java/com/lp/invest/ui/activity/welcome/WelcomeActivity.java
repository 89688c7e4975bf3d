package com.lp.invest.ui.activity.welcome;

import com.lp.base.view.base.BaseActivity;

/**
 * 欢迎页（启动页）
 */
public class WelcomeActivity extends BaseActivity {
}
