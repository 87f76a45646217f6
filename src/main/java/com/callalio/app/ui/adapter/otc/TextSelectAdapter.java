/*
 * Lists currencies by their mark, shows a selection indicator tied to selectedMark, and, in logo
 * mode, loads each currency's logo as a circle image.
 */
package com.callalio.app.ui.adapter.otc;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.http.api.otc.ThirdConfigData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

/**
 * 文字/选择 列表
 */
public class TextSelectAdapter extends BaseQuickAdapter<ThirdConfigData.CurrencyBean, MyBaseViewHolder> {
    public TextSelectAdapter(ArrayList<ThirdConfigData.CurrencyBean> data, String selectedText, boolean logoMode) {
        super(R.layout.item_text_select, data);
        this.selectedMark = selectedText;
        showLogo = logoMode;
    }

    /**
     * Public, so callers can change the selection directly; rows reflect it only when they are
     * bound again.
     */
    public String selectedMark;
    private boolean showLogo;

    @Override
    protected void convert(MyBaseViewHolder holder, ThirdConfigData.CurrencyBean item) {
        // The visibility of both images is driven by the match against selectedMark and by the
        // logoMode flag given at construction.
        holder.setGone(R.id.iv_select, item.getMark().equals(selectedMark))
                .setText(R.id.tv_name, item.getMark())
                .setGone(R.id.iv, showLogo);
        // The image load is skipped outside logo mode.
        if (showLogo){
            ImageView iv = holder.getView(R.id.iv);
            ImageLoadUtils.loadCircleImage(item.getLogo(), iv);
        }

    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
