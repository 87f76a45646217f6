/*
 * Shows a share screen: initData prepares a share path from the context, and each change of the
 * view model's selected field shares an image through shareImage.
 */
package com.callalio.app.ui.fragment.box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import app.ellatix.EllaTixShareViewModel2;
import app.databinding.HolderBinding2;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.base.BaseFragment;

public class ShareFragment extends BaseFragment<HolderBinding2, EllaTixShareViewModel2> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_share;
    }

    @Override
    public void initData() {
        // The share path is prepared in initData, before initViewObservable registers the selection callback that uses
        // it.
        viewModel.initSharePath(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // selected works as a trigger: the image is shared on every change, whatever value it
        // holds.
        viewModel.selected.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.shareImage(getContext());
            }
        });
    }
}
