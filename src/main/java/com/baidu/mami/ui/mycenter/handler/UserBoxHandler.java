package com.baidu.mami.ui.mycenter.handler;

import android.content.Context;

import com.baidu.mami.config.Configuration;
import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.ui.mycenter.jsonparser.UserBoxParser;

import java.util.HashMap;
import java.util.Map;

public class UserBoxHandler {

    private HttpRequest request;

    public UserBoxHandler(Context context, HttpRequest.RequestListener listener) {
        request = new HttpRequest(context, listener);
    }

    /**
     * Sends the "getUserbox" request with no parameters beyond the common ones. UserBoxParser parses the reply, and
     * this class's name is passed as the last argument.
     */
    public void requestUserBox() {
        String url = Configuration.getUrl("getUserbox");
        Map<String, String> params = new HashMap<String, String>();
        request.doGetRequest(0, url, params,
                UserBoxParser.class, getClass().getName());
    }

}
