package com.lp.base.view.viewmodel;

/**
 * 页面 ViewModel 基类，由 BaseActivity 按类名创建
 */
public class BaseViewModel {
}
