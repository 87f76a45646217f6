package com.callalio.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.ContentPagerBinding;
import app.databinding.ItemAvatarDetailBinding;
import app.databinding.ItemDashListBinding;
import app.databinding.MarketHomeBinding;
import app.databinding.RecyclerBinding;
import app.databinding.TabLayoutBinding;
import app.databinding.LayoutBindingImpl;
import app.databinding.RecyclerRefreshBinding;
import app.databinding.OrderItemBinding;
import app.databinding.FragmentIndicatorLandBinding;
import app.databinding.FragmentLockHisBinding;
import app.databinding.FragmentMessageBinding;
import app.databinding.TabContentBinding;
import app.databinding.CoinDetailBinding3;
import app.databinding.RefreshListBinding8;
import app.databinding.TradeItemBinding3;
import app.databinding.RefreshListBinding9;
import app.databinding.PasswordInputBinding3;
import app.databinding.SearchSideBarBinding;
import app.databinding.RecyclerListBinding2;
import app.databinding.ViewPagerTabBinding2;
import app.databinding.ActionItemBinding;
import app.databinding.TradeInputBinding;
import app.databinding.NftAssetBinding;
import app.databinding.ListRefreshBinding2;
import app.databinding.AmountInputBinding2;
import app.databinding.CircleBarBinding;
import app.databinding.TabPagerBinding13;
import app.databinding.MiningProductBinding;
import app.databinding.TradeDetailBinding;
import app.databinding.TitleBarBinding7;
import app.databinding.RefreshListBinding25;
import app.databinding.ListItemBinding4;
import app.databinding.TabViewPagerBinding6;
import app.databinding.TabLayoutBinding4;
import app.databinding.TitleDetailBinding;
import app.databinding.OrderItemBindingImpl;
import app.databinding.TitleItemBindingImpl;
import app.databinding.RefreshListBinding32;
import app.databinding.RefreshRecyclerBinding8;
import app.databinding.OrderDetailBinding4;
import app.databinding.MainTabBinding3;
import app.databinding.TabSwitchBinding;
import app.databinding.ExchangeTpslItemBinding;
import app.databinding.ZoneTradeBinding;
import app.databinding.TradeSearchBinding;
import app.databinding.RefreshListBinding40;
import app.databinding.TradeItemBinding7;
import app.databinding.MarketFilterBinding;
import app.databinding.HtmlInfoBinding;
import app.databinding.TabPagerBinding19;

