package com.callalio.app.ui.adapter.index;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.index.RecommendData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.storage.SpUtils;

import java.util.ArrayList;

import app.resource.LangManager;
import util.StringUtils;

/**
 * 推荐列表
 */
public class RecommendIndexAdapter extends BaseQuickAdapter<RecommendData.ListBean, MyBaseViewHolder> {

    private boolean isNightTheme = SpUtils.getDefault().getBoolean("sp_theme_night");
    public int defaultWidth;
    public int titleWidth;
    public int screenWidth;
    public ArrayList<String> readUrls = new ArrayList<>();

    public RecommendIndexAdapter(ArrayList<RecommendData.ListBean> listBeans, ArrayList<String> readUrls) {
        super(R.layout.item_recommend, listBeans);
        screenWidth = CommUtils.getScreenWidth();
        // Divides the screen into 8 columns when AppGlobals.isWideScreen is set, else 5; at 1080
        // px that is 135 or 216 px.
        defaultWidth = screenWidth /(AppGlobals.isWideScreen?  8:5);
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

        // The "more" entry ignores the item's own title, icon and notice flag and uses a fixed
        // string and drawable.
        if (StringUtils.isMoreEntry(item.getId())) {
            helper.setVisible(R.id.v_red, false);
            helper.setText(R.id.tv_title, LangManager.getString2(R.string.Operation_0511_B25));
            ImageView imageView = helper.getView(R.id.iv_icon);
            imageView.setImageResource(R.drawable.ico_index_top_more);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.tv_title).getLayoutParams();
            layoutParams.width = titleWidth;

        } else {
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
            layoutParams.width = titleWidth;

        }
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
