/*
 * Holds one lazily created instance whose init only writes the given SDK name to the log and sets
 * up no components itself.
 */
package com.welbelix.fusionsdk.util;

import android.content.Context;

/**
 * 第三方组件初始化。本渠道的第三方组件由渠道SDK（KuGame）自行初始化，这里只记录
 */
public class ThirdComponentsUtil {
    private static ThirdComponentsUtil instance;

    public static ThirdComponentsUtil getInstance() {
        if (instance == null) {
            instance = new ThirdComponentsUtil();
        }
        return instance;
    }

    public void init(Context context, String sdkName) {
        MkLog.i("ThirdComponentsUtil init, sdkName=" + sdkName);
    }
}
