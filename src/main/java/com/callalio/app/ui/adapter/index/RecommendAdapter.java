package com.callalio.app.ui.adapter.index;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.index.RecommendData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.storage.SpUtils;

import java.util.ArrayList;

/**
 * 推荐列表
 */
public class RecommendAdapter extends BaseQuickAdapter<RecommendData.ListBean, MyBaseViewHolder> {

    /**
     * Read once when the adapter is built, so a theme switch needs a new adapter to pick the other
     * logo.
     */
    private boolean isNightTheme = SpUtils.getDefault().getBoolean("sp_theme_night");
    public int defaultWidth;
    public int titleWidth;
    public int screenWidth;
    public ArrayList<String> readUrls = new ArrayList<>();

    public RecommendAdapter(ArrayList<RecommendData.ListBean> listBeans, ArrayList<String> readUrls) {
        super(R.layout.item_recommend, listBeans);
        screenWidth = CommUtils.getScreenWidth();
        // Title width is a quarter of the screen, e.g. 1080 px wide gives 270 px per title.
        defaultWidth = screenWidth / 4;
        this.readUrls = readUrls;
    }

    @Override
    public int getItemCount() {
        int c = super.getItemCount();
        // Titles are reset to the default width each time the list is counted, before any cell is
        // bound.
        titleWidth = defaultWidth;
        return c;
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, RecommendData.ListBean item) {

        helper.setText(R.id.tv_title, item.getTitle());
        ImageView imageView = helper.getView(R.id.iv_icon);
        // 图标
        String url = item.getThemeLogo(isNightTheme);
        // An empty logo url leaves whatever image the recycled view already holds.
        if (!TextUtils.isEmpty(url)) {
            ImageUtils.loadImage(url, imageView);
        }
        helper.setVisible(R.id.v_red, hasUnreadNotice(item));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.tv_title).getLayoutParams();
        // The width is set on the existing params object without a requestLayout call.
        layoutParams.width = titleWidth;
    }

    /**
     * The red dot shows only for notice items whose Android url is not yet in readUrls.
     */
    private boolean hasUnreadNotice(RecommendData.ListBean item) {
        boolean ret = false;
        if (item.getNotice()) {
            ret = !readUrls.contains(item.getAndriod_url());
        }

        return ret;
    }
}
