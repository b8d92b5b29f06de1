package com.telrelix.analysis;

import android.content.Context;
import android.util.Log;

public class TelrelixAgent {
	private static TelrelixManager jm = new TelrelixManager();
	private static String TAG = TelrelixAgent.class.getSimpleName();
	static boolean hasInit = false;

	/**
	 * 在Activity中调用onEvent函数
	 * 
	 * @param context
	 * @param s
	 *            类型
	 * @param s1
	 *            事件ID
	 * @param s2
	 *            标签
	 */
	public static void onEvent(Context context, String s, String s1, String s2) {
		// Only the event ID is logged. The type, label and context are not used.
		Log.d("SDK_TEST",s1);
	}

	/**
	 * 在Activity中调用onEvent
	 * 
	 * @param context
	 * @param s
	 *            类型
	 * @param s1
	 *            事件ID
	 * @param s2
	 *            标签
	 * @param value
	 *            值
	 */
	public static void onEvent(Context context, String s, String s1, String s2, String value) {
		// Only the label is logged here. The event ID and value are not used.
		Log.d("SDK_TEST",s2);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public static void init(Context context) {
	}

	/**
	 * 强制上传
	 * 
	 * @param context
	 */
	public static void forceCommit(Context context) {
	}
}
