/*
 * Builds the common query string that the SDK requests send: device identifiers, package, locale,
 * and the channel, app and version values read from asset property files. It also holds the
 * endpoint URL constants. Request classes pass their own fields as a suffix that gets joined onto
 * this string.
 */
package com.telrelix.PaymentSdkV2.server;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telrelix.PaymentSdkV2.common.Constant;
import com.telrelix.PaymentSdkV2.util.PropertyUtil;

import java.util.Locale;

public class RequestParams {

	/**
	 * The channel id and game id both come from the "cha.txt" asset, and "-1" is used when the key
	 * is absent.
	 */
	private static String getChannelId(Context context)
	{
		return PropertyUtil.getPropertyFromAssets(context, "channelId", "-1", "cha.txt");
	}

	public static String getGameId(Context context)
	{
		return PropertyUtil.getPropertyFromAssets(context, "gameId", "-1", "cha.txt");
	}

	/**
	 * Read from a different asset, "joy_sdk.chg", with "1.0.0" as the default.
	 */
	private static String getVersionCode(Context context)
	{
		return PropertyUtil.getPropertyFromAssets(context, "version", "1.0.0",
				"joy_sdk.chg");
	}

	/* 礼物商店界面url */
	public static final String REQUEST_GIFTS_URL = "https://play-data.payment-host.example/Apps_Gifts/localGiftDetail";
	/* 点击次数和曝光次数请求的url */
	public static final String REQUEST_COUNT_URL = "https://ad.payment-host.example/wall/data";
	/* 钻石积分请求url */
	public static final String REQUEST_DIAMOND_URL = "https://ad.payment-host.example/wall/diamond";
	/* 兑换码请求url */
	public static final String REQUEST_CDKEY_URL = "https://market-data.payment-host.example/BundleGift/verfilyCode";

	/**
	 * 初始化请求参数
	 */
	public static String initRequestParams(Context context, String params)
	{
		StringBuilder builder = new StringBuilder();
		// 获取IMEI号
		String imei = ((TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE)).getDeviceId();
		// 获取IMSI号
		String imsi = ((TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE)).getSubscriberId();
		// 获取android_id号
		String android_id = Settings.System.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);

		String package_name = context.getPackageName();

		String language = Locale.getDefault().getLanguage();

		String country = Locale.getDefault().getCountry();

		// The fixed fields always come first, in this order, separated by "&". The result looks
		// like
		// "imei=...&imsi=...&androidId=...&packageName=...&language=en&country=US&channelId=-1&appId=-1&version=1.0.0".
		builder.append("imei=" + imei).append("&").append("imsi=" + imsi)
				.append("&").append("androidId=" + android_id).append("&")
				.append("packageName=" + package_name).append("&")
				.append("language=" + language).append("&")
				.append("country=" + country).append("&")
				.append("channelId=" + getChannelId(context)).append("&")
				.append("appId=" + getGameId(context)).append("&")
				.append("version=" + getVersionCode(context));
		if (params != null && !params.trim().equals("") && Constant.isDebug)
		{
			Log.e("test", params);
		}
		// No separator is added before params, so callers pass a string that already begins with
		// "&". Both the count and diamond requests do this.
		builder.append(params);

		return builder.toString();
	}

}
