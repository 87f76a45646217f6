/*
 * Binds strings to rows, each showing its text. The row equal to selectedText, which starts as the
 * first item, gets a highlight background. Colors come from theme attributes resolved on the first
 * bind.
 */
package com.callalio.app.ui.adapter.balance;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BalanceTextChoiceAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {
    public int bgColor,selectedColor,normalTextColor,selectedTextColor;
    public String selectedText = "";

    private ArrayList selectedItems = new ArrayList();

    public BalanceTextChoiceAdapter(List<String> data) {
        super(2131559283, data);
        if (data.size()>0){
            selectedText = data.get(0);
        }
    }

    @Override
    protected void convert(MyBaseViewHolder helper, String item) {



        // A bgColor of 0 marks the colors as unresolved. If that attribute itself resolves to 0,
        // all four colors are looked up again on each bind.
        if (bgColor==0){
            bgColor = CommonUtils.getAttrColor(getContext(),2130969280);
            selectedColor = CommonUtils.getAttrColor(getContext(),2130969874);
            normalTextColor = CommonUtils.getAttrColor(getContext(),2130970957);
            selectedTextColor = CommonUtils.getAttrColor(getContext(),2130970950);
        }


        helper.setBackgroundResource(R.id.rl, item.equals(selectedText) ? 2131231023 : 0)
                .setText(R.id.rl, item).setTextColor(R.id.rl, selectedItems.contains(item) ? selectedTextColor : normalTextColor);

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Only stores the text. Rows show the new highlight after the adapter is next notified.
     */
    public void setSelectedText(String t) {
        selectedText = t;
    }
}
