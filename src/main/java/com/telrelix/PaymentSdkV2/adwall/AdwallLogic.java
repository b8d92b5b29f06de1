/*
 * Entry point that keeps one AdwallLogic and passes diamond, item and native-item queries on to
 * AdwallConfig and AdwallNativeConfig. The free and share actions ignore their arguments and call
 * SDK.onShowMore and SDK.onShare.
 */
package com.telrelix.PaymentSdkV2.adwall;

import android.app.Activity;
import android.content.Context;

import com.gamemenu.engine.SDK;
import com.telrelix.PaymentSdkV2.adwall.AdwallCfgData.AdItem;

import java.util.ArrayList;

public class AdwallLogic {
	private static String TAG = AdwallLogic.class.getSimpleName();
	private static AdwallLogic mInstance = null;
	private static Activity mActivity;
	private static AdResultCb mResultCb;

	/**
	 * Each call replaces the stored activity. A null callback keeps the previous one; a non-null
	 * one is also given to AdwallConfig, so that InnerResult forwards results to it.
	 */
	public static AdwallLogic getInstance(Activity activity, AdResultCb resultCb) {
		mActivity = activity;
		if (mInstance == null) {
			mInstance = new AdwallLogic();
		}
		if (null != resultCb) {
			setCallBack(resultCb);
		}
		return mInstance;
	}

	private static void setCallBack(AdResultCb resultCb) {
		mResultCb = resultCb;
		AdwallConfig.getInstance().setCallBack(resultCb);
	}

	public void doStart() {
	}

	public void doStop() {
	}

	public void doResume() {

	}

	public void doFree(AdItem item, String clickTime) {
		SDK.onShowMore();
	}

	public void doFree(AdItem item) {
		SDK.onShowMore();
	}

	public int getDiamondNum(Context act) {
		return AdwallConfig.getInstance().getDiamondNum(act);
	}

	public void doShare(Activity atv, String img_url, String shareDesc) {
		SDK.onShare();
	}

	public ArrayList<AdItem> getAdItemList(Context act) {
		return AdwallConfig.getInstance().getAdwallItems(act);
	}

	/**
	 * Does the same lookup as getAdItemById; both return null when no config is loaded or the id
	 * is unknown.
	 */
	public AdItem getAdItem(String contentId){
		return AdwallConfig.getInstance().getAdItemByAdId(contentId);
	}
	public AdItem getAdItemById(String contentId){
		return AdwallConfig.getInstance().getAdItemByAdId(contentId);
	}
	/**
	 * AdwallNativeConfig.requestConfigData must have loaded the native config before this is
	 * called.
	 */
	public ArrayList<AdItem> getNativeAdItemList(){
		return AdwallNativeConfig.getInstance().getNativeAdwallItems();
	}
	
	
}
