/*
 * Presents a bottom-sheet multi-select grid of instrument names in three columns. selects is the
 * committed selection list passed in by the caller. currentSelects is a working copy that onCreate
 * seeds from it and that taps change. Confirm copies the working set back into selects in place,
 * notifies the optional listener and dismisses. Close dismisses without copying, so the caller's
 * list is left untouched. The layout receives this popup as its dialog variable and triggers the
 * two BindingCommands for close and confirm.
 */
package com.callalio.app.ui.dialog.copy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.FollowContractsPopupBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.copy.PairSelectTextAdapter;
import com.callalio.app.ui.widget.GridSpacingItemDecoration;
import com.lxj.xpopup.core.BottomPopupView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import listener.ConfirmClickListener;

import util.DensityUtils;

public final class FollowContractsPopup extends BottomPopupView {

    @NotNull
    public final ArrayList<String> getInstrumentList() {
        return this.instrumentList;
    }

    /**
     * Replacing the list after onCreate is not passed on to the adapter built there.
     */
    public final void setInstrumentList(@NotNull ArrayList<String> arrayList) {
        this.instrumentList = arrayList;
    }

    @NotNull
    public final ArrayList<String> getSelects() {
        return this.selects;
    }

    /**
     * The list given here is the one that confirm overwrites in place and that resetSelection
     * restores from.
     */
    public final void setSelects(@NotNull ArrayList<String> arrayList) {
        this.selects = arrayList;
    }

    @NotNull
    public final ArrayList<String> getCurrentSelects() {
        return this.currentSelects;
    }

    public final void setCurrentSelects(@NotNull ArrayList<String> arrayList) {
        this.currentSelects = arrayList;
    }

    @NotNull
    public final BindingCommand<?> getCloseOnClickCommand() {
        return this.closeOnClickCommand;
    }

    public final void setCloseOnClickCommand(@NotNull BindingCommand<?> bindingCommand) {
        this.closeOnClickCommand = bindingCommand;
    }

    @NotNull
    public final BindingCommand<?> getConfirmOnClickCommand() {
        return this.confirmOnClickCommand;
    }

    public final void setConfirmOnClickCommand(@NotNull BindingCommand<?> bindingCommand) {
        this.confirmOnClickCommand = bindingCommand;
    }

    public final ConfirmClickListener getConfirmClick() {
        return this.confirmClick;
    }

    public final void setConfirmClick(ConfirmClickListener confirmClickListener) {
        this.confirmClick = confirmClickListener;
    }

    /**
     * Null until onCreate inflates the layout.
     */
    public FollowContractsPopupBinding binding;
    /**
     * Working selection, changed only by clear, add and remove and never reassigned by the popup
     * itself, so the adapter built with it stays in step after each notifyDataSetChanged.
     */
    @NotNull
    private ArrayList<String> currentSelects;
    /**
     * Null until onCreate; resetSelection and onItemClick use that null as their "not shown yet"
     * check.
     */
    private PairSelectTextAdapter adapter;
    @NotNull
    private ArrayList<String> instrumentList;
    @NotNull
    private BindingCommand<?> closeOnClickCommand;
    @NotNull
    private BindingCommand<?> confirmOnClickCommand;
    @NotNull
    private ArrayList<String> selects;
    private ConfirmClickListener confirmClick;

    /**
     * The commands are created here so the layout can bind them as soon as onCreate sets the
     * dialog variable.
     */
    public FollowContractsPopup(@NotNull Context context, @NotNull ArrayList<String> instrumentList, @NotNull ArrayList<String> selects) {
        super(context);
        this.instrumentList = instrumentList;
        this.selects = selects;
        this.currentSelects = new ArrayList<>();
        this.closeOnClickCommand = new BindingCommand<>(() -> onCloseAction(this));
        this.confirmOnClickCommand = new BindingCommand<>(() -> onConfirmAction(this));
    }

    // Toggles the tapped pair; the last selected pair cannot be deselected
    private static final void onItemClick(FollowContractsPopup popup, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The pair is looked up by adapter position in instrumentList, which assumes the adapter
        // shows that list in order. With ["A","B"] selected, tapping A leaves ["B"]; tapping B
        // then does nothing, because it is the last one.
        if (popup.currentSelects.contains(popup.instrumentList.get(position))) {
            if (popup.currentSelects.size() == 1) {
                return;
            }
            popup.currentSelects.remove(popup.instrumentList.get(position));
        } else {
            popup.currentSelects.add(popup.instrumentList.get(position));
        }
        RecyclerView.Adapter adapter = popup.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        }

    }

    /**
     * Discards unconfirmed taps by copying the committed selects back into the working set; it
     * does nothing before onCreate has built the adapter.
     */
    public final void resetSelection() {
        if (this.adapter == null)
            return;
        this.currentSelects.clear();
        this.currentSelects.addAll(this.selects);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate() {
        super.onCreate();
        bottomPopupContainer.removeAllViews();
        setBinding(DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_follow_contracts, this.bottomPopupContainer, true));
        getBinding().setVariable(BR.dialog, this);
        // Each creation starts from the committed selection, so taps that were never confirmed in
        // an earlier showing do not carry over.
        this.currentSelects.clear();
        this.currentSelects.addAll(this.selects);
        this.adapter = new PairSelectTextAdapter(this.instrumentList, this.currentSelects);
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Spacing of 8dp and 16dp across 3 columns, matching the span count of the grid.
        getBinding().recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(8.0f), DensityUtils.dp2px(16.0f), 3));
        this.adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(this, baseQuickAdapter, view, position));
        getBinding().recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_follow_contracts;
    }

    @NotNull
    public final FollowContractsPopupBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(@NotNull FollowContractsPopupBinding binding) {
        this.binding = binding;
    }

    /**
     * selects is cleared and refilled instead of replaced, so any holder of the same list object
     * sees the confirmed choice before the listener runs.
     */
    private static final void onConfirmAction(FollowContractsPopup popup) {
        popup.selects.clear();
        popup.selects.addAll(popup.currentSelects);
        ConfirmClickListener confirmClickListener = popup.confirmClick;
        if (confirmClickListener != null) {
            confirmClickListener.onConfirm();

        }
        popup.dismiss();

    }

    /**
     * Leaves both lists as they are; the unconfirmed taps stay in currentSelects until the next
     * onCreate or resetSelection.
     */
    private static final void onCloseAction(FollowContractsPopup popup) {
        popup.dismiss();

    }
}
