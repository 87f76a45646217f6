/*
 * Shows operation icon entries in item_manager_rail rows, each with its title and an image loaded
 * through ImageUtils from the item's day_logo.
 */
package com.callalio.app.ui.adapter.manager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.manager.OperateListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.widget.RoundBannerImageView;

import java.util.List;

/**
 * 运营图标列表
 */

public class ManagerRailAdapter extends BaseQuickAdapter<OperateListData.IconOperateListBean, MyBaseViewHolder> {

    public ManagerRailAdapter(List<OperateListData.IconOperateListBean> data) {
        super(R.layout.item_manager_rail, data);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OperateListData.IconOperateListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // The view is fetched as RoundBannerImageView, so iv_image in the layout must be that
        // widget type or the cast fails.
        RoundBannerImageView imageView = helper.getView(R.id.iv_image);
        ImageUtils.loadImage(item.getDay_logo(), imageView);
    }
}
