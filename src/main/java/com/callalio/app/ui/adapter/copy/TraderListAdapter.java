/*
 * Shows one row per trader in the item_trader_list layout, combining that trader's figures with a
 * single follow setting that applies to every row. The constructor registers tv_cancel and tv_set
 * as child-click views. convert derives the margin-type label and value from the shared setting's
 * follow_margin_type. setFollowSetting replaces that shared setting, and rows show the new values
 * only when they are next bound.
 */
package com.callalio.app.ui.adapter.copy;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.follow.ExpertDetailData;
import com.callalio.app.http.api.follow.FollowSettingData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class TraderListAdapter extends BaseQuickAdapter<ExpertDetailData, MyBaseViewHolder> {

    /**
     * The same setting object is read by every row's convert; it is never null per its annotation.
     */
    @NotNull
    private FollowSettingData.ListBean followSetting;

    public TraderListAdapter(@NotNull ArrayList<ExpertDetailData> list, @NotNull FollowSettingData.ListBean setting) {
        super(R.layout.item_trader_list, list);
        this.followSetting = setting;
        addChildClickViewIds(R.id.tv_cancel);
        addChildClickViewIds(R.id.tv_set);
    }

    @Override
    protected void convert(@NotNull MyBaseViewHolder holder, @NotNull ExpertDetailData item) {
        boolean isCompletely = followSetting.isCompletely();
        ImageUtils.loadImage(item.getAvatar(), (ImageView) holder.getView(R.id.iv_logo), R.drawable.trans_bg);
        String marginTypeStr = getContext().getString(R.string.Web_CopyTrading_1226_A1) + "(USDT)";
        String manual = getContext().getString(R.string.App_0329_E55);
        String currentRateStr = getContext().getString(R.string.digi_app_exchange_copytrading_0806J);
        String multipleStr = getContext().getString(R.string.Web_CopyTrading_1226_A3) + "(X)";
        String leverageStr = getContext().getString(R.string.Web_CopyTrading_0825_A67) + "(X)";
        // Stays empty for unknown margin types, and convert writes it to tv_margin_v.
        String marginCount = "";
        // The margin type picks both the label and the value. For type 1, the base label is kept
        // with follow_margin. For type 2 with a ratio of 1.5, the label switches to the "(X)"
        // multiple label and the value is "1.5". For type 3, the label switches to the
        // current-rate text and the value is "-".
        switch (followSetting.getFollow_margin_type()) {
            case 1:
                //固定本金
                marginCount = String.valueOf(followSetting.getFollow_margin());
                break;
            case 2:
                //固定倍数
                marginCount = String.valueOf(followSetting.getFollow_margin_ratio());
                marginTypeStr = multipleStr;
                break;
            case 3:
                marginTypeStr = currentRateStr;
                marginCount = "-";
                break;
            // Any other type blanks both the label and the value.
            default:
                marginTypeStr = "";
                break;
        }
        // Profit and margin totals are formatted with 8 decimals. The follower count is shown
        // beside "/" plus the maximum. A leverage of -1 shows the manual text instead of a number.
        // A posi_type of 1 shows the same resource as manual, and every other value shows
        // App_1022_D2.
        holder.setText(R.id.tv_name, item.getNick_name())
                .setText(R.id.tv_follow, item.getFollowers())
                .setText(R.id.tv_total, "/" + item.getMax_followers())
                .setText(R.id.tv_first, getContext().getString(R.string.App_0814_B105) + "(USDT)")
                .setText(R.id.tv_second, getContext().getString(R.string.Web_CopyTrading_0825_A103) + "(USDT)")
                .setText(R.id.tv_first_v, NumberFormatUtils.formatDecimal(item.getProfit_total(), 8))
                .setText(R.id.tv_second_v, NumberFormatUtils.formatDecimal(item.getMargin_total(), 8))
                .setText(R.id.tv_margin_type, marginTypeStr)
                .setText(R.id.tv_margin_v, marginCount)
                .setText(R.id.tv_lever, leverageStr)
                .setText(R.id.tv_lever_v, followSetting.getLeverage() == -1 ? manual : String.valueOf(followSetting.getLeverage()))
                .setText(R.id.tv_position, getContext().getString(R.string.App_Position))
                .setText(R.id.tv_position_v, getContext().getString(followSetting.getPosi_type() == 1 ? R.string.App_0329_E55 : R.string.App_1022_D2));

    }

    /**
     * Swaps the shared setting without notifying the adapter, so the value is read on the next
     * convert.
     */
    public final void setFollowSetting(@NotNull FollowSettingData.ListBean listBean){
        this.followSetting = listBean;
    }
}
