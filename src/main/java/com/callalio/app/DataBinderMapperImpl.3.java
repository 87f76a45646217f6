package com.callalio.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AssetEyeBinding;
import app.databinding.AssetInfoBinding;
import app.databinding.BalanceActionsBinding;
import app.databinding.BalanceFragmentBinding;
import app.databinding.BalanceInfoBinding;
import app.databinding.CoinDetailBinding6;
import app.databinding.CommonTabBinding;
import app.databinding.CouponItemBinding2;
import app.databinding.CouponItemBinding3;
import app.databinding.CurrencyItemBinding2;
import app.databinding.EarnBannerBinding;
import app.databinding.FlexLayoutBinding;
import app.databinding.FormFragmentBinding;
import databinding.HeaderManagerBinding;
import databinding.HeaderOpenFundBalanceBinding;
import databinding.HeadBalanceNewBinding;
import databinding.HeadBalanceOverviewBinding;
import databinding.HeadDrvOptionTradeDetailBinding;
import databinding.HeadDrvTradeDetailBinding;
import databinding.HeadOtcListBinding;
import databinding.HeadTradeDetailBinding;
import app.databinding.HotBinding;
import app.databinding.ItemCouponBinding;
import app.databinding.ItemMarketBinding;
import app.databinding.ItemMiningProductBinding;
import app.databinding.MarketHomeBinding2;
import app.databinding.MiningCouponBinding;
import app.databinding.MiningCouponBinding3;
import app.databinding.MiningCouponItemBinding2;
import app.databinding.MiningOrderBinding;
import app.databinding.MiningOrderItemBinding;
import app.databinding.MiningOrderItemBinding2;
import databinding.MiningOtherExeItemBinding;
import app.databinding.MiningProductBinding2;
import app.databinding.MiningProductBinding4;
import app.databinding.MiningProductBinding6;
import app.databinding.MiningProductItemBinding;
import app.databinding.MiningProductItemBinding2;
import app.databinding.MiningProductItemBinding3;
import databinding.MiningProfitsListBinding;
import app.databinding.OrderStatusBinding;
import app.databinding.PairPriceItemBinding;
import app.databinding.ProfitBalanceBinding;
import app.databinding.SettingsFragmentBinding;
import app.databinding.SwitchItemBinding;
import app.databinding.TextVisibilityBinding;
import app.databinding.TopicItemBinding;
import app.databinding.ValraTiaSortBinding;
import app.databinding.ViewInfoBindingImpl;
import app.databinding.ZoneRankBinding;

