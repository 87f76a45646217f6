/*
 * Shows a bottom sheet with three switches that edit flags on a StrategyData passed to the
 * constructor. onCreate inflates the layout and finds the close button, the three SwitchButtons
 * and the confirm button. It sets each switch from its flag, with 1 meaning checked. Confirm
 * writes the switch states back as 1 for checked and 2 for unchecked, then calls
 * confirmBtnListern; close leaves data unchanged. Both click handlers wrap their work in
 * FTAutoTrack and NBS click instrumentation.
 */
package com.callalio.app.ui.dialog.copy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.http.api.follow.StrategyData;
import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

import listener.ConfirmClickListener;

@NBSInstrumented
public final class PolicyPopup extends BottomPopupView {
    private ConfirmClickListener confirmBtnListern;

    /**
     * Must be set before onCreate, the only place it is handed to the first switch; setting it
     * later does not reach a switch that already exists.
     */
    private SwitchButton.OnBeforeCheckedChangeListener mOnBeforeCheckedChangeListener;

    @NotNull
    private StrategyData data;

    public SwitchButton sbFirst;

    private SwitchButton sbSecond;

    private SwitchButton sbThird;

    private static final void onCloseClick(PolicyPopup popup, View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Dismisses first, then updates data, then notifies, so the listener sees the updated flags.
     */
    private static final void onConfirmClick(PolicyPopup popup, View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        popup.dismiss();
        // A flag that was not 1 showed as unchecked and, if left unchanged, is written back as 2;
        // for example, 0 becomes 2.
        popup.data.setFollow_expert(popup.getSbFirst().isChecked() ? 1 : 2);
        popup.data.setHide_current_order(popup.sbSecond.isChecked() ? 1 : 2);
        popup.data.setHide_loss_order(popup.sbThird.isChecked() ? 1 : 2);
        ConfirmClickListener listener = popup.confirmBtnListern;
        if (listener != null) {
            listener.onConfirm();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Stores the caller's object, and confirm calls its setters, so the caller's own StrategyData
     * is changed.
     */
    public PolicyPopup(@NotNull Context context, @NotNull StrategyData data) {
        super(context);
        this.data = data;
    }

    public final ConfirmClickListener getConfirmBtnListern() {
        return this.confirmBtnListern;
    }

    public final void setConfirmBtnListern(ConfirmClickListener confirmBtnListern) {
        this.confirmBtnListern = confirmBtnListern;
    }

    public final SwitchButton.OnBeforeCheckedChangeListener getMOnBeforeCheckedChangeListener() {
        return this.mOnBeforeCheckedChangeListener;
    }

    public final void setMOnBeforeCheckedChangeListener(SwitchButton.OnBeforeCheckedChangeListener mOnBeforeCheckedChangeListener) {
        this.mOnBeforeCheckedChangeListener = mOnBeforeCheckedChangeListener;
    }

    @NotNull
    public final StrategyData getData() {
        return this.data;
    }

    public final void setData(@NotNull StrategyData data) {
        this.data = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_policy;
    }

    /**
     * Holds null until onCreate finds the first switch.
     */
    @NotNull
    public final SwitchButton getSbFirst() {
        return this.sbFirst;
    }

    public final void setSbFirst(@NotNull SwitchButton sbFirst) {
        this.sbFirst = sbFirst;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bottomPopupContainer.removeAllViews();
        PolicyPopup popup = this;
        // With a non-null root, inflate attaches the layout and returns the root, so view is
        // bottomPopupContainer and the lookups below search it.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.popup_policy, bottomPopupContainer);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        closeView.setOnClickListener((view1) -> {
            PolicyPopup.onCloseClick(popup, view1);
        });
        View firstView = view.findViewById(R.id.sb_first);
        this.setSbFirst((SwitchButton) firstView);
        this.sbSecond = (SwitchButton) view.findViewById(R.id.sb_second);
        this.sbThird = (SwitchButton) view.findViewById(R.id.sb_third);
        // A flag of exactly 1 checks the switch; any other value leaves it off.
        this.getSbFirst().setChecked(1 == data.getFollow_expert());
        this.sbSecond.setChecked(1 == data.getHide_current_order());
        this.sbThird.setChecked(1 == data.getHide_loss_order());
        TextView confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener((view1) -> {
            PolicyPopup.onConfirmClick(popup, view1);
        });
        // Only the first switch gets a before-change listener; if none was set beforehand, it
        // receives null.
        this.getSbFirst().setOnBeforeCheckedChangeListener(this.mOnBeforeCheckedChangeListener);
    }
}
