/*
 * Runs one HTTP request off the main thread and reduces its outcome to a status code from
 * Constants. onPreExecute can show a progress dialog and then calls beforeTask; doInBackground
 * sends a POST or GET with a new client and maps the response or exception to a code;
 * onPostExecute passes that code to afterTask. Only the body of a 200 response reaches
 * excueHttpResponse, and its return value becomes the task result. Cookies are carried between
 * tasks through Constants.cookieStore.
 */
package com.telrelix.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.telrelix.common.Constants;
import com.telrelix.model.HttpDatas;

import java.io.IOException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 异步网络请求,可带加载对话框<br>
 * 1、网络连接超时<br>
 * 2、无网络异常<br>
 * 3、其它参数为空异常
 */
public class HttpAsyncTask extends AsyncTask<HttpDatas, Void, Integer> {

	/**
	 * Must be non-null, because every phase calls it; excueHttpResponse runs on the background
	 * thread, while beforeTask and afterTask run on the UI thread.
	 */
	private TaskCallBack callback;
	private ProgressDialog dialog;
	private String dialogStr;
	private Context context;
	private String tag = HttpAsyncTask.class.getSimpleName();

	/**
	 * 回调接口 <br>
	 * pre之前: 一般用于进度条或加载对话框 <br>
	 * exce执行过程中: 返回整型数值,用于有可能出现异常 <br>
	 * after之后: 用了回调异步进度条和根据是否异常进行页面的切换
	 * 
	 */
	public static interface TaskCallBack {

		/**
		 * 返回值为状态码,主要用于后台处理当前逻辑代码出现异常使用
		 * 
		 * @param result
		 * @return 状态码
		 */
		public int excueHttpResponse(String result);

		public void beforeTask();

		public void afterTask(Integer result);
	}

	/**
	 * 如果不需要对话框
	 * 
	 * @param callback
	 */
	public HttpAsyncTask(TaskCallBack callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	/**
	 * The dialog is shown only when dialogStr is non-null and non-empty.
	 */
	public HttpAsyncTask(TaskCallBack callback, Context context, String dialogStr) {
		this.callback = callback;
		this.context = context;
		this.dialogStr = dialogStr;
	}

	/**
	 * doInBackground方法内部执行后台任务,不可在此方法内修改UI
	 */
	@Override
	protected Integer doInBackground(HttpDatas... params) {
		int state;
		if (params != null) {
			// Only the first HttpDatas is used, and any extra arguments are ignored.
			HttpDatas data = params[0];
			String result = "";
			DefaultHttpClient client = new DefaultHttpClient();
			HttpParams httpParams = client.getParams();
			// Both the connect wait and the socket read wait are 20000 ms; a connect timeout
			// becomes TIMEOUT.
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);// 设置超时时间
			HttpConnectionParams.setSoTimeout(httpParams, 20000);
			HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(httpParams, false);
			if (Constants.cookieStore != null)
				client.setCookieStore(Constants.cookieStore);
			HttpResponse response;
			try {
				if (data.isPost())
					response = doPost(data, client);
				else
					response = doGet(data, client);
				int status = response.getStatusLine().getStatusCode();
				if (status == Constants.STATAS_OK) {
					result = EntityUtils
							.toString(response.getEntity(), HTTP.UTF_8);
					Log.i(tag, result);
					// The cookie store is saved only after a 200 response, so later tasks reuse
					// the session cookies.
					Constants.cookieStore = client.getCookieStore();
					state = callback.excueHttpResponse(result);
				} else if (399 < status && status < 500)
					state = Constants.NO_RESPONSE;
				else if (499 < status && status < 600)
					state = Constants.S_EXCEPTION;
				else {
					// This covers statuses outside 200 and 400 to 599. For example, 404 gives
					// NO_RESPONSE, 503 gives S_EXCEPTION, and 302 ends up here as
					// RESPONESE_EXCEPTION.
					Log.e(tag, String.valueOf(status));
					state = Constants.RESPONESE_EXCEPTION;
				}
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				state = Constants.TIMEOUT;
			} catch (UnknownHostException e) {
				// An unknown host counts as NO_NETWORK only when NetUtils reports no connection;
				// otherwise it counts as a response error.
				if(!NetUtils.isHasNet(context))
					state = Constants.NO_NETWORK;
				else {
					e.printStackTrace();
					state = Constants.RESPONESE_EXCEPTION;
				}
			} catch (IOException e) {
				// The two narrower catches above must stay first, because both exception types are
				// IOException subclasses.
				e.printStackTrace();
				state = Constants.RESPONESE_EXCEPTION;
			} finally {
				// Each task has its own client, so its connections are closed when it ends.
				client.getConnectionManager().shutdown();
			}
		} else
			state = Constants.NULLPARAMEXCEPTION;
		return state;
	}

