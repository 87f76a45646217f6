/*
 * Bottom sheet where the user turns eight trade-related preferences on or off, and all of them are
 * saved together on confirm. onCreate inflates the layout and binds the icon views. It then gives
 * each icon a click toggle and calls loadSwitchStates, which reads the stored values from SpUtils
 * and paints every icon. A toggle only flips an in-memory Boolean field. The confirm button writes
 * the fields back, calls AppUtils.reloadTradeSettings and notifyPreferencesChanged, and dismisses.
 * Cancel and the close icon dismiss without writing anything. setActual can be called before or
 * after onCreate to show or hide the line, notice and market and limit alert rows.
 */
package com.callalio.app.ui.dialog.drv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.app.AppConstants;
import app.storage.SpUtils;
import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PreferencesDialog extends BottomPopupView {
    /**
     * Kept from the constructor so onCreate can inflate the layout and read string resources with
     * it.
     */
    private Context context;
    private TextView tvDesc4;
    private LinearLayoutCompat llyDesc4;
    /**
     * Store for all eight flags. It is assigned in onCreate, so loadSwitchStates and the confirm
     * handler depend on onCreate having run first.
     */
    private SpUtils preferences;

    private SwitchButton sbFirst;
    private SwitchButton sbSecond;
    private SwitchButton sbThird;
    private SwitchButton sbFour;
    private SwitchButton sbFive;

    private ImageView ivFirst;
    private ImageView ivSecond;
    private ImageView ivFive;
    private ImageView ivThird;
    private ImageView ivFour;
    private View viewLine;
    private View tvNotice;
    private View llMarket;
    private View llLimit;
    private ImageView ivMarket;
    private ImageView ivLimit;
    private View llAdl;
    private ImageView ivAdl;

    /**
     * Working copies of the stored flags. They are boxed and stay null until loadSwitchStates
     * runs, and the toggles unbox them with !, so they rely on onCreate loading them first.
     */
    private Boolean quickClose;
    private Boolean marketBackhand;
    private Boolean secondNotice;
    private Boolean stopLimit;
    private Boolean stopLimitNotice;
    private Boolean marketPriceAlert;
    private Boolean limitPriceAlert;
    private Boolean adlAlert;
    /**
     * Whether the line, notice, market and limit rows are shown. It defaults to true and is
     * applied at the end of onCreate, so callers may set it before the views exist.
     */
    private boolean actual = true;

    public PreferencesDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_preferences;
    }

    /**
     * Shows the on or off switch drawable as the icon background. Each icon acts as the visible
     * switch for one flag.
     */
    private void updateSwitchIcon(boolean isOn,ImageView imageView) {
        if (isOn) {
            imageView.setBackgroundResource(R.drawable.icon_p_switch_s);
        } else {
            imageView.setBackgroundResource(R.drawable.icon_p_switch_n);
        }
    }

    /**
     * Reads the eight flags with their defaults and repaints every icon. The first five default to
     * true and the market, limit and adl alerts default to false. It needs preferences and the
     * icon views from onCreate, and it overwrites any toggles that have not been saved yet. The
     * stop-limit flag also decides whether the desc4 row is visible.
     */
    public void loadSwitchStates() {
        quickClose = preferences.getBoolean("sp_quick_close_notice", true);
        marketBackhand = preferences.getBoolean("sp_market_backhand_notice", true);
        secondNotice = preferences.getBoolean("sp_second_notice", true);
        stopLimit = preferences.getBoolean("sp_stop_limit", true);
        stopLimitNotice = preferences.getBoolean("sp_stop_limit_notice", true);
        marketPriceAlert = preferences.getBoolean("sp_marketPrice_alert_switch", false);
        limitPriceAlert = preferences.getBoolean("sp_limitPrice_alert_switch", false);
        adlAlert = preferences.getBoolean("sp_adl_alert_switch", false);
        updateSwitchIcon(quickClose,ivFirst);
        updateSwitchIcon(marketBackhand,ivSecond);
        updateSwitchIcon(secondNotice,ivFive);
        updateSwitchIcon(stopLimit,ivThird);
        updateSwitchIcon(stopLimitNotice,ivFour);
        updateSwitchIcon(marketPriceAlert,ivMarket);
        updateSwitchIcon(limitPriceAlert,ivLimit);
        updateSwitchIcon(adlAlert, ivAdl);
        if (stopLimit) {
            llyDesc4.setVisibility(VISIBLE);
        } else {
           llyDesc4.setVisibility(GONE);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must be set before loadSwitchStates runs at the end of this method.
        preferences = SpUtils.getDefault();
        // Clears the container so the layout inflated below is its only content and each id lookup
        // finds a single view.
        bottomPopupContainer.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_preferences, bottomPopupContainer);
        ((TextView) view.findViewById(R.id.tv_title)).setText(AppUtils.getI18nString(AppConstants.KEY_PREFERENCES_TITLE));
        ((TextView) view.findViewById(R.id.tv_info)).setText(AppUtils.getI18nString(AppConstants.KEY_PREFERENCES_INFO));
        ((TextView) view.findViewById(R.id.tv_desc1)).setText(AppUtils.getI18nString(AppConstants.KEY_PREFERENCES_DESC1));
        ((TextView) view.findViewById(R.id.tv_info_1)).setText(AppUtils.getI18nString("App_0730_B14"));
        ((TextView) view.findViewById(R.id.tv_desc2)).setText(AppUtils.getI18nString(AppConstants.KEY_PREFERENCES_DESC2));
        ((TextView) view.findViewById(R.id.tv_desc5)).setText(AppUtils.getI18nString(AppConstants.KEY_PREFERENCES_DESC5));
        ((TextView) view.findViewById(R.id.tv_desc3)).setText(AppUtils.getI18nString(AppConstants.KEY_PREFERENCES_DESC3));
        tvDesc4 = view.findViewById(R.id.tv_desc4);
        tvDesc4.setText(AppUtils.getI18nString(AppConstants.KEY_PREFERENCES_DESC4));
        // The line, notice, market and limit views are the ones setActual toggles. llAdl is bound
        // but setActual leaves it as it is.
        viewLine = (View)view.findViewById(R.id.v_line);
        tvNotice= (View)view.findViewById(R.id.tv_notice);
        llMarket = (View)view.findViewById(R.id.ll_market);
        llLimit = (View)view.findViewById(R.id.ll_limit);
        llAdl = (View)view.findViewById(R.id.ll_adl);
        // Container of the desc4 text, shown only while the stop-limit flag is on.
        llyDesc4 = view.findViewById(R.id.lly_desc4);

        sbFirst = view.findViewById(R.id.sb_first);
        sbSecond = view.findViewById(R.id.sb_second);
        sbThird = view.findViewById(R.id.sb_third);
        sbFour = view.findViewById(R.id.sb_four);
        sbFive = view.findViewById(R.id.sb_five);

        ivFirst = view.findViewById(R.id.iv_first);
        ivSecond = view.findViewById(R.id.iv_second);
        ivFive = view.findViewById(R.id.iv_five);
        ivThird = view.findViewById(R.id.iv_third);
        ivFour = view.findViewById(R.id.iv_four);
        ivMarket = view.findViewById(R.id.iv_market);
        ivLimit = view.findViewById(R.id.iv_limit);
        ivAdl = view.findViewById(R.id.iv_adl);

        // Each icon click flips only its own in-memory flag and repaints that icon, and nothing
        // reaches the store until confirm. Both tracking calls bracket every click handler in this
        // class.
        ivFirst.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                quickClose = !quickClose;
                updateSwitchIcon(quickClose,ivFirst);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ivSecond.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                marketBackhand = !marketBackhand;
                updateSwitchIcon(marketBackhand,ivSecond);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ivFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                secondNotice = !secondNotice;
                updateSwitchIcon(secondNotice,ivFive);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Besides flipping its flag, the stop-limit toggle shows or hides the desc4 row, the same
        // way loadSwitchStates does.
        ivThird.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                stopLimit = !stopLimit;
                updateSwitchIcon(stopLimit,ivThird);
                if (stopLimit) {
                    llyDesc4.setVisibility(VISIBLE);
                } else {
                    llyDesc4.setVisibility(GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ivFour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                stopLimitNotice = !stopLimitNotice;
                updateSwitchIcon(stopLimitNotice,ivFour);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ivMarket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                marketPriceAlert = !marketPriceAlert;
                updateSwitchIcon(marketPriceAlert,ivMarket);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ivLimit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                limitPriceAlert = !limitPriceAlert;
                updateSwitchIcon(limitPriceAlert,ivLimit);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ivAdl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                adlAlert = !adlAlert;
                updateSwitchIcon(adlAlert, ivAdl);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Runs after every icon is bound because it repaints them. The listeners above read the
        // flags only when clicked, so wiring them first is fine.
        loadSwitchStates();

        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setText(context.getString(R.string.App_Common_Confirm));
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                preferences.putBoolean("sp_quick_close_notice", quickClose);
                preferences.putBoolean("sp_market_backhand_notice", marketBackhand);
                preferences.putBoolean("sp_second_notice", secondNotice);
                preferences.putBoolean("sp_stop_limit", stopLimit);
                preferences.putBoolean("sp_marketPrice_alert_switch", marketPriceAlert);
                preferences.putBoolean("sp_limitPrice_alert_switch", limitPriceAlert);
                preferences.putBoolean("sp_adl_alert_switch", adlAlert);
                // The stop-limit notice is written only while stop-limit is on. With stop-limit
                // off, any change to the notice is dropped and its stored value stays as it was.
                // For example, if the stored notice is true and the user turns both stop-limit and
                // the notice off and confirms, stop-limit is saved false but the notice stays
                // true.
                if (stopLimit) {
                    preferences.putBoolean("sp_stop_limit_notice", stopLimitNotice);
                }
                // Reload and notify come after all writes so they see the new values. Dismiss
                // comes last.
                AppUtils.reloadTradeSettings();
                AppUtils.notifyPreferencesChanged();
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setText(context.getString(R.string.App_Common_Cancel));
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                // Nothing was written to the store, so the toggles made in this session are not
                // saved.
                closeDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                closeDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Applies the stored flag now that tvNotice and the other rows are bound.
        setActual(actual);
    }

    /**
     * Stores the flag and, once onCreate has bound the views (tvNotice non-null), shows or hides
     * the line, notice, market and limit rows. Before that it only stores the flag, and onCreate
     * applies it later. The adl row is not affected.
     */
    public void setActual(boolean actual) {
        this.actual = actual;
        if (tvNotice != null) {
            viewLine.setVisibility(actual? VISIBLE:GONE);
            tvNotice.setVisibility(actual? VISIBLE:GONE);
            llMarket.setVisibility(actual? VISIBLE:GONE);
            llLimit.setVisibility(actual? VISIBLE:GONE);
        }
    }

    public void closeDialog() {
        dismiss();
    }
}
