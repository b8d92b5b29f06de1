/*
 * Holds the single ad wall configuration loaded by requestConfigData and answers queries about it:
 * item lookup by id, the items still to show, image URLs and share settings. InnerResult takes ad
 * results, credits diamonds for completed share (action type 2) and download (action type 3) ads,
 * and records them so that getAdwallItems stops listing them. It then queues a server sync on a
 * single-thread executor. The static mActivity set by requestConfigData is also read by
 * DiamondRequestThread, so requestConfigData must run before any result or sync.
 */
package com.telrelix.PaymentSdkV2.adwall;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.telrelix.PaymentSdkV2.adwall.AdwallCfgData.AdItem;
import com.telrelix.PaymentSdkV2.server.RequestServerInterface;
import com.telrelix.PaymentSdkV2.server.diamond.DiamondRequestServer;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdwallConfig {
	/**
	 * Package-visible so DiamondRequestThread can reach preferences; it stays null until
	 * requestConfigData runs.
	 */
	static Activity mActivity = null;
	private static AdwallConfig mInstance = null;
	private AdwallCfgData mConfigData;
	private AdwallCfgImpl mConfigRdImp;
	
	private AdResultCb mResultCb = null;
	/**
	 * A single worker thread shared by every caller, so the queued syncs run one at a time in the
	 * order they were queued.
	 */
	private static final ExecutorService mSyncExecutor = Executors.newSingleThreadExecutor();
	
	/**
	 * Syncs with the server off the calling thread, one sync after another, so that an older
	 * answer never follows a newer one; DiamondRequestThread stores the total each answers.
	 */
	public void doRequestServer(Context act,RequestServerInterface requestServer) {
		mSyncExecutor.execute(new DiamondRequestThread(requestServer));
	}
	/**
	 * Counts calendar days from midnight of the parsed date up to now, both ends included, and
	 * reports a timeout above three. A date three days before today counts 4 and times out; two
	 * days before counts 3 and does not. Throws ParseException when the text is not in yyyy-MM-dd
	 * form.
	 */
	private boolean isLoadingTimeOut(String loadingTime) throws ParseException{
		boolean isTimeOut = false;
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date nowTime = calendar.getTime();
		
		calendar.setTime(sdf.parse(loadingTime));
		Date unitDay = calendar.getTime();
		
		long nowTimeMillis = nowTime.getTime();
		
		int dayCount = 0;
		while (unitDay.before(nowTime) || unitDay.getTime() == nowTimeMillis) {							// 从指定的时间开始到今天时间为止
			dayCount++;  																			// 次数+1
			calendar.add(Calendar.DAY_OF_YEAR, 1);    													// 增量变量
			unitDay = calendar.getTime();              			 										// 取出每天的时间继续循环
		}
		if(dayCount > 3) 
			isTimeOut = true;
		return isTimeOut;
	}
	
	/**
	 * A missing package, or any other exception or Error during the lookup, counts as not
	 * installed.
	 */
	private static boolean CheckPackageInstalled(Context ctx,String pkgName) {   
	        android.content.pm.PackageInfo info = null;    
	        try {    
	            info = ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);    
	        } catch (PackageManager.NameNotFoundException e) {    
	            return false;    
	        }    
	        catch(Exception e){
	               return false;
	            }
	            catch(Error e){
	            return false;   
	            }
	        if (info == null) {
	        	return false;    
	        }    
	            return true;    
	}
	
	/**
	 * types.get(0) is the ad id. A blank id, or one that the loaded config does not hold, returns
	 * without calling the outer callback. The id "-110" skips the bookkeeping but is still forwarded.
	 */
	public void InnerResult(int code,ArrayList<String> types){      			//内部回调函数，由外部回调函数接收(也就是重写的FreeResult函数)
		if(types!=null&&!types.isEmpty()){
			String types_id = types.get(0);
			if (types_id.trim().equals("")) return;
			if(!types_id.equals(String.valueOf(-110))){
				AdItem ai = getAdItemByAdId(types_id);
				if (ai == null) return;

				// Only action types 2 and 3 change stored state; results for any other type are
				// just forwarded.
				switch(ai.actionType){
					case 2:{
						// Only result code 3 credits diamonds. The credit is written locally
						// first, and the queued sync then reports it to the server.
						if(code == 3){
							PreferenceUtil.getInstance(mActivity).addDiamondNum(ai.price,ai.adId,ai.actionType);
							// Recording the id in the share set keeps this ad out of
							// getAdwallItems from now on.
							PreferenceUtil.getInstance(mActivity).updateShareIds(ai.adId);
							DiamondRequestServer drs = DiamondRequestServer.getInstance(mActivity);
							doRequestServer(mActivity, drs);
						}
					}break;
					case 3:{
						if(code == 3){
							PreferenceUtil.getInstance(mActivity).addDiamondNum(ai.price,ai.adId,ai.actionType);
							DiamondRequestServer drs = DiamondRequestServer.getInstance(mActivity);
							doRequestServer(mActivity, drs);
							// Recording the download id hides the ad from getAdwallItems, and
							// removing it from the loading list ends the pending download.
							PreferenceUtil.getInstance(mActivity).updateDownloadIds(ai.adId);
							PreferenceUtil.getInstance(mActivity).removeLoadingAds(ai.adId,ai.itemPkgName);
						}else{
							// For any other code, a pending download is dropped once its loading
							// date is more than three days old; a malformed date is only logged.
							String loadingTime = PreferenceUtil.getInstance(mActivity).getLoadingTime(ai.itemPkgName);
							try {
								if(isLoadingTimeOut(loadingTime)){
									PreferenceUtil.getInstance(mActivity).removeLoadingAds(ai.adId,ai.itemPkgName);
								}
								
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}break;
				}

			}
		}
		// Forwarded in every case except a blank or unknown ad id.
		if(mResultCb!=null)	mResultCb.FreeResult(code, types);
	}
	

	private AdwallConfig(){
		mConfigRdImp = new AdwallCfgJson();
	}
	
	/**
	 * Creates the instance on first use; the constructor fixes the reader to the server-backed
	 * AdwallCfgJson.
	 */
	public static AdwallConfig getInstance() {
		if(mInstance == null) {
			mInstance = new AdwallConfig();
		}
		return mInstance;
	}

	public boolean requestConfigData(Activity activity) {
		mActivity = activity;
		// Runs the server request on the calling thread; a failed load replaces any earlier config
		// with null.
		mConfigData = mConfigRdImp.requestCfgData(activity);
		return requestResult();
	}

	public boolean requestResult() {
		return mConfigData != null;
	}
	/**
	 * Searches keys "ad_item1" to "ad_item<adItemNum>" in order and returns the first item whose
	 * id matches; returns null when no config is loaded or no id matches.
	 */
	public AdItem getAdItemByAdId(String contentId){
		AdItem ai = null;
		if(mConfigData != null){
			HashMap<String, AdItem> items = mConfigData.adItems;

			if(items != null && !items.isEmpty()) {
				for(int i = 0; i < mConfigData.adItemNum; i++) {
					ai = items.get("ad_item" + (i + 1));
					if(ai.adId.equals(contentId)){
						return ai;
					}
				}
			}
		}
		return null;
	}
	/**
	 * showType 1 adds the banner URL and showType 2 the icon URL; other show types and blank URLs
	 * are skipped. Returns an empty list when no config is loaded.
	 */
	public ArrayList<String> getAdwallImageUrls(Context act){
		ArrayList<String> imgUrls = new ArrayList<String>();
		ArrayList<AdItem> items = getAdwallItems(act);
		if(items == null || items.isEmpty()) return imgUrls;
		for(AdItem ai : items){
			switch(ai.showType){
				case 1:{
					if(!ai.bannerUrl.trim().equals("")){
						imgUrls.add(ai.bannerUrl);
					}
				}break;
				case 2:{
					if(!ai.iconUrl.trim().equals("")){
						imgUrls.add(ai.iconUrl);
					}
				}break;
			}
		}
		return imgUrls;
	}
	/**
	 * Returns null when no config is loaded. Otherwise returns the items in key order, leaving out
	 * those already shared or downloaded and download ads (action type 3) whose package is already
	 * installed.
	 */
	public ArrayList<AdItem> getAdwallItems(Context act) {
		if(mConfigData == null) return null;

		ArrayList<AdItem> items = new ArrayList<AdItem>();
		HashMap<String, AdItem> adItems = mConfigData.adItems;

		if(adItems != null && !adItems.isEmpty()) {
			Set<String> downloadSetIds = PreferenceUtil.getInstance(act).getDownloadSetIds();
			Set<String> shareSetIds = PreferenceUtil.getInstance(act).getShareSetIds();
			for(int i = 0; i < mConfigData.adItemNum; i++) {
				AdItem ai = adItems.get("ad_item" + (i + 1));		// 键值是按照数字序号命名的

				if(!downloadSetIds.contains(ai.adId) && !shareSetIds.contains(ai.adId)){
					if(ai.actionType == 3){
						if(CheckPackageInstalled(act, ai.itemPkgName) ){
							continue;
						}
					}
					items.add(ai);
				}
			}
		}

		return items;
	}

	public int getDiamondNum(Context act) {
		return PreferenceUtil.getInstance(act).getDiamondNum();
	}

	public int getFreeType() {
		// Falls back to free type 1 while no config is loaded.
		return (requestResult() ? mConfigData.freeType : 1);
	}

	public String getGameShareContent() {
		return (requestResult() ? mConfigData.gameShare : "");
	}

	public String getGameShareUrl() {
		// Joins the fixed host with the game_url path from the server; gives an empty string when
		// no config is loaded.
		return (requestResult() ? 	"http://cdn.host-one.example" + mConfigData.gameUrl : "");
	}

	public void setCallBack(AdResultCb cb) {
		mResultCb = cb;
	}
}
