/*
 * Collects request parameters in a map and posts them as a JSON body to a URL built from the
 * registered configuration. The parsed JSON reply is delivered on the main thread through an
 * ApiCallBack. The configuration supplier is static and must be registered before any request.
 * Each request reads it again, so a change to the headers applies to the next call. The URL,
 * headers and body are captured on the calling thread, and only the network exchange runs on a new
 * background thread. onRequestCallBackData forwards results only when a view model was given.
 */
package com.lp.base.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lp.base.base.ApiCallBack;
import com.lp.base.http.ApiConfiguration;
import com.lp.base.util.LogUtil;
import com.lp.base.util.StringUtil;
import com.lp.base.view.viewmodel.DefaultViewModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * 请求模型：组装参数，以 JSON POST 到服务端，结果交给 DefaultViewModel
 */
public class DefaultModel {
    /**
     * Shared by every instance; requestPostMapByJson calls get() on it, so setApiConfiguration
     * must have run first.
     */
    private static Supplier<? extends ApiConfiguration> apiConfiguration;
    private DefaultViewModel viewModel;
    private Context context;
    /**
     * Parameters accumulate across createParam calls until a call passes isNew = true; a repeated
     * key keeps only its latest value.
     */
    private Map<String, Object> params = new HashMap<>();

    public DefaultModel() {
    }

    public DefaultModel(DefaultViewModel model, Context context) {
        this.viewModel = model;
        this.context = context;
    }

    /**
     * 注册请求配置，每次请求时取当前的配置
     */
    public static void setApiConfiguration(Supplier<? extends ApiConfiguration> configuration) {
        apiConfiguration = configuration;
    }

    /**
     * 添加参数
     *
     * @param isNew 是否开始新的参数表
     */
    public void createParam(boolean isNew, String key, Object value) {
        // isNew drops all earlier parameters, e.g. ("a", 1) followed by (true, "b", 2) leaves only
        // b = 2.
        if (isNew) {
            params = new HashMap<>();
        }
        params.put(key, value);
    }

    public void createParam(String key, Object value) {
        createParam(false, key, value);
    }

    /**
     * 以 JSON POST 当前参数到 baseUrl/path，成功后在主线程回调
     */
    public void requestPostMapByJson(String path, ApiCallBack<Map> callBack) {
        ApiConfiguration configuration = apiConfiguration.get();
        String url = configuration.getBaseUrl() + "/" + path;
        // The header object's string form is parsed as JSON into a map; when parsing yields null,
        // only the Content-Type header is sent.
        Map headers = StringUtil.toObjectByJson(String.valueOf(configuration.getHeader()), Map.class);
        // The body is serialized now, so createParam calls made after this point do not change
        // this request.
        String body = StringUtil.toJson(params);
        // Runs the blocking connection off the caller's thread; each call starts its own thread.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                if (headers != null) {
                    for (Object key : headers.keySet()) {
                        connection.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
                    }
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Accepts any 2xx status, e.g. 204 / 100 = 2 passes while 404 / 100 = 4 stops. On
                // this path the failure is only logged and callBack is not called.
                if (code / 100 != 2) {
                    LogUtil.i("请求失败 " + url + " code = " + code);
                    return;
                }
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(reply);
                }
                // An empty reply parses to null and is treated like a failed request.
                Map data = StringUtil.toObjectByJson(reply.toString("UTF-8"), Map.class);
                if (data == null) {
                    LogUtil.i("请求失败 " + url + " 返回为空");
                    return;
                }
                // msg is the reply's top-level "msg" value as text, or null when that key is
                // absent.
                String msg = Objects.toString(StringUtil.getObjectByMap(data, "msg"), null);
                // Posting to the main looper lets callBack update views, and the whole reply map
                // is passed as data.
                new Handler(Looper.getMainLooper()).post(() -> callBack.success(data, msg));
            } catch (Exception e) {
                LogUtil.i("请求失败 " + url + " " + e);
            }
        }).start();
    }

    /**
     * 结果交给 ViewModel
     */
    public void onRequestCallBackData(Object data, String tag) {
        // With the no-argument constructor there is no view model, so the result is dropped.
        if (viewModel != null) {
            viewModel.onRequestCallBackData(data, tag);
        }
    }
}
