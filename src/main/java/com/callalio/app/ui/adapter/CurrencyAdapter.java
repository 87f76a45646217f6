/*
 * Binds currency rows into item_currency through data binding. Each CurrencyItem is handed to the
 * generated binding, and its logo is loaded as a circular image into the icon view.
 */
package com.callalio.app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.ui.model.CurrencyItem;

import java.util.List;

import app.databinding.CurrencyItemBinding;

/**
 * 币种适配器
 */
public class CurrencyAdapter extends BaseQuickAdapter<CurrencyItem, BaseViewHolder> {


    public CurrencyAdapter(List<CurrencyItem> data) {
        super(R.layout.item_currency, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, CurrencyItem item) {
        // Returns the binding attached to the row view, creating one if needed; with no binding
        // only the icon is set.
        CurrencyItemBinding binding = DataBindingUtil.bind(helper.itemView);
        // executePendingBindings applies the new item at once instead of on the next frame. This
        // keeps a recycled row from briefly showing the previous item's values.
        if (binding != null) {
            binding.setCurrencyItem(item);
            binding.executePendingBindings();
        }
        ImageUtils.loadCircleImage(item.getCurrencyLogo(), (ImageView) helper.getView(R.id.iv_currency_icon));
    }
}
