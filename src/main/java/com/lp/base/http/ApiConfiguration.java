package com.lp.base.http;

/**
 * 请求配置：服务地址与请求头
 */
public interface ApiConfiguration {

    String getBaseUrl();

    /**
     * 请求头，toString() 为其 JSON
     */
    Object getHeader();
}
