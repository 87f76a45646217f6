/*
 * Shows the fund FAQ as HTML in a scrollable text view backed by FundFaqViewModel. initData gives
 * the view model a context. initViewObservable then sizes the status-bar spacer, registers both
 * observable callbacks and only afterwards calls loadFaq, so the content callback is in place
 * before loading starts.
 */
package com.callalio.app.ui.fragment.fund;

import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;

import app.fund.FundFaqViewModel;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.HtmlContentBinding;

public class HelpFragment extends BaseFragment<HtmlContentBinding, FundFaqViewModel> {


    @Override
    public void initData() {
        viewModel.initViews(getContext());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_help;
    }

    @Override
    public void initViewObservable() {
        // Unless the manufacturer equals this constant (ignoring case), the divider is set to the
        // status bar height and the status bar is made translucent, so content starts below it.
        if(!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) binding.viewDivider.getLayoutParams();
            params.height = CommUtils.getStatusBarHeight();
            binding.viewDivider.setLayoutParams(params);
            StatusBarUtils.setTranslucentForImageView(this.getActivity(), 0, null);
        }

        // Any change to contentVisible opens customer service; the new value is not checked.
        viewModel.contentVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.showCustomerService(getActivity());
            }
        });

        // Each change to contentLoaded renders faqContent again.
        viewModel.contentLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.htmlTextView.setHtml(viewModel.faqContent);
            }
        });
        binding.htmlTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        viewModel.loadFaq();
    }
}
