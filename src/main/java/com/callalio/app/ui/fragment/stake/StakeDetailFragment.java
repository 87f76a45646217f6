/*
 * Shows a staking detail screen with one reusable tip popup placed next to two anchors.
 * initViewObservable inflates the popup and measures it once with each text, storing both sizes.
 * When detailsExpanded or ruleExpanded changes, the popup's text is swapped and it is shown
 * against the matching anchor, offset by the stored size. initData passes the context and
 * arguments to the view model.
 */
package com.callalio.app.ui.fragment.stake;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.Observable;

import app.stake.StakeDetailViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.FTAutoTrack;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.FragmentStakeDetailBinding;

/**
 * The type Stake detail fragment.
 */
public class StakeDetailFragment extends BaseFragment<FragmentStakeDetailBinding, StakeDetailViewModel> {

    private PopupWindow popup;
    /**
     * Time in milliseconds of the most recent popup dismissal.
     */
    private long dismissTime;
    private TextView tvInfo;
    /**
     * Popup size measured with passwordHint; index 0 is used as the width and index 1 as the
     * height in the offset math below.
     */
    private int[] buyPop;
    private int[] sellPop;

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_stake_detail;
    }

    @Override
    public void initData() {
        viewModel.init(getContext(), getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViewObservable() {

        // The translucent status bar is applied on every device except the manufacturer matched by
        // this string, compared case-insensitively.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }

        // 创建 PopupWindow
        View inflate = View.inflate(getContext(), R.layout.popup_toast_right, null);
        popup = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvInfo = (TextView) inflate.findViewById(R.id.tv_info);
        // The text is set before each measurement because the popup wraps its content. After the
        // second setText, confirmText remains until a callback replaces it.
        tvInfo.setText(viewModel.passwordHint);
        buyPop = CommUtils.measureView(inflate);
        tvInfo.setText(viewModel.confirmText);
        sellPop = CommUtils.measureView(inflate);
        // Outside touches together with a non-null transparent background let a tap outside the
        // popup dismiss it.
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                popup.dismiss();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissTime = System.currentTimeMillis();
            }
        });

        viewModel.detailsExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                tvInfo.setText(viewModel.passwordHint);
                // Places the popup so its right edge lines up with the anchor's right edge and its
                // bottom sits on the anchor's top. For example, a 300x80 popup on a 40x40 anchor
                // gets x = 40 - 300 = -260 and y = -80 - 40 = -120.
                popup.showAsDropDown(binding.passwordHintAnchor, -buyPop[0] + binding.passwordHintAnchor.getWidth(), -buyPop[1] - binding.passwordHintAnchor.getHeight());
            }
        });

        viewModel.ruleExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Uses the same placement as above, with the size measured for confirmText.
                tvInfo.setText(viewModel.confirmText);
                popup.showAsDropDown(binding.confirmTextAnchor, -sellPop[0] + binding.confirmTextAnchor.getWidth(), -sellPop[1] - binding.confirmTextAnchor.getHeight());
            }
        });
    }

}
