/*
 * Displays a bottom-sheet confirmation of copy-trading settings taken from a
 * FollowSettingData.ListBean: margin, leverage, position mode, stop-loss, contracts and a
 * four-column grid of instrument names, with an optional bonus section. applyBonus and
 * refreshContent can be called before the views exist. applyBonus then buffers its arguments in
 * the bonus fields, and refreshContent does nothing. onCreate looks up the views, fills them
 * through refreshContent and replays the buffered bonus values through applyBonus. The confirm
 * button dismisses the sheet and then calls the optional ConfirmClickListener.
 */
package com.callalio.app.ui.dialog.copy;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.LinkSpan;
import com.callalio.app.http.api.follow.FollowSettingData;
import com.callalio.app.ui.adapter.copy.PairTextAdapter;
import com.callalio.app.ui.widget.GridSpacingItemDecoration;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import listener.ConfirmClickListener;

import util.DensityUtils;

@NBSInstrumented
public final class FollowConfirmPopup extends BottomPopupView {

    /**
     * Reflects only values buffered before the views existed; calls to applyBonus after onCreate
     * do not update it.
     */
    public final boolean getBonusFlag() {
        return bonusFlag;
    }

    public final void setBonusFlag(boolean bonusFlag) {
        this.bonusFlag = bonusFlag;
    }

    @NotNull
    public final String getBonusLever() {
        return bonusLever;
    }

    public final void setBonusLever(@NotNull String bonusLever) {
        this.bonusLever = bonusLever;
    }

    @NotNull
    public final String getBonusPair() {
        return bonusPair;
    }

    public final void setBonusPair(@NotNull String bonusPair) {
        this.bonusPair = bonusPair;
    }

    /**
     * Changing data after onCreate shows up only after refreshContent is called again; the
     * instrument grid keeps the list it was built with.
     */
    @NotNull
    public final FollowSettingData.ListBean getData() {
        return this.data;
    }

    public final void setData(@NotNull FollowSettingData.ListBean listBean) {
        this.data = listBean;
    }

    /**
     * Uses a four-column grid of instrument names filled once in onCreate.
     */
    private RecyclerView contentRecyclerView;
    @NotNull
    private FollowSettingData.ListBean data;
    /**
     * Placeholder text for values that are not shown. It is read from resources in onCreate and is
     * null before that.
     */
    private String defaultText;
    private TextView slValueText;
    private TextView positionValueText;
    /**
     * Text used in refreshContent when the position type is anything other than 1.
     */
    private String alternateText;
    private ConfirmClickListener confirmListener;
    private TextView contractsValueText;
    private TextView marginValueText;
    private TextView marginText;
    private TextView leverValueText;
    /**
     * Buffered bonus state, replayed by onCreate; both strings start empty, so a popup that never
     * receives bonus values shows no leverage or pair line.
     */
    private boolean bonusFlag;
    @NotNull
    private String bonusLever;
    @NotNull
    private String bonusPair;
    private TextView infoText;
    private TextView leverageText;
    private PairTextAdapter pairAdapter;
    private TextView pairText;
    private View bonusLayout;

    /**
     * Views are not created here, so the bonus strings are initialised to empty to keep onCreate's
     * replay free of nulls.
     */
    public FollowConfirmPopup(@NotNull Context context, @NotNull FollowSettingData.ListBean listBean) {
        super(context);
        this.data = listBean;
        this.bonusLever = "";
        this.bonusPair = "";
    }

