/*
 * Holds one request's URL, name-value parameters and method in final fields that are set once by
 * the constructor.
 */
package com.telrelix.model;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * One request for HttpAsyncTask: its URL, its parameters and whether it is a POST.
 */
public class HttpDatas {
	private final String url;
	private final List<BasicNameValuePair> paramList;
	private final boolean isPost;

	public HttpDatas(String url, List<BasicNameValuePair> paramList, boolean isPost) {
		this.url = url;
		this.paramList = paramList;
		this.isPost = isPost;
	}

	public String getUrl() {
		return url;
	}

	public List<BasicNameValuePair> getParamList() {
		// Returns the list it was given, not a copy.
		return paramList;
	}

	public boolean isPost() {
		return isPost;
	}
}
