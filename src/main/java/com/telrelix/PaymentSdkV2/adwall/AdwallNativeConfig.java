/*
 * Holds the native ad configuration read from assets through AdwallNativeCfgJson and answers
 * lookups over it. requestConfigData must return true before either query runs, because both read
 * mConfigData directly. getNativeAdwallItems also uses the activity stored by requestConfigData to
 * reach preferences.
 */
package com.telrelix.PaymentSdkV2.adwall;

import android.app.Activity;

import com.telrelix.PaymentSdkV2.adwall.AdwallCfgData.AdItem;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class AdwallNativeConfig {
	@SuppressWarnings("unused")
	private static final String TAG = AdwallNativeConfig.class.getSimpleName();
	private static AdwallNativeConfig mInstance = null;
	private static Activity mActivity = null;
	private AdwallCfgData mConfigData;
	private AdwallCfgImpl mConfigRdImp;

	private AdwallNativeConfig(){
		mConfigRdImp = new AdwallNativeCfgJson();
	}
	
	public static AdwallNativeConfig getInstance() {
		if(mInstance == null) {
			mInstance = new AdwallNativeConfig();
		}
		return mInstance;
	}

	public boolean requestConfigData(Activity activity) {
		mActivity = activity;
		mConfigData = mConfigRdImp.requestCfgData(activity);
		return (mConfigData != null);
	}
	/**
	 * Scans keys "ad_item1" to "ad_item<adItemNum>" and returns the first item with a matching id,
	 * or null.
	 */
	public AdItem getNativeAdItemByAdId(String contentId){
		HashMap<String, AdItem> items = mConfigData.adItems;

		if(items != null && !items.isEmpty()) {
			for(int i = 0; i < mConfigData.adItemNum; i++) {
				AdItem ai = items.get("ad_item" + (i + 1));
				if(ai.adId.equals(contentId)){
					return ai;
				}
			}
		}
		return null;
	}
	/**
	 * Leaves out items already recorded as downloaded or shared, in key order; unlike
	 * AdwallConfig.getAdwallItems, it does not check whether a package is installed.
	 */
	public ArrayList<AdItem> getNativeAdwallItems() {
		ArrayList<AdItem> items = new ArrayList<AdItem>();
		HashMap<String, AdItem> adItems = mConfigData.adItems;

		if(adItems != null && !adItems.isEmpty()) {
			Set<String> downloadSetIds = PreferenceUtil.getInstance(mActivity).getDownloadSetIds();
			Set<String> shareSetIds = PreferenceUtil.getInstance(mActivity).getShareSetIds();
			for(int i = 0; i < mConfigData.adItemNum; i++) {
				AdItem ai = adItems.get("ad_item" + (i + 1));		// 键值是按照数字序号命名的

				if(!downloadSetIds.contains(ai.adId) && !shareSetIds.contains(ai.adId)){
					items.add(ai);
				}
			}
		}

		return items;
	}

}