	/**
	 * 
	 * onPostExecute方法用于在执行完后台任务后更新UI,显示结果
	 */
	@Override
	protected void onPostExecute(Integer result) {
		// afterTask runs before the dialog is dismissed. A task cancelled from the dialog does not
		// reach this method, so afterTask does not run for it.
		callback.afterTask(result);
		if (dialog != null)
			dialog.dismiss();
		super.onPostExecute(result);
	}

	/**
	 * 
	 * onPreExecute方法用于在执行后台任务前做一些UI操作
	 */
	@Override
	protected void onPreExecute() {
		if (dialogStr != null && !"".equals(dialogStr)) {
			dialog = new ProgressDialog(context) {
				// 按返回键时取消任务
				@Override
				public void onBackPressed() {
					if (!HttpAsyncTask.this.isCancelled())
						HttpAsyncTask.this.cancel(true);
					super.onBackPressed();
				}
			};
			dialog.setMessage(dialogStr);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		callback.beforeTask();
		super.onPreExecute();
	}

	private HttpResponse doPost(HttpDatas data, DefaultHttpClient client) throws IOException {
		String url = data.getUrl();
		List<BasicNameValuePair> nvps = data.getParamList();
		String log = "";
		// A POST with no parameters is sent as a GET to the same URL.
		if (nvps == null || nvps.size() == 0)
			return doGet(data, client);
		else	{
			StringBuffer buffer = new StringBuffer("{");
			for (int i = 0; i < nvps.size(); i++) {
				BasicNameValuePair nvp = nvps.get(i);
				buffer.append(nvp.getName() + "=" + nvp.getValue() + ",");
			}
			log += buffer.toString();
			// The trailing comma is replaced with a brace, which gives a log line such as
			// {package=x,events[]=...}.
			log = log.substring(0, log.length() - 1) + "}";
			Log.i(tag, "post method");
			Log.i(tag, url + " " + log);
			HttpPost post = new HttpPost(url);
			// The parameters are sent as a UTF-8 form-encoded body.
			post.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			return client.execute(post);
		}
	}

	private HttpResponse doGet(HttpDatas data, DefaultHttpClient client) throws IOException {
		String url = data.getUrl();
		List<BasicNameValuePair> paramList = data.getParamList();
		if (paramList != null && paramList.size() > 0) {
			StringBuffer buffer = new StringBuffer("?");
			// The first pair is joined with "?" and the rest with "&"; values are URL-encoded but
			// names are not. For example, a=1 and b=2 produce url?a=1&b=2.
			BasicNameValuePair nvp = paramList.get(0);
			buffer.append(nvp.getName()
					+ "=" + URLEncoder.encode(nvp.getValue()));
			if (paramList.size() > 1)
				for (int i = 1; i < paramList.size(); i++) {
					nvp = paramList.get(i);
					buffer.append("&" + nvp.getName()
							+ "=" + URLEncoder.encode(nvp.getValue()));
				}
			url += buffer.toString();
		}
		Log.i(tag, "gets method");
		Log.i(tag, url);
		HttpGet get = new HttpGet(url);
		return client.execute(get);
	}
}
