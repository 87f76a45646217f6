/*
 * Handles the receivable-coupon response by keeping only recommended coupons, those with
 * is_recommend equal to 1, and picking the first one whose id is not yet in the id list cached
 * under "sp_fund_id". The picked id is added to that list, so the same coupon is not offered
 * twice. It then builds a one-button dialog whose text shows the coupon's amount mark in the
 * theme's blue. It stores the dialog in the view model's couponDialog and wires it to
 * CouponConfirmListener, which claims the coupon. The dialog is shown at once only when the
 * "sp_guide_fund_1" preference is true, and showCouponCommand can show it later.
 */
package app.fund;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.http.api.fund.CouponData;

import java.util.ArrayList;
import java.util.Iterator;

import cache.CacheManager;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import theme.ThemeUtils;

class CouponLoadConsumer implements Consumer<me.goldze.mvvmhabit.http.BaseResponse<CouponData>> {
    final FundHomeViewModel viewModel;

    final Context context;

    CouponLoadConsumer(FundHomeViewModel vm, Context context) {
        this.viewModel = vm;
        this.context = context;
    }

    @Override
    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CouponData> httpResponse) {
        ArrayList<CouponData.ListBean> available = new ArrayList<>();
        // There is no isSuccess check here. A response with null data or a null list is ignored.
        if (httpResponse.getData() == null || httpResponse.getData().getList() == null) {
            return;
        }
        for (CouponData.ListBean item : httpResponse.getData().getList()) {
            if (item.getIs_recommend() == 1) {
                available.add(item);
            }
        }
        // With no recommended coupon, no dialog is built and couponDialog keeps its earlier value.
        if (available.size() > 0) {
            CouponData.ListBean candidate = available.get(0);
            ArrayList<String> used = CacheManager.getInstance().getObject(
                    "sp_fund_id",
                    new CouponIdTypeToken(this));
            // With an empty or missing cache, the first recommended coupon is offered and its id
            // is recorded.
            if (used != null && used.size() > 0) {
                // Example: recommended ids [a, b, c] with cache [a] clears the candidate, the loop
                // skips a, picks b, and saves [a, b]. With cache [b], a stays the candidate, and
                // the loop still re-picks it and records it, giving [b, a].
                if (used.contains(candidate.getId())) {
                    candidate = null;
                }
                // pick the first recommended coupon whose id has not been stored yet
                Iterator<CouponData.ListBean> it = available.iterator();
                while (it.hasNext()) {
                    CouponData.ListBean coupon = it.next();
                    if (!used.contains(coupon.getId())) {
                        candidate = coupon;
                        used.add(coupon.getId());
                        CacheManager.getInstance().putObject("sp_fund_id", used);
                        break;
                    }
                }
                // Every recommended id is already cached, so nothing is offered.
                if (candidate == null) {
                    return;
                }
            } else {
                // A null cache result gets a fresh list, so the first offer always records exactly
                // one id.
                if (used == null) {
                    used = new ArrayList<>();
                }
                used.add(candidate.getId());
                CacheManager.getInstance().putObject("sp_fund_id", used);
            }
            // Copied into a final local so the confirm listener claims this coupon even if
            // candidate changes later.
            final String couponId = candidate.getId();
            String rawMessage = viewModel.getStringWithArgs(
                    R.string.App_0716_B3,
                    candidate.getAmountMark());
            SpannableString message = new SpannableString(rawMessage);
            // The span covers the first occurrence of the mark in the formatted text. For example,
            // a mark of length 6 that starts at index 12 is coloured over [12, 18), and the end is
            // exclusive.
            int markIndex = rawMessage.indexOf(candidate.getAmountMark());
            message.setSpan(
                    new ForegroundColorSpan(ThemeUtils.getAttrColor(context, R.attr.text_blue)),
                    markIndex,
                    candidate.getAmountMark().length() + markIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The spanned text, with its colour, is appended to a builder, which is what the
            // dialog receives.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(message);
            viewModel.couponDialog = DialogUtils.buildSingleButtonDialog(
                    context,
                    builder,
                    viewModel.getString(R.string.App_0716_B4));
            // The listener reaches couponDialog and context through this consumer, so the view
            // model must keep the dialog it was given here.
            viewModel.couponDialog.setClickListeners(new CouponConfirmListener(this, couponId));
            // If the guide flag is still false, the dialog stays hidden until showCouponCommand
            // shows it.
            if (SpUtils.getDefault().getBooleanOr("sp_guide_fund_1", false)) {
                viewModel.couponDialog.show();
            }
        }
    }
}
