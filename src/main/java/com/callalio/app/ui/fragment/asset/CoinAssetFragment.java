/*
 * Shows one coin's asset page as a list of markets with a header view, with both the page and the
 * header bound to the same view model. initData loads the view model from the fragment arguments.
 * initViewObservable then builds the adapter over the view model's market list, attaches the
 * header, and loads the coin logo into it. The rest of initViewObservable relays view model
 * signals into UI work: reloading user config, opening the coin detail, refreshing the list,
 * showing message dialogs by result code, and showing a frozen-funds warning that navigates to the
 * financing page. onDestroy flushes any pending header bindings.
 */
package com.callalio.app.ui.fragment.asset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import app.asset.CoinDetailViewModel;
import app.databinding.DetailListBinding;
import app.databinding.RecyclerBindingBase2;
import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.ui.adapter.MarketAdapter;
import com.callalio.app.ui.dialog.balance.WealthFrozenWarningDialog;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinancingAdvMainFragment;
import com.ft.sdk.FTAutoTrack;

import me.goldze.mvvmhabit.base.BaseFragment;

public class CoinAssetFragment extends BaseFragment<RecyclerBindingBase2, CoinDetailViewModel> {
    /**
     * Wraps viewModel.marketEntities directly. Changes to that list appear only after
     * notifyDataSetChanged, which the marketRefresh callback calls.
     */
    private MarketAdapter marketAdapter;
    /**
     * The header binding is created in initViewObservable and attached as the adapter's header
     * view. It stays null until then.
     */
    private DetailListBinding headBinding;

    @Override
    public int initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_coin_asset;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The fragment arguments carry the coin this page shows. currencyLogo and marketEntities
        // are read from the view model only after this call.
        viewModel.initData(getArguments(), getContext());
    }


    @Override
    public void initViewObservable() {
        marketAdapter = new MarketAdapter(viewModel.marketEntities);
        // Inflated with no parent and without attaching, because addHeaderView supplies the parent
        // inside the list.
        headBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.head_coin_asset, null, false);
        // Binds the view model under variable id 15, the same id initVariableId returns for the page binding.
        headBinding.setVariable(BR.viewModel, viewModel);
        marketAdapter.addHeaderView(headBinding.getRoot());
        // The logo value goes through resolveUrl before the circle image is loaded into the
        // header's icon.
        ImageUtils.loadCircleImage(ImageUtils.resolveUrl(viewModel.currencyLogo), headBinding.iconImage);
        binding.mRecyclerView.setAdapter(marketAdapter);
        marketAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Passes the clicked adapter position straight to the view model, which picks the
                // market to trade.
                viewModel.openMarketTrade(i);
            }
        });


        // Each change notification on configEvent makes the view model reload the user config with
        // the current context.
        viewModel.configEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.loadUserConfig(getContext());
            }
        });


        // A change of showDetail makes the view model open the coin detail. The fragment only
        // supplies the context.
        viewModel.showDetail.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.openCoinDetail(getContext());
            }
        });


        viewModel.marketRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Redraws the whole list, header included, after the view model has changed
                // marketEntities.
                marketAdapter.notifyDataSetChanged();
            }
        });
        // Shows a message dialog whose texts depend on the returned code
        viewModel.errorCodeEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String type) {
                // The code string must not be null, since equals is called on it. For example, "5"
                // takes the else branch and gets the B76 title with the B79 text.
                String message;
                String title;
                // Code "0" picks one message pair; every other code shares the second title,
                // with "320301" getting its own detail text.
                if (type.equals("0")) {
                    title = LangManager.getString2(R.string.Web_0917_B75);
                    message = LangManager.getString2(R.string.Web_0917_B77);
                } else {
                    title = LangManager.getString2(R.string.Web_0917_B76);
                    if (type.equals("320301")) {
                        message = LangManager.getString2(R.string.Web_0917_B78);
                    } else {
                        message = LangManager.getString2(R.string.Web_0917_B79);
                    }
                }
                // The single button uses the shared confirm label.
                DialogUtils.showMessageDialog(getContext(), title, message, LangManager.getString2(R.string.App_Common_Confirm));
            }
        });
        viewModel.frozenWarningEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The dialog gets this fragment and a click listener. show2 displays it.
                new WealthFrozenWarningDialog(requireContext(), CoinAssetFragment.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the click to the tracking SDK before navigating.
                        FTAutoTrack.trackViewOnClick(v);
                        Bundle bundle = new Bundle();
                        // Position 1 under "bundle_position" is handed to the financing main
                        // fragment. The view model opens that fragment in a container activity by
                        // its canonical class name.
                        bundle.putInt("bundle_position", 1);
                        viewModel.startContainerActivity(CurrentFinancingAdvMainFragment.class.getCanonicalName(), bundle);
                    }
                }).show2();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // headBinding is only set in initViewObservable, so it may still be null if the view was never set up.
        if (headBinding != null) {
            headBinding.executePendingBindings();
        }
    }
}
