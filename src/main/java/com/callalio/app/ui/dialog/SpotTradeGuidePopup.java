/*
 * Runs a five-step centred guide popup whose layout is data-bound to both the trading view model
 * and this popup. The layout moves through the steps with nextCommand and previousCommand. Going
 * past the last step runs confirmCommand, which stores a preference flag and dismisses. resetStep
 * returns to the first step before the popup is reused.
 */
package com.callalio.app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import app.trade2.SpotTradeViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.databinding.SpotTradeBaseBinding;

import app.storage.SpUtils;

public class SpotTradeGuidePopup extends CenterPopupView {

    /**
     * Current guide step, kept between 1 and 5 by the commands below.
     */
    public ObservableInt step = new ObservableInt(1);

    SpotTradeBaseBinding binding;

    private SpotTradeViewModel viewModel;

    public SpotTradeGuidePopup(@NonNull Context context, SpotTradeViewModel viewModel) {
        super(context);

        this.viewModel = viewModel;
    }

    public BindingCommand confirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Persisting this flag is the only lasting effect of finishing the guide; closing the
            // popup any other way leaves it unset.
            SpUtils.getDefault().put("sp_tran_spot", true);

            dismiss();
        }
    });

    public BindingCommand nextCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // From step 4 a call moves to 5; from step 5 it confirms instead of moving to 6.
            int s = step.get();
            if (s < 5) {
                step.set(s + 1);
            } else {
                confirmCommand.execute();
            }
        }
    });

    public BindingCommand previousCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            int s = step.get();
            // Step 1 is the floor, so going back from the first step does nothing.
            if (s > 1) {
                step.set(s - 1);
            }
        }
    });

    public void resetStep() {
        step.set(1);
    }

    @Override
    protected int getMaxWidth() {
        return ScreenUtil.getScreenWidth(getContext());
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Clears whatever the base class placed in the container, so only the bound copy of the
        // layout remains.
        centerPopupContainer.removeAllViews();

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_spot_trade_guide, centerPopupContainer, true);
        // ids of the layout's data binding variables
        binding.setVariable(BR.viewModel, viewModel);
        binding.setVariable(BR.popup, this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spot_trade_guide;
    }
}
