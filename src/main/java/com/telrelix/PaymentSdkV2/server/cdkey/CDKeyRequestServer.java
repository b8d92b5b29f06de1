/*
 * Sends a redeem-code check for one code, with only the package name and the code as request data.
 * Unlike the other request servers it does not add the shared device parameters.
 */
package com.telrelix.PaymentSdkV2.server.cdkey;

import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.common.Constant;
import com.telrelix.PaymentSdkV2.server.BaseRequestServer;
import com.telrelix.PaymentSdkV2.server.RequestParams;
import com.telrelix.PaymentSdkV2.util.HttpUtil;

public class CDKeyRequestServer extends BaseRequestServer
{
	private Context context;
	private String cdkey;

	public CDKeyRequestServer(Context context, String cdkey)
	{
		super();
		this.context = context;
		this.cdkey = cdkey;
	}

	private static CDKeyRequestServer mInstance = null;

	/**
	 * Each call builds a fresh object and replaces the static field, so every call carries its own
	 * code and context.
	 */
	public static CDKeyRequestServer getInstance(Context context, String cdkey)
	{
		mInstance = new CDKeyRequestServer(context, cdkey);
		return mInstance;
	}

	/**
	 * For the package "a.b" and the code "X1", the data is "packagename=a.b&key=X1".
	 */
	@Override
	protected String getRequestData()
	{
		String pkn = "packagename=" + context.getPackageName();
		String key = "&key=" + cdkey;
		return pkn+key;
	}

	@Override
	protected String getRequestUrl()
	{
		return RequestParams.REQUEST_CDKEY_URL;
	}

	@Override
	public String sendGetToServer()
	{
		return HttpUtil.sendGet(getRequestUrl(), getRequestData());
	}

	/**
	 * Only the POST path logs the URL and data, and only in debug builds.
	 */
	@Override
	public String sendPostToServer()
	{
		if (Constant.isDebug)
		{
			Log.e("test", "CDkey ----> url:"+getRequestUrl() + ", data:"+getRequestData());
		}
		return HttpUtil.sendPost(getRequestUrl(), getRequestData());
	}

}
