/*
 * Renders saved address entries in item_address rows with name, address, optional tag and chain
 * type, a whitelist marker and a logo. Universal entries replace the name with a localized label
 * and use a fixed icon; other entries load the currency logo as a circle image. The constructor
 * fixes per-list values, the alias width limit and the chain prefix. It also registers
 * tv_address_dot and iv_del as child click targets, so taps on them reach the base adapter's
 * item-child click listener.
 */
package com.callalio.app.ui.adapter.draw;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;
import com.callalio.app.Utils.TextViewUtils;

import java.util.ArrayList;

public class AddressAdapter extends BaseQuickAdapter<DrawData.AddressBean, MyBaseViewHolder> {
    private String currency;
    private String chainPrefix;
    private String chainMode;

    /**
     * Called at the end of convert, after all text is set, on the current row's alias and address
     * views.
     */
    private static void applyTextStyles(MyBaseViewHolder holder) {
        TextView tv = (TextView) holder.getView(R.id.tv_alias);
        TextView tv_address = (TextView) holder.getView(R.id.tv_address);

        TextViewUtils.applyTextStyle(tv);
        TextViewUtils.applyTextStyle(tv_address);
    }

    /**
     * Screen width minus 100dp in pixels, computed once; e.g. a 1080px-wide screen at density 3
     * gives 1080 - 300 = 780px.
     */
    private int maxAliasWidth;

    public AddressAdapter(ArrayList<DrawData.AddressBean> data, String currency, String chainMode) {
        super(R.layout.item_address, data);
        this.currency = currency;
        // chainMode must not be null here, since equals is called on it.
        if (chainMode.equals("0")) {
            // Only mode "0" builds a prefix, a space followed by a localized string; any other
            // mode leaves it empty.
            chainPrefix = " " + LangManager.getString2(R.string.App_0105_C4);

        } else {
            chainPrefix = "";
        }
        this.chainMode = chainMode;
        maxAliasWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(100.0F);
        addChildClickViewIds(R.id.tv_address_dot);
        addChildClickViewIds(R.id.iv_del);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DrawData.AddressBean item) {

        TextView tv = (TextView) holder.getView(R.id.tv_alias);

        // Caps the alias at maxAliasWidth, so a long name cannot grow wider than the screen minus
        // 100dp.
        tv.setMaxWidth(maxAliasWidth);

        // The tag text is always built as a localized label, ": " and the site label. Its
        // visibility flag depends on whether the site label is empty, and tv_white and tv_chain
        // are driven in the same way by the whitelist flag and the address type.
        holder.setText(R.id.tv_alias, item.getName()).setText(R.id.tv_address, item.getQianbao_url())
                .setText(R.id.tv_tag, LangManager.getString2(R.string.App_BindNewAddressWithTag_Tag) + ": " + item.getSite_label())
                .setText(R.id.tv_chain, item.getAddress_type())
                .setGone(R.id.tv_tag, !TextUtils.isEmpty(item.getSite_label()))
                .setGone(R.id.tv_white, item.isWhiteList())
                .setGone(R.id.tv_chain, !TextUtils.isEmpty(item.getAddress_type()));
        // Placed after the chained setText calls, so a universal entry's localized label
        // overwrites the name set above.
        if (item.isUniversal()) {
            holder.setText(R.id.tv_alias, LangManager.getString2(R.string.dw_uni_address));
            ((ImageView) holder.getView(R.id.iv_logo)).setImageResource(R.drawable.ico_address_uni);
        } else
            ImageUtils.loadCircleImage(item.getCurrency_logo(), (ImageView) holder.getView(R.id.iv_logo));
        applyTextStyles(holder);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
