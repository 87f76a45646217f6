/*
 * Sets or checks a gesture pattern, using a GesturePasswordState stored in helper. initData
 * creates helper with the storage key from "bundle_name" and passes the view model whether a
 * pattern is already saved under "sp_gesture" in that store. Each completed pattern goes to
 * helper, to be stored in set mode or checked otherwise. Its result then updates the lock view,
 * the indicator, the warning text and the accent color. When the pattern clears,
 * navigateAfterPattern acts only once helper reports locked. It either finishes the activity, or
 * clears the saved gesture, logs out and reopens MainActivity.
 */
package com.callalio.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.GesturePasswordState;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.vm.GesturePasswordViewModel;
import com.callalio.app.ui.widget.locker.PatternLockerView;

import app.storage.SpUtils;

import app.resource.LangManager;

import java.util.List;

import com.callalio.app.ui.widget.locker.LockerDecorator;
import com.callalio.app.ui.widget.locker.OnPatternChangeListener;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import app.databinding.PatternLockBinding2;

import util.StringUtils;

public class GestureSetFragment extends BaseFragment<PatternLockBinding2, GesturePasswordViewModel> {


    /**
     * Created in initData, so it exists before any pattern callback can read it.
     */
    private GesturePasswordState helper;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_gesture_set;
    }

    @Override
    public void initData() {
        viewModel.showClearGestureDialog(getContext());
        viewModel.textColor = new ObservableInt(ThemeUtils.getAttrColor(getContext(), R.attr.text_normal));
        viewModel.accentColor = new ObservableInt(ThemeUtils.getAttrColor(getContext(), R.attr.dark_blue));

        // The "bundle_name" argument names the SpUtils store, so each key has its own saved
        // pattern.
        String key = getArguments().getString("bundle_name");
        helper = new GesturePasswordState();
        helper.storageKey = key;

        String savedPattern = SpUtils.getInstance(key).getStringOr("sp_gesture", "");
        // A missing pattern reads as the "" default, so it also counts as no pattern set.
        boolean noPatternSet = StringUtils.isEmpty(savedPattern);
        viewModel.setGestureMode(getContext(), noPatternSet);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        //手势view颜色
        LockerDecorator settings = new LockerDecorator()
                .setHitColor(binding.indicatorView.getHitColor())
                .setErrorColor(binding.patternLockView.getErrorColor());

        //设置手势颜色以及监听事件
        binding.patternLockView.setDecorator(settings).build();
        binding.patternLockView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onPatternChange(PatternLockerView view, List<Integer> pass) {

            }

            @Override
            public void onPatternComplete(PatternLockerView view, List<Integer> pass) {
                // The pattern is passed to helper before the lock check, so every attempt is
                // recorded even when the view is not updated afterwards.
                boolean isError = !verifyPattern(pass);
                if (helper.isLocked()) return;

                view.updateStatus(isError);
                if (viewModel.isSetMode) {
                    // The small indicator mirrors the drawn pattern only while a pattern is being
                    // set.
                    binding.indicatorView.updateState(pass, isError);
                }

                updateButtonState();
            }

            @Override
            public void onPatternStart(PatternLockerView view) {

            }

            @Override
            public void onPatternClear(PatternLockerView view) {
                // Called on every clear, but it does nothing until helper reports locked.
                navigateAfterPattern();

                if (viewModel.isSetMode) {
                    // Both branches show helper.firstSequence without error. The only case skipped
                    // is having no first pattern and a successful state, which leaves the
                    // indicator as it was.
                    if (TextUtils.isEmpty(helper.firstPattern) || helper.firstSequence == null) {
                        if (!helper.isSuccess()) {
                            binding.indicatorView.updateState(helper.firstSequence, false);
                        }
                    } else {
                        binding.indicatorView.updateState(helper.firstSequence, false);
                    }
                }
            }
        });
    }

    @Override
    public boolean isBackPressed() {
        // Back is allowed in set mode, or when "sp_login" is true and "sp_main" is false in the
        // default store.
        boolean canBack = viewModel.isSetMode ||
                (SpUtils.getDefault().getBoolean("sp_login") && !SpUtils.getDefault().getBoolean("sp_main"));
        return canBack;
    }

    private void navigateAfterPattern() {
        if (helper.isLocked()) {
            if (viewModel.isSetMode) {
                ToastUtils.showInfo(LangManager.getString2(R.string.App_RepeatGesturePassword_GesturePasswordSuccessToast));
                // MainActivity is started only when "sp_main" is set. In every locked case the
                // current activity is finished.
                if (SpUtils.getDefault().getBoolean("sp_main")) {
                    startActivity(new Intent(getContext(), MainActivity.class));
                }
                getActivity().finish();

            } else if (helper.isSuccess()) {
                if (SpUtils.getDefault().getBoolean("sp_main")) {
                    startActivity(new Intent(getContext(), MainActivity.class));
                }
                getActivity().finish();

            } else {
                // Clears the gesture for the account named by "sp_account" in the default store.
                // It then logs out, clears "sp_main" and opens MainActivity with "bundle_flag" set
                // to true.
                SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).putString("sp_gesture", "");
                CommUtils.logout2();
                SpUtils.getDefault().putBoolean("sp_main", false);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", true);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Stores the pattern in set mode and checks it otherwise. The return value is
     * helper.isSuccess() after that call, and the caller negates it to get isError.
     */
    private boolean verifyPattern(List<Integer> pass) {
        if (viewModel.isSetMode) {
            helper.setPattern(pass);
        } else {
            helper.verifyPattern(pass);
        }
        return helper.isSuccess();
    }

    /**
     * Shows helper's message and colors the accent dark_blue on success, or text_orange otherwise.
     */
    private void updateButtonState() {
        viewModel.warningText.set(helper.getMessage());
        viewModel.accentColor.set(helper.isSuccess() ?
                ThemeUtils.getAttrColor(getActivity(), R.attr.dark_blue) :
                ThemeUtils.getAttrColor(getActivity(), R.attr.text_orange));
    }
}
