/*
 * Turns a reply body into a UserVipInfoEntity by taking its "vipInfo" object and handing that
 * object's JSON text to FastJson.
 */
package com.baidu.mami.ui.mycenter.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.mycenter.entity.UserVipInfoEntity;
import com.baidu.mami.utils.FastJson;

import org.json.JSONObject;

/*
 * 请求用户的盒子
 */
public class UserBoxParser extends JsonParser<UserVipInfoEntity> {

    @Override
    protected UserVipInfoEntity parserResult(String resultJson)
            throws Exception {
        JSONObject jsBody = new JSONObject(resultJson);
        // org.json throws a JSONException here if "vipInfo" is absent or is not an object, so the
        // whole parse fails.
        JSONObject jsBodyInside = jsBody.getJSONObject("vipInfo");
        return FastJson.parseEntity(jsBodyInside.toString(),
                UserVipInfoEntity.class);
    }
}
