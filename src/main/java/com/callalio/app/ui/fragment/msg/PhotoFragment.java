/*
 * Shows one or more images in a swipeable pager, each in a zoomable view loaded by Glide, and
 * opens on the page whose address matches the one passed in. initData reads the list from the
 * arguments and falls back to a single-entry list. initViewObservable builds the adapter over that
 * list and then picks the starting page.
 */
package com.callalio.app.ui.fragment.msg;

import com.callalio.app.ui.vm.msg.PhotoViewModel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.ui.widget.scaleimg.TouchScaleImageView;

import app.databinding.ImagePagerBinding;

import me.goldze.mvvmhabit.base.BaseApplication;

import me.goldze.mvvmhabit.base.BaseFragment;


import theme.ThemeUtils;

public class PhotoFragment extends BaseFragment<ImagePagerBinding, PhotoViewModel> {
    /**
     * Starts empty so getCount is 0 until initData fills it.
     */
    private String[] urls = new String[]{};
    private String url = "";
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_photo;
    }

    @Override
    public void initData() {
        Bundle dataBundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created with a
        // bundle.
        url = dataBundle.getString("bundle_url");
        if (dataBundle.containsKey("bundle_value")) {
            // When no array is passed, the single "bundle_url" value becomes the only page.
            urls = (String[]) dataBundle.getSerializable("bundle_value");

        } else {
            urls = new String[1];
            urls[0] = url;
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
                // Removes the view that instantiateItem added for this position.
                container.removeView((View) object);

            }

            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A null or empty entry gets no view and returns null, so that page stays blank.
                if (urls[position] == null || "".equals(urls[position])) {
                    return null;
                }
                TouchScaleImageView iv = new TouchScaleImageView(getActivity());
                // The view fits the image centered and zooms it through its image matrix, which
                // only draws under MATRIX.
                iv.setScaleType(ImageView.ScaleType.MATRIX);
                iv.setBackgroundColor(ThemeUtils.getAttrColor(getContext(), R.attr.content_bg));
                // Loading through the application context ties the request to the application's
                // lifecycle, not this fragment's.
                Glide.with(BaseApplication.getInstance()).load(ImageUtils.resolveUrl(urls[position]))
                        .into(iv);

                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                return iv;
            }

            @Override
            public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
                // Pages are matched by identity, since instantiateItem returns the view itself.
                return arg0 == arg1;
            }
        });

        // The first entry contained in url becomes the current page, so "img/a.jpg?size=2" matches
        // "img/a.jpg". An empty entry is contained in any url and matches. With no match the pager
        // stays on page 0.
        if (!TextUtils.isEmpty(url) && urls != null) {
            for (int i = 0; i < urls.length; i++) {
                if (urls[i] != null && url.contains(urls[i])) {
                    binding.viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
