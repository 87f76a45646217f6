/*
 * Moves a BaseFragment's setup out of view creation and into the first onResume, so a fragment
 * that is created but never resumed does no setup. The calls register UI callbacks first, then
 * load data, then attach observers, then register RxBus.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * 需要控制不需要重复初始化操作
 */
public abstract class ViewpageLazyFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {
    /**
     * Public, so a subclass or another class can set it back to true to run the setup again on the
     * next resume.
     */
    public boolean needsLazyLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!needsLazyLoad) {
            return;
        }
        KLog.d("ViewpageLazyFragment onResume");
        // Cleared before the setup calls, so a resume reached while they run does not start the
        // setup a second time.
        needsLazyLoad = false;
        //仅在首次 onResume 时执行初始化
        registerUIChangeLiveDataCallBack();
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {}
}
