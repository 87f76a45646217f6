/*
 * A bottom-anchored dialog for choosing a contract leverage level and previewing what that level
 * means before it is confirmed. The SeekBar progress holds the chosen leverage. The text field,
 * the plus and minus buttons and drags on the bar all end in setProgress, and the change listener
 * then runs updateFromProgress. That method syncs the field and the "X" indicator, fills the
 * max-open summary through updateSummary and checks whether an open position has enough margin.
 * bind must run after construction: it supplies the position, units, limits and starting level
 * that these calculations read. The confirm button then hands the level to the view model's
 * commands.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.app.AppConstants;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.ft.sdk.FTAutoTrack;

import contract.calc.ContractCalc;
import app.databinding.ContractTradeBinding2;
import app.resource.LangManager;
import app.storage.SpUtils;
import theme.ThemeUtils;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

/**
 * The field and the bar are written back to each other only when their values differ, and that
 * equality check is what stops the text watcher and the progress listener from triggering each
 * other without end.
 */
public class LeverageDialog extends Dialog implements View.OnClickListener {
    private ConstraintLayout contentLayout;
    private FrameLayout bubbleView;
    private SeekBar seekBar;
    private DrvPositionBean position;
    private DrvTransactionViewModel viewModel;
    private String maxInfoText, marginInfoText, forceInfoText;
    private TextView warnView, confirmButton;
    private EditText levelEdit;
    private ImageView section1, section2, section3;
    private TextView progressIndicator;
    private TextView nameView;
    private TextView sideView;
    private TextView marginValueView;
    private TextView maxValueView;
    private TextView forceValueView;
    private TextView longValueView;
    private TextView shortValueView;
    private TextView maxInfoView;
    private TextView marginInfoView;
    private TextView forceInfoView;
    private boolean hasPosition;
    private boolean isLong;
    private int longTextColor;
    private int shortTextColor;
    private int longBackground;
    private int shortBackground;

    public String unit = "";
    private String unitSuffix;
    private String leverageHint;
    /**
     * This is the upper bound for typed values, button steps and progress, set from bind's
     * maxLeverage. It is separate from the bar's own max (bind's levelMax). With levelMax 125 and
     * maxLever 100, a drag to 110 is pulled back to 100 by updateFromProgress.
     */
    private int maxLever = 100;
    private boolean isFixedLevel = false;
    private String balanceFormat;
    private String tipText = "";
    private int currentLevel = 0;
    Vibrator vibrator;
    private String settleCurrency = "";

    private String balanceText = "0";
    /**
     * maxMargin, quantityRatio and contractMultiplier are filled by bind from maxReduceMargin,
     * maxReduceQty and maxAdjustValue, and are read only by the margin check in
     * updateFromProgress.
     */
    private double maxMargin = 0;
    private double quantityRatio = 0;
    private double contractMultiplier = 0;
    /**
     * This is true only when bind's priceUnit is exactly "USDT". It chooses between the two margin
     * formulas in updateFromProgress.
     */
    private boolean isUsdtQuote = false;
    private OrderTypeDialog.OrderType orderType = OrderTypeDialog.OrderType.ByQty;
    private double referencePrice = 0;
    private boolean reverseFlag;

    private int orangeColor;
    private int blueColor;
    private int titleColor;
    private int longTextColorLight;
    private int shortTextColorLight;
    private int longTextColorDark;
    private int shortTextColorDark;

    /**
     * Builds the window and wires every listener. Values that depend on a position or market stay
     * at their defaults (maxLever 100, empty unit, null position) until bind runs.
     */
    public LeverageDialog(@NonNull Context context, DrvTransactionViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag and the transparent window background leave only the inflated layout
        // visible.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(true);

        ContractTradeBinding2 binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_adjust_lever, null, true);
        binding.setVariable(BR.viewModel, viewModel);
        setContentView(binding.getRoot());

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        p.width = dm.widthPixels;
        // This may be null. The drag handler checks it before vibrating.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);


        setCanceledOnTouchOutside(true);
        // These text and background colours are reused by bind for the side label: one pair for
        // long, one for short.
        longTextColor = CommUtils.getPriceColor(context, true, 1);
        shortTextColor = CommUtils.getPriceColor(context, false, 1);
        longBackground = CommUtils.getPriceColor(context, true, 8);
        shortBackground = CommUtils.getPriceColor(context, false, 8);

