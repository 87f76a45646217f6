/*
 * Binds bonus history entries into item_bonus_his. The incoming flag, fixed at construction,
 * selects both the title and the sign of the amount.
 */
package com.callalio.app.ui.adapter.copy;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.follow.Bean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class BonusHisAdapter extends BaseQuickAdapter<Bean, MyBaseViewHolder> {
	private boolean incoming;

	public BonusHisAdapter(@NotNull ArrayList<Bean> orders, boolean incoming) {
		super(R.layout.item_bonus_his, orders);
		this.incoming = incoming;
	}

	@Override
	protected void convert(@NotNull MyBaseViewHolder helper, @NotNull Bean data) {
		// Incoming rows share one fixed title. Outgoing rows look up a localized string keyed by
		// "ExperBounsConsumptionType_" plus the entry's detail type.
		if (incoming) helper.setText(R.id.tv_title, com.callalio.app.R.string.bonusHistory_receivingHistory_couponUsed);
		else helper.setText(R.id.tv_title, AppUtils.getLocalizedString("ExperBounsConsumptionType_" + data.getDetail_type()));
		// The time string must be a whole number, because Long.parseLong throws on anything else.
		// Amounts are shown with 4 decimals and a "+" or "-" by direction.
		helper.setText(R.id.tv_content, TimeUtils.formatSecondsDateTime(Long.parseLong(data.getTime())))
				.setText(R.id.tv_num, (incoming ? "+" : "-") + NumberFormatUtils.format(data.getExpend_amount(), 4))
				.setText(R.id.tv_currency, data.getCurrency());
		// The image source comes from AppUtils.logoMap, keyed by currency.
		ImageUtils.loadImage(AppUtils.logoMap.get(data.getCurrency()), (ImageView) helper.getView(R.id.iv_logo));
	}
}
