/*
 * Lists MarketBean names as choices, painting the row whose market id equals selectId in the
 * selected color and every other row in the normal color.
 */
package com.callalio.app.ui.adapter.drv;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

public class DrvTextChoiceAdapter extends BaseQuickAdapter<MarketBean, MyBaseViewHolder> {
    public int normalColor = 0;
    public int selectColor;
    public String selectId;

    /**
     * Layout id 0 is given to the base class; because the constructor is protected, only
     * subclasses or this package can create one.
     */
    protected DrvTextChoiceAdapter() {
        super(0);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MarketBean item) {
        // normalColor doubles as the loaded flag: both theme colors are read on the first bind,
        // and again on later binds whenever the resolved normal color is 0.
        if (normalColor == 0) {
            normalColor = AppUtils.getAttrColor(getContext(), R.attr.content_bg);
            selectColor = AppUtils.getAttrColor(getContext(), R.attr.index_foot);
        }
        helper.setText(R.id.tv_content, item.getInstrumentName())
                .setBackgroundColor(R.id.tv_content, item.getMarketId().equals(selectId) ? selectColor : normalColor);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
