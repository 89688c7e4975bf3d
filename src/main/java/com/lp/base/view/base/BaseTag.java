/*
 * Serializable so it can travel as an intent extra; it carries only the view model class name that
 * BaseActivity instantiates.
 */
package com.lp.base.view.base;

import java.io.Serializable;

/**
 * BaseActivity 的页面标记：页面 ViewModel 的类名
 */
public class BaseTag implements Serializable {
    private String viewModel;

    public BaseTag() {
    }

    public BaseTag(String viewModel) {
        this.viewModel = viewModel;
    }

    public String getViewModel() {
        return viewModel;
    }
}
