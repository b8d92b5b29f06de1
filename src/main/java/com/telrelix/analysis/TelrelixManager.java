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
	 * Uploads the recorded events to Constants.SENDAPI and drops them once the server has taken
	 * them; events recorded meanwhile wait for the next commit.
	 */
	public void commit(Context context) {
		final int count;
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("package", context.getPackageName()));
		synchronized (records) {
			if (records.isEmpty())
				return;
			count = records.size();
			params.addAll(records);
		}
		new HttpAsyncTask(new HttpAsyncTask.TaskCallBack() {
			@Override
			public int excueHttpResponse(String result) {
				synchronized (records) {
					records.subList(0, count).clear();
				}
				return Constants.RESPONSE_OK;
			}

			@Override
			public void beforeTask() {
			}

			@Override
			public void afterTask(Integer result) {
			}
		}, context).execute(new HttpDatas(Constants.SENDAPI, params, true));
	}

}
