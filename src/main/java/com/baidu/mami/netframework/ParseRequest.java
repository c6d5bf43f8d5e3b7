/*
 * A Volley request whose response body is decoded with the charset from the response headers and
 * turned into a ResponseEntity by a new instance of the given JsonParser class. Parse failures
 * become a Volley ParseError and go to the error listener. Parsed entities are delivered to the
 * success listener whatever their return code.
 */
package com.baidu.mami.netframework;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.mami.config.Configuration;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 用指定的 JsonParser 解析返回数据的 volley 请求
 */
class ParseRequest extends Request<ResponseEntity> {

    private final Response.Listener<ResponseEntity> mListener;

    private final Class<? extends JsonParser> parserClazz;

    private Context context;

    public ParseRequest(Context context, int method, String url, Class<? extends JsonParser> parserClazz,
            Response.Listener<ResponseEntity> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.context = context;
        // Caching is off, so every call reaches the network.
        setShouldCache(false);
        // 3000 ms timeout, 0 retries and a backoff multiplier of 1, so each request makes exactly
        // one attempt.
        setRetryPolicy(new DefaultRetryPolicy(3 * 1000, 0, 1));
        mListener = listener;
        this.parserClazz = parserClazz;
    }

    public ParseRequest(Context context, String url, Class<? extends JsonParser> parserClazz,
            Response.Listener<ResponseEntity> listener, Response.ErrorListener errorListener) {
        // Convenience overload that issues a GET.
        this(context, Method.GET, url, parserClazz, listener, errorListener);
    }

    @Override
    protected void deliverResponse(ResponseEntity response) {
        mListener.onResponse(response);
    }

    /**
     * 获取服务端的返回数据
     */
    @Override
    protected Response<ResponseEntity> parseNetworkResponse(NetworkResponse response) {

        Response<ResponseEntity> result;
        String parsed;
        try {
            // Falls back to the platform default charset when the header names a charset that
            // cannot be decoded.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }

        try {
            // Any exception from building or running the parser, including malformed JSON, turns
            // into an error response instead of a crash.
            ResponseEntity mResponse = parserClazz.newInstance().parser(parsed);
            result = Response.success(mResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            result = Response.error(new ParseError(e));
        }
        return result;
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The returned map replaces Volley's default headers, so User-Agent is the only extra
        // header sent.
        Map<String, String> headers = new HashMap<String, String>();
        // No Accept-Encoding here: the connection asks for gzip itself and then unpacks the body.
        headers.put("User-Agent", Configuration.USER_AGENT);
        return headers;
    }
}
