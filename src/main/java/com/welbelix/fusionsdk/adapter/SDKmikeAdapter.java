/*
 * Connects the fusion layer's BaseAdapter hooks to the KuGame SDK. initSDK registers a single
 * KuGameListener. Its callbacks turn KuGame results back into the BaseAdapter after* methods, or
 * into FusionSDK.trackEvent calls for extension events, so results come back only after initSDK
 * has run. Outgoing calls such as login, pay, exit and submitGameRoleInfo copy the fusion entities
 * into KuGame's info objects and pass them on. Most Activity lifecycle methods call the base
 * implementation first and then repeat the event to KuGame; pause, resume and destroy also report
 * to BiTrackingUtil.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jz.overseasdk.KuGame;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.type.KuPayType;
import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.entity.FsHuaWeiProductInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.util.BiTrackingUtil;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKmikeAdapter extends BaseAdapter {
	private List<FsHuaWeiProductInfo> productInfoList;
	/**
	 * The listener passed here receives all later KuGame callbacks, and the captured act is the
	 * Context for each trackEvent call it makes. setIsInvadeFsPay(true) runs right after init is
	 * requested, without waiting for onInitSuccess.
	 */
	@Override
	public void initSDK(final Activity act) {

		/**
		 * 自定义 KuInitInfo
		 */
		KuInitInfo kuInitInfo = new KuInitInfo();
		kuInitInfo.showErrTip = true; // 设置初始化错误弹框
		/**
		 * SDK 初始化
		 */
		KuGame.getInstance().init(act, kuInitInfo,new KuGameListener() {
			/**
			 * SDK 初始化成功
			 */
			@Override
			public void onInitSuccess(String msg) {
				afterInitSDK();
			}

			/**
			 * SDK 初始化失败
			 */
			@Override
			public void onInitFailed(int errCode, String errMsg) {
				afterInitSDKFailed(errCode, errMsg);
			}

			/**
			 * SDK 登录成功
			 */
			@Override
			public void onLoginSuccess(int accountChannel, KuUserInfo kuUserInfo) {

				// The login result is reduced to a two-entry map, with the token under accessToken
				// and the account ID under userId. BaseAdapter.getApiLoginAccount converts this
				// map before afterLoginSDK receives it. accountChannel is not used.
				HashMap<String, String> temPamras = new HashMap<String, String>();
				temPamras.put("accessToken", kuUserInfo.getAccessToken());
				temPamras.put("userId", kuUserInfo.getAccountID());
				afterLoginSDK(BaseAdapter.getApiLoginAccount(temPamras));
			}

			/**
			 * SDK 登录失败
			 */
			@Override
			public void onLoginFailed(int accountChannel, int errCode, String errMsg) {
				afterLoginSDKFailed(errCode, errMsg);
			}

			@Override
			public void onLogoutSuccess() {
				afterLogoutSDK();
			}

			@Override
			public void onLogoutFailed(int errCode, String errMsg) {
				afterLogoutSDKFailed(errCode, errMsg);
			}

			@Override
			public void onPaySuccess(int platformID) {
				afterPaySDK();
			}
			
			@Override
			public void onPayFailed(int platformID, int errCode, String errMsg) {
				// The code and message are logged joined by a literal "s" before the failure is
				// passed on.
				MkLog.d("afterPaySDK,isPaySuccess=i1  --> " + errCode + "s" + errMsg );
				afterPaySDKFailed(errCode, errMsg );
			}

			@Override
			public void onExitSuccess() {
				afterExitSDK();
			}

			@Override
			public void onCallExtMethodResult(String methodName , boolean isSuccess, Object... params) {

				// Dispatch on methodName. Ad lifecycle names, privacy page events, init and switch
				// diagnostics and purchase reports become trackEvent calls, each with its map
				// serialized by MkUtil.getJsonStr4Map. Any other name goes on to
				// afterCallExtMethod unchanged. Each branch that reads params[0] casts it to
				// String, so those names need at least one String argument, or the index or the
				// cast throws.
				if ( methodName.equals("adsReadyInit") ){
					//广告 sdk 开始初始化
					Map<String,String> actionData = new HashMap<String, String>();
					// For ad events, actionStatus 1 marks success. The ad key or ad id comes from
					// params[0].
					actionData.put("actionStatus", "1");
					actionData.put("actionMsg", "success");
					actionData.put("ads_key", (String)params[0]);

					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));


				}else if ( methodName.equals("adsInitSucces") ) {
						//广告 sdk 初始化成功
					Map<String,String> actionData = new HashMap<String, String>();
					actionData.put("actionStatus", "1");
					actionData.put("actionMsg", "success");
					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));

				} else if ( methodName.equals("adsReadyLoad") ) {
						//开始load广告
					Map<String,String> actionData = new HashMap<String, String>();
					actionData.put("actionStatus", "1");
					actionData.put("actionMsg", "success");
					actionData.put("ads_id", (String)params[0]);

					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));

					
				}else if ( methodName.equals("adsLoadSucces") ) {
						//load广告完成，判断状态
    				if (isSuccess){
						//成功
						Map<String,String> actionData = new HashMap<String, String>();
						// For load results, failure switches actionStatus to 2 and puts params[0]
						// into actionMsg instead of ads_id. So params[0] holds the ad id on
						// success and a message on failure.
						actionData.put("actionStatus", "1");
						actionData.put("actionMsg", "success");
						actionData.put("ads_id", (String)params[0]);
						FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));
					}else{
						//失败
						Map<String,String> actionData = new HashMap<String, String>();
						actionData.put("actionStatus", "2");
						actionData.put("actionMsg", (String)params[0]);
						FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));
					}

					
				}else if ( methodName.equals("adsReadyShow") ) {
						//开始为播放广告
					Map<String,String> actionData = new HashMap<String, String>();
					actionData.put("actionStatus", "1");
					actionData.put("actionMsg", "success");
					actionData.put("ads_id", (String)params[0]);

					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));

	
				}else if ( methodName.equals("adsShowSucces") ) {
						//广告播放完或者出错，返回广告状态
    				if (isSuccess){
						//成功
						Map<String,String> actionData = new HashMap<String, String>();
						// Same split as adsLoadSucces: the ad id on success, and status 2 with
						// params[0] as the message on failure.
						actionData.put("actionStatus", "1");
						actionData.put("actionMsg", "success");
						actionData.put("ads_id", (String)params[0]);
						FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));

					}else{
						//失败
						Map<String,String> actionData = new HashMap<String, String>();
						actionData.put("actionStatus", "2");
						actionData.put("actionMsg", (String)params[0]);
						FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));

					}


				} else if (! TextUtils.isEmpty(methodName) && methodName.equals("priPageAgree")) {
					//添加 隐私政策  同意埋点
					Map<String,String> actionData = new HashMap<String, String>();
					// Privacy and diagnostic events each carry a fixed phylum code, ranging from
					// 110 to 123 across the branches below. classfield is always empty.
					actionData.put("phylum", "110");
					actionData.put("classfield", "");
					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));
				} else if (! TextUtils.isEmpty(methodName) && methodName.equals("priPageRefuse")) {
					//添加 隐私政策  拒绝埋点
					Map<String,String> actionData = new HashMap<String, String>();
					actionData.put("phylum", "111");
					actionData.put("classfield", "");
					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));
				} else if (! TextUtils.isEmpty(methodName) && methodName.equals("kuInfInitError")) {

					//添加 SDK初始化失败
					Map<String,String> actionData = new HashMap<String, String>();
					// The init and switch diagnostics are always sent with actionStatus 2 and with
					// params[0] as the message, whatever the value of isSuccess.
					actionData.put("phylum", "115");
					actionData.put("classfield", "");
					actionData.put("actionStatus", "2");
					actionData.put("actionMsg", (String)params[0]);

					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));
				} else if (! TextUtils.isEmpty(methodName) && methodName.equals("checkLoadFusionConfig")) {
					//添加 checkLoadFusionConfig 埋点
					Map<String,String> actionData = new HashMap<String, String>();
					actionData.put("phylum", "116");
					actionData.put("classfield", "");
					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));
				} else if (! TextUtils.isEmpty(methodName) && methodName.equals("doInitSdk")) {
					//添加 doInitSdk 埋点
					Map<String,String> actionData = new HashMap<String, String>();
					actionData.put("phylum", "117");
					actionData.put("classfield", "");
					actionData.put("actionStatus", "2");
					actionData.put("actionMsg", (String)params[0]);

					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));
				} else if (! TextUtils.isEmpty(methodName) && methodName.equals("initMiku")) {
					//添加 miku 初始化埋点
					Map<String,String> actionData = new HashMap<String, String>();
					actionData.put("phylum", "118");
					actionData.put("classfield", "");
					actionData.put("actionStatus", "2");
					actionData.put("actionMsg", (String)params[0]);

					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));
				} else if (! TextUtils.isEmpty(methodName) && methodName.equals("getSwitch")) {
					//添加 miku 开关获取埋点
					Map<String,String> actionData = new HashMap<String, String>();
					actionData.put("phylum", "119");
					actionData.put("classfield", "");
					actionData.put("actionStatus", "2");
					actionData.put("actionMsg", (String)params[0]);

					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));
				} else if (! TextUtils.isEmpty(methodName) && methodName.equals("priPageOpen")) {
					//添加 隐私政策弹窗打开埋点
					Map<String,String> actionData = new HashMap<String, String>();
					actionData.put("phylum", "120");
					actionData.put("classfield", "");
					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));
				} else if (! TextUtils.isEmpty(methodName) && methodName.equals("adjustPurchase")) {
					//添加 adjustPurchase
					Map<String,String> actionData = new HashMap<String, String>();
					actionData.put("phylum", "121");
					actionData.put("classfield", "");
					// Purchase reports record params[0] as orderId and send no status fields.
					actionData.put("orderId", (String)params[0]);

					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));
				} else if (! TextUtils.isEmpty(methodName) && methodName.equals("firebasePurchase")) {
					//添加 firebasePurchase
					Map<String,String> actionData = new HashMap<String, String>();
					actionData.put("phylum", "122");
					actionData.put("classfield", "");
					actionData.put("orderId", (String)params[0]);

					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));
				} else if (! TextUtils.isEmpty(methodName) && methodName.equals("facebookPurchase")) {
					//添加 facebookPurchase
					Map<String,String> actionData = new HashMap<String, String>();
					actionData.put("phylum", "123");
					actionData.put("classfield", "");
					actionData.put("orderId", (String)params[0]);

					FusionSDK.getInstance().trackEvent(act, methodName, MkUtil.getJsonStr4Map(actionData));
				}else{
					//其他类型，原样向下回调
					afterCallExtMethod(methodName , isSuccess, params);
				}
			}
		});
		setIsInvadeFsPay(true);
	}

	/**
	 * 自定义调用扩展接口
	 */
	@Override
	public void callExtMethod(Activity act, String methodName, Object... params) {
		// The base implementation runs before the same arguments are passed to KuGame. Results
		// return through onCallExtMethodResult in the listener above.
		super.callExtMethod(act, methodName, params);
		KuGame.getInstance().callExtMethod(act, methodName, params);
	}

	@Override
	public void login(Activity act, String param) {
		// param is not used.
		KuGame.getInstance().login(act, true);
	}

	@Override
	public void logout(Activity act) {
		KuGame.getInstance().logout(act);
	}

	@Override
	public void showFloatView(Activity act, boolean isShow) {
	}

	@Override
	public void pay(Activity act, FsOrderInfo orderDetail, GameRoleInfo roleInfo, JSONObject payParams) {
		// The goods ID and the subscription flag default from the order. When the ext field of
		// payParams parses as JSON, they are replaced by its appleProductid and isSub values.
		KuPayInfo payInfo = new KuPayInfo();
		String goodid = orderDetail.getGoodsId();
		Log.d("fusionproduct", goodid);
		// This default is the goods ID followed by "11", so it has at least two characters and can
		// never equal "1". For goodsId g100 it is g10011, which selects PAY_GOOGLE unless ext
		// supplies isSub.
		String is_subscribe = orderDetail.getGoodsId() + "11";
		try {
			String goodsExt = payParams.optString("ext");
			// If ext is not valid JSON, the constructor throws before either assignment. Both
			// defaults are then kept, and the exception is only printed.
			JSONObject json = new JSONObject(goodsExt);
			goodid = json.optString("appleProductid");
			is_subscribe = json.optString("isSub");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		payInfo.setGoodsId(goodid);//内购使用
		// Money and stone both come from the same long amount narrowed to int, so amounts above
		// Integer.MAX_VALUE wrap around.
		payInfo.setPayMoney((int) orderDetail.getPayMoneyLong());
		payInfo.setGoodsName(orderDetail.getGoodsName());
		payInfo.setGoodsDesc(orderDetail.getGoodsDesc());
		payInfo.setPayStone((int) orderDetail.getPayMoneyLong());
		payInfo.setCpOrderId(orderDetail.getUsBillNo());

		// isSub equal to "1" selects pay type 3. Any other value selects KuPayType.PAY_GOOGLE.
		if(is_subscribe.equals("1")){
			payInfo.setPayType(3);
		}else{
			payInfo.setPayType(KuPayType.PAY_GOOGLE);
		}
		payInfo.setCpExt(orderDetail.getCpExt());

		/**
		 * 自定义 KuRoleInfo
		 */
		KuRoleInfo kuRoleInfo = new KuRoleInfo();
		// Pay sends only a subset of the role fields. Data type, family name, extras and the
		// create and level-up times are sent only by submitGameRoleInfo.
		kuRoleInfo.setRoleID(roleInfo.getRoleID());
		kuRoleInfo.setRoleName(roleInfo.getRoleName());
		kuRoleInfo.setRoleLevel(roleInfo.getRoleLevel());
		kuRoleInfo.setVipLevel(roleInfo.getVipLevel());
		kuRoleInfo.setServerID(roleInfo.getServerID());
		kuRoleInfo.setServerName(roleInfo.getServerName());
		kuRoleInfo.setCumulativeRecharge(roleInfo.getCumulativeRecharge());

		KuGame.getInstance().pay(act, payInfo, kuRoleInfo);
	}

	/**
	 * 渠道自定义支付逻辑，之后调用聚合支付接口
	 */
	@Override
	public void customFsPayLogic(Activity act) {
		MkLog.d("渠道自定义逻辑 接下来调用聚合支付接口");
		fusionSDKPay(act);
	}

	@Override
	public boolean isShowExitDialog() {
		// Returns true for every call.
		return true;
	}

	@Override
	public void exit(Activity act) {
		KuGame.getInstance().exit(act);
	}

	@Override
	public void submitGameRoleInfo(Activity act, GameRoleInfo roleInfo) {
		// Base handling runs first. The KuRoleInfo then copies each role field, including the data
		// type and the timestamps, before it is submitted to KuGame.
		super.submitGameRoleInfo(act, roleInfo);

		long time = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time);
		String formattedTime = format.format(date);

		/**
		 * 自定义 KuRoleInfo
		 */
		KuRoleInfo kuRoleInfo = new KuRoleInfo();
		kuRoleInfo.setDataType(roleInfo.getDataType());	// dataType 字段英语翻译是：游戏用户行为数据类型(分支)
		kuRoleInfo.setRoleID(roleInfo.getRoleID());
		kuRoleInfo.setRoleName(roleInfo.getRoleName());
		kuRoleInfo.setRoleLevel(roleInfo.getRoleLevel());
		kuRoleInfo.setVipLevel(roleInfo.getVipLevel());
		kuRoleInfo.setFamilyName(roleInfo.getFamilyName());
		kuRoleInfo.setServerID(roleInfo.getServerID());
		kuRoleInfo.setServerName(roleInfo.getServerName());
		kuRoleInfo.setExtras(roleInfo.getExtras());
		kuRoleInfo.setCreateRoleTime(roleInfo.getCreateRoleTime());
		kuRoleInfo.setLevelUpTime(roleInfo.getLevelupTime());
		kuRoleInfo.setCumulativeRecharge(roleInfo.getCumulativeRecharge());
		KuGame.getInstance().submitGameRoleInfo(act, kuRoleInfo);
	}

	@Override
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(act, requestCode, resultCode, data);
		KuGame.getInstance().onActivityResult(act, requestCode, resultCode, data);
	}

	@Override
	public void onPause(Activity act) {
		super.onPause(act);
		// KuGame is notified before BiTrackingUtil records the pause.
		KuGame.getInstance().onPause(act);
        MkLog.d("调用onPause");
        BiTrackingUtil.getInstance().sendActivityononPause(act);
	}

	@Override
	public void onResume(Activity act) {
		super.onResume(act);
		// Same order as onPause: KuGame first, then the BiTrackingUtil resume event.
		KuGame.getInstance().onResume(act);
        MkLog.d("调用onResume");
        BiTrackingUtil.getInstance().sendActivityonResume(act);
	}

	@Override
	public void onCreate(Activity act, Bundle savedInstanceState) {
		super.onCreate(act, savedInstanceState);
		KuGame.getInstance().onCreate(act, savedInstanceState);
	}

	@Override
	public void onDestroy(Activity act) {
		// Unlike the other lifecycle hooks, destroy is not passed to KuGame. Only the base class
		// and BiTrackingUtil see it.
		super.onDestroy(act);
        MkLog.e("研发调用onDestroy --- >");
        BiTrackingUtil.getInstance().sendActivityDestory(act);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		KuGame.getInstance().onNewIntent(intent);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		KuGame.getInstance().onBackPressed();
	}

	@Override
	public void onWindowFocusChanged(Activity act, boolean hasFocus) {
		super.onWindowFocusChanged(act, hasFocus);
		KuGame.getInstance().onWindowFocusChanged(act, hasFocus);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		KuGame.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Returns true for any name, null included.
		return true;
	}

}
