package com.lp.base.view.viewmodel;

/**
 * 接收 DefaultModel 请求结果的 ViewModel
 */
public class DefaultViewModel extends BaseViewModel {

    /**
     * 请求结果回调
     *
     * @param data 返回的 data
     * @param tag  请求路径常量
     */
    public void onRequestCallBackData(Object data, String tag) {
    }
}
