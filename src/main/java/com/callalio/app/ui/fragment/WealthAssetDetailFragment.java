/*
 * Shows the detail page of a held wealth product and opens a transfer-out popup on request.
 * initData loads the product from the fragment arguments and then loads the header image from the
 * URL that load leaves in the view model. onViewCreated keeps one RxBus subscription to TokenData
 * events, and onDestroy removes it. When the view model's transferOut property changes, the
 * fragment checks the stored login flag. If the user is logged in, it builds a bundle from the
 * held product and a new transfer view model, wires that model's dialog and navigation events back
 * to this fragment, and shows the popup through XPopup.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import app.asset.ProductHoldViewModel;
import app.databinding.ItemDetailBinding;
import app.finance.adv.CurrentFinanceTransferViewModel;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.financeadv.Hold;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.ui.dialog.balance.BalanceWealthTransferOutPopup;
import com.lxj.xpopup.XPopup;

import io.reactivex.functions.Consumer;

import app.storage.SpUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class WealthAssetDetailFragment extends BaseFragment<ItemDetailBinding, ProductHoldViewModel> {
    /**
     * Holds the TokenData bus subscription. onViewCreated registers it with RxSubscriptions, and
     * onDestroy removes it.
     */
    private Disposable disposable;

    @Override
    public int initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_wealth_asset_detail;
    }

    @Override
    public int initVariableId() {
        // The base fragment binds the view model into the layout under this fixed variable id.
        return 15;
    }

    @Override
    public void initData() {
        // Order matters here. The image URL on the next line is read right after loadProduct
        // returns, so it only sees what that call has set by then.
        viewModel.loadProduct(getArguments(), getContext());
        ImageUtils.loadCircleImage(viewModel.headerState.imageUrl.get(), binding.iconTwo);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscription made in onViewCreated. onDestroy runs once, but the
        // view may have been created more than once before it.
        RxSubscriptions.remove(disposable);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again for a recreated view while the fragment lives on. The
        // earlier subscription is removed before a new one replaces it.
        if (disposable != null) {
            RxSubscriptions.remove(disposable);
        }
        // Both consumers are empty, so events and errors are received and ignored. Passing an
        // error consumer keeps a bus error from reaching RxJava's global error handler.
        disposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>() {
            @Override
            public void accept(TokenData tokenData) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Opens the transfer-out popup for the held product
        viewModel.expandState.transferOut.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Assumes loadProduct stored a Hold in productData. Any other type throws
                // ClassCastException here, before the login check.
                Hold hold = (Hold) viewModel.productData;
               // Not logged in starts the login flow and skips building and showing the popup.
               if(!SpUtils.getDefault().getBoolean("sp_login")){
                    CommUtils.startLoginStep(requireContext());
                    return;
                }

                Bundle bundle = new Bundle();
                // The popup gets the currency id as a string under "bundle_id" and the whole Hold
                // under "bundle_value". putSerializable only compiles because Hold is
                // Serializable.
                bundle.putString("bundle_id", String.valueOf(hold.getCurrency_id()));
                bundle.putSerializable("bundle_value", hold);

                // Each tap builds a fresh transfer view model directly rather than through a
                // ViewModelProvider. This local name shadows the fragment's viewModel field for
                // the rest of the method.
                CurrentFinanceTransferViewModel viewModel = new CurrentFinanceTransferViewModel(requireActivity().getApplication());
                viewModel.l0(WealthAssetDetailFragment.this);
                // The fragment is the lifecycle owner, so these observers are dropped when it is
                // destroyed. Each tap adds a new set of observers for its new view model.
                viewModel.getUC().getShowDialogEvent().observe(WealthAssetDetailFragment.this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        showDialog();
                    }
                });

                viewModel.getUC().getDismissDialogEvent().observe(WealthAssetDetailFragment.this, new Observer<Void>() {
                    @Override
                    public void onChanged(Void unused) {
                        dismissDialog();
                    }
                });

                viewModel.getUC().getStartActivityEvent().observe(WealthAssetDetailFragment.this, new Observer<Map<String, Object>>() {
                    @Override
                    public void onChanged(Map<String, Object> map) {
                        // The map carries the target class and its bundle under the keys
                        // ParameterField.CLASS and ParameterField.BUNDLE; missing entries arrive as
                        // null.
                        Class clz = (Class<?>) map.get(BaseViewModel.ParameterField.CLASS);
                        Bundle bundle1 = (Bundle) map.get(BaseViewModel.ParameterField.BUNDLE);
                        startActivity(clz, bundle1);
                    }
                });

                // The popup receives both the bundle and the transfer view model, so it works on
                // the same instance whose events are observed above.
                BalanceWealthTransferOutPopup transferOutPopup = new BalanceWealthTransferOutPopup(requireContext(), bundle, viewModel);
                new XPopup.Builder(getContext()).asCustom(transferOutPopup).show();
            }
        });

    }
}
