/*
 * Shows a bottom sheet with two text inputs, profit and sl, each capped by an upper limit, plus
 * confirm and close actions. Each input has an ObservableField<String> and a TextWatcher, both
 * exposed through getters. After each edit the watcher parses the field and, if the value exceeds
 * its limit, writes the limit back as text. Confirm calls confirmClick and dismisses. The listener
 * receives no values, so the entered text is reachable only through getProfit() and getSl().
 * onCreate inflates the layout and binds this popup as BR.dialog.
 */
package com.callalio.app.ui.dialog.copy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.AppUtils;
import com.lxj.xpopup.core.BottomPopupView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.jetbrains.annotations.NotNull;

import listener.ConfirmClickListener;

import app.databinding.FollowSlPopupBinding;

public final class FollowSlPopup extends BottomPopupView {
    @NotNull
    private BindingCommand<?> confirmOnClickCommand;

    @NotNull
    private BindingCommand<?> closeOnClickCommand;

    private ConfirmClickListener confirmClick;

    public FollowSlPopupBinding binding;

    @NotNull
    private ObservableField<String> profit;

    @NotNull
    private ObservableField<String> sl;

    /**
     * Default cap for profit; the watcher reads it through getProfitMax() on every edit, so a
     * value passed to setProfitMax applies from the next change.
     */
    private int profitMax = 1000;

    @NotNull
    private TextWatcher profitTextWatcher;

    /**
     * Default cap for sl, read through getSlMax() on every edit, so setSlMax takes effect on the
     * next change.
     */
    private int slMax = 80;

    @NotNull
    private TextWatcher slTextWatcher;

    public FollowSlPopup(@NotNull final Context context) {
        super(context);
        FollowSlPopup popup = this;
        this.confirmOnClickCommand = new BindingCommand<>(() -> onConfirmClick(popup));
        this.closeOnClickCommand = new BindingCommand<>(() -> onCloseClick(popup));
        this.profit = new ObservableField<>("");
        this.profitTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(@NotNull Editable editable) {
                // Reads the observable field, not the Editable it is handed, so it relies on
                // profit already holding the edited text. Example: with profitMax 1000, text
                // parsed as 1500 is replaced by "1000". The replacement parses to exactly the cap,
                // not above it, so if setting it fires this callback again, nothing more changes.
                if (AppUtils.parseNumber(getProfit().get()) > getProfitMax()) {
                    getProfit().set(String.valueOf(getProfitMax()));
                }

            }

            @Override
            public void beforeTextChanged(@NotNull CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(@NotNull CharSequence charSequence, int i, int i1, int i2) {
            }
        };
        this.sl = new ObservableField<>("");
        this.slTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(@NotNull Editable editable) {
                // Same clamp for sl against slMax: with the default cap of 80, a value parsed as
                // 95 is rewritten as "80".
                if (AppUtils.parseNumber(getSl().get()) > getSlMax()) {
                    getSl().set(String.valueOf(getSlMax()));
                }

            }

            @Override
            public void beforeTextChanged(@NotNull CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(@NotNull CharSequence charSequence, int i, int i1, int i2) {
            }
        };
    }

    /**
     * Calls the listener before dismissing; the only limits on the values are the caps the
     * watchers enforce while typing.
     */
    private static final void onConfirmClick(FollowSlPopup popup) {
        ConfirmClickListener listener = popup.confirmClick;
        if (listener != null) {
            listener.onConfirm();
        }

        popup.dismiss();
    }

    /**
     * Dismisses without calling confirmClick; the typed text stays in profit and sl.
     */
    private static final void onCloseClick(FollowSlPopup popup) {
        popup.dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_follow_sl;
    }

    /**
     * Holds null until onCreate has inflated the layout.
     */
    @NotNull
    public final FollowSlPopupBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(@NotNull FollowSlPopupBinding binding) {
        this.binding = binding;
    }

    @NotNull
    public final ObservableField<String> getProfit() {
        return this.profit;
    }

    public final void setProfit(@NotNull ObservableField<String> profit) {
        this.profit = profit;
    }

    public final int getProfitMax() {
        return this.profitMax;
    }

    public final void setProfitMax(int profitMax) {
        this.profitMax = profitMax;
    }

    @NotNull
    public final TextWatcher getProfitTextWatcher() {
        return this.profitTextWatcher;
    }

    public final void setProfitTextWatcher(@NotNull TextWatcher profitTextWatcher) {
        this.profitTextWatcher = profitTextWatcher;
    }

    @NotNull
    public final ObservableField<String> getSl() {
        return this.sl;
    }

    public final void setSl(@NotNull ObservableField<String> sl) {
        this.sl = sl;
    }

    public final int getSlMax() {
        return this.slMax;
    }

    public final void setSlMax(int slMax) {
        this.slMax = slMax;
    }

    @NotNull
    public final TextWatcher getSlTextWatcher() {
        return this.slTextWatcher;
    }

    public final void setSlTextWatcher(@NotNull TextWatcher slTextWatcher) {
        this.slTextWatcher = slTextWatcher;
    }

    @NotNull
    public final BindingCommand<?> getConfirmOnClickCommand() {
        return this.confirmOnClickCommand;
    }

    public final void setConfirmOnClickCommand(@NotNull BindingCommand<?> confirmOnClickCommand) {
        this.confirmOnClickCommand = confirmOnClickCommand;
    }

    @NotNull
    public final BindingCommand<?> getCloseOnClickCommand() {
        return this.closeOnClickCommand;
    }

    public final void setCloseOnClickCommand(@NotNull BindingCommand<?> closeOnClickCommand) {
        this.closeOnClickCommand = closeOnClickCommand;
    }

    public final ConfirmClickListener getConfirmClick() {
        return this.confirmClick;
    }

    public final void setConfirmClick(ConfirmClickListener confirmClick) {
        this.confirmClick = confirmClick;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the base class content; the inflate call below attaches the bound layout to
        // bottomPopupContainer.
        bottomPopupContainer.removeAllViews();
        ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.popup_follow_sl, bottomPopupContainer, true);
        this.setBinding((FollowSlPopupBinding) inflated);
        // bind this popup as the layout's variable
        this.getBinding().setVariable(BR.dialog, this);
    }
}
