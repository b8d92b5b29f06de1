/*
 * Fetches the ad wall configuration from the server through CountRequestServer and turns the JSON
 * answer into an AdwallCfgData. requestCfgData reads the top-level fields, stores the diamond
 * total and the gift flag in preferences, sets the shared Constant.isFacebookUseOurs flag, and
 * builds one AdItem per entry of "items". Any exception during the request or the parsing makes it
 * return null. Preference writes and flag changes made before the failing field stay in place.
 */
package com.telrelix.PaymentSdkV2.adwall;

import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.common.Constant;
import com.telrelix.PaymentSdkV2.server.RequestServerInterface;
import com.telrelix.PaymentSdkV2.server.count.CountRequestServer;
import com.telrelix.PaymentSdkV2.util.FileUtil;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;
import com.telrelix.PaymentSdkV2.util.PropertyUtil;
import com.telrelix.PaymentSdkV2.util.SharePrefUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdwallCfgJson extends AdwallCfgImpl {
	
	private static final String TAG = AdwallCfgJson.class.getSimpleName();
	/**
	 * Walks the file names under "/.joysdk/data", skips "user.properties", and clears the stored
	 * count views for each file whose properties are not empty. The returned list is empty in
	 * every case.
	 */
	private static ArrayList<String> clearCountProperties(Context act){
		ArrayList<String> imgurls = new ArrayList<String>();
		String[] files = FileUtil.getDirectoryFiles("/.joysdk/data");
		if(files == null || files.length<1) return imgurls;
		for(int i=0; i<files.length; i++){
			final String projectName = files[i];
			final String filePath = FileUtil.getExternalStorageDirectory() + "/.joysdk/data/" + projectName;
			if(!projectName.equals("user.properties")){
				if(!PropertyUtil.isEmptyProperty(filePath)){
					PreferenceUtil.getInstance(act).clearCountViews(filePath);
				}
			}
		}
		return imgurls;
	}
	
	/**
	 * Returns the raw response string that requestCfgData then parses as a JSON object.
	 */
	private String doRequestServer(RequestServerInterface requestServer) {
		return requestServer.sendPostToServer();
	}
	
	/**
	 * Takes the size from the banner file name, between the first '_' and the first '.', split on
	 * 'x' or 'X'. For example, "ad_320x50.png" gives {"320", "50"}. Returns null for a blank name,
	 * a missing '_' or '.', a '.' before the '_', or a size that is not exactly two parts.
	 */
	private static String[] getBannerWidthHeight(String bannerUrl){
		String[] widthAndHeight = null;
		if(!bannerUrl.trim().equals("")){
			int widthFlag;
			int heightFlag = bannerUrl.indexOf(".");
			if(heightFlag != -1 && (widthFlag = bannerUrl.indexOf("_")) != -1 && widthFlag < heightFlag){
				String widAndH = bannerUrl.substring(widthFlag+1, heightFlag);
				if(widAndH.split("x").length == 2){
					widthAndHeight = widAndH.split("x");
				}else if(widAndH.split("X").length == 2){
					widthAndHeight = widAndH.split("X");
				}
			}
		}
		return widthAndHeight;
	}
	
	
	@Override
	public AdwallCfgData requestCfgData(Context act) {
		AdwallCfgData cfgData = new AdwallCfgData();
 		try{
 			String result = doRequestServer(CountRequestServer.getInstance(act));
 			if(Constant.isDebug == true){
 				Log.e("test", result);
 			}
			JSONObject jObj = new JSONObject(result);

			// The total is saved before the remaining fields are read, so a parse failure further
			// down still leaves the new total stored while the method returns null.
			cfgData.diamondNum = Integer.valueOf(jObj.getString("diamond_num"));
			PreferenceUtil.getInstance(act).updateDiamondNum(cfgData.diamondNum);
			clearCountProperties(act);
			cfgData.freeType = Integer.valueOf(jObj.getString("free_type"));
			cfgData.gameShare = jObj.getString("game_share");
			cfgData.gameUrl = jObj.getString("game_url");
			
			// gift and facebook are read with getInt, so a number or a numeric string is accepted;
			// any value other than 1 counts as false.
			int gift = jObj.getInt("gift");
			if(gift == 1){
				SharePrefUtil.getInstance(act).getPreferences().edit().putBoolean("share_pref_key_game_has_gift", true).commit();
				if(Constant.isDebug == true){
					Log.e("test", "this game is has gift ->true");
				}
			}else{
				SharePrefUtil.getInstance(act).getPreferences().edit().putBoolean("share_pref_key_game_has_gift", false).commit();
				if(Constant.isDebug == true){
					Log.e("test", "this game is has gift ->false , gift:"+gift);
				}
			}
			// Constant.isFacebookUseOurs is static shared state, so the value from the latest
			// answer that got this far wins.
			int facebook = jObj.getInt("facebook");
			if(facebook == 1){
				Constant.isFacebookUseOurs = true;
				if(Constant.isDebug == true){
					Log.e("test", "facebook use ours share content ->true");
				}
			}else{
				Constant.isFacebookUseOurs = false;
				if(Constant.isDebug == true){
					Log.e("test", "facebook use ours share content ->false facebook:"+facebook);
				}
			}
			
			String itemsJson = jObj.getString("items");
			JSONArray jArrayAdItem = new JSONArray(itemsJson);
			// adItemNum must match the number of entries put into adItems, because the lookups
			// loop over keys "ad_item1" to "ad_item<adItemNum>".
			cfgData.adItemNum = jArrayAdItem.length();
			for(int i = 0; i < cfgData.adItemNum; i++) {
				AdwallCfgData.AdItem item = new AdwallCfgData.AdItem();
				JSONObject joItem = jArrayAdItem.getJSONObject(i);
				item.adId = joItem.getString("ad_id");
				item.itemPkgName = joItem.getString("package_name");
				item.actionType = Integer.valueOf(joItem.getString("action_type"));
				item.showType = Integer.valueOf(joItem.getString("show_type"));
				item.price = Integer.valueOf(joItem.getString("price"));
				item.absUrl = joItem.getString("abs_url");
				// abs_url is prepended here, but the size below is taken from banner_url alone, so
				// a '.' or '_' inside abs_url cannot shift the parsed size.
				item.bannerUrl = joItem.getString("abs_url")+joItem.getString("banner_url");//banner图url
				// For example, banner_url "ad_320x50.png" gives width "320" and height "50"; a
				// name such as "banner.png" has no size part, so banner_width and banner_height
				// from the JSON are used instead.
				String[] tempWH = getBannerWidthHeight(joItem.getString("banner_url"));
				item.bannerWidth = tempWH!=null?tempWH[0]:joItem.getString("banner_width");
				item.bannerHeight = tempWH!=null?tempWH[1]:joItem.getString("banner_height");
				item.iconUrl = joItem.getString("abs_url")+joItem.getString("icon_url");
				item.iconTitle = joItem.getString("icon_title");
				item.iconDesc = joItem.getString("icon_desc");
				item.marketUrl = joItem.getString("market_url");
				item.absUrl = joItem.getString("abs_url");
				item.share = joItem.getString("share");
				item.pricePosition = Integer.valueOf(joItem.getString("price_position"));
				// Keys are one-based: the item at index 0 is stored as "ad_item1".
				cfgData.adItems.put("ad_item" + (i + 1), item);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			if (Constant.isDebug) {
				Log.e(TAG, " requestCfgData failed !");
			}
			// A null result is what AdwallConfig.requestResult reads as no config loaded.
			return null;
		}
 		return cfgData;
	}
}
