/*
 * Builds a fee-deduction screen from two lists: a left list of current fees, whose header holds
 * spot and margin tabs and an on/off switch, and a right list of extra pairs. The adapters receive
 * the view model's currentFees, deductRate and extPairs. The fragment redraws them when the view
 * model signals feesChanged or extPairsChanged, or when a tab is picked. The switch starts from
 * AppGlobals.isDeductEnabled, passes user toggles to setDeductSwitch and follows deductSwitch
 * back. toggleFlag and expanded each open a dialog through the view model.
 */
package com.callalio.app.ui.fragment.coin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.adapter.DeductionAdapter;
import com.callalio.app.ui.adapter.user.PairAdapter;
import com.callalio.app.ui.vm.coin.FeeDeductionViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;
import com.ft.sdk.FTAutoTrack;
import app.databinding.SwitchTabBinding;
import app.databinding.TwoRecyclerBinding;
import app.resource.LangManager;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;

public class DeductionFragment extends BaseFragment<TwoRecyclerBinding, FeeDeductionViewModel> {
    /**
     * Header of the left list, inflated without a parent and added to deductionAdapter. It is
     * unbound in onDestroy.
     */
    private SwitchTabBinding headerBinding;
    private DeductionAdapter deductionAdapter;
    private PairAdapter pairAdapter;

    @Override
    public int initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_deduction;
    }

    @Override
    public void initData() {
        viewModel.initViewData(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The header view is added and its tabs set up before deductionAdapter is attached to
        // listLeft.
        deductionAdapter = new DeductionAdapter(viewModel.currentFees, viewModel.deductRate);
        pairAdapter = new PairAdapter(viewModel.extPairs);
        binding.listRight.setAdapter(pairAdapter);
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_deduction, null, false);
        headerBinding.setVariable(BR.viewModel, viewModel);
        deductionAdapter.addHeaderView(headerBinding.getRoot());
        setupTabs();
        binding.listLeft.setAdapter(deductionAdapter);
        viewModel.feesChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // deductRate is passed again before each redraw, so the adapter uses the latest
                // rate rather than the one given at construction.
                deductionAdapter.setDiscountRate(viewModel.deductRate);
                deductionAdapter.notifyDataSetChanged();
            }
        });

        viewModel.extPairsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                pairAdapter.notifyDataSetChanged();
            }
        });

        pairAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.selectExtPair(position);
            }
        });

        // The initial state is set before the listener is attached, so it does not trigger
        // setDeductSwitch or click tracking.
        headerBinding.switchButton.setChecked(AppGlobals.isDeductEnabled);
        headerBinding.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton switchView, boolean b) {
                FTAutoTrack.trackViewOnClick(switchView);
                viewModel.setDeductSwitch(b);
            }
        });

        viewModel.deductSwitch.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // setChecked runs the change listener above whenever the checked state actually
                // flips. A view-model-driven change therefore also calls setDeductSwitch with the
                // same value and records a tap.
                headerBinding.switchButton.setChecked(viewModel.deductSwitch.get());
            }
        });

        viewModel.toggleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // The view model builds the dialog; the fragment only supplies the Context. The
                // expanded callback below works the same way.
                viewModel.showLockDialog(getContext());
            }
        });

        viewModel.expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                viewModel.showUnlockDialog(getContext());
            }
        });
    }

    private void setupTabs() {
        // Tab index 0 is spot and 1 is margin. onTabSelect passes that index to selectZone and
        // redraws the fee list, while reselecting the current tab does nothing.
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        tabList.add(new TabEntity(LangManager.getString2(R.string.App_BalanceSpot_Spot), 0, 0));
        tabList.add(new TabEntity(LangManager.getString2(R.string.App_BalanceSpot_Margin), 0, 0));

        MyCommonTabLayout tabLayout = headerBinding.tabLayout;
        tabLayout.setTabData(tabList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {
            }

            @Override
            public void onTabSelect(int i) {
                viewModel.selectZone(i);
                deductionAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The header binding is released after the base teardown; the null check covers a fragment
        // destroyed before initViewObservable ran.
        super.onDestroy();
        if (headerBinding != null) {
            headerBinding.unbind();
        }
    }
}
