/*
 * Binds each received red-packet detail record into an item_red_receive_detail row of a list that
 * supports load-more paging. convert fills in the account name, the formatted gain time, the
 * amount with its currency mark and a fixed "best" label. It also sets the gone flags for the best
 * and "you" markers and, for status 4 or 6, an extra status label on tv_expire.
 */
package com.callalio.app.ui.adapter.red;

import android.content.Context;
import android.view.View;

import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.callalio.app.R;
import com.callalio.app.Utils.CountDownHelper;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.http.api.red.DetailRecordData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class RedAdapter extends BaseQuickAdapter<DetailRecordData.DataBean, MyBaseViewHolder> implements LoadMoreModule {
    private int upColor;
    private int downColor;
    private String bestText;

    HashMap<Long, CountDownHelper> countTimers;
    public String label;


    public RedAdapter(Context context, ArrayList<DetailRecordData.DataBean> data) {
        super(R.layout.item_red_receive_detail, data);
        upColor = CommUtils.getChangeColor(context, true, 3);
        downColor = CommUtils.getChangeColor(context, false, 3);
        bestText = LangManager.getString2(R.string.No_1);
        countTimers = new HashMap<>();

        // Registering tv_time_count_title as a child-click view sends taps on it to the adapter's
        // child-click listener instead of only the row click.
        this.addChildClickViewIds(R.id.tv_time_count_title);
    }

    /**
     * Returns the LoadMoreModule default, which is how the library attaches its load-more module
     * to this adapter.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }

    @Override
    protected void convert(final MyBaseViewHolder helper, DetailRecordData.DataBean item) {
        // tv_best's flag comes from is_max == 1, and tv_you's from getYou() not being "0"; equals
        // is called on getYou(), so it must not be null.
        helper.setText(R.id.tv_name, item.getAccount())
                .setText(R.id.tv_time, DateUtils.formatTime(item.getGain_time()))
                .setText(R.id.tv_num, item.getAmountStr() + " " + item.getCurrency_mark())
                .setText(R.id.tv_best, bestText)
                .setGone(R.id.tv_best, item.getIs_max() == 1)
                .setGone(R.id.tv_you, !item.getYou().equals("0"));

        // Rows are recycled, so tv_expire's flag is reset here on every bind; otherwise a previous
        // record's status 4 or 6 label would carry over to this row.
        helper.setGone(R.id.tv_expire, false);
        if (4 == item.getStatus() || 6 == item.getStatus()) {
            helper.setGone(R.id.tv_expire, true);
            // Status 4 picks OTCnew_0812_Z0 and status 6 picks to_be_activated.
            helper.setText(R.id.tv_expire, LangManager.getString2(4 == item.getStatus() ? R.string.OTCnew_0812_Z0 : R.string.to_be_activated));
        }


    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

}
