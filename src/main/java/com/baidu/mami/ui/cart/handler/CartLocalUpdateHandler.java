/*
 * Pushes any cart kept in the local database to the server, then reports back. begin reads the
 * local cart as JSON; with none it calls the listener at once, otherwise it sends that JSON as the
 * group parameter to the addCartGroup URL. The request listener built in the constructor clears
 * the local cart only on success. It calls onComplete on success and failure alike, so the caller
 * hears back once per begin, and data that failed to send stays stored for a later try.
 */
package com.baidu.mami.ui.cart.handler;

import android.content.Context;

import com.baidu.mami.config.Configuration;
import com.baidu.mami.db.CartDb;
import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.order.jsonparser.NoResultParser;
import com.baidu.mami.utils.ParamBuilder;

public class CartLocalUpdateHandler {
    private HttpRequest mHttpRequest;
    private CompleteListener lis;

    public interface CompleteListener{
        public abstract void onComplete();
    }

    /**
     * 如果本地有购物车数据，则同步到服务器
     * @param context
     * @param lis
     */
    public CartLocalUpdateHandler(Context context,CompleteListener lis) {
        this.lis = lis;
        mHttpRequest = new HttpRequest(context, new HttpRequest.RequestListener() {

            @Override
            public void onSucceed(int requestCode, ResponseEntity response,
                                  Object... objs) {
                CartDb.getInstance().clear();
                lis.onComplete();
            }

            @Override
            public void onFailed(int requestCode, int resultCode, String message,
                                 Object... objs) {
                lis.onComplete();
            }
        });
    }

    /**
     * 开始操作
     */
    public void begin(){
        String json = CartDb.getInstance().getAllJson();
        if(json == null){
            lis.onComplete();
        }else{
            String url = Configuration.getUrl("addCartGroup");
            mHttpRequest.doGetRequest(0, url,
                    ParamBuilder.ks("group").vs(json), NoResultParser.class, toString());
        }
    }
}
