/*
 * Implements a centred confirmation popup for a quick close, bound to a DrvTransactionViewModel
 * through data binding. The caller passes the warning message to highlightText before showing the
 * popup. onShow then puts that styled text into the value view. While the popup is open,
 * isConfirmChecked reports the checkbox state.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.databinding.CheckableItemBinding2;
import app.resource.LangManager;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.CenterPopupView;

public class QuickClosingPopup extends CenterPopupView {

    private DrvTransactionViewModel viewModel;
    private CheckableItemBinding2 binding;
    private SpannableString warningText;
    private int colorOn;
    private int colorOff;

    public QuickClosingPopup(@NonNull Context context, DrvTransactionViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
        // The two colours come from CommUtils.getPriceColor with the flag true or false.
        // highlightText picks colorOn when its green argument is true and colorOff otherwise.
        colorOn = CommUtils.getPriceColor(getContext(), true, 1);
        colorOff = CommUtils.getPriceColor(getContext(), false, 1);
    }

    public CheckableItemBinding2 getBinding() {
        return binding;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_quick_close;
    }

    @Override
    protected int getMaxWidth() {
        // The popup may be at most the screen width minus 30dp.
        return CommUtils.getScreenWidth() - CommUtils.dpToPx(30.0F);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Replaces the container's contents with a data-bound inflation of the layout. binding is
        // null until this step runs, so getBinding and isConfirmChecked need onCreate to have
        // happened first.
        centerPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_quick_close, centerPopupContainer, true);
        // 15 is the data-binding id of the view model variable
        binding.setVariable(BR.viewModel, viewModel);
        binding.tvUnit.setText(LangManager.getString2(R.string.Web_0629_D1));
        binding.cbSelect.setText(LangManager.getString2(R.string.Web_0629_D2));
        binding.tvTitle.setText(getContext().getString(R.string.App_Common_Confirm));
        // The icon only dismisses the popup; it does not read or change the checkbox.
        binding.ivIcon.setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            dismiss();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Shows whatever highlightText built most recently, so highlightText has to be called
        // before the popup is shown for the message to appear.
        binding.tvValue.setText(warningText);
    }

    /**
     * Can be called from any thread because the dismiss is posted to the UI thread. The context is
     * cast to Activity, so the popup must have been created with an Activity context.
     */
    public void dismissOnUiThread() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ((Activity) context).runOnUiThread(() -> dismiss());
    }

    public boolean isConfirmChecked() {
        return binding.cbSelect.isChecked();
    }

    /**
     * Colours only the first occurrence of highlightString and leaves the text plain if it is
     * absent. For example, "Close 10 BTC" with "10" gives index 6 and colours characters 6 to 7
     * (end index 8, exclusive).
     */
    public void highlightText(String completeString, String highlightString, boolean green) {
        warningText = new SpannableString(completeString);
        int index = completeString.indexOf(highlightString);
        if (index > -1) {
            warningText.setSpan(new ForegroundColorSpan(green ? colorOn : colorOff), index, index + highlightString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

}