    private static final void onCloseClick(FollowConfirmPopup popup, View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The dismiss happens before the listener runs, so the listener sees a popup that is already
     * closing; without a listener the button only closes the sheet.
     */
    private static final void onConfirmClick(FollowConfirmPopup popup, View view) {
        FTAutoTrack.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventEnter(view);
        popup.dismiss();
        ConfirmClickListener confirmClickListener = popup.confirmListener;
        if (confirmClickListener != null) {
            confirmClickListener.onConfirm();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // Before the views exist the values are only stored and applied in onCreate
    public final void applyBonus(boolean showBonus, @NotNull String lever, @NotNull String pair) {
        // bonusLayout doubles as the "views ready" check; all the other bonus views are assigned
        // in the same onCreate pass.
        if (this.bonusLayout != null) {
            if (showBonus) {
                this.bonusLayout.setVisibility(View.VISIBLE);
                // The link text is inserted into the sentence as a format argument, and the span
                // below is placed by searching for it; the sentence must therefore contain
                // linkText. For example, linkText found at index 10 with length 5 gives a span
                // from 10 to 15.
                String linkText = getContext().getString(R.string.digi_app_exchange_copytrade_paramSettings_doubleCheck_couponTag_02);
                String sentence = getContext().getString(R.string.digi_app_exchange_copytrade_paramSettings_doubleCheck_couponTag_01, linkText);
                SpannableString spannableString = new SpannableString(sentence);
                AppUtils.loadLocale(getContext());
                int primaryActiveColor = AppUtils.getAttrColor(getContext(), R.attr.color_primary_active);
                String url = "https://support.example/hc/articles/copy-bonus-rules";
                // LinkMovementMethod below is required for the span to receive taps.
                spannableString.setSpan(new LinkSpan(getContext(), url, primaryActiveColor,true, false), StringsKt.indexOf(sentence, linkText, 0, false), StringsKt.indexOf(sentence, linkText, 0, false) + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.infoText.setText(spannableString);
                this.infoText.setMovementMethod(LinkMovementMethod.getInstance());
                // An empty lever hides the line; otherwise "X" is appended, so "10" is shown as
                // "10X" inside the formatted string.
                if (lever.length() > 0) {
                    this.leverageText.setText(getContext().getString(R.string.digi_app_exchange_copytrade_paramSettings_doubleCheck_couponTag_03, (lever + "X")));
                    this.leverageText.setVisibility(View.VISIBLE);
                } else {
                    this.leverageText.setVisibility(View.GONE);
                }
                // An empty pair hides its line in the same way; a non-empty pair is inserted as
                // given.
                if (pair.length() > 0) {
                    this.pairText.setText(getContext().getString(R.string.digi_app_exchange_copytrade_paramSettings_doubleCheck_couponTag_04, pair));
                    this.pairText.setVisibility(View.VISIBLE);
                } else {
                    this.pairText.setVisibility(View.GONE);
                }
                return;
            }
            this.bonusLayout.setVisibility(View.GONE);
            return;
        }
        // Reached only before onCreate; the values wait here until onCreate passes them back into
        // this method.
        this.bonusFlag = showBonus;
        this.bonusLever = lever;
        this.bonusPair = pair;
    }

    public final void refreshContent() {
        // marginValueText is still null before onCreate, so a call at that point is a no-op, and
        // onCreate calls this again once the views exist.
        if (this.marginValueText != null) {
            String leverageValue;
            // When following an expert, every value shows the placeholder. The only exception is
            // stop-loss, which shows slInfo unless isCopy_follow_expert is also true.
            if (this.data.isFollow_expert()) {
                this.marginText.setText(R.string.Web_CopyTrading_1226_A9);
                this.marginValueText.setText(this.defaultText);
                this.leverValueText.setText(this.defaultText);
                this.positionValueText.setText(this.defaultText);
                if (this.data.isCopy_follow_expert()) {
                    this.slValueText.setText(this.defaultText);
                } else {
                    this.slValueText.setText(this.data.slInfo());
                }
                this.contractsValueText.setText(this.defaultText);
            } else {
                // Otherwise each value comes from data. getMarginV receives the placeholder to use
                // as its fallback, and contracts show the placeholder in both branches.
                this.marginText.setText(this.data.getMarginType());
                this.marginValueText.setText(this.data.getMarginV(this.defaultText));
                // A leverage of -1 means no value and shows the placeholder; any other number gets
                // an "X" suffix, so 20 becomes "20X".
                if (this.data.getLeverage() == -1)
                    leverageValue = this.defaultText;
                else
                    leverageValue = this.data.getLeverage() + "X";

               this.leverValueText.setText(leverageValue);
                // Position type 1 shows the placeholder text; every other type shows
                // alternateText.
                this.positionValueText.setText(this.data.getPosi_type() == 1 ? this.defaultText : this.alternateText);
                this.slValueText.setText(this.data.slInfo());
                this.contractsValueText.setText(this.defaultText);
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bottomPopupContainer.removeAllViews();
        // inflate with a non-null root attaches the layout and returns the container itself, so
        // the lookups below search the whole sheet.
        View root =

        LayoutInflater.from(getContext()).inflate(R.layout.popup_follow_confirm, bottomPopupContainer);
        ((ImageView) root.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FollowConfirmPopup.onCloseClick(FollowConfirmPopup.this, view);

            }
        });
        ((TextView) root.findViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FollowConfirmPopup.onConfirmClick(FollowConfirmPopup.this, view);
            }
        });
        // The text values must be read before refreshContent runs at the end of this method, which
        // uses them for every placeholder.
        this.defaultText = getContext().getString(R.string.App_0329_E55);
        this.alternateText = getContext().getString(R.string.App_1022_D2);
        this.marginText = (TextView) root.findViewById(R.id.tv_margin);
        this.marginValueText = (TextView) root.findViewById(R.id.tv_margin_v);
        this.leverValueText = (TextView) root.findViewById(R.id.tv_lever_v);
        this.positionValueText = (TextView) root.findViewById(R.id.tv_position_v);
        this.bonusLayout = root.findViewById(R.id.ll_bonus);
        this.infoText = (TextView) root.findViewById(R.id.tv_info);
        this.leverageText = (TextView) root.findViewById(R.id.tv_leverage);
        this.pairText = (TextView) root.findViewById(R.id.tv_pair);
        ((TextView) root.findViewById(R.id.tv_sl)).setText(getContext().getString(R.string.App_0202_C4) + "(%)");
        ((TextView) root.findViewById(R.id.tv_lever)).setText(getContext().getString(R.string.Web_CopyTrading_0825_A67) + "(X)");
        this.slValueText = (TextView) root.findViewById(R.id.tv_sl_v);
        this.contractsValueText = (TextView) root.findViewById(R.id.tv_contracts_v);
        // The grid is built once from the instrument list held by data at this moment.
        this.pairAdapter = new PairTextAdapter(this.data.getInstrument_name_list());
        this.contentRecyclerView = (RecyclerView) root.findViewById(R.id.rv_content);
        this.contentRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Gives 8dp spacing in both directions across 4 columns, matching the span count of the
        // layout manager above.
        this.contentRecyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(8.0f), DensityUtils.dp2px(8.0f), 4));
        this.contentRecyclerView.setAdapter(this.pairAdapter);
        // The order matters: both calls need all the view fields above to be assigned, or their
        // guards would skip the work.
        refreshContent();
        applyBonus(this.bonusFlag, this.bonusLever, this.bonusPair);
    }

    /**
     * The listener may be null; onConfirmClick checks it before calling.
     */
    public final ConfirmClickListener getConfirmBtnListern() {
        return this.confirmListener;
    }

    public final void setConfirmBtnListern(ConfirmClickListener confirmClickListener) {
        this.confirmListener = confirmClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_follow_confirm;
    }
}
