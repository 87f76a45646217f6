/*
 * Binds staking balance rows from StakeListData, showing the amount, the income, the annual rate
 * and a status text, each of which can be masked with asterisks. The constructor reads all label
 * and status strings once. convert reads them for each row, and getStatusStr picks a status text
 * from the entry's type and status. setShowAsset toggles masking for later binds, and taps on the
 * profit label go to the adapter's child click listener.
 */
package com.callalio.app.ui.adapter.stake;

import android.util.ArrayMap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.stake.StakeListData;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

/**
 * 理财余额adapter
 */
public class StakeBalanceAdapter extends BaseQuickAdapter<StakeListData, MyBaseViewHolder> {
    /**
     * Holds seven status texts indexed by getStatusStr: 0 to 2 for type 1, and 3 to 6 for every
     * other type.
     */
    private String[] mStatusStr;
    private ArrayMap<String, LimitEntity> limitMap;
    public String numStr;
    public String rateStr;
    public String profitStr;
    public String statusStr;
    public String rightStr;
    /**
     * When false, the four value fields show "******" instead of data.
     */
    private boolean isShow = true;

    public StakeBalanceAdapter(ArrayList<StakeListData> data, boolean showAsset) {
        super(R.layout.item_stake_balance, data);
        limitMap = limitMap;
        rightStr = LangManager.getString2(R.string.App_1108_C86);
        numStr = LangManager.getString2(R.string.App_MyRedPacket_Amount);
        rateStr = LangManager.getString2(R.string.App_1108_C7);
        profitStr = LangManager.getString2(R.string.App_0113_B54);
        statusStr = LangManager.getString2(R.string.Web_0617_B54);
        mStatusStr = new String[7];
        mStatusStr[0] = LangManager.getString2(R.string.App_1109_C2);
        mStatusStr[1] = LangManager.getString2(R.string.App_1108_C43);
        mStatusStr[2] = LangManager.getString2(R.string.Web_0617_B86);
        mStatusStr[3] = LangManager.getString2(R.string.App_1108_C92);
        mStatusStr[4] = LangManager.getString2(R.string.App_1108_C44);
        mStatusStr[5] = LangManager.getString2(R.string.App_0925_B24);
        mStatusStr[6] = LangManager.getString2(R.string.ErrCode_310082);
        // Registers tv_profit so its clicks reach the listener set through the library's child
        // click API.
        addChildClickViewIds(R.id.tv_profit);
        isShow = showAsset;
    }

    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, StakeListData item) {
        // tv_right is hidden when getManagerFlag() is true and tv_right_1 when it is false, so
        // exactly one of the two shows. Amount and income are formatted with formatStringDown to 8
        // decimals.
        holder.setText(R.id.tv_num, numStr)
                .setText(R.id.tv_right, rightStr)
                .setGone(R.id.tv_right, item.getManagerFlag())
                .setGone(R.id.tv_right_1, !item.getManagerFlag())
                .setText(R.id.tv_profit, profitStr)
                .setText(R.id.tv_rate_1, rateStr)
                .setText(R.id.tv_status, statusStr)
                .setText(R.id.tv_num_v, isShow ? DigitalAmountFormatter.formatStringDown(item.getNum(), 8) : "******")
                .setText(R.id.tv_profit_v, isShow ? DigitalAmountFormatter.formatStringDown(item.getIncome_num(), 8) : "******")
                .setText(R.id.tv_rate_v_1, isShow ? item.getAnnualization() : "******")
                .setText(R.id.tv_status_v, isShow ? getStatusStr(item.getType(), item.getStatus()) : "******");
        holder.setText(R.id.tv_name, item.getCurrency_mark());
        ImageView imageView = holder.getView(R.id.iv_logo);
        ImageUtils.loadCircleImage(item.getCurrency_logo(), imageView);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * For type 1, status 0 and status 1 map to their own texts and any other status goes to index
     * 2. For other types, status 0, 2 and 21 have their own texts and anything else falls to index
     * 6; for example, type 3 with status 21 returns mStatusStr[5].
     */
    private String getStatusStr(int type, int status) {
        String statusStr = null;
        if (type == 1) {
            if (status == 0) {
                statusStr = mStatusStr[0];
            } else if (status == 1) {
                statusStr = mStatusStr[1];
            } else {
                statusStr = mStatusStr[2];
            }
        } else {
            if (status == 0) {
                statusStr = mStatusStr[3];
            } else if (status == 2) {
                statusStr = mStatusStr[4];
            } else if (status == 21) {
                statusStr = mStatusStr[5];
            } else {
                statusStr = mStatusStr[6];
            }
        }
        return statusStr;
    }

    /**
     * Only stores the flag. Rows already on screen keep their masking until the adapter is
     * notified to rebind them.
     */
    public void setShowAsset(boolean isShow) {
        this.isShow = isShow;
    }
}
