/*
 * Binds contact rows for the USDT payment screen: a fixed "add" label and a name line built from
 * each contact's nickname and QQ number.
 */
package com.callalio.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import java.util.ArrayList;

public class QqAdapter extends BaseQuickAdapter<PayUsdtData.QqBean, MyBaseViewHolder> {

    public QqAdapter(ArrayList<PayUsdtData.QqBean> data) {
        super(R.layout.item_qq, data);
    }

    private String addLabel=LangManager.getString2(R.string.click_add);
    private  String usdtNameLabel=LangManager.getString2(R.string.usdt_name);

    @Override
    protected void convert(MyBaseViewHolder helper, PayUsdtData.QqBean item) {
        helper.setText(R.id.tv_add, addLabel)
                .setText(R.id.tv_name, LangManager.format(usdtNameLabel, item.getNick(), item.getQq()));

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
