/*
 * Shows the user's held funds as a list under a summary header, with pull-to-refresh and a dialog
 * built from two text buffers. initData reads two theme colors and prepares the view model's
 * resources, and the held funds reload each time the page becomes visible. initViewObservable
 * builds the adapter over viewModel.assetItems and adds the header, footer and empty view. It then
 * reacts to view model flags: loadingFlag ends the refresh and dataLoadedFlag rebinds the list.
 * balanceVisibleFlag and eyieVisible mask or reveal amounts, and toggleFlag opens the dialog. The
 * header binds to the fragment's own view model.
 */
package com.callalio.app.ui.fragment.open;

import android.annotation.SuppressLint;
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

import app.databinding.LinearTextBinding2;
import app.databinding.RefreshListBinding42;
import app.databinding.TradeItemBinding;
import app.tortevo.TorteVoHomeViewModel;
import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.ui.adapter.open.TorteVoBalanceAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import event.TabSwitchEvent;

public class TorteVoBalanceFragment extends BaseFragment<RefreshListBinding42, TorteVoHomeViewModel> {

    private TorteVoBalanceAdapter adapter;
    /**
     * Created in initViewObservable; the balanceVisibleFlag callback writes its three amount texts
     * directly.
     */
    private TradeItemBinding headerBinding;

    private int upColor, downColor;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_fund_balance;
    }

    @Override
    public void initData() {
        upColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
        downColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_white);
        viewModel.initResources(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * The null check skips loading if this runs before the view model exists. Otherwise the held
     * funds load again each time the page becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && viewModel != null){
            viewModel.loadHoldFunds();
        }
    }

    @Override
    public void initViewObservable() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) binding.dividerView.getLayoutParams();
            linearParams.height = CommUtils.getStatusBarHeight();
            binding.dividerView.setLayoutParams(linearParams);
            StatusBarUtils.setStatusBarColor(getActivity(), 0, null);
        }

        // The adapter starts with the current eyieVisible value; later changes reach it through
        // setAmountVisible below.
        adapter = new TorteVoBalanceAdapter(viewModel.assetItems, viewModel.eyieVisible.get());

        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        // Only pull-to-refresh is enabled; load-more stays off.
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);

        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_open_fund_balance, null, false);
        headerBinding.setVariable(BR.viewModel, viewModel);

        // Any change of loadingFlag ends the refresh animation; a change of hideAmountFlag calls
        // finishLoadmore in the same way.
        viewModel.loadingFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.hideAmountFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        LinearTextBinding2 emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty_tran, null, false);
        LoginStatusViewModel loginStatusViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        loginStatusViewModel.bindFragment(this);
        loginStatusViewModel.showEmpty(LangManager.getString2(R.string.App_0925_B38));
        // Tapping the empty view's title posts a TabSwitchEvent with index 0 on the default RxBus.
        loginStatusViewModel.setOnClick(v -> {
            RxBus.getDefault().post(new TabSwitchEvent(0));
        }, emptyBinding.titleText);
        emptyBinding.setVariable(BR.viewModel, loginStatusViewModel);

        adapter.setEmptyView(emptyBinding.getRoot());
        // With this on, the header stays above the empty view while assetItems is empty.
        adapter.setHeaderWithEmptyEnable(true);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.foot_fund_balance_1, null);
        ((TextView) view.findViewById(R.id.tv_info)).setCompoundDrawables(null, null, null, null);
        adapter.addFooterView(view);

        // The header is added before the adapter is attached to listView, so it shows from the
        // first layout.
        adapter.addHeaderView(headerBinding.getRoot());
        binding.listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Row taps pass the position the adapter reports to onAssetClick.
                viewModel.onAssetClick(position);
            }
        });

        viewModel.dataLoadedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });

        // When eyieVisible is true, the three header texts show total asset, holding profit and
        // total profit from holdFundData as signed fiat values. The first uses false as the second
        // argument and the other two use true. When it is false, each text becomes six asterisks.
        viewModel.balanceVisibleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if(viewModel.eyieVisible.get()){
                    headerBinding.secondText.setText(DigitalAmountFormatter.fiatValueSigned(viewModel.holdFundData.getAll_asset(), false));
                    headerBinding.fourthText.setText(DigitalAmountFormatter.fiatValueSigned(viewModel.holdFundData.getAll_hold_profit(), true));
                    headerBinding.sixthText.setText(DigitalAmountFormatter.fiatValueSigned(viewModel.holdFundData.getAll_profit(), true));
                }else{
                    headerBinding.secondText.setText("******");
                    headerBinding.fourthText.setText("******");
                    headerBinding.sixthText.setText("******");
                }
            }
        });

        // A visibility toggle updates the adapter's flag and rebinds every row, so the amounts in
        // the rows change right away.
        viewModel.eyieVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.setAmountVisible(viewModel.eyieVisible.get());
                adapter.notifyDataSetChanged();
            }
        });

        // Each change of toggleFlag builds the dialog text from amountBuffer and profitBuffer. A
        // buffer that is empty, or whose content is not found in its formatted string, adds
        // nothing.
        viewModel.toggleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                int color = ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue);
                String closeSymbol = LangManager.getString2(R.string.App_0716_B42);
                if(viewModel.amountBuffer.length() > 0){
                    String text = LangManager.getFormattedString(R.string.App_0716_B41, viewModel.amountBuffer.toString());
                    int i = text.indexOf(viewModel.amountBuffer.toString());;
                    // The value is colored dark_blue inside its text; for example, "12.5" found at
                    // index 10 gives a span from 10 to 14. Only a found amount line adds a line
                    // break and switches the button label to the App_0716_B43 string.
                    if(i >= 0){
                        SpannableString foreB = new SpannableString(text);
                        foreB.setSpan(new ForegroundColorSpan(color), i, i + viewModel.amountBuffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(foreB).append("\n");
                        closeSymbol = LangManager.getString2(R.string.App_0716_B43);
                    }
                }
                if(viewModel.profitBuffer.length() > 0){
                    String text = LangManager.getFormattedString(R.string.App_0716_B44, viewModel.profitBuffer.toString());
                    int i = text.indexOf(viewModel.profitBuffer.toString());
                    if(i >= 0){
                        SpannableString foreB = new SpannableString(text);
                        foreB.setSpan(new ForegroundColorSpan(color), i, i + viewModel.profitBuffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(foreB);
                    }
                }
                // Both buffers are cleared after use, so the next toggle starts empty even when
                // nothing was appended.
                viewModel.amountBuffer.setLength(0);
                viewModel.profitBuffer.setLength(0);

                CustomerDialog dialog = DialogUtils.showSpannableDialog(getContext(), builder, closeSymbol);
                // The button dismisses the dialog before it runs settledDetailCommand.
                dialog.setClickListeners(() -> {
                    dialog.dismiss();
                    viewModel.settledDetailCommand.execute();
                });
            }
        });

    }
}