/**
 * Creates data-binding objects for the layout ids 501 to 550, keyed by the integer id passed in.
 * Each id maps to exactly one binding class, and the layout's root-view tag is what gets checked
 * before that class is built.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Layout ids 501-550: checks the root view's tag and creates the matching binding.
  private final ViewDataBinding createLayoutBinding(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
    // Every case below follows one rule. It returns a binding only when the tag string matches
    // exactly, and otherwise it throws IllegalArgumentException. An unknown id falls through the
    // switch and returns null, so callers must handle null separately from a thrown mismatch. A
    // null tag never matches, because the string literal is the receiver of equals. That case
    // throws with "Received: null" instead of a NullPointerException.
    switch(layoutId) {
      // The tag compared is "layout/" + layout name + "_0". The "_0" suffix is part of the exact
      // string, so "layout/head_balance" without it is rejected. The binding class name does not
      // follow the layout name here: head_balance builds CommonTabBinding. Renaming either side
      // without the other breaks the lookup.
      case 501: {
        if ("layout/head_balance_0".equals(tag)) {
          return new CommonTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_balance is invalid. Received: " + tag);
      }
      case 502: {
        if ("layout/head_balance_new_0".equals(tag)) {
          return new HeadBalanceNewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_balance_new is invalid. Received: " + tag);
      }
      case 503: {
        if ("layout/head_balance_overview_0".equals(tag)) {
          return new HeadBalanceOverviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_balance_overview is invalid. Received: " + tag);
      }
      case 504: {
        if ("layout/head_balance_wealth_0".equals(tag)) {
          return new BalanceFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_balance_wealth is invalid. Received: " + tag);
      }
      case 505: {
        if ("layout/head_buy_0".equals(tag)) {
          return new OrderStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_buy is invalid. Received: " + tag);
      }
      case 506: {
        if ("layout/head_coin_0".equals(tag)) {
          return new FlexLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_coin is invalid. Received: " + tag);
      }
      // This is the only case that builds a class ending in Impl. The other cases construct their
      // binding classes directly, and all of them take the same two arguments (component, view).
      case 507: {
        if ("layout/head_coin_asset_0".equals(tag)) {
          return new ViewInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_coin_asset is invalid. Received: " + tag);
      }
      case 508: {
        if ("layout/head_deduction_0".equals(tag)) {
          return new CoinDetailBinding6(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_deduction is invalid. Received: " + tag);
      }
      case 509: {
        if ("layout/head_drv_option_trade_detail_0".equals(tag)) {
          return new HeadDrvOptionTradeDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_drv_option_trade_detail is invalid. Received: " + tag);
      }
      case 510: {
        if ("layout/head_drv_trade_detail_0".equals(tag)) {
          return new HeadDrvTradeDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_drv_trade_detail is invalid. Received: " + tag);
      }
      case 511: {
        if ("layout/head_otc_list_0".equals(tag)) {
          return new HeadOtcListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_otc_list is invalid. Received: " + tag);
      }
      // The layout head_regular_list builds SwitchItemBinding. The pairing is fixed by this case
      // alone, so changing the layout's root must keep a view tree that SwitchItemBinding can bind
      // against.
      case 512: {
        if ("layout/head_regular_list_0".equals(tag)) {
          return new SwitchItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_regular_list is invalid. Received: " + tag);
      }
      case 513: {
        if ("layout/head_sell_0".equals(tag)) {
          return new FormFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_sell is invalid. Received: " + tag);
      }
      case 514: {
        if ("layout/head_trade_chance_0".equals(tag)) {
          return new ZoneRankBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_trade_chance is invalid. Received: " + tag);
      }
      case 515: {
        if ("layout/head_trade_detail_0".equals(tag)) {
          return new HeadTradeDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_trade_detail is invalid. Received: " + tag);
      }
      case 516: {
        if ("layout/head_trade_detail_label_rank_0".equals(tag)) {
          return new TextVisibilityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_trade_detail_label_rank is invalid. Received: " + tag);
      }
      case 517: {
        if ("layout/head_trade_label_0".equals(tag)) {
          return new ValraTiaSortBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_trade_label is invalid. Received: " + tag);
      }
      case 518: {
        if ("layout/head_trade_rank_0".equals(tag)) {
          return new PairPriceItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_trade_rank is invalid. Received: " + tag);
      }
      // From here to 528, the layout names start with "header_" rather than "head_". The ids still
      // continue in sequence, so id order follows the layout names alphabetically rather than the
      // prefix. Inserting a layout would shift every id after it, and those ids must stay in step
      // with the caller's numbering.
      case 519: {
        if ("layout/header_copy_0".equals(tag)) {
          return new EarnBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_copy is invalid. Received: " + tag);
      }
      case 520: {
        if ("layout/header_dual_balance_0".equals(tag)) {
          return new BalanceInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_dual_balance is invalid. Received: " + tag);
      }
      case 521: {
        if ("layout/header_fund_0".equals(tag)) {
          return new HotBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_fund is invalid. Received: " + tag);
      }
      case 522: {
        if ("layout/header_fund_balance_0".equals(tag)) {
          return new AssetInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_fund_balance is invalid. Received: " + tag);
      }
      case 523: {
        if ("layout/header_index_0".equals(tag)) {
          return new MarketHomeBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_index is invalid. Received: " + tag);
      }
      case 524: {
        if ("layout/header_manager_0".equals(tag)) {
          return new HeaderManagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_manager is invalid. Received: " + tag);
      }
      case 525: {
        if ("layout/header_open_fund_balance_0".equals(tag)) {
          return new HeaderOpenFundBalanceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_open_fund_balance is invalid. Received: " + tag);
      }
      case 526: {
        if ("layout/header_open_regular_balance_0".equals(tag)) {
          return new AssetEyeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_open_regular_balance is invalid. Received: " + tag);
      }
      case 527: {
        if ("layout/header_regular_balance_0".equals(tag)) {
          return new ProfitBalanceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_regular_balance is invalid. Received: " + tag);
      }
      case 528: {
        if ("layout/header_remind_0".equals(tag)) {
          // From here to 550, the layouts are item layouts, typically list rows. Each row view
          // must carry its own tag, because the check runs on the row's root view and not on the
          // list.
          return new SettingsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_remind is invalid. Received: " + tag);
      }
      case 529: {
        if ("layout/item_balance_0".equals(tag)) {
          return new BalanceActionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_balance is invalid. Received: " + tag);
      }
      case 530: {
        if ("layout/item_coupon_0".equals(tag)) {
          return new ItemCouponBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon is invalid. Received: " + tag);
      }
      case 531: {
        if ("layout/item_coupon_new_0".equals(tag)) {
          return new CouponItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_new is invalid. Received: " + tag);
      }
      case 532: {
        if ("layout/item_coupon_select_0".equals(tag)) {
          return new MiningCouponItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_select is invalid. Received: " + tag);
      }
      // Both item_coupon_select (532) and item_coupon_un_select (533) are coupon rows, but they
      // map to different classes. Swapping the tags between these two layouts would throw rather
      // than silently bind the wrong class.
      case 533: {
        if ("layout/item_coupon_un_select_0".equals(tag)) {
          return new MiningCouponBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_un_select is invalid. Received: " + tag);
      }
      case 534: {
        if ("layout/item_currency_0".equals(tag)) {
          return new CurrencyItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_currency is invalid. Received: " + tag);
      }
      // Cases 535 and 536 differ only by the "_new" suffix in the tag. Exact equality keeps
      // "item_current_finance_bill_list_item_new_0" from matching case 535's tag. For the same
      // reason, case 531's "item_coupon_new_0" is not accepted by 530.
      case 535: {
        if ("layout/item_current_finance_bill_list_item_0".equals(tag)) {
          return new MiningProductItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_current_finance_bill_list_item is invalid. Received: " + tag);
      }
      case 536: {
        if ("layout/item_current_finance_bill_list_item_new_0".equals(tag)) {
          return new MiningProductItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_current_finance_bill_list_item_new is invalid. Received: " + tag);
      }
      case 537: {
        if ("layout/item_disk_0".equals(tag)) {
          return new MiningProductBinding6(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_disk is invalid. Received: " + tag);
      }
      case 538: {
        if ("layout/item_market_trade_spot_0".equals(tag)) {
          return new ItemMarketBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_market_trade_spot is invalid. Received: " + tag);
      }
      // The mining list layouts in 539 to 548 share long common prefixes, for example
      // "item_mining_my_elec_history_item_list" and "item_mining_my_elec_recharge_item_list". The
      // id alone selects the case, and the tag must then be the exact full name. A prefix match is
      // never enough.
      case 539: {
        if ("layout/item_mining_my_coupon_list_item_0".equals(tag)) {
          return new MiningCouponBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_coupon_list_item is invalid. Received: " + tag);
      }
      case 540: {
        if ("layout/item_mining_my_elec_history_item_list_0".equals(tag)) {
          return new MiningOrderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_elec_history_item_list is invalid. Received: " + tag);
      }
      case 541: {
        if ("layout/item_mining_my_elec_recharge_item_list_0".equals(tag)) {
          return new MiningOrderItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_elec_recharge_item_list is invalid. Received: " + tag);
      }
      case 542: {
        if ("layout/item_mining_my_elect_fee_deductions_item_list_0".equals(tag)) {
          return new MiningProductItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_elect_fee_deductions_item_list is invalid. Received: " + tag);
      }
      case 543: {
        if ("layout/item_mining_my_orders_cloud_item_list_0".equals(tag)) {
          return new ItemMiningProductBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_orders_cloud_item_list is invalid. Received: " + tag);
      }
      case 544: {
        if ("layout/item_mining_my_orders_item_list_0".equals(tag)) {
          return new MiningOrderItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_orders_item_list is invalid. Received: " + tag);
      }
      case 545: {
        if ("layout/item_mining_my_other_exe_list_item_0".equals(tag)) {
          return new MiningOtherExeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_other_exe_list_item is invalid. Received: " + tag);
      }
      case 546: {
        if ("layout/item_mining_my_un_available_coupon_list_item_0".equals(tag)) {
          return new MiningProductBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_un_available_coupon_list_item is invalid. Received: " + tag);
      }
      case 547: {
        if ("layout/item_mining_product_info_0".equals(tag)) {
          return new MiningProductBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_product_info is invalid. Received: " + tag);
      }
      case 548: {
        if ("layout/item_mining_profits_list_0".equals(tag)) {
          return new MiningProfitsListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_profits_list is invalid. Received: " + tag);
      }
      case 549: {
        if ("layout/item_mining_topic_0".equals(tag)) {
          return new TopicItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_topic is invalid. Received: " + tag);
      }
      // This is the last id handled here. Any id above 550 or below 501 reaches the null return,
      // so a wider id range needs new cases added here.
      case 550: {
        if ("layout/item_my_coupon_lite_0".equals(tag)) {
          return new CouponItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_coupon_lite is invalid. Received: " + tag);
      }
    }
    // A null result means "not handled here", while the throws above mean the id was known but the
    // view carried the wrong tag. Keep the two outcomes distinct if callers try other mappers on
    // null.
    return null;
  }

}