        seekBar = findViewById(R.id.progress);
        progressFrame = findViewById(R.id.view_progress);
        contentLayout = findViewById(R.id.cl_content);
        nameView = findViewById(R.id.tv_name);
        sideView = findViewById(R.id.tv_side);
        section1 = findViewById(R.id.iv_seekBarProgress1);
        section2 = findViewById(R.id.iv_seekBarProgress2);
        section3 = findViewById(R.id.iv_seekBarProgress3);

        // Progress starts at 0. On API 26 and later the bar's minimum becomes 1. On older versions
        // 0 can still be reached by dragging, and updateFromProgress treats anything below 1 as 0.
        seekBar.setProgress(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekBar.setMin(1);
        }

        progressIndicator = findViewById(R.id.tv_progress_indicate);
        maxInfoView = findViewById(R.id.tv_max_info);
        marginInfoView = findViewById(R.id.tv_margin_info);
        forceInfoView = findViewById(R.id.tv_force_info);


        maxInfoText = LangManager.getString2(R.string.Web_0911_B41);
        leverageHint = LangManager.getString2(R.string.App_1022_D21);
        marginInfoText = LangManager.getFormattedString(R.string.App_1022_D15, "");
        forceInfoText = LangManager.getFormattedString(R.string.App_1022_D5, "");
        warnView = findViewById(R.id.tv_warn);
        unitSuffix = LangManager.getFormattedString(R.string.App_1022_D20, "");
        balanceFormat = LangManager.getString2(R.string.App_1022_D23);


        levelEdit = findViewById(R.id.et_level);
        marginValueView = findViewById(R.id.tv_margin_info_value);
        maxValueView = findViewById(R.id.tv_max_info_value);
        forceValueView = findViewById(R.id.tv_force_info_value);
        longValueView = findViewById(R.id.tv_long_value);
        shortValueView = findViewById(R.id.tv_short_value);


        bubbleView = findViewById(R.id.view_progress_bubble);

        levelEdit.setText(seekBar.getProgress() + "");
        setEditCursor((seekBar.getProgress() + "").length());

        // Levels of 20 or more set loadingVisible; the text watcher, bind and the confirm button
        // use the same threshold.
        if (seekBar.getProgress() >= 20) {
            viewModel.loadingVisible.set(true);
        }

        marginInfoView.setText(marginInfoText);
        maxInfoView.setText(maxInfoText);
        forceInfoView.setText(forceInfoText);

        warnView.setText(LangManager.getString2(R.string.Web_0115_D26));

        orangeColor = ThemeUtils.getThemeColor(context, R.attr.text_orange);
        blueColor = ThemeUtils.getThemeColor(context, R.attr.text_blue);
        titleColor = ThemeUtils.getThemeColor(context, R.attr.text_title);
        longTextColorLight = CommUtils.getPriceColor(context, true, 1);
        shortTextColorLight = CommUtils.getPriceColor(context, false, 1);
        longTextColorDark = CommUtils.getPriceColor(context, true, 2);
        shortTextColorDark = CommUtils.getPriceColor(context, false, 2);

