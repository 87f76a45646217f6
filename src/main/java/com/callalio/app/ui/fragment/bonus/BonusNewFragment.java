/*
 * Shows a reward page from a LockRewardViewModel, with two lists, a progress bar and a fading
 * text. The tab type given to newInstance is read back in initData, turned into the view model's
 * isMyLock flag, and a refresh is requested. initViewObservable then gives both lists adapters
 * over the view model's lists and subscribes to its observable fields. Later changes to those
 * fields resize the bar, fade the text, open dialogs or redraw the lists.
 */
package com.callalio.app.ui.fragment.bonus;

import databinding.BonusNewBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import app.databinding.AbstractPageBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.BonusChildAdapter;
import com.callalio.app.ui.dialog.lock.LockInfoDialog;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.asset.LockRewardViewModel;

public class BonusNewFragment extends BaseFragment<BonusNewBinding, LockRewardViewModel> {

    /**
     * Tab type: 0 marks the own-lock view, and any other value marks the other view.
     */
    private int type;

    /**
     * The type is kept in a plain field and also in the arguments, so it survives when the system
     * recreates the fragment.
     */
    public static BonusNewFragment newInstance(int type){
        BonusNewFragment tabFragment = new BonusNewFragment();
        tabFragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_bonus_new;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The arguments value wins over the field, because after the fragment is recreated only
        // the arguments still hold it. The field is just the fallback default.
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        viewModel.isMyLock.set(type == 0);
        viewModel.refreshIfLogin();
    }

    private BonusChildAdapter leftAdapter, rightAdapter;

    @Override
    public void initViewObservable() {
        // Each adapter is given one of the view model's lists, and both lists are redrawn only
        // when dataChanged fires.
        leftAdapter = new BonusChildAdapter(viewModel.autoFbList);
        binding.listView.setAdapter(leftAdapter);
        rightAdapter = new BonusChildAdapter(viewModel.extraFbList);
        binding.secondListView.setAdapter(rightAdapter);
        // Nested scrolling is off so these lists do not take scroll gestures themselves. Fixed
        // size tells each list that its own size does not depend on its items.
        binding.listView.setHasFixedSize(true);
        binding.listView.setNestedScrollingEnabled(false);
        binding.secondListView.setHasFixedSize(true);
        binding.secondListView.setNestedScrollingEnabled(false);
        addPropertyCallbacks();
    }


    /**
     * 添加属性改变回调
     */
    private void addPropertyCallbacks(){
        viewModel.proportion.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Bar width is proportion times the bonus_width dimension in pixels, truncated to
                // an int. For example, proportion 0.4 with a 250 px dimension gives 100 px.
                // requestLayout is needed because changing the layout params alone does not
                // re-measure the view.
                binding.barView.getLayoutParams().width = (int) (viewModel.proportion.get()*
                        getResources().getDimensionPixelOffset(R.dimen.bonus_width));
                binding.barView.requestLayout();
            }
        });
        viewModel.buttonAlpha.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.fifthText.setAlpha(viewModel.buttonAlpha.get());
            }
        });
        // Each of these three flags opens its dialog on any change, whatever the new value.
        // LockInfoDialog is built anew each time.
        viewModel.showClaimDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showClaimDialogView(getContext());
            }
        });
        viewModel.showUnlockDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showUnlockDialogView(getContext());
            }
        });
        viewModel.showUnlockWarning.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                new LockInfoDialog(getContext()).show();
            }
        });
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });
    }
}
