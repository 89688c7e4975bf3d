package com.lp.invest.callback;

/**
 * 弹窗回调
 */
public interface DialogCallBack {

    /**
     * 指纹验证结果
     *
     * @param msg     提示
     * @param code    0 - 成功，-1 - 指纹不匹配，-2 - 取消、出错或不可用
     * @param hasInit 指纹验证是否已开始
     */
    void onFingerprint(String msg, int code, boolean hasInit);
}
