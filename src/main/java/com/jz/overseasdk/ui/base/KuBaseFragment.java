package com.jz.overseasdk.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jz.overseasdk.dialog.LoadingProgressKuDialog;
import com.jz.overseasdk.util.KuResourceHelper;

/**
 * Fragment基础类
 */
public abstract class KuBaseFragment extends Fragment {

    /**
     * Fragment所依赖的Activity
     */
    private FragmentActivity holdingActivity;
    /**
     * 控件的根视图
     */
    private View baseRootView;
    /**
     * Holds only the most recent loading dialog. Each showLoading replaces it, so dismissLoad
     * reaches only the last dialog shown.
     */
    private LoadingProgressKuDialog dialog;

    /**
     * 获取所依赖的Activity
     *
     * @return FragmentActivity
     */
    public FragmentActivity getHoldingActivity() {
        // Null until onAttach has run.
        return holdingActivity;
    }

    /**
     * Activity启动后允许Fragment拿到依赖该Activity
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity; otherwise this cast throws ClassCastException.
        holdingActivity = (FragmentActivity) context;
    }

    /**
     * 初始化控件
     *
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container passed in are ignored. The layout is found by the name from
        // getLayoutName and inflated with no parent, so the layout parameters on its XML root are
        // not applied.
        baseRootView = getResApkLayoutView(getLayoutName());
        // Subclass hooks run in this order: initView binds views, setViewStyle styles them, and
        // loadData fills them, so each step can rely on the one before.
        initView(baseRootView);
        setViewStyle();//设置view展示
        loadData(getHoldingActivity());
        return baseRootView;
    }

    /**
     * 当Fragment初始化后，绑定控件并设置相关属性
     */
    public abstract void initView(View baseRootView);

    /**
     * 设置控件属性，如背景图。
     */
    public abstract void setViewStyle();

    /**
     * 加载数据
     *
     * @param activity 依附的Activity，便于数据通信
     */
    public abstract void loadData(Activity activity);

    /**
     * 获取控件布局名称
     *
     * @return String
     */
    public abstract String getLayoutName();

    /**
     * 根据布局名称加载布局
     *
     * @param layoutName String
     * @return View
     */
    public View getResApkLayoutView(String layoutName) {
        // The layout id comes from a name lookup rather than from R, so a misspelled name shows up
        // only at run time.
        return getHoldingActivity().getLayoutInflater().inflate(getResID4Layout(layoutName), null);
    }

    /**
     * 根据控件名称获取ID
     *
     * @param viewName String
     * @return int
     */
    public int getResID4View(String viewName) {
        return KuResourceHelper.getResourcesByIdentifier(this.getHoldingActivity(), KuResourceHelper.ResourceType.ID, viewName);
    }

    /**
     * 根据布局名称获取ID
     *
     * @param layoutName String
     * @return int
     */
    public int getResID4Layout(String layoutName) {
        return KuResourceHelper.getResourcesByIdentifier(this.getHoldingActivity(), KuResourceHelper.ResourceType.LAYOUT, layoutName);
    }

    /**
     * 获取控件
     *
     * @param viewName String
     * @return T
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView4RootView2(String viewName) {
        // Only works after onCreateView has set baseRootView; before that there is no root view to
        // search.
        return (T) baseRootView.findViewById(this.getResID4View(viewName));
    }

    /**
     * 获取颜色
     *
     * @param colorName String
     * @return int
     */
    public int getResApkColor(String colorName) {
        return KuResourceHelper.getResApkColor(getHoldingActivity(), colorName);
    }

    /**
     * 获取图片
     *
     * @param drawableName String
     * @return Drawable
     */
    public Drawable getResApkDrawable(String drawableName) {
        return KuResourceHelper.getResApkDrawable(getHoldingActivity(), drawableName);
    }

    /**
     * Activity跳转，携带数据
     *
     * @param target Class<?>
     * @param bundle Bundle
     */
    public void activityRoute(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(getHoldingActivity(), target);
        // The bundle travels as a single extra under page_bundle, so target activities read it
        // from there rather than from top-level extras. When no bundle is given, null is stored
        // as-is.
        intent.putExtra("page_bundle", bundle);
        getHoldingActivity().startActivity(intent);
    }

    /**
     * Activity跳转，不带数据
     *
     * @param target Class<?>
     */
    public void activityRoute(Class<?> target) {
        // Same route with no bundle attached.
        activityRoute(target, null);
    }

    /**
     * 展示 Loading 窗口
     */
    public void showLoading() {
        dialog = new LoadingProgressKuDialog();
        dialog.showProgressDialog(getHoldingActivity());
    }

    public void showLoading(String msg) {
        dialog = new LoadingProgressKuDialog();
        dialog.showProgressDialog(getHoldingActivity(), msg);
    }

    /**
     * 取消 Loading 窗口
     */
    public void dismissLoad() {
        // Does nothing if showLoading was never called.
        if (dialog != null) {
            dialog.disProgressDialog();
        }
    }
}
