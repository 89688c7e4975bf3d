/*
 * Generic page that reads an optional title and a BaseTag from its launching intent, then
 * instantiates the view model class named in the tag by reflection. getBaseTag reads the tag
 * lazily and falls back to an empty tag, so a page opened without a tag has no view model. Pages
 * either subclass it or launch it directly with a tag.
 */
package com.lp.base.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lp.base.util.LogUtil;
import com.lp.base.util.StringUtil;
import com.lp.base.view.viewmodel.BaseViewModel;

/**
 * 页面基类：按 BaseTag 中的类名创建页面 ViewModel
 */
public class BaseActivity extends Activity {
    public static final String KEY_BASE_TAG = "baseTag";
    private BaseTag baseTag;
    private BaseViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String titleName = getIntent().getStringExtra("titleName");
        if (!StringUtil.isEmpty(titleName)) {
            setTitle(titleName);
        }
        String name = getBaseTag().getViewModel();
        if (!StringUtil.isEmpty(name)) {
            try {
                // The named class needs an accessible no-argument constructor and must extend
                // BaseViewModel; otherwise the error is logged and getViewModel returns null.
                viewModel = (BaseViewModel) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                LogUtil.i("创建 ViewModel 失败 " + name + " " + e);
            }
        }
    }

    public BaseTag getBaseTag() {
        if (baseTag == null) {
            baseTag = (BaseTag) getIntent().getSerializableExtra(KEY_BASE_TAG);
        }
        // An intent without the extra yields an empty tag, whose null class name skips view model
        // creation.
        if (baseTag == null) {
            baseTag = new BaseTag();
        }
        return baseTag;
    }

    public BaseViewModel getViewModel() {
        return viewModel;
    }

    /**
     * 打开页面
     *
     * @param cls      页面
     * @param bundle   参数
     * @param isFinish 是否关闭当前页面
     */
    public void startActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // finish() runs only after the new page has been requested, so the current page closes
        // once it has handed over.
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }
}
