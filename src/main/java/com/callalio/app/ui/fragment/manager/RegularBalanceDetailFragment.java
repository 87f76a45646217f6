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
import com.callalio.app.Utils.CommUtils;

import app.databinding.RegularBalanceDetailFragmentBinding;
import me.goldze.mvvmhabit.base.BaseFragment;
import statusbar.StatusBarUtils;
import app.viewmodel2.FundDetailViewModel;

public class RegularBalanceDetailFragment extends BaseFragment<RegularBalanceDetailFragmentBinding, FundDetailViewModel> {

    private int halfIconWidth;

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_regular_balance_detail;
    }

    @Override
    public void q0() {
        f0.initData(this.getContext(),getArguments());

    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public void u0() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) e0.statusBarPlaceholder.getLayoutParams();
            layoutParams.height = CommUtils.getStatusBarHeight();
            e0.statusBarPlaceholder.setLayoutParams(layoutParams);
            StatusBarUtils.setTranslucentStatusBar(getActivity(), 0,null);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_time_tag,options);

        halfIconWidth = options.outWidth / 2;
        f0.progressWidth.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) e0.timeTag.getLayoutParams();
                        layoutParams.setMargins(f0.progressWidth.get() - halfIconWidth + CommUtils.dpToPx(33),CommUtils.dpToPx(16),0,0);
                        e0.timeTag.setLayoutParams(layoutParams);
                    }
                },200);

            }
        });

    }
}
