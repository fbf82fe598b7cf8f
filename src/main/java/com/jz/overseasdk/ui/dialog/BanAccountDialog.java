/*
 * Shows a ban notice that can't be cancelled. Its one button dismisses the dialog and then calls
 * one of the two AccountBanListener methods, chosen by the title string. The message text is set
 * once in initView.
 */
package com.jz.overseasdk.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jz.overseasdk.listener.AccountBanListener;

/**
 * 封号弹窗：title 为服务端 userStatus，content 为 blackMessage。
 * 点击按钮："1" 个人账号封禁 → ban1（登出）；其他 设备判定为黑户 → ban2（继续登录）
 */
public class BanAccountDialog extends BaseXmlDialog {

    private String title;
    private String content;
    private AccountBanListener accountBanListener;

    private TextView msgTv;
    private Button okBtn;

    public BanAccountDialog(Context context, String title, String content, AccountBanListener accountBanListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.accountBanListener = accountBanListener;
        // With cancelling disabled, neither the back key nor a tap outside closes the dialog, so
        // the button is the only way out and every exit ends in ban1 or ban2.
        setCancelable(false);
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView("ku_sdk_acconut_ban");
    }

    @Override
    protected void findViewById() {
        msgTv = (TextView) findViewById("ban_account_msg");
        okBtn = (Button) findViewById("ban_account_btn");
    }

    @Override
    protected void initView() {
        // 无 blackMessage 时保留布局中的默认封号提示
        if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
            msgTv.setText(content);
        }
    }

    @Override
    protected void setListener() {
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener runs after it has
                // left the screen.
                dismiss();
                // Any title other than exactly "1", null included, takes the ban2 path.
                if ("1".equals(title)) {
                    accountBanListener.ban1();
                } else {
                    accountBanListener.ban2();
                }
            }
        });
    }
}
