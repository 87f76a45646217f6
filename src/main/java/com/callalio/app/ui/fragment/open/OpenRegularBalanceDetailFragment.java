/*
 * Shows a detail screen whose view model is loaded from the fragment arguments, and moves
 * tvThirteen so it tracks a progress width. After the status-bar spacer is sized, the time-tag
 * drawable is decoded to get half its width. Each change of progressWidth then schedules, 200 ms
 * later, a left margin of progressWidth minus halfWidth plus 33 dp, with a 16 dp top margin.
 */
package com.callalio.app.ui.fragment.open;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;

import app.databinding.SeekBarBinding;
import app.tortevo.TorteVoDetailViewModel2;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class OpenRegularBalanceDetailFragment extends BaseFragment<SeekBarBinding, TorteVoDetailViewModel2> {
    /**
     * Half the decoded pixel width of icon_time_tag; subtracting it from the progress width
     * centres the tag on the end of the progress.
     */
    private int halfWidth;

    // 加载布局
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_open_regular_balance_detail;
    }

    // 初始化参数
    @Override
    public void initData() {
        // 从Bundle初始化详情数据
        viewModel.initialize(getContext(), getArguments());
    }

    // 关联布局变量
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    // 绑定视图事件
    @Override
    public void initViewObservable() {
        // 状态栏适配
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            // Same spacer sizing as the purchase screen; dividerTop must sit in a RelativeLayout
            // for this cast.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.dividerTop.getLayoutParams();
            params.height = CommUtils.getStatusBarHeight();
            binding.dividerTop.setLayoutParams(params);
            StatusBarUtils.setStatusBarColor(getActivity(), 0, null);
        }

        // 解析时间标签图片尺寸（用于定位）
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // decodeResource fills opts.outWidth with the decoded width in pixels, which follows the
        // device density.
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_time_tag, opts);
        halfWidth = opts.outWidth / 2;

        // 监听进度宽度变化，动态调整元素位置
        viewModel.progressWidth.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // 延迟执行避免布局未初始化
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 动态设置标签位置（跟随进度）
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.tvThirteen.getLayoutParams();
                        // Example: progressWidth 300 and outWidth 40 give halfWidth 20; if
                        // dpToPx(33) returns 99, the margin is 300 - 20 + 99 = 379 px.
                        int marginLeft = viewModel.progressWidth.get() - halfWidth + CommUtils.dpToPx(33.0F);
                        params.setMargins(
                                marginLeft,
                                CommUtils.dpToPx(16.0F),
                                0,
                                0);
                        binding.tvThirteen.setLayoutParams(params);
                    }
                }, 200L);
            }
        });
    }
}
