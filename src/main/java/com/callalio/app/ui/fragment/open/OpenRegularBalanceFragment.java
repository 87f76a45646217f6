/*
 * Shows the fixed-term balance list with a summary header, an empty-state view and a footer, all
 * driven by observable fields of TorteVoListViewModel. initData initialises the view model, and
 * initViewObservable then builds the adapter over its asset list and registers callbacks. Those
 * callbacks end the refresh animations, redraw the rows and rewrite or mask the header amounts.
 * Becoming the visible page reloads the holdings. A change to showTotal turns the view model's
 * amount and profit buffers into a highlighted dialog message, clears both buffers, and runs
 * regularProfitCommand when the dialog button is tapped.
 */
package com.callalio.app.ui.fragment.open;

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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.ui.adapter.open.OpenRegularBalanceAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.ft.sdk.FTAutoTrack;

import app.databinding.LinearTextBinding2;
import app.databinding.RefreshRecyclerBinding10;
import app.databinding.TextGridBinding;
import app.tortevo.TorteVoListViewModel;
import app.resource.LangManager;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import listener.DialogClickListener;

import event.TabSwitchEvent;

public class OpenRegularBalanceFragment extends BaseFragment<RefreshRecyclerBinding10, TorteVoListViewModel> {

    /**
     * Built once in initViewObservable before any callback that uses it is registered; the
     * callbacks redraw it with notifyDataSetChanged after asset or visibility changes.
     */
    private OpenRegularBalanceAdapter balanceAdapter;
    /**
     * Header bound to the same view model; its three amount texts are set by hand in the
     * isDataLoaded callback.
     */
    private TextGridBinding headerBinding;
    private int orangeColor;
    private int whiteColor;
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_regular_balance;
    }

    @Override
    public void initData() {
        orangeColor = ThemeUtils.getThemeColor(getContext(), R.attr.text_orange);
        whiteColor = ThemeUtils.getThemeColor(getContext(), R.attr.text_white);
        // Runs before initViewObservable, so the view model is initialised before the adapter is built from its
        // asset list.
        viewModel.initialize(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Called by the pager when this page's visibility changes, possibly before the base fragment
     * has created the view model; the null check skips the reload in that case, and only a change
     * to visible triggers loadHoldList.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (viewModel != null) {
                viewModel.loadHoldList();
            }
        }
    }

    @Override
    public void initViewObservable() {
        // The status-bar spacer and translucent status bar are applied unless Build.MANUFACTURER
        // equals this literal, ignoring case; in that case the divider keeps its layout height.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.divider.getLayoutParams();
            // Sizing the divider to the status-bar height keeps the content below the bar once the
            // next step makes the bar translucent; the cast requires the divider's parent to be a
            // RelativeLayout.
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.divider.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0, null);
        }
        // The eye state is read once here; later toggles reach the adapter only through
        // setAmountVisible in the isEyeOpen callback.
        balanceAdapter = new OpenRegularBalanceAdapter(viewModel.assetList, viewModel.isEyeOpen.get());
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        // Only pull-to-refresh is offered; there is no paging on this list.
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);
        // Inflated with no parent because the adapter attaches it as a header view below.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_open_regular_balance, null, false);
        headerBinding.setVariable(BR.viewModel, viewModel);
        // The callback does not look at the new value, so every change to isLoading, true or
        // false, ends the refresh animation.
        viewModel.isLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.showLog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.refreshLayout.finishLoadmore();
            }
        });
        LinearTextBinding2 emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_tran, null, false);
        // Scoped to this fragment, so repeated lookups during its life return the same instance.
        LoginStatusViewModel loginStatusViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        loginStatusViewModel.bindFragment(this);
        loginStatusViewModel.showEmpty(LangManager.getString2( R.string.App_0925_B38));
        // Tapping the empty view's title text is tracked and then posts TabSwitchEvent(0) on RxBus
        // for whichever subscriber switches tabs.
        loginStatusViewModel.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                RxBus.getDefault().post(new TabSwitchEvent(0));
            }
        },emptyBinding.titleText);
        emptyBinding.setVariable(BR.viewModel, loginStatusViewModel);
        balanceAdapter.setEmptyView(emptyBinding.getRoot());
        // Keeps the summary header above the empty view when the asset list has no rows; otherwise
        // the adapter would show the empty view alone.
        balanceAdapter.setHeaderWithEmptyEnable(true);
        View viewFooter = LayoutInflater.from(getContext()).inflate(R.layout.foot_fund_balance_1, null);
        TextView textView = viewFooter.findViewById(R.id.tv_info);
        // Removes any drawables set on the footer text in its layout.
        textView.setCompoundDrawables(null, null, null, null);
        balanceAdapter.addFooterView(viewFooter);
        balanceAdapter.addHeaderView(headerBinding.getRoot());
        binding.recyclerView.setAdapter(balanceAdapter);
        balanceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openRegularDetail(position);
            }
        });
        // Redraws every row, since the adapter reads straight from viewModel.assetList.
        viewModel.assetsLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                balanceAdapter.notifyDataSetChanged();
            }
        });
        viewModel.isDataLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The header is rewritten only when isDataLoaded changes; the isEyeOpen callback
                // below updates the list rows but not these three texts.
                if (viewModel.isEyeOpen.get()) {
                    // The second argument to fiatValueSigned is true only for the two profit
                    // figures and false for the total asset.
                    headerBinding.textSecond.setText(DigitalAmountFormatter.fiatValueSigned(viewModel.holdFinanceData.getTotal_asset(), false));
                    headerBinding.textFourth.setText(DigitalAmountFormatter.fiatValueSigned(viewModel.holdFinanceData.getHold_profit(), true));
                    headerBinding.textSixth.setText(DigitalAmountFormatter.fiatValueSigned(viewModel.holdFinanceData.getTotal_profit(), true));
                } else {
                    headerBinding.textSecond.setText("******");
                    headerBinding.textFourth.setText("******");
                    headerBinding.textSixth.setText("******");
                }
            }
        });
        viewModel.isEyeOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The new flag goes to the adapter first so the full redraw renders every row
                // masked or unmasked.
                balanceAdapter.setAmountVisible(viewModel.isEyeOpen.get());
                balanceAdapter.notifyDataSetChanged();
            }
        });
        viewModel.showTotal.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The title text starts as App_0716_B42 and switches to App_0716_B43 only when an
                // amount line is actually added. Each line is the formatted string with the
                // buffer's text coloured dark_blue. For example, if amountBuffer holds "120.5" and
                // that text appears at index 10 of the formatted string, characters 10 to 15 are
                // coloured.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                int index;
                int color = ThemeUtils.getThemeColor(getContext(), R.attr.dark_blue);
                String content = LangManager.getString2( R.string.App_0716_B42);
                if (viewModel.amountBuffer.length() > 0) {
                    String amountContent = LangManager.getFormattedString( R.string.App_0716_B41,viewModel.amountBuffer.toString());
                    // If the formatted string does not contain the buffer text, indexOf returns -1
                    // and the amount line is left out entirely.
                    if((index=amountContent.indexOf(viewModel.amountBuffer.toString())) >= 0){
                        SpannableString s = new SpannableString(amountContent);
                        s.setSpan(new ForegroundColorSpan(color),index, index+viewModel.amountBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(s).append("\n");
                        content = LangManager.getString2( R.string.App_0716_B43);
                    }

                }
                // The profit line is appended without a trailing newline and leaves the title text
                // unchanged.
                if (viewModel.profitBuffer.length() > 0) {
                    String profitContent =  LangManager.getFormattedString( R.string.App_0716_B44, viewModel.profitBuffer.toString());
                    if((index=profitContent.indexOf(viewModel.profitBuffer.toString())) >= 0){
                        SpannableString s = new SpannableString(profitContent);
                        s.setSpan(new ForegroundColorSpan(color), index, index+viewModel.profitBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(s);
                    }
                }
                // Clearing both buffers after reading them keeps the next showTotal change from
                // repeating old values, so the view model must refill them before each change.
                viewModel.amountBuffer.setLength(0);
                viewModel.profitBuffer.setLength(0);
                CustomerDialog dialog = DialogUtils.showSpannableDialog(
                        getContext(), builder, content);
                dialog.setClickListeners(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        // Dismisses first, then runs the command, so the dialog is gone before
                        // regularProfitCommand starts.
                        dialog.dismiss();
                        viewModel.regularProfitCommand.execute();
                    }
                });
            }
        });
    }

}
