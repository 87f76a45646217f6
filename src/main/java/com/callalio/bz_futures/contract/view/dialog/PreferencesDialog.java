/*
 * Shows a bottom sheet of eight on/off preferences, five notices and three price or ADL alerts,
 * each toggled by tapping its icon. onCreate inflates the layout, wires the icon listeners and
 * then calls loadSwitchStates, which copies the stored values into the Boolean fields and paints
 * each icon. Taps change only those fields and icons. Confirm writes them back to the SpUtils
 * store, then calls the two CommUtils submit methods and dismisses. Cancel and the close icon
 * dismiss without writing anything.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.resource.LangManager;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import app.storage.SpUtils;

public class PreferencesDialog extends BottomPopupView {
    private TextView desc4Text;
    private View lineView, noticeView, marketLayout, limitLayout, adlLayout;
    private ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, marketIcon, limitIcon, adlIcon;
    private LinearLayoutCompat desc4Layout;
    private SwitchButton firstSwitch, secondSwitch, thirdSwitch, fourthSwitch, fifthSwitch;
    /**
     * These are working copies of the stored toggles. They start as null, and every click handler
     * unboxes them with `!`, so loadSwitchStates must fill them before any icon is tapped.
     */
    private Boolean quickCloseNotice, marketBackhandNotice, secondNotice, stopLimit, stopLimitNotice;
    private Boolean marketPriceAlert , limitPriceAlert, adlAlert;

    private SpUtils preferenceStore;

    private Context context;

    /**
     * Controls whether the divider, the notice text and the market and limit alert rows are
     * visible. Keeping the flag here lets a value set before the views exist be applied at the end
     * of onCreate.
     */
    private boolean actual = true;

    public PreferencesDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The icons act as the toggles themselves. Their on or off state is shown only through this
     * background drawable.
     */
    private void updateSwitchIcon(boolean isOpen, ImageView iv) {
        if (isOpen) {
            iv.setBackgroundResource(R.drawable.icon_p_switch_s);
        } else {
            iv.setBackgroundResource(R.drawable.icon_p_switch_n);
        }
    }

    public void close() {
        dismiss();
    }

    /**
     * Needs preferenceStore and the icon and desc4Layout views, so it can only run after onCreate
     * has set them. A missing key falls back to a default: the first five keys default to true and
     * the three alert keys to false.
     */
    public void loadSwitchStates() {
        quickCloseNotice = preferenceStore.getBoolean("sp_quick_close_notice", true);
        marketBackhandNotice = preferenceStore.getBoolean("sp_market_backhand_notice", true);
        secondNotice = preferenceStore.getBoolean("sp_second_notice", true);
        stopLimit = preferenceStore.getBoolean("sp_stop_limit", true);
        stopLimitNotice = preferenceStore.getBoolean("sp_stop_limit_notice", true);
        marketPriceAlert = preferenceStore.getBoolean("sp_marketPrice_alert_switch", false);
        limitPriceAlert = preferenceStore.getBoolean("sp_limitPrice_alert_switch", false);
        adlAlert = preferenceStore.getBoolean("sp_adl_alert_switch", false);
        updateSwitchIcon(quickCloseNotice, firstIcon);
        updateSwitchIcon(marketBackhandNotice, secondIcon);
        // The fifth icon displays secondNotice; it does not hold a separate fifth setting.
        updateSwitchIcon(secondNotice, fifthIcon);
        updateSwitchIcon(stopLimit, thirdIcon);
        updateSwitchIcon(stopLimitNotice, fourthIcon);
        updateSwitchIcon(marketPriceAlert, marketIcon);
        updateSwitchIcon(limitPriceAlert, limitIcon);
        updateSwitchIcon(adlAlert, adlIcon);
        // Applies the same visibility rule as the third icon's click handler, so the block matches
        // the stored stop-limit value when the sheet opens.
        if (stopLimit) {
            desc4Layout.setVisibility(View.VISIBLE);
        } else {
            desc4Layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Fetched before loadSwitchStates and the Confirm handler, because both read from or write
        // to this store.
        preferenceStore = SpUtils.getDefault();

        // Clears whatever the container holds and inflates the preferences layout directly into
        // it. The static labels below are filled from LangManager.
        bottomPopupContainer.removeAllViews();
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_preferences, bottomPopupContainer);
        ((TextView) v.findViewById(R.id.tv_title)).setText(LangManager.getString2(R.string.Web_0714_D0));
        ((TextView) v.findViewById(R.id.tv_info)).setText(LangManager.getString2(R.string.Web_0629_D13));
        ((TextView) v.findViewById(R.id.tv_desc1)).setText(LangManager.getString2(R.string.Web_0629_D14));
        ((TextView) v.findViewById(R.id.tv_info_1)).setText(LangManager.getString2(R.string.App_0730_B14));
        ((TextView) v.findViewById(R.id.tv_desc2)).setText(LangManager.getString2(R.string.Web_0629_D15));
        ((TextView) v.findViewById(R.id.tv_desc5)).setText(LangManager.getString2(R.string.Web_0712_D0));
        ((TextView) v.findViewById(R.id.tv_desc3)).setText(LangManager.getString2(R.string.Web_0629_D16));
        desc4Text = v.findViewById(R.id.tv_desc4);
        desc4Text.setText(LangManager.getString2(R.string.Web_0629_D17));
        lineView = v.findViewById(R.id.v_line);
        noticeView = v.findViewById(R.id.tv_notice);
        marketLayout = v.findViewById(R.id.ll_market);
        limitLayout = v.findViewById(R.id.ll_limit);
        adlLayout = v.findViewById(R.id.ll_adl);

        desc4Layout = v.findViewById(R.id.lly_desc4);
        firstSwitch = v.findViewById(R.id.sb_first);
        secondSwitch = v.findViewById(R.id.sb_second);
        thirdSwitch = v.findViewById(R.id.sb_third);
        fourthSwitch = v.findViewById(R.id.sb_four);
        fifthSwitch = v.findViewById(R.id.sb_five);

        firstIcon = v.findViewById(R.id.iv_first);
        secondIcon = v.findViewById(R.id.iv_second);
        fifthIcon = v.findViewById(R.id.iv_five);
        thirdIcon = v.findViewById(R.id.iv_third);
        fourthIcon = v.findViewById(R.id.iv_four);
        marketIcon = v.findViewById(R.id.iv_market);
        limitIcon = v.findViewById(R.id.iv_limit);
        adlIcon = v.findViewById(R.id.iv_adl);

        // Each icon listener flips only its in-memory value and redraws its icon. Nothing is
        // stored until Confirm is tapped.
        firstIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                quickCloseNotice = !quickCloseNotice;
                updateSwitchIcon(quickCloseNotice, firstIcon);
            }
        });
        secondIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                marketBackhandNotice = !marketBackhandNotice;
                updateSwitchIcon(marketBackhandNotice, secondIcon);
            }
        });
        fifthIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                secondNotice = !secondNotice;
                updateSwitchIcon(secondNotice, fifthIcon);
            }
        });
        thirdIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                stopLimit = !stopLimit;
                updateSwitchIcon(stopLimit, thirdIcon);
                // The fourth description block follows the stop-limit toggle straight away.
                // Turning stop limit off hides it before anything is saved.
                if (stopLimit) {
                    desc4Layout.setVisibility(View.VISIBLE);
                } else {
                    desc4Layout.setVisibility(View.GONE);
                }
            }
        });
        fourthIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                stopLimitNotice = !stopLimitNotice;
                updateSwitchIcon(stopLimitNotice, fourthIcon);
            }
        });
        marketIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                marketPriceAlert = !marketPriceAlert;
                updateSwitchIcon(marketPriceAlert, marketIcon);
            }
        });
        limitIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                limitPriceAlert = !limitPriceAlert;
                updateSwitchIcon(limitPriceAlert, limitIcon);
            }
        });
        adlIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                adlAlert = !adlAlert;
                updateSwitchIcon(adlAlert, adlIcon);
            }
        });

        // Runs after every view is found and every listener is attached, so the icons first show
        // the stored values rather than the defaults.
        loadSwitchStates();

        TextView tvConfirm = v.findViewById(R.id.tv_confirm);
        tvConfirm.setText(context.getString(R.string.App_Common_Confirm));
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // Seven values are written unconditionally. The stop-limit notice is handled
                // separately below.
                preferenceStore.putBoolean("sp_quick_close_notice", quickCloseNotice);
                preferenceStore.putBoolean("sp_market_backhand_notice", marketBackhandNotice);
                preferenceStore.putBoolean("sp_second_notice", secondNotice);
                preferenceStore.putBoolean("sp_stop_limit", stopLimit);
                preferenceStore.putBoolean("sp_marketPrice_alert_switch", marketPriceAlert);
                preferenceStore.putBoolean("sp_limitPrice_alert_switch", limitPriceAlert);
                preferenceStore.putBoolean("sp_adl_alert_switch", adlAlert);
                // The stop-limit notice is saved only while stop limit is on. For example, if the
                // user turns stop limit off and flips the notice, the stored notice value stays as
                // it was.
                if (stopLimit) {
                    preferenceStore.putBoolean("sp_stop_limit_notice", stopLimitNotice);
                }
                // Both submit calls run only after every value for this Confirm has been written
                // to the store.
                CommUtils.submitNoticeSettings();
                CommUtils.submitAlertSettings();
                close();
            }
        });
        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        tvCancel.setText(context.getString(R.string.App_Common_Cancel));
        // Cancel and the close icon only dismiss, so any toggles made in this session are dropped
        // without being stored.
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                close();
            }
        });

        v.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                close();
            }
        });
        // Applies a setActual call made before the sheet was built, now that the views it changes
        // exist.
        setActual(actual);
    }

    @Override
    protected int getImplLayoutId() {
        // Reports the layout to the base class. onCreate then clears the container and inflates
        // this same layout into it itself.
        return R.layout.dialog_preferences;
    }

    /**
     * Before onCreate the views are still null, so the call only stores the flag. Afterwards it
     * shows or hides all four views together, and adlLayout is left unchanged.
     */
    public void setActual(boolean actual) {
        this.actual = actual;
        if (noticeView != null) {
            lineView.setVisibility(actual ? View.VISIBLE : View.GONE);
            noticeView.setVisibility(actual ? View.VISIBLE : View.GONE);
            marketLayout.setVisibility(actual ? View.VISIBLE : View.GONE);
            limitLayout.setVisibility(actual ? View.VISIBLE : View.GONE);
        }
    }
}
