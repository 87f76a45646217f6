/*
 * Bottom popup that shows the given list of time strings in a RedTimeWheelView and reports the
 * chosen item through TimeSelectListener when confirm is tapped. The list and listener arrive
 * through the constructor. onCreate builds the content, wires confirm and, shortly after, scrolls
 * the wheel toward the end of the list.
 */
package com.callalio.app.ui.dialog.red;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.widget.RedTimeWheelView;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class RedTimeSelectPopup extends BottomPopupView {

    private RedTimeWheelView wheelView;
    private TextView confirmView;

    List<String> times;
    private TimeSelectListener selectListener;

    public RedTimeSelectPopup(@NonNull Context context, List<String> times, TimeSelectListener selectListener) {
        super(context);
        this.times = times;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears the container before inflating into it, so the views found below come from this
        // inflation alone.
        bottomPopupContainer.removeAllViews();

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_red_time_select, bottomPopupContainer);
        wheelView = contentView.findViewById(R.id.rtw_time);
        confirmView = contentView.findViewById(R.id.confirm);

        wheelView.setOffset(2);
        wheelView.setItems(times);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // An empty selection does nothing and the popup stays open. The listener is
                // optional, and the popup is dismissed after any non-empty selection.
                if (TextUtils.isEmpty(wheelView.getSeletedItem())) {
                    return;
                }
                if (selectListener != null) {
                    selectListener.onTimeSelected(wheelView.getSeletedItem());
                }
                dismiss();
            }
        });
        wheelView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted with a 10 ms delay so it runs after onCreate returns. It scrolls by 40 dp
                // per item beyond three: with 10 times that is 7 × 40 = 280 dp, and fewer than
                // three items gives a negative offset.
                wheelView.scrollTo(0, AppUtils.dpToPx(40) * (times.size() - 3));

            }
        }, 10);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_red_time_select;
    }

    public interface TimeSelectListener {
        void onTimeSelected(String time);
    }
}
