package com.lp.invest.ui.activity.welcome;

import com.lp.base.view.base.BaseActivity;

/**
 * 引导页
 */
public class GuideViewActivity extends BaseActivity {
}
