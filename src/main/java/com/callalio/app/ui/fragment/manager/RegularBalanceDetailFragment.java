/*
 * Shows a detail screen whose time-tag icon follows the end of a progress bar held in
 * FundDetailViewModel. The view model loads from the arguments in initData. initViewObservable
 * measures the icon once and, on every progressWidth change, moves the tag after a short delay so
 * its centre sits at the progress end.
 */
package com.callalio.app.ui.fragment.manager;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;

import app.databinding.FragmentRegularBalanceDetailBinding;
import me.goldze.mvvmhabit.base.BaseFragment;
import statusbar.StatusBarUtils;
import app.viewmodel2.FundDetailViewModel;

public class RegularBalanceDetailFragment extends BaseFragment<FragmentRegularBalanceDetailBinding, FundDetailViewModel> {

    /**
     * Half the decoded icon width in pixels, subtracted so the tag centres on the progress end.
     */
    private int halfIconWidth;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_regular_balance_detail;
    }

    @Override
    public void initData() {
        viewModel.initData(this.getContext(),getArguments());

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.statusBarPlaceholder.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            binding.statusBarPlaceholder.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentForImageView(getActivity(), 0,null);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With default options the icon is fully decoded, and outWidth then reports its decoded
        // pixel width.
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_time_tag,options);

        halfIconWidth = options.outWidth / 2;
        viewModel.progressWidth.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // The Handler uses this thread's looper and runs after 200 ms. progressWidth is
                // read inside the runnable, so the newest value at that moment is used.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.timeTag.getLayoutParams();
                        // Left margin is progress width minus half the icon plus 33 dp, and the
                        // top margin is 16 dp. For example, width 300 px and a 40 px icon at
                        // density 3 (33 dp = 99 px) give 300 − 20 + 99 = 379 px.
                        layoutParams.setMargins(viewModel.progressWidth.get() - halfIconWidth + CommUtils.dpToPx(33),CommUtils.dpToPx(16),0,0);
                        binding.timeTag.setLayoutParams(layoutParams);
                    }
                },200);

            }
        });

    }
}
