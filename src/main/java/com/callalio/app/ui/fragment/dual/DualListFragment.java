/*
 * Lists dual investment products, with a status bar spacer, an empty-state view and item taps
 * passed to the view model. The adapter is given viewModel.productList. Each dataChanged signal
 * from the view model redraws the whole adapter.
 */
package com.callalio.app.ui.fragment.dual;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.ui.vm.dual.DualProductViewModel;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.ft.sdk.FTAutoTrack;

import app.databinding.DualTradeBinding7;
import app.databinding.ListFooterBinding;
import app.resource.LangManager;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class DualListFragment extends BaseFragment<DualTradeBinding7, DualProductViewModel> {
    private DualListItemAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dual_list;
    }

    @Override
    public void initData() {
        viewModel.initArgs(getContext(), getArguments());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Except for the manufacturer matched by the literal, the top divider takes the status
        // bar's height and the status bar is made translucent.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.dividerTop.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.dividerTop.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }


        // The adapter receives the view model's list. The dataChanged callback below is what
        // triggers a redraw after that list changes.
        adapter = new DualListItemAdapter(viewModel.productList);
        binding.listView.setAdapter(adapter);

        // Keeps headers visible together with the empty view when the list has no items.
        adapter.setHeaderWithEmptyEnable(true);

        binding.listView.setHasFixedSize(true);
        binding.listView.setNestedScrollingEnabled(false);

        // The empty view gets its own LoginStatusViewModel, scoped to this fragment and showing
        // the no-data text. Taps on its title are only reported to FTAutoTrack.
        ListFooterBinding emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_arrow, null, false);
        LoginStatusViewModel emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.showEmpty(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData));
        emptyViewModel.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
            }
        }, emptyBinding.titleText);

        // Data binding variable id 15 is the same value that initVariableId returns for the page's own view
        // model.
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);

        adapter.setEmptyView(emptyBinding.getRoot());

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The view model receives only a context and the tapped position.
                viewModel.onItemClick(getContext(), position);
            }
        });

        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });

        // The logo URL is read once, at the moment the observers are set up.
        ImageLoadUtils.loadCircleImage(viewModel.logoUrl.get(), binding.rightIcon);

    }
}
