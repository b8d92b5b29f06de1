/*
 * Holds one ad wall config as read by an AdwallCfgImpl: the user's diamonds and the game's
 * settings as plain fields, and the ads in a map keyed by their item name. Each AdItem carries its
 * display type, its action and the diamonds it earns.
 */
package com.telrelix.PaymentSdkV2.adwall;

import java.util.HashMap;

/**
 * The ad wall config: the user's diamonds, the game's settings and the ad items under the keys
 * "ad_item1" to "ad_itemN".
 */
public class AdwallCfgData {
	public int diamondNum;
	public int freeType;
	public String gameShare;
	public String gameUrl;
	public int adItemNum;
	public HashMap<String, AdItem> adItems = new HashMap<String, AdItem>();

	public static class AdItem {
		public String adId;
		public String itemPkgName;
		/** 2 share, 3 download */
		public int actionType;
		/** 1 banner, 2 icon */
		public int showType;
		/** diamonds earned */
		public int price;
		public String absUrl;
		public String bannerUrl;
		public String bannerWidth;
		public String bannerHeight;
		public String iconUrl;
		public String iconTitle;
		public String iconDesc;
		public String marketUrl;
		public String share;
		public int pricePosition;
	}
}
