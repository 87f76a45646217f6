/*
 * Shows the list-setting screen, bound to a view model that builds its dialogs in initData. Once
 * the view is ready, the status bar is tinted with the theme's first background colour.
 */
package com.callalio.app.ui.fragment.draw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.withdraw.WhiteListViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;

import statusbar.StatusBarUtils;

import app.databinding.ListItemBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

public class WhiteListSetFragment extends BaseFragment<ListItemBinding, WhiteListViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_white_list_set;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        viewModel.initDialogs(getContext());
    }

    @Override
    public void initViewObservable() {
        // The colour is read from a theme attribute, so the status bar follows whichever theme is
        // active instead of a fixed value.
        StatusBarUtils.setStatusBarColor(requireContext(), ThemeUtils.getAttrColor(requireContext(), R.attr.color_bg_1));
    }
}
