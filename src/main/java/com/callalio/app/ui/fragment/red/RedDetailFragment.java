/*
 * Shows a red packet's detail page: a paged list of claim records, plus labels and share text
 * built from the packet's unit and invite award. Data flows one way. The view model changes its
 * observable fields, and the callbacks set in initViewObservable redraw the list, fill the title,
 * summary, footer and invite texts, or start a share. One change starts an image share: it asks
 * for storage permission, renders shareLayout to the file at sharePicPath and hands it to the
 * system share. Another change shares plain text.
 */
package com.callalio.app.ui.fragment.red;

import app.redpacket.RedPacketViewModel3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import com.permissionx.guolindev.PermissionX;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.adapter.red.RedAdapter;

import app.databinding.FragmentRedDetailBinding2;
import com.callalio.app.ui.vm.red.RedDetailViewModel;
import app.resource.LangManager;

import com.permissionx.guolindev.callback.RequestCallback;

import statusbar.StatusBarUtils;

import java.io.File;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

/**
 * 红包详情
 */
public class RedDetailFragment extends BaseFragment<FragmentRedDetailBinding2, RedPacketViewModel3> {

    /**
     * Created in initViewObservable over viewModel.records; the recordRefresh callback is what
     * tells it to redraw.
     */
    private RedAdapter adapter;

    @SuppressLint("CheckResult")
    private void saveImage() {
        // The bitmap is built and saved only inside the permission result, so nothing is written
        // without WRITE_EXTERNAL_STORAGE; on denial a toast asks for the permission instead.
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {

                    @Override
                    public void onResult(boolean all, @NonNull List<String> granted, @NonNull List<String> denied) {
                        if (all) {
                            // Steps run in order: release earlier bitmaps, turn on and build
                            // shareLayout's drawing cache, make a bitmap from it, write it at
                            // quality 100, then turn the cache off; the file must be written
                            // before shareToSystem is called.
                            CommUtils.recycleBitmaps();
                            binding.shareLayout.setDrawingCacheEnabled(true);
                            binding.shareLayout.buildDrawingCache();
                            Bitmap bitmap = Bitmap.createBitmap(binding.shareLayout.getDrawingCache());
                            ImageLoadUtils.saveBitmapToFileWithQuality(getContext(), new File(viewModel.sharePicPath), bitmap, 100);
                            binding.shareLayout.setDrawingCacheEnabled(false);
                            viewModel.shareToSystem(getContext());
                        } else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }

                });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_red_detail;
    }

    @Override
    public void initData() {
        viewModel.init(getContext(), getArguments());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // When the manufacturer string does not equal this literal, ignoring case, the status bar
        // is made transparent and statusBarSpace is set to the status bar height, so the header is
        // not drawn under it.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            StatusBarUtils.setTranslucent(getActivity(), Color.TRANSPARENT, null);
            RelativeLayout.LayoutParams statusBarParams = (RelativeLayout.LayoutParams) binding.statusBarSpace.getLayoutParams();
            statusBarParams.height = CommUtils.getStatusBarHeight();
            binding.statusBarSpace.setLayoutParams(statusBarParams);
        }

        adapter = new RedAdapter(getContext(), viewModel.records);
        viewModel.recordRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // loadMoreComplete ends the spinner for the page just loaded, then load more stays
                // on only while hasMoreRecords is true, so after the last page onLoadMore is no
                // longer called.
                adapter.notifyDataSetChanged();
                adapter.getLoadMoreModule().loadMoreComplete();
                adapter.getLoadMoreModule().setEnableLoadMore(viewModel.hasMoreRecords);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                viewModel.loadNextPage();
            }
        });

        // Any change to recordsVisible, whatever its new value, starts the image save and share.
        viewModel.recordsVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                saveImage();
            }
        });

        // Any change to gainVisible shares the current shareText as plain text.
        viewModel.gainVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.shareText(getContext(), viewModel.shareText.get());
            }
        });

        // LiveData observed with the fragment as owner, so values arrive only while it is active;
        // the emitted string is the unit placed into each format.
        viewModel.shareEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String unit) {
                String summaryTitle = LangManager.getFormattedString(R.string.RedPacket_191106_A3, unit);
                binding.titleText.setText(summaryTitle);
                // One formatted string fills both summaryText and footerText.
                summaryTitle = LangManager.getFormattedString(R.string.RedPacket_200103_B1, unit);
                binding.summaryText.setText(summaryTitle);
                binding.footerText.setText(summaryTitle);
                String inviteRewardTip = viewModel.redDetail.getInvite_award();
                // The award is put on its own line, then found again in the result so it can be
                // colored; e.g. an award "5" in "Invite and earn\n5" gives startIndex 16 and
                // colors index 16 to 17. If it is not found, inviteAwardText keeps its previous
                // text.
                summaryTitle = LangManager.getFormattedString(R.string.RedPacket_191015_A23, "\n" + inviteRewardTip);
                int startIndex = summaryTitle.indexOf(inviteRewardTip);
                if (startIndex != -1) {
                    SpannableString spannableString = new SpannableString(summaryTitle);
                    spannableString.setSpan(new ForegroundColorSpan(ThemeUtils.getColor(R.color.r_text_red_1)), startIndex, startIndex + inviteRewardTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.inviteAwardText.setText(spannableString);
                }
            }
        });

    }

}
