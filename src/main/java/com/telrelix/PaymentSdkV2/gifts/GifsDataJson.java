/*
 * Fetches the gift list for this app from the server with a GET request and turns the JSON reply
 * into a GiftsData object holding the app icon, app name and one GiftItem per gift with its codes.
 * As side effects it saves the gift count to the SDK's shared preferences, and when there is
 * exactly one gift it also saves that gift's id there.
 */
package com.telrelix.PaymentSdkV2.gifts;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telrelix.PaymentSdkV2.common.Constant;
import com.telrelix.PaymentSdkV2.server.RequestServerInterface;
import com.telrelix.PaymentSdkV2.server.gifts.GiftsRequestServer;
import com.telrelix.PaymentSdkV2.util.SharePrefUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class GifsDataJson extends GiftsDataImpl 
{
	
	private static final String TAG = GifsDataJson.class.getSimpleName();

	/**
	 * Any parse failure is caught, and the GiftsData filled in so far is returned. If the third
	 * gift lacks "giftDesc", the first two stay in giftList and "gift_count" is already saved, so
	 * a non-empty result does not prove the whole reply was read.
	 */
	@Override
	public GiftsData requestDatas(Context context)
	{
		GiftsData giftsData = new GiftsData();
		String strJson  = doRequestServer(GiftsRequestServer.getInstance(context));
		if (Constant.isDebug)
		{
			Log.e("test", "Json:"+strJson);
		}
		
		try 
		{
			JSONObject base = new JSONObject(strJson);
			JSONObject jsonObject = new JSONObject(base.getString("data"));
			giftsData.iconUrl = jsonObject.getString("app_icon");
			giftsData.gameName = jsonObject.getString("app_name");
			JSONArray jsonArray = new JSONArray(jsonObject.getString("gifts"));
			final int giftCount = jsonArray.length();
			
			// save gift count 
			SharedPreferences gPrefs = SharePrefUtil.getInstance(context).getPreferences();
			// This is written before any gift is parsed, so it records the array length even if a
			// later item fails.
			gPrefs.edit().putInt("gift_count", giftCount).commit();
			
			for (int i = 0; i < giftCount; i++)
			{
				GiftsData.GiftItem giftItem = new GiftsData.GiftItem();
				JSONObject secondObj = jsonArray.getJSONObject(i);
				giftItem.giftName = secondObj.getString("giftName");
				giftItem.giftId   = secondObj.getString("giftId");
				giftItem.chargPt  = secondObj.getString("chargePoint");
				giftItem.giftDate  = secondObj.getString("updateTime");
				giftItem.giftDesc  = secondObj.getString("giftDesc");
				JSONArray keyArray = secondObj.getJSONArray("codes");
				if (keyArray != null && keyArray.length() > 0) 
				{
					for (int j = 0; j < keyArray.length(); j++)
					{
						JSONObject jsonObject2 = keyArray.getJSONObject(j);
						String key = jsonObject2.getString("code");
						giftItem.keyList.add(key);
					}
				}
				
				// Only a single-gift reply stores a jump id. giftId must hold a decimal number
				// here, or Long.valueOf throws and the whole parse falls into the catch.
				if (giftCount == 1)
				{
					SharePrefUtil.getInstance(context).getPreferences().edit().putLong("gift_id_for_jump", Long.valueOf(giftItem.giftId)).commit();
				}
				
				giftsData.giftList.add(giftItem);
			}
			
			return giftsData;

		} catch (Exception e) 
		{
			// The stack trace is printed in every build, while the log line below appears only in
			// debug builds.
			e.printStackTrace();
			if (Constant.isDebug)
			{
				Log.e(TAG, " requestGiftData failed !");
			}
		}
		
		
		return giftsData;
	}
	
	/**
	 * The reply string comes back as the server returned it, and the parse above takes it as JSON.
	 */
	private static String doRequestServer(RequestServerInterface server)
	{
		return server.sendGetToServer();
	}
	
	
	
}
