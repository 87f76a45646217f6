/*
 * Binds payment method rows. The pay_type picks a background and a logo, review statuses 0 to 3
 * set the status text and icon, and the status also drives the flags for which actions are shown.
 * Rows are grouped under a header whose flag is true on the first row and wherever
 * legal_currency_mark changes. The enable switch sends user toggles to
 * PayMethodViewModel.switchBankEnabled, using the bank id stored in the switch's tag. Labels and
 * pay type names are resolved once and reused; taps on modify, open and delete are reported as
 * child clicks.
 */
package com.callalio.app.ui.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.entity.BankInfo;
import com.callalio.app.http.api.otc.EvreRixData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;
import app.evrerix.PayMethodViewModel;
import com.callalio.app.Utils.TextViewUtils;

import java.util.ArrayList;

/**
 * Describe: 支付方式-银行列表
 */
public class BankAdapter extends BaseQuickAdapter<EvreRixData.BankListBean, MyBaseViewHolder> {
    /**
     * Receives the enable and disable requests from the switch in each row.
     */
    private final PayMethodViewModel changeListener;

    /**
     * Display names indexed by pay_type and filled by the constructor in order from 0 to 8.
     */
    private final ArrayList<String> paymentNames = new ArrayList<>();

    private final String inReviewLabel;
    private final String failedLabel;
    private final String reviewFailNote;
    private final String expiredLabel;
    private final String warnLabel;
    /**
     * These two labels are resolved in field initializers, which run before the constructor body
     * resolves the others.
     */
    private final String openLabel = LangManager.getString2(R.string.App_OtcAdListActive_Open);
    private final String closeLabel = LangManager.getString2(R.string.App_OtcAdListActive_Close);

