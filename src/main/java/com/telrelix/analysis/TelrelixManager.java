package com.telrelix.analysis;

import android.content.Context;

import com.telrelix.common.Constants;
import com.telrelix.model.HttpDatas;
import com.telrelix.net.HttpAsyncTask;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 具体功能的入口
 */
public class TelrelixManager {
	/**
	 * Events recorded and not yet uploaded, each as a JSON object in an "events[]" parameter.
	 */
	private final ArrayList<BasicNameValuePair> records = new ArrayList<BasicNameValuePair>();

	/**
	 * Keeps the event until it is uploaded.
	 */
	public void recorder(Context context, String type, String event,
			String label, String value) {
		try {
			JSONObject record = new JSONObject().put("type", type).put("event", event)
					.put("label", label).put("value", value).put("time", System.currentTimeMillis());
			synchronized (records) {
				records.add(new BasicNameValuePair("events[]", record.toString()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads the recorded events to Constants.SENDAPI. They are dropped once the server has
	 * answered, and recorded again, before any newer ones, when it has not.
	 */
	public void commit(Context context) {
		final ArrayList<BasicNameValuePair> sent = new ArrayList<BasicNameValuePair>();
		synchronized (records) {
			if (records.isEmpty())
				return;
			sent.addAll(records);
			records.clear();
		}
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(sent);
		params.add(0, new BasicNameValuePair("package", context.getPackageName()));
		new HttpAsyncTask(new HttpAsyncTask.TaskCallBack() {
			@Override
			public int excueHttpResponse(String result) {
				return Constants.RESPONSE_OK;
			}

			@Override
			public void beforeTask() {
			}

			@Override
			public void afterTask(Integer result) {
				if (result != Constants.RESPONSE_OK) {
					synchronized (records) {
						records.addAll(0, sent);
					}
				}
			}
		}, context).execute(new HttpDatas(Constants.SENDAPI, params, true));
	}

}
