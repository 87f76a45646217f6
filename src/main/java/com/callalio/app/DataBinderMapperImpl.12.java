package com.callalio.app;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.BalanceOverviewBinding;
import app.databinding.TitleInfoBinding;
import app.databinding.FragmentOpenRegularBalanceDetailBinding;
import app.databinding.TradeInfoBinding;
import app.databinding.FragmentOrderSellDealBinding;
import app.databinding.TabRecyclerBinding2;
import app.databinding.WheelPickerBinding3;
import app.databinding.SlidingTabBinding2;
import app.databinding.TradeTabBinding;
import app.databinding.KlineDetailBinding;
import app.databinding.HomeFragmentsBinding;
import app.databinding.RecyclerRefreshBinding2;
import app.databinding.CopyTradeBinding;
import app.databinding.TradeSheetBinding;
import app.databinding.FearGreedBinding;
import app.databinding.SearchRefreshBinding;
import app.databinding.CopyHeaderBinding;
import app.databinding.MainTabBinding;
import app.databinding.RankingsBinding;
import app.databinding.FragmentOtcOrderDetailBinding2;
import app.databinding.ContentLayoutBinding;
import app.databinding.CoinAssetBinding;
import app.databinding.OptionListBinding;
import app.databinding.FragmentTorteVoShareBinding;
import app.databinding.OptionSelectBinding;
import app.databinding.HomeTabsBinding;
import app.databinding.AssetHeaderBinding;
import app.databinding.BalanceItemBinding;
import app.databinding.OptionListBinding2;
import app.databinding.RecyclerRelativeBinding;
import app.databinding.RefreshListBinding28;
import app.databinding.TitledInfoBinding;
import app.databinding.WheelSettingBinding;
import app.databinding.ContentPagerBinding2;
import app.databinding.SelectorDialogBinding;
import app.databinding.WheelPickerBindingImpl;
import app.databinding.ListHeaderBinding4;
import app.databinding.FragmentMiningViewBinding;
import app.databinding.FragmentMsgDetailBinding;
import app.databinding.FragmentOfferBinding;
import app.databinding.FragmentOpenRegularBalanceBinding;
import app.databinding.FragmentOrderDetailBinding2;
import app.databinding.RefreshListBinding43;
import app.databinding.ListLoadingBinding;
import app.databinding.FragmentOrderDealBinding;
import app.databinding.FragmentOrderListBinding;
import app.databinding.TabViewPagerBinding8;
import app.databinding.DetailCardBinding;
import app.databinding.RefreshListBinding19;
import app.databinding.FragmentTorteVoBalanceDetailBinding;

 /**
  * This maps layout ids to generated binding classes. In this file, the binding class names often
  * differ from the layout names they serve: case 351 pairs fragment_mining_profits with
  * HomeTabsBinding, and case 356 pairs fragment_my_follow with BalanceOverviewBinding. When you
  * change a case, keep the id, the tag literal and the constructed class together exactly as they
  * stand. Renaming a class to "match" its layout would break the pairing.
  */
 public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for internal layout ids 351 to 400; the view's tag must name the matching layout.
  private final ViewDataBinding createBinding3(DataBindingComponent view, View v, int internalId, Object tag) {
    // Each case compares the whole tag string, including the "layout/" prefix and the "_0" suffix.
    // A tag with any other suffix, or any other prefix, fails the check just as an unrelated tag
    // would. For example, "layout/fragment_otc_1" under id 397 throws.
    switch(internalId) {
      // The case ids run in unbroken order from 351 to 400, and the layout names follow
      // alphabetical order from fragment_mining_profits to fragment_otc_order_detail. A new layout
      // inserted into that order would shift ids, so every case after it must move together.
      case 351:
        // The literal is on the left of equals, so a null tag does not raise a
        // NullPointerException. It just fails the match and reaches the IllegalArgumentException
        // below, with "null" in the message.
        if ("layout/fragment_mining_profits_0".equals(tag)) {
            return new HomeTabsBinding(view, v);
        }
        // Throwing here, instead of returning null, means a view whose tag names another layout is
        // never silently bound to the wrong class. The message repeats the layout name and the
        // received tag, so the mismatch can be traced.
        throw new IllegalArgumentException("The tag for fragment_mining_profits is invalid. Received: " + tag);
      case 352:
        if ("layout/fragment_mining_profits_list_0".equals(tag)) {
            return new RecyclerRelativeBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_profits_list is invalid. Received: " + tag);
      case 353:
        if ("layout/fragment_mining_total_main_0".equals(tag)) {
            return new ContentPagerBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_total_main is invalid. Received: " + tag);
      case 354:
        if ("layout/fragment_mining_view_0".equals(tag)) {
            return new FragmentMiningViewBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_view is invalid. Received: " + tag);
      case 355:
        if ("layout/fragment_msg_detail_0".equals(tag)) {
            return new FragmentMsgDetailBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_detail is invalid. Received: " + tag);
      case 356:
        if ("layout/fragment_my_follow_0".equals(tag)) {
            return new BalanceOverviewBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_my_follow is invalid. Received: " + tag);
      case 357:
        if ("layout/fragment_my_lock_0".equals(tag)) {
            return new TitleInfoBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_my_lock is invalid. Received: " + tag);
      case 358:
        if ("layout/fragment_my_order_0".equals(tag)) {
            return new TabRecyclerBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_my_order is invalid. Received: " + tag);
      case 359:
        if ("layout/fragment_my_package_0".equals(tag)) {
            return new TradeTabBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_my_package is invalid. Received: " + tag);
      case 360:
        if ("layout/fragment_my_trader_0".equals(tag)) {
            return new CopyTradeBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_my_trader is invalid. Received: " + tag);
      case 361:
        if ("layout/fragment_my_trader_list_0".equals(tag)) {
            return new CopyHeaderBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_my_trader_list is invalid. Received: " + tag);
      case 362:
        if ("layout/fragment_network_0".equals(tag)) {
            return new ContentLayoutBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_network is invalid. Received: " + tag);
      case 363:
        if ("layout/fragment_new_exclusive_0".equals(tag)) {
            return new RefreshListBinding19(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_new_exclusive is invalid. Received: " + tag);
      case 364:
        if ("layout/fragment_nft_balance_0".equals(tag)) {
            return new AssetHeaderBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_nft_balance is invalid. Received: " + tag);
      case 365:
        if ("layout/fragment_nft_list_0".equals(tag)) {
            return new RefreshListBinding28(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_nft_list is invalid. Received: " + tag);
      case 366:
        if ("layout/fragment_nft_transfer_0".equals(tag)) {
            return new SelectorDialogBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_nft_transfer is invalid. Received: " + tag);
      case 367:
        if ("layout/fragment_notice_0".equals(tag)) {
            return new ListHeaderBinding4(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_notice is invalid. Received: " + tag);
      case 368:
        if ("layout/fragment_offer_0".equals(tag)) {
            return new FragmentOfferBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_offer is invalid. Received: " + tag);
      case 369:
        if ("layout/fragment_open_fund_0".equals(tag)) {
            return new DetailCardBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund is invalid. Received: " + tag);
      case 370:
        if ("layout/fragment_open_fund_balance_0".equals(tag)) {
            // fragment_open_fund_balance and fragment_new_exclusive (case 363) both use a
            // RefreshListBinding class, but different ones: 43 here and 19 there. Each case must
            // keep its own class.
            return new RefreshListBinding43(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_balance is invalid. Received: " + tag);
      case 371:
        if ("layout/fragment_open_fund_balance_detail_0".equals(tag)) {
            return new FragmentTorteVoBalanceDetailBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_balance_detail is invalid. Received: " + tag);
      case 372:
        if ("layout/fragment_open_fund_detail_0".equals(tag)) {
            return new KlineDetailBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_detail is invalid. Received: " + tag);
      case 373:
        if ("layout/fragment_open_fund_main_0".equals(tag)) {
            return new TradeSheetBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_main is invalid. Received: " + tag);
      case 374:
        if ("layout/fragment_open_fund_profit_detail_0".equals(tag)) {
            return new MainTabBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_profit_detail is invalid. Received: " + tag);
      case 375:
        if ("layout/fragment_open_fund_result_0".equals(tag)) {
            return new CoinAssetBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_result is invalid. Received: " + tag);
      case 376:
        if ("layout/fragment_open_fund_share_0".equals(tag)) {
            return new FragmentTorteVoShareBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_share is invalid. Received: " + tag);
      case 377:
        if ("layout/fragment_open_google_0".equals(tag)) {
            return new BalanceItemBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_google is invalid. Received: " + tag);
      case 378:
        if ("layout/fragment_open_info_0".equals(tag)) {
            return new TitledInfoBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_info is invalid. Received: " + tag);
      case 379:
        if ("layout/fragment_open_log_0".equals(tag)) {
            // The constructed class has "Impl" in its name, unlike its neighbours. It is still
            // created with the same two arguments, (view, v).
            return new WheelPickerBindingImpl(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_log is invalid. Received: " + tag);
      case 380:
        if ("layout/fragment_open_profit_list_0".equals(tag)) {
            return new ListLoadingBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_profit_list is invalid. Received: " + tag);
      case 381:
        if ("layout/fragment_open_regular_0".equals(tag)) {
            return new TradeInfoBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_regular is invalid. Received: " + tag);
      case 382:
        if ("layout/fragment_open_regular_balance_0".equals(tag)) {
            return new FragmentOpenRegularBalanceBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_regular_balance is invalid. Received: " + tag);
      case 383:
        if ("layout/fragment_open_regular_balance_detail_0".equals(tag)) {
            // Only the full detail tag matches here. The shorter
            // "layout/fragment_open_regular_balance_0" belongs to case 382, and under id 383 it
            // throws.
            return new FragmentOpenRegularBalanceDetailBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_regular_balance_detail is invalid. Received: " + tag);
      case 384:
        if ("layout/fragment_open_regular_main_0".equals(tag)) {
            return new WheelPickerBinding3(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_regular_main is invalid. Received: " + tag);
      case 385:
        if ("layout/fragment_opportunity_0".equals(tag)) {
            return new HomeFragmentsBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_opportunity is invalid. Received: " + tag);
      case 386:
        if ("layout/fragment_opportunity_dashboard_0".equals(tag)) {
            return new FearGreedBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_opportunity_dashboard is invalid. Received: " + tag);
      case 387:
        if ("layout/fragment_opportunity_rankings_0".equals(tag)) {
            return new RankingsBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_opportunity_rankings is invalid. Received: " + tag);
      case 388:
        if ("layout/fragment_option_list_center_0".equals(tag)) {
            // The three option list layouts (center, left, right) use three different classes:
            // OptionListBinding, OptionSelectBinding and OptionListBinding2. Their order is not
            // interchangeable.
            return new OptionListBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_option_list_center is invalid. Received: " + tag);
      case 389:
        if ("layout/fragment_option_list_left_0".equals(tag)) {
            return new OptionSelectBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_option_list_left is invalid. Received: " + tag);
      case 390:
        if ("layout/fragment_option_list_right_0".equals(tag)) {
            return new OptionListBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_option_list_right is invalid. Received: " + tag);
      case 391:
        if ("layout/fragment_option_transfer_0".equals(tag)) {
            return new WheelSettingBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_option_transfer is invalid. Received: " + tag);
      case 392:
        if ("layout/fragment_order_0".equals(tag)) {
            // Several layouts are mapped to classes with numeric suffixes, such as
            // TabViewPagerBinding8 here and RefreshListBinding19, 28 and 43 elsewhere. Each suffix
            // is part of a distinct class name, so these classes must not be merged or swapped
            // between cases.
            return new TabViewPagerBinding8(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + tag);
      case 393:
        if ("layout/fragment_order_deal_0".equals(tag)) {
            return new FragmentOrderDealBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_order_deal is invalid. Received: " + tag);
      case 394:
        if ("layout/fragment_order_detail_0".equals(tag)) {
            return new FragmentOrderDetailBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
      case 395:
        if ("layout/fragment_order_list_0".equals(tag)) {
            return new FragmentOrderListBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
      case 396:
        if ("layout/fragment_order_sell_deal_0".equals(tag)) {
            return new FragmentOrderSellDealBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_order_sell_deal is invalid. Received: " + tag);
      case 397:
        if ("layout/fragment_otc_0".equals(tag)) {
            return new SlidingTabBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_otc is invalid. Received: " + tag);
      case 398:
        if ("layout/fragment_otc_list_0".equals(tag)) {
            return new RecyclerRefreshBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_otc_list is invalid. Received: " + tag);
      case 399:
        if ("layout/fragment_otc_log_0".equals(tag)) {
            return new SearchRefreshBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_otc_log is invalid. Received: " + tag);
      case 400:
        // This is the last id handled here, 400. Any id above it, and any id below 351, reaches
        // the null return after the switch.
        if ("layout/fragment_otc_order_detail_0".equals(tag)) {
            return new FragmentOtcOrderDetailBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_otc_order_detail is invalid. Received: " + tag);
    }
    // Ids outside 351 to 400 fall through to null rather than throwing, so a caller can tell "not
    // handled by this range" apart from "handled, but the tag was wrong". Callers must check for
    // null.
    return null;
  }

}
