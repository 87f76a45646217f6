/*
 * Nickname screen that inflates fragment_set_nick and binds NicknameViewModel under BR.viewModel,
 * leaving all behavior to the layout and view model.
 */
package com.callalio.app.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.databinding.ClearableInputBinding;
import app.viewmodel.NicknameViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.base.BaseFragment;

public class SetNickFragment extends BaseFragment<ClearableInputBinding, NicknameViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_nick;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Left empty: no data is loaded and no observers are added here.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {

    }
}