    public BankAdapter(ArrayList<EvreRixData.BankListBean> data, PayMethodViewModel changeListener) {
        super(R.layout.item_bank, data);
        this.changeListener = changeListener;
        this.inReviewLabel = LangManager.getString2(R.string.App_PaymentMethod_StatusInReview);
        this.failedLabel = LangManager.getString2(R.string.App_PaymentMethod_StatusFailed);
        this.reviewFailNote = LangManager.getString2(R.string.App_PaymentMethod_ReviewFailNote);
        this.expiredLabel = LangManager.getString2(R.string.App_Common_Expired);
        this.warnLabel = LangManager.getString2(R.string.OTCnew_0815_Z2);

        // 支付方式名称，按 pay_type 下标取值
        paymentNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_BankCard));
        paymentNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Alipay));
        paymentNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Wechat));
        // Two names come from getCrowdinString by key and the rest from string resources; each
        // list position must match the pay_type branches in convert.
        paymentNames.add(LangManager.getCrowdinString("App_OtcOrderDetailBuyWaitPay_Fps"));
        paymentNames.add(LangManager.getCrowdinString("App_OtcOrderDetailBuyWaitPay_Westernunion"));
        paymentNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Paypal));
        paymentNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Transferwise));
        paymentNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Uphold));
        paymentNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Zelle));

        // Taps on modify, open and delete are reported through the adapter's child click listener.
        addChildClickViewIds(R.id.tv_modify);
        addChildClickViewIds(R.id.tv_open);
        addChildClickViewIds(R.id.tv_delete);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(@NonNull MyBaseViewHolder helper, EvreRixData.BankListBean item) {
        //填充实体配色背景色
        BankInfo bankInfo = null;
        // Styles the three text views before any content is set on them.
        setFiatText(helper);

        // Pay_type 0 to 8 have their own style; any other value falls back to the bank card style
        // and an empty name in the paymentNames lookup below.
        if (item.getPay_type() == 0) {
            //银行卡
            bankInfo = new BankInfo("", R.drawable.bg_bank_yellow);
            helper.setImageResource(R.id.iv_logo, R.drawable.icon_bank);

        } else if (item.getPay_type() == 1) {
            //支付宝
            bankInfo = new BankInfo("", R.drawable.bg_bank_light_blue);
            helper.setImageResource(R.id.iv_logo, R.drawable.ico_zfb_logo);

        } else if (item.getPay_type() == 2) {
            //微信
            bankInfo = new BankInfo("", R.drawable.bg_bank_green);
            helper.setImageResource(R.id.iv_logo, R.drawable.ico_wx_logo);

        } else if (item.getPay_type() == 3 || item.getPay_type() == 4) {
            //FPS / Western Union
            bankInfo = new BankInfo("", R.drawable.bg_bank_yellow);
            helper.setImageResource(R.id.iv_logo, R.drawable.icon_bank);

        } else if (item.getPay_type() == 5) {
            //Paypal
            bankInfo = new BankInfo("", R.drawable.bg_pay_paypal);
            helper.setImageResource(R.id.iv_logo, R.drawable.icon_paypal);

        } else if (item.getPay_type() == 6) {
            //Transferwise
            bankInfo = new BankInfo("", R.drawable.bg_pay_transferwise);
            helper.setImageResource(R.id.iv_logo, R.drawable.icon_transferwise);

        } else if (item.getPay_type() == 7) {
            //Uphold
            bankInfo = new BankInfo("", R.drawable.bg_pay_uphold);
            helper.setImageResource(R.id.iv_logo, R.drawable.icon_uphold);

        } else if (item.getPay_type() == 8) {
            //Zelle
            bankInfo = new BankInfo("", R.drawable.bg_pay_zelle);
            helper.setImageResource(R.id.iv_logo, R.drawable.icon_zelle);

        } else {
            // Unknown pay types reuse the bank card look, so bankInfo is never null when its
            // background is read below.
            bankInfo = new BankInfo("", R.drawable.bg_bank_yellow);
            helper.setImageResource(R.id.iv_logo, R.drawable.icon_bank);
        }

        TextView tvStatus = helper.getView(R.id.tv_status);
        // Status 0 shows the in-review label, 1 shows no text, 2 shows the failed label with a
        // trailing icon, and 3 shows expired. Any other value leaves tv_status with the text and
        // icon the view already had.
        if (item.getStatus() == 0) {
            tvStatus.setText(inReviewLabel);
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (item.getStatus() == 1) {
            tvStatus.setText("");
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (item.getStatus() == 2) {
            tvStatus.setText(failedLabel);
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_bank_fail, 0);
        } else if (item.getStatus() == 3) {
            tvStatus.setText(expiredLabel);
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // For example, marks [USD, USD, EUR] give true, false, true. The flag stays false if the
        // item is not found in the data.
        boolean top = false;
        int i = getData().indexOf(item);
        if (i != -1) {
            if (i == 0) {
                top = true;
            } else {
                top = !TextUtils.equals(item.getLegal_currency_mark(), getData().get(i - 1).getLegal_currency_mark());
            }
        }

        // The delete flag is false in review (status 0) and otherwise true only for disabled
        // methods. The modify flag is true for status 1 or 2, the open flag only for status 1, and
        // the warning flag only for a header row with status 3.
        helper.setText(R.id.tv_country, item.getLegal_currency_mark())
                .setText(R.id.tv_name, item.getBankStr())
                .setText(R.id.tv_branch, item.getPay_type() >= 0 && item.getPay_type() < paymentNames.size() ? paymentNames.get(item.getPay_type()) : "")
                .setText(R.id.tv_card, item.getCollect_info())
                .setGone(R.id.iv_qr, !TextUtils.isEmpty(item.getQr_code_pic()))
                .setGone(R.id.tv_remark, item.getStatus() == 2)
                .setGone(R.id.tv_delete, item.getStatus() == 0 ? false : item.getIs_enabled() == 0)
                .setGone(R.id.tv_modify, item.getStatus() == 1 || item.getStatus() == 2)
                .setGone(R.id.ll_top, top)
                .setText(R.id.tv_warn, warnLabel)
                .setGone(R.id.tv_warn, top && item.getStatus() == 3) // 审核过期
                .setText(R.id.tv_remark, LangManager.format(reviewFailNote, item.getRemark_reclaim()))
                .setBackgroundResource(R.id.cl_root, bankInfo.bg)
                .setGone(R.id.ll_open, item.getStatus() == 1)
                .setText(R.id.tv_open, item.getIs_enabled() == 1 ? openLabel : closeLabel);

        // Expired methods always get the delete flag, overriding the enabled check above; status 3
        // with is_enabled 1 would otherwise get false.
        if (item.getStatus() == 3) {
            helper.setGone(R.id.tv_delete, true);
        }


        // Disabled methods dim the open label to half opacity.
        helper.getView(R.id.tv_open).setAlpha(item.getIs_enabled() == 1 ? 1f : 0.5f);

        SwitchButton sbProof = helper.getView(R.id.sb_proof);
        sbProof.setChecked(item.getIs_enabled() == 1);
        // The listener reads the bank id from this tag, so it always acts on the row most recently
        // bound to this view.
        sbProof.setTag(item.getBank_id());

        sbProof.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            FTAutoTrack.trackViewOnClick(buttonView);
            SwitchButton switchButton = (SwitchButton) buttonView;
            // The click is tracked for every change the listener receives, but only changes for
            // which isUserTriggered returns true reach switchBankEnabled.
            if (switchButton.isUserTriggered()) {
                changeListener.switchBankEnabled(buttonView.getContext(), buttonView.getTag().toString(), isChecked);
            }
        });


    }

    private void setFiatText(MyBaseViewHolder helper) {
        // Applies TextViewUtils.applyTextStyle to the name, pay type and account text views.
        TextViewUtils.applyTextStyle(helper.getView(R.id.tv_name));
        TextViewUtils.applyTextStyle(helper.getView(R.id.tv_branch));
        TextViewUtils.applyTextStyle(helper.getView(R.id.tv_card));
    }
}
