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

import rx.Consumer;

import prefs.SpUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.d_2;

import bus.RxBus;
import bus.RxSubscriptions;

public class WealthAssetDetailFragment extends BaseFragment<ItemDetailBinding, ProductHoldViewModel> {
    private Disposable disposable;

    @Override
    public int p0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_wealth_asset_detail;
    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public void q0() {
        f0.loadProduct(getArguments(), getContext());
        ImageUtils.loadCircleImage(f0.headerState.imageUrl.get(), e0.iconTwo);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bus subscription added in onViewCreated so the TokenData listener does not
        // outlive the fragment.
        RxSubscriptions.remove(disposable);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both handlers are empty, so token events are received and ignored; the error handler
        // keeps a failure from going unhandled.
        disposable = RxBus.getDefault().toObservable(TokenData.class).V(new Consumer<TokenData>() {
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
    public void u0() {
        super.u0();
        // Opens the transfer-out popup for the held product
        f0.expandState.transferOut.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Assumes the view model's productData is a Hold; any other type fails this cast
                // when the transfer-out event fires.
                Hold hold = (Hold) f0.productData;
               // Not logged in starts the login flow, but the method still goes on to build and
               // show the popup.
               if(!SpUtils.getDefaultSP().getBoolean("sp_login")){
                    CommUtils.startLoginStep(requireContext());
                }

                Bundle bundle = new Bundle();
                // The currency id is passed as a string, so a numeric id like 5 travels as "5".
                bundle.putString("bundle_id", String.valueOf(hold.getCurrency_id()));
                bundle.putSerializable("bundle_value", hold);

                // A new view model is built on every transfer-out event, so each popup gets fresh
                // observers bound to this fragment's lifecycle.
                CurrentFinanceTransferViewModel viewModel = new CurrentFinanceTransferViewModel(requireActivity().getApplication());
                viewModel.l0(WealthAssetDetailFragment.this);
                // Forwards the popup view model's UI requests to this fragment, so the popup can
                // drive dialogs and navigation through the host.
                viewModel.k0().A().i(WealthAssetDetailFragment.this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        x0();
                    }
                });

                viewModel.k0().x().i(WealthAssetDetailFragment.this, new Observer<Void>() {
                    @Override
                    public void onChanged(Void unused) {
                        o0();
                    }
                });

                viewModel.k0().B().i(WealthAssetDetailFragment.this, new Observer<Map<String, Object>>() {
                    @Override
                    public void onChanged(Map<String, Object> map) {
                        // The map carries the target class and its bundle under the keys d_2.a_2.a
                        // and d_2.a_2.c; missing entries arrive as null.
                        Class clz = (Class<?>) map.get(d_2.a_2.a);
                        Bundle bundle1 = (Bundle) map.get(d_2.a_2.c);
                        y0(clz, bundle1);
                    }
                });

                BalanceWealthTransferOutPopup transferOutPopup = new BalanceWealthTransferOutPopup(requireContext(), bundle, viewModel);
                new XPopup.Builder(getContext()).a(transferOutPopup).z();
            }
        });

    }
}
