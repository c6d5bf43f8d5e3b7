/*
 * Fetches startup information from the "start" endpoint and hands the parsed StartEntity to a
 * Listener. The constructor creates one HttpRequest whose callback either casts the response
 * result and forwards it, or forwards the failure message. requestStart builds the query and
 * issues a GET parsed by StartParser; it must be called for anything to happen.
 */
package com.baidu.mami.utils;

import android.content.Context;

import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.Params;
import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.mycenter.entity.StartEntity;
import com.baidu.mami.ui.mycenter.jsonparser.StartParser;

public class CheckUpdateHandler {

    private HttpRequest mRequest;

    public CheckUpdateHandler(Context context, final Listener lis) {
        mRequest = new HttpRequest(context, new HttpRequest.RequestListener() {
            @Override
            public void onSucceed(int requestCode, ResponseEntity response, Object... extendInfo) {

                // The cast matches the StartParser class passed in requestStart; the request code
                // is not checked here.
                StartEntity e = (StartEntity) response.getResult();
                lis.onSucceed(e);
            }

            @Override
            public void onFailed(int requestCode, int resultCode, String message, Object... extendInfo) {
                lis.onError(message);
            }

        });
    }

    public void requestStart() {
        String url = Configuration.getUrl("start");
        // Keys and values pair up by position: os_version, version and channel receive the OS
        // version, version name and channel ID in that order.
        Params params = ParamBuilder.ks("os_version", "version", "channel").vs(SystemHelper.getOsVersion(), SystemHelper.getVersionName(), SystemHelper.getChannelID());
        mRequest.doGetRequest(0, url, params, StartParser.class, this.toString());
    }


    public interface Listener {
        public void onSucceed(StartEntity e);

        public void onError(String msg);
    }


}
