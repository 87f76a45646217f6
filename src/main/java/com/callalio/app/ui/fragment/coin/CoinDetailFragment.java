/*
 * Shows the detail of one deposit or withdrawal record, chosen by the "bundle_flag" argument, with
 * the record id in "bundle_id". initData passes both to the view model, logs an analytics event
 * and builds the customer-service link. initViewObservable then reacts to withdrawDetail and
 * rechargeDetail updates by setting status icons. While a transfer status is 1, it schedules a
 * refresh five seconds later through refreshHandler. A deposit status of 8 opens a verify-code
 * dialog whose confirm button submits the code, and hasError routes the view model's error message
 * into that dialog.
 */
package com.callalio.app.ui.fragment.coin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.http.api.recharge.RechargeData;
import com.callalio.app.http.api.recharge.RechargeDetailData;
import com.callalio.app.ui.vm.coin.RechargeDetailViewModel;
import com.ft.sdk.FTAutoTrack;
import app.databinding.ContractInfoBinding;
import app.resource.LangManager;
import app.ui.verifydialog.VerifyCodeDialog;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.KLog;

public class CoinDetailFragment extends BaseFragment<ContractInfoBinding, RechargeDetailViewModel> {

    /**
     * The verify-code dialog last built by showDepositDialog, or null before any status-8 update.
     * It stays referenced after dismissal, so hasError still targets it.
     */
    VerifyCodeDialog dialog;

