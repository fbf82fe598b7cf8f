package com.welbelix.fusionsdk.util;

import com.jz.overseasdk.dialog.LoadingProgressKuDialog;

/**
 * 等待弹窗，同 LoadingProgressKuDialog（共用其单例）
 */
public class LoadingProgressDialog extends LoadingProgressKuDialog {
}
