/*
 * Handles the raw reply of one API request: it moves work onto the activity's UI thread, parses
 * the JSON into a map and passes errorCode, errorMsg and the map to the subclass's
 * onApiRequestCallback. On connection failure it either reports error 10000 directly or runs the
 * reconnect flow chosen by networkErrorReconnectType, whose dialog buttons call back through
 * ApiNetworkErrCallback. A Handler on the main looper carries loading-dialog messages: 0 when
 * created, 1 when a reply arrives.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.Map;

public abstract class ApiRequestCallback implements MkRequestCallback, ApiNetworkErrCallback {
	private Activity context;
	/**
	 * Null unless the dialog-tip constructor ran, so message 1 is sent only in that case.
	 */
	private Handler dialogHandler = null;

	public ApiRequestCallback(Activity context) {
		this.context = context;
	}
	
	public ApiRequestCallback(Activity context, String dialogTip) {
		this.context = context;
		
		initWaitingDialogHandler(context, dialogTip);
	}
	private void initWaitingDialogHandler(final Activity context,String tip) {
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends.
		dialogHandler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				int msgWhat = msg.what;
				// Message 1 marks the close request; message 0, sent at construction, has no
				// branch here.
				if (msg.what == 1) {//关闭对话框标识
					if (null != context && !context.isFinishing()) {
						
					}
				}
			}
		};
		
		if(UsLocalSaveHelper.getInstance().isShowLoadingDialog()) {
			if (null != dialogHandler) {
				dialogHandler.sendEmptyMessage(0);
			}
		}
	}

	// 无论onRequestCallback在哪个线程回调, 都回调到主线程
	@Override
	public boolean onRequestCallback(final int requestType, final boolean isNetworkSucc, final String result) {
		
		if (null != dialogHandler) {
			// Sent before parsing, so the close message goes out even when parsing later throws.
			dialogHandler.sendEmptyMessage(1);
		}
		// When called on the UI thread the work runs before the return; from any other thread it
		// is queued and false is returned first.
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (isNetworkSucc) {
						MkLog.d("requestType=" + requestType + " 返回内容:\n" + result);
						Map<String, Object> datamap = MkUtil.getMap4RequestResponseJsonStr(result);// 这里进行处理数据，最后结果放在map里面去，方便通用处理

						if (null != datamap) {
							// The cast unboxes errorCode, so a reply map without that key throws
							// and the catch below reports 10000 with the exception message.
							int errorCode = (Integer) datamap.get("errorCode");
							String errorMsg = (String) datamap.get("errorMsg");

							onApiRequestCallback(errorCode, errorMsg, datamap);
						} else {// 服务器返回的json数据为空
							String usTip = ResourceString.getString("fs_msg_request_api_failed");
							onApiRequestCallback(10000, usTip, null);
						}
					} else {// 网络连接失败
						
						String erroTip = getApiErrorTip(requestType, result);
						MkLog.e("发送API请求数据失败, 网络连接出错!" + erroTip);
						// Request types 10003 and 10005 skip the tip and reconnect flow and are
						// reported at once as error 10000 with the built error text.
						if (requestType == 10003 || requestType == 10005) {
							onApiRequestCallback(10000, erroTip, null);
						}else{
							if(UsLocalSaveHelper.getInstance().isShowErrTip() && null != context){
								MkUtil.showTip(context, ResourceString.getString("fs_msg_request_net_failed"));
							}
							
							// 网络错误交由doApiNetworkErrCallback处理，此处不再回调onApiRequestCallback
							doApiNetworkErrCallback(context, ApiRequestCallback.this);
						}
					}
				} catch (Exception e) {
					MkLog.e("onRequestCallback Exception:" + e.getMessage(), e);
					// Any exception in the block, including one from the reconnect flow, ends here
					// as error 10000 with the exception's message.
					onApiRequestCallback(10000, e.getMessage(), null);
				}
			}
		});

		// False on every path.
		return false;
	}

	private String getApiErrorTip(int requestType ,String result){
		// Example: requestType 10003 with result "timeout" gives "API请求错误 [  requestType=10003,
		// result=timeout]", two spaces after the bracket from the joined literals.
		return "API请求错误 [ " +" requestType=" + requestType + ", result=" + result + "]";
	}

	public abstract void onApiRequestCallback(int errorCode, String errorMsg, Map<String, Object> dataMap);

	private void doApiNetworkErrCallback(Activity context, ApiNetworkErrCallback usNetworkErrCallback) {
		FsInitParams usInitParams = UsLocalSaveHelper.getInstance().getUsInitParams();
		// Needs setUsInitParams to have run; a null value throws here and the caller's catch turns
		// it into error 10000. Type 0 cancels with no dialog, 1 shows agree and cancel, 2 shows
		// only agree, and any other value does nothing.
		if (usInitParams.networkErrorReconnectType == 0) {
			usNetworkErrCallback.onNetworkErrCancelCallback();
		} else if (usInitParams.networkErrorReconnectType == 1) {
			// Copied into a final local so the anonymous listener can capture it.
			final ApiNetworkErrCallback usNetworkErrCallback2 = usNetworkErrCallback;
			
			String tip_btnCancel = ResourceString.getString("fs_msg_cancel");

			newNetworkConnDialog(context, usNetworkErrCallback).setNegativeButton(tip_btnCancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					usNetworkErrCallback2.onNetworkErrCancelCallback();
				}
			}).show();
		} else if (usInitParams.networkErrorReconnectType == 2) {
			newNetworkConnDialog(context, usNetworkErrCallback).show();
		}
	}

	private AlertDialog.Builder newNetworkConnDialog(Activity context, ApiNetworkErrCallback usNetworkErrCallback) {
		// Builds the dialog without showing it, so type 1 can add its cancel button first.
		String tip_title = ResourceString.getString("fs_msg_net_connect_failed");
		String tip_msg = ResourceString.getString("fs_msg_check_net");
		String tip_btnAgree = ResourceString.getString("fs_msg_agree");

		final ApiNetworkErrCallback callback2 = usNetworkErrCallback;
		// setCancelable(false) stops back presses and outside touches from dismissing it, so under
		// type 2 the agree button, which calls onNetworkErrOkCallback, is the only way out.
		return new AlertDialog.Builder(context)
				.setTitle(tip_title).setMessage(tip_msg)
				.setPositiveButton(tip_btnAgree, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback2.onNetworkErrOkCallback();
					}
				}).setCancelable(false);
	}
}
