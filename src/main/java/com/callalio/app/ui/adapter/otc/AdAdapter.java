package com.callalio.app.ui.adapter.otc;

import android.content.Context;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.otc.AdListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import app.otc.AdListViewModel;
import app.resource.LangManager;
import theme.ThemeUtils;

/**
 * The user's own OTC adverts. Each row shows area, amount, limits and price with edit, take-down
 * and open buttons (child clicks handed to AdListViewModel.onItemButtonClick) and an on/off switch
 * that goes straight to AdListViewModel.onOpenSwitchChanged. type is AdListFragment.TYPE_SELL (0)
 * or TYPE_BUY (1) and colours the price.
 */
public class AdAdapter extends BaseQuickAdapter<AdListData.AdsBean, MyBaseViewHolder> {
    private final Context context;
    private final int type;
    private final AdListViewModel viewModel;

    public AdAdapter(List<AdListData.AdsBean> data, Context context, int type, AdListViewModel viewModel) {
        super(R.layout.item_otc_ad, data);
        this.context = context;
        this.type = type;
        this.viewModel = viewModel;
        addChildClickViewIds(R.id.tv_edit, R.id.tv_down, R.id.tv_open);
    }

    @Override
    protected void convert(final MyBaseViewHolder helper, AdListData.AdsBean item) {
        int priceColor = ThemeUtils.getAttrColor(context, type == 1 ? R.attr.up_red : R.attr.bg_green);
        // Price type 2 floats with the market, so its rate is shown next to the price.
        String price = item.getPriceStr() + " " + item.getLegal_currency_mark()
                + (item.getPrice_type() == 2 ? item.getRateStr() : "");
        helper.setText(R.id.tv_info, item.getInfo())
                .setText(R.id.tv_num, item.getNumStr() + " " + item.getCurrency_mark())
                .setText(R.id.tv_limit, item.getLimit())
                .setText(R.id.tv_price, price)
                .setTextColor(R.id.tv_price, priceColor)
                .setText(R.id.tv_edit, LangManager.getString2(R.string.App_OtcMerchantApplyReady_Edit))
                .setText(R.id.tv_down, LangManager.getString2(R.string.App_OtcAdListActive_UnderShelf))
                .setText(R.id.tv_open, LangManager.getString2(item.getAd_status() == 1
                        ? R.string.App_OtcAdListActive_Active : R.string.App_OtcAdListActive_Close));
        CompoundButton openSwitch = helper.getView(R.id.sw_open);
        openSwitch.setOnCheckedChangeListener(null);
        // Status 1 is open, 2 closed; a user toggle is sent to the server at once.
        openSwitch.setChecked(item.getAd_status() == 1);
        openSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = helper.getAdapterPosition() - getHeaderLayoutCount();
                if (pos >= 0) {
                    viewModel.onOpenSwitchChanged(context, pos, isChecked);
                }
            }
        });
    }
}
