/*
 * Binds each passkey entry to a row of the passkey list layout. Name, authenticator type, creation
 * time and last-used time are shown as text, and the icon and edit-button visibility depend on
 * whether the entry has an id. The edit and delete icons are registered as child click views, so
 * taps on them go to the adapter's child-click listener, which the hosting screen supplies,
 * instead of the row's item click.
 */
package com.callalio.bz_account.view.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_account.data.model.PasskeyData;

import java.util.ArrayList;

public class PasskeyListAdapter extends BaseQuickAdapter<PasskeyData.Detail, MyBaseViewHolder> {


    public PasskeyListAdapter(ArrayList<PasskeyData.Detail> data) {
        super(R.layout.item_passkey_list, data);

        addChildClickViewIds(R.id.iv_edit);
        addChildClickViewIds(R.id.iv_delete);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(MyBaseViewHolder helper, PasskeyData.Detail item) {

        ((TextView) helper.getView(R.id.tv_name)).setText(item.getName());
        ((TextView) helper.getView(R.id.tv_type)).setText(item.getAuthenticator());
        ((TextView) helper.getView(R.id.tv_create_time)).setText(":" + DateUtils.formatTimestampWithPattern(item.getCreated_name(), "yyyy-MM-dd HH:mm:ss"));
        // last_time must be a numeric string, because parseLong throws on null or non-digit input.
        // A value of 0 shows a dash instead of a formatted epoch time.
        if (Long.parseLong(item.getLast_time()) == 0) {
            ((TextView) helper.getView(R.id.tv_last_used_time)).setText(":-");
        } else {
            ((TextView) helper.getView(R.id.tv_last_used_time)).setText(":" + DateUtils.formatTimestampWithPattern(item.getLast_time(), "yyyy-MM-dd HH:mm:ss"));
        }
        // Both branches set the icon and the edit visibility because rows are recycled, and a
        // reused holder would otherwise keep the previous entry's state.
        if (TextUtils.isEmpty(item.getId())) {
            ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(R.drawable.icon_passkey_faceid);
            helper.getView(R.id.iv_edit).setVisibility(View.GONE);
        } else {
            ((ImageView)helper.getView(R.id.iv_icon)).setImageResource(R.drawable.icon_passkey_googlekey);
            helper.getView(R.id.iv_edit).setVisibility(View.VISIBLE);
        }
        // Hides the type label when the authenticator is null or empty. Both states are set
        // explicitly for the same recycling reason.
        if (TextUtils.isEmpty(item.getAuthenticator())) {
            helper.getView(R.id.tv_type).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_type).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }
}
