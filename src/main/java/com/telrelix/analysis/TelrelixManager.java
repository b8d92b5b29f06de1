package com.telrelix.analysis;

import android.content.Context;

/**
 * 具体功能的入口
 */
public class TelrelixManager {

	/**
	 * The body is empty, so a call records nothing.
	 */
	public void recorder(Context context, String type, String event,
			String label, String value) {
	}

}
