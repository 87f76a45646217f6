/*
 * Consumes the coupon-list response, keeps only recommended coupons and picks one not yet shown by
 * checking ids stored in the cache under sp_fund_id. It then builds a dialog whose title
 * highlights the coupon amount in the theme's blue and stores it in the view model's couponDialog
 * field, so the view model's showCouponCommand can also show it later. The dialog's confirm button
 * passes the chosen id to checkVirtualFund through CouponConfirmCallback.
 */
package com.callalio.app.ui.vm.fund;

import cache.CacheManager;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.fund.CouponData;
import com.callalio.app.persistence.SpHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import theme.ThemeUtils;

/**
 * Handles the result of loading fund coupons.
 */
class CouponDialogHandler implements Consumer<BaseResponse<CouponData>>
{
    final FundMainViewModel viewModel;
    final Context context;

    @Override
    public void accept(BaseResponse<CouponData> response)
    {
        // Only items whose is_recommend equals 1 count; if none do, the method returns before the
        // cache is read or written and no dialog is built.
        List<CouponData.ListBean> eligible = new ArrayList<>();
        for (CouponData.ListBean item : response.getData().getList()) {
            if (item.getIs_recommend() == 1) {
                eligible.add(item);
            }
        }
        if (eligible.size() <= 0) {
            return;
        }

        CouponData.ListBean selected = eligible.get(0);
        // When the cache is null or empty, the first recommended coupon is shown, and its id is
        // recorded.
        ArrayList<String> cachedIds = CacheManager.getInstance()
                .get("sp_fund_id", new CouponIdListToken(this));

        // With known ids, pick the first recommended coupon not yet shown and remember it
        if (cachedIds != null && cachedIds.size() > 0) {
            // Example: with recommended ids [a, b, c] and cache [a], selected is cleared, then the
            // loop skips a, stores [a, b] and picks b; with cache [a, b, c] nothing is picked and
            // the method returns below.
            if (cachedIds.contains(selected.getId())) {
                selected = null;
            }
            Iterator iter = eligible.iterator();
            while (iter.hasNext()) {
                CouponData.ListBean bean = (CouponData.ListBean) iter.next();
                // Only the first unseen id is added before the break, so each response marks at
                // most one more coupon as shown.
                if (!cachedIds.contains(bean.getId())) {
                    cachedIds.add(bean.getId());
                    CacheManager.getInstance().put("sp_fund_id", cachedIds);
                    selected = bean;
                    break;
                }
            }
        } else {
            cachedIds = new ArrayList<>();
            cachedIds.add(selected.getId());
            CacheManager.getInstance().put("sp_fund_id", cachedIds);
        }

        if (selected == null) {
            return;
        }

        String couponId = selected.getId();
        String title = viewModel.getString2(R.string.App_0716_B3, selected.getAmountMark());
        SpannableString highlighted = new SpannableString(title);
        // The span covers exactly the amount text at its first position in the formatted title.
        int startIndex = title.indexOf(selected.getAmountMark());
        int color = ThemeUtils.getColor(context, R.attr.text_blue);
        highlighted.setSpan(
                new ForegroundColorSpan(color),
                startIndex,
                startIndex + selected.getAmountMark().length(),
                33);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(highlighted);
        viewModel.couponDialog = DialogUtils.showSpannableDialog(
                context,
                ssb,
                viewModel.getString3(R.string.App_0716_B4));
        viewModel.couponDialog.setOnBtnClickL(new CouponConfirmCallback(this, couponId));

        // The dialog is built and stored either way, but it is shown here only when
        // sp_guide_fund_1 is set. After init runs, that flag is true before the coupon request
        // starts; otherwise showCouponCommand can show the stored dialog later.
        if (SpHelper.getInstance().getBoolean("sp_guide_fund_1", false)) {
            viewModel.couponDialog.show();
        }
    }

    CouponDialogHandler(FundMainViewModel viewModel, Context context)
    {
        this.viewModel = viewModel;
        this.context = context;
    }
}
