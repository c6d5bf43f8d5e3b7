/*
 * Returns the upload response's result JSON as a plain string, without parsing it further.
 */
package com.baidu.mami.ui.order.jsonparser;

import com.baidu.mami.netframework.StatusJsonParser;

public class UploadCardPicParser extends StatusJsonParser<String> {

    @Override
    protected String parserResult(String resultJson) throws Exception {
        return resultJson;
    }

}
