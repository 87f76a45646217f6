/*
 * Loads the introduction for one currency and renders it as HTML. initData first subscribes to the
 * view model's expanded flag, then finds the currency code and asks the view model to load it.
 * Subscribing first means a change raised by that load is not missed. Each time the flag changes,
 * the current introText is pushed into the HTML view.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.market.CurrencyInfoViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.HtmlContentBinding2;

/**
 * Shows the intro for the currency passed to newInstance; markInfo is also stored in the fragment
 * arguments, so it is kept across fragment recreation.
 */
public class MarkInfoFragment extends BaseFragment<HtmlContentBinding2, CurrencyInfoViewModel> {
    /**
     * Null when the system created the fragment rather than newInstance; initData then falls back
     * to the arguments.
     */
    private String markInfo;

    public static MarkInfoFragment newInstance(String mark) {
        MarkInfoFragment fragment = new MarkInfoFragment();
        fragment.markInfo = mark;
        Bundle args = new Bundle();
        args.putString("mark", mark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mark_info;
    }

    @Override
    public void initData() {
        viewModel.expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.htmlContent.setHtml(viewModel.introText);
                // An empty or null intro still reveals layoutContent, and nothing here hides it
                // again, so once shown it stays visible.
                if (TextUtils.isEmpty(viewModel.introText)){
                    binding.layoutContent.setVisibility(View.VISIBLE);
                }
            }
        });
        if (markInfo == null && getArguments() != null) {
            markInfo = getArguments().getString("mark");
        }
        // If neither the field nor the arguments supply a code, null is passed on to the view
        // model.
        viewModel.loadCurrencyInfo(markInfo);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

    }

}
