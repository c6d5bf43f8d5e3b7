/*
 * Single entry point for the app's network calls, built on a process-wide Volley queue.
 * doGetRequest puts the caller's parameters into the URL query and sends the common device and
 * login parameters as a POST form body. Files go through FileUploader instead. Both paths end in
 * the same success and error listeners: success when the parsed return code is 0, and otherwise
 * onFailed with the server code or -1 for transport errors. Each caller's extra objects travel
 * unchanged from the request into the callbacks so the results can be matched.
 */
package com.baidu.mami.netframework;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.baidu.mami.ui.sapi.utils.SapiManager;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.StringHelper;
import com.baidu.mami.utils.SystemHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 有关网络请求统一处理入口
 */
public class HttpRequest {

    /**
     * One queue for the whole process, created from the context of the first HttpRequest; later
     * contexts are not used for it.
     */
    private static RequestQueue requestQueue;

    /**
     * Defaults to a no-op listener so the callbacks never need a null check, even when null is
     * passed in.
     */
    private RequestListener requestListener = RequestListener.NULL;

    private Context mContext;

    /**
     * @param context         上下文；通过该对象获取全局变量，context等
     * @param requestListener 监听网络请求的返回结果和返回错误状况
     */
    public HttpRequest(Context context, RequestListener requestListener) {
        mContext = context;
        initRequestQueue(context);
        this.requestListener = (requestListener == null ? RequestListener.NULL : requestListener);
    }

