/*
 * Turns a JSON reply with status, msg and data fields into a ResponseEntity. Status 1 becomes
 * return code 0 and any other status becomes -1; data goes to parserResult only on success and
 * only when present.
 */
package com.baidu.mami.netframework;

import org.json.JSONObject;

import com.baidu.mami.utils.LogHelper;

public abstract class StatusJsonParser<T> extends JsonParser {
	@SuppressWarnings({ "unchecked" })
	@Override
	public ResponseEntity parser(String json) throws Exception {
		LogHelper.i(this, "json:"+json);
		JSONObject jb = new JSONObject(json);
		int staust = jb.getInt("status");
		int returncode = -1;
		if(staust==1){returncode = 0;}
		String message = jb.getString("msg");
		T t = null;
		if(returncode==0){
			if(!jb.isNull("data")){
				String data= jb.getString("data");
				t = (T) parserResult(data);
			}
		}
		return new ResponseEntity(returncode,message,t);
	}
}
