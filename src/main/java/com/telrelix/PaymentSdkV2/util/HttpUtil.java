/*
 * Sends one HTTP request per call on the caller's thread and reads the whole reply as UTF-8 text.
 * sendGet folds the data into the URL and sendPost writes it as the body; both go through send,
 * which writes a body only when one is given.
 */
package com.telrelix.PaymentSdkV2.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests to the SDK's servers. Each returns the server's answer, or "" when the
 * request fails, never null.
 */
public class HttpUtil {
	private static final String TAG = HttpUtil.class.getSimpleName();

	/**
	 * Posts data, already in the form a=1&b=2, as a form body.
	 */
	public static String sendPost(String url, String data) {
		return send(url, data);
	}

	/**
	 * Gets the url with data, already in the form a=1&b=2, as its query.
	 */
	public static String sendGet(String url, String data) {
		// Null or empty data leaves the URL bare, with no trailing ?; the null body makes send
		// issue a GET.
		return send(data == null || data.equals("") ? url : url + "?" + data, null);
	}

	private static String send(String url, String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// The caller may wait up to 20 seconds to connect and up to 20 more for each read.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			// Setting doOutput makes HttpURLConnection send the request as a POST.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(body.getBytes("UTF-8"));
				os.close();
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = is.read(buffer)) != -1;) {
				answer.write(buffer, 0, n);
			}
			is.close();
			return answer.toString("UTF-8");
		} catch (IOException e) {
			Log.e(TAG, url + " failed: " + e);
			return "";
		}
	}
}
