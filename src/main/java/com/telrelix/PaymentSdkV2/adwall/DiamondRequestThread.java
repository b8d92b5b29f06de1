/*
 * Syncs local diamond changes with the server in the background and stores the total the server
 * returns. AdwallConfig.doRequestServer hands it to its executor as a task, so only its run method
 * is used.
 */
package com.telrelix.PaymentSdkV2.adwall;

import android.util.Log;

import com.telrelix.PaymentSdkV2.common.Constant;
import com.telrelix.PaymentSdkV2.server.RequestServerInterface;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class DiamondRequestThread extends Thread {
	private final RequestServerInterface requestServer;

	DiamondRequestThread(RequestServerInterface requestServer) {
		this.requestServer = requestServer;
	}

	@Override
	public void run() {
		// Thread.run does nothing here, since no target Runnable was given.
		super.run();
		ArrayList<String> sentAddTags = PreferenceUtil.getInstance(AdwallConfig.mActivity).getAddTagList();
		ArrayList<String> sentMinTags = PreferenceUtil.getInstance(AdwallConfig.mActivity).getMinTagList();
		String result = requestServer.sendPostToServer();
		JSONObject jo = null;
		try {
			jo = new JSONObject(result);
			String strStatus = jo.getString("diamond_status");
			// diamond_status is parsed and logged, but it does not change what gets stored.
			int status = Integer.valueOf(strStatus);
			String strDiamondNum = jo.getString("diamond_num");
			int diamondNum = Integer.valueOf(strDiamondNum);
			if (Constant.isDebug) {
				Log.e("test", "diamond request result : "+" status > " + status + " , totalNum > " + diamondNum);
			}
			// Needs AdwallConfig.mActivity, so requestConfigData must have run first. The local tags
			// sent are removed only after both fields parse; tags made since wait for the next sync.
			PreferenceUtil.getInstance(AdwallConfig.mActivity).removeTagFromProperties(sentAddTags, sentMinTags);
			PreferenceUtil.getInstance(AdwallConfig.mActivity).updateDiamondNum(diamondNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