    private static synchronized void initRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
    }

    /**
     * 把参数拼到url上，再带上通用参数以post方式发出
     */
    public void doGetRequest(int requestCode, String url, Map<String, String> params,
            Class<? extends JsonParser> parserClazz, String tag) {
        // Passes an empty varargs array so the listeners always receive a non-null array.
        doGetRequest(requestCode, url, params, parserClazz, tag, new Object[]{});
    }

    /**
     * 把参数拼到url上，再带上通用参数以post方式发出
     */
    public void doGetRequest(int requestCode, String url, Map<String, String> params,
            Class<? extends JsonParser> parserClazz, String tag, Object... objs) {
        // Query values are URL-encoded by Uri.Builder, so spaces and reserved characters in params
        // are escaped.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            logParams("urlParam", params);
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, params.get(key));
            }
        }
        url = builder.toString();
        // Sent as the POST body on every request; BDUSS and cuid become empty strings when there
        // is no login or uid, so those keys are always present.
        Map<String, String> commonParams = new HashMap<String, String>();
        commonParams.put("os", "android");
        commonParams.put("osVersion", Build.VERSION.RELEASE);
        commonParams.put("version", SystemHelper.getVersionName());
        commonParams.put("BDUSS", SapiManager.getBduss() == null ? "" : SapiManager.getBduss());
        commonParams.put("cuid", SapiManager.getUid() == null ? "" : SapiManager.getUid());
        commonParams.put("pid", "0");
        commonParams.put("deviceid", SystemHelper.getDeviceId());
        StringBuilder p = new StringBuilder();
        for (String key : commonParams.keySet()) {
            // 登录凭证不写进日志
            String value = "BDUSS".equals(key) ? "***" : commonParams.get(key);
            p.append(key).append("=" + value + "&");
        }
        LogHelper.i(HttpRequest.class, "url:" + url + "&" + p.toString());
        doPostRequest(requestCode, url, commonParams, parserClazz, tag, objs);
    }

    /**
     * 发起post请求的方法 例如post连接等等
     */
    private void doPostRequest(final int requestCode, final String url,
            final Map<String, String> params, Class<? extends JsonParser> parserClazz, String tag,
            final Object... objs) {
        // getParams is overridden so that Volley form-encodes these common params as the request
        // body; with null params, Volley's default body is used.
        ParseRequest parseRequest = new ParseRequest(mContext, Request.Method.POST, url, parserClazz,
                getSucceedListener(url, requestCode, objs), getErrorListener(url, requestCode, objs)) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params == null ? super.getParams() : params;
            }
        };
        // The tag is what cancle later matches against to drop pending requests.
        parseRequest.setTag(tag);
        requestQueue.add(parseRequest);
    }

    /**
     * 发起文件上传
     */
    public void doPostFile(int requestCode, final String url, final Map<String, ?> params,
            Class<? extends JsonParser> parserClazz, final Object... objs) {
        // The upload callbacks are routed into the same listener builders as normal requests, so
        // callers handle uploads and POSTs through one RequestListener.
        FileUploader fileUploader = new FileUploader(new FileUploader.UploadListener() {
            @Override
            public void onSucceed(int requestCode, ResponseEntity res) {
                getSucceedListener(url, requestCode, objs).onResponse(res);
            }

            @Override
            public void onError(int requestCode, String error) {
                // The upload's error text is dropped and an empty VolleyError is passed on, so any
                // upload failure, including a non-zero server code, reaches onFailed as -1 with
                // "net error".
                getErrorListener(url, requestCode, objs).onErrorResponse(new VolleyError());
            }
        });
        logParams("postFile", params);

        fileUploader.upload(requestCode, url,params,parserClazz);

    }

    /**
     * Logs each key=value pair, showing null values as empty; the output only appears when debug
     * logging is on.
     */
    private void logParams(String label, Map<String, ?> params) {
        if (params == null) {
            LogHelper.i(HttpRequest.this, "params is null");
        } else {
            StringBuilder sb = new StringBuilder();
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value == null) {
                    value = "";
                }
                sb.append(key).append("=").append(value).append("  ");
            }
            LogHelper.i(HttpRequest.this, label + ":\t" + sb.toString());
        }
    }

    /**
     * 中断请求
     */
    public void cancle(Object tag) {
        // Cancels every queued or in-flight request carrying this tag, including requests from
        // other HttpRequest instances that share the queue.
        requestQueue.cancelAll(tag);
    }

    private Response.ErrorListener getErrorListener(final String url, final int requestCode, final Object[] objs) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stays -1 when there was no HTTP response at all, such as on a timeout or when
                // the connection fails.
                int statusCode = -1;
                if (error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
                }
                LogHelper.i(HttpRequest.class, "httpRequest error statusCode:" + statusCode
                        + " err:" + error.getMessage() + " " + url);
                // Transport and parse errors always report resultCode -1 with a fixed message, so
                // callers cannot tell them apart from each other.
                requestListener.onFailed(requestCode, -1, "net error",objs);

                // The statistics event is tagged with the action taken from the URL plus the HTTP
                // status, for example "cart  500".
                String subTag=StringHelper.getActionFromUrl(url) + "  " + statusCode;
                Sa.e("netErr",subTag);

            }
        };
    }

    private Response.Listener<ResponseEntity> getSucceedListener(final String url, final int requestCode,
            final Object... objs) {
        return new Response.Listener<ResponseEntity>() {
            @Override
            public void onResponse(ResponseEntity responseEntity) {

                // Even a well-formed response goes to onFailed when the server's errorno is not 0,
                // passing on the server's code and msg.
                if (responseEntity.getReturnCode() == 0) {
                    requestListener.onSucceed(requestCode, responseEntity,objs);
                } else {
                    requestListener.onFailed(requestCode, responseEntity.getReturnCode(),
                            responseEntity.getMessage(),objs);
                }
            }
        };
    }

    public interface RequestListener {

        /**
         * No-op listener used when the caller does not supply one.
         */
        public static RequestListener NULL = new RequestListener() {

            @Override
            public void onSucceed(int requestCode, ResponseEntity response, Object... objs) {

            }

            @Override
            public void onFailed(int requestCode, int resultCode, String message, Object... objs) {

            }
        };

        /**
         * 网络请求成功 返回
         *
         * @param requestCode
         * @param response
         */
        void onSucceed(int requestCode, ResponseEntity response, Object... objs);

        /**
         * 网络请求失败返回
         *
         * @param requestCode 自定义的值
         * @param resultCode  服务端返回错误码
         * @param message     提示信息
         */
        void onFailed(int requestCode, int resultCode, String message, Object... objs);
    }
}
