/*
 * Holds what one list request needs: the URL, the request parameters and the parser class for the
 * response. NetListView and NetRefreshListView read it from InitCallback.getRequest each time they
 * send a request.
 */
package com.baidu.mami.view.netlistview;

import java.util.Map;

public class Request {
	public static final int GET = 0;
	public static final int POST = 1;
	
	private String url;
	
	private Class parserClazz;
	
	private Map<String, String> param;
	
	public Request(String url, Map<String, String> param,
			Class parserClazz) {
		super();
		this.url = url;
		this.param = param;
		this.parserClazz = parserClazz;
	}
	
	/**
	 * Leaves param null. NetRefreshListView checks for that before copying, while NetListView
	 * passes getParam straight to doGetRequest.
	 */
	public Request(String url,
			Class parserClazz) {
		super();
		this.url = url;
		this.parserClazz = parserClazz;
	}

	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public Class getParserClazz() {
		return parserClazz;
	}
	
	public void setParserClazz(Class parserClazz) {
		this.parserClazz = parserClazz;
	}
	
	public Map<String, String> getParam() {
		return param;
	}
	
	public void setParam(Map<String, String> param) {
		this.param = param;
	}
	
	
}
