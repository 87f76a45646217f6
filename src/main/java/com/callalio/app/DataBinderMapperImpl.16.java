package com.callalio.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The initial capacity matches the highest binding index, 705, so all entries can be put
     * without the array growing. The values put in this table are binding indices, not resource
     * ids.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(705);

    /**
     * This maps each layout resource id to its internal binding index. The indices must stay
     * unique and contiguous, because getDataBinder derives the helper block from the index alone.
     * Renumbering an entry moves it into a different block of 50.
     */
    private static void populateLayoutIds() {
        SparseIntArray layoutIds = DataBinderMapperImpl.layoutIds;
        // This part of the table covers indices 501 through 705, which are handled by blocks 10 to
        // 14 in getDataBinder.
        layoutIds.put(R.layout.head_balance, 501);
        layoutIds.put(R.layout.head_balance_new, 502);
        layoutIds.put(R.layout.head_balance_overview, 503);
        layoutIds.put(R.layout.head_balance_wealth, 504);
        layoutIds.put(R.layout.head_buy, 505);
        layoutIds.put(R.layout.head_coin, 506);
        layoutIds.put(R.layout.head_coin_asset, 507);
        layoutIds.put(R.layout.head_deduction, 508);
        layoutIds.put(R.layout.head_drv_option_trade_detail, 509);
        layoutIds.put(R.layout.head_drv_trade_detail, 510);
        layoutIds.put(R.layout.head_otc_list, 511);
        layoutIds.put(R.layout.head_regular_list, 512);
        layoutIds.put(R.layout.head_sell, 513);
        layoutIds.put(R.layout.head_trade_chance, 514);
        layoutIds.put(R.layout.head_trade_detail, 515);
        layoutIds.put(R.layout.head_trade_detail_label_rank, 516);
        layoutIds.put(R.layout.head_trade_label, 517);
        layoutIds.put(R.layout.head_trade_rank, 518);
        layoutIds.put(R.layout.header_copy, 519);
        layoutIds.put(R.layout.header_dual_balance, 520);
        layoutIds.put(R.layout.header_fund, 521);
        layoutIds.put(R.layout.header_fund_balance, 522);
        layoutIds.put(R.layout.header_index, 523);
        layoutIds.put(R.layout.header_manager, 524);
        layoutIds.put(R.layout.header_open_fund_balance, 525);
        layoutIds.put(R.layout.header_open_regular_balance, 526);
        layoutIds.put(R.layout.header_regular_balance, 527);
        layoutIds.put(R.layout.header_remind, 528);
        layoutIds.put(R.layout.item_balance, 529);
        layoutIds.put(R.layout.item_coupon, 530);
        layoutIds.put(R.layout.item_coupon_new, 531);
        layoutIds.put(R.layout.item_coupon_select, 532);
        layoutIds.put(R.layout.item_coupon_un_select, 533);
        layoutIds.put(R.layout.item_currency, 534);
        layoutIds.put(R.layout.item_current_finance_bill_list_item, 535);
        layoutIds.put(R.layout.item_current_finance_bill_list_item_new, 536);
        layoutIds.put(R.layout.item_disk, 537);
        layoutIds.put(R.layout.item_market_trade_spot, 538);
        layoutIds.put(R.layout.item_mining_my_coupon_list_item, 539);
        layoutIds.put(R.layout.item_mining_my_elec_history_item_list, 540);
        layoutIds.put(R.layout.item_mining_my_elec_recharge_item_list, 541);
        layoutIds.put(R.layout.item_mining_my_elect_fee_deductions_item_list, 542);
        layoutIds.put(R.layout.item_mining_my_orders_cloud_item_list, 543);
        layoutIds.put(R.layout.item_mining_my_orders_item_list, 544);
        layoutIds.put(R.layout.item_mining_my_other_exe_list_item, 545);
        layoutIds.put(R.layout.item_mining_my_un_available_coupon_list_item, 546);
        layoutIds.put(R.layout.item_mining_product_info, 547);
        layoutIds.put(R.layout.item_mining_profits_list, 548);
        layoutIds.put(R.layout.item_mining_topic, 549);
        layoutIds.put(R.layout.item_my_coupon_lite, 550);
        layoutIds.put(R.layout.item_pos, 551);
        layoutIds.put(R.layout.item_quick_price_modify, 552);
        layoutIds.put(R.layout.item_share, 553);
        layoutIds.put(R.layout.item_special, 554);
        layoutIds.put(R.layout.layout_address_share, 555);
        layoutIds.put(R.layout.layout_balance_overview_deposit, 556);
        layoutIds.put(R.layout.layout_balance_search, 557);
        layoutIds.put(R.layout.layout_balance_spot_deposit, 558);
        layoutIds.put(R.layout.layout_candle_info, 559);
        layoutIds.put(R.layout.layout_chain_add, 560);
        layoutIds.put(R.layout.layout_chain_select, 561);
        layoutIds.put(R.layout.layout_chart, 562);
        layoutIds.put(R.layout.layout_data_empty, 563);
        layoutIds.put(R.layout.layout_data_empty_arrow, 564);
        layoutIds.put(R.layout.layout_data_empty_trade, 565);
        layoutIds.put(R.layout.layout_data_empty_trader, 566);
        layoutIds.put(R.layout.layout_data_empty_tran, 567);
        layoutIds.put(R.layout.layout_draw_confirm, 568);
        layoutIds.put(R.layout.layout_draw_network_guide, 569);
        layoutIds.put(R.layout.layout_draw_uid_guide, 570);
        layoutIds.put(R.layout.layout_drv_guide_1, 571);
        layoutIds.put(R.layout.layout_drv_guide_2, 572);
        layoutIds.put(R.layout.layout_drv_guide_3, 573);
        layoutIds.put(R.layout.layout_drv_guide_4, 574);
        layoutIds.put(R.layout.layout_drv_guide_5, 575);
        layoutIds.put(R.layout.layout_drv_guide_6, 576);
        layoutIds.put(R.layout.layout_drv_guide_7, 577);
        layoutIds.put(R.layout.layout_drv_info, 578);
        layoutIds.put(R.layout.layout_drv_left, 579);
        layoutIds.put(R.layout.layout_drv_ma, 580);
        layoutIds.put(R.layout.layout_drv_main, 581);
        layoutIds.put(R.layout.layout_drv_option_info, 582);
        layoutIds.put(R.layout.layout_drv_option_ma, 583);
        layoutIds.put(R.layout.layout_drv_option_main, 584);
        layoutIds.put(R.layout.layout_drv_option_time, 585);
        layoutIds.put(R.layout.layout_drv_option_trade_land, 586);
        layoutIds.put(R.layout.layout_drv_option_vice, 587);
        layoutIds.put(R.layout.layout_drv_time, 588);
        layoutIds.put(R.layout.layout_drv_trade_land, 589);
        layoutIds.put(R.layout.layout_drv_trade_option, 590);
        layoutIds.put(R.layout.layout_drv_transaction, 591);
        layoutIds.put(R.layout.layout_drv_type, 592);
        layoutIds.put(R.layout.layout_drv_vice, 593);
        layoutIds.put(R.layout.layout_empty, 594);
        layoutIds.put(R.layout.layout_empty_index_1, 595);
        layoutIds.put(R.layout.layout_empty_no_login, 596);
        layoutIds.put(R.layout.layout_empty_trade, 597);
        layoutIds.put(R.layout.layout_exe_data_empty, 598);
        layoutIds.put(R.layout.layout_fragment_header, 599);
        layoutIds.put(R.layout.layout_gift_card, 600);
        layoutIds.put(R.layout.layout_index_deposit, 601);
        layoutIds.put(R.layout.layout_index_left, 602);
        layoutIds.put(R.layout.layout_info, 603);
        layoutIds.put(R.layout.layout_ma, 604);
        layoutIds.put(R.layout.layout_main, 605);
        layoutIds.put(R.layout.layout_margin_share, 606);
        layoutIds.put(R.layout.layout_margin_share_drv, 607);
        layoutIds.put(R.layout.layout_mining_electricity_fee, 608);
        layoutIds.put(R.layout.layout_mining_electricity_history, 609);
        layoutIds.put(R.layout.layout_mining_electricity_product, 610);
        layoutIds.put(R.layout.layout_mining_fee, 611);
        layoutIds.put(R.layout.layout_mining_order, 612);
        layoutIds.put(R.layout.layout_mining_page, 613);
        layoutIds.put(R.layout.layout_mining_profit, 614);
        layoutIds.put(R.layout.layout_no_data, 615);
        layoutIds.put(R.layout.layout_otc_screen, 616);
        layoutIds.put(R.layout.layout_recharge_guide, 617);
        layoutIds.put(R.layout.layout_red_share, 618);
        layoutIds.put(R.layout.layout_time, 619);
        layoutIds.put(R.layout.layout_title, 620);
        layoutIds.put(R.layout.layout_trade_label_share, 621);
        layoutIds.put(R.layout.layout_trade_land, 622);
        layoutIds.put(R.layout.layout_transaction, 623);
        layoutIds.put(R.layout.layout_transaction_kline, 624);
        layoutIds.put(R.layout.layout_vice, 625);
        layoutIds.put(R.layout.layout_zone, 626);
        layoutIds.put(R.layout.motion_toast, 627);
        layoutIds.put(R.layout.pop_balance_currency_select, 628);
        layoutIds.put(R.layout.pop_change_password_rules, 629);
        layoutIds.put(R.layout.pop_close_drv, 630);
        layoutIds.put(R.layout.pop_copy_drv_position_more, 631);
        layoutIds.put(R.layout.pop_depth, 632);
        layoutIds.put(R.layout.pop_drv_margin_model, 633);
        layoutIds.put(R.layout.pop_drv_position_more, 634);
        layoutIds.put(R.layout.pop_finger_login_set_way, 635);
        layoutIds.put(R.layout.pop_forget_pwd, 636);
        layoutIds.put(R.layout.pop_gear, 637);
        layoutIds.put(R.layout.pop_gear_l, 638);
        layoutIds.put(R.layout.pop_gear_p, 639);
        layoutIds.put(R.layout.pop_lever, 640);
        layoutIds.put(R.layout.pop_lever_drv, 641);
        layoutIds.put(R.layout.pop_limit_a, 642);
        layoutIds.put(R.layout.pop_limit_a_l, 643);
        layoutIds.put(R.layout.pop_limit_drv, 644);
        layoutIds.put(R.layout.pop_limit_five_drv, 645);
        layoutIds.put(R.layout.pop_limit_l, 646);
        layoutIds.put(R.layout.pop_limit_option_two, 647);
        layoutIds.put(R.layout.pop_limit_option_two_separate, 648);
        layoutIds.put(R.layout.pop_limit_p, 649);
        layoutIds.put(R.layout.pop_limit_three_drv, 650);
        layoutIds.put(R.layout.pop_market_type_drv, 651);
        layoutIds.put(R.layout.pop_menu, 652);
        layoutIds.put(R.layout.pop_menu_drv, 653);
        layoutIds.put(R.layout.pop_menu_drv_1, 654);
        layoutIds.put(R.layout.pop_menu_drv_2, 655);
        layoutIds.put(R.layout.pop_menu_drv_3, 656);
        layoutIds.put(R.layout.pop_menu_drv_option, 657);
        layoutIds.put(R.layout.pop_menu_drv_option_separate, 658);
        layoutIds.put(R.layout.pop_menu_drv_sim_option, 659);
        layoutIds.put(R.layout.pop_menu_drv_sim_option_separete, 660);
        layoutIds.put(R.layout.pop_menu_drv_wave, 661);
        layoutIds.put(R.layout.pop_menu_drv_wave_1, 662);
        layoutIds.put(R.layout.pop_quick_price_modify, 663);
        layoutIds.put(R.layout.pop_reminder, 664);
        layoutIds.put(R.layout.pop_reminder_edit, 665);
        layoutIds.put(R.layout.pop_reset_password_rules, 666);
        layoutIds.put(R.layout.pop_type, 667);
        layoutIds.put(R.layout.pop_type_l, 668);
        layoutIds.put(R.layout.pop_type_p, 669);
        layoutIds.put(R.layout.popup_account_agreement_delete_verify, 670);
        layoutIds.put(R.layout.popup_account_delete_verify, 671);
        layoutIds.put(R.layout.popup_advance, 672);
        layoutIds.put(R.layout.popup_balance_child_avg_bottom, 673);
        layoutIds.put(R.layout.popup_balance_child_cml_bottom, 674);
        layoutIds.put(R.layout.popup_balance_convert_confirm, 675);
        layoutIds.put(R.layout.popup_balance_item_detail, 676);
        layoutIds.put(R.layout.popup_balance_over_history, 677);
        layoutIds.put(R.layout.popup_balance_wealth_cyrpto_item_detail, 678);
        layoutIds.put(R.layout.popup_close, 679);
        layoutIds.put(R.layout.popup_common_notice, 680);
        layoutIds.put(R.layout.popup_copy_filter, 681);
        layoutIds.put(R.layout.popup_copy_plan, 682);
        layoutIds.put(R.layout.popup_copy_share, 683);
        layoutIds.put(R.layout.popup_drv_info, 684);
        layoutIds.put(R.layout.popup_finger_login_verify, 685);
        layoutIds.put(R.layout.popup_follow_contracts, 686);
        layoutIds.put(R.layout.popup_follow_lever, 687);
        layoutIds.put(R.layout.popup_follow_margin, 688);
        layoutIds.put(R.layout.popup_follow_position, 689);
        layoutIds.put(R.layout.popup_follow_sl, 690);
        layoutIds.put(R.layout.popup_log_out_device, 691);
        layoutIds.put(R.layout.popup_margin_trade_guide, 692);
        layoutIds.put(R.layout.popup_mining_recharge, 693);
        layoutIds.put(R.layout.popup_passkey_change_name, 694);
        layoutIds.put(R.layout.popup_price_modify, 695);
        layoutIds.put(R.layout.popup_register_retian, 696);
        layoutIds.put(R.layout.popup_spot_margin_avaiable, 697);
        layoutIds.put(R.layout.popup_spot_margin_max, 698);
        layoutIds.put(R.layout.popup_spot_market_model, 699);
        layoutIds.put(R.layout.popup_spot_market_model_sell_buy, 700);
        layoutIds.put(R.layout.popup_spot_trade_features, 701);
        layoutIds.put(R.layout.popup_spot_trade_guide, 702);
        layoutIds.put(R.layout.popup_spot_trade_margin_level_change, 703);
        layoutIds.put(R.layout.popup_spot_trade_margin_rate, 704);
        layoutIds.put(R.layout.popup_spot_trade_price_model, 705);
    }

    /**
     * The returned mappers handle layouts defined in the libraries listed here. The binding
     * framework consults them when this mapper does not recognise a layout id.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two dependency mappers that follow.
        ArrayList<DataBinderMapper> list = new ArrayList<>(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a layout id that was never put, so 0 means "not a
        // layout this mapper knows" and the lookup falls through to return null instead of
        // throwing.
        int bindingIndex = layoutIds.get(layoutId);
        // Binding indices start at 1, so any positive value is a real entry. A layout from another
        // module yields 0 and is left to the mappers from collectDependencies.
        if (bindingIndex > 0) {
            // The tag is read before dispatch and handed to every helper. Data binding layouts
            // carry a tag on their root view, so a missing tag means the view was not inflated
            // from such a layout, and this is reported as an error rather than a silent null.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each helper handles one block of 50 internal binding indices.
            switch ((bindingIndex - 1) / 50) {
                case 0:
                    return createBinding(component, view, bindingIndex, tag);
                case 1:
                    return createBindingForLayout(component, view, bindingIndex, tag);
                case 2:
                    return internalGetViewDataBinding(component, view, bindingIndex, tag);
                case 3:
                    return createLayoutBinding4(component, view, bindingIndex, tag);
                case 4:
                    return createBinding2(component, view, bindingIndex, tag);
                case 5:
                    return createLayoutBinding5(component, view, bindingIndex, tag);
                case 6:
                    return createLayoutBinding6(component, view, bindingIndex, tag);
                case 7:
                    return createBinding3(component, view, bindingIndex, tag);
                case 8:
                    return createLayoutBinding7(component, view, bindingIndex, tag);
                case 9:
                    return getBindingForLayout(component, view, bindingIndex, tag);
                case 10:
                    return createLayoutBinding(component, view, bindingIndex, tag);
                case 11:
                    return createLayoutBinding2(component, view, bindingIndex, tag);
                case 12:
                    return createLayoutBinding3(component, view, bindingIndex, tag);
                case 13:
                    return createPopupBinding(component, view, bindingIndex, tag);
                case 14:
                    return createSpotPopupBinding(component, view, bindingIndex, tag);
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array, or an unknown layout id, skips the tag check entirely.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String name) {
        int defaultValue = 0;
        // The null check comes first, which keeps a null key from ever reaching the lookup map.
        if (name == null) {
            return 0;
        }
        Integer id = LayoutFileLookup.idByName.get(name);
        return id != null ? id.intValue() : defaultValue;
    }

    /**
     * Holding the map in a nested class defers filling it until getLayoutId first touches
     * idByName. The JVM's class initialisation runs the static block once and is thread-safe.
     */
    private static class LayoutFileLookup {
        /**
         * The initial capacity of 721 sizes the map for the name entries added by populate and
         * populate2, which limits rehashing while the map is filled.
         */
        static final HashMap<String, Integer> idByName = new HashMap<>(721);

        static {
            // Both fill methods run inside the static initialiser. A lookup therefore never sees a
            // partly filled map, provided all access goes through idByName after the class is
            // loaded.
            populate();
            populate2();
        }
    }
}
