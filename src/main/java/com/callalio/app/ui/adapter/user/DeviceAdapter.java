/*
 * Shows login records as rows with a title, the login time, the city, the IP and a device icon
 * chosen by the record's type. The logout view is hidden for records where isLogin() is true, and
 * taps on it go to the adapter's child click listener.
 */
package com.callalio.app.ui.adapter.user;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.user.LoginLogData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

/**
 * 设备管理adapter
 */
public class DeviceAdapter extends BaseQuickAdapter<LoginLogData, MyBaseViewHolder> {
    /**
     * Icons for types 0, 1 and 2, filled on the first bind and shared by all rows.
     */
    public Drawable[] deviceDrawable = new Drawable[3];

    public DeviceAdapter(ArrayList<LoginLogData> data) {
        super(R.layout.item_device, data);
        addChildClickViewIds(R.id.tv_login_out);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, LoginLogData item) {

        // Checking slot 0 is enough because all three slots are filled together.
        if (deviceDrawable[0] == null) {
            deviceDrawable[0] = DrawableUtils.getDrawableOrDefault(getContext(), R.drawable.ico_device_unknow);
            deviceDrawable[1] = DrawableUtils.getDrawableOrDefault(getContext(), R.drawable.ico_device_phone);
            deviceDrawable[2] = DrawableUtils.getDrawableOrDefault(getContext(), R.drawable.ico_device_mac);
        }
        // The time stamp string goes through toLongOrZero and is then formatted by
        // formatSecondsDateTime. getType() must be 0, 1 or 2, or the array lookup throws.
        holder.setText(R.id.tv_title, item.getTitleName())
                .setText(R.id.tv_date, getContext().getString(R.string.App_0122_C2) + DateUtils.formatSecondsDateTime(DigitalAmountFormatter.toLongOrZero(item.getTime_stamp())))
                .setText(R.id.tv_location, getContext().getString(R.string.App_login_location) + ":" + item.getCity())
                .setText(R.id.tv_ip, "IP:" + item.getIp())
                .setImageDrawable(R.id.iv, deviceDrawable[item.getType()]);
        // setGone hides the logout view when isLogin() returns true.
        holder.setGone(R.id.tv_login_out, item.isLogin());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


}
