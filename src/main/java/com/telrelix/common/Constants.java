/*
 * Shared settings for the app's networking code: folder names built from ROOT, two request
 * endpoints, HTTP and app status codes, and mutable static switches, including a cookie store
 * shared across requests.
 */
package com.telrelix.common;

import java.util.ArrayList;

import org.apache.http.client.CookieStore;

public class Constants {
	public static final String ROOT = "TelrelixImages";// 下载的根目录
	/**
	 * Built from ROOT, so this resolves to TelrelixImages/user.
	 */
	public static final String USERICFODER = ROOT + "/user";// 下载的头像文件夹
	public static final String PROJECTIMG = ROOT + "/analysis";

	public static final String DOWNLOADURL = "http://api.download.example/Download.aspx/";
	
	public static final String SENDAPI = "https://ad.stats.example/stats/put";

	// user data start
	public static CookieStore cookieStore;
	public static final String SAVAVERSIONCODE = "savaVersionCode";
	// user data end

	public static final int STATAS_OK = 200;// HTTP响应成功
	public static final int LOSEPARAM = 4005;// 丢少参数
	public static final int RELOGIN = 4001;// 重新登入
	public static final int NULLPARAM = 4006;// 空参数
	/**
	 * HttpAsyncTask returns NO_RESPONSE for HTTP statuses 400 to 499 and S_EXCEPTION for 500 to
	 * 599.
	 */
	public static final int NO_RESPONSE = 400;// HTTP无响应
	public static final int NO_NETWORK = 102;// 无网络
	public static final int S_EXCEPTION = 500;// 500
	public static final int RESPONSE_OK = 2000;// 系统响应成功
	public static final int SERVER_EXCEPTION = 5001;// 服务器内部未知异常
	public static final int TIMEOUT = 101;// 请求超时
	public static final int NULLPARAMEXCEPTION = 103;// 空参数
	public static final int RESPONESE_EXCEPTION = 160;

	public static boolean DEBUG = true;
	public static int MAXDAY = 5;
	public static boolean IS_UPLOAD_OPEN = true;		// 上传是否打开
	public static long CHECK_PERIOD = 6 * 60;   		// 检测数据量大小时间周期
	public static long UPLOAD_PERIOD = 24 * 60; 		// 上传前后两次间隔


	public static ArrayList nList = new ArrayList<String>();
}
