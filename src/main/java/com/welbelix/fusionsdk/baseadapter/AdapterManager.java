/*
 * Picks and instantiates the channel adapter class by reflection from the configured SDK name,
 * giving null on any failure.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkLog;

/**
 * 按聚合配置中的SDK名称创建渠道适配器：名称 mike 对应 com.welbelix.fusionsdk.adapter.SDKmikeAdapter
 */
public class AdapterManager {

    /**
     * 失败（名称为空、类不存在或不是 IAdapter）返回 null
     */
    public static IAdapter initAdapter(Activity activity) {
        // Case matters: the configured name must match the class name suffix exactly.
        String className = "com.welbelix.fusionsdk.adapter.SDK" + FusionConfigParamsHelper.getInstance().getSDKName() + "Adapter";
        try {
            // Needs an accessible no-argument constructor; a class that is not an IAdapter fails
            // the cast inside the try and is caught like any other exception.
            return (IAdapter) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            MkLog.e("initAdapter failed, class=" + className, e);
            return null;
        }
    }
}
