package com.telrelix.analysis;

import android.content.Context;
import android.util.Log;

import com.telrelix.common.Constants;

public class TelrelixAgent {
	private static TelrelixManager manager = new TelrelixManager();
	private static String TAG = TelrelixAgent.class.getSimpleName();
	static boolean hasInit = false;

	/**
	 * 在Activity中调用onEvent函数
	 * 
	 * @param context
	 * @param type
	 *            类型
	 * @param event
	 *            事件ID
	 * @param label
	 *            标签
	 */
	public static void onEvent(Context context, String type, String event, String label) {
		Log.d("SDK_TEST",event);
		manager.recorder(context, type, event, label, "");
	}

	/**
	 * 在Activity中调用onEvent
	 * 
	 * @param context
	 * @param type
	 *            类型
	 * @param event
	 *            事件ID
	 * @param label
	 *            标签
	 * @param value
	 *            值
	 */
	public static void onEvent(Context context, String type, String event, String label, String value) {
		Log.d("SDK_TEST",label);
		manager.recorder(context, type, event, label, value);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		hasInit = true;
	}

	/**
	 * 强制上传
	 * 
	 * @param context
	 */
	public static void forceCommit(Context context) {
		if (Constants.IS_UPLOAD_OPEN)
			manager.commit(context);
	}
}
