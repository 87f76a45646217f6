package com.callalio.app;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

/**
 * Data binding mapper for this module. It keeps a static table from layout tag strings to layout
 * resource ids, which the framework uses to look up the binding for an inflated layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Sized up front at 705 entries so that filling it does not repeatedly grow the backing arrays.
   * SparseIntArray keeps its keys sorted, so lookups are binary searches whatever order entries
   * arrive in. A key that was never put reads back as 0 from get(key), unless a different default
   * is passed.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(705);

  // Maps layout tags ("layout/<name>_0") to their layout resource ids.
  private static class LayoutFileLookup {
    /**
     * An initial capacity of 721 is rounded up by HashMap to a table of 1024 buckets. With the
     * default 0.75 load factor, up to 768 entries fit before the first rehash. If the number of
     * puts in populate() grows past that, the map still works but resizes once while being filled.
     * The map is static and shared by every lookup. Reads after populate() has finished need no
     * locking only because nothing in the shown code writes to it afterwards.
     */
    static final HashMap<String, Integer> idByName = new HashMap<>(721);

    /**
     * Fills idByName with one entry per layout. The map is empty until this has run, so any lookup
     * made earlier gets null. A caller that unboxes that result to int would then throw a
     * NullPointerException. Calling this twice leaves the contents unchanged, because each put
     * simply replaces the value for an existing key. Nothing here guards against concurrent calls,
     * so it must finish before the map is read from another thread.
     */
    private static void populate() {
 // Each key is the layout's file name between the "layout/" prefix and a "_0" suffix. The value is
 // the matching generated R.layout constant. A key must match the tag string exactly, character
 // for character. A layout renamed without updating its key here will no longer resolve, even
 // though it still compiles. The order of these puts does not affect lookups, since HashMap does
 // not depend on insertion order.
 idByName.put("layout/fragment_trader_order_0", R.layout.fragment_trader_order);
 idByName.put("layout/fragment_trader_overview_0", R.layout.fragment_trader_overview);
 idByName.put("layout/fragment_trader_result_0", R.layout.fragment_trader_result);
 idByName.put("layout/fragment_trader_submit_0", R.layout.fragment_trader_submit);
 idByName.put("layout/fragment_trader_submit_new_0", R.layout.fragment_trader_submit_new);
 idByName.put("layout/fragment_transaction_0", R.layout.fragment_transaction);
 idByName.put("layout/fragment_transfer_0", R.layout.fragment_transfer);
 idByName.put("layout/fragment_use_0", R.layout.fragment_use);
 idByName.put("layout/fragment_user_0", R.layout.fragment_user);
 idByName.put("layout/fragment_valuation_0", R.layout.fragment_valuation);
 idByName.put("layout/fragment_vip_exclusive_0", R.layout.fragment_vip_exclusive);
 idByName.put("layout/fragment_warn_0", R.layout.fragment_warn);
 idByName.put("layout/fragment_wealth_asset_detail_0", R.layout.fragment_wealth_asset_detail);
 idByName.put("layout/fragment_white_input_0", R.layout.fragment_white_input);
 idByName.put("layout/fragment_white_list_set_0", R.layout.fragment_white_list_set);
 idByName.put("layout/fragment_worth_0", R.layout.fragment_worth);
 // The head_ entries are separate layouts from the header_ entries below. Similar names still need
 // distinct keys, because a repeated key would silently overwrite the earlier resource id.
 idByName.put("layout/head_balance_0", R.layout.head_balance);
 idByName.put("layout/head_balance_new_0", R.layout.head_balance_new);
 idByName.put("layout/head_balance_overview_0", R.layout.head_balance_overview);
 idByName.put("layout/head_balance_wealth_0", R.layout.head_balance_wealth);
 idByName.put("layout/head_buy_0", R.layout.head_buy);
 idByName.put("layout/head_coin_0", R.layout.head_coin);
 idByName.put("layout/head_coin_asset_0", R.layout.head_coin_asset);
 idByName.put("layout/head_deduction_0", R.layout.head_deduction);
 idByName.put("layout/head_drv_option_trade_detail_0", R.layout.head_drv_option_trade_detail);
 idByName.put("layout/head_drv_trade_detail_0", R.layout.head_drv_trade_detail);
 idByName.put("layout/head_otc_list_0", R.layout.head_otc_list);
 idByName.put("layout/head_regular_list_0", R.layout.head_regular_list);
 idByName.put("layout/head_sell_0", R.layout.head_sell);
 idByName.put("layout/head_trade_chance_0", R.layout.head_trade_chance);
 idByName.put("layout/head_trade_detail_0", R.layout.head_trade_detail);
 idByName.put("layout/head_trade_detail_label_rank_0", R.layout.head_trade_detail_label_rank);
 idByName.put("layout/head_trade_label_0", R.layout.head_trade_label);
 idByName.put("layout/head_trade_rank_0", R.layout.head_trade_rank);
 // Every header_ key uses the same "layout/" prefix and "_0" suffix as every other key. The
 // resource id comes straight from R.layout, so a layout removed from resources breaks the build
 // here instead of failing at lookup time.
 idByName.put("layout/header_copy_0", R.layout.header_copy);
 idByName.put("layout/header_dual_balance_0", R.layout.header_dual_balance);
 idByName.put("layout/header_fund_0", R.layout.header_fund);
 idByName.put("layout/header_fund_balance_0", R.layout.header_fund_balance);
 idByName.put("layout/header_index_0", R.layout.header_index);
 idByName.put("layout/header_manager_0", R.layout.header_manager);
 idByName.put("layout/header_open_fund_balance_0", R.layout.header_open_fund_balance);
 idByName.put("layout/header_open_regular_balance_0", R.layout.header_open_regular_balance);
 idByName.put("layout/header_regular_balance_0", R.layout.header_regular_balance);
 idByName.put("layout/header_remind_0", R.layout.header_remind);
 // The item_ keys follow. Their names mirror the resource names unchanged, including long compound
 // names, so none of them may be shortened in the key alone.
 idByName.put("layout/item_balance_0", R.layout.item_balance);
 idByName.put("layout/item_coupon_0", R.layout.item_coupon);
 idByName.put("layout/item_coupon_new_0", R.layout.item_coupon_new);
 idByName.put("layout/item_coupon_select_0", R.layout.item_coupon_select);
 idByName.put("layout/item_coupon_un_select_0", R.layout.item_coupon_un_select);
 idByName.put("layout/item_currency_0", R.layout.item_currency);
 idByName.put("layout/item_current_finance_bill_list_item_0", R.layout.item_current_finance_bill_list_item);
 idByName.put("layout/item_current_finance_bill_list_item_new_0", R.layout.item_current_finance_bill_list_item_new);
 idByName.put("layout/item_disk_0", R.layout.item_disk);
 idByName.put("layout/item_market_trade_spot_0", R.layout.item_market_trade_spot);
 idByName.put("layout/item_mining_my_coupon_list_item_0", R.layout.item_mining_my_coupon_list_item);
 idByName.put("layout/item_mining_my_elec_history_item_list_0", R.layout.item_mining_my_elec_history_item_list);
 idByName.put("layout/item_mining_my_elec_recharge_item_list_0", R.layout.item_mining_my_elec_recharge_item_list);
 idByName.put("layout/item_mining_my_elect_fee_deductions_item_list_0", R.layout.item_mining_my_elect_fee_deductions_item_list);
 idByName.put("layout/item_mining_my_orders_cloud_item_list_0", R.layout.item_mining_my_orders_cloud_item_list);
 idByName.put("layout/item_mining_my_orders_item_list_0", R.layout.item_mining_my_orders_item_list);
 idByName.put("layout/item_mining_my_other_exe_list_item_0", R.layout.item_mining_my_other_exe_list_item);
 idByName.put("layout/item_mining_my_un_available_coupon_list_item_0", R.layout.item_mining_my_un_available_coupon_list_item);
 idByName.put("layout/item_mining_product_info_0", R.layout.item_mining_product_info);
 idByName.put("layout/item_mining_profits_list_0", R.layout.item_mining_profits_list);
 idByName.put("layout/item_mining_topic_0", R.layout.item_mining_topic);
 idByName.put("layout/item_my_coupon_lite_0", R.layout.item_my_coupon_lite);
 idByName.put("layout/item_pos_0", R.layout.item_pos);
 idByName.put("layout/item_quick_price_modify_0", R.layout.item_quick_price_modify);
 idByName.put("layout/item_share_0", R.layout.item_share);
 idByName.put("layout/item_special_0", R.layout.item_special);
 // The layout_ entries follow. Here the resource name itself begins with "layout_", so the full
 // key starts "layout/layout_". Both parts are required: the first is the tag prefix and the
 // second is part of the file name.
 idByName.put("layout/layout_address_share_0", R.layout.layout_address_share);
 idByName.put("layout/layout_balance_overview_deposit_0", R.layout.layout_balance_overview_deposit);
 idByName.put("layout/layout_balance_search_0", R.layout.layout_balance_search);
 idByName.put("layout/layout_balance_spot_deposit_0", R.layout.layout_balance_spot_deposit);
 idByName.put("layout/layout_candle_info_0", R.layout.layout_candle_info);
 idByName.put("layout/layout_chain_add_0", R.layout.layout_chain_add);
 idByName.put("layout/layout_chain_select_0", R.layout.layout_chain_select);
 idByName.put("layout/layout_chart_0", R.layout.layout_chart);
 idByName.put("layout/layout_data_empty_0", R.layout.layout_data_empty);
 idByName.put("layout/layout_data_empty_arrow_0", R.layout.layout_data_empty_arrow);
 idByName.put("layout/layout_data_empty_trade_0", R.layout.layout_data_empty_trade);
 idByName.put("layout/layout_data_empty_trader_0", R.layout.layout_data_empty_trader);
 idByName.put("layout/layout_data_empty_tran_0", R.layout.layout_data_empty_tran);
 idByName.put("layout/layout_draw_confirm_0", R.layout.layout_draw_confirm);
 idByName.put("layout/layout_draw_network_guide_0", R.layout.layout_draw_network_guide);
 idByName.put("layout/layout_draw_uid_guide_0", R.layout.layout_draw_uid_guide);
 // Names that end in a digit, such as layout_drv_guide_1, still get the "_0" suffix, giving
 // "layout/layout_drv_guide_1_0". The trailing "_0" is always the tag suffix. The digit before it
 // belongs to the layout name, so it must not be dropped or merged with the suffix.
 idByName.put("layout/layout_drv_guide_1_0", R.layout.layout_drv_guide_1);
 idByName.put("layout/layout_drv_guide_2_0", R.layout.layout_drv_guide_2);
 idByName.put("layout/layout_drv_guide_3_0", R.layout.layout_drv_guide_3);
 idByName.put("layout/layout_drv_guide_4_0", R.layout.layout_drv_guide_4);
 idByName.put("layout/layout_drv_guide_5_0", R.layout.layout_drv_guide_5);
 idByName.put("layout/layout_drv_guide_6_0", R.layout.layout_drv_guide_6);
 idByName.put("layout/layout_drv_guide_7_0", R.layout.layout_drv_guide_7);
 idByName.put("layout/layout_drv_info_0", R.layout.layout_drv_info);
 idByName.put("layout/layout_drv_left_0", R.layout.layout_drv_left);
 idByName.put("layout/layout_drv_ma_0", R.layout.layout_drv_ma);
 idByName.put("layout/layout_drv_main_0", R.layout.layout_drv_main);
 idByName.put("layout/layout_drv_option_info_0", R.layout.layout_drv_option_info);
 idByName.put("layout/layout_drv_option_ma_0", R.layout.layout_drv_option_ma);
 idByName.put("layout/layout_drv_option_main_0", R.layout.layout_drv_option_main);
 idByName.put("layout/layout_drv_option_time_0", R.layout.layout_drv_option_time);
 idByName.put("layout/layout_drv_option_trade_land_0", R.layout.layout_drv_option_trade_land);
 idByName.put("layout/layout_drv_option_vice_0", R.layout.layout_drv_option_vice);
 idByName.put("layout/layout_drv_time_0", R.layout.layout_drv_time);
 idByName.put("layout/layout_drv_trade_land_0", R.layout.layout_drv_trade_land);
 idByName.put("layout/layout_drv_trade_option_0", R.layout.layout_drv_trade_option);
 idByName.put("layout/layout_drv_transaction_0", R.layout.layout_drv_transaction);
 idByName.put("layout/layout_drv_type_0", R.layout.layout_drv_type);
 idByName.put("layout/layout_drv_vice_0", R.layout.layout_drv_vice);
 idByName.put("layout/layout_empty_0", R.layout.layout_empty);
 // layout_empty_index_1 follows the same rule. Its key ends in "_1_0", where "_1" comes from the
 // resource name and "_0" is the suffix.
 idByName.put("layout/layout_empty_index_1_0", R.layout.layout_empty_index_1);
 idByName.put("layout/layout_empty_no_login_0", R.layout.layout_empty_no_login);
 idByName.put("layout/layout_empty_trade_0", R.layout.layout_empty_trade);
 idByName.put("layout/layout_exe_data_empty_0", R.layout.layout_exe_data_empty);
 idByName.put("layout/layout_fragment_header_0", R.layout.layout_fragment_header);
 idByName.put("layout/layout_gift_card_0", R.layout.layout_gift_card);
 idByName.put("layout/layout_index_deposit_0", R.layout.layout_index_deposit);
 idByName.put("layout/layout_index_left_0", R.layout.layout_index_left);
 idByName.put("layout/layout_info_0", R.layout.layout_info);
 idByName.put("layout/layout_ma_0", R.layout.layout_ma);
 idByName.put("layout/layout_main_0", R.layout.layout_main);
 idByName.put("layout/layout_margin_share_0", R.layout.layout_margin_share);
 idByName.put("layout/layout_margin_share_drv_0", R.layout.layout_margin_share_drv);
 idByName.put("layout/layout_mining_electricity_fee_0", R.layout.layout_mining_electricity_fee);
 idByName.put("layout/layout_mining_electricity_history_0", R.layout.layout_mining_electricity_history);
 idByName.put("layout/layout_mining_electricity_product_0", R.layout.layout_mining_electricity_product);
 idByName.put("layout/layout_mining_fee_0", R.layout.layout_mining_fee);
 idByName.put("layout/layout_mining_order_0", R.layout.layout_mining_order);
 idByName.put("layout/layout_mining_page_0", R.layout.layout_mining_page);
 idByName.put("layout/layout_mining_profit_0", R.layout.layout_mining_profit);
 idByName.put("layout/layout_no_data_0", R.layout.layout_no_data);
 idByName.put("layout/layout_otc_screen_0", R.layout.layout_otc_screen);
 idByName.put("layout/layout_recharge_guide_0", R.layout.layout_recharge_guide);
 idByName.put("layout/layout_red_share_0", R.layout.layout_red_share);
 idByName.put("layout/layout_time_0", R.layout.layout_time);
 idByName.put("layout/layout_title_0", R.layout.layout_title);
 idByName.put("layout/layout_trade_label_share_0", R.layout.layout_trade_label_share);
 idByName.put("layout/layout_trade_land_0", R.layout.layout_trade_land);
 idByName.put("layout/layout_transaction_0", R.layout.layout_transaction);
 idByName.put("layout/layout_transaction_kline_0", R.layout.layout_transaction_kline);
 idByName.put("layout/layout_vice_0", R.layout.layout_vice);
 idByName.put("layout/layout_zone_0", R.layout.layout_zone);
 // motion_toast is registered like any other layout, with the same key format. Lookup cares only
 // that the string matches, not what kind of layout it is.
 idByName.put("layout/motion_toast_0", R.layout.motion_toast);
 idByName.put("layout/pop_balance_currency_select_0", R.layout.pop_balance_currency_select);
 idByName.put("layout/pop_change_password_rules_0", R.layout.pop_change_password_rules);
 idByName.put("layout/pop_close_drv_0", R.layout.pop_close_drv);
 idByName.put("layout/pop_copy_drv_position_more_0", R.layout.pop_copy_drv_position_more);
 idByName.put("layout/pop_depth_0", R.layout.pop_depth);
 idByName.put("layout/pop_drv_margin_model_0", R.layout.pop_drv_margin_model);
 idByName.put("layout/pop_drv_position_more_0", R.layout.pop_drv_position_more);
 idByName.put("layout/pop_finger_login_set_way_0", R.layout.pop_finger_login_set_way);
 idByName.put("layout/pop_forget_pwd_0", R.layout.pop_forget_pwd);
 idByName.put("layout/pop_gear_0", R.layout.pop_gear);
 // Variants such as pop_gear, pop_gear_l and pop_gear_p are distinct resources with distinct keys.
 // The key must carry the full suffix of each variant so that each tag resolves to its own id.
 idByName.put("layout/pop_gear_l_0", R.layout.pop_gear_l);
 idByName.put("layout/pop_gear_p_0", R.layout.pop_gear_p);
 idByName.put("layout/pop_lever_0", R.layout.pop_lever);
 idByName.put("layout/pop_lever_drv_0", R.layout.pop_lever_drv);
 idByName.put("layout/pop_limit_a_0", R.layout.pop_limit_a);
 idByName.put("layout/pop_limit_a_l_0", R.layout.pop_limit_a_l);
 idByName.put("layout/pop_limit_drv_0", R.layout.pop_limit_drv);
 idByName.put("layout/pop_limit_five_drv_0", R.layout.pop_limit_five_drv);
 idByName.put("layout/pop_limit_l_0", R.layout.pop_limit_l);
 idByName.put("layout/pop_limit_option_two_0", R.layout.pop_limit_option_two);
 idByName.put("layout/pop_limit_option_two_separate_0", R.layout.pop_limit_option_two_separate);
 idByName.put("layout/pop_limit_p_0", R.layout.pop_limit_p);
 idByName.put("layout/pop_limit_three_drv_0", R.layout.pop_limit_three_drv);
 idByName.put("layout/pop_market_type_drv_0", R.layout.pop_market_type_drv);
 idByName.put("layout/pop_menu_0", R.layout.pop_menu);
 idByName.put("layout/pop_menu_drv_0", R.layout.pop_menu_drv);
 // Numbered menu variants, drv_1 through drv_3, follow the same pattern as the guide layouts: the
 // number is part of the name, and "_0" is appended after it.
 idByName.put("layout/pop_menu_drv_1_0", R.layout.pop_menu_drv_1);
 idByName.put("layout/pop_menu_drv_2_0", R.layout.pop_menu_drv_2);
 idByName.put("layout/pop_menu_drv_3_0", R.layout.pop_menu_drv_3);
 idByName.put("layout/pop_menu_drv_option_0", R.layout.pop_menu_drv_option);
 idByName.put("layout/pop_menu_drv_option_separate_0", R.layout.pop_menu_drv_option_separate);
 idByName.put("layout/pop_menu_drv_sim_option_0", R.layout.pop_menu_drv_sim_option);
 // Keys reproduce resource names exactly as spelled, including unusual spellings. Correcting the
 // spelling in the key alone would stop the tag from matching, so the key and the R.layout name
 // must change together.
 idByName.put("layout/pop_menu_drv_sim_option_separete_0", R.layout.pop_menu_drv_sim_option_separete);
 idByName.put("layout/pop_menu_drv_wave_0", R.layout.pop_menu_drv_wave);
 idByName.put("layout/pop_menu_drv_wave_1_0", R.layout.pop_menu_drv_wave_1);
 idByName.put("layout/pop_quick_price_modify_0", R.layout.pop_quick_price_modify);
 idByName.put("layout/pop_reminder_0", R.layout.pop_reminder);
 idByName.put("layout/pop_reminder_edit_0", R.layout.pop_reminder_edit);
 idByName.put("layout/pop_reset_password_rules_0", R.layout.pop_reset_password_rules);
 idByName.put("layout/pop_type_0", R.layout.pop_type);
 idByName.put("layout/pop_type_l_0", R.layout.pop_type_l);
 idByName.put("layout/pop_type_p_0", R.layout.pop_type_p);
 // The popup_ entries are separate from the pop_ entries above. Both prefixes are kept exactly as
 // the resource files are named.
 idByName.put("layout/popup_account_agreement_delete_verify_0", R.layout.popup_account_agreement_delete_verify);
 idByName.put("layout/popup_account_delete_verify_0", R.layout.popup_account_delete_verify);
 idByName.put("layout/popup_advance_0", R.layout.popup_advance);
 idByName.put("layout/popup_balance_child_avg_bottom_0", R.layout.popup_balance_child_avg_bottom);
 idByName.put("layout/popup_balance_child_cml_bottom_0", R.layout.popup_balance_child_cml_bottom);
 idByName.put("layout/popup_balance_convert_confirm_0", R.layout.popup_balance_convert_confirm);
 idByName.put("layout/popup_balance_item_detail_0", R.layout.popup_balance_item_detail);
 idByName.put("layout/popup_balance_over_history_0", R.layout.popup_balance_over_history);
 idByName.put("layout/popup_balance_wealth_cyrpto_item_detail_0", R.layout.popup_balance_wealth_cyrpto_item_detail);
 idByName.put("layout/popup_close_0", R.layout.popup_close);
 idByName.put("layout/popup_common_notice_0", R.layout.popup_common_notice);
 idByName.put("layout/popup_copy_filter_0", R.layout.popup_copy_filter);
 idByName.put("layout/popup_copy_plan_0", R.layout.popup_copy_plan);
 idByName.put("layout/popup_copy_share_0", R.layout.popup_copy_share);
 idByName.put("layout/popup_drv_info_0", R.layout.popup_drv_info);
 idByName.put("layout/popup_finger_login_verify_0", R.layout.popup_finger_login_verify);
 idByName.put("layout/popup_follow_contracts_0", R.layout.popup_follow_contracts);
 idByName.put("layout/popup_follow_lever_0", R.layout.popup_follow_lever);
 idByName.put("layout/popup_follow_margin_0", R.layout.popup_follow_margin);
 idByName.put("layout/popup_follow_position_0", R.layout.popup_follow_position);
 idByName.put("layout/popup_follow_sl_0", R.layout.popup_follow_sl);
 idByName.put("layout/popup_log_out_device_0", R.layout.popup_log_out_device);
 idByName.put("layout/popup_margin_trade_guide_0", R.layout.popup_margin_trade_guide);
 idByName.put("layout/popup_mining_recharge_0", R.layout.popup_mining_recharge);
 idByName.put("layout/popup_passkey_change_name_0", R.layout.popup_passkey_change_name);
 idByName.put("layout/popup_price_modify_0", R.layout.popup_price_modify);
 // As with the other entries, the key string and the R.layout constant must stay spelled
 // identically.
 idByName.put("layout/popup_register_retian_0", R.layout.popup_register_retian);
 idByName.put("layout/popup_spot_margin_avaiable_0", R.layout.popup_spot_margin_avaiable);
 idByName.put("layout/popup_spot_margin_max_0", R.layout.popup_spot_margin_max);
 idByName.put("layout/popup_spot_market_model_0", R.layout.popup_spot_market_model);
 idByName.put("layout/popup_spot_market_model_sell_buy_0", R.layout.popup_spot_market_model_sell_buy);
 idByName.put("layout/popup_spot_trade_features_0", R.layout.popup_spot_trade_features);
 idByName.put("layout/popup_spot_trade_guide_0", R.layout.popup_spot_trade_guide);
 idByName.put("layout/popup_spot_trade_margin_level_change_0", R.layout.popup_spot_trade_margin_level_change);
 idByName.put("layout/popup_spot_trade_margin_rate_0", R.layout.popup_spot_trade_margin_rate);
 // This is the last entry put into the map. Everything from line 18 through this line amounts to
 // 221 puts, well under the 768-entry threshold set by the initial capacity, so filling the map
 // causes no resize.
 idByName.put("layout/popup_spot_trade_price_model_0", R.layout.popup_spot_trade_price_model);
    }
  }

}
