/*
 * Looks up the Google Play advertising id on a new background thread and reports it through an
 * IKuRequestCallback. getGoogleADID starts the thread. The lookup's outcome, or a failure to start
 * the thread, goes to getGoogleADIDResult, which builds the result map and picks the success or
 * failure code.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.manager.KuBuglyManager;
import com.jz.overseasdk.util.KuLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取google play service的广告id
 *
 */
public class KuGoogleADIDManager {


  private static KuGoogleADIDManager instance = null;

  public static KuGoogleADIDManager getInstance() {
    if(null == instance) {
      instance = new KuGoogleADIDManager();
    }
    return instance;
  }

  public void getGoogleADID(final Context context, final IKuRequestCallback iJobCallback) {
    try{
      // The lookup blocks, and Play services rejects it on the main thread, so it runs on its own
      // thread; the callback is therefore invoked off the main thread.
      Thread currentThread = new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            getGoogleADIDResult(true,adInfo.getId(),iJobCallback);
          } catch (IllegalStateException e) {
            KuLog.e(e.getMessage(), e);
            KuBuglyManager.postCatchedException(e);
            getGoogleADIDResult(false,"",iJobCallback);
          } catch (GooglePlayServicesRepairableException e) {
            KuLog.e(e.getMessage(), e);
            KuBuglyManager.postCatchedException(e);
            getGoogleADIDResult(false,"",iJobCallback);
          } catch (IOException e) {
            KuLog.e(e.getMessage(), e);
            KuBuglyManager.postCatchedException(e);
            getGoogleADIDResult(false,"",iJobCallback);
          } catch (GooglePlayServicesNotAvailableException e) {
            KuLog.e(e.getMessage(), e);
            KuBuglyManager.postCatchedException(e);
            getGoogleADIDResult(false,"",iJobCallback);
          }
        }
      });

      currentThread.start();
    } catch (Exception e) {
      KuLog.e(e.getMessage(), e);
      KuBuglyManager.postCatchedException(e);
      getGoogleADIDResult(false,"",iJobCallback);
    }
  }

  /**
   * A null callback drops the result. Otherwise the map always holds google_adid, which is empty
   * on failure, and the code is 0 for success or 1 for failure.
   */
  private void getGoogleADIDResult(boolean success, String adID, IKuRequestCallback iJobCallback) {
    if (null != iJobCallback) {
      Map<String, Object> result = new HashMap<String, Object> ();
      result.put("google_adid", adID);
      if(success) {
        iJobCallback.onFusionSDKRequestCallback(0,"获取成功", result);
      } else {
        iJobCallback.onFusionSDKRequestCallback(1,"获取失败", result);
      }
    }
  }
}
