/*
 * Renders copy-trading experts in item_expert_list, one ExpertDetailData per row, with avatar,
 * follower counts, win rates, order count, settled days and a follow button. The constructor fixes
 * the button texts, colors and backgrounds. convert combines each item's follow type and full flag
 * with the adapter-wide canFollow and btnVisible flags to choose the button's text and style. The
 * two setters change those flags without refreshing, so the change shows only on rows bound
 * afterwards.
 */
package com.callalio.app.ui.adapter.copy;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.follow.ExpertDetailData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ExpertListAdapter extends BaseQuickAdapter<ExpertDetailData, MyBaseViewHolder> {

    @NotNull
    private String followText;
    @NotNull
    private String followedText;
    @NotNull
    private String fullText;
    private boolean canFollow;
    private boolean btnVisible;
    private int followTextColor;
    private int disabledTextColor;
    private int followBackground;
    private int disabledBackground;

    public ExpertListAdapter(@NotNull Context context, @NotNull ArrayList<ExpertDetailData> data, boolean btnVisible, boolean canFollow) {
        super(R.layout.item_expert_list, data);
        this.btnVisible = btnVisible;
        this.canFollow = canFollow;
        followText = context.getString(R.string.Web_CopyTrading_0825_A36);
        followedText = context.getString(R.string.Web_CopyTrading_0825_A57);
        fullText = context.getString(R.string.App_0814_B119);
        followBackground = R.drawable.bg_color_primary_default_r8;
        disabledBackground = R.drawable.bg_corner_8_color_disabled_bg;
        followTextColor = AppUtils.getColor(R.color.color_222727);
        disabledTextColor = AppUtils.getAttrColor(context, R.attr.color_text_3);
        // The button is the only child view that reports taps.
        this.addChildClickViewIds(R.id.tv_btn);
    }

    @Override
    protected void convert(@NotNull MyBaseViewHolder helper, @NotNull ExpertDetailData item) {
        // The avatar loads into iv_logo with trans_bg as the fallback drawable.
        ImageUtils.loadImage(item.getAvatar(), (ImageView) helper.getView(R.id.iv_logo), R.drawable.trans_bg);
        // The button gets disabledBackground and disabledTextColor if the expert is full, the
        // follow type is 1, or canFollow is true; only when all three are false does it get the
        // follow styles.
        boolean btnEnable = item.isFull() == true || item.getFollow_type() == 1 || canFollow;
        // For button text, follow type 1 shows followedText even when the expert is full;
        // otherwise a full expert shows fullText, else followText. iv_follow is gone for follow
        // type 1 and tv_followed is gone for type 3. tv_btn uses setVisible, so when hidden it
        // still takes up its space.
        helper.setText(R.id.tv_name, item.getNick_name())
                .setText(R.id.tv_follow, item.getFollowers())
                .setText(R.id.tv_total, "/" + item.getMax_followers())
                .setText(R.id.tv_week_v, AppUtils.formatPercent(item.getWin_rate_7_d()))
                .setText(R.id.tv_week, this.getContext().getString(R.string.Web_CopyTrading_0825_A4))
                .setText(R.id.tv_month_v, AppUtils.formatPercent(item.getWin_rate_3_w()))
                .setText(R.id.tv_month, this.getContext().getString(R.string.Web_CopyTrading_0825_A1))
                .setText(R.id.tv_count_v, item.getOrders_count())
                .setText(R.id.tv_count, this.getContext().getString(R.string.Web_CopyTrading_0825_A104))
                .setText(R.id.tv_day_v, item.getSettled_days())
                .setText(R.id.tv_day, this.getContext().getString(R.string.Web_CopyTrading_0825_A66))
                .setGone(R.id.iv_follow, item.getFollow_type() == 1)
                .setGone(R.id.tv_followed, item.getFollow_type() == 3)
                .setVisible(R.id.tv_btn, btnVisible)
                .setText(R.id.tv_btn, item.getFollow_type() == 1 ? followedText : (item.isFull() == true ? fullText : followText))
                .setBackgroundResource(R.id.tv_btn, btnEnable == true ? disabledBackground : followBackground)
                .setTextColor(R.id.tv_btn, btnEnable == true ? this.disabledTextColor : followTextColor);
    }

    /**
     * Rows already on screen keep their old state until they are bound again, e.g. after
     * notifyDataSetChanged.
     */
    public final void setBtnVisible(boolean btnVisible) {
        this.btnVisible = btnVisible;
    }

    /**
     * Like setBtnVisible, this affects only rows bound after the call.
     */
    public final void setCanFollow(boolean canFollow) {
        this.canFollow = canFollow;
    }
}
