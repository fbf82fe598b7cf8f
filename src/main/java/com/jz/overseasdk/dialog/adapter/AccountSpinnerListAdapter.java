/*
 * Backs a dropdown list of locally saved accounts. Each row shows one KuLocalAccountInfo's account
 * name and has two click targets: a tap on the row body goes to the item listener, and a tap on
 * the close icon goes to the close listener. Both listeners receive the entry at that row. The
 * adapter reads the caller's list directly, so changes to it show once the list view redraws. Row
 * layouts are found by name through KuReflectResourceUtil, and their child views are located by
 * tag rather than by id.
 */
package com.jz.overseasdk.dialog.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.util.KuReflectResourceUtil;

import java.util.ArrayList;

public class AccountSpinnerListAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<KuLocalAccountInfo> mList;
    private IViewOnClickListener mItemOnClickListener;
    /**
     * Both listeners are called without a null check, so each must be non-null whenever its view
     * can be tapped.
     */
    private IViewCloseOnClickListener mItemcloseOnClickListener;

    public AccountSpinnerListAdapter(Activity activity, ArrayList<KuLocalAccountInfo> list,
                                     IViewOnClickListener itemOnClickListener, IViewCloseOnClickListener itemCloseOnClickListener) {
        mActivity = activity;
        mList = list;
        mItemOnClickListener = itemOnClickListener;
        mItemcloseOnClickListener = itemCloseOnClickListener;
    }

    public interface IViewOnClickListener {
        void onItemClick(KuLocalAccountInfo accountInfo);
    }

    public interface IViewCloseOnClickListener {
        void onItemClick(KuLocalAccountInfo accountInfo);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an entry's id shifts whenever entries before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. The row is inflated, and its
        // children are cached in a ViewHolder stored as the view's tag, so a reused row skips the
        // four tag lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(
                    KuReflectResourceUtil
                            .getInstance(mActivity.getResources(), mActivity.getPackageName())
                            .getResApkLayoutId("ku_sdk_account_pop_list_item_layout"), null);
            holder = new ViewHolder();
            holder.itemLl = (LinearLayout) convertView.findViewWithTag("ku_account_pop_list_item_ll");
            holder.imageView = (ImageView) convertView.findViewWithTag("ku_account_pop_list_item_iv");
            holder.textView = (TextView) convertView.findViewWithTag("ku_account_pop_list_item_account_tv");
            holder.close = (ImageView) convertView.findViewWithTag("ku_account_pop_close_item_iv");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(mList.get(position).getAccountName());
        mList.get(position).getLoginType();
        // Listeners are attached again on every call because a recycled row may last have been
        // bound to another position. The captured position is looked up in mList at click time, so
        // the entry handed over is whatever sits there when the tap happens.
        holder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemOnClickListener.onItemClick(mList.get(position));
            }
        });
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemcloseOnClickListener.onItemClick(mList.get(position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout itemLl;
        ImageView imageView;
        TextView textView;
        ImageView close;
    }
}
