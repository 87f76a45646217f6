/*
 * Shows one full-size, center-cropped image page per BannerBean and reports which page was tapped.
 * Each page's ImageView is created once per holder. When a page is bound, the picture URL is
 * chosen by night mode, Glide loads it, and a click listener is attached. The list is held by
 * reference and getItemCount reads its size, so changing it needs a notify call on the adapter.
 */
package banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callalio.app.Utils.AppUtils;
import com.callalio.bz_futures.copy.data.model.BannerBean;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * Pages of the copy-trading header banner (a ViewPager2): one full-size image per banner, the
 * dark or light picture following the night mode, and a tap reported with the page index.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {

    private final Context context;
    private final List<BannerBean> banners;
    private final OnBannerListener listener;

    public BannerAdapter(Context context, List<BannerBean> banners, OnBannerListener listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // ViewPager2 requires every page to fill the pager, so both sizes must stay MATCH_PARENT.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        BannerBean banner = banners.get(position);
        // Night mode is read from the stored theme flag at bind time, so a theme change shows only
        // after the pages are bound again.
        String picture = AppUtils.isNightMode(context) ? banner.getApp_dark_pic() : banner.getApp_light_pic();
        Glide.with(context).load(picture).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (listener != null) {
                    // The position is read when the tap happens, not when the page was bound. A
                    // page that has moved therefore reports its current index, and a removed one
                    // reports RecyclerView.NO_POSITION (-1).
                    listener.OnBannerClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        BannerHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
