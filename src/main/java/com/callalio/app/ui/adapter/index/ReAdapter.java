/*
 * Splits a recommendation list into at most two rows, each holding its own horizontally paged grid
 * of items four columns wide. Row 0 shows the first page of up to four items and row 1 shows every
 * item; clicks inside either grid go to this adapter's own item click listener.
 */
package com.callalio.app.ui.adapter.index;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.index.RecommendData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.widget.recycle.HorizontalPageLayoutManager;

import java.util.ArrayList;

public class ReAdapter extends BaseQuickAdapter<RecommendData.ListBean, MyBaseViewHolder> {

    public ArrayList<String> readUrls;

    protected ReAdapter() {
        super(0);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, RecommendData.ListBean item) {
        RecyclerView recyclerView = helper.getView(R.id.rv);
        // Row 0 holds one grid row of 89dp.
        int vh = CommUtils.dpToPx(89.0F);
        RecommendAdapter recommendAdapter  ;
        HorizontalPageLayoutManager horizontalPageLayoutManager ;
        if (helper.getAdapterPosition() == 0) {
                // A copy of at most the first 4 items, rebuilt on every bind of position 0.
                ArrayList<RecommendData.ListBean> firstPageList =
                        new ArrayList<>(getData().subList(0, Math.min(4, getData().size())));

            horizontalPageLayoutManager =new HorizontalPageLayoutManager(1, 4);
            recommendAdapter =new RecommendAdapter(firstPageList,readUrls);

        } else {
            // Row 1 needs as many grid rows as it takes to fit all items four to a row, rounded
            // up; for example, 10 items give (10 + 3) / 4 = 3 rows and a height of 3 × 89dp.
            recommendAdapter =new RecommendAdapter(new ArrayList<>(getData()),readUrls);
            int c = (getData().size() + 3) / 4;
            vh = c * CommUtils.dpToPx(89.0F);
            horizontalPageLayoutManager =new HorizontalPageLayoutManager(c, 4);

        }
        recyclerView.setAdapter(recommendAdapter);
        recyclerView.setLayoutManager(horizontalPageLayoutManager);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        RecommendAdapter finalRecyclerView1 = recommendAdapter;
        // The inner adapter and position are passed to this adapter's listener, and then the inner
        // grid is redrawn.
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                getOnItemClickListener().onItemClick(adapter,view,position);
                finalRecyclerView1.notifyDataSetChanged();
            }
        });
        // The height is set on every bind because the holder may be reused between the one-row and
        // the multi-row case.
        recyclerView.getLayoutParams().height = vh;
    }


    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, up to four items give 1 row, and more than four give 2.
        return getData().isEmpty() ? 0 : (getData().size() > 4 ? 2 : 1);
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }
}