        // The button only writes the text. The watcher then moves the bar, and that runs
        // updateFromProgress. Once the bar is at maxLever the tap does nothing.
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                if (seekBar.getProgress() < maxLever) {
                    levelEdit.setText(seekBar.getProgress() + 1 + "");

                    setEditCursor(levelEdit.getText().toString().length());
                }

            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // At level 1 this writes "0". The watcher sees 0, which differs from the bar's 1,
                // and clamps both back to 1.
                if (seekBar.getProgress() > 0) {
                    levelEdit.setText(seekBar.getProgress() - 1 + "");

                    setEditCursor(levelEdit.getText().toString().length());
                }
            }
        });

        levelEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows the leverage tip, hides the slider and resets the bar to 0
                // without rewriting the text, so the user can keep typing.
                if (s.toString().isEmpty()) {
                    viewModel.showLeverageTip.set(true);
                    viewModel.loadingVisible.set(false);
                    seekBar.setProgress(0);
                    return;
                }else {
                    viewModel.showLeverageTip.set(false);
                }
                // The 20 threshold is checked on every edit, before the equality check, so
                // loadingVisible follows the typed value even when the bar does not move.
                if (DigitalAmountFormatter.toIntOrZero(s.toString()) >= 20) {
                    viewModel.loadingVisible.set(true);
                }else {
                    viewModel.loadingVisible.set(false);
                }
                // Equal values stop here. This ends the round trip when updateFromProgress writes
                // the bar value into the field, and when the clamps below rewrite the text.
                if (DigitalAmountFormatter.toIntOrZero(s.toString()) == seekBar.getProgress()) return;

                // keep the typed value within 1..maxLever
                if(DigitalAmountFormatter.toIntOrZero(s.toString()) <1){
                    seekBar.setProgress(1);
                    // Rewriting the text re-enters this watcher with "1". That now equals the bar,
                    // so the watcher returns at the equality check.
                    levelEdit.setText("1");
                    setEditCursor(1);

                }else if (DigitalAmountFormatter.toIntOrZero(s.toString()) > maxLever) {
                    // With maxLever 100, typing 150 moves the bar to 100 and replaces the text
                    // with "100".
                    seekBar.setProgress(maxLever);
                    levelEdit.setText(maxLever + "");
                    setEditCursor((maxLever + "").length());
                } else {
                    // In-range values move the bar, and onProgressChanged then refreshes the
                    // summary and the margin check. setProgress itself still clamps to the bar max
                    // set in bind.
                    seekBar.setProgress(DigitalAmountFormatter.toIntOrZero(s.toString()));
                }


            }
        });

        // Returning false keeps the SeekBar's own touch handling. This listener runs before the
        // bar processes the event, so getProgress here still holds the value from the previous
        // event.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            // The bubble is placed 12dp left of the touch point and 34dp above the top of the
            // content layout.
            private final int bubbleOffsetX = -CommUtils.dpToPx(12);
            private final int bubbleOffsetY = -CommUtils.dpToPx(34);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                // Dropping focus from the field keeps typing from competing with the drag.
                if (levelEdit.hasFocus()) {
                    levelEdit.clearFocus();
                }


                // The touch x is clamped to the range padding to width minus padding. With a 300px
                // bar and 18px padding, a touch at 5 becomes 18 and one at 295 becomes 282.
                final int padding = CommUtils.dpToPx(6);
                float x;
                // only apply the horizontal thumb inset when thumb at the start or end positions
                if (event.getX() < padding) {
                    x = padding;
                } else if (event.getX() > seekBar.getWidth() - padding) {
                    x = seekBar.getWidth() - padding;
                } else {
                    x = event.getX();
                }


                switch (event.getActionMasked()) {

                    case MotionEvent.ACTION_DOWN:
                        CommUtils.hideKeyboardFor(((Activity) context));
                        seekBar.performClick();

                        bubbleView.setVisibility(View.VISIBLE);
                        bubbleView.setX(x + bubbleOffsetX);
                        bubbleView.setY(contentLayout.getTop() + bubbleOffsetY);
                        // The indicator never shows less than 1X, even while the bar reads 0.
                        progressIndicator.setText((seekBar.getProgress() > 0 ? seekBar.getProgress() : 1) + "X");

                        break;

                    case MotionEvent.ACTION_MOVE:
                        bubbleView.setX(x + bubbleOffsetX);
                        bubbleView.setY(contentLayout.getTop() + bubbleOffsetY);

                        // Progress 0 is written as "1". The watcher then finds 1 different from 0
                        // and moves the bar to 1.
                        levelEdit.setText( (seekBar.getProgress() <= 0 ? "1" : seekBar.getProgress()) + "");
                        setEditCursor(((seekBar.getProgress() <= 0 ? "1" : seekBar.getProgress()) + "").length());
                        progressIndicator.setText((seekBar.getProgress() > 0 ? seekBar.getProgress() : 1) + "X");
                        updateProgressSections();
                        // Vibrates for 100 ms on every move event, not only when the level
                        // changes.
                        if (vibrator != null) {
                            vibrator.vibrate(100);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Both release and cancel hide the bubble, so it never stays on screen
                        // after a drag.
                        bubbleView.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for programmatic setProgress calls as well as user drags, so every
                // level change goes through updateFromProgress.
                updateFromProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FTAutoTrack.trackViewOnClick(seekBar);
            }
        });

        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // With the remind preference set, confirm applies the level at once, without the
                // warning dialog and without dismissing.
                if (SpUtils.getDefault().getBooleanOr(AppConstants.levelRemindKey,false)){
                    viewModel.confirmLeverageCommand.execute();
                    return;
                }
                // A bar value of 0 is confirmed as 1.
                int selectedLevel = getSelectedLevel();
                if (selectedLevel <= 0){
                    selectedLevel = 1;
                }
                // Levels of 20 or more go through the warning dialog (the dialog closes first);
                // lower levels are applied at once.
                if (selectedLevel>=20){
                    dismiss();
                    // selectedIndex carries the chosen level, for example 25, to the onTextChange
                    // command.
                    viewModel.selectedIndex = selectedLevel;
                    viewModel.onTextChange.execute();
                }else {
                    viewModel.confirmLeverageCommand.execute();
                }
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // When loadingVisible is set, Back only clears it and consumes the key, and the
                // dialog stays open. Otherwise the default Back handling runs.
                if (keyCode == KeyEvent.KEYCODE_BACK && viewModel.loadingVisible.get()) {
                    viewModel.loadingVisible.set(false);
                    return true;
                }
                return false;
            }
        });

        // Draws the section markers once for the starting progress.
        updateProgressSections();
    }


    private void updateFromProgress(int progress) {
        // Below 1 the bar is forced to 0 and nothing else runs, so the summary and the margin
        // check keep their previous values.
        if (progress < 1) {
            seekBar.setProgress(0);
            return;
        }
        // Above maxLever, setProgress(maxLever) fires onProgressChanged again with maxLever, and
        // that later call does the work.
        if (progress > maxLever) {
            seekBar.setProgress(maxLever);
            return;
        }

        // An empty field is left alone so the user can finish typing. Otherwise the field is
        // rewritten only when it differs from the bar, which also redraws the section markers.
        if (!levelEdit.getText().toString().isEmpty() && DigitalAmountFormatter.toIntOrZero(levelEdit.getText().toString()) != seekBar.getProgress()) {
            levelEdit.setText(seekBar.getProgress() + "");
            setEditCursor((seekBar.getProgress() + "").length());
            updateProgressSections();

        }

        progressIndicator.setText((seekBar.getProgress() > 0 ? seekBar.getProgress() : 1) + "X");

        // The bar value is the leverage itself, from 1 up to maxLever.
        int newLeverage = progress;
        // updateSummary writes maxValueView first. The isolated over-limit branch below can then
        // overwrite it with "0 unit", so this order decides which text is shown.
        updateSummary(newLeverage);

        double dblOVal;

        String errorText = "";
        new StringBuilder().append(newLeverage).append(unitSuffix);
        viewModel.errorVisible.set(false);

        if (position != null) {
            // The held margin comes from the available balance passed to bind when the position is
            // cross, and from the position's own balance when it is isolated.
            dblOVal = position.isCross() ? DigitalAmountFormatter.parseDecimal(balanceText) : DigitalAmountFormatter.parseDecimal(position.getPosi_balance());

            // extra margin the position needs at the new leverage beyond what it already holds
            double quantity = DigitalAmountFormatter.parseDecimal(position.getPosition());
            // USDT-quoted contracts multiply by the multiplier, others divide by it; newLeverage is at
            // least 1 here because lower progress returns early above.
            double newMargin = isUsdtQuote
                    ? (quantity * quantityRatio) * contractMultiplier / newLeverage
                    : quantity * quantityRatio / (newLeverage * contractMultiplier);

            // Example: quantity 10, ratio 1, multiplier 0.01, leverage 5. A USDT-quoted contract
            // gives 10*1*0.01/5 = 0.02; otherwise 10*1/(5*0.01) = 200. change is that amount minus
            // the held margin, and only a positive change is checked.
            double change = newMargin - dblOVal;

            if (change > 0) {
                // When the extra margin exceeds maxMargin, confirm is disabled. Cross positions
                // get one message. Isolated positions get another, and the summary is replaced by
                // zero in the unit.
                if (change > maxMargin) {
                    confirmButton.setEnabled(false);
                    if (position.isCross()) {
                        errorText = LangManager.getString2(R.string.App_1022_D22);
                    } else {
                        errorText = LangManager.getString2(R.string.App_1022_D27);
                        String string = "0 " + unit;
                        maxValueView.setText(string);
                    }
                } else {
                    confirmButton.setEnabled(true);
                    if (!position.isCross()) {
                        // An isolated position within the limit shows the required extra,
                        // formatted to the position's asset decimals and followed by
                        // settleCurrency. A cross position within the limit leaves errorText
                        // empty, so no error shows.
                        errorText = LangManager.format(balanceFormat, DigitalAmountFormatter.formatFixedNoGrouping(change, position.getAssetDecimals()) + " " + settleCurrency);
                    }
                }

                viewModel.errorText.set(errorText);
                //移动单不显示报错
                if (position.isMove()) {
                    viewModel.errorVisible.set(false);
                }else {
                    viewModel.errorVisible.set(!errorText.isEmpty());
                }
            } else {
                // A change of zero or less re-enables confirm, for example a higher leverage,
                // which lowers newMargin in both formulas. errorVisible was already cleared at the
                // top.
                confirmButton.setEnabled(true);
            }


        }

    }

    /**
     * Fills the section markers once the progress reaches 25, 50 and 75.
     */
    private void updateProgressSections() {
        // All three markers are reset before filling, so they clear when the level drops. For
        // example, going from 60 to 30 leaves only the first marker filled.
        section1.setBackgroundResource(R.drawable.ic_common_progress_section_empty);
        section2.setBackgroundResource(R.drawable.ic_common_progress_section_empty);
        section3.setBackgroundResource(R.drawable.ic_common_progress_section_empty);

        if (seekBar.getProgress() >= 25) {
            section1.setBackgroundResource(R.drawable.ic_drv_progress_section_filled);

        }
        if (seekBar.getProgress() >= 50) {
            section2.setBackgroundResource(R.drawable.ic_drv_progress_section_filled);

        }
        if (seekBar.getProgress() >= 75) {
            section3.setBackgroundResource(R.drawable.ic_drv_progress_section_filled);
        }


    }

    /**
     * Long-side figure for a position: the view model's price text at this leverage, read as a
     * long, is formatted by drvFormatByMode. It uses the position's contract value, fee and price
     * decimals plus the dialog's order type, reference price and reverse flag, and the long label
     * is appended.
     */
    private String formatLongValue(int leverage) {
        long cost = DigitalAmountFormatter.toLongOrZero(viewModel.getPriceText(leverage, true));
        return ContractCalc.drvFormatByMode(orderType, cost,
                ContractCalc.getPositionContractValue(position), referencePrice, DigitalAmountFormatter.parseDecimal(position.getTransfee()),
                leverage, DigitalAmountFormatter.toIntOrZero(position.getPriceDecimals()), reverseFlag)
                + " " + unit + "("+LangManager.getString2(R.string.Web_1104_B0)+")";
    }

    /**
     * Same as formatLongValue but for the short side, with the short label appended.
     */
    private String formatShortValue(int leverage) {
        long cost = DigitalAmountFormatter.toLongOrZero(viewModel.getPriceText(leverage, false));
       return ContractCalc.drvFormatByMode(orderType, cost,
                ContractCalc.getPositionContractValue(position), referencePrice, DigitalAmountFormatter.parseDecimal(position.getTransfee()),
                leverage, DigitalAmountFormatter.toIntOrZero(position.getPriceDecimals()), reverseFlag)
                + " " + unit + "("+LangManager.getString2(R.string.Web_1104_B1)+")";
    }

    /**
     * Long-side amount when no position from another market applies. It uses the view model's max
     * open quantity, the current market's multiplier, and the view model's fee rate and price
     * scale instead of the position's figures.
     */
    private String formatLongAmount(int leverage) {
        long cost = DigitalAmountFormatter.toLongOrZero(viewModel.getMaxOpenQuantity(leverage, true, true, true));
        double multiplier = ContractCalc.getContractMultiplier(viewModel.currentMarket);
        return ContractCalc.drvFormatByMode(orderType, cost, multiplier, referencePrice, viewModel.maxFeeRate,
                leverage, viewModel.priceScale, reverseFlag) + " " + unit;
    }

    private String formatShortAmount(int leverage) {
        long cost = DigitalAmountFormatter.toLongOrZero(viewModel.getMaxOpenQuantity(leverage, false, true, true));
        double multiplier = ContractCalc.getContractMultiplier(viewModel.currentMarket);
        return ContractCalc.drvFormatByMode(orderType, cost, multiplier, referencePrice, viewModel.maxFeeRate,
                leverage, viewModel.priceScale, reverseFlag) + " " + unit;
    }

    private FrameLayout progressFrame;

    /**
     * EditText.setSelection throws IndexOutOfBoundsException when n is beyond the text length. The
     * exception is ignored, so cursor placement never interrupts an update.
     */
    private void setEditCursor(int n) {
        try {
            levelEdit.setSelection(n);
        } catch (Exception ignored) {
        }
    }

    private void updateSummary(int leverage) {
        String leftText;
        // a position of another market than the current one uses its own figures
        if (hasPosition && position != null && !viewModel.currentMarket.getMarketId().equals(position.getInstrumentId())) {
            if (position != null) {
                leftText = position.isCross()
                        ? formatLongValue(leverage) + " " + formatShortValue(leverage)
                        : position.getPosiDirection().equals("2") ? formatLongValue(leverage) : formatShortValue(leverage);
                longValueView.setText(formatLongValue(leverage));
                shortValueView.setText(formatShortValue(leverage));
            } else {
                leftText = "";
            }
        } else if (viewModel.isCrossMargin.get()) {
            leftText = formatLongAmount(leverage) + " " + formatShortAmount(leverage);
            longValueView.setText(formatLongAmount(leverage));
            shortValueView.setText(formatShortAmount(leverage));
        } else {
            // Otherwise a single side is shown: the position's direction when hasPosition is set,
            // else bind's isLong. The long and short views are left unchanged in this branch.
            leftText = (hasPosition ? position.getPosiDirection().equals("2") : isLong)
                    ? formatLongAmount(leverage) : formatShortAmount(leverage);
        }
        maxValueView.setText(leftText);
    }

    private void refreshModeState() {
        if (hasPosition) {
            if (position != null) {
                position.isCross();
            }
        } else {
            viewModel.isCrossMargin.get();
        }
    }

    /**
     * Returns the hintText passed to the last bind call, or "" before any bind.
     */
    public String getTipText() {
        return tipText;
    }

    /**
     * 返回进度条对应的实际杠杆值。
     */
    public int getSelectedLevel() {
        // Same rule as updateFromProgress, so the confirmed level matches the one the summary was
        // computed for: the bar value is the leverage.
        return seekBar.getProgress();
    }

    /**
     * Loads a position, or the current market when there is none, into the dialog. The text is
     * written before setProgress, so the watcher may move the bar first. The final
     * updateFromProgress call recomputes everything once all fields are set.
     */
    public void bind(boolean hasPosition, DrvPositionBean positionData, String priceUnit, String execAmountUnit,
            String balanceCurrency, int currentLevel, int levelMax, boolean fixedGear, int maxLeverage,
            String hintText, String availableBalance, double maxReduceMargin, double maxReduceQty, double maxAdjustValue,
            boolean showContractCount, OrderTypeDialog.OrderType orderType, boolean isReverseContract, boolean isLong,
            double referencePrice) {
        // The starting level is capped at maxLeverage before it is shown on the bar.
        if (currentLevel > maxLeverage) {
            currentLevel = maxLeverage;
        }

        this.hasPosition = hasPosition;
        this.position = positionData;
        viewModel.loadingVisible.set(false);
        tipText = hintText;
        unit = balanceCurrency;
        maxLever = maxLeverage;
        // The bar's max comes from levelMax, which can differ from maxLever.
        seekBar.setMax(levelMax);

        this.currentLevel = currentLevel;
        // The bar works in leverage units: currentLevel 25 shows 25.
        int shown = currentLevel;
        levelEdit.setText(shown + "");
        setEditCursor((shown + "").length());
        seekBar.setProgress(shown);

        this.isFixedLevel = fixedGear;
        viewModel.errorVisible.set(false);

        balanceText = availableBalance;
        this.maxMargin = maxReduceMargin;
        this.quantityRatio = maxReduceQty;
        this.contractMultiplier = maxAdjustValue;
        this.orderType = orderType;
        reverseFlag = isReverseContract;
        this.isLong = isLong;
        // Recomputed on each bind, so a rebind with another unit switches the margin formula.
        isUsdtQuote = priceUnit.equals("USDT");
        this.referencePrice = referencePrice;

        updateProgressSections();
        try {
            if (hasPosition) {
                final String preferredInstrumentId = LangManager.getString2(R.string.App_1028_B0);

                String normalizedInstrumentId = CommUtils.replacePerpSuffix(positionData.getInstrumentId(), preferredInstrumentId);
                String suffixDecoration = "";
                // If the normalized id lacks the preferred text, its last "-" segment is moved to
                // the end. Every "-suffix" occurrence is removed and one is appended, so "A-B-C"
                // becomes "A-B", then "A-B-C".
                if (!CommUtils.replacePerpSuffix(positionData.getInstrumentId(), preferredInstrumentId).contains(preferredInstrumentId)) {
                    String[] contractParts = normalizedInstrumentId.split("-");
                    if (contractParts.length > 1) {
                        String suffix = contractParts[contractParts.length - 1];
                        normalizedInstrumentId = normalizedInstrumentId.replace("-" + suffix, "");
                        suffixDecoration = "-" + suffix;
                    }
                }
                nameView.setText(normalizedInstrumentId + suffixDecoration);

                sideView.setText(positionData.getPosiDirectionName());
                // Direction "2" takes the long text and background colours; any other direction
                // takes the short ones.
                sideView.setTextColor(
                        positionData.getPosiDirection().equals("2") ? longTextColor : shortTextColor);
                sideView.setBackgroundResource(
                        positionData.getPosiDirection().equals("2") ? longBackground : shortBackground);
            } else {
                // Without a position, the side label follows viewModel.isLongSide. The name is the
                // base currency, joined to the currency unit with "-" when that unit is not empty.
                if (viewModel != null) {
                    if (viewModel.isLongSide.get()) {
                        sideView.setText(viewModel.hintLabelB);
                        sideView.setTextColor(longTextColor);
                        sideView.setBackgroundResource(longBackground);
                    } else {
                        sideView.setText(viewModel.hintLabelC);
                        sideView.setTextColor(shortTextColor);
                        sideView.setBackgroundResource(shortBackground);
                    }
                    if (viewModel.currencyUnit.get().length() > 0) {
                        nameView.setText(viewModel.baseCurrencyText.get() + "-" + viewModel.currencyUnit.get());
                    } else {
                        nameView.setText(viewModel.baseCurrencyText.get());
                    }
                }
            }
        } catch (Exception e) {
        }

        updateSummary(shown);
        refreshModeState();
        new StringBuilder().append(shown).append(unitSuffix);

        String marginText;
        String liquidationText;
        // With no position, a zero balance is shown as dashes with the unit, otherwise as the
        // balance text with the unit. The liquidation price is always dashes.
        if (positionData == null) {
            marginText = DigitalAmountFormatter.parseDecimal(availableBalance) == 0
                    ? "—— " + execAmountUnit
                    : (availableBalance + " " + execAmountUnit);
            marginValueView.setText(marginText);

            liquidationText = "—— " + priceUnit;
            forceValueView.setText(liquidationText);
        } else {
            String settlementCurrency = positionData.getClearCurrency();
            settleCurrency = settlementCurrency;
            // When contract counts are not shown, the currencies "USDT2", "BTC2" and "ETH2" are
            // shown without the trailing 2.
            if (!showContractCount) {
                if (settlementCurrency.equals("USDT2")) {
                    settleCurrency = "USDT";
                }
                if (settleCurrency.equals("BTC2")) {
                    settleCurrency = "BTC";
                }
                if (settleCurrency.equals("ETH2")) {
                    settleCurrency = "ETH";
                }
            }

            // Cross positions show the available balance text without a unit; isolated ones show
            // the position's used margin with settleCurrency.
            marginText = positionData.isCross()
                    ? availableBalance
                    : (positionData.getUseMargin() + " " + settleCurrency);
            marginValueView.setText(marginText);

            // Only isolated positions update the liquidation value; for cross positions the view
            // keeps its previous text. A zero price is replaced by a localized text.
            if (!positionData.isCross()) {
                liquidationText = positionData.getForceClosePriceWithSymbol() + " " + priceUnit;
                if (DigitalAmountFormatter.parseDecimal(positionData.getForceClosePriceWithSymbol()) == 0) {
                    String string1 = LangManager.getString2(R.string.App_1022_D33);
                    liquidationText = string1;
                }
                forceValueView.setText(liquidationText);
            }
        }

        if (viewModel != null && seekBar != null && seekBar.getProgress() >= 20) {
            viewModel.loadingVisible.set(true);
        }

        // Confirm is enabled before the last updateFromProgress so that the margin check can
        // disable it again. That call runs after settleCurrency is set, so any isolated message
        // uses this position's currency rather than one left from an earlier bind.
        confirmButton.setEnabled(true);
        updateFromProgress(shown);
    }

    /**
     * Only reports the click to FTAutoTrack; it changes nothing in the dialog.
     */
    @Override
    public void onClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
    }
}
