/*
 * Reads the server's common JSON envelope: errorno becomes the return code, msg the message, and
 * data is handed to the subclass's parserResult only when errorno is 0 and data is present,
 * otherwise the payload is null. A missing errorno or msg throws.
 */
package com.baidu.mami.netframework;

import com.baidu.mami.utils.LogHelper;

import org.json.JSONObject;

public abstract class JsonParser<T> {
    public ResponseEntity parser(String json) throws Exception {
        LogHelper.i(this, "json:" + json);
        JSONObject root = new JSONObject(json);
        int returncode = root.getInt("errorno");
        String message = root.getString("msg");
        T t = null;
        if (returncode == 0) {
            if (!root.isNull("data")) {
                t = parserResult(root.getString("data"));
            }
        }
        return new ResponseEntity(returncode, message, t);
    }

    protected abstract T parserResult(String data) throws Exception;
}
