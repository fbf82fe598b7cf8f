/*
 * Stores the payment parameters and role in UsLocalSaveHelper, then hands control to the adapter
 * held by FusionSDK: its custom pay logic when isInvadeFsPay is set, otherwise its standard
 * fusionSDKPay.
 */
package com.welbelix.fusionsdk.payment;

import android.app.Activity;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.MkLog;

/**
 * 聚合支付入口：保存本次充值参数和角色，渠道要求时先走渠道自定义支付逻辑，再在聚合服务器下单并调起渠道支付
 */
public class FusionPayManagament {

    public static void fusionSDKPay(Activity act, String platformName, FsPayParams payParams, GameRoleInfo roleInfo) {
        MkLog.d("fusionSDKPay, platformName=" + platformName);
        // Both adapter methods receive only the activity, so these two values are saved first,
        // before either branch runs.
        UsLocalSaveHelper.getInstance().setCsFsPayParams(payParams);
        UsLocalSaveHelper.getInstance().setCsGameRoleInfo(roleInfo);
        IAdapter adapter = FusionSDK.getInstance()._adapter;
        if (UsLocalSaveHelper.getInstance().isInvadeFsPay()) {
            adapter.customFsPayLogic(act);
        } else {
            adapter.fusionSDKPay(act);
        }
    }
}
