/*
 * Holds the display fields of a copy-trading order detail screen and builds the alert that
 * explains a forced close. The caller must set order before calling initData. For a forced order,
 * initData formats the force-close and bankrupt prices to the order's price precision, puts them
 * into a template and colours them in a confirm dialog, which showAlertCommand later opens. For
 * any other order it only loads the average-price label. Each dialog command does nothing while
 * its dialog is null.
 */
package com.callalio.app.ui.vm.trade;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.ui.dialog.SheetDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.view.dialog.PositionModeDialog;
import com.callalio.bz_futures.copy.data.model.OrderListData;

import resource.ResourceUtils;
import alert.AlertDialog;
import theme.ThemeUtils;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class CopyEntrustViewModel extends MyBaseViewModel {
    /**
     * Must be assigned before initData, which dereferences it at once and throws on null.
     */
    public OrderListData.ListBean order;
    private SheetDialog sheetDialog;
    private AlertDialog alertDialog;
    private final int maxCount = 4;
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand showDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (sheetDialog != null) {
                sheetDialog.show();
            }
        }
    });
    public BindingCommand showAlertCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // alertDialog is built only for forced orders, so for other orders this command does
            // nothing.
            if (alertDialog != null) {
                alertDialog.show();
            }
        }
    });
    public ObservableBoolean isEnabled = new ObservableBoolean(true);
    private String[] detailLabels = new String[6];
    private String[] summaryLabels = new String[4];
    private String[] statusLabels = new String[5];

    public CopyEntrustViewModel(Application application) {
        super(application);
    }


    public ObservableField<String> symbolText = new ObservableField<>("");
    public ObservableField<String> quantityText = new ObservableField<>("");
    public ObservableField<String> priceText = new ObservableField<>("");
    public ObservableField<String> totalText = new ObservableField<>("");
    public ObservableField<String> profitText = new ObservableField<>("");
    public ObservableField<String> marginText = new ObservableField<>("");
    public ObservableField<String> leverageText = new ObservableField<>("");
    public ObservableField<String> feeText = new ObservableField<>("");
    public ObservableField<String> statusText = new ObservableField<>("");
    public ObservableField<String> timeText = new ObservableField<>("");
    public ObservableField<String> typeText = new ObservableField<>("");
    public ObservableField<String> sideText = new ObservableField<>("");
    public ObservableBoolean isMarketOrder = new ObservableBoolean(false);
    public ObservableBoolean isForceCloseShown = new ObservableBoolean(false);
    public ObservableBoolean isProfitShown = new ObservableBoolean(false);
    public ObservableBoolean isFeeShown = new ObservableBoolean(false);
    public ObservableBoolean isTriggerShown = new ObservableBoolean(false);
    /**
     * Defaults to quantity mode until something else sets it.
     */
    public PositionModeDialog.PositionMode positionMode = PositionModeDialog.PositionMode.ByQty;
    public String averagePrice;
    public ObservableBoolean isDetailVisible = new ObservableBoolean(true);

    public void initData(Context context, Bundle arguments) {
        if (order.isForce()) {
            isForceCloseShown.set(true);
            int decimals = order.getPriceDecimalsValue();
            String forcePrice = DecimalUtils.formatDecimal(order.getForce_close_price(), decimals);
            // A missing bankrupt price is shown as an unformatted dash placeholder instead of a
            // number.
            String bankruptPrice = order.getBankrupt_price()==null?"——":DecimalUtils.formatDecimal(order.getBankrupt_price(), decimals);
            // The template takes the force price first and the bankrupt price second; the
            // highlighting below depends on that order.
            String text = ResourceUtils.getFormatString(R.string.App_0524_D0, forcePrice,bankruptPrice);
            int textColor = ThemeUtils.getColor(context, R.attr.color_text_2);
            int primaryColor = ThemeUtils.getColor(context, R.attr.color_primary_active);
            // indexOf finds the first match, so if the force price also appears earlier in the
            // template, the wrong part gets highlighted; the bankrupt price is searched for only
            // after the force price.
            int forcePos = text.indexOf(forcePrice);
            // When forcePos is -1 the search start is meaningless, but the check below discards
            // that case.
            int bankruptPos = text.indexOf(bankruptPrice, forcePos + forcePrice.length());
            // The dialog is made before the branch so that both outcomes only need to set its
            // content.
            alertDialog = DialogUtils.buildConfirmDialog(context, "", context.getString(R.string.App_Common_Confirm));
            // Highlight both prices inside the message when they can be located
            if (forcePos != -1 && bankruptPos != -1) {
                // Worked example: for "Closed at 10.50, bankrupt 9.80." forcePos is 10 and
                // bankruptPos is 26, so str1 is "Closed at ", str2 is ", bankrupt " once the
                // leading force price is removed, and str3 is "." once the bankrupt price is
                // removed.
                String str1 = text.substring(0, forcePos);
                String str2 = text.substring(forcePos, bankruptPos).replaceFirst(forcePrice, "");
                String str3 = text.substring(bankruptPos).replace(bankruptPrice,"");

                // Five spans in text order: the surrounding text in the normal text colour and the
                // two prices in the primary colour.
                SpannableString span1 = new SpannableString(str1);
                span1.setSpan(new ForegroundColorSpan(textColor), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString span2 = new SpannableString(forcePrice);
                span2.setSpan(new ForegroundColorSpan(primaryColor), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString span3 = new SpannableString(str2);
                span3.setSpan(new ForegroundColorSpan(textColor), 0, span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString span4 = new SpannableString(bankruptPrice);
                span4.setSpan(new ForegroundColorSpan(primaryColor), 0, span4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString span5 = new SpannableString(str3);
                span5.setSpan(new ForegroundColorSpan(textColor), 0, span5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // TextUtils.concat keeps each part's colour span in the joined text.
                alertDialog.setContent(TextUtils.concat(span1, span2, span3,span4, span5));
            } else {
                // Prices not found in the text: the message is shown plainly, with no colouring.
                alertDialog.setContent(text);
            }
        } else {
            // Non-forced orders only need the average-price label; alertDialog stays null.
            averagePrice = getString(R.string.Web_ExchangeMargin_AveragePrice);
        }
    }
}
