/*
 * Builds AdwallCfgData from the bundled asset "adwall_native.chg" instead of from the server. It
 * parses the same per-item fields as AdwallCfgJson into keys "ad_item1", "ad_item2" and so on.
 * Banner and icon URLs and banner sizes are kept as written, with no abs_url prefix and no size
 * taken from the file name, and no top-level field other than "items" is read. Any failure returns
 * null.
 */
package com.telrelix.PaymentSdkV2.adwall;

import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.adwall.AdwallCfgData.AdItem;
import com.telrelix.PaymentSdkV2.common.Constant;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdwallNativeCfgJson extends AdwallCfgImpl {
	private static final String TAG = AdwallNativeCfgJson.class.getSimpleName();
	@Override
	public AdwallCfgData requestCfgData(Context act) {
		AdwallCfgData cfgData = new AdwallCfgData();
		try{
			InputStream is = act.getAssets().open("adwall_native.chg");
			int length = is.available();	
			byte[] buffer = new byte[length];		
			is.read(buffer);
			is.close();
			// The bytes are decoded with the platform default charset, and surrounding whitespace
			// is trimmed before parsing.
			String jsonstr = new String(buffer);
			jsonstr = jsonstr.trim();
			
			int i;
			JSONObject jo = new JSONObject(jsonstr);
			String itemsJson = jo.getString("items");
			JSONArray ja = new JSONArray(itemsJson);
			// As in AdwallCfgJson, adItemNum must equal the number of keys put into adItems,
			// because the lookups rely on it.
			cfgData.adItemNum = ja.length();
			for(i = 0; i < cfgData.adItemNum; i++) {
				AdItem item = new AdItem();
				JSONObject jobj = ja.getJSONObject(i);
				item.adId = jobj.getString("ad_id");
				item.itemPkgName = jobj.getString("package_name");
				item.actionType = Integer.valueOf(jobj.getString("action_type"));
				item.showType = Integer.valueOf(jobj.getString("show_type"));
				item.price = Integer.valueOf(jobj.getString("price"));
				item.bannerUrl = jobj.getString("banner_url");
				item.bannerWidth = jobj.getString("banner_width");
				item.bannerHeight = jobj.getString("banner_height");
				item.iconUrl = jobj.getString("icon_url");
				item.iconTitle = jobj.getString("icon_title");
				item.iconDesc = jobj.getString("icon_desc");
				item.marketUrl = jobj.getString("market_url");
				item.absUrl = jobj.getString("abs_url");
				item.share = jobj.getString("share");
				item.pricePosition = Integer.valueOf(jobj.getString("price_position"));
				cfgData.adItems.put("ad_item" + (i + 1), item);
			}
			
		} catch (Exception e) {

			e.printStackTrace();
			if (Constant.isDebug) {
				Log.e(TAG, " requestNativeCfgData failed !");
			}
			// A null result makes AdwallNativeConfig.requestConfigData return false.
			return null;
		}
		
		
		return cfgData;
	}

}
