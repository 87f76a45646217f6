/*
 * Shows the balance page: a pull-to-refresh list of purchases with a totals header, an empty view
 * and a footer, all driven by observable fields on the asset view model. The list reloads whenever
 * the page becomes visible to the user. Toggling balance visibility masks the header totals and
 * tells the adapter whether to hide amounts. A change to hasProfit turns the view model's amount
 * and rate buffers into a highlighted dialog, then clears them. Clicks on an item or on the dialog
 * are handed back to the view model.
 */
package com.callalio.app.ui.fragment.dual;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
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
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.fund.PurchaseData;
import com.callalio.app.ui.adapter.dual.DualBalanceAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.vm.dual.DualAssetViewModel;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import listener.DialogClickListener;

import event.TabSwitchEvent;

import app.databinding.DualFragmentBinding2;
import app.databinding.LinearTextBinding2;
import app.databinding.DualInfoBinding;

public class DualBalanceFragment extends BaseFragment<DualFragmentBinding2, DualAssetViewModel> {

    /**
     * Both colours are resolved from theme attributes in initData, so they follow the active
     * theme.
     */
    private int whiteColor;
    private int orangeColor;
    private DualBalanceAdapter adapter;
    /**
     * Kept as a field so the masking callback can rewrite the three total labels after setup.
     */
    private DualInfoBinding headerBinding;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dual_balance;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        orangeColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
        whiteColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_white);
        viewModel.initText(getContext());
    }

    /**
     * This can be called before the view model exists, so the null check skips loading in that
     * case. Each later switch to this page reloads the purchase list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewModel != null) {
            viewModel.loadPurchaseList();
        }
    }

    @Override
    public void initViewObservable() {
        // Reserve room for the status bar above the content
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.viewDivider.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.viewDivider.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }

        // The adapter gets the view model's purchaseList reference itself, so filling that list
        // and firing hasData is enough to refresh rows.
        ArrayList<PurchaseData.ListBean.DataBean> infoList = viewModel.purchaseList;
        adapter = new DualBalanceAdapter(infoList, viewModel.balanceVisible.get());
        // Only pull-to-refresh is enabled here, and load-more is off.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);

        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_dual_balance, null, false);
        headerBinding.setVariable(BR.viewModel, viewModel);

        // Any change to loading ends the refresh spinner, whether the load succeeded or failed.
        viewModel.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.showEmpty.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        // The empty view gets its own LoginStatusViewModel scoped to this fragment. Tapping its
        // title posts TabSwitchEvent(0) on the bus, so another screen listening for it can switch
        // tabs.
        LinearTextBinding2 emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_tran, null, false);
        LoginStatusViewModel vm = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        vm.bindFragment(this);
        vm.showEmpty(LangManager.getString2(R.string.App_0925_B38));
        vm.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                RxBus.getDefault().post(new TabSwitchEvent(0));
            }
        }, emptyBinding.titleText);

        emptyBinding.setVariable(BR.viewModel, vm);
        // LinkMovementMethod is set so that clickable spans in the empty title respond to taps.
        emptyBinding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        adapter.setEmptyView(emptyBinding.getRoot());
        // This keeps the totals header visible above the empty view instead of letting the empty
        // view replace it.
        adapter.setHeaderWithEmptyEnable(true);


        // The footer's drawables are cleared and it is given a fixed light grey background,
        // independent of the theme.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.foot_fund_balance_1, null);
        TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
        tvInfo.setCompoundDrawables(null, null, null, null);
        view.setBackgroundColor(Color.parseColor("#f2f2f2"));
        adapter.addFooterView(view);
        adapter.addHeaderView(headerBinding.getRoot());

        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position from the adapter is passed through unchanged, and the view model
                // decides which entry it refers to.
                viewModel.openDetail(position);

            }
        });

        viewModel.hasData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });

        // Totals are masked while balances are hidden
        viewModel.balanceMaskVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.balanceVisible.get()) {
                    headerBinding.labelTwo.setText(viewModel.statistics.getDualTotalAsset());
                    headerBinding.labelFour.setText(viewModel.statistics.getDualCurrentProfit());
                    headerBinding.labelSix.setText(viewModel.statistics.getDualHistoryProfit());
                } else {
                    headerBinding.labelTwo.setText("******");
                    headerBinding.labelFour.setText("******");
                    headerBinding.labelSix.setText("******");
                }
            }
        });

        // The adapter receives the same visibility flag it was built with, and then redraws all
        // rows so the amounts update.
        viewModel.balanceVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.setHideAmount(viewModel.balanceVisible.get());
                adapter.notifyDataSetChanged();
            }
        });

        // Builds the dialog text from two optional parts. For example, if amountBuffer holds
        // "12.5", the formatted sentence is searched for "12.5", and the span covers that many
        // characters from where it starts. A newline is added and the button label switches to the
        // second string. If the formatted text does not contain the value, indexOf returns -1, so
        // that part is skipped and the label stays as it was.
        viewModel.hasProfit.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                SpannableStringBuilder builder1 = new SpannableStringBuilder();
                int color = ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue);
                String label = LangManager.getString2(R.string.App_0716_B42);
                if (viewModel.amountBuffer.length() > 0) {


                    final String str = LangManager.getFormattedString(R.string.App_0716_B41, viewModel.amountBuffer.toString());

                    int st = str.indexOf(viewModel.amountBuffer.toString());
                    if (st >= 0) {
                        SpannableString ss = new SpannableString(str);
                        ss.setSpan(new ForegroundColorSpan(color), st, st + viewModel.amountBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder1.append(ss).append("\n");
                        label = LangManager.getString2(R.string.App_0716_B43);

                    }
                }

                // The rate part is added the same way, but without a newline and without changing
                // the label.
                if (viewModel.rateBuffer.length() > 0) {
                    final String str = LangManager.getFormattedString(R.string.App_0716_B44, viewModel.rateBuffer.toString());

                    int st = str.indexOf(viewModel.rateBuffer.toString());
                    if (st >= 0) {
                        SpannableString ss = new SpannableString(str);
                        ss.setSpan(new ForegroundColorSpan(color), st, st + viewModel.rateBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder1.append(ss);
                    }

                }
                // Both buffers are emptied after use, so the next hasProfit change starts from
                // nothing instead of repeating old values.
                viewModel.amountBuffer.setLength(0);
                viewModel.rateBuffer.setLength(0);

                final CustomerDialog dialog = DialogUtils.showSpannableDialog(getContext(),
                        builder1, label);
                // The button closes the dialog first and then runs the profit-history command.
                dialog.setClickListeners(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        viewModel.profitHistoryCommand.execute();
                    }
                });

            }
        });
    }

}
