/*
 * Binds mining reward rows: two fixed localized labels and, per item, the day, reward amount and
 * usable amount.
 */
package com.callalio.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.http.api.dft.MiniData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import java.util.ArrayList;

public class MiniAdapter extends BaseQuickAdapter<MiniData.ListBean, MyBaseViewHolder> {

    public MiniAdapter(ArrayList<MiniData.ListBean> data) {
        super(R.layout.item_mining, data);
    }

    /**
     * Field initializers run each time an adapter is constructed, so the labels follow the
     * language active at that moment.
     */
    private String tradeMiningLabel=LangManager.getString2(R.string.trade_mining);
    private String inviteMiningLabel=LangManager.getString2(R.string.invite_mining);

    @Override
    protected void convert(MyBaseViewHolder helper, MiniData.ListBean item) {
        helper.setText(R.id.tv_trade, tradeMiningLabel)
                .setText(R.id.tv_invite, inviteMiningLabel)
                .setText(R.id.tv_date, DateUtils.formatDate(item.getC_day(), "date_mini_str", "mining"))
                .setText(R.id.tv_reward, item.getReward_num())
                .setText(R.id.tv_usabel, item.getUsable_num());

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