/**
 * Data binding mapper. The method below maps the tags of fragment layouts
 * 301 to 350 to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Builds the binding for one view, picked by the layout id and the root view's tag. Ids 301 to
   * 350 are covered here, and any other id returns null. An id in that range whose tag doesn't
   * match one of its expected layout strings throws IllegalArgumentException. So the id and tag
   * must come from the same inflated layout. Passing a null tag is allowed: each check calls
   * equals on the string literal, so a null tag fails every test and ends in the exception, never
   * a NullPointerException.
   */
  private final ViewDataBinding internalGetViewDataBinder6(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The ids are consecutive integers from 301 to 350, and each case handles exactly one layout
    // name. Adding a layout here means adding both a case and its tag string. The string has to
    // match the tag written into the inflated view character for character, including the
    // "layout/" folder prefix and the "_0" suffix.
    switch(internalId) {
      // Each case follows the same pattern: check the exact tag, build that binding class, or else
      // throw with the layout name and the tag that was received. The binding class names don't
      // follow the layout names, so the pairing inside each case is the only link between them.
      case  301: {
        if ("layout/fragment_hold_0".equals(tag)) {
          return new TitleDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hold is invalid. Received: " + tag);
      }
      case  302: {
        if ("layout/fragment_hold_list_0".equals(tag)) {
          return new RefreshRecyclerBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hold_list is invalid. Received: " + tag);
      }
      case  303: {
        if ("layout/fragment_hy_entrust_0".equals(tag)) {
          return new ExchangeTpslItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hy_entrust is invalid. Received: " + tag);
      }
      case  304: {
        if ("layout/fragment_image_result_0".equals(tag)) {
          return new TradeItemBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image_result is invalid. Received: " + tag);
      }
      case  305: {
        if ("layout/fragment_index_0".equals(tag)) {
          return new MarketHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_index is invalid. Received: " + tag);
      }
      case  306: {
        if ("layout/fragment_index_list_0".equals(tag)) {
          return new RecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_index_list is invalid. Received: " + tag);
      }
      case  307: {
        // Layout 307 has two resource variants, and only this case checks more than one tag. The
        // landscape tag "layout-land/fragment_indicator_0" gives FragmentIndicatorLandBinding. The
        // default "layout/fragment_indicator_0" gives OrderItemBinding. The order of the two
        // checks doesn't matter, because the tags are distinct exact strings. Still, if another
        // configuration folder is added for this layout, it needs its own equals test here.
        // Otherwise views inflated from it will hit the exception.
        if ("layout-land/fragment_indicator_0".equals(tag)) {
          return new FragmentIndicatorLandBinding(component, view);
        }
        // The default-folder variant of 307. A tag from any other folder falls through to the
        // exception below.
        if ("layout/fragment_indicator_0".equals(tag)) {
          return new OrderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_indicator is invalid. Received: " + tag);
      }
      case  308: {
        if ("layout/fragment_info_0".equals(tag)) {
          return new CoinDetailBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
      }
      case  309: {
        if ("layout/fragment_input_0".equals(tag)) {
          return new PasswordInputBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_input is invalid. Received: " + tag);
      }
      case  310: {
        if ("layout/fragment_invite_0".equals(tag)) {
          return new ActionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invite is invalid. Received: " + tag);
      }
      case  311: {
        if ("layout/fragment_item_mining_profits_main_0".equals(tag)) {
          return new AmountInputBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_mining_profits_main is invalid. Received: " + tag);
      }
      case  312: {
        if ("layout/fragment_item_search_new_0".equals(tag)) {
          return new TradeDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_search_new is invalid. Received: " + tag);
      }
      case  313: {
        if ("layout/fragment_kyc_0".equals(tag)) {
          return new ListItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kyc is invalid. Received: " + tag);
      }
      case  314: {
        if ("layout/fragment_language_0".equals(tag)) {
          return new OrderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_language is invalid. Received: " + tag);
      }
      case  315: {
        if ("layout/fragment_last_deal_0".equals(tag)) {
          return new OrderDetailBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_last_deal is invalid. Received: " + tag);
      }
      case  316: {
        if ("layout/fragment_list_0".equals(tag)) {
          return new ZoneTradeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
      }
      case  317: {
        if ("layout/fragment_list_trade_0".equals(tag)) {
          return new MarketFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_trade is invalid. Received: " + tag);
      }
      case  318: {
        if ("layout/fragment_live_result_0".equals(tag)) {
          return new ItemAvatarDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_result is invalid. Received: " + tag);
      }
      case  319: {
        if ("layout/fragment_lock_0".equals(tag)) {
          return new TabLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lock is invalid. Received: " + tag);
      }
      case  320: {
        if ("layout/fragment_lock_his_0".equals(tag)) {
          return new FragmentLockHisBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lock_his is invalid. Received: " + tag);
      }
      case  321: {
        if ("layout/fragment_lock_list_0".equals(tag)) {
          return new RefreshListBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lock_list is invalid. Received: " + tag);
      }
      case  322: {
        if ("layout/fragment_log_0".equals(tag)) {
          return new SearchSideBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_log is invalid. Received: " + tag);
      }
      case  323: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new TradeInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  324: {
        if ("layout/fragment_lucky_draw_0".equals(tag)) {
          return new CircleBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lucky_draw is invalid. Received: " + tag);
      }
      case  325: {
        if ("layout/fragment_manager_0".equals(tag)) {
          return new TitleBarBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manager is invalid. Received: " + tag);
      }
      case  326: {
        if ("layout/fragment_manager_log_0".equals(tag)) {
          return new TabViewPagerBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manager_log is invalid. Received: " + tag);
      }
      case  327: {
        if ("layout/fragment_margin_0".equals(tag)) {
          return new TitleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_margin is invalid. Received: " + tag);
      }
      case  328: {
        if ("layout/fragment_margin_hold_0".equals(tag)) {
          return new MainTabBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_margin_hold is invalid. Received: " + tag);
      }
      case  329: {
        if ("layout/fragment_margin_log_0".equals(tag)) {
          return new TradeSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_margin_log is invalid. Received: " + tag);
      }
      case  330: {
        if ("layout/fragment_mark_info_0".equals(tag)) {
          return new HtmlInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mark_info is invalid. Received: " + tag);
      }
      case  331: {
        if ("layout/fragment_market_rate_0".equals(tag)) {
          return new ItemDashListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_market_rate is invalid. Received: " + tag);
      }
      case  332: {
        if ("layout/fragment_merchant_apply_0".equals(tag)) {
          return new LayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_merchant_apply is invalid. Received: " + tag);
      }
      case  333: {
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      case  334: {
        // Layouts 301 to 350 each throw an exception that names the layout, so a mismatch can be
        // traced from the message alone. The message includes the received tag, which may be null
        // or a tag from a different layout or folder.
        if ("layout/fragment_mine_0".equals(tag)) {
          return new TradeItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  335: {
        if ("layout/fragment_mining_cloud_list_0".equals(tag)) {
          return new RecyclerListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_cloud_list is invalid. Received: " + tag);
      }
      case  336: {
        if ("layout/fragment_mining_market_0".equals(tag)) {
          return new NftAssetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_market is invalid. Received: " + tag);
      }
      case  337: {
        if ("layout/fragment_mining_my_coupon_0".equals(tag)) {
          return new TabPagerBinding13(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_coupon is invalid. Received: " + tag);
      }
      case  338: {
        if ("layout/fragment_mining_my_coupon_list_0".equals(tag)) {
          return new RefreshListBinding25(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_coupon_list is invalid. Received: " + tag);
      }
      // Ids within this range map to one binding per layout. The binding class is constructed with
      // the same component and view that were passed in, and no other state is involved.
      case  339: {
        if ("layout/fragment_mining_my_ele_fee_0".equals(tag)) {
          return new TabLayoutBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_ele_fee is invalid. Received: " + tag);
      }
      case  340: {
        if ("layout/fragment_mining_my_ele_fee_deductions_item_0".equals(tag)) {
          return new RefreshListBinding32(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_ele_fee_deductions_item is invalid. Received: " + tag);
      }
      case  341: {
        if ("layout/fragment_mining_my_ele_fee_item_0".equals(tag)) {
          return new TabSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_ele_fee_item is invalid. Received: " + tag);
      }
      case  342: {
        if ("layout/fragment_mining_my_ele_fee_item_list_0".equals(tag)) {
          return new RefreshListBinding40(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_ele_fee_item_list is invalid. Received: " + tag);
      }
      case  343: {
        if ("layout/fragment_mining_my_orders_0".equals(tag)) {
          return new TabPagerBinding19(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_orders is invalid. Received: " + tag);
      }
      case  344: {
        if ("layout/fragment_mining_my_orders_item_0".equals(tag)) {
          return new ContentPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_orders_item is invalid. Received: " + tag);
      }
      case  345: {
        if ("layout/fragment_mining_my_orders_item_list_0".equals(tag)) {
          return new RecyclerRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_orders_item_list is invalid. Received: " + tag);
      }
      case  346: {
        if ("layout/fragment_mining_my_other_exe_0".equals(tag)) {
          return new TabContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_other_exe is invalid. Received: " + tag);
      }
      case  347: {
        if ("layout/fragment_mining_my_other_exe_list_0".equals(tag)) {
          return new RefreshListBinding9(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_other_exe_list is invalid. Received: " + tag);
      }
      case  348: {
        if ("layout/fragment_mining_my_un_available_coupon_0".equals(tag)) {
          return new ViewPagerTabBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_un_available_coupon is invalid. Received: " + tag);
      }
      case  349: {
        if ("layout/fragment_mining_my_un_available_coupon_list_0".equals(tag)) {
          return new ListRefreshBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_un_available_coupon_list is invalid. Received: " + tag);
      }
      case  350: {
        if ("layout/fragment_mining_product_detail_0".equals(tag)) {
          return new MiningProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_product_detail is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is outside 301 to 350, because every case inside that range
    // either returns or throws. A null result therefore means the id isn't handled by this method,
    // not that the tag was wrong.
    return null;
  }

}
