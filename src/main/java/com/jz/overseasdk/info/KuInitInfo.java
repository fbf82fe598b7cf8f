package com.jz.overseasdk.info;

import com.jz.overseasdk.constant.KuConstant;
import com.jz.overseasdk.util.KuLog;

/**
 * 游戏初始化参数
 */
public class KuInitInfo {
    /** 是否显示错误提示 */
    public boolean showErrTip = false;
    /** 是否显示闪屏 */
    public boolean showSplash = false;
    /** 日志级别：0 关闭，1..4 对应 DEBUG..ERROR */
    public int logLevel = KuLog.LV_DEBUG;
    /** 网络错误重连方式，见 KuConstant.API_NERWORK_ERR_RECONN_* */
    public int networkErrorReconnectType = KuConstant.API_NERWORK_ERR_RECONN_OKCANCEL;
}
