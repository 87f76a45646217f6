/*
 * Drives a dialog that sets a take-profit and stop-loss pair on one open derivatives position. It
 * holds bound input fields and flags for a profit side and a loss side that mirror each other, and
 * fills in trigger price, percent or amount for each side from the others through ContractCalc. It
 * also builds a live preview of the expected gain or loss. Call initTexts first, then setPosition,
 * which calls resetForPosition to load one position. On submit the flow is: quantity checks, a
 * fresh instrument fetch, price checks in validateInputs, then the optimizeOrderAlgo request in
 * submitTpsl and its result handler. Problems are reported by setting tipMessage and posting a
 * TpslTipType, or through showError.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.OrderAlgoData;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import app.contract.api.ContractApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import contract.calc.ContractCalc;
import app.holder.OrderItemHolder;
import io.reactivex.disposables.Disposable;
import app.resource.LangManager;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.storage.SpUtils;
import theme.ThemeUtils;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import com.callalio.app.Utils.NumberUtils;

/**
 * Most public String, Drawable and int fields are display text, icons and colours filled once by
 * initTexts and loadTipStrings. The Observable fields are bound inputs and flags. tipMessage holds
 * the text for whichever tip tipLiveData or costTipLiveData last posted.
 */
public class DrvPositionTpslViewModel {

