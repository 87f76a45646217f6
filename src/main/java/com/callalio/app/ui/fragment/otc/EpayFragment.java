/*
 * Shows a transfer form whose mode comes from an int type passed to newInstance: type 1 turns
 * epayMode on and any other value turns it off. The type is saved across recreation in the
 * instance state bundle, initData loads a rate, and each change of confirmVisible submits.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.databinding.SingleViewModelBinding;
import me.goldze.mvvmhabit.base.BaseFragment;
import app.otc.EpayTransferViewModel;

public class EpayFragment extends BaseFragment<SingleViewModelBinding, EpayTransferViewModel> {
    /**
     * Not stored in the arguments bundle, so onSaveInstanceState is what carries it across
     * recreation.
     */
    private int type;
    public static EpayFragment newInstance(int type) {
        EpayFragment fragment = new EpayFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        // On first creation the value from newInstance stays. After recreation it comes back from
        // the bundle, after initParam has run.
        if(savedInstanceState != null){
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_epay;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Only type 1 turns the mode on.
        viewModel.epayMode.set(type == 1);
        viewModel.loadOtcRate();
    }

    @Override
    public void initViewObservable() {
        // Fires on any change of confirmVisible, true or false, and submits each time.
        viewModel.confirmVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onSubmit(getContext());
            }
        });
    }
}
