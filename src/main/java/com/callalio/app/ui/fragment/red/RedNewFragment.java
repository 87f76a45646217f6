/*
 * Runs the red packet page: a text entry that rejects spaces, an animated text view, and a strip
 * of claim messages that scrolls sideways by itself. When the view model's list changes, one row
 * is built per record and the strip goes back to the start. A Handler then moves the strip 10
 * pixels every 120 ms until it stops advancing, pauses, and starts over. Other view model flags
 * open a dialog for a fully claimed packet or one showing the condition the user does not meet.
 * Queued scroll steps are dropped when the view is destroyed.
 */
package com.callalio.app.ui.fragment.red;

import app.databinding.NoticeBarBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.dialog.red.CannotClaimDialog;
import com.callalio.app.ui.dialog.red.FullyClaimedDialog;
import com.ft.sdk.FTAutoTrack;

import app.databinding.EditInputBinding;
import app.redpacket.RedPacketViewModel4;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

/**
 * 红包页面
 */
public class RedNewFragment extends BaseFragment<NoticeBarBinding, RedPacketViewModel4> {

    /**
     * Horizontal position in pixels that the ticker asks scrollView to reach.
     */
    private int scrollOffset;
    /**
     * Created at the end of initViewObservable; every scroll step is posted to it.
     */
    private Handler handler;

    // 0: 每次横向滚动一小步，滚到尽头后发 1；1: 回到起点后重新开始滚动
    private void handleScrollMessage(Message message) {
        switch (message.what) {
            case 1:
                // Pending steps are removed so only one scroll chain runs; scrolling then resumes
                // from offset 0 after a 3000 ms pause.
                handler.removeMessages(0);
                scrollOffset = 0;
                binding.scrollView.setScrollX(scrollOffset);
                handler.sendEmptyMessageDelayed(0, 3000);
                break;
            case 0:
                // Past 300 px, an offset ahead of the view's real scroll position means the view
                // stopped following it, so the strip has reached its end and a restart is posted
                // for 1500 ms later; e.g. offset 410 with scrollX held at 400 stops here.
                if (scrollOffset > 300) {
                    if (scrollOffset > Math.max(binding.scrollView.getScrollX(), binding.scrollView.getScrollX())) {
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(1, 1500);
                        return;
                    }
                }
                // Each step adds 10 px and the next runs 120 ms later, about 83 px per second.
                scrollOffset += 10;
                binding.scrollView.setScrollX(scrollOffset);
                handler.sendEmptyMessageDelayed(0, 120);
                break;
        }
    }

    private void observeEvents() {
        // 加载消息
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel != null) {
                    loadMessageViews();
                }
            }
        });
        // 显示领取结果对话框
        viewModel.showError.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to showError opens the fully-claimed dialog.
                new FullyClaimedDialog(requireContext(), RedNewFragment.this).show4();
            }
        });

        viewModel.showCondition.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The dialog gets viewModel.condition as it stands when the flag changes.
                new CannotClaimDialog(requireContext(), RedNewFragment.this, viewModel.condition).show3();
            }
        });
    }

    private void loadMessageViews() {
        List<View> views = new ArrayList<>();
        // Rebuilds one row per record and restarts the scroll from the beginning. This depends on
        // handler already existing, since it is only created at the end of initViewObservable.
        for (String info : viewModel.recordList) {
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.item_red_msg, binding.layoutInput, false);
            TextView textView = view.findViewById(R.id.tv_msg);
            textView.setText(info);
            views.add(view);
        }
        binding.layoutInput.addViews(views);
        handler.sendEmptyMessage(1);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_red;
    }

    @Override
    public void initData() {
        viewModel.initData(getContext(), getArguments());
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Text size 18, centered, with the transparent and theme red colors; each text stays 3000
        // ms and changes over 300 ms.
        binding.rxTextView.setTextStyle(18, Color.TRANSPARENT, ThemeUtils.getColor(R.color.r_text_red), Gravity.CENTER);
        binding.rxTextView.setTextStillTime(3000);
        binding.rxTextView.setAnimTime(300);
        CommUtils.disableSpaces(binding.editInput);

        observeEvents();

        // Returning true consumes every touch, so the strip cannot be dragged by hand; each touch
        // is still reported to FTAutoTrack first.
        binding.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FTAutoTrack.trackViewOnTouch(v, event);
                return true;
            }
        });

        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleScrollMessage(msg);
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Drops queued scroll steps so none runs against the destroyed view's binding.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

}