    @Override
    public int initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_coin_detail;
    }

    @Override
    public void initData() {
        // Arguments must be set before this runs, since args is used without a null check. A
        // missing "bundle_flag" reads as false, which selects the withdrawal path here and in
        // setupCustomerServiceLink.
        Bundle args = getArguments();
        viewModel.init(getContext(),
                args.getBoolean(
                "bundle_flag"), args.getString("bundle_id"));
        if (args.getBoolean("bundle_flag")) {
            FirebaseTracker.logEvent2("deposit_details");
        } else {
            FirebaseTracker.logEvent2("withdraw_details");
        }
        setupCustomerServiceLink(args);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Observing with the fragment as owner ties URL delivery to its lifecycle; each emitted
        // URL is opened through CommUtils.openUrl.
        viewModel.queryUrlLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                CommUtils.openUrl(url, getContext());
            }
        });
        viewModel.withdrawDetail.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Withdraw transfer status 1 shows the progress icon and colours the bottom
                // divider unless a trade cancel is shown. It also queues refresh message 1 after
                // 5000 ms. Status 2 shows completed and success icons. Status 3 and every other
                // value share the reject and fail icons.
                if (1 == viewModel.withdrawDetail.get().getWithdraw_transfer_status()) {
                    binding.statLabel10.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_history_progress, 0, 0, 0);

                    if (!viewModel.withdrawDetail.get().showTradeCancel()) {
                        binding.bottomDivider.setLineColor(ThemeUtils.getColor(getContext(), R.attr.color_primary_default));
                    }

                    refreshHandler.sendEmptyMessageDelayed(1, 5000);
                } else if (2 == viewModel.withdrawDetail.get().getWithdraw_transfer_status()) {
                    binding.statLabel10.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_history_completed, 0, 0, 0);
                    binding.statLabel12.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_draw_detail_success, 0, 0, 0);

                } else if (3 == viewModel.withdrawDetail.get().getWithdraw_transfer_status()) {
                    binding.statLabel10.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_history_reject_cancel, 0, 0, 0);

                    binding.statLabel12.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_draw_detail_fail, 0, 0, 0);

                } else {
                    binding.statLabel10.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_history_reject_cancel, 0, 0, 0);

                    binding.statLabel12.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_draw_detail_fail, 0, 0, 0);

                }
                // The top divider is coloured for every status, not only status 1.
                binding.topDivider.setLineColor(ThemeUtils.getColor(getContext(), R.attr.color_primary_default));
            }
        });
        viewModel.rechargeDetail.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Deposit transfer status 1 also queues message 1 after 5000 ms. Status 2 gets the
                // success icon, and 3 or any other value the fail icon.
                if (1 == viewModel.rechargeDetail.get().getDeposit_transfer_status()) {
                    binding.statLabel5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_history_progress, 0, 0, 0);
                    refreshHandler.sendEmptyMessageDelayed(1, 5000);
                } else if (2 == viewModel.rechargeDetail.get().getDeposit_transfer_status()) {
                    binding.statLabel5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_draw_detail_success, 0, 0, 0);

                } else if (3 == viewModel.rechargeDetail.get().getDeposit_transfer_status()) {
                    binding.statLabel5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_draw_detail_fail, 0, 0, 0);
                } else {
                    binding.statLabel5.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_draw_detail_fail, 0, 0, 0);
                }
                // Deposit status 8 opens the verify-code dialog; each such update closes the open
                // dialog and builds a new one.
                if (8 == viewModel.rechargeDetail.get().getDeposit_status()) {
                    showDepositDialog();
                }
            }
        });
        viewModel.hasError.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // An error that arrives before any verify-code dialog exists is not shown.
                if (dialog != null) {
                    dialog.showError(viewModel.errorMessage);
                }
            }
        });
    }

    /**
     * Only what == 1 is handled, and both status callbacks send that code. If a refreshed detail
     * still reports status 1 when its callback runs, another message is queued, which gives a
     * five-second poll.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                KLog.d("freshDetail");
                viewModel.refresh();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Pending refresh messages are dropped before the view is torn down, so viewModel.refresh
        // does not run for a destroyed view.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void showDepositDialog() {
        // Copies from the current deposit detail the fields the dialog is built from. The deposit
        // id becomes a String through + "".
        RechargeData.Record record = new RechargeData.Record();
        RechargeDetailData data = viewModel.rechargeDetail.get();
        record.setAdd_time(data.getAdd_time());
        record.setAdd_time_ts(data.getAdd_time_ts());
        record.setDeposit_id(data.getDeposit_id() + "");
        record.setVerify_end_time(data.getVerify_end_time());
        record.setNum(data.getNum());
        record.setCurrency_mark(data.getCurrency_mark());

        // Any earlier dialog is dismissed first, so repeated status-8 updates leave only one on
        // screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new VerifyCodeDialog(getContext(), record, false);
        dialog.confirmCallback = new DialogClickListener() {
            @Override
            public void onClick() {
                // The code is read when the user taps and sent with this record's deposit id. The
                // dialog is not dismissed here, so a hasError update can still show its message in
                // it.
                viewModel.submitVerifyCode(record.getDeposit_id(), dialog.codeInput.getTextValue());
            }
        };
        dialog.cancelCallback = new DialogClickListener() {
            @Override
            public void onClick() {
                // Cancel only dismisses; the dialog field keeps its reference.
                dialog.dismiss();
            }
        };

        dialog.showAtBottom();
    }

    private void setupCustomerServiceLink(Bundle args) {
        // The tappable part is a localized label plus ">", appended after the contact prompt and a
        // space. The span runs from indexOf(serviceText) for its length; with a 7-character prompt
        // and an 8-character service text, it covers 8 to 16.
        String serviceText = LangManager.getString2(R.string.App_1112_C4) + ">";
        String fullText = LangManager.getString2(R.string.dw_order_contact) + " " + serviceText;

        SpannableString string = new SpannableString(fullText);
        int textColor = ThemeUtils.getColor(getContext(), R.attr.color_primary_active);
        ForegroundColorSpan span = new ForegroundColorSpan(textColor);
        string.setSpan(span, fullText.indexOf(serviceText), fullText.indexOf(serviceText) + serviceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A tap logs a deposit or withdrawal event according to viewModel.isDeposit, then opens
        // customer service. updateDrawState keeps the default link drawing but turns off the
        // underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(this.getClass(), view);
                if (viewModel.isDeposit.get()) {
                    FirebaseTracker.logEvent2("deposit_details_customerservice");
                } else {
                    FirebaseTracker.logEvent2("withdraw_details_customerservice");
                }
                CommUtils.showCustomerService(getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        string.setSpan(clickableSpan, fullText.indexOf(serviceText), fullText.indexOf(serviceText) + serviceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpan receive taps. Deposits use statLabel3
        // and withdrawals use statLabel4.
        if (args.getBoolean("bundle_flag")) {
            binding.statLabel3.setMovementMethod(LinkMovementMethod.getInstance());
            binding.statLabel3.setText(string);
        } else {
            binding.statLabel4.setMovementMethod(LinkMovementMethod.getInstance());
            binding.statLabel4.setText(string);
        }
    }
}
