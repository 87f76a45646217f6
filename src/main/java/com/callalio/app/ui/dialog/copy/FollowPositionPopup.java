/*
 * Shows a bottom sheet offering two position choices, isolated or follow, plus a close action. The
 * constructor builds three BindingCommand objects, and onCreate inflates the data-bound layout and
 * passes this popup as BR.dialog so the layout can reach the commands and followFlag. A choice
 * sets followFlag, false for isolated and true for follow, notifies selectListern, then dismisses.
 * Close only dismisses.
 */
package com.callalio.app.ui.dialog.copy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.lxj.xpopup.core.BottomPopupView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import org.jetbrains.annotations.NotNull;

import listener.ConfirmClickListener;

import app.databinding.AbstractFollowPositionBinding;

public final class FollowPositionPopup extends BottomPopupView {
    @NotNull
    private BindingCommand<?> isolatedOnClickCommand;

    @NotNull
    private BindingCommand<?> followOnClickCommand;

    @NotNull
    private BindingCommand<?> closeOnClickCommand;

    private ConfirmClickListener selectListern;

    public AbstractFollowPositionBinding binding;

    /**
     * Defaults to true, the same value the follow handler sets; dismissing never resets it, so it
     * keeps the last choice across shows of the same instance.
     */
    @NotNull
    private ObservableBoolean followFlag = new ObservableBoolean(true);

    public FollowPositionPopup(@NotNull final Context context) {
        super(context);
        FollowPositionPopup popup = this;
        // Commands capture popup and forward to static handlers; they exist before onCreate binds
        // the layout that triggers them.
        this.isolatedOnClickCommand = new BindingCommand<>(() -> onIsolatedClick(popup));
        this.followOnClickCommand = new BindingCommand<>(() -> onFollowClick(popup));
        this.closeOnClickCommand = new BindingCommand<>(() -> onCloseClick(popup));
    }

    private static final void onIsolatedClick(FollowPositionPopup popup) {
        // Written before onConfirm because the listener takes no arguments and can learn the
        // choice only from getFollowFlag().
        popup.followFlag.set(false);
        ConfirmClickListener listener = popup.selectListern;
        if (listener != null) {
            listener.onConfirm();
        }

        // Dismissed after the listener returns, so the listener runs while the sheet is still
        // showing.
        popup.dismiss();
    }

    private static final void onFollowClick(FollowPositionPopup popup) {
        popup.followFlag.set(true);
        ConfirmClickListener listener = popup.selectListern;
        if (listener != null) {
            listener.onConfirm();
        }

        popup.dismiss();
    }

    /**
     * Leaves followFlag as it was and never calls the listener.
     */
    private static final void onCloseClick(FollowPositionPopup popup) {
        popup.dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_follow_position;
    }

    /**
     * Holds null until onCreate has inflated the layout.
     */
    @NotNull
    public final AbstractFollowPositionBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(@NotNull AbstractFollowPositionBinding binding) {
        this.binding = binding;
    }

    @NotNull
    public final ObservableBoolean getFollowFlag() {
        return this.followFlag;
    }

    public final void setFollowFlag(@NotNull ObservableBoolean followFlag) {
        this.followFlag = followFlag;
    }

    @NotNull
    public final BindingCommand<?> getIsolatedOnClickCommand() {
        return this.isolatedOnClickCommand;
    }

    public final void setIsolatedOnClickCommand(@NotNull BindingCommand<?> isolatedOnClickCommand) {
        this.isolatedOnClickCommand = isolatedOnClickCommand;
    }

    @NotNull
    public final BindingCommand<?> getFollowOnClickCommand() {
        return this.followOnClickCommand;
    }

    public final void setFollowOnClickCommand(@NotNull BindingCommand<?> followOnClickCommand) {
        this.followOnClickCommand = followOnClickCommand;
    }

    @NotNull
    public final BindingCommand<?> getCloseOnClickCommand() {
        return this.closeOnClickCommand;
    }

    public final void setCloseOnClickCommand(@NotNull BindingCommand<?> closeOnClickCommand) {
        this.closeOnClickCommand = closeOnClickCommand;
    }

    public final ConfirmClickListener getSelectListern() {
        return this.selectListern;
    }

    public final void setSelectListern(ConfirmClickListener selectListern) {
        this.selectListern = selectListern;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate() {
        super.onCreate();
        // Removes the base class content so only the data-bound layout, attached to
        // bottomPopupContainer by the true flag below, is shown.
        bottomPopupContainer.removeAllViews();
        ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.popup_follow_position, bottomPopupContainer, true);
        this.setBinding((AbstractFollowPositionBinding) inflated);
        // bind this popup as the layout's variable
        this.getBinding().setVariable(BR.dialog, this);
    }
}
