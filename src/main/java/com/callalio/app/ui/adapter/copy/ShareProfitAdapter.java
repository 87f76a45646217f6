/*
 * Lists profit-sharing settlement records, showing for each FollowInfoData the display UID, the
 * original and the actual shared amount (both to 4 decimals), and the settle time.
 */
package com.callalio.app.ui.adapter.copy;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.follow.FollowInfoData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ShareProfitAdapter extends BaseQuickAdapter<FollowInfoData, MyBaseViewHolder> {


    public ShareProfitAdapter(@NotNull ArrayList<FollowInfoData> items) {
        super(R.layout.item_share_profit, items);
    }

    /**
     * The settle time is converted with AppUtils.toLong before the multiplication, so the
     * times-1000 step happens in long arithmetic; for example, 120 seconds becomes 120000
     * milliseconds for formatMillisDateTime.
     */
    @Override
    protected void convert(@NotNull MyBaseViewHolder helper, @NotNull FollowInfoData item) {
        // settle time is in seconds
        helper.setText(R.id.tv_uid, item.getShow_uid())
                .setText(R.id.tv_profit, NumberFormatUtils.format(item.getShared_money_original(), 4))
                .setText(R.id.tv_margin, NumberFormatUtils.format(item.getShared_money(), 4))
                .setText(R.id.tv_time, TimeUtils.formatMillisDateTime(AppUtils.toLong(item.getSettle_time()) * 1000));
    }
}
