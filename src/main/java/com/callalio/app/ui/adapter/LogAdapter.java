/*
 * Binds asset log entries: a translated type, a creation time, a name and amount, and an optional
 * fee line. In detail mode, entries with a positive volume show their unit and amount through
 * ContractCalc using the saved order quantity type. Otherwise they show the mark and its plain
 * amount string. Fee labels are loaded on the first bind, and finance types 31 and 32 use the
 * second label.
 */
package com.callalio.app.ui.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.asset.LogData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import java.util.ArrayList;

import contract.calc.ContractCalc;
import com.callalio.app.Utils.TextViewUtils;
import app.resource.LangManager;

public class LogAdapter extends BaseQuickAdapter<LogData.LogBean, MyBaseViewHolder> {
    /**
     * title and feeTitle are filled on the first bind and reused for every later row.
     */
    private String title;
    private String feeTitle;
    private boolean unusedFlag = false;

    /**
     * Starts false. While false, every row shows the plain mark name and amount.
     */
    private boolean showDetails;

    public LogAdapter(ArrayList<LogData.LogBean> data) {
        super(R.layout.item_log, data);
        showDetails = false;
    }

    public void setShowDetails(boolean show) {
        showDetails = show;
    }

    private void applyNumberFont(MyBaseViewHolder holder) {
        TextView tvCount = holder.getView(R.id.tv_count);
        TextView tvFeeV = holder.getView(R.id.tv_fee_v);
        TextViewUtils.setNumberTypeface(tvCount);
        TextViewUtils.setNumberTypeface(tvFeeV);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, LogData.LogBean item) {
        String instrumentId = item.getInstrument_id();
        // A mark of "USDT" in any case passes false as the second argument of isInverseInstrument.
        // A null mark throws here.
        boolean isUsdt = item.getMark().equalsIgnoreCase("USDT");
        boolean isInverse = ContractCalc.isInverseInstrument(instrumentId, !isUsdt);
        OrderTypeDialog.OrderType orderType = ContractCalc.getSavedOrderQuantityType(isInverse);

        if (TextUtils.isEmpty(title)){
            title = LangManager.getString2(R.string.App_0917_Z1);
            feeTitle = LangManager.getString2(R.string.Web_0602_D0);
        }

        int finType = item.getFinance_type();
        String type = LangManager.getCrowdinString(item.getType());

        String mark = item.getMark();
        String markTitle = title;
        // The displayed name is the mark passed through stripDigits23.
        String name = CommUtils.stripDigits23(mark);
        // Finance types 31 and 32 use feeTitle for the tv_fee label. All other types use title.
        boolean isQuote = finType == 31 || finType == 32;
        if (isQuote) {
            markTitle = feeTitle;
        }
        boolean hasFee = item.hasFee();


        // Long translated types get a smaller font. A 40-character type shows at 11dip, and one of
        // 35 or fewer at 14dip. Both sizes are set so recycled rows reset.
        if (type.length() > 35) {
            ((TextView) holder.getView(R.id.tv_content)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        } else {
            ((TextView) holder.getView(R.id.tv_content)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        // True only when showDetails is on and the raw, untranslated type is not
        // "PerpetualFinanceType_15".
        boolean showVolume = !showDetails || item.getType().equals("PerpetualFinanceType_15") ? false : true;

        holder.setText(R.id.tv_content, type)
                .setText(R.id.tv_time, DateUtils.formatSecondsDateTime(item.getCreate_time_ts()))
                .setText(R.id.tv_name, showVolume && item.getVolume() > 0 ? ContractCalc.getLogUnit(item, orderType) : name)
                .setText(R.id.tv_count, showVolume && item.getVolume() > 0 ? ContractCalc.getLogAmount(item, orderType) : item.getNumStr())
                .setText(R.id.tv_fee, markTitle)
                .setText(R.id.tv_fee_v, NumberFormatUtils.formatScaled(item.getFee(), 16))
                .setGone(R.id.tv_fee, hasFee)
                .setGone(R.id.tv_fee_v, hasFee);

        // Applied each bind so the amount and fee keep the number typeface on recycled rows.
        applyNumberFont(holder);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
