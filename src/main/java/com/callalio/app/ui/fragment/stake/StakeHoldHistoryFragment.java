/*
 * Shows staking holdings in a list with an empty-state view and a tip popup. initViewObservable
 * must call initPopup before initAdapter, because the child-click handler reads popup and pops.
 * The adapter wraps viewModel.stakeList and is refreshed on listChanged. Row taps go to the view
 * model. Taps on a row's child view open the tip beside that view, unless the tip was dismissed
 * less than a second earlier.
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

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import app.stake.StakeListViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.stake.StakeBalanceAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearTextBinding;
import app.databinding.ItemListBinding3;

/**
 * The type Stake hold history fragment.
 */
public class StakeHoldHistoryFragment extends BaseFragment<ItemListBinding3, StakeListViewModel> {

    private StakeBalanceAdapter adapter;
    private PopupWindow popup;
    /**
     * Time of the last popup dismissal; child clicks within 1000 ms after it are ignored.
     */
    private long lastClickTime;
    /**
     * Popup size; the initial zero array is replaced by the measured size in initPopup.
     */
    private int[] pops = new int[2];
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel loginStatusViewModel;

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_stake_hold_history;
    }

    @Override
    public void initData() {
        viewModel.init(getContext());
    }


    private void initAdapter() {
        // The adapter is given viewModel.stakeList itself, so edits to that list appear only after
        // listChanged fires.
        adapter = new StakeBalanceAdapter(viewModel.stakeList, true);
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // LoginStatusViewModel is scoped to this fragment and bound to it before it is set as the
        // empty view's binding variable.
        loginStatusViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        loginStatusViewModel.bindFragment(this);
        emptyBinding.headerLayout.setBackgroundResource(R.drawable.trans_bg);
        emptyBinding.setVariable(BR.viewModel, loginStatusViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Ignores child clicks within 1000 ms of the last dismissal, so a tap that
                // dismisses the popup does not reopen it at once. For example, after a dismissal
                // at t=5000, a tap at t=5600 is ignored and a tap at t=6100 shows the popup.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                // Aligns the popup's right edge with the tapped view's right edge and rests its
                // bottom on that view's top. The position i is not used, so every row shows the
                // same text.
                popup.showAsDropDown(view, -pops[0] + view.getWidth(), -pops[1] - view.getHeight());

            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Row taps are passed to the view model by adapter position.
                viewModel.onItemClick(i);
            }
        });

        binding.recyclerView.setAdapter(adapter);

    }

    @Override
    public void initViewObservable() {

        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }

        // Order matters here: initAdapter's child-click handler relies on popup and pops, which
        // initPopup sets up.
        initPopup();
        initAdapter();

        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        });


    }

    private void initPopup() {
        // 创建 PopupWindow
        View inflate = View.inflate(getContext(), R.layout.popup_toast_right, null);
        popup = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTip = (TextView) inflate.findViewById(R.id.tv_info);
        // The tip text from the language store is passed through unescapeNewlines before it is
        // shown.
        tvTip.setText(CommUtils.unescapeNewlines(LangManager.getString2(R.string.App_1108_C87)));
        popup.setOutsideTouchable(true);
        // Measured after the text is set, because the popup wraps its content.
        pops = CommUtils.measureView(inflate);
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
                // Records the dismissal time that the child-click throttle compares against.
                lastClickTime = System.currentTimeMillis();
            }
        });
    }
}
