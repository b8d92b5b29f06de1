package com.telrelix.analysis;

import android.content.Context;
import android.util.Log;

import com.telrelix.common.Constants;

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
		Log.d("SDK_TEST",s1);
		jm.recorder(context, s, s1, s2, "");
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
		Log.d("SDK_TEST",s2);
		jm.recorder(context, s, s1, s2, value);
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
			jm.commit(context);
	}
}
