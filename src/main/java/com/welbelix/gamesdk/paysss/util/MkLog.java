package com.welbelix.gamesdk.paysss.util;

import com.jz.overseasdk.util.KuLog;

/**
 * 补单模块日志，同 KuLog
 */
public class MkLog extends KuLog {
}
