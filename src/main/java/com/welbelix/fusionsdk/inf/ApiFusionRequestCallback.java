/*
 * Base for fusion API request callbacks: it fills a shared request map with game, channel and
 * device fields, lets each subclass add its own through handleDataMap, and forwards results and
 * network cancellation to an IFusionRequestCallback. The two-argument constructor leaves the
 * parent without a loading-dialog handler, while the one taking a dialog tip creates it.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.DeviceUtils;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public abstract class ApiFusionRequestCallback extends ApiRequestCallback {
	/**
	 * May be null, in which case results and cancellation go nowhere beyond the log.
	 */
	private IFusionRequestCallback fusionRequestCallback;
	private Activity context;
	
	public ApiFusionRequestCallback(Activity context,IFusionRequestCallback fsRequestCallback) {
		super(context);
		this.context = context;
		this.fusionRequestCallback = fsRequestCallback;
	}
	
	/**
	 * Passing dialogTip makes ApiRequestCallback create its dialog handler and send the show
	 * message.
	 */
	public ApiFusionRequestCallback(Activity context, String dialogTip, IFusionRequestCallback fsRequestCallback) {
		super(context, dialogTip);
		this.context = context;
		this.fusionRequestCallback = fsRequestCallback;
	}


	@Override
	public void onNetworkErrCancelCallback() {
		MkLog.e("玩家取消了网络操作");
		if (null != fusionRequestCallback) {
			// Cancellation is reported as error 10001 with no data map, distinct from the 10000
			// the parent uses for parse and connection failures.
			fusionRequestCallback.onFusionSDKRequestCallback(10001,
					"调用SDK的API函数发生网络错误", null);
		}
	}

	@Override
	public HashMap<String, Object> getDataMap(FsInitParams initParams) throws JSONException {
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		
		dataMap.put("gameId", MkUtil.getFusionSDKGameID());
		dataMap.put("channelId", MkUtil.getFusionSDKChannelID());
		dataMap.put("subGameId", MkUtil.getFusionSDKSubGameID());
		dataMap.put("platformId", 2);//安卓android-2  苹果ios-3  电脑-1  
		dataMap.put("imei", UsStatUtil.getFacNo(context));
		// devId is the MD5 of the same factory number sent as imei and realImei, so all three
		// derive from one value.
		dataMap.put("devId", MkMD5.stringToMD5(UsStatUtil.getFacNo(context)));
		dataMap.put("sdkVersion", "1.8.8");//SDK版本号
		dataMap.put("buildVersion", DeviceUtils.getAppVersionName(context));//游戏的版本号
		dataMap.put("deviceType", DeviceUtils.getModel());//设备型号
		dataMap.put("os", DeviceUtils.getSDKVersion());//设备的系统SDK版本
		dataMap.put("sim", UsStatUtil.isVirtualMachine(context));//true表示是模拟器   
		dataMap.put("realImei", UsStatUtil.getFacNo(context));
		dataMap.put("gaid", UsLocalSaveHelper.getInstance().getGaid());//谷歌广告ID
		dataMap.put("memorySize", DeviceUtils.getTotalInternalMemorySize());//设备内存的大小
		dataMap.put("sysVersion", DeviceUtils.getSysVersion());//设备的系统版本号
		dataMap.put("resolution", DeviceUtils.getResolution(context));//设备的分辨率
		dataMap.put("devCountry", Locale.getDefault().getCountry());
		// Milliseconds since the epoch as a string, not a number.
		dataMap.put("timestamp", String.valueOf(System.currentTimeMillis())); // 13位数，精确到毫秒
		
		MkLog.e("getDataMap:----  >  " + dataMap.toString());

		// Runs after the common fields, so a subclass can add keys or overwrite any of them; a
		// JSONException from it propagates out of getDataMap.
		handleDataMap(initParams,dataMap);
		return dataMap;
	}
	
	
	public abstract void handleDataMap(FsInitParams initParams,HashMap<String, Object> dataMap) throws JSONException;
	
	@Override
	public void onApiRequestCallback(int errorCode, String errorMsg, Map<String, Object> map) {
		if (null != fusionRequestCallback) {
			fusionRequestCallback.onFusionSDKRequestCallback(errorCode,
					errorMsg, map);
		}
	}

}
