/*
 * Shows the fixed-term balance screen: a pull-to-refresh list of asset rows, a header with summed
 * totals and profits, an empty view, and a footer that leads to records. FundAssetViewModel holds
 * the data and a set of observable flags, and initViewObservable registers a callback on each
 * flag. Those callbacks refresh the adapter, stop the refresh animation, rewrite the header
 * totals, or open a result dialog. The green and white colors used by the header are read from the
 * theme in initData. Regular assets are reloaded each time the page becomes visible in its pager.
 */
package com.callalio.app.ui.fragment.manager;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.manager.AssetListData;
import com.callalio.app.ui.adapter.manager.RegularBalanceAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.ft.sdk.FTAutoTrack;

import app.databinding.LinearTextBinding2;
import app.databinding.RefreshListBindingBase2;
import app.databinding.StatBinding;

import app.resource.LangManager;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import listener.DialogClickListener;

import event.TabSwitchEvent;

import me.goldze.mvvmhabit.bus.RxBus;

import app.viewmodel2.FundAssetViewModel;
import com.callalio.app.Utils.NumberUtils;

public class RegularBalanceFragment extends BaseFragment<RefreshListBindingBase2, FundAssetViewModel> {

    /**
     * Built from viewModel.assetList. The callbacks below redraw it with notifyDataSetChanged
     * instead of handing it new data.
     */
    private RegularBalanceAdapter balanceAdapter;
    /**
     * Header binding whose three text views are rewritten on every specialLoaded change.
     */
    private StatBinding statBinding;
    /**
     * Color read from the text_orange theme attribute and applied to profit text that starts with
     * "+".
     */
    private int green;
    /**
     * Color from text_white, used for profit text without a leading "+" and for the masked state.
     */
    private int white;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_regular_balance;
    }

    @Override
    public void initData() {
        green = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
        white = ThemeUtils.getAttrColor(getContext(), R.attr.text_white);
        viewModel.initData(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    // 告诉ViewPager的加载器本Fragment所在的页面被选中了，这个类似于Fragment的生命周期，只是生命周期只有新建和销毁，而这个方法在Fragment周期之中可会执行多次的
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 显示当前页面
            if (null != viewModel) {
                viewModel.loadRegularAssets();
            }
        }
    }

    @Override
    public void initViewObservable() {

        // Status bar spacing and transparency are applied only when Build.MANUFACTURER differs
        // from the compared literal, ignoring case. Otherwise the spacer keeps its layout height.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.statusBarView.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.statusBarView.setLayoutParams(layoutParams);
            StatusBarUtils.setTransparent(getActivity(), 0, null);
        }


        ArrayList<AssetListData.AssetListBean> nList = viewModel.assetList;
        // The masking state is read once here for the adapter; later changes reach it through the
        // assetVisible callback.
        boolean visible = viewModel.assetVisible.get();
        balanceAdapter = new RegularBalanceAdapter(nList, visible);
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshHeader(getActivity()));
        // Only pull-to-refresh is enabled; load-more is turned off.
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);
        // The header is inflated without a parent and bound to the same view model, so its
        // bindings follow the view model's fields.
        statBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_regular_balance, null, false);
        statBinding.setVariable(BR.viewModel, viewModel);

        // Any change of loading, in either direction, ends the pull-to-refresh animation.
        viewModel.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.holdAssetFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        LinearTextBinding2 m_empty = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_tran, null, false);
        // A separate LoginStatusViewModel scoped to this fragment drives the empty view. Its click
        // posts TabSwitchEvent(0) on RxBus.
        LoginStatusViewModel loginViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        loginViewModel.bindFragment(this);
        loginViewModel.tipText = LangManager.getString2(R.string.App_0925_B38);
        loginViewModel.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                RxBus.getDefault().post(new TabSwitchEvent(0));
            }
        }, m_empty.titleText);

        m_empty.setVariable(BR.viewModel, loginViewModel);
        balanceAdapter.setEmptyView(m_empty.getRoot());
        // Keeps the header shown while the list is empty, so the totals stay above the empty view.
        balanceAdapter.setHeaderWithEmptyEnable(true);

        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.foot_fund_balance_1, null);
        TextView tvInfo = footerView.findViewById(R.id.tv_info);
        tvInfo.setText(LangManager.getString2(R.string.App_0925_B39));
        tvInfo.setCompoundDrawables(null, null, null, null);

        // Clicks on the footer root post TabSwitchEvent(0). tv_his gets its own listener below,
        // which runs logCommand.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                if (v.getId() == R.id.tv_his) {
                    viewModel.logCommand.execute();
                } else {
                    RxBus.getDefault().post(new TabSwitchEvent(0));
                }
            }
        });

        TextView tvHis = footerView.findViewById(R.id.tv_his);
        tvHis.setVisibility(View.VISIBLE);
        tvHis.setText(LangManager.getString2(R.string.App_1210_B0));
        tvHis.setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            viewModel.logCommand.execute();
        });

        balanceAdapter.addFooterView(footerView);
        balanceAdapter.addHeaderView(statBinding.getRoot());
        // The adapter is attached only after its empty view, footer and header are set.
        binding.recyclerView.setAdapter(balanceAdapter);

        balanceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onItemClick(position);
            }
        });

        // regularLoaded only signals a change; the rows come from the list the adapter was built
        // with.
        viewModel.regularLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                balanceAdapter.notifyDataSetChanged();
            }
        });

        viewModel.specialLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each of the three sources adds to the totals only when it is non-null. Example:
                // assetListData total 100, holdAssetData null and purchaseData statistics total 50
                // give totalBTC 150. The two profit sums add up the same way.
                if (viewModel.assetVisible.get()) {
                    double totalBTC = 0;
                    double totalProfit = 0;
                    double totalHisProfit = 0;
                    if (null != viewModel.assetListData) {
                        totalBTC = totalBTC + viewModel.assetListData.getTotalUsdtV();
                        totalProfit = totalProfit + viewModel.assetListData.getHoldUsdtV();
                        totalHisProfit = totalHisProfit + viewModel.assetListData.gethistoryUsdtV();
                    }

                    if (null != viewModel.holdAssetData) {
                        totalBTC = totalBTC + viewModel.holdAssetData.getTotalUsdtV();
                        totalProfit = totalProfit + viewModel.holdAssetData.getHoldUsdtV();
                        totalHisProfit = totalHisProfit + viewModel.holdAssetData.gethistoryUsdtV();
                    }

                    if (null != viewModel.purchaseData) {
                        // Once purchaseData is non-null, its getList() and getStatistics() are
                        // dereferenced without further checks.
                        totalBTC = totalBTC + viewModel.purchaseData.getList().getStatistics().getTotalUsdtV();
                        totalProfit = totalProfit + viewModel.purchaseData.getList().getStatistics().getHoldUsdtV();
                        totalHisProfit = totalHisProfit + viewModel.purchaseData.getList().getStatistics().gethistoryUsdtV();
                    }
                    statBinding.tvTotal.setText(DigitalAmountFormatter.signedPlainString(totalBTC + "", false));
                    statBinding.tvHoldProfit.setText(DigitalAmountFormatter.signedPlainString(totalProfit + "", true));


                    // The text finally shown comes from NumberUtils.formatAmount, because these
                    // calls run after the DigitalAmountFormatter ones and replace their text.
                    statBinding.tvTotal.setText(NumberUtils.formatAmount(totalBTC, false));
                    statBinding.tvHoldProfit.setText(NumberUtils.formatAmount(totalProfit, true));
                    // The color follows the final text. A formatted "+12.5" turns green, and any
                    // text without a leading "+" stays white.
                    statBinding.tvHoldProfit.setTextColor(statBinding.tvHoldProfit.getText().toString().startsWith("+") ? green : white);
                    statBinding.tvHistoryProfit.setText(DigitalAmountFormatter.signedPlainString(totalHisProfit + "", true));
                    statBinding.tvHistoryProfit.setText(NumberUtils.formatAmount(totalHisProfit, true));
                    statBinding.tvHistoryProfit.setTextColor(statBinding.tvHistoryProfit.getText().toString().startsWith("+") ? green : white);
                } else {
                    // In the masked state the header shows fixed asterisks in white, so no amounts
                    // appear in it.
                    statBinding.tvTotal.setText("******");
                    statBinding.tvHoldProfit.setText("******");
                    statBinding.tvHistoryProfit.setText("******");
                    statBinding.tvHoldProfit.setTextColor(white);
                    statBinding.tvHistoryProfit.setTextColor(white);
                }
            }
        });

        viewModel.assetVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The adapter gets the new flag before the redraw, so the rows mask or show
                // amounts in the same pass. The header is only re-masked on specialLoaded.
                balanceAdapter.setBalanceVisible(viewModel.assetVisible.get());
                balanceAdapter.notifyDataSetChanged();
            }
        });

        viewModel.specialFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Builds the dialog body: a highlighted sold-out line first, then a highlighted
                // failed line.
                SpannableStringBuilder city = new SpannableStringBuilder();
                int darkBlue = ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue);
                // The default title is App_0716_B42. It becomes App_0716_B43 only when a sold-out
                // line is actually added.
                String title = LangManager.getString2(R.string.App_0716_B42);
                if (viewModel.sellOutNames.length() > 0) {
                    String area_remove = LangManager.getFormattedString(R.string.App_0716_B41, viewModel.sellOutNames.toString());
                    // The names are searched for in the formatted text to place the color span. If
                    // they are not found (index -1), that line is left out. Example: names "A, B"
                    // found at index 10 are colored over 10 to 14.
                    int start_area = area_remove.indexOf(viewModel.sellOutNames.toString());

                    if (start_area >= 0) {
                        SpannableString area_remove_ss = new SpannableString(area_remove);
                        area_remove_ss.setSpan(new ForegroundColorSpan(darkBlue), start_area, start_area + viewModel.sellOutNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The newline follows only the sold-out line, so a failed line after it
                        // starts on its own row.
                        city.append(area_remove_ss).append("\n");
                        title = LangManager.getString2(R.string.App_0716_B43);
                    }
                }

                if (viewModel.failNames.length() > 0) {
                    String area_remove2 = LangManager.getFormattedString(R.string.App_0716_B44, viewModel.failNames.toString());
                    int start_area2 = area_remove2.indexOf(viewModel.failNames.toString());

                    if (start_area2 >= 0) {
                        SpannableString area_remove_ss2 = new SpannableString(area_remove2);
                        area_remove_ss2.setSpan(new ForegroundColorSpan(darkBlue), start_area2, start_area2 + viewModel.failNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        city.append(area_remove_ss2);
                    }
                }
                // Both buffers are emptied after use, so the next specialFlag change does not
                // repeat old names.
                viewModel.sellOutNames.setLength(0);
                viewModel.failNames.setLength(0);


                // The dialog opens even when both sections were skipped, in which case its body is
                // empty.
                CustomerDialog dialog = DialogUtils.showSpannableDialog(getContext(), city, title);


                dialog.setClickListeners(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        // Confirming closes the dialog first and then runs logCommand.
                        dialog.dismiss();
                        viewModel.logCommand.execute();
                    }
                });

            }
        });
    }


}
