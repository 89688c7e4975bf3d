package com.lp.base.base;

/**
 * 请求回调
 *
 * @param <T> 返回数据类型
 */
public interface ApiCallBack<T> {

    void success(T data, String msg);
}
