/*
 * Holds the game's name, its icon and its gift list; each gift carries its redemption codes and
 * two flags, one for whether it was exchanged and one for whether it is selected.
 */
package com.telrelix.PaymentSdkV2.gifts;

import java.util.ArrayList;

/**
 * The game's gifts, each with its redemption codes.
 */
public class GiftsData {
	public String iconUrl;
	public String gameName;
	public ArrayList<GiftItem> giftList = new ArrayList<GiftItem>();

	public static class GiftItem {
		public String giftName;
		public String giftId;
		public String chargPt;
		/** seconds since 1970 */
		public String giftDate;
		public String giftDesc;
		public ArrayList<String> keyList = new ArrayList<String>();
		public boolean exchanged = false;
		public boolean selected = false;
	}
}
