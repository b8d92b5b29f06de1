/*
 * Asks the server for the game's gifts by sending the gifts URL with the common request parameters
 * through HttpUtil, as a GET or a POST.
 */
package com.telrelix.PaymentSdkV2.server.gifts;

import android.content.Context;

import com.telrelix.PaymentSdkV2.server.BaseRequestServer;
import com.telrelix.PaymentSdkV2.server.RequestParams;
import com.telrelix.PaymentSdkV2.util.HttpUtil;

public class GiftsRequestServer extends BaseRequestServer
{
	private Context mContext;

	public GiftsRequestServer(Context context)
	{
		super();
		mContext = context;
	}

	public static GiftsRequestServer getInstance(Context context)
	{
		// Each call builds a new instance bound to the given context; nothing is cached.
		return new GiftsRequestServer(context);
	}

	@Override
	protected String getRequestData()
	{
		return RequestParams.initRequestParams(mContext, "");
	}

	@Override
	protected String getRequestUrl()
	{
		return RequestParams.REQUEST_GIFTS_URL;
	}

	@Override
	public String sendGetToServer()
	{
		// A failed request gives "" rather than null, because HttpUtil returns that.
		return HttpUtil.sendGet(getRequestUrl(), getRequestData());
	}

	@Override
	public String sendPostToServer()
	{
		return HttpUtil.sendPost(getRequestUrl(), getRequestData());
	}
}
