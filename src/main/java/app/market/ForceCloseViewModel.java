package app.market;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.ui.dialog.ForceDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.copy.data.model.OrderListData;

import app.dialog.InfoDialog;
import app.resource.LangManager;
import theme.ThemeUtils;

/**
 * ViewModel holding order display state, the force close warning text and its confirm dialog.
 */
public class ForceCloseViewModel extends AppBaseViewModel {

    // Bindable text fields for order info
    public ObservableField<String> forceCloseText = new ObservableField<>("");
    public ObservableField<String> bankruptText = new ObservableField<>("");
    public String averagePriceText;

    // Bindable order fields
    public ObservableField<String> sideText = new ObservableField<>("");
    public ObservableField<String> sizeText = new ObservableField<>("");
    public ObservableField<String> leverageText = new ObservableField<>("");
    public ObservableField<String> marginText = new ObservableField<>("");
    public ObservableField<String> unitText = new ObservableField<>("");
    public ObservableField<String> amountText = new ObservableField<>("");
    public ObservableField<String> feeText = new ObservableField<>("");
    public ObservableField<String> timeText = new ObservableField<>("");

    // Additional bindable fields
    public ObservableField<String> priceText = new ObservableField<>("");
    public ObservableField<String> titleText = new ObservableField<>("");

    // UI state flags
    public ObservableBoolean isLong = new ObservableBoolean(false);
    public ObservableBoolean showForceClose = new ObservableBoolean(false);

    // Further state flags
    public ObservableBoolean isCrossMode = new ObservableBoolean(false);
    public ObservableBoolean showSummary = new ObservableBoolean(true);
    public ObservableBoolean isFlat = new ObservableBoolean(false);
    public ObservableBoolean isHedged = new ObservableBoolean(false);
    public OrderTypeDialog.OrderType calcMode = OrderTypeDialog.OrderType.ByQty;

    // Selected order data
    public OrderListData.ListBean selectedOrder;
    public ObservableBoolean isEnabled = new ObservableBoolean(true);

    private String[] itemTitles = new String[6];
    private String[] sideTitles = new String[4];
    private String[] typeTitles = new String[5];
    private final int pageSize = 4;
    private ForceDialog infoDialog;
    private InfoDialog confirmDialog;

    public ForceCloseViewModel(Application application) {
        super(application);
    }

    /**
     * Builds the force close confirm dialog with highlighted prices for a forced order,
     * otherwise resolves the average price label.
     *
     * @param context   Android context for dialog building
     * @param arguments arguments bundle
     */
    public void bindPosition(Context context, Bundle arguments) {
        // Reads selectedOrder without a null check, so it must be assigned before this is called;
        // the arguments bundle is not read here.
        if (selectedOrder.isForce()) {
            showForceClose.set(true);

            int pricePrecision = selectedOrder.getPriceDecimalsValue();
            String forcePrice = NumberFormatUtils.formatPrice(selectedOrder.getForce_close_price(), pricePrecision);
            // A null bankrupt price shows as a dash placeholder, which the highlight search below
            // then looks for instead of a number.
            String bankruptPrice = selectedOrder.getBankrupt_price() == null
                    ? "——"
                    : NumberFormatUtils.formatPrice(selectedOrder.getBankrupt_price(), pricePrecision);

            String confirmMessage = LangManager.getFormattedString(
                    R.string.App_0524_D0,
                    forcePrice,
                    bankruptPrice
            );

            int textColor = ThemeUtils.getThemeColor(context, R.attr.color_text_2);
            int highlightColor = ThemeUtils.getThemeColor(context, R.attr.color_primary_active);

            // The force price is located by plain text search, so its first occurrence wins; the
            // bankrupt price is searched for only after the force price.
            int forceIndex = confirmMessage.indexOf(forcePrice);
            int bankruptIndex = confirmMessage.indexOf(bankruptPrice, forceIndex + forcePrice.length());
            // The dialog is rebuilt on every call, replacing any earlier one that confirmCommand
            // would have shown.
            confirmDialog = DialogUtils.buildInfoDialog(context, "", context.getString(R.string.App_Common_Confirm));

            // Highlighting assumes the force price comes before the bankrupt price in the
            // localized message; if a translation reverses them, the bankrupt price is usually
            // not found after the force price and the message is shown without colors.
            if (forceIndex != -1 && bankruptIndex != -1) {
                String part1 = confirmMessage.substring(0, forceIndex);
                // This slice begins with the force price, so replaceFirst strips it and leaves
                // only the text between the two prices. The price is used as a regular expression
                // here, so a dot in it matches any character.
                String part2 = confirmMessage.substring(forceIndex, bankruptIndex)
                        .replaceFirst(forcePrice, "");
                // replace removes every copy of the bankrupt price from the tail, not only the
                // leading one.
                String part3 = confirmMessage.substring(bankruptIndex).replace(bankruptPrice, "");

                SpannableString spannableText1 = new SpannableString(part1);
                // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
                // take on the color.
                spannableText1.setSpan(new ForegroundColorSpan(textColor), 0, spannableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString spannableText2 = new SpannableString(forcePrice);
                spannableText2.setSpan(new ForegroundColorSpan(highlightColor), 0, spannableText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString spannableText3 = new SpannableString(part2);
                spannableText3.setSpan(new ForegroundColorSpan(textColor), 0, spannableText3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString spannableText4 = new SpannableString(bankruptPrice);
                spannableText4.setSpan(new ForegroundColorSpan(highlightColor), 0, spannableText4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString spannableText5 = new SpannableString(part3);
                spannableText5.setSpan(new ForegroundColorSpan(textColor), 0, spannableText5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                confirmDialog.setContent(TextUtils.concat(spannableText1, spannableText2, spannableText3, spannableText4, spannableText5));

            } else {
                // When either price is not found in the message, it is shown without colors
                // instead.
                confirmDialog.setContent(confirmMessage);
            }
        } else {
            // Only non-forced orders set this label; forced orders leave it as it was.
            averagePriceText = getString(R.string.Web_ExchangeMargin_AveragePrice);
        }
    }

    /** Bound refresh command: closes the screen (the base view model's finish). */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /** Open the info dialog. */
    public BindingCommand infoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The info dialog is never assigned in this class, so this does nothing unless it is
            // set elsewhere.
            if (infoDialog != null) {
                infoDialog.show();
            }
        }
    });

    /** Show the confirm dialog. */
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (confirmDialog != null) {
                confirmDialog.show();
            }
        }
    });

}
