/*
 * Binds each LangData to an item_im_lang row, highlighting the rows whose adapter position is set
 * in the BitFlags passed in by the caller. A selected row gets white text, the selected background
 * and the opposite visibility for the iv view. The selector is only read here, so a selection
 * change shows once the rows are rebound.
 */
package com.callalio.app.ui.adapter.im;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.BitFlags;
import com.callalio.app.http.api.lang.LangData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

public class ImLangAdapter extends BaseQuickAdapter<LangData, MyBaseViewHolder> {
    public int textNormalColor;
    public int textWhiteColor;
    public int normalBackground;
    public int selectedBackground;
    private BitFlags selector;

    public ImLangAdapter(ArrayList<LangData> datas, BitFlags selector) {
        super(R.layout.item_im_lang,datas);
        this.selector = selector;
    }
    @Override
    protected void convert(MyBaseViewHolder helper, LangData item) {
        // theme colours and backgrounds are resolved once, on first bind
        if (textNormalColor == 0) {
            // Zero works as the "not yet resolved" marker, so a theme colour that really resolves
            // to 0 is looked up again on every bind.
            textNormalColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
            textWhiteColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_white);

            normalBackground = R.drawable.bg_content_5;
            selectedBackground = R.color.bg_positive_btn;
        }
        // The bit index must match the list position. If items are inserted or removed without
        // shifting the selector, the highlight lands on a different row.
        boolean isSelected = selector.isBitSet(helper.getAdapterPosition());
        helper.setText(R.id.tv_lang, item.getName())
                .setTextColor(R.id.tv_lang, isSelected ? textWhiteColor : textNormalColor)
                .setGone(R.id.iv, isSelected);
        helper.getView(R.id.tv_content).setBackgroundResource(isSelected ? selectedBackground : normalBackground);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


}
