/*
 * Renders address entries in item_address_select_dialog rows for picking one address. The row
 * whose address string equals selectedAddress gets the iv_check flag. The chain text depends on
 * chainMode: mode "0" shows each entry's own address type, and any other mode shows the chainLabel
 * passed in on every row. setSelectedAddress updates the mark and rebinds every row.
 */
package com.callalio.app.ui.adapter.draw;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;
import com.callalio.app.Utils.TextViewUtils;

import java.util.ArrayList;

public class AddressSelectAdapter extends BaseQuickAdapter<DrawData.AddressBean, MyBaseViewHolder> {
    private String chainLabel;
    private String emptyChainLabel;
    private String chainMode;

    /**
     * Applied to the alias, address and chain views after their text is set in convert.
     */
    private void applyTextStyles(MyBaseViewHolder holder) {
        TextView tv = (TextView) holder.getView(R.id.tv_alias);
        TextView tv_address = (TextView) holder.getView(R.id.tv_address);
        TextView tv_chain = (TextView) holder.getView(R.id.tv_chain);
        TextViewUtils.applyTextStyle(tv);
        TextViewUtils.applyTextStyle(tv_address);
        TextViewUtils.applyTextStyle(tv_chain);
    }

    private int maxAliasWidth;

    /**
     * chainMode must not be null because equals is called on it; in mode "0" the passed chainLabel
     * is replaced by a space plus a localized string.
     */
    public AddressSelectAdapter(ArrayList<DrawData.AddressBean> data, String chainLabel, String chainMode) {
        super(R.layout.item_address_select_dialog, data);
        this.chainLabel = chainLabel;
        this.chainMode = chainMode;
        if (chainMode.equals("0")) {
            this.chainLabel = " " + LangManager.getString2(R.string.App_0105_C4);
            emptyChainLabel = this.chainLabel;
        } else {
            emptyChainLabel = "";
        }

        // E.g. a 1080px screen width at density 2 gives 1080 - 200 = 880px as the alias limit.
        maxAliasWidth = CommUtils.getScreenWidth() - CommUtils.dpToPx(100.0F);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DrawData.AddressBean item) {
        TextView view = (TextView) holder.getView(R.id.tv_alias);
        view.setMaxWidth(maxAliasWidth);
        // getQianbao_url must not return null, since equals is called on it; while selectedAddress
        // is still null no row gets the check mark.
        holder.setText(R.id.tv_alias, item.getName()).setText(R.id.tv_address, item.getQianbao_url())
                .setText(R.id.tv_tag, item.getSite_label())
                .setText(R.id.tv_chain, chainLabel)
                .setGone(R.id.tv_tag, !TextUtils.isEmpty(item.getSite_label()))
                .setGone(R.id.tv_white, item.isWhiteList())
                .setGone(R.id.iv_check, item.getQianbao_url().equals(selectedAddress))
                .setGone(R.id.tv_chain, !TextUtils.isEmpty(chainLabel));
        // In mode "0" this overrides the chainLabel text and visibility set above, so an empty
        // address type drives tv_chain by the emptiness of that type rather than of the label.
        if ("0".equals(chainMode)) {
            holder.setText(R.id.tv_chain, item.getAddress_type())
                    .setGone(R.id.tv_chain, !TextUtils.isEmpty(item.getAddress_type()));
        }
        applyTextStyles(holder);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Null until setSelectedAddress is first called.
     */
    private String selectedAddress;

    public void setSelectedAddress(String address) {
        selectedAddress = address;
        // A full rebind redraws both the old and the new checked rows.
        notifyDataSetChanged();
    }
}
