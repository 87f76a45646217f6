/*
 * Shows the fragment_trader_result layout bound to a TraderResultViewModel, with no data loading
 * or observers of its own.
 */
package com.callalio.app.ui.fragment.copy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.vm.copy.TraderResultViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import bindings.FragmentTraderResultBinding;

public final class TraderResultFragment extends BaseFragment<FragmentTraderResultBinding, TraderResultViewModel> {

    @Override
    public int initContentView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_trader_result;
    }

    @Override
    public int initVariableId() {
        return AppUtils.getBindingVariableId();
    }

    /**
     * Nothing loads here, so everything shown comes from the layout and its bound view model.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {

    }
}
