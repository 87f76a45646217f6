/*
 * Runs a centered step-by-step guide whose current step, 1 to 6, is held in an observable that the
 * layout binds along with the popup itself and the trade view model. nextCommand and prevCommand
 * move the step within that range. Pressing next on step 6, or running finishCommand directly,
 * stores "sp_tran_margin" as true and dismisses. The popup may be as wide as the screen.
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

import androidx.databinding.ViewDataBinding;

import app.storage.SpUtils;

public class MarginTradeGuidePopup extends CenterPopupView {
    /**
     * Kept between 1 and 6 by the commands; nothing resets it on show, so a reused instance
     * resumes where it stopped unless resetStep is called.
     */
    public ObservableInt step = new ObservableInt(1);
    private SpotTradeViewModel viewModel;

    ViewDataBinding binding;

    @Override
    protected int getMaxWidth() {
        return ScreenUtil.getScreenWidth(this.getContext());
    }

    public MarginTradeGuidePopup(@NonNull Context context, SpotTradeViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        centerPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.popup_margin_trade_guide,
                centerPopupContainer,
                true
        );

        binding.setVariable(BR.viewModel, this.viewModel);
        // Binding the popup lets layout expressions reach step and the three commands.
        binding.setVariable(BR.popup, this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_margin_trade_guide;
    }

    public void resetStep() {
        step.set(1);
    }

    /**
     * These command fields are initialised after super(context) and before the constructor body,
     * so they exist by the time onCreate binds the popup.
     */
    public BindingCommand finishCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            SpUtils.getDefault().putBoolean("sp_tran_margin", true);
            dismiss();
        }
    });

    public BindingCommand nextCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            int curStep = step.get();
            // For example, step 5 becomes 6; on step 6 the else branch finishes the guide instead
            // of going to 7.
            if (curStep < 6) {
                step.set(++curStep);
            } else {
                finishCommand.execute();
            }
        }
    });

    public BindingCommand prevCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            int curStep = step.get();
            // On step 1 this does nothing, so the step never drops below 1.
            if (curStep > 1) {
                step.set(--curStep);
            }
        }
    });

}
