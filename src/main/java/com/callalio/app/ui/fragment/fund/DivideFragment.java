/*
 * Hosts a data-bound list screen backed by FundInviteViewModel. initData has the view model load
 * its data, and initViewObservable sizes the status-bar spacer, wires the isExpanded action and
 * attaches LevelAdapter to the view model's shareConfigList. A change of shareConfigLoaded redraws
 * the list from that same list object.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.fund.LevelAdapter;

import app.databinding.ConstraintListBinding;

import app.fund.FundInviteViewModel;

import statusbar.StatusBarUtils;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class DivideFragment extends BaseFragment<ConstraintListBinding, FundInviteViewModel> {
    private LevelAdapter levelAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        return R.layout.fragment_divide;
    }

    @Override
    public void initData() {
        viewModel.initData(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Unless the manufacturer matches the literal shown (ignoring case), the spacer takes the
        // status-bar height and the bar turns translucent, so content drawn under it stays clear
        // of it.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.dividerFirst.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.dividerFirst.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }

        // Any change of isExpanded is the trigger; its new value is never read, and the login flag
        // is checked at that moment.
        viewModel.isExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (SpUtils.getDefault().getBoolean("sp_login")) {
                    Bundle bundle = new Bundle();
                    // FundShareFragment receives value "0" and type 3 under the bundle_value and
                    // bundle_type keys.
                    bundle.putString("bundle_value", "0");
                    bundle.putInt("bundle_type", 3);
                    viewModel.torteVoContainerWithArgs(FundShareFragment.class.getCanonicalName(), bundle);
                } else {
                    viewModel.openLoginStep();
                }
            }
        });

        // 使用 Adapter + MVVM Binding 渲染列表
        levelAdapter = new LevelAdapter(viewModel.shareConfigList);
        binding.recyclerView.setAdapter(levelAdapter);

        viewModel.shareConfigLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Every row is redrawn, since the signal says only that loading finished, not
                // which rows changed.
                levelAdapter.notifyDataSetChanged();
            }
        });
    }
}
