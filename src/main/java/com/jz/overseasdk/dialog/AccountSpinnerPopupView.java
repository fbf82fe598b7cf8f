/*
 * Builds the drop-down list of saved accounts, sized to the number of accounts. The adapter
 * receives two internal click handlers that forward the chosen account to the caller's listener
 * and then close the popup; closing by any route also notifies the dismiss listener.
 * setContentWidth must be called before makePopupWindow, while the listeners are read only when a
 * click or dismiss happens, so they can be set before or after.
 */
package com.jz.overseasdk.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jz.overseasdk.dialog.adapter.AccountSpinnerListAdapter;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.util.KuReflectResourceUtil;

import java.util.ArrayList;

/**
 * 账号下拉列表的弹窗
 */
public class AccountSpinnerPopupView {

    private Activity mActivity;

    /**
     * Past this count the popup height stops growing and the list scrolls.
     */
    private int maxItemSize = 4;

    /**
     * Measured in dp: makePopupWindow multiplies it by screen density, and an unset value gives a
     * zero-width popup.
     */
    private int mContentWidth;

    private IAccountPopupViewItemOnClickListener mAccountPopupViewItemOnClickListener;

    private IAccountPopupCloseItemOnClickListener mAccountCloseViewItemOnClickListener;

    private IAccountPopupViewDismissListener mAccountPopupViewDismissListener;

    private PopupWindow window;

    public PopupWindow makePopupWindow(Activity activity, ArrayList<KuLocalAccountInfo> infos) {
        mActivity = activity;
        window = new PopupWindow(mActivity);
        //设置popu布局
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(getReflectResource().getResApkLayoutId("ku_sdk_account_pop_list_layout"), null);
        //设置列表
        ListView popu_list = (ListView) view.findViewWithTag("ku_account_pop_list");
        AccountSpinnerListAdapter popuAdapter = new AccountSpinnerListAdapter(mActivity, infos, mItemOnClickListener, mItemCloseOnClickListener);
        popu_list.setAdapter(popuAdapter);
        popuAdapter.notifyDataSetChanged();
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = mActivity.getResources().getDisplayMetrics().density;
        int itemHeight = (int) (32 * density);   //每个列表项32dp -> itemHeight 单位px
        // Height is one row per account, with room for one row when the list is empty. At density
        // 2 each row is 64 px: no accounts gives 64, three give 192, and six are capped at four
        // rows, 256.
        int currentHeight = infos.size() == 0 ? itemHeight : infos.size() * itemHeight;
        int showHeight;
        if (infos.size() > maxItemSize) {
            showHeight = maxItemSize * itemHeight;
        } else {
            showHeight = currentHeight;
        }
        window.setHeight(showHeight);
        window.setWidth((int) (mContentWidth * density));
        window.setBackgroundDrawable(mActivity.getResources().getDrawable(getReflectResource().getDrawableId("ku_bg_spinner")));  //设置背景图
        window.setContentView(view);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mAccountPopupViewDismissListener != null) {
                    mAccountPopupViewDismissListener.onPopupViewDismiss();
                }
            }
        });
        // Focusable together with outside-touchable lets a tap outside or the back key close the
        // popup, which then fires the dismiss listener.
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        return window;
    }

    private KuReflectResourceUtil getReflectResource() {
        return KuReflectResourceUtil.getInstance(mActivity.getResources(), mActivity.getPackageName());
    }

    public void setContentWidth(int contentWidth) {
        this.mContentWidth = contentWidth;
    }

    /**
     * Built in a field initialiser, so it exists before makePopupWindow hands it to the adapter.
     */
    private AccountSpinnerListAdapter.IViewOnClickListener mItemOnClickListener = new AccountSpinnerListAdapter.IViewOnClickListener() {
        @Override
        public void onItemClick(KuLocalAccountInfo item) {
            if (window != null) {

                if (mAccountPopupViewItemOnClickListener != null) {
                    mAccountPopupViewItemOnClickListener.onItemClick(item);
                }
                // Dismissing after forwarding means the dismiss listener runs after the item
                // listener.
                window.dismiss();
            }
        }
    };

    /**
     * The same forward-then-dismiss flow as mItemOnClickListener, for the close control on each
     * row.
     */
    private AccountSpinnerListAdapter.IViewCloseOnClickListener mItemCloseOnClickListener = new AccountSpinnerListAdapter.IViewCloseOnClickListener() {
        @Override
        public void onItemClick(KuLocalAccountInfo item) {
            if (window != null) {
                if (mAccountCloseViewItemOnClickListener != null) {
                    mAccountCloseViewItemOnClickListener.onItemClick(item);
                }
                window.dismiss();
            }
        }
    };

    public interface IAccountPopupViewItemOnClickListener {
        void onItemClick(KuLocalAccountInfo item);
    }

    public interface IAccountPopupCloseItemOnClickListener {
        void onItemClick(KuLocalAccountInfo item);
    }

    public void setItemClickListener(IAccountPopupViewItemOnClickListener propupViewItemOnClickListener) {
        mAccountPopupViewItemOnClickListener = propupViewItemOnClickListener;
    }

    public void setItemCloseClickListener(IAccountPopupCloseItemOnClickListener propupViewItemOnClickListener) {
        mAccountCloseViewItemOnClickListener = propupViewItemOnClickListener;
    }

    public interface IAccountPopupViewDismissListener {
        void onPopupViewDismiss();
    }

    /**
     * 设置列表弹窗消失让账号选择按钮处于恢复原始状态
     */
    public void setPopupViewDismissListener(IAccountPopupViewDismissListener propupViewItemOnClickListener) {
        mAccountPopupViewDismissListener = propupViewItemOnClickListener;
    }
}
