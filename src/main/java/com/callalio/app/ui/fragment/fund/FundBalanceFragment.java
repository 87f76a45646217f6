/*
 * Shows the user's fund holdings as a pull-to-refresh list with a summary header, an empty view, a
 * footer link and a notice dialog for sold-out or failed items, all driven by FundHoldViewModel.
 * initData lets the view model load; initViewObservable builds the adapter, header and footers and
 * subscribes to the view model's observable fields. Each subscription goes through observe, which
 * records the callback and its field so onDestroyView can detach them all. eyeVisible and
 * profitVisible decide whether amounts are shown or masked, and a change of balanceVisible builds
 * the dialog from the name buffers, then empties them.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.ui.adapter.fund.FundBalanceAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

import app.fund.FundHoldViewModel;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.SearchHeaderBinding;
import app.databinding.RecordListBinding5;
import app.databinding.ListFooterBinding;

import app.event.ScoreHolder;

import me.goldze.mvvmhabit.bus.RxBus;

import theme.ThemeUtils;

import listener.DialogClickListener;

public class FundBalanceFragment extends BaseFragment<RecordListBinding5, FundHoldViewModel> {

    private FundBalanceAdapter balanceAdapter;

    private SearchHeaderBinding headerBinding;

    /**
     * Maps each callback to the field it listens on; keyed by callback, so each callback object
     * must be distinct or an earlier field loses its entry and is never detached.
     */
    private final Map<Observable.OnPropertyChangedCallback, Observable> observedCallbacks = new HashMap<>();

    private void observe(Observable field, Observable.OnPropertyChangedCallback callback) {
        field.addOnPropertyChangedCallback(callback);
        observedCallbacks.put(callback, field);
    }

    @Override
    public void onDestroyView() {
        // Detaching first keeps the view model, which can outlive this view, from calling into
        // bindings and adapters after the view is gone.
        for (Map.Entry<Observable.OnPropertyChangedCallback, Observable> entry : observedCallbacks.entrySet()) {
            entry.getValue().removeOnPropertyChangedCallback(entry.getKey());
        }
        observedCallbacks.clear();
        super.onDestroyView();
    }

    /**
     * Flipping balanceVisible is what opens the dialog below; the flip happens only while a name
     * buffer has text, and since the dialog empties both, a second call without new names does
     * nothing.
     */
    public void toggleBalanceMask() {
        if (viewModel.sellOutNames.length() > 0 || viewModel.failNames.length() > 0) {
            viewModel.balanceVisible.set(!viewModel.balanceVisible.get());
        }
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        return R.layout.fragment_fund_balance;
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
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.divider.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }

        // The adapter starts from the current eyeVisible value; later changes reach it through
        // setBalanceVisible in the eyeVisible callback.
        balanceAdapter = new FundBalanceAdapter(viewModel.assetList, viewModel.eyeVisible.get());

        // Pull-to-refresh is on and load-more off; the loading and listEmpty callbacks below end
        // those animations.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);

        // Inflated without a parent so the adapter can add its root as a header view later.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_fund_balance, null, false);
        // Variable id 15 is the same value initVariableId returns; the header is bound to this view model
        // under that id.
        headerBinding.setVariable(BR.viewModel, viewModel);

        observe(viewModel.loading, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of loading, in either direction, ends the refresh animation.
                binding.refreshLayout.finishRefreshing();
            }
        });
        observe(viewModel.listEmpty, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });


        ListFooterBinding footerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_arrow, null, false);
        // The login-status view model is scoped to this fragment and drives the empty view: its
        // text and the tap handler on titleText.
        LoginStatusViewModel loginViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        loginViewModel.bindFragment(this);
        loginViewModel.showEmpty(LangManager.getString2(R.string.App_0716_B18));
        loginViewModel.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // Posts ScoreHolder(0) on the RxBus; the footer below posts the same event, so
                // both share one action.
                RxBus.getDefault().post(new ScoreHolder(0));
            }
        }, footerBinding.titleText);
        footerBinding.setVariable(BR.viewModel, loginViewModel);
        balanceAdapter.setEmptyView(footerBinding.getRoot());

        // Keeps the summary header in place while the list is empty and the empty view shows.
        balanceAdapter.setHeaderWithEmptyEnable(true);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.foot_fund_balance_1, null);
        TextView tvInfo = inflate.findViewById(R.id.tv_info);
        tvInfo.setText(LangManager.getString2(R.string.App_0716_B19));
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                RxBus.getDefault().post(new ScoreHolder(0));
            }
        });
        balanceAdapter.addFooterView(inflate);
        // 将头部绑定的 View 展示在列表顶部
        balanceAdapter.addHeaderView(headerBinding.getRoot());
        // The adapter is attached only after its empty view, footer and header are in place.
        binding.recyclerView.setAdapter(balanceAdapter);

        balanceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                viewModel.onItemClick(position);
            }
        });

        // 订阅 ViewModel 侧加载完成事件，驱动 RecyclerView 刷新
        observe(viewModel.holdLoaded, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each load signal redraws all rows from assetList.
                balanceAdapter.notifyDataSetChanged();
            }
        });

        observe(viewModel.profitVisible, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Header texts change only on a profitVisible change: real values from
                // holdAssetData when eyeVisible is on, a fixed mask otherwise.
                if (viewModel.eyeVisible.get()) {
                    headerBinding.totalAssetText.setText(viewModel.holdAssetData.getTotal_asset());
                    headerBinding.holdProfitText.setText(viewModel.holdAssetData.getHold_profit());
                    headerBinding.totalProfitText.setText(viewModel.holdAssetData.getTotal_profit());
                } else {
                    headerBinding.totalAssetText.setText("******");
                    headerBinding.holdProfitText.setText("******");
                    headerBinding.totalProfitText.setText("******");
                }
            }
        });

        // 监听资产隐藏/显示的开关，并应用相应的 UI 效果
        observe(viewModel.eyeVisible, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // 根据开关状态设置 adapter 的展示模式（例如是否显示掩码）并刷新列表
                balanceAdapter.setBalanceVisible(viewModel.eyeVisible.get());
                balanceAdapter.notifyDataSetChanged();

            }
        });

        observe(viewModel.balanceVisible, new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The message is built anew on each change, whichever way balanceVisible flipped.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                int saleColor = ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue);

                String buttonText = LangManager.getString2(R.string.App_0716_B42);
                // Sold-out names come first, followed by a line break; finding them also switches
                // the button to the App_0716_B43 text.
                if (viewModel.sellOutNames.length() > 0) {
                    String src = LangManager.getFormattedString(R.string.App_0716_B41, viewModel.sellOutNames.toString());
                    // indexOf finds the inserted names in the formatted text so only they are
                    // colored; names "A, B" found at index 10 are colored over 10 to 14. If they
                    // are not found, the whole section is left out.
                    int start = src.indexOf(viewModel.sellOutNames.toString());
                    if (start >= 0) {
                        SpannableString span = new SpannableString(src);
                        span.setSpan(new ForegroundColorSpan(saleColor), start, start + viewModel.sellOutNames.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(span).append("\n");
                        buttonText = LangManager.getString2(R.string.App_0716_B43);
                    }
                }

                // Failed names follow without a trailing break and take the same color.
                if (viewModel.failNames.length() > 0) {
                    String src = LangManager.getFormattedString(R.string.App_0716_B44, viewModel.failNames.toString());
                    int start = src.indexOf(viewModel.failNames.toString());
                    if (start >= 0) {
                        SpannableString span = new SpannableString(src);
                        span.setSpan(new ForegroundColorSpan(saleColor), start, start + viewModel.failNames.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(span);
                    }
                }
                // Both buffers are emptied before the dialog opens, so the next toggle needs fresh
                // names.
                viewModel.sellOutNames.setLength(0);
                viewModel.failNames.setLength(0);

                CustomerDialog dialog = DialogUtils.showSpannableDialog(getContext(), builder, buttonText);
                dialog.setClickListeners(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        // Closing with the button also runs balanceDetailCommand.
                        viewModel.balanceDetailCommand.execute();
                    }
                });


            }
        });


    }
}
