/*
 * Presents a two-choice bottom sheet for the leverage mode. The follow command sets followFlag to
 * true and the fix command sets it to false. Each then calls the optional ConfirmClickListener and
 * dismisses, and the close command only dismisses. The listener's onConfirm takes no argument, so
 * the listener has to read getFollowFlag to learn which option was picked. The layout receives
 * this popup as its dialog variable, which exposes the commands and the flag to data binding.
 */
package com.callalio.app.ui.dialog.copy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import app.databinding.FollowLeverBaseBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.lxj.xpopup.core.BottomPopupView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.jetbrains.annotations.NotNull;

import listener.ConfirmClickListener;

public final class FollowLeverPopup extends BottomPopupView {

    @NotNull
    public final BindingCommand<?> getCloseOnClickCommand() {
        return this.closeOnClickCommand;
    }

    public final void setCloseOnClickCommand(@NotNull BindingCommand<?> bindingCommand) {
        this.closeOnClickCommand = bindingCommand;
    }

    /**
     * Observable, so a layout bound to it updates as soon as one of the commands sets it.
     */
    @NotNull
    public final ObservableBoolean getFollowFlag() {
        return this.followFlag;
    }

    public final void setFollowFlag(@NotNull ObservableBoolean observableBoolean) {
        this.followFlag = observableBoolean;
    }

    @NotNull
    public final BindingCommand<?> getFollowOnClickCommand() {
        return this.followOnClickCommand;
    }

    public final void setFollowOnClickCommand(@NotNull BindingCommand<?> bindingCommand) {
        this.followOnClickCommand = bindingCommand;
    }

    @NotNull
    public final BindingCommand<?> getFixOnClickCommand() {
        return this.fixOnClickCommand;
    }

    public final void setFixOnClickCommand(@NotNull BindingCommand<?> bindingCommand) {
        this.fixOnClickCommand = bindingCommand;
    }

    public final ConfirmClickListener getSelectListern() {
        return this.selectListener;
    }

    public final void setSelectListern(ConfirmClickListener confirmClickListener) {
        this.selectListener = confirmClickListener;
    }

    /**
     * Null until onCreate inflates the layout.
     */
    public FollowLeverBaseBinding binding;
    /**
     * Starts as true, so a popup closed without a choice reports the follow option.
     */
    @NotNull
    private ObservableBoolean followFlag;
    @NotNull
    private BindingCommand<?> closeOnClickCommand;
    @NotNull
    private BindingCommand<?> followOnClickCommand;
    @NotNull
    private BindingCommand<?> fixOnClickCommand;
    private ConfirmClickListener selectListener;

    /**
     * The commands are created here so they already exist when onCreate gives the popup to the
     * layout.
     */
    public FollowLeverPopup(@NotNull Context context) {
        super(context);
        this.followFlag = new ObservableBoolean(true);
        this.closeOnClickCommand = new BindingCommand<>(() -> onCloseClick(this));
        this.followOnClickCommand = new BindingCommand<>(() -> onFollowClick(this));
        this.fixOnClickCommand = new BindingCommand<>(() -> onFixClick(this));
    }

    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate() {
        super.onCreate();
        bottomPopupContainer.removeAllViews();
        setBinding(DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_follow_lever, this.bottomPopupContainer, true));
        getBinding().setVariable(BR.dialog, this);
        // The title reuses the leverage label with "(X)" appended, the same label the confirmation
        // sheet builds.
        getBinding().tvTitle.setText(getContext().getString(R.string.Web_CopyTrading_0825_A67) + "(X)");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_follow_lever;
    }

    @NotNull
    public final FollowLeverBaseBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(@NotNull FollowLeverBaseBinding binding) {
        this.binding = binding;
    }

    /**
     * The flag is set before the listener runs, so a listener that reads getFollowFlag sees false.
     */
    private static final void onFixClick(FollowLeverPopup popup) {
        popup.followFlag.set(false);
        ConfirmClickListener confirmClickListener = popup.selectListener;
        if (confirmClickListener != null) {
            confirmClickListener.onConfirm();

        }
        popup.dismiss();

    }

    /**
     * The same order as onFixClick, with the flag set to true before the listener is notified.
     */
    private static final void onFollowClick(FollowLeverPopup popup) {
        popup.followFlag.set(true);
        ConfirmClickListener confirmClickListener = popup.selectListener;
        if (confirmClickListener != null) {
            confirmClickListener.onConfirm();

        }
        popup.dismiss();

    }

    /**
     * Neither changes the flag nor notifies the listener, so the previous choice stays in effect.
     */
    private static final void onCloseClick(FollowLeverPopup popup) {
        popup.dismiss();

    }
}
