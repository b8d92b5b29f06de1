/*
 * Reports ad show and click counts to the count endpoint by POST. It scans the property files
 * under "/.joysdk/data" in external storage, reads each file's BID list and its SHOW/CLICK
 * counters, and joins them onto the shared device parameters. The instance is a singleton, so it
 * keeps the context it was first created with.
 */
package com.telrelix.PaymentSdkV2.server.count;

import android.content.Context;

import com.telrelix.PaymentSdkV2.server.BaseRequestServer;
import com.telrelix.PaymentSdkV2.server.RequestParams;
import com.telrelix.PaymentSdkV2.util.FileUtil;
import com.telrelix.PaymentSdkV2.util.HttpUtil;
import com.telrelix.PaymentSdkV2.util.JoyMarket;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;
import com.telrelix.PaymentSdkV2.util.PropertyUtil;

import java.util.ArrayList;

public class CountRequestServer extends BaseRequestServer {

	private Context mContext;

	public CountRequestServer(Context context) {
		super();
		mContext = context;
	}

	private static CountRequestServer mInstance = null;

	public static CountRequestServer getInstance(Context context) {
		if (mInstance == null) 
		{
			mInstance = new CountRequestServer(context);
		}

		return mInstance;
	}

	/**
	 * 得到data目录下所有需要发送的文件
	 */
	private ArrayList<String> getCountProperties() {
		// Returns bare file names, not paths. "user.properties" and property files with no entries
		// are left out.
		ArrayList<String> countPropertiesList = new ArrayList<String>();
		String[] fileNames = FileUtil.getDirectoryFiles("/.joysdk/data");
		if ((fileNames != null) && (fileNames.length > 0))
		{
			for (int i = 0; i < fileNames.length; i++) {
				String fileName = fileNames[i];
				String filePath = FileUtil.getExternalStorageDirectory()
						+ "/.joysdk/data/" + fileName;
				if(!fileName.equals("user.properties"))
				{
					if (!PropertyUtil.isEmptyProperty(filePath) ) {
						countPropertiesList.add(fileName);
					}
				}
			}
		}
		return countPropertiesList;
	}

	/**
	 * 构建发送服务端的data
	 */
	private String getRequestCountData() {

		StringBuilder sb = new StringBuilder();

		// The gift version always goes out, even when there are no data files.
		sb.append("&gift_version=" + JoyMarket.getJoyMarketVersion(mContext));
		
		//构建&data_packages=文件名1,文件名2...，每条数据以&values[]=开头，再跟上BID + "," + show次数 + "," + click次数 + "," + 文件序号
		
		ArrayList<String> fileNames = getCountProperties();
		if ((fileNames != null) && (!fileNames.isEmpty())) {
			StringBuilder sb1 = new StringBuilder();
			sb1.append("&data_packages=");
			for (int i = 0; i < fileNames.size(); i++) 
			{
				String fileName = fileNames.get(i);
				String filePath = FileUtil.getExternalStorageDirectory()+ "/.joysdk/data/" + fileName;
				sb1.append(fileName.substring(0, fileName.lastIndexOf("."))+ ",");
				
				// 获取该属性文件需要发送的广告BID列表
				ArrayList<String> bidList = PreferenceUtil.getInstance(
						mContext).getListCountViews(filePath);
				
				if (bidList != null && !bidList.isEmpty()) 
				{
					for (int j = 0; j < bidList.size(); j++) 
					{
						String key = bidList.get(j);
						
						int show = PreferenceUtil.getInstance(mContext)
								.getIntPrefValue("SHOW" + key, filePath);
						int click = PreferenceUtil.getInstance(mContext)
								.getIntPrefValue("CLICK" + key, filePath);
						// Each entry is "BID,show,click,fileIndex". The last field is the file's
						// position in the data_packages list, which tells the server which package
						// the BID belongs to.
						String value = key+","+show+","+click+","+i;
						sb.append("&values[]="+value);
					}
				}
			}
			// For the files "a.properties" and "b.properties", this gives
			// "&data_packages=a,b&gift_version=V&values[]=bid1,3,1,0&values[]=bid2,0,2,1".
			return sb1.substring(0,sb1.lastIndexOf(","))+sb.toString();
		}
		else
		{
			// With no data files, only "&gift_version=V" is sent.
			return sb.toString();
		}
	}

	@Override
	protected String getRequestData() 
	{
		return RequestParams
				.initRequestParams(mContext, getRequestCountData());
	}

	@Override
	protected String getRequestUrl() 
	{
		return RequestParams.REQUEST_COUNT_URL;
	}

	/**
	 * GET is not used for this endpoint and always returns null, so callers must use
	 * sendPostToServer.
	 */
	@Override
	public String sendGetToServer() 
	{
		return null;
	}

	@Override
	public String sendPostToServer() 
	{
		return HttpUtil.sendPost(getRequestUrl(), getRequestData());
	}

}
