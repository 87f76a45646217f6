/*
 * Sets up a color preference screen. It fills ColorSettingViewModel with a selection icon, the
 * stored red-up/green-down flag and two fonts, and leaves all interaction to the data-bound
 * layout.
 */
package com.callalio.app.ui.fragment.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import app.storage.SpUtils;
import app.trade.ColorSettingViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DrawableUtils;

import app.databinding.LayoutBindingBase;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * The type Color fragment.
 */
public class ColorFragment extends BaseFragment<LayoutBindingBase, ColorSettingViewModel> {

    @Override
    public void initData() {
        viewModel.colorIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_select_new);
        // Reads the flag stored under sp_color and defaults to true when nothing has been stored
        // yet, so red-up/green-down is the initial choice.
        viewModel.isRedUpGreenDown.set(SpUtils.getDefault().getBooleanOr("sp_color", true));
        // Fonts are loaded only once per view model. This null check on boldTypeface also guards
        // regularTypeface, so both must always be assigned together.
        if(viewModel.boldTypeface == null){
            viewModel.boldTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_extra_bold);
            viewModel.regularTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_medium);
        }

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_color;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

    }
}
