/*
 * Action codes for behaviour reports, numbered in the order the player reaches each step; code 5
 * has no constant in this class.
 */
package com.jz.overseasdk.type;

/**
 * 行为上报类型：登录前的类型不大于 5，新手引导完成是最后一步
 */
public class KuReportType {
    public static final int KU_ACTION_SHOW_SPLASH = 1;
    public static final int KU_ACTION_CHECK_PERMISSION = 2;
    public static final int KU_ACTION_LOGIN_OPEN = 3;
    public static final int KU_ACTION_LOGIN_SUCC = 4;
    public static final int KU_ACTION_NOVICE_GUIDE_FINISH = 6;
}
