/*
 * Reports diamond balance changes by POST as a singleton. The current increment goes in "val", and
 * each recorded add or subtract event is sent as a signed amount with its timestamp. All values
 * are read through PreferenceUtil from "user.properties" under "/.joysdk/data" in external
 * storage.
 */
package com.telrelix.PaymentSdkV2.server.diamond;

import android.content.Context;

import com.telrelix.PaymentSdkV2.server.BaseRequestServer;
import com.telrelix.PaymentSdkV2.server.RequestParams;
import com.telrelix.PaymentSdkV2.util.FileUtil;
import com.telrelix.PaymentSdkV2.util.HttpUtil;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;

import java.util.ArrayList;

public class DiamondRequestServer extends BaseRequestServer {
	private Context mContext;

	public DiamondRequestServer(Context context) {
		super();
		mContext = context;
	}

	private static DiamondRequestServer mInstance = null;

	public static DiamondRequestServer getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DiamondRequestServer(context);
		}

		return mInstance;
	}

	/**
	 * Add events are listed first, then subtract events. Each event becomes one
	 * "&diamond_data[]=amount,timestamp" entry, and the string always starts with "&val=".
	 */
	private String getRequestDiamondData() {

		StringBuilder sb1 = new StringBuilder();
		ArrayList<String> keyListAdd = PreferenceUtil.getInstance(mContext)
				.getAddTagList();
		ArrayList<String> keyListMin = PreferenceUtil.getInstance(mContext)
				.getMinTagList();
		String path = FileUtil.getExternalStorageDirectory()
				+ "/.joysdk/data/user.properties";
		sb1.append("&val="
				+ PreferenceUtil.getInstance(mContext).getDiamondIncrement());

		if (keyListAdd != null && !keyListAdd.isEmpty()) {
			for (int i = 0; i < keyListAdd.size(); i++) {
				sb1.append("&diamond_data[]=");
				int addNum = PreferenceUtil.getInstance(mContext)
						.getEncryptPrefValue("ADD_NUM" + keyListAdd.get(i),
								path);
				String addTimeStamp = PreferenceUtil.getInstance(mContext)
						.getStringPrefValue(
								"ADD_TYPE_TIME" + keyListAdd.get(i), path);
				// The amount is read with getEncryptPrefValue, and the timestamp is read as a
				// plain string from the same file.
				sb1.append(addNum + "," + addTimeStamp);
			}
		}

		if (keyListMin != null && !keyListMin.isEmpty()) {
			for (int i = 0; i < keyListMin.size(); i++) {
				sb1.append("&diamond_data[]=");
				int minNum = PreferenceUtil.getInstance(mContext)
						.getEncryptPrefValue("MIN_NUM" + keyListMin.get(i),
								path);
				String minTimeStamp = PreferenceUtil.getInstance(mContext)
						.getStringPrefValue(
								"MIN_TYPE_TIME" + keyListMin.get(i), path);
				// Subtracted amounts are sent as negatives: a MIN_NUM of 5 with the timestamp T
				// becomes "&diamond_data[]=-5,T".
				sb1.append(minNum * -1 + "," + minTimeStamp);

			}
		}
		return sb1.toString();
	}

	@Override
	protected String getRequestData() {
		return RequestParams.initRequestParams(mContext,
				getRequestDiamondData());
	}

	@Override
	protected String getRequestUrl() {
		return RequestParams.REQUEST_DIAMOND_URL;
	}

	/**
	 * GET always returns null here, so callers must use sendPostToServer.
	 */
	@Override
	public String sendGetToServer() {
		return null;
	}

	@Override
	public String sendPostToServer() {
		return HttpUtil.sendPost(getRequestUrl(), getRequestData());
	}
}