    public String tabOneTitle;
    public String hintContent;
    public String tabTwoTitle;
    public String successToast;
    private InstrumentListData.ItemBean instrumentItem;
    public String[] tabTitles;
    /**
     * Text of the last error. It is set by showError or by onTpslSubmitResult just before
     * errorVisible is flipped. initTexts seeds it with successToast.
     */
    public CharSequence errorMessage;
    public String maxPositionTip;
    public int leftTabIconSize;
    public Drawable checkedDrawable;
    public String profitTriggerAboveTip;
    public int rightTabIconSize;
    public Drawable uncheckedDrawable;
    public String profitTriggerBelowTip;
    public Drawable leftTabBackground;
    public Drawable unableDrawable;
    public String profitLimitAboveTip;
    public Drawable rightTabBackground;
    public String profitLimitBelowTip;
    public int textWhiteColor;
    public String enterPriceHint;
    public int textColorZero;
    public String lossTriggerAboveTip;
    public int textNormalColor;
    public String lossTriggerBelowTip;
    public Drawable lineBackground;
    public String lossLimitAboveTip;
    public Drawable arrowDrawable;
    public String lossLimitBelowTip;
    public String marketOrderTip;
    public String marketTipText;
    public String resultTemplate;
    public String tpslNoticeText;
    public String liquidationTriggerTip;
    /**
     * Optional parent view model given to initTexts. When it is null, labels come from resources,
     * and some submit rejections only flip isPending or limitErrorFlag instead of opening a
     * dialog.
     */
    public DrvTransactionViewModel contractViewModel;
    public String liquidationLimitTip;
    public String liquidationBothTip;
    public String profitBelowCostTip;
    public String lossAboveCostTip;
    public String profitAboveCostTip;
    public String lossBelowCostTip;
    public String emptyLimitPriceTip;
    public String emptyTriggerPriceTip;
    public String emptyAmountTip;
    /**
     * The position being edited, set only by setPosition. Almost every method dereferences it
     * without a null check, so setPosition must run before any command or preview is used.
     */
    public DrvPositionBean position;
    /**
     * Decimal places for the quantity field. resetForPosition picks it from the contract type and
     * quantityMode: 0 for inverse contracts and for count mode, price decimals for cost and USDT
     * modes.
     */
    public int quantityDecimals;
    /**
     * Last loss amount text made by updateLossPreview. buildSummaryText uses it when the profit
     * price field is empty.
     */
    public String lossAmountText;
    /**
     * Last profit amount text made by updateProfitPreview. buildSummaryText prefers it whenever a
     * profit price has been entered.
     */
    public String profitAmountText;
    public String stopTitle;
    public String limitTitle;
    public String marketTitle;
    public String marketPriceLabel;
    public String limitPriceLabel;
    public String lossTitle;
    public String profitTitle;
    public String stopLossLabel;
    public String stopLabel;
    /**
     * Message paired with the most recent tipLiveData or costTipLiveData post. It is overwritten
     * on every new tip and never cleared here.
     */
    public String tipMessage;
    public String buyLabel;
    public String sellLabel;
    public String confirmText;
    public String priceLabelPrefix;
    public String cancelText;
    public String closeAllLabel;
    public String limitTipOne;
    public String quantityLabel;
    public String limitTipTwo;
    public String modifyLabel;
    public String limitTipThree;
    public String setLabel;
    public String limitTipFour;
    public String orderRejectTip;
    public String noneTip;
    /**
     * Coloured copy of summaryHtml that updateProfitPreview rebuilds on each successful preview.
     * The span offsets are found by searching the finished text.
     */
    public SpannableString profitSpannable;
    public String positionRejectTip;
    public String profitHintFormat;
    public SpannableString lossSpannable;
    public String noticeContent;
    public String lossHintFormat;
    public String noticeTitle;
    public String orderHint;
    public String sizeLabelPrefix;
    public String hintTitle;
    public String profitLabelPrefix;
    public String description;
    public String lossLabelPrefix;
    public String knowText;
    /**
     * Compared with "1" in both previews. When the position is not isSelf, or this equals "1", the
     * preview writes the contract value back into the position's volumemultiple.
     */
    public String positionMode = "1";
    public ObservableField<String> availableLabel = new ObservableField();
    public ObservableField<String> firstTabText = new ObservableField("");
    public ObservableField<String> secondTabText = new ObservableField("");
    public ObservableBoolean priceSelectorOpen = new ObservableBoolean(false);
    /**
     * Price type (1, 2 or 3) of whichever side last opened the shared price selector. It is copied
     * from profitPriceType or lossPriceType when the selector opens.
     */
    public ObservableInt selectedPriceType = new ObservableInt(3);
    public ObservableField<String> selectedPriceText = new ObservableField("");
    /**
     * Contract value per unit of the current instrument, loaded in setPosition.
     * calcProfitWithAmount and calcLossWithAmount multiply it by the order quantity to get volume.
     */
    public double contractSize = 1.0d;
    // Currency precision that prices are divided by when "sp_offer" is on; "1" otherwise.
    public String priceMultiplier = "1";
    /**
     * Price decimal places: the position's price decimals for inverse contracts, otherwise fixed
     * at 4, as set by resetForPosition.
     */
    public int decimalPlaces = 4;
    public ArrayList<DrvOrderBean> orderList = new ArrayList<>();
    public ObservableBoolean stopLimitEnabled = new ObservableBoolean(true);
    public ObservableBoolean isLongPosition = new ObservableBoolean(true);
    public ObservableField<String> lastPriceText = new ObservableField();
    public ObservableField<String> costText = new ObservableField();
    public ObservableField<String> holdAmountText = new ObservableField();
    public ObservableField<String> forceCloseText = new ObservableField();
    public ObservableField<String> feeText = new ObservableField();
    public ObservableField<String> eveningUpText = new ObservableField();
    public ObservableField<String> maintenanceText = new ObservableField();
    public ObservableField<String> accountGlText = new ObservableField();
    public ObservableField<String> marginModeText = new ObservableField();
    public ObservableField<String> directionText = new ObservableField();
    public ObservableField<String> leverText = new ObservableField();
    public ObservableField<String> summaryText = new ObservableField();
    /**
     * Unit in which quantities are shown and converted through ContractCalc. resetForPosition
     * replaces this default with the saved choice for the contract type.
     */
    public OrderTypeDialog.OrderType quantityMode = OrderTypeDialog.OrderType.ByQty;
    public ObservableField<String> settleCurrency = new ObservableField("USDT");
    /**
     * Enables the submit button. updateSubmitState sets it whenever any price, limit or quantity
     * input holds text.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    /**
     * Once set, the enable toggles and side selectors ignore taps. onSliderChanged sets it to
     * true, and nothing in this class sets it back.
     */
    public ObservableBoolean interactionLocked = new ObservableBoolean(false);
    /**
     * Whether the profit side counts toward stop_type in submitTpsl. Toggled by
     * toggleProfitEnabled.
     */
    public ObservableBoolean profitEnabled = new ObservableBoolean(true);
    /**
     * Whether the loss side counts toward stop_type in submitTpsl. Toggled by toggleLossEnabled.
     */
    public ObservableBoolean lossEnabled = new ObservableBoolean(true);
    public ObservableBoolean profitLimitEnabled = new ObservableBoolean(true);
    public ObservableBoolean lossTriggerEnabled = new ObservableBoolean(true);
    public ObservableField<String> resultText = new ObservableField("");
    // When set, the amount field is filled instead of the percent field
    public ObservableBoolean profitUseAmount = new ObservableBoolean(false);
    /**
     * Loss-side twin of profitUseAmount. When set, the result of an amount-based calculation goes
     * into lossAmountInput instead of lossPercentInput.
     */
    public ObservableBoolean lossUseAmount = new ObservableBoolean(false);
    public ObservableBoolean profitSelectorOpen = new ObservableBoolean(false);
    /**
     * Opens or closes the profit selector. It returns early while interactionLocked is set, so a
     * drag on the slider cannot be interrupted by this toggle.
     */
    public BindingCommand toggleProfitSelector = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            if (interactionLocked.get()) {
                return;
            }
            profitSelectorOpen.set(!profitSelectorOpen.get());
            // dialogVisible is flipped rather than set to a fixed value. ObservableBoolean only
            // notifies when the value changes, so a flip always produces a notification whatever
            // the previous state.
            DrvPositionTpslViewModel.this.dialogVisible.set(!DrvPositionTpslViewModel.this.dialogVisible.get());
        }
    });
    public ObservableBoolean lossSelectorOpen = new ObservableBoolean(false);
    public BindingCommand toggleLossSelector = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            if (interactionLocked.get()) {
                return;
            }
            lossSelectorOpen.set(!lossSelectorOpen.get());
            DrvPositionTpslViewModel.this.dialogVisible.set(!DrvPositionTpslViewModel.this.dialogVisible.get());
        }
    });
    /**
     * Turns the profit side on or off, then recomputes stopOrderEnabled from both enable flags.
     */
    public BindingCommand toggleProfitEnabled = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            if (interactionLocked.get()) {
                return;
            }
            profitEnabled.set(!profitEnabled.get());
            // Passing true means stopOrderEnabled becomes true only when both sides end up
            // enabled.
            updateOrderEnabled(true);
        }
    });
    public BindingCommand toggleLossEnabled = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            if (interactionLocked.get()) {
                return;
            }
            lossEnabled.set(!lossEnabled.get());
            updateOrderEnabled(true);
        }
    });
    /**
     * True while a request started by this class is in flight. onRequestStarted sets it on
     * subscribe, and each result or error handler clears it. submitCommand ignores taps while it
     * is set.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableField<String> profitIndexText = new ObservableField("");
    /**
     * Profit trigger price as typed, or as filled by applyReturnRate or the slider. An empty value
     * means no profit order for hasProfitInput and submitTpsl.
     */
    public ObservableField<String> profitPriceInput = new ObservableField("");
    /**
     * Profit return rate text, possibly ending in "%". calcProfitWithAmount strips the "%" before
     * parsing.
     */
    public ObservableField<String> profitPercentInput = new ObservableField("");
    public ObservableField<String> profitAmountInput = new ObservableField("");
    public ObservableField<String> profitTypeText = new ObservableField("");
    /**
     * Profit limit price. It holds the placeholder "1" while the market order type is chosen
     * (profitTypeIndex 1), and the last price when limit is chosen.
     */
    public ObservableField<String> profitLimitInput = new ObservableField("");
    public ObservableField<String> profitLimitTypeText = new ObservableField("");
    /**
     * Reference price for the profit trigger: 1 uses the instrument index price, 2 the mark price,
     * 3 the ticker's new price, as validateInputs reads them.
     */
    public ObservableInt profitPriceType = new ObservableInt(3);
    /**
     * Profit order subtype 0 to 3, chosen by selectProfitTypeA to D. submitTpsl turns it into
     * stop_earn_order_price_type only when profitTypeIndex is not 0.
     */
    public ObservableInt profitOrderType = new ObservableInt(2);
    /**
     * 0 means limit order, so the limit price field is used; 1 means market order. Starts at 1.
     */
    public ObservableInt profitTypeIndex = new ObservableInt(1);
    /**
     * Profit preview sentence, filled from profitHintFormat by updateProfitPreview and emptied
     * when there is nothing to preview.
     */
    public ObservableField<String> summaryHtml = new ObservableField("");
    public ObservableBoolean profitPreviewVisible = new ObservableBoolean(false);
    /**
     * Flipped on every successful profit preview so observers hear about recomputed text even when
     * profitPreviewVisible stays true.
     */
    public ObservableBoolean profitPreviewToggle = new ObservableBoolean(false);
    public ObservableBoolean lossPreviewToggle = new ObservableBoolean(false);
    public ObservableBoolean profitFieldOpen = new ObservableBoolean(false);
    public ObservableBoolean profitLimitOpen = new ObservableBoolean(false);
    /**
     * Closing quantity shown to the user, in quantityMode units. submitCommand and validateAmount
     * check this value.
     */
    public ObservableField<String> quantityInput = new ObservableField("");
    /**
     * Closing quantity in raw position units, taken from eveningUp. It is sent as order_num and
     * used as the quantity in previews and calculations.
     */
    public ObservableField<String> orderQuantityInput = new ObservableField("");
    public ObservableBoolean stopLimitNotice = new ObservableBoolean(false);
    public ObservableBoolean profitTypePanelOpen = new ObservableBoolean(false);
    public ObservableBoolean isProfitTab = new ObservableBoolean(true);
    /**
     * Opens the shared price selector for the profit side. It copies the profit price type and
     * label into the selector fields, and isProfitTab tells the select commands which side to
     * update.
     */
    public BindingCommand selectProfitTabCommand = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            isProfitTab.set(true);
            selectedPriceType.set(profitPriceType.get());
            selectedPriceText.set(profitIndexText.get());
            priceSelectorOpen.set(true);
            DrvPositionTpslViewModel.this.dialogVisible.set(!DrvPositionTpslViewModel.this.dialogVisible.get());
        }
    });
    public ObservableBoolean priceTypeSelected = new ObservableBoolean(false);
    /**
     * Picks price type 1 for the profit trigger. The label is set before updateProfitPreview
     * because the preview text embeds profitIndexText.
     */
    public BindingCommand selectProfitIndexPrice = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            profitIndexText.set(stopTitle);
            updateProfitPreview();
            profitLimitOpen.set(!profitLimitOpen.get());
            profitPriceType.set(1);
        }
    });
    public BindingCommand selectProfitMarkPrice = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            profitIndexText.set(limitTitle);
            updateProfitPreview();
            profitLimitOpen.set(!profitLimitOpen.get());
            profitPriceType.set(2);
        }
    });
    public BindingCommand selectProfitLastPrice = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            profitIndexText.set(marketTitle);
            updateProfitPreview();
            profitLimitOpen.set(!profitLimitOpen.get());
            profitPriceType.set(3);
        }
    });
    public BindingCommand toggleProfitLimitPanel = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            profitFieldOpen.set(!profitFieldOpen.get());
            DrvPositionTpslViewModel.this.dialogVisible.set(!DrvPositionTpslViewModel.this.dialogVisible.get());
        }
    });
    public ObservableBoolean limitNoticeShown = new ObservableBoolean(false);
    public BindingCommand showLimitNotice = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            limitNoticeShown.set(true);
        }
    });
    /**
     * Switches the profit side to a market order. The limit field gets the placeholder "1", which
     * submitTpsl also sends for market orders.
     */
    public BindingCommand selectProfitMarketPrice = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            profitLimitInput.set("1");
            profitTypeIndex.set(1);
            profitTypeText.set(marketPriceLabel);
            profitFieldOpen.set(false);
            updateProfitPreview();
        }
    });
    /**
     * Switches the profit side to a limit order and pre-fills the limit with the position's last
     * price. The preview then values the order at that limit instead of the trigger.
     */
    public BindingCommand selectProfitLimitPrice = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            profitTypeIndex.set(0);
            profitLimitInput.set(position.getLastPrice());
            profitTypeText.set(limitPriceLabel);
            profitFieldOpen.set(false);
            updateProfitPreview();
            // The stop-limit notice appears only when the stored "sp_stop_limit_notice" preference
            // is true.
            if (SpUtils.getDefault().getBoolean("sp_stop_limit_notice")) {
                stopLimitNotice.set(true);
            }
        }
    });
    public BindingCommand toggleProfitTypePanel = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            profitTypePanelOpen.set(!profitTypePanelOpen.get());
        }
    });
    /**
     * Selects order subtype 0 for the profit side. In submitTpsl, subtypes 0, 1, 2 and 3 become
     * codes "6", "7", "8" and "14", and any other value becomes "0".
     */
    public BindingCommand selectProfitTypeA = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            profitOrderType.set(0);
            profitLimitTypeText.set(lossTitle);
            profitTypePanelOpen.set(!profitTypePanelOpen.get());
        }
    });
    public BindingCommand selectProfitTypeB = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            profitOrderType.set(1);
            profitLimitTypeText.set(profitTitle);
            profitTypePanelOpen.set(!profitTypePanelOpen.get());
        }
    });
    public BindingCommand selectProfitTypeC = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            profitOrderType.set(2);
            profitLimitTypeText.set(stopLossLabel);
            profitTypePanelOpen.set(!profitTypePanelOpen.get());
        }
    });
    public BindingCommand selectProfitTypeD = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            profitOrderType.set(3);
            profitLimitTypeText.set(stopLabel);
            profitTypePanelOpen.set(!profitTypePanelOpen.get());
        }
    });
    /**
     * Loss-side fields mirror the profit ones: trigger price, percent or amount, limit price, type
     * labels, price type 1 to 3, order subtype and limit-or-market index.
     */
    public ObservableField<String> lossIndexText = new ObservableField("");
    public ObservableField<String> lossPriceInput = new ObservableField("");
    public ObservableField<String> lossPercentInput = new ObservableField("");
    public ObservableField<String> lossAmountInput = new ObservableField("");
    public ObservableField<String> lossTypeText = new ObservableField("");
    public ObservableField<String> lossLimitInput = new ObservableField("");
    public ObservableField<String> lossLimitTypeText = new ObservableField("");
    public ObservableInt lossPriceType = new ObservableInt(3);
    public ObservableInt lossOrderType = new ObservableInt(2);
    public ObservableInt lossTypeIndex = new ObservableInt(1);
    public ObservableField<String> lossSummaryText = new ObservableField("");
    /**
     * Shown only when a loss preview exists and no liquidation warning is raised.
     * updateLossPreview keeps this and lossWarningVisible mutually exclusive.
     */
    public ObservableBoolean lossPreviewVisible = new ObservableBoolean(false);
    /**
     * Set when the loss trigger or limit lies at or beyond the liquidation price. lossWarningText
     * then explains which of the two crossed it.
     */
    public ObservableBoolean lossWarningVisible = new ObservableBoolean(false);
    public ObservableField<String> lossWarningText = new ObservableField("");
    public ObservableBoolean lossFieldOpen = new ObservableBoolean(false);
    public ObservableBoolean lossLimitOpen = new ObservableBoolean(false);
    /**
     * True only while both sides are enabled and the last updateOrderEnabled call passed true.
     */
    public ObservableBoolean stopOrderEnabled = new ObservableBoolean(true);
    public ObservableBoolean lossTypePanelOpen = new ObservableBoolean(false);
    /**
     * Opens the shared price selector for the loss side, with the loss price type and label
     * preloaded. isProfitTab is set to false so the select commands update the loss fields.
     */
    public BindingCommand selectLossTabCommand = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            isProfitTab.set(false);
            selectedPriceType.set(lossPriceType.get());
            selectedPriceText.set(lossIndexText.get());
            priceSelectorOpen.set(true);
            DrvPositionTpslViewModel.this.dialogVisible.set(!DrvPositionTpslViewModel.this.dialogVisible.get());
        }
    });
    public ObservableBoolean lossPriceTypeSelected = new ObservableBoolean(false);
    /**
     * Picks price type 1 for the loss trigger. The label is set first because updateLossPreview
     * embeds lossIndexText in the sentence.
     */
    public BindingCommand selectLossIndexPrice = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            lossIndexText.set(stopTitle);
            updateLossPreview();
            lossLimitOpen.set(!lossLimitOpen.get());
            lossPriceType.set(1);
        }
    });
    public BindingCommand selectLossMarkPrice = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            lossIndexText.set(limitTitle);
            updateLossPreview();
            lossLimitOpen.set(!lossLimitOpen.get());
            lossPriceType.set(2);
        }
    });
    public BindingCommand selectLossLastPrice = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            lossIndexText.set(marketTitle);
            updateLossPreview();
            lossLimitOpen.set(!lossLimitOpen.get());
            lossPriceType.set(3);
        }
    });
    public BindingCommand toggleLossLimitPanel = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            lossFieldOpen.set(!lossFieldOpen.get());
            DrvPositionTpslViewModel.this.dialogVisible.set(!DrvPositionTpslViewModel.this.dialogVisible.get());
        }
    });
    /**
     * Switches the loss side to a market order with the placeholder limit "1".
     */
    public BindingCommand selectLossMarketPrice = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            lossLimitInput.set("1");
            lossTypeIndex.set(1);
            lossTypeText.set(marketPriceLabel);
            lossFieldOpen.set(false);
            updateLossPreview();
        }
    });
    /**
     * Switches the loss side to a limit order pre-filled with the last price. This limit is then
     * what updateLossPreview values and checks against liquidation.
     */
    public BindingCommand selectLossLimitPrice = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            lossTypeIndex.set(0);
            lossLimitInput.set(position.getLastPrice());
            lossTypeText.set(limitPriceLabel);
            lossFieldOpen.set(false);
            updateLossPreview();
            if (SpUtils.getDefault().getBoolean("sp_stop_limit_notice")) {
                stopLimitNotice.set(true);
            }
        }
    });
    public BindingCommand toggleLossTypePanel = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            lossTypePanelOpen.set(!lossTypePanelOpen.get());
        }
    });
    /**
     * Selects loss order subtype 0. submitTpsl maps it to stop_loss_order_price_type in the same
     * way as on the profit side.
     */
    public BindingCommand selectLossTypeA = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            lossOrderType.set(0);
            lossLimitTypeText.set(lossTitle);
            lossTypePanelOpen.set(!lossTypePanelOpen.get());
        }
    });
    public BindingCommand selectLossTypeB = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            lossOrderType.set(1);
            lossLimitTypeText.set(profitTitle);
            lossTypePanelOpen.set(!lossTypePanelOpen.get());
        }
    });
    public BindingCommand selectLossTypeC = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            lossOrderType.set(2);
            lossLimitTypeText.set(stopLossLabel);
            lossTypePanelOpen.set(!lossTypePanelOpen.get());
        }
    });
    public BindingCommand selectLossTypeD = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            lossOrderType.set(3);
            lossLimitTypeText.set(stopLabel);
            lossTypePanelOpen.set(!lossTypePanelOpen.get());
        }
    });
    /**
     * Flipped by many commands as a change signal. Its actual true or false value carries no
     * meaning of its own.
     */
    public ObservableBoolean dialogVisible = new ObservableBoolean(false);
    /**
     * Starts a submit. An empty or zero quantity raises the amount tip. Otherwise validateAmount
     * checks the bounds, and requestInstrumentDetail fetches fresh prices before validateInputs
     * and submitTpsl run.
     */
    public BindingCommand submitCommand = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            // Ignores taps while an instrument fetch or a submit request is still running.
            if (loading.get()) {
                return;
            }
            dialogVisible.set(!dialogVisible.get());
            if (DigitalAmountFormatter.parseDecimal(quantityInput.get()) == 0.0d) {
                tipMessage = emptyAmountTip;
                tipLiveData.setValue(TpslTipType.Amount);
                return;
            }
            // requestInstrumentDetail runs only when validateAmount returns true. On failure,
            // validateAmount has already posted the Amount tip.
            if (validateAmount(position, quantityInput.get())) {
                requestInstrumentDetail();
            }
        }
    });
    public ObservableBoolean errorVisible = new ObservableBoolean(false);
    /**
     * Which quick-fill button was used last: 0 to 3 for 25, 50, 75 and 100 percent, and -1 after
     * resetForPosition.
     */
    public ObservableInt selectedPercentIndex = new ObservableInt(-1);
    public ObservableField<String> selectedAmountRatio = new ObservableField("1");
    /**
     * Fills the quantity with a quarter of the closable amount, capped at the position's max order
     * amount. For example, eveningUp "100" with a max of 40 gives min(25, 40) = 25, then shown in
     * quantityMode units.
     */
    public BindingCommand setQuarterAmount = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            // The closable amount goes through toLongOrZero, so it is read as a whole number
            // before the fraction is applied.
            double min = Math.min(DigitalAmountFormatter.toLongOrZero(position.getEveningUp()) * 0.25, position.getMax_order_amount());
            quantityInput.set(NumberFormatUtils.formatQuantity(ContractCalc.getPositionAmount(position, quantityMode, "" + min)));
            selectedPercentIndex.set(0);
        }
    });
    /**
     * Same as the quarter fill with a factor of 0.5. For example, eveningUp "100" with a max of 40
     * gives min(50, 40) = 40.
     */
    public BindingCommand setHalfAmount = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            double min = Math.min(DigitalAmountFormatter.toLongOrZero(position.getEveningUp()) * 0.5, position.getMax_order_amount());
            quantityInput.set(NumberFormatUtils.formatQuantity(ContractCalc.getPositionAmount(position, quantityMode, "" + min)));
            selectedPercentIndex.set(1);
        }
    });
    public BindingCommand setThreeQuarterAmount = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            double min = Math.min(DigitalAmountFormatter.toLongOrZero(position.getEveningUp()) * 0.75, position.getMax_order_amount());
            quantityInput.set(NumberFormatUtils.formatQuantity(ContractCalc.getPositionAmount(position, quantityMode, "" + min)));
            selectedPercentIndex.set(2);
        }
    });
    /**
     * Uses the whole closable amount, still capped by max_order_amount, and marks button index 3.
     */
    public BindingCommand setFullAmount = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            double min = Math.min(DigitalAmountFormatter.toLongOrZero(position.getEveningUp()), position.getMax_order_amount());
            quantityInput.set(NumberFormatUtils.formatQuantity(ContractCalc.getPositionAmount(position, quantityMode, "" + min)));
            selectedPercentIndex.set(3);
        }
    });
    public ObservableBoolean stopNoticeOpen = new ObservableBoolean(false);
    /**
     * Hides the stop-limit notice and flips stopNoticeOpen as a change signal.
     */
    public BindingCommand dismissStopNoticeCommand = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            stopLimitNotice.set(false);
            stopNoticeOpen.set(!stopNoticeOpen.get());
        }
    });
    /**
     * Flipped after each submit outcome handled in onTpslSubmitResult, except the generic error
     * branch, and by toggleConfirmDialog. Observers react to the change, not the value.
     */
    public ObservableBoolean isPending = new ObservableBoolean(false);
    /**
     * Flipped only when a submit is rejected with code "310092" and there is no contractViewModel
     * to show the size tip.
     */
    public ObservableBoolean limitErrorFlag = new ObservableBoolean(false);
    public BindingCommand toggleConfirmDialog = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            dialogVisible.set(!dialogVisible.get());
            isPending.set(!isPending.get());
        }
    });
    public BindingCommand closeDialogCommand = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
            dialogVisible.set(!dialogVisible.get());
            stopLimitNotice.set(false);
        }
    });
    public BindingCommand noopCommand = new BindingCommand((BindingAction) new BindingAction() {
        @Override
        public void call() {
        }
    });
    public BindingCommand<Void> clearProfitCommand;
    public BindingCommand<Void> clearLossCommand;
    public BindingCommand selectFirstPriceCommand;
    public BindingCommand selectSecondPriceCommand;
    public BindingCommand selectThirdPriceCommand;
    public BindingCommand closeInputCommand;
    /**
     * Posts which field has a price-versus-cost warning, from updateProfitTip and updateLossTip.
     * tipLiveData carries the blocking validation tips.
     */
    public MutableLiveData<TpslTipType> costTipLiveData;
    public MutableLiveData<TpslTipType> tipLiveData;

    /**
     * Builds the commands that act on the side chosen by isProfitTab, and starts both tip channels
     * at NONE.
     */
    public DrvPositionTpslViewModel() {
        this.clearProfitCommand = new BindingCommand((BindingAction) () -> clearProfitInputs());
        this.clearLossCommand = new BindingCommand((BindingAction) () -> clearLossInputs());
        // Applies price type 1 to whichever side opened the selector, refreshes that side's
        // preview, then closes the selector.
        this.selectFirstPriceCommand = new BindingCommand((BindingAction) new BindingAction() {
            @Override
            public void call() {
                if (isProfitTab.get()) {
                    profitIndexText.set(stopTitle);
                    profitPriceType.set(1);
                    updateProfitPreview();
                } else {
                    lossIndexText.set(stopTitle);
                    lossPriceType.set(1);
                    updateLossPreview();
                }
                priceSelectorOpen.set(false);
            }
        });
        this.selectSecondPriceCommand = new BindingCommand((BindingAction) new BindingAction() {
            @Override
            public void call() {
                if (isProfitTab.get()) {
                    profitIndexText.set(limitTitle);
                    profitPriceType.set(2);
                    updateProfitPreview();
                } else {
                    lossIndexText.set(limitTitle);
                    lossPriceType.set(2);
                    updateLossPreview();
                }
                priceSelectorOpen.set(false);
            }
        });
        this.selectThirdPriceCommand = new BindingCommand((BindingAction) new BindingAction() {
            @Override
            public void call() {
                if (isProfitTab.get()) {
                    profitIndexText.set(marketTitle);
                    profitPriceType.set(3);
                    updateProfitPreview();
                } else {
                    lossIndexText.set(marketTitle);
                    lossPriceType.set(3);
                    updateLossPreview();
                }
                priceSelectorOpen.set(false);
            }
        });
        this.closeInputCommand = new BindingCommand((BindingAction) new BindingAction() {
            @Override
            public void call() {
                priceSelectorOpen.set(false);
            }
        });
        // One NONE value seeds both LiveData instances, so neither starts out null.
        TpslTipType none;
        this.costTipLiveData = new MutableLiveData<>(none = TpslTipType.NONE);
        this.tipLiveData = new MutableLiveData<>(none);
    }

    /**
     * Handles the optimizeOrderAlgo reply. Success resets inputs and posts an OrderItemHolder on
     * RxBus. Three specific error codes open dedicated messages. Any other failure goes to
     * errorMessage.
     */
    private void onTpslSubmitResult(String stopType, boolean isLongPosition, BaseResponse response) throws Exception {
        this.loading.set(false);
        if (response.isSuccess()) {
            ToastUtils.showInfo(this.successToast);
            // Market-type sides get the "1" placeholder limit back, so the next submit sends the
            // same default.
            if (this.profitTypeIndex.get() == 1) {
                this.profitLimitInput.set("1");
            }
            if (this.lossTypeIndex.get() == 1) {
                this.lossLimitInput.set("1");
            }
            this.quantityInput.set("");
            this.orderQuantityInput.set("");
            this.isPending.set(!this.isPending.get());
            // Posts an OrderItemHolder for this position on RxBus, marked checked, for any
            // subscriber to react to.
            OrderItemHolder orderItemHolder = new OrderItemHolder(1, this.position, R.id.tv_sl);
            orderItemHolder.checked = true;
            RxBus.getDefault().post(orderItemHolder);
        } else if ("310092".equals(response.getErrcode())) {
            this.isPending.set(!this.isPending.get());
            int eveningUp = DigitalAmountFormatter.toIntOrZero(this.position.getEveningUp());
            // Amount already used by existing orders, read from the reply. For example, eveningUp
            // 100, stop_earn 30 and stop_loss 60 give 100 - 60 = 40 for stop type "1", 70 for "2"
            // and 40 for "3".
            int usedAmount = stopType.equals("1")
                    ? Math.max(((OrderAlgoData) response.getData()).getStop_earn(),
                    ((OrderAlgoData) response.getData()).getStop_loss())
                    : stopType.equals("2") ? ((OrderAlgoData) response.getData()).getStop_earn()
                    : ((OrderAlgoData) response.getData()).getStop_loss();
            // Without a parent view model, the remaining size cannot be shown, so only
            // limitErrorFlag is flipped.
            DrvTransactionViewModel contractOrderViewModel = this.contractViewModel;
            if (contractOrderViewModel != null) {
                contractOrderViewModel.showOrderSizeTip(eveningUp - usedAmount, true, isLongPosition);
            } else {
                this.limitErrorFlag.set(!this.limitErrorFlag.get());
            }
        } else if ("310122".equals(response.getErrcode())) {
            this.isPending.set(!this.isPending.get());
            DrvTransactionViewModel contractOrderViewModel = this.contractViewModel;
            if (contractOrderViewModel != null) {
                contractOrderViewModel.showInfoDialog(this.positionRejectTip);
            }
        } else if ("310123".equals(response.getErrcode())) {
            this.isPending.set(!this.isPending.get());
            DrvTransactionViewModel contractOrderViewModel = this.contractViewModel;
            if (contractOrderViewModel != null) {
                contractOrderViewModel.showInfoDialog(this.orderRejectTip);
            }
        } else {
            this.errorMessage = ErrorMessages.buildErrorMessage(response);
            this.errorVisible.set(!this.errorVisible.get());
        }
    }

    /**
     * Clears loading and hands the network failure to the shared handler. No tip or dialog is
     * raised here.
     */
    private void onTpslSubmitError(Throwable error) throws Exception {
        this.loading.set(false);
        CommUtils.handleNetworkError(error);
    }

    /**
     * Stores the fetched instrument for validateInputs to use as the price reference, then runs
     * validation. A failed reply stops the flow before submitTpsl.
     */
    private void onInstrumentLoaded(BaseResponse result) throws Exception {
        this.loading.set(false);
        if (result.isSuccess()) {
            this.instrumentItem = (InstrumentListData.ItemBean) result.getData();
            validateInputs();
        } else {
            showError(ErrorMessages.buildErrorMessage(result));
        }
    }

    private void onInstrumentError(Throwable error) throws Exception {
        this.loading.set(false);
        CommUtils.handleNetworkError(error);
    }

    private void clearProfitInputs() {
        this.profitPriceInput.set("");
        this.profitPercentInput.set("");
        this.profitAmountInput.set("");
        this.profitLimitInput.set("");
    }

    private void clearLossInputs() {
        this.lossPriceInput.set("");
        this.lossPercentInput.set("");
        this.lossAmountInput.set("");
        this.lossLimitInput.set("");
    }

    /**
     * Turns one input into its counterpart through calcReturnRate. With fromPercent the result is
     * a trigger price; otherwise it is a rate written with a "%" suffix. isProfit picks which
     * side's fields receive it.
     */
    private void applyReturnRate(boolean isProfit, boolean fromPercent, int sign, int leverage, double price, double percent, double amountRate, boolean useAmount, double volume) {
        // Any inverse flag other than "0" counts as inverse here. The percent is passed as a
        // fraction, so 5 becomes 0.05.
        Double result = ContractCalc.calcReturnRate(DigitalAmountFormatter.parseDecimal(this.position.getCost()), !"0".equals(resolveInverseFlag(this.position.getInstrumentId(), this.position.getIsInverse())), fromPercent, sign, leverage, price,
                percent / 100.0d, this.isLongPosition.get(), isProfit, true, amountRate, useAmount, volume);
        if (fromPercent) {
            String priceText = result == null ? "" : DigitalAmountFormatter.stripTrailingZeros2(result);
            if (isProfit) {
                this.profitPriceInput.set(priceText);
            } else {
                this.lossPriceInput.set(priceText);
            }
            // A computed price of exactly zero also clears that side's percent and amount fields,
            // so no stale rate stays next to an empty price.
            if (result != null && result.doubleValue() == 0.0d) {
                if (isProfit) {
                    this.profitPercentInput.set("");
                    this.profitAmountInput.set("");
                } else {
                    this.lossPercentInput.set("");
                    this.lossAmountInput.set("");
                }
            }
        } else {
            // In amount mode both sides store the "%"-suffixed text, or an empty string when the
            // result is null.
            String rateText = result == null ? "" : result + "%";
            if (isProfit) {
                if (this.profitUseAmount.get()) {
                    this.profitAmountInput.set("" + rateText);
                } else {
                    this.profitPercentInput.set(rateText);
                }
            } else if (this.lossUseAmount.get()) {
                this.lossAmountInput.set(rateText);
            } else {
                this.lossPercentInput.set(rateText);
            }
        }
    }

    /**
     * Checks the sides in a fixed order and stops at the first failure, posting its tip: profit
     * side, loss side, at least one side present, then the minimum order quantity. Only if every
     * check passes does it call submitTpsl.
     */
    private void validateInputs() {
        String instrumentId = this.position.getInstrumentId();
        double cost = DigitalAmountFormatter.parseDecimal(this.position.getCost());
        boolean hasProfit = hasProfitInput();
        if (hasProfit) {
            // In limit mode an empty or zero limit fails before the trigger price is checked.
            if (this.profitTypeIndex.get() == 0 && DigitalAmountFormatter.parseDecimal(this.profitLimitInput.get()) == 0.0d) {
                this.tipMessage = this.emptyLimitPriceTip;
                this.tipLiveData.setValue(TpslTipType.LimitProfit);
                return;
            }
            String profitPrice = this.profitPriceInput.get();
            if (DigitalAmountFormatter.parseDecimal(profitPrice) == 0.0d) {
                this.tipMessage = this.emptyTriggerPriceTip;
                this.tipLiveData.setValue(TpslTipType.TakeProfit);
                return;
            }
            double triggerPrice = DigitalAmountFormatter.parseDecimal(profitPrice);
            double currentPrice = DigitalAmountFormatter.parseDecimal(this.position.getLastPrice());
            // The reference price starts as the position's last price. It is replaced by the
            // fetched index, mark or ticker price chosen by profitPriceType, but only when
            // instrumentItem was loaded.
            if (this.instrumentItem != null) {
                if (this.profitPriceType.get() == 1) {
                    currentPrice = DigitalAmountFormatter.parseDecimal(this.instrumentItem.getIndex_price());
                } else if (this.profitPriceType.get() == 2) {
                    currentPrice = DigitalAmountFormatter.parseDecimal(this.instrumentItem.getMark_price());
                } else if (this.profitPriceType.get() == 3) {
                    currentPrice = DigitalAmountFormatter.parseDecimal(this.instrumentItem.getTicker().getNew_price());
                }
                // With "sp_offer" on, the fetched price is multiplied by the currency precision so
                // it matches the scale of the typed trigger. For example, 5000 with precision "10"
                // becomes 50000.
                if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                    currentPrice *= DigitalAmountFormatter.parseDecimal(CommUtils.getCurrencyPrecision(instrumentId));
                }
            }
            // A long profit trigger must not be below the reference price. For example, trigger 95
            // against reference 100 fails and shows 100 formatted to the position's price
            // decimals.
            if (this.isLongPosition.get() && triggerPrice < currentPrice) {
                this.tipMessage = LangManager.format(this.profitTriggerAboveTip, NumberFormatUtils.formatPriceWithScale(currentPrice, DigitalAmountFormatter.toIntOrZero(this.position.getPriceDecimals())));
                this.tipLiveData.setValue(TpslTipType.TakeProfit);
                return;
            }
            if (!this.isLongPosition.get() && triggerPrice > currentPrice) {
                this.tipMessage = LangManager.format(this.profitTriggerBelowTip, NumberFormatUtils.formatPriceWithScale(currentPrice, DigitalAmountFormatter.toIntOrZero(this.position.getPriceDecimals())));
                this.tipLiveData.setValue(TpslTipType.TakeProfit);
                return;
            }
            // In limit mode a long profit limit below cost is rejected, as is a short profit limit
            // above cost.
            if (this.profitTypeIndex.get() == 0) {
                double limitValue = DigitalAmountFormatter.parseDecimal(this.profitLimitInput.get());
                if (limitValue < cost && this.isLongPosition.get()) {
                    this.tipMessage = this.profitLimitAboveTip;
                    this.tipLiveData.setValue(TpslTipType.LimitProfit);
                    return;
                }
                if (limitValue > cost && !this.isLongPosition.get()) {
                    this.tipMessage = this.profitLimitBelowTip;
                    this.tipLiveData.setValue(TpslTipType.LimitProfit);
                    return;
                }
            }
        }
        // Loss checks run only after the profit side has passed, or when no profit input exists.
        boolean hasLoss = hasLossInput();
        if (hasLoss) {
            String lossPrice = this.lossPriceInput.get();
            if (this.lossTypeIndex.get() == 0 && DigitalAmountFormatter.parseDecimal(this.lossLimitInput.get()) == 0.0d) {
                this.tipMessage = this.emptyLimitPriceTip;
                this.tipLiveData.setValue(TpslTipType.LimitLoss);
                return;
            }
            if (DigitalAmountFormatter.parseDecimal(lossPrice) == 0.0d) {
                this.tipMessage = this.emptyTriggerPriceTip;
                this.tipLiveData.setValue(TpslTipType.StopLoss);
                return;
            }
            double triggerPrice = DigitalAmountFormatter.parseDecimal(lossPrice);
            double currentPrice = DigitalAmountFormatter.parseDecimal(this.position.getLastPrice());
            if (this.instrumentItem != null) {
                if (this.lossPriceType.get() == 1) {
                    currentPrice = DigitalAmountFormatter.parseDecimal(this.instrumentItem.getIndex_price());
                } else if (this.lossPriceType.get() == 2) {
                    currentPrice = DigitalAmountFormatter.parseDecimal(this.instrumentItem.getMark_price());
                } else if (this.lossPriceType.get() == 3) {
                    currentPrice = DigitalAmountFormatter.parseDecimal(this.instrumentItem.getTicker().getNew_price());
                }
                if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                    currentPrice *= DigitalAmountFormatter.parseDecimal(CommUtils.getCurrencyPrecision(instrumentId));
                }
            }
            // A long loss trigger must not be above the reference price, and a short one must not
            // be below it.
            if (this.isLongPosition.get() && triggerPrice > currentPrice) {
                this.tipMessage = LangManager.format(this.lossTriggerAboveTip, NumberFormatUtils.formatPriceWithScale(currentPrice, DigitalAmountFormatter.toIntOrZero(this.position.getPriceDecimals())));
                this.tipLiveData.setValue(TpslTipType.StopLoss);
                return;
            }
            if (!this.isLongPosition.get() && triggerPrice < currentPrice) {
                this.tipMessage = LangManager.format(this.lossTriggerBelowTip, NumberFormatUtils.formatPriceWithScale(currentPrice, DigitalAmountFormatter.toIntOrZero(this.position.getPriceDecimals())));
                this.tipLiveData.setValue(TpslTipType.StopLoss);
                return;
            }
            // A loss limit is rejected when it is below cost on a short position or above cost on
            // a long one.
            if (this.lossTypeIndex.get() == 0) {
                double limitValue = DigitalAmountFormatter.parseDecimal(this.lossLimitInput.get());
                if (limitValue < cost && !this.isLongPosition.get()) {
                    this.tipMessage = this.lossLimitAboveTip;
                    this.tipLiveData.setValue(TpslTipType.LimitLoss);
                    return;
                }
                if (limitValue > cost && this.isLongPosition.get()) {
                    this.tipMessage = this.lossLimitBelowTip;
                    this.tipLiveData.setValue(TpslTipType.LimitLoss);
                    return;
                }
            }
        }
        // With neither side filled, the empty-trigger tip is posted against the profit field.
        if (!hasProfit && !hasLoss) {
            this.tipMessage = this.emptyTriggerPriceTip;
            this.tipLiveData.setValue(TpslTipType.TakeProfit);
            return;
        }
        // Minimum order size comes from the cached instrument map, defaulting to "1" when the
        // instrument is unknown.
        InstrumentListData.ItemBean itemBean = AppGlobals.instrumentMap.get(this.position.getInstrumentId());
        String min_order_amount;
        if (itemBean != null) {
            min_order_amount = itemBean.getMin_order_amount();
        } else {
            min_order_amount = "1";
        }
        // Compares the raw closing quantity with the minimum. For example, a minimum of "5" and an
        // order of "3" fails; the minimum is shown converted to quantityMode units except in count
        // mode.
        if (DigitalAmountFormatter.parseDecimal(this.orderQuantityInput.get()) < DigitalAmountFormatter.toIntOrZero(min_order_amount)) {
            double parseDouble = Double.parseDouble(ContractCalc.getPositionAmount(this.position, this.quantityMode, min_order_amount));
            switch (this.quantityMode) {
                case ByCount:
                    break;
                default:
                    min_order_amount = String.valueOf(parseDouble);
                    break;
            }
            this.tipMessage = LangManager.getFormattedString(R.string.ErrCode_210007, min_order_amount, ContractCalc.getPositionUnit(this.position, this.quantityMode));
            this.tipLiveData.setValue(TpslTipType.Amount);
            return;
        }
        submitTpsl();
    }

    /**
     * Returns an error text when amount exceeds the maximum order size after conversion to
     * quantityMode units, or "" when within bounds.
     */
    private String checkMaxAmount(DrvPositionBean bean, String amount) {
        OrderTypeDialog.OrderType mode = this.quantityMode;
        InstrumentListData.ItemBean item = AppGlobals.instrumentMap.get(bean.getInstrumentId());
        int maxAmount;
        if (item != null) {
            maxAmount = DigitalAmountFormatter.toIntOrZero(item.getMax_order_amount());
        } else {
            // Falls back to 10000 when the instrument is missing from AppGlobals.instrumentMap.
            maxAmount = 10000;
        }
        String maxStr;
        double maxVal;
        String unit;
        // With no mode, the raw maximum is compared directly and shown without a unit.
        if (mode != null) {
            maxStr = ContractCalc.getPositionAmount(bean, mode, String.valueOf(maxAmount));
            maxVal = DigitalAmountFormatter.parseDecimal(NumberFormatUtils.formatQuantity(maxStr));
            unit = ContractCalc.getPositionUnit(bean, mode);
        } else {
            maxVal = maxAmount;
            maxStr = NumberUtils.formatPlain(maxVal, 0);
            unit = "";
        }
        // For example, with no mode, a maximum of 500 and an amount of "600" gives 600 > 500, so
        // the App_1022_E1 message is returned.
        if (DigitalAmountFormatter.parseDecimal(amount) > maxVal) {
            return LangManager.getFormattedString(R.string.App_1022_E1, maxStr + unit);
        }
        return "";
    }

    /**
     * Mirror of checkMaxAmount for the lower bound. The default is 1 when the instrument is
     * unknown, and the converted minimum is not reformatted before comparison.
     */
    private String checkMinAmount(DrvPositionBean bean, String amount) {
        OrderTypeDialog.OrderType mode = this.quantityMode;
        InstrumentListData.ItemBean item = AppGlobals.instrumentMap.get(bean.getInstrumentId());
        int minAmount;
        if (item != null) {
            minAmount = DigitalAmountFormatter.toIntOrZero(item.getMin_order_amount());
        } else {
            minAmount = 1;
        }
        String minStr;
        double minVal;
        String unit;
        if (mode != null) {
            minStr = ContractCalc.getPositionAmount(bean, mode, String.valueOf(minAmount));
            minVal = DigitalAmountFormatter.parseDecimal(minStr);
            unit = ContractCalc.getPositionUnit(bean, mode);
        } else {
            minVal = minAmount;
            minStr = NumberUtils.formatPlain(minVal, 0);
            unit = "";
        }
        if (DigitalAmountFormatter.parseDecimal(amount) < minVal) {
            return LangManager.getFormattedString(R.string.Web_0218_C01, minStr, unit);
        }
        return "";
    }

    /**
     * Loads the result template, liquidation warnings, cost-side tips and empty-field tips.
     * resetForPosition and the previews read these, so initTexts must have run first.
     */
    private void loadTipStrings(Context context) {
        this.resultTemplate = context.getString(R.string.digi_app_exchange_tpsl_0826A);
        this.tpslNoticeText = context.getString(R.string.digi_app_exchange_tpsl_0826C);
        this.liquidationTriggerTip = context.getString(R.string.digi_app_exchange_tpsl_0826N);
        this.liquidationLimitTip = context.getString(R.string.digi_app_exchange_tpsl_0826P);
        this.liquidationBothTip = context.getString(R.string.digi_app_exchange_tpsl_0826Q);
        this.profitBelowCostTip = context.getString(R.string.digi_app_exchange_tpsl_0826R);
        this.lossAboveCostTip = context.getString(R.string.digi_app_exchange_tpsl_0826S);
        this.profitAboveCostTip = context.getString(R.string.digi_app_exchange_tpsl_0826T);
        this.lossBelowCostTip = context.getString(R.string.digi_app_exchange_tpsl_0826U);
        this.emptyLimitPriceTip = context.getString(R.string.digi_app_exchange_tpsl_0826W);
        this.emptyTriggerPriceTip = context.getString(R.string.digi_app_exchange_tpsl_0826V);
        this.emptyAmountTip = context.getString(R.string.digi_app_exchange_tpsl_0826X);
    }

    /**
     * Prefers the is_inverse value from the cached instrument list, and falls back to the flag
     * carried on the position.
     */
    private String resolveInverseFlag(String instrumentId, String positionFlag) {
        InstrumentListData.ItemBean itemBean = AppGlobals.instrumentMap.get(instrumentId);
        if (itemBean != null) {
            return "" + itemBean.getIs_inverse();
        }
        return positionFlag;
    }

    /**
     * Runs on subscribe for both requests, so loading is true from the moment a request starts.
     */
    private void onRequestStarted(Disposable disposable) throws Exception {
        this.loading.set(true);
    }

    /**
     * Computes the profit the position would make if closed at the profit price and shows it as
     * text with coloured spans. The limit price is used in limit mode, otherwise the trigger
     * price. Nothing is shown when either value is zero.
     */
    public void updateProfitPreview() {
        double contractValue = ContractCalc.getPositionContractValue(this.position);
        double lever = DigitalAmountFormatter.parseDecimal(this.position.getLever());
        double profitPrice = DigitalAmountFormatter.parseDecimal(this.profitPriceInput.get());
        double profitLimit;
        if (this.profitTypeIndex.get() == 0) {
            profitLimit = DigitalAmountFormatter.parseDecimal(this.profitLimitInput.get());
        } else {
            profitLimit = DigitalAmountFormatter.parseDecimal(this.profitPriceInput.get());
        }
        // Submit state is refreshed before the early exit, so clearing a field still disables the
        // button.
        updateSubmitState();
        double quantity = DigitalAmountFormatter.parseDecimal(this.orderQuantityInput.get());
        if (profitLimit != 0.0d && profitPrice != 0.0d) {
            double calcProfit;
            double calcRate;
            String unit;
            if ("0".equals(resolveInverseFlag(this.position.getInstrumentId(), this.position.getIsInverse()))) {
                // This mutates the shared position bean by storing the contract value as its
                // volumemultiple.
                if (!this.position.isSelf || this.positionMode.equals("1")) {
                    this.position.setVolumemultiple("" + contractValue);
                }
                // Linear contracts: value × (exit - cost) × quantity. For example, 0.01 × (110 -
                // 100) × 5 = 0.5, and the rate is (110/100 - 1) × 10 leverage × 100 = 100%.
                calcProfit = contractValue * (profitLimit - DigitalAmountFormatter.parseDecimal(this.position.getCost())) * quantity;
                calcRate = (profitLimit / DigitalAmountFormatter.parseDecimal(this.position.getCost()) - 1.0d) * lever * 100.0d;
                unit = "USDT";
            } else {
                // Inverse contracts use value/cost - value/exit. For example, value 100, cost
                // 50000, exit 55000 and quantity 10 give about 0.018 in the clearing currency.
                calcProfit = (contractValue / DigitalAmountFormatter.parseDecimal(this.position.getCost()) - contractValue / profitLimit) * quantity;
                calcRate = (1.0d - DigitalAmountFormatter.parseDecimal(this.position.getCost()) / profitLimit) * lever * 100.0d;
                unit = this.position.getClearCurrency();
            }
            // A direction of "3" negates both results, so the 0.5 and 100% above become -0.5 and
            // -100%.
            if (this.position.getPosiDirection().equals("3")) {
                calcProfit = -calcProfit;
                calcRate = -calcRate;
            }
            // The amount is cut to the position's asset decimals and the rate to 2 decimals, both
            // through formatDownMaxDigits.
            String profitValue = DigitalAmountFormatter.formatDownMaxDigits(calcProfit, this.position.getAssetDecimals());
            String rateValue = DigitalAmountFormatter.formatDownMaxDigits(calcRate, 2) + "%";
            this.profitAmountText = profitValue;
            this.summaryHtml.set(LangManager.format(this.profitHintFormat, this.profitIndexText.get(), this.profitPriceInput.get(), profitValue + " " + unit, rateValue));
            this.profitSpannable = new SpannableString(this.summaryHtml.get());
            // Colours the first occurrence of the price text. Flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            int start = this.summaryHtml.get().indexOf(this.profitPriceInput.get());
            if (start != -1) {
                this.profitSpannable.setSpan(new ForegroundColorSpan(this.textColorZero), start, this.profitPriceInput.get().length() + start, 33);
            }
            // The second span runs from the amount to the end of the sentence, so any text after
            // the amount is coloured too.
            int amountStart = this.summaryHtml.get().indexOf(profitValue + " " + unit);
            if (amountStart != -1) {
                this.profitSpannable.setSpan(new ForegroundColorSpan(this.textColorZero), amountStart, this.summaryHtml.get().length(), 33);
            }
            this.profitPreviewVisible.set(true);
            this.profitPreviewToggle.set(!this.profitPreviewToggle.get());
            return;
        }
        // Hides the preview and clears its text when either price is zero.
        this.summaryHtml.set("");
        this.profitPreviewVisible.set(false);
    }

    /**
     * Loss counterpart of updateProfitPreview. It also flags when the trigger or limit would sit
     * at or beyond the liquidation price, and hides the normal preview while that warning shows.
     */
    public void updateLossPreview() {
        double triggerPrice = DigitalAmountFormatter.parseDecimal(this.lossPriceInput.get());
        double lever = DigitalAmountFormatter.parseDecimal(this.position.getLever());
        double limitComparison;
        if (this.lossTypeIndex.get() == 0) {
            limitComparison = DigitalAmountFormatter.parseDecimal(this.lossLimitInput.get());
        } else {
            limitComparison = DigitalAmountFormatter.parseDecimal(this.lossPriceInput.get());
        }
        updateSubmitState();
        double quantity = DigitalAmountFormatter.parseDecimal(this.orderQuantityInput.get());
        if (limitComparison != 0.0d && triggerPrice != 0.0d) {
            double calcLoss;
            double baseRate;
            String lossUnit;
            if ("0".equals(resolveInverseFlag(this.position.getInstrumentId(), this.position.getIsInverse()))) {
                double qty;
                // For linear contracts the per-unit size comes from the currency precision and is
                // written back into the position's volumemultiple. Self positions in a mode other
                // than "1" use 1 instead.
                if (!this.position.isSelf || this.positionMode.equals("1")) {
                    qty = DigitalAmountFormatter.parseDecimal(CommUtils.getCurrencyPrecision(this.position.getInstrumentId()));
                    this.position.setVolumemultiple("" + qty);
                    // Fallback contract sizes when no multiplier is known
                    if (qty == 0.0d) {
                        if (this.position.getInstrumentId().contains("BTC")) {
                            qty = 0.001d;
                        } else if (this.position.getInstrumentId().contains("ETH")) {
                            qty = 0.01d;
                        } else {
                            qty = 1.0d;
                        }
                    }
                } else {
                    qty = 1.0d;
                }
                // For example, size 0.01, exit 95, cost 100 and quantity 5 give 0.01 × (95 - 100)
                // × 5 = -0.25 before the direction sign is applied.
                calcLoss = qty * (limitComparison - DigitalAmountFormatter.parseDecimal(this.position.getCost())) * quantity;
                baseRate = (limitComparison / DigitalAmountFormatter.parseDecimal(this.position.getCost()) - 1.0d) * lever * 100.0d;
                lossUnit = "USDT";
            } else {
                // Inverse losses use 1/cost - 1/exit per unit, with no contract value factor. For
                // example, cost 50000, exit 45000 and quantity 10 give about -0.000022.
                calcLoss = (1.0d / DigitalAmountFormatter.parseDecimal(this.position.getCost()) - 1.0d / limitComparison) * quantity;
                baseRate = (1.0d - DigitalAmountFormatter.parseDecimal(this.position.getCost()) / limitComparison) * lever * 100.0d;
                lossUnit = this.position.getClearCurrency();
            }
            if (this.position.getPosiDirection().equals("3")) {
                calcLoss = -calcLoss;
                baseRate = -baseRate;
            }
            String lossValue = DigitalAmountFormatter.formatDownMaxDigits(calcLoss, this.position.getAssetDecimals());
            String rateValue = DigitalAmountFormatter.formatDownMaxDigits(baseRate, 2) + "%";
            this.lossAmountText = lossValue;
            this.lossSummaryText.set(LangManager.format(this.lossHintFormat, this.lossIndexText.get(), this.lossPriceInput.get(), lossValue + " " + lossUnit, rateValue));
            this.lossSpannable = new SpannableString(this.lossSummaryText.get());
            int start = this.lossSummaryText.get().indexOf(this.lossPriceInput.get());
            if (start != -1) {
                this.lossSpannable.setSpan(new ForegroundColorSpan(this.textColorZero), start, this.lossPriceInput.get().length() + start, 33);
            }
            int amountStart = this.lossSummaryText.get().indexOf(lossValue + " " + lossUnit);
            if (amountStart != -1) {
                this.lossSpannable.setSpan(new ForegroundColorSpan(this.textColorZero), amountStart, this.lossSummaryText.get().length(), 33);
            }
            // Liquidation checks run only when the force-close price is positive; otherwise
            // neither flag is set.
            double forcePrice = DigitalAmountFormatter.parseDoubleOrZero(this.position.getForceClosePriceWithSymbol());
            boolean triggerBeyond;
            boolean limitBeyond;
            if (DigitalAmountFormatter.parseDecimal(this.position.getForceClosePriceWithSymbol()) > 0.0d) {
                // For direction "2" the order is beyond liquidation at or below the force price;
                // for other directions, at or above it. The limit counts only in limit mode.
                if (this.position.getPosiDirection().equals("2")) {
                    triggerBeyond = triggerPrice <= forcePrice;
                    limitBeyond = this.lossTypeIndex.get() == 0 && limitComparison <= forcePrice;
                } else {
                    triggerBeyond = triggerPrice >= forcePrice;
                    limitBeyond = this.lossTypeIndex.get() == 0 && limitComparison >= forcePrice;
                }
            } else {
                triggerBeyond = false;
                limitBeyond = false;
            }
            // When both flags are set the combined message wins; otherwise the message names
            // whichever one crossed.
            this.lossWarningVisible.set(triggerBeyond || limitBeyond);
            if (triggerBeyond && limitBeyond) {
                this.lossWarningText.set(LangManager.format(this.liquidationBothTip, this.forceCloseText.get()));
            } else if (triggerBeyond) {
                this.lossWarningText.set(LangManager.format(this.liquidationTriggerTip, this.forceCloseText.get()));
            } else if (limitBeyond) {
                this.lossWarningText.set(LangManager.format(this.liquidationLimitTip, this.forceCloseText.get()));
            }
            if (this.lossWarningVisible.get()) {
                this.lossPreviewVisible.set(false);
            } else {
                this.lossPreviewVisible.set(true);
            }
            this.lossPreviewToggle.set(!this.lossPreviewToggle.get());
            return;
        }
        // With nothing to preview, both the loss sentence and the warning are cleared.
        this.lossSummaryText.set("");
        this.lossPreviewVisible.set(false);
        this.lossWarningVisible.set(false);
    }

    /**
     * Recomputes both sides. A side in amount mode with a non-zero amount derives its price from
     * that amount; otherwise it just rebuilds the preview from the current price.
     */
    public void refreshPreviews() {
        double profitAmount = DigitalAmountFormatter.parseDoubleOrZero(this.profitAmountInput.get());
        if (this.profitUseAmount.get() && profitAmount != 0.0d) {
            calcProfitFromAmount();
        } else {
            updateProfitPreview();
        }
        double lossAmount = DigitalAmountFormatter.parseDoubleOrZero(this.lossAmountInput.get());
        if (this.lossUseAmount.get() && lossAmount != 0.0d) {
            calcLossFromAmount();
        } else {
            updateLossPreview();
        }
    }

    /**
     * Writes the slider value as a price, formatted to the position's price decimals. The side it
     * goes to depends on direction and cost.
     */
    public void onSliderChanged(float progress) {
        this.interactionLocked.set(true);
        double price = progress;
        String formatted = DigitalAmountFormatter.formatFixedNoGrouping(price, DigitalAmountFormatter.toIntOrZero(this.position.getPriceDecimals()));
        // For direction "2", prices above cost go to profit and the rest to loss; other directions
        // do the opposite. For example, cost 100 and slider 105 fill the profit field on a long.
        if (this.position.getPosiDirection().equals("2")) {
            if (price > DigitalAmountFormatter.parseDecimal(this.position.getCost())) {
                this.profitPriceInput.set(formatted);
                updateProfitPreview();
            } else {
                this.lossPriceInput.set(formatted);
                updateLossPreview();
            }
        } else if (price > DigitalAmountFormatter.parseDecimal(this.position.getCost())) {
            this.lossPriceInput.set(formatted);
            updateLossPreview();
        } else {
            this.profitPriceInput.set(formatted);
            updateProfitPreview();
        }
    }

    /**
     * Warns when the loss trigger is on the profitable side of cost: at or above cost for
     * direction "2", at or below cost otherwise. Clears the warning with NONE in every other case.
     */
    public void updateLossTip() {
        double currentLoss = DigitalAmountFormatter.parseDecimal(this.lossPriceInput.get());
        double costPrice = DigitalAmountFormatter.parseDoubleOrZero(this.position.getCost());
        if (this.position.getPosiDirection().equals("2")) {
            if (currentLoss >= costPrice) {
                this.tipMessage = this.lossAboveCostTip;
                this.costTipLiveData.setValue(TpslTipType.StopLoss);
            } else {
                this.costTipLiveData.setValue(TpslTipType.NONE);
            }
        } else if (currentLoss <= costPrice) {
            this.tipMessage = this.lossBelowCostTip;
            this.costTipLiveData.setValue(TpslTipType.StopLoss);
        } else {
            this.costTipLiveData.setValue(TpslTipType.NONE);
        }
    }

    /**
     * Warns when the profit trigger is at or below cost for direction "2", or at or above cost
     * otherwise; otherwise posts NONE.
     */
    public void updateProfitTip() {
        double currentProfit = DigitalAmountFormatter.parseDecimal(this.profitPriceInput.get());
        double costPrice = DigitalAmountFormatter.parseDoubleOrZero(this.position.getCost());
        if (this.position.getPosiDirection().equals("2")) {
            if (currentProfit <= costPrice) {
                this.tipMessage = this.profitBelowCostTip;
                this.costTipLiveData.setValue(TpslTipType.TakeProfit);
            } else {
                this.costTipLiveData.setValue(TpslTipType.NONE);
            }
        } else if (currentProfit >= costPrice) {
            this.tipMessage = this.profitAboveCostTip;
            this.costTipLiveData.setValue(TpslTipType.TakeProfit);
        } else {
            this.costTipLiveData.setValue(TpslTipType.NONE);
        }
    }

    /**
     * Flipping errorVisible makes observers show errorMessage again even when the same error
     * repeats.
     */
    public void showError(CharSequence sequence) {
        this.errorMessage = sequence;
        this.errorVisible.set(!this.errorVisible.get());
    }

    public void calcLoss(boolean fromPercent) {
        calcLossWithAmount(fromPercent, false);
    }

    /**
     * Derives the loss price from the percent or amount when fromPercent is set, or the loss rate
     * from the price otherwise. An amount is used only when useAmount is passed, lossUseAmount is
     * on and the quantity is non-zero.
     */
    public void calcLossWithAmount(boolean fromPercent, boolean useAmount) {
        double price = DigitalAmountFormatter.parseDecimal(this.lossPriceInput.get());
        String rateStr = this.lossPercentInput.get();
        if (fromPercent) {
            // Minus signs are removed, so "-5%" and "5%" give the same loss.
            rateStr = rateStr.replace("-", "");
        }
        double percent = fromPercent && rateStr != null ? DigitalAmountFormatter.parseDecimal(rateStr.replace("%", "")) : 0.0d;
        int sign = ContractCalc.directionSign(this.isLongPosition.get(), false);
        double size = this.contractSize;
        long qty = DigitalAmountFormatter.parseLongOrZero(this.orderQuantityInput.get());
        // amount ÷ (sign × qty × size). For example, amount 50, sign 1, quantity 10 and size 0.5
        // give 50 ÷ 5 = 10.
        double amountRate = qty == 0L || !useAmount || !this.lossUseAmount.get() || !fromPercent ? 0.0d : DigitalAmountFormatter.parseDoubleOrZero(this.lossAmountInput.get().replace("-", "")) / (sign * qty * size);
        double volume = qty * size;
        // Leverage such as "20X" is read as 20 after the "X" is removed.
        applyReturnRate(false, fromPercent, sign, DigitalAmountFormatter.toIntOrZero(this.position.getLever().replace("X", "")), price, percent, amountRate, this.lossUseAmount.get(), volume);
    }

    public void calcLossFromAmount() {
        calcLossWithAmount(true, true);
    }

    public void calcProfit(boolean fromPercent) {
        calcProfitWithAmount(fromPercent, false);
    }

    /**
     * Profit counterpart of calcLossWithAmount. Unlike the loss side, minus signs are kept in both
     * the percent and the amount.
     */
    public void calcProfitWithAmount(boolean fromPercent, boolean useAmount) {
        double price = DigitalAmountFormatter.parseDecimal(this.profitPriceInput.get());
        String rateStr = this.profitPercentInput.get();
        double amountRate = 0.0d;
        double percent;
        if (fromPercent && rateStr != null) {
            percent = DigitalAmountFormatter.parseDecimal(rateStr.replace("%", ""));
        } else {
            percent = 0.0d;
        }
        int sign = ContractCalc.directionSign(this.isLongPosition.get(), true);
        double size = this.contractSize;
        long qty = DigitalAmountFormatter.parseLongOrZero(this.orderQuantityInput.get());
        if (qty == 0L) {
            amountRate = 0.0d;
        } else if (useAmount && this.profitUseAmount.get() && fromPercent) {
            amountRate = DigitalAmountFormatter.parseDoubleOrZero(this.profitAmountInput.get()) / (sign * qty * size);
        }
        double volume = qty * size;
        applyReturnRate(true, fromPercent, sign, DigitalAmountFormatter.toIntOrZero(this.position.getLever().replace("X", "")), price, percent, amountRate, this.profitUseAmount.get(), volume);
    }

    public void calcProfitFromAmount() {
        calcProfitWithAmount(true, true);
    }

    /**
     * Builds the request and sends it to optimizeOrderAlgo with the access token. The reply goes
     * to onTpslSubmitResult, which is given the stop type and direction.
     */
    public void submitTpsl() {
        // Returns without any message when the login flag is not set.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("instrument_id", this.position.getInstrumentId());
        // Direction is "3" for a "2" position and "4" otherwise; the same flag is passed to the
        // result handler.
        boolean isLongPosition = this.position.getPosiDirection().equals("2");
        String direction = isLongPosition ? "3" : "4";
        // A side counts for stop_type only when it is enabled and its trigger price is non-empty.
        boolean hasProfit = this.profitEnabled.get() && !this.profitPriceInput.get().isEmpty();
        boolean hasLoss = this.lossEnabled.get() && !this.lossPriceInput.get().isEmpty();
        // The loss limit sent defaults to "1" and is replaced only in limit mode below, even when
        // a scaled limit was computed.
        String lossLimitPrice = "1";
        // stop_type: "1" both, "2" take profit only, "3" stop loss only
        String stopType;
        String condition;
        // Both sides give stop_condition "3". A single side gives "1" or "2" depending on side and
        // direction, and the two single-side cases use opposite values for the same direction.
        if (hasProfit && hasLoss) {
            stopType = "1";
            condition = "3";
        } else if (hasProfit) {
            stopType = "2";
            condition = isLongPosition ? "1" : "2";
        } else if (hasLoss) {
            stopType = "3";
            condition = isLongPosition ? "2" : "1";
        } else {
            // With neither side counted, stop_type is sent empty with condition "1".
            stopType = "";
            condition = "1";
        }
        hashMap.put("stop_type", stopType);
        hashMap.put("direction", direction);
        // Sends the raw closing quantity, not the display value in quantityInput.
        hashMap.put("order_num", this.orderQuantityInput.get());
        hashMap.put("stop_condition", condition);
        // Profit price fields are added whenever the text is non-empty, whether or not
        // profitEnabled is set.
        if (!this.profitPriceInput.get().isEmpty()) {
            String profitPrice = this.profitPriceInput.get();
            String profitType = "" + this.profitPriceType.get();
            String profitLimit = this.profitLimitInput.get();
            if (TextUtils.isEmpty(profitLimit)) {
                profitLimit = "1";
            }
            String mul;
            // With "sp_offer" on and a precision other than "1", prices are divided back. For
            // example, "50000" with precision "10" is sent as "5000.0".
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)
                    && !(mul = CommUtils.getCurrencyPrecision(this.position.getInstrumentId())).equals("1")) {
                profitLimit = "" + DigitalAmountFormatter.parseDecimal(profitLimit) / DigitalAmountFormatter.parseDecimal(mul);
                profitPrice = "" + DigitalAmountFormatter.parseDecimal(profitPrice) / DigitalAmountFormatter.parseDecimal(mul);
            }
            String profitOrderPrice;
            // Market type sends limit "1" and an order type code chosen by profitOrderType. Limit
            // type keeps the entered limit and sends "0".
            if (this.profitTypeIndex.get() != 0) {
                profitLimit = "1";
                if (this.profitOrderType.get() == 0) {
                    profitOrderPrice = "6";
                } else if (this.profitOrderType.get() == 1) {
                    profitOrderPrice = "7";
                } else if (this.profitOrderType.get() == 2) {
                    profitOrderPrice = "8";
                } else if (this.profitOrderType.get() == 3) {
                    profitOrderPrice = "14";
                } else {
                    profitOrderPrice = "0";
                }
            } else {
                profitOrderPrice = "0";
            }
            hashMap.put("stop_earn_trigger_price_type", profitType);
            hashMap.put("stop_earn_trigger_price", profitPrice);
            hashMap.put("stop_earn_order_price_type", profitOrderPrice);
            hashMap.put("stop_earn_limit_price", profitLimit);
        }
        if (!this.lossPriceInput.get().isEmpty()) {
            String lossPrice = this.lossPriceInput.get();
            String lossType = "" + this.lossPriceType.get();
            String lossLimit = this.lossLimitInput.get();
            if (TextUtils.isEmpty(lossLimit)) {
                lossLimit = "1";
            }
            String mul;
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)
                    && !(mul = CommUtils.getCurrencyPrecision(this.position.getInstrumentId())).equals("1")) {
                lossLimit = "" + DigitalAmountFormatter.parseDecimal(lossLimit) / DigitalAmountFormatter.parseDecimal(mul);
                lossPrice = "" + DigitalAmountFormatter.parseDecimal(lossPrice) / DigitalAmountFormatter.parseDecimal(mul);
            }
            String lossOrderPrice;
            // Only limit mode copies the entered, possibly scaled, limit into the sent value.
            if (this.lossTypeIndex.get() == 0) {
                lossLimitPrice = lossLimit;
                lossOrderPrice = "0";
            } else if (this.lossOrderType.get() == 0) {
                lossOrderPrice = "6";
            } else if (this.lossOrderType.get() == 1) {
                lossOrderPrice = "7";
            } else if (this.lossOrderType.get() == 2) {
                lossOrderPrice = "8";
            } else if (this.lossOrderType.get() == 3) {
                lossOrderPrice = "14";
            } else {
                lossOrderPrice = "0";
            }
            hashMap.put("stop_loss_trigger_price_type", lossType);
            hashMap.put("stop_loss_trigger_price", lossPrice);
            hashMap.put("stop_loss_order_price_type", lossOrderPrice);
            hashMap.put("stop_loss_limit_price", lossLimitPrice);
        }
        // Copied into a final local so the lambda below can capture it.
        String finalStopType = stopType;
        RetrofitClient.withAccessToken().createService(ContractApi.class).optimizeOrderAlgo(hashMap).compose(RxUtils.<BaseResponse<OrderAlgoData>>schedulersTransformer()).doOnSubscribe(disposable -> onRequestStarted(disposable))
                .subscribe(response -> onTpslSubmitResult(finalStopType, isLongPosition, response), error -> onTpslSubmitError(error));
    }

    /**
     * Enables submit when any trigger price, the quantity, or a limit in limit mode holds text.
     */
    public void updateSubmitState() {
        boolean emptyProfit = TextUtils.isEmpty(this.profitPriceInput.get());
        boolean allEmpty = emptyProfit && TextUtils.isEmpty(this.lossPriceInput.get()) && TextUtils.isEmpty(this.quantityInput.get());
        if (this.profitTypeIndex.get() == 0) {
            allEmpty = allEmpty && TextUtils.isEmpty(this.profitLimitInput.get());
        }
        if (this.lossTypeIndex.get() == 0) {
            allEmpty = allEmpty && TextUtils.isEmpty(this.lossLimitInput.get());
        }
        this.submitEnabled.set(!allEmpty);
    }

    /**
     * A different, non-null bean replaces the current position and resets all inputs through
     * resetForPosition. The same bean, or null, only refreshes the quantity field to the maximum
     * closable amount.
     */
    public void setPosition(Context context, DrvPositionBean bean, String positionMode) {
        DrvPositionBean current = this.position;
        // Compares references, so a new bean with equal contents still triggers a full reset.
        if (current != bean && bean != null) {
            this.stopLimitEnabled.set(SpUtils.getDefault().getBooleanOr("sp_stop_limit", true));
            this.position = bean;
            this.positionMode = positionMode;
            // Contract size is loaded before resetForPosition, since later calculations multiply
            // by it.
            this.contractSize = ContractCalc.getInstrumentContractValue(bean.getInstrumentId());
            this.stopLimitNotice.set(false);
            resetForPosition();
            return;
        }
        if (current != null) {
            this.quantityInput.set(NumberFormatUtils.formatQuantity(ContractCalc.getPositionAmount(current, this.quantityMode, current.getMaxEveningUp())));
        }
    }

    public void onDismiss() {
    }

    /**
     * stopOrderEnabled becomes true only when both sides are enabled and change is true; otherwise
     * it becomes false.
     */
    public void updateOrderEnabled(boolean change) {
        if (this.profitEnabled.get() && this.lossEnabled.get()) {
            this.stopOrderEnabled.set(change);
        } else {
            this.stopOrderEnabled.set(false);
        }
    }

    /**
     * Runs the minimum check and then the maximum check, stopping at the first error. It posts the
     * Amount tip with that text and returns true only when both pass.
     */
    public boolean validateAmount(DrvPositionBean bean, String amount) {
        String error = checkMinAmount(bean, amount);
        if (error.isEmpty()) {
            error = checkMaxAmount(bean, amount);
            error.isEmpty();
        }
        if (!TextUtils.isEmpty(error)) {
            this.tipMessage = error;
            this.tipLiveData.setValue(TpslTipType.Amount);
        }
        return TextUtils.isEmpty(error);
    }

    /**
     * && binds tighter than ||, so a side counts as filled if its trigger is set, or if it is in
     * limit mode with a limit set.
     */
    protected boolean hasLossInput() {
        return !this.lossPriceInput.get().isEmpty() || this.lossTypeIndex.get() == 0 && !this.lossLimitInput.get().isEmpty();
    }

    protected boolean hasProfitInput() {
        return !this.profitPriceInput.get().isEmpty() || this.profitTypeIndex.get() == 0 && !this.profitLimitInput.get().isEmpty();
    }

    public String getSettleCurrency() {
        return this.settleCurrency.get();
    }

    /**
     * Builds two lines: the profit amount if a profit price exists, otherwise the loss amount,
     * rounded half-up to price decimals (inverse) or 4 decimals; then the held amount in
     * quantityMode units.
     */
    public String buildSummaryText() {
        boolean isInverse = ContractCalc.isInverseContract(this.position.getInstrumentId(), this.position.getIsInverse());
        StringBuffer buffer = new StringBuffer(this.sizeLabelPrefix)
                .append(DigitalAmountFormatter.formatStringFixedWithMode(!this.profitPriceInput.get().isEmpty() ? this.profitAmountText : this.lossAmountText, isInverse ? DigitalAmountFormatter.toIntOrZero(this.position.getPriceDecimals()) : 4,
                RoundingMode.HALF_UP)).append(isInverse ? "USD" : "USDT").append("\n").append(!this.profitPriceInput.get().isEmpty() ? this.profitLabelPrefix : this.lossLabelPrefix);
        return buffer.append(ContractCalc.getPositionAmount(this.position, this.quantityMode, this.position.getHoldAmount())).append(ContractCalc.getPositionUnit(this.position, this.quantityMode)).toString();
    }

    /**
     * Loads all labels, colours and drawables and sets both sides to their defaults. Must run
     * before setPosition, because resetForPosition reads buyLabel, priceLabelPrefix,
     * marketPriceLabel and resultTemplate set here.
     */
    public void initTexts(Context context, DrvTransactionViewModel contractOrderViewModel) {
        this.tabOneTitle = context.getString(R.string.App_0730_B15);
        this.tabTwoTitle = context.getString(R.string.App_0730_B16);
        // Without a parent view model, every label comes from resources. Otherwise most labels,
        // colours and the available-amount field are shared from the parent.
        if (contractOrderViewModel == null) {
            this.stopTitle = context.getString(R.string.App_0730_B11);
            this.profitTitle = context.getString(R.string.App_0730_B19);
            this.stopLossLabel = context.getString(R.string.App_0730_B20);
            this.lossTitle = context.getString(R.string.App_0730_B21);
            this.stopLabel = context.getString(R.string.Web_0421_C1);
            this.buyLabel = context.getString(R.string.App_0417_B3);
            this.sellLabel = context.getString(R.string.App_0417_B2);
            this.marketTitle = context.getString(R.string.Web_0115_C11);
            this.limitPriceLabel = context.getString(R.string.App_TradeLimitPrice_LimitPrice);
            this.marketPriceLabel = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
            this.closeAllLabel = context.getString(R.string.App_0817_B16);
            this.priceLabelPrefix = context.getString(R.string.App_0817_B0) + " ";
            this.limitTitle = context.getString(R.string.App_0730_B10);
            this.description = context.getString(R.string.Web_0107_C55);
            this.firstTabText.set(this.tabOneTitle);
            this.secondTabText.set(this.tabTwoTitle);
            this.limitTipOne = LangManager.getString2(R.string.Web_0714_D1);
            this.limitTipThree = LangManager.getString2(R.string.Web_0714_D2);
            this.limitTipTwo = LangManager.getString2(R.string.Web_0714_D3);
            this.limitTipFour = LangManager.getString2(R.string.Web_0714_D4);
            this.noneTip = context.getString(R.string.App_1121_A13);
            this.profitHintFormat = context.getString(R.string.digi_app_exchange_tpsl_0913A).replace("\\n", "\n");
            this.lossHintFormat = context.getString(R.string.digi_app_exchange_tpsl_0913B).replace("\\n", "\n");
            this.quantityLabel = context.getString(R.string.App_0417_B6);
            this.modifyLabel = context.getString(R.string.App_0814_B127);
            this.setLabel = context.getString(R.string.App_0814_B92);
            this.confirmText = context.getString(R.string.App_Common_Confirm);
            this.cancelText = context.getString(R.string.App_Common_Cancel);
            this.marketOrderTip = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
            this.availableLabel.set(LangManager.getString2(R.string.App_TradeLimitPrice_Available3));
            this.arrowDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.nav_ico_triangle_down_1);
            this.textWhiteColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_white);
            this.textColorZero = ThemeUtils.resolveThemeResourceId(context, R.attr.color_text_0);
            this.textNormalColor = ThemeUtils.resolveThemeResourceId(context, R.attr.text_normal);
            this.leftTabIconSize = CommUtils.getPriceColor(context, true, 1);
            this.rightTabIconSize = CommUtils.getPriceColor(context, false, 1);
        } else {
            this.stopTitle = contractOrderViewModel.marginLabelM;
            this.limitTitle = contractOrderViewModel.marginLabelL;
            this.marketTitle = contractOrderViewModel.gtcLabel;
            this.marketPriceLabel = contractOrderViewModel.marketPriceLabel;
            this.limitPriceLabel = contractOrderViewModel.defaultText;
            this.lossTitle = contractOrderViewModel.limitLabelF;
            this.profitTitle = contractOrderViewModel.limitLabelC;
            this.stopLossLabel = contractOrderViewModel.limitLabelD;
            this.stopLabel = contractOrderViewModel.limitLabelE;
            this.buyLabel = contractOrderViewModel.buyLabelShort;
            this.sellLabel = contractOrderViewModel.sellLabelShort;
            this.priceLabelPrefix = contractOrderViewModel.marginLabelK;
            this.quantityLabel = contractOrderViewModel.confirmLabelC;
            this.modifyLabel = contractOrderViewModel.tpslErrorLabelB;
            this.setLabel = contractOrderViewModel.tpslErrorLabelC;
            this.firstTabText.set(contractOrderViewModel.feeLabelB);
            this.secondTabText.set(contractOrderViewModel.feeLabelC);
            this.marketOrderTip = contractOrderViewModel.marketPriceLabel;
            // This replaces the field with the parent's observable, so both view models then read
            // and write the same object.
            this.availableLabel = contractOrderViewModel.currencyText;
            this.arrowDrawable = contractOrderViewModel.triangleDownDrawable;
            this.textWhiteColor = contractOrderViewModel.tradeDirection;
            this.textColorZero = contractOrderViewModel.orderStatus;
            this.textNormalColor = contractOrderViewModel.marginProgress;
            this.closeAllLabel = contractOrderViewModel.marginLabelF;
            this.leftTabIconSize = contractOrderViewModel.upColorPrimary;
            this.rightTabIconSize = contractOrderViewModel.downColorPrimary;
            this.limitTipOne = contractOrderViewModel.marketOrderLabel;
            this.limitTipThree = contractOrderViewModel.takeProfitLabel;
            this.limitTipTwo = contractOrderViewModel.stopLossLabel;
            this.limitTipFour = contractOrderViewModel.tpslLabelC;
            this.noneTip = contractOrderViewModel.arrangeLabel;
            this.profitHintFormat = contractOrderViewModel.tpslHintLabelA;
            this.lossHintFormat = contractOrderViewModel.tpslHintLabelB;
            this.confirmText = contractOrderViewModel.confirmLabel;
            this.cancelText = contractOrderViewModel.cancelButtonLabel;
        }
        // Indexed by price type 1 to 3 in the same order the select commands use. Slot 0 repeats
        // slot 1.
        String[] titles = new String[4];
        titles[1] = titles[0] = this.stopTitle;
        titles[2] = this.limitTitle;
        titles[3] = this.marketTitle;
        this.tabTitles = titles;
        this.leftTabBackground = DrawableUtils.getDrawableOrDefault(context, CommUtils.getPriceColor(context, true, 8));
        this.rightTabBackground = DrawableUtils.getDrawableOrDefault(context, CommUtils.getPriceColor(context, false, 8));
        this.lineBackground = DrawableUtils.getDrawableOrDefault(context, R.drawable.bg_rect_line_1);
        this.checkedDrawable = DrawableUtils.resolveThemeDrawable(context, R.attr.ic_drv_check_checked);
        this.uncheckedDrawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_drv_check_unchecked);
        this.unableDrawable = DrawableUtils.getDrawableOrDefault(context, R.drawable.ic_drv_check_unable);
        // Both sides start with price type 3, order subtype 2 and the market-price label.
        this.profitIndexText.set(this.marketTitle);
        this.profitPriceType.set(3);
        this.profitLimitTypeText.set(this.stopLossLabel);
        this.profitOrderType.set(2);
        this.profitTypeText.set(this.marketPriceLabel);
        this.lossIndexText.set(this.marketTitle);
        this.lossPriceType.set(3);
        this.lossLimitTypeText.set(this.stopLossLabel);
        this.lossOrderType.set(2);
        this.lossTypeText.set(this.marketPriceLabel);
        this.orderHint = LangManager.getString2(R.string.Web_1114_B0);
        this.hintTitle = LangManager.getString2(R.string.Web_0629_D12);
        this.description = LangManager.getString2(R.string.Web_0629_D2);
        this.knowText = LangManager.getString2(R.string.App_BuyDfc_IKnow);
        this.hintContent = LangManager.getString2(R.string.Web_0712_D1);
        this.successToast = LangManager.getString2(R.string.Web_0629_D20);
        this.orderRejectTip = context.getString(R.string.digi_app_exchange_tpsl_0904B);
        this.positionRejectTip = context.getString(R.string.digi_app_exchange_tpsl_0904C);
        this.noticeTitle = LangManager.getString2(R.string.Web_0712_D4);
        this.noticeContent = LangManager.getString2(R.string.Web_0712_D5);
        this.sizeLabelPrefix = LangManager.getString2(R.string.Web_0727_D56) + "\uff1a";
        this.profitLabelPrefix = LangManager.getString2(R.string.Web_0201_D6) + "\uff1a";
        this.lossLabelPrefix = LangManager.getString2(R.string.Web_0201_D7) + "\uff1a";
        this.maxPositionTip = LangManager.getString2(R.string.ErrCode_260009);
        this.profitTriggerAboveTip = LangManager.getString2(R.string.Web_0207_C01);
        this.profitTriggerBelowTip = LangManager.getString2(R.string.Web_0207_C02);
        this.profitLimitAboveTip = LangManager.getString2(R.string.Web_1028_B12);
        this.profitLimitBelowTip = LangManager.getString2(R.string.Web_1028_B13);
        this.enterPriceHint = LangManager.getString2(R.string.App_PriceAlert_EnterPrice);
        this.lossTriggerAboveTip = LangManager.getString2(R.string.Web_0207_C03);
        this.lossTriggerBelowTip = LangManager.getString2(R.string.Web_0207_C04);
        this.lossLimitAboveTip = LangManager.getString2(R.string.Web_1028_B12);
        this.lossLimitBelowTip = LangManager.getString2(R.string.Web_1028_B13);
        this.marketTipText = context.getString(R.string.App_1028_B0);
        this.errorMessage = this.successToast;
        this.stopLimitEnabled.set(SpUtils.getDefault().getBooleanOr("sp_stop_limit", true));
        this.contractViewModel = contractOrderViewModel;
        // Runs last so that resultTemplate and the tip strings exist before any position is
        // loaded.
        loadTipStrings(context);
    }

    /**
     * Clears the trigger inputs and previews, and picks the quantity mode and decimals for the
     * contract type. It fills all read-only position texts and resets both sides to market type.
     */
    public void resetForPosition() {
        // Only "1" counts as inverse here, while applyReturnRate and the previews treat any value
        // other than "0" as inverse.
        boolean isInverse = "1".equals(resolveInverseFlag(this.position.getInstrumentId(), this.position.getIsInverse()));
        OrderTypeDialog.OrderType mode = ContractCalc.getSavedOrderQuantityType(isInverse);
        this.quantityMode = mode;
        if (isInverse) {
            this.quantityDecimals = 0;
            this.decimalPlaces = DigitalAmountFormatter.toIntOrZero(this.position.getPriceDecimals());
        } else {
            if (mode == OrderTypeDialog.OrderType.ByQty) {
                this.quantityDecimals = ContractCalc.countDecimals(ContractCalc.getPositionContractValue(this.position));
            } else if (mode == OrderTypeDialog.OrderType.ByCost) {
                this.quantityDecimals = DigitalAmountFormatter.toIntOrZero(this.position.getPriceDecimals());
            } else if (mode == OrderTypeDialog.OrderType.ByUsdt) {
                this.quantityDecimals = DigitalAmountFormatter.toIntOrZero(this.position.getPriceDecimals());
            } else {
                this.quantityDecimals = 0;
            }
            this.decimalPlaces = 4;
        }
        this.settleCurrency.set(isInverse ? this.position.getClearCurrency() : "USDT");
        this.profitPriceInput.set("");
        this.summaryHtml.set("");
        this.lossPriceInput.set("");
        this.lossSummaryText.set("");
        // Direction "2" is treated as long, which sets the direction label and the validation
        // rules.
        this.isLongPosition.set(this.position.getPosiDirection().equals("2"));
        this.directionText.set(this.isLongPosition.get() ? this.buyLabel : this.sellLabel);
        this.leverText.set(this.position.getLever() + "X");
        // Summary uses eveningUp converted to quantityMode units, with the unit appended.
        this.summaryText.set(this.priceLabelPrefix + ContractCalc.getPositionAmount(this.position, this.quantityMode, this.position.getEveningUp()) + ContractCalc.getPositionUnit(this.position, this.quantityMode));
        // The display quantity uses the maximum closable amount, while the raw order quantity
        // below uses eveningUp.
        this.quantityInput.set(NumberFormatUtils.formatQuantity(ContractCalc.getPositionAmount(this.position, this.quantityMode, this.position.getMaxEveningUp())));
        this.orderQuantityInput.set(this.position.getEveningUp());
        this.marginModeText.set(CommUtils.replacePerpSuffix(this.position.getInstrumentId(), this.marketTipText));
        String unit = " " + (isInverse ? "USD" : "USDT");
        this.lastPriceText.set(NumberFormatUtils.formatPrice(this.position.getLastPrice()) + unit);
        this.costText.set(NumberFormatUtils.formatPrice(this.position.getCost()) + unit);
        // A force-close price of zero or less shows the App_1022_D33 placeholder; a positive one
        // is shown at the position's price decimals with the quote unit.
        String forcePrice = DigitalAmountFormatter.parseDecimal(this.position.getForceClosePriceWithSymbol()) != 0.0d
                ? NumberFormatUtils.formatPriceWithScale(this.position.getForceClosePriceWithSymbol(), DigitalAmountFormatter.toIntOrZero(this.position.getPriceDecimals()))
                : this.position.getForceClosePriceWithSymbol();
        boolean noForce = DigitalAmountFormatter.parseDecimal(this.position.getForceClosePriceWithSymbol()) <= 0.0d;
        this.forceCloseText.set(noForce ? LangManager.getString2(R.string.App_1022_D33) : forcePrice + unit);
        this.holdAmountText.set(ContractCalc.getPositionAmount(this.position, this.quantityMode, this.position.getHoldAmount()));
        this.feeText.set(ContractCalc.getPositionUnit(this.position, this.quantityMode));
        this.eveningUpText.set(this.position.getEveningUp());
        this.maintenanceText.set(DigitalAmountFormatter.formatSignedPercent(DigitalAmountFormatter.getAccountRateSafe(this.position)));
        this.accountGlText.set(this.position.getAccountgl());
        // Both sides return to market type, clearing any limit-mode choice from the previous
        // position.
        this.profitTypeIndex.set(1);
        this.profitTypeText.set(this.marketPriceLabel);
        this.lossTypeIndex.set(1);
        this.lossTypeText.set(this.marketPriceLabel);
        // Order subtype labels default to stopLossLabel, or to profitTitle for positions where
        // isMove is true. The subtype indexes are not changed here.
        if (!this.position.isMove()) {
            this.profitLimitTypeText.set(this.stopLossLabel);
            this.lossLimitTypeText.set(this.stopLossLabel);
        } else {
            this.profitLimitTypeText.set(this.profitTitle);
            this.lossLimitTypeText.set(this.profitTitle);
        }
        this.selectedPercentIndex.set(-1);
        this.secondTabText.set(this.tabTwoTitle);
        this.firstTabText.set(this.tabOneTitle);
        // The result line is formatted with the settlement currency chosen above.
        this.resultText.set(LangManager.format(this.resultTemplate, this.settleCurrency.get()));
    }

    /**
     * Runs the minimum order check on the raw quantity first, reporting failures through
     * showError. When it passes, it fetches the instrument so validateInputs can compare triggers
     * with fresh prices.
     */
    public void requestInstrumentDetail() {
        InstrumentListData.ItemBean itemBean = AppGlobals.instrumentMap.get(this.position.getInstrumentId());
        String min_order_amount;
        if (itemBean != null) {
            min_order_amount = itemBean.getMin_order_amount();
        } else {
            min_order_amount = "1";
        }
        // For example, a minimum of "5" and a raw quantity of "3" stop here with Web_0218_C01,
        // showing the minimum in quantityMode units except in count mode.
        if (DigitalAmountFormatter.parseDecimal(this.orderQuantityInput.get()) < DigitalAmountFormatter.toIntOrZero(min_order_amount)) {
            double parseDouble = Double.parseDouble(ContractCalc.getPositionAmount(this.position, this.quantityMode, min_order_amount));
            switch (this.quantityMode) {
                case ByCount:
                    break;
                default:
                    min_order_amount = String.valueOf(parseDouble);
                    break;
            }
            showError(LangManager.getFormattedString(R.string.Web_0218_C01, min_order_amount, ContractCalc.getPositionUnit(this.position, this.quantityMode)));
            return;
        }
        // Cleared before each fetch; a successful reply in onInstrumentLoaded stores the new
        // instrument before validation reads it.
        this.instrumentItem = null;
        // Fetches fresh instrument data before validation. The subscribe hook sets loading, so
        // submitCommand ignores further taps during this request; loading is cleared before
        // validation and set again once submitTpsl starts its own request.
        RetrofitClient.getInstance().createService(ContractApi.class).getInstrumentInfo(this.position.getInstrumentId(), 2).compose(RxUtils.schedulersTransformer()).doOnSubscribe(disposable -> onRequestStarted(disposable))
                .subscribe(response -> onInstrumentLoaded(response), error -> onInstrumentError(error));
    }

    /**
     * Names the field a tip refers to, so the view can attach tipMessage to it. NONE clears a tip.
     */
    public enum TpslTipType {
        NONE,
        TakeProfit,
        StopLoss,
        LimitProfit,
        LimitLoss,
        Amount
    }
}
