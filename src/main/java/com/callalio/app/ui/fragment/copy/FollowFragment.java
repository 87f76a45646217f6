/*
 * Shows the copy-trade follow settings form, bound to FollowViewModel through data binding.
 * initData hands the context and the fragment's arguments to the view model. initViewObservable
 * then wires the view to it: a one-time layout check on the description, a guard on the switch,
 * callbacks on the view model's observable flags, and focus listeners that raise the margin, ratio
 * and leverage inputs to their minimums when the user leaves a field. Most screen updates come
 * from the view model changing an observable and the fragment reacting, not from the fragment
 * reading state itself.
 */
package com.callalio.app.ui.fragment.copy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.LinkSpan;
import com.callalio.app.ui.vm.copy.FollowViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

import app.databinding.FollowSettingBinding;

public final class FollowFragment extends BaseFragment<FollowSettingBinding, FollowViewModel> {

    @Override
    public int initContentView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_follow;
    }

    @Override
    public void initData() {
        FollowViewModel vm = this.viewModel;
        if (vm != null) {
            Context context = requireContext();
            Bundle args = requireArguments();
            vm.initialize(context, args);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int initVariableId() {
        return AppUtils.getVariableId();
    }

    @Override
    public void initViewObservable() {
        // Show the extra view once the description needs more than two lines
        this.binding.textWebCol0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Paint paint = binding.textWebCol0.getPaint();
                FollowViewModel vm = (FollowViewModel) viewModel;
                ObservableField<String> content = vm != null ? vm.getDescription() : null;
                // The line count is the text's pixel width divided by the field's inner width,
                // rounded up. For example, 500px of text in a 200px field gives 2.5, which rounds
                // up to 3 and shows the extra label; exactly 400px gives 2 and leaves it hidden.
                double ceil = Math.ceil(
                        (double) (paint.measureText(content.get()) /
                                (float) (
                                        binding.textWebCol0.getWidth()
                                                - binding.textWebCol0.getPaddingLeft()
                                                - binding.textWebCol0.getPaddingRight()
                                )
                        )
                );
                if ((int) ceil > 2) {
                    binding.labelRecentTradeSpot.setVisibility(View.VISIBLE);
                }
                // The listener removes itself after the first layout pass, so the check runs once;
                // a later change to the description does not re-run it. The label is only ever
                // made visible here, never hidden.
                binding.textWebCol0.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Before the switch changes state, it receives the result of checkNoPendingOrders, so the
        // view model rules on every toggle.
        this.binding.favoriteList.setOnBeforeCheckedChangeListener(
                (sw, isChecked) -> {
                    return this.viewModel.checkNoPendingOrders();
                }
        );

        // Turning follow-expert on applies the follow defaults, and turning it off resets the
        // margin type. The callback fires on each change notification of the field.
        this.viewModel.getFollowExpert().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(@NotNull Observable sender, int propertyId) {
                if (viewModel.getFollowExpert().get()) {
                    viewModel.applyFollowDefaults();
                } else {
                    viewModel.resetMarginType();
                }
            }
        });

        // Whenever the popup flag changes, focus is cleared from a focused EditText. If that field
        // is one of the inputs below, clearing focus also runs its clamping focus listener.
        this.viewModel.getPopupOpen().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(@NotNull Observable sender, int propertyId) {
                Activity activity = getActivity();
                if (activity != null) {
                    View view = activity.getCurrentFocus();
                    if (view != null && view instanceof EditText) {
                        view.clearFocus();
                    }
                }
            }
        });

        // The margin and leverage watchers are attached only when expert data is reported loaded,
        // so text set into those fields before this point does not reach them.
        this.viewModel.getExpertLoaded().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(@NotNull Observable sender, int propertyId) {
                binding.marginInput
                        .addTextChangedListener(viewModel.getMarginWatcher());
                binding.labelSpotBuy
                        .addTextChangedListener(viewModel.getLeverageWatcher());
            }
        });

        // When the margin field loses focus, a value under 10 is replaced with "10". For example,
        // typing "5" and leaving the field turns it into "10".
        this.binding.marginInput.setOnFocusChangeListener(
                (v, hasFocus) -> {
                    if (!hasFocus && AppUtils.parseDouble(this.viewModel.getMarginInput().get()) < 10.0) {
                        this.viewModel.getMarginInput().set("10");
                    }
                }
        );

        // The ratio has a floor of 0.1. For example, "0.05" becomes "0.1" once the field loses
        // focus.
        this.binding.labelLongSide.setOnFocusChangeListener(
                (v, hasFocus) -> {
                    if (!hasFocus && AppUtils.parseDouble(this.viewModel.getRatioInput().get()) < 0.1) {
                        this.viewModel.getRatioInput().set("0.1");
                    }
                }
        );

        // Gaining focus on the leverage field shows the pending-order warning. Losing focus raises
        // a value under 1 to "1", so "0.5" becomes "1".
        this.binding.labelSpotBuy.setOnFocusChangeListener(
                (v, hasFocus) -> {
                    if (hasFocus) {
                        this.viewModel.showPendingOrderWarning();
                    } else if (AppUtils.parseDouble(this.viewModel.getLeverageInput().get()) < 1.0) {
                        this.viewModel.getLeverageInput().set("1");
                    }
                }
        );

        // On each bonus change, the fragment rebuilds the coupon text with a tappable link, hides
        // the keyboard, and shows or hides the leverage and instrument rows depending on whether
        // the view model has text for them.
        this.viewModel.getHasBonus().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            public void onPropertyChanged(@NotNull Observable sender, int propertyId) {
                String linkText = getString(R.string.digi_app_exchange_copytrade_paramSettings_couponTag_02);
                String fullText = getString(R.string.digi_app_exchange_copytrade_paramSettings_couponTag_01, linkText);
                SpannableString spannable = new SpannableString(fullText);
                AppUtils.hideKeyboard(getActivity());
                // This finds the first case-sensitive occurrence of the link text inside the
                // formatted sentence, which marks where the link span starts.
                int start = StringsKt.indexOf(spannable, linkText, 0, false);
                LinkSpan linkSpan = new LinkSpan(
                        getContext(),
                        "https://support.example/hc/zh-tw/articles/36609970341145-%E8%B7%9F%E5%96%AE%E8%B4%88%E9%87%91%E5%88%B8%E4%BD%BF%E7%94%A8%E8%A6%8F%E5%89%87",
                        AppUtils.getThemeColor(getContext(), R.attr.color_primary_active),
                        true, false
                );
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is
                // not pulled into the link.
                spannable.setSpan(linkSpan, start, start + linkText.length(), 33);
                binding.textWebCol1.setText(spannable);
                // Without LinkMovementMethod the span would draw but taps on it would not be
                // handled.
                binding.textWebCol1.setMovementMethod(LinkMovementMethod.getInstance());
                // An empty leverage text hides the row. Otherwise the value gets an "X" suffix, so
                // "20" shows as "20X".
                if (viewModel.getLeverageText().length() > 0) {
                    binding.popModelThreeHeight.setText(
                            getString(R.string.digi_app_exchange_copytrade_paramSettings_couponTag_03,
                                    viewModel.getLeverageText() + "X")
                    );
                    binding.popModelThreeHeight.setVisibility(View.VISIBLE);
                } else {
                    binding.popModelThreeHeight.setVisibility(View.GONE);
                }
                // The instrument row follows the same rule: it is shown with the text when that
                // text is non-empty, and hidden otherwise.
                if (viewModel.getInstrumentIdsText().length() > 0) {
                    binding.checkedDrawable.setText(
                            getString(R.string.digi_app_exchange_copytrade_paramSettings_couponTag_04,
                                    viewModel.getInstrumentIdsText())
                    );
                    binding.checkedDrawable.setVisibility(View.VISIBLE);
                } else {
                    binding.checkedDrawable.setVisibility(View.GONE);
                }
            }
        });
    }
}
