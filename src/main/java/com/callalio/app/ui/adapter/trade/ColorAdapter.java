/*
 * Shows a list of color swatches. Each CircleView takes its color from colors at its layout
 * position and draws a ring only at selectedPosition, which starts at -1 so that no swatch is
 * ringed.
 */
package com.callalio.app.ui.adapter.trade;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.widget.customer.CircleView;

import java.util.ArrayList;

public class ColorAdapter extends BaseQuickAdapter<Integer, MyBaseViewHolder> {
    private Context context;

    private ArrayList<Integer> colors;
    public int selectedPosition = -1;

    public ColorAdapter(Context context, ArrayList data) {
        super(R.layout.item_color, data);
        new ArrayList<>();
        this.context = context;
        colors = data;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, Integer item) {
        CircleView mCv = (CircleView) helper.findView(R.id.cv);
        mCv.setShowRing(selectedPosition == helper.getLayoutPosition());
        mCv.setCircleColor(colors.get(helper.getLayoutPosition()));
    }

    /**
     * Stores the new selection and redraws every row, so the old ring clears and the new one
     * appears.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }
}
