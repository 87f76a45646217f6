/*
 * Shows a row of color circles, taking each circle's color from the integer list and drawing a
 * ring around the one at selectedPosition; setSelectedPosition stores a new position and redraws
 * every row.
 */
package com.callalio.bz_trade.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.widget.customer.CircleView;

import java.util.ArrayList;

public class ColorAdapter extends BaseQuickAdapter<Integer, MyBaseViewHolder> {
    /**
     * -1 matches no layout position, so no ring is drawn until a position is set.
     */
    public int selectedPosition = -1;
    private Context context;
    private ArrayList<Integer> list = new ArrayList<>();


    public ColorAdapter(Context context, ArrayList<Integer> list) {
        super(R.layout.item_color, list);
        this.context = context;
        this.list = list;
    }


    @Override
    protected void convert(MyBaseViewHolder it, Integer img) {
        CircleView iv = (CircleView) it.findView(R.id.cv);
        iv.setShowRing(selectedPosition == it.getLayoutPosition());
        iv.setCircleColor(list.get(it.getLayoutPosition()));
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }
}
