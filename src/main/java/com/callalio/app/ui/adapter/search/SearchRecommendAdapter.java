/*
 * Binds recommendation images into item_search_recommend rows by loading each logo string into
 * iv_logo through ImageUtils and setting the title text.
 */
package com.callalio.app.ui.adapter.search;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.config.Img;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class SearchRecommendAdapter extends BaseQuickAdapter<Img, MyBaseViewHolder> {

    public SearchRecommendAdapter(Context context, ArrayList<Img> data) {
        super(R.layout.item_search_recommend, data);

    }

    @Override
    protected void convert(MyBaseViewHolder helper, Img item) {
       ImageUtils.loadImage(item.getLogoStr(), (ImageView) helper.getView(R.id.iv_logo));
       helper.setText(R.id.tv_title,item.getTitleStr());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


}
