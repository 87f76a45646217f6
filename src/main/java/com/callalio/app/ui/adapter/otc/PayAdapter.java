/*
 * Shows a list of payment methods, each with a name, a left icon chosen by its pay_type, and a
 * check image marking one selected row. The constructor builds two parallel lookup lists indexed
 * by pay_type. convert loads the check drawables on its first call, then uses the index and the
 * stored selectedPosition for each row. Callers change the selection through setSelectedPosition.
 */
package com.callalio.app.ui.adapter.otc;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.resource.LangManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.otc.EvreRixData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class PayAdapter extends BaseQuickAdapter<EvreRixData.BankListBean, MyBaseViewHolder> {

    /**
     * Parallel lists: index i in both holds the name and icon for pay_type i. Both must keep the
     * same order and length, 9, for the range check in convert to hold.
     */
    private ArrayList<String> payTypeNames;
    private ArrayList<Integer> payTypeIcons;
    public PayAdapter(ArrayList<EvreRixData.BankListBean> data) {
        super(R.layout.item_pay, data);
        payTypeNames = new ArrayList<>();
        payTypeIcons = new ArrayList<>();

        // Order defines the pay_type codes: bank card 0, Alipay 1, WeChat 2, FPS 3, Western Union
        // 4, PayPal 5, TransferWise 6, Uphold 7, Zelle 8.
        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_BankCard));//银行卡
        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Alipay));//支付宝
        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Wechat));//微信
        payTypeNames.add(LangManager.getCrowdinString("App_OtcOrderDetailBuyWaitPay_Fps"));//FPS转账
        payTypeNames.add(LangManager.getCrowdinString("App_OtcOrderDetailBuyWaitPay_Westernunion"));//西联
        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Paypal));//PayPal
        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Transferwise));//TransferWise
        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Uphold));//Uphold
        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Zelle));//Zelle

        payTypeIcons.add(R.drawable.icon_bank);
        payTypeIcons.add(R.drawable.ico_zfb_logo);
        payTypeIcons.add(R.drawable.ico_wx_logo);
        // FPS and Western Union have no own icon here and reuse the bank icon.
        payTypeIcons.add(R.drawable.icon_bank);
        payTypeIcons.add(R.drawable.icon_bank);
        payTypeIcons.add(R.drawable.icon_paypal);
        payTypeIcons.add(R.drawable.icon_transferwise);
        payTypeIcons.add(R.drawable.icon_uphold);
        payTypeIcons.add(R.drawable.icon_zelle);
    }

    /**
     * Loaded on the first bind, when the adapter's context is available. The checked icon comes
     * from the theme attribute, so it follows the current theme.
     */
    private Drawable checkedIcon;
    private Drawable uncheckedIcon;
    /**
     * Starts at 0, so the first row shows as checked until a caller sets another position.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(MyBaseViewHolder holder, EvreRixData.BankListBean item) {
        if (checkedIcon == null) {
            checkedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_check));
            uncheckedIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_check_n1);
        }
        // A pay type outside 0 to 8 gets an empty name and the bank icon.
        boolean known = item.getPay_type() >= 0 && item.getPay_type() < payTypeNames.size();
        holder.setText(R.id.tv_name, known ? payTypeNames.get(item.getPay_type()) : "")
                .setImageDrawable(R.id.iv, holder.getAdapterPosition() == selectedPosition ? checkedIcon : uncheckedIcon);
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setCompoundDrawablesWithIntrinsicBounds(known ? payTypeIcons.get(item.getPay_type()) : R.drawable.icon_bank, 0, 0, 0);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Stores the index only; rows show the new check state when they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
