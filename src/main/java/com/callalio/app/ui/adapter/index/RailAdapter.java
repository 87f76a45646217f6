/*
 * Binds a recommendation's title, subhead and theme-specific logo into a row, and caps the
 * subhead's width when a maximum is set.
 */
package com.callalio.app.ui.adapter.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.index.RecommendData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

public class RailAdapter extends BaseQuickAdapter<RecommendData.ListBean, MyBaseViewHolder> {

    private int maxTextWidth;
    private boolean darkTheme;

    protected RailAdapter() {
        super(0);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, RecommendData.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getSubhead())
        ;

        ImageView iv_logo = helper.getView(R.id.iv_logo);
        // The logo address is chosen by the darkTheme flag, which nothing shown here sets, so it
        // keeps its default of false.
        ImageUtils.loadImage(item.getThemeLogo(darkTheme), iv_logo);

        // A maximum width of 0 or less leaves the subhead width as the layout sets it.
        if (maxTextWidth > 0) {
            ((TextView) helper.getView(R.id.tv_content)).setMaxWidth(maxTextWidth);
        }
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }
}
