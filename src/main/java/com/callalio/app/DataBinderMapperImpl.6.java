package com.callalio.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.CloseConfirmBinding2;
import app.databinding.CloseDialogBinding;
import app.databinding.ConfirmDialogBinding;
import app.databinding.ConfirmDialogBinding2;
import app.databinding.ConfirmDialogBinding3;
import app.databinding.ConfirmDialogBinding4;
import app.databinding.ConfirmDialogBindingImpl2;
import app.databinding.ContentItemBinding;
import app.databinding.ContentItemBinding2;
import app.databinding.ContractDetailBinding2;
import app.databinding.ContractLineBinding;
import app.databinding.ContractPriceBinding;
import app.databinding.ContractTabBinding;
import app.databinding.CopyFilterBinding;
import app.databinding.DetailInfoBinding;
import app.databinding.DetailItemBindingImpl;
import app.databinding.DetailPanelBinding;
import app.databinding.DialogBindingImpl;
import app.databinding.DialogSpotTradeGuideBinding;
import app.databinding.DialogTextBindingImpl;
import app.databinding.DepositItemBindingImpl;
import app.databinding.DualPanelBindingImpl;
import app.databinding.FavouriteItemBinding;
import app.databinding.FinanceAdvItemBinding;
import app.databinding.FinanceAdvMarketBindingImpl;
import app.databinding.FollowContractsDialogBinding;
import app.databinding.FollowLeverPopupBinding;
import app.databinding.FollowMarginPopupBinding;
import app.databinding.FollowPositionItemBinding;
import app.databinding.FollowSlPopupBindingImpl;
import app.databinding.FormInputBindingImpl;
import app.databinding.FuturesPositionItemBinding;
import app.databinding.ContractProgressBinding;
import app.databinding.InputFormBindingImpl;
import app.databinding.LevelChangeBindingImpl;
import app.databinding.LineTextBindingImpl;
import app.databinding.NameEditBinding;
import app.databinding.NineTextBinding;
import app.databinding.OptionItemBindingImpl;
import app.databinding.OrderDetailBinding2;
import app.databinding.OrderInputBinding;
import app.databinding.PasswordToggleBinding;
import app.databinding.PlaceOrderFavouriteBinding;
import app.databinding.PopupCopyPlanBinding;
import app.databinding.PopupMarginTradeGuideBinding;
import app.databinding.PositionItemBinding;
import app.databinding.QuickPriceListBinding;
import app.databinding.QuickPriceModifyBinding;
import app.databinding.RateDialogBindingImpl;
import app.databinding.SelectableItemBinding;
import app.databinding.SelectorItemBinding;
import app.databinding.ShareCardBinding2;
import app.databinding.TradeInfoBinding2;
import app.databinding.TradingMethodBinding;
import app.databinding.TradingMethodItemBinding;

/**
 * Maps a layout ID plus the root view's tag to the generated binding class that matches it. The
 * switch is split across two methods by ID range: 651–700 here and 701–705 below. Each method
 * returns null for an ID outside its own range, so a caller can try one method and fall back to
 * the other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The int is the layout ID and objectTag is the tag read from the inflated root view. Each
     * case accepts exactly one tag string, "layout/<name>_0". Any other value, including null,
     * throws IllegalArgumentException and gives no fallback. equals is called on the literal, so a
     * null tag reaches the throw and does not raise a NullPointerException.
     */
    private final ViewDataBinding createPopupBinding(DataBindingComponent adapter, View view, int dataBinderKeyedDatas, Object objectTag) {
        // Every case either returns a binding or throws, so control never falls through from one
        // case into the next. A new case must keep this shape, or the next case's tag check would
        // run against the wrong layout.
        switch (dataBinderKeyedDatas) {
        case 651: {
            // The "_0" suffix is part of the tag that is matched, so the view must carry exactly
            // this tag. A tag that differs only in that suffix is rejected the same way as any
            // wrong tag.
            if ("layout/pop_market_type_drv_0".equals(objectTag)) {
                // The binding class name does not follow the layout name, so this pairing cannot
                // be derived from either name. Changing it means editing both the string and the
                // constructor together.
                return new SelectableItemBinding(adapter, view);
            }
            // The message uses the layout name without the "layout/" prefix and without the "_0"
            // suffix. The rejected tag is added through string concatenation, so a null tag shows
            // up as "null".
            throw new IllegalArgumentException("The tag for pop_market_type_drv is invalid. Received: " + objectTag);
        }
        case 652: {
            if ("layout/pop_menu_0".equals(objectTag)) {
                return new FavouriteItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu is invalid. Received: " + objectTag);
        }
        case 653: {
            if ("layout/pop_menu_drv_0".equals(objectTag)) {
                return new ContractDetailBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv is invalid. Received: " + objectTag);
        }
        case 654: {
            if ("layout/pop_menu_drv_1_0".equals(objectTag)) {
                return new DetailInfoBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_1 is invalid. Received: " + objectTag);
        }
        case 655: {
            if ("layout/pop_menu_drv_2_0".equals(objectTag)) {
                return new DetailItemBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_2 is invalid. Received: " + objectTag);
        }
        case 656: {
            if ("layout/pop_menu_drv_3_0".equals(objectTag)) {
                return new PositionItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_3 is invalid. Received: " + objectTag);
        }
        case 657: {
            if ("layout/pop_menu_drv_option_0".equals(objectTag)) {
                return new ContractPriceBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_option is invalid. Received: " + objectTag);
        }
        case 658: {
            if ("layout/pop_menu_drv_option_separate_0".equals(objectTag)) {
                return new LineTextBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_option_separate is invalid. Received: " + objectTag);
        }
        case 659: {
            if ("layout/pop_menu_drv_sim_option_0".equals(objectTag)) {
                return new TradeInfoBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_sim_option is invalid. Received: " + objectTag);
        }
        // The layout name keeps its spelling "separete". The check is an exact string match, so
        // correcting the spelling here alone would make every inflation of this layout throw.
        case 660: {
            if ("layout/pop_menu_drv_sim_option_separete_0".equals(objectTag)) {
                return new ContractLineBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_sim_option_separete is invalid. Received: " + objectTag);
        }
        case 661: {
            if ("layout/pop_menu_drv_wave_0".equals(objectTag)) {
                return new NineTextBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_wave is invalid. Received: " + objectTag);
        }
        case 662: {
            if ("layout/pop_menu_drv_wave_1_0".equals(objectTag)) {
                return new OrderDetailBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_wave_1 is invalid. Received: " + objectTag);
        }
        case 663: {
            if ("layout/pop_quick_price_modify_0".equals(objectTag)) {
                return new QuickPriceListBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_quick_price_modify is invalid. Received: " + objectTag);
        }
        case 664: {
            if ("layout/pop_reminder_0".equals(objectTag)) {
                return new ContentItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_reminder is invalid. Received: " + objectTag);
        }
        case 665: {
            if ("layout/pop_reminder_edit_0".equals(objectTag)) {
                return new ContentItemBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_reminder_edit is invalid. Received: " + objectTag);
        }
        case 666: {
            if ("layout/pop_reset_password_rules_0".equals(objectTag)) {
                return new PasswordToggleBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_reset_password_rules is invalid. Received: " + objectTag);
        }
        case 667: {
            if ("layout/pop_type_0".equals(objectTag)) {
                return new OptionItemBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_type is invalid. Received: " + objectTag);
        }
        case 668: {
            if ("layout/pop_type_l_0".equals(objectTag)) {
                return new SelectorItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_type_l is invalid. Received: " + objectTag);
        }
        case 669: {
            if ("layout/pop_type_p_0".equals(objectTag)) {
                return new ContractTabBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_type_p is invalid. Received: " + objectTag);
        }
        // The layout names in this range are unique, and no two cases test the same tag. Each ID
        // is tied to one layout and one binding class.
        case 670: {
            if ("layout/popup_account_agreement_delete_verify_0".equals(objectTag)) {
                return new InputFormBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_account_agreement_delete_verify is invalid. Received: " + objectTag);
        }
        case 671: {
            if ("layout/popup_account_delete_verify_0".equals(objectTag)) {
                return new DualPanelBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_account_delete_verify is invalid. Received: " + objectTag);
        }
        case 672: {
            if ("layout/popup_advance_0".equals(objectTag)) {
                return new FuturesPositionItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_advance is invalid. Received: " + objectTag);
        }
        case 673: {
            if ("layout/popup_balance_child_avg_bottom_0".equals(objectTag)) {
                return new CloseConfirmBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_balance_child_avg_bottom is invalid. Received: " + objectTag);
        }
        case 674: {
            if ("layout/popup_balance_child_cml_bottom_0".equals(objectTag)) {
                return new ConfirmDialogBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_balance_child_cml_bottom is invalid. Received: " + objectTag);
        }
        case 675: {
            if ("layout/popup_balance_convert_confirm_0".equals(objectTag)) {
                return new ConfirmDialogBinding4(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_balance_convert_confirm is invalid. Received: " + objectTag);
        }
        case 676: {
            if ("layout/popup_balance_item_detail_0".equals(objectTag)) {
                return new FinanceAdvItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_balance_item_detail is invalid. Received: " + objectTag);
        }
        case 677: {
            if ("layout/popup_balance_over_history_0".equals(objectTag)) {
                return new DetailPanelBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_balance_over_history is invalid. Received: " + objectTag);
        }
        case 678: {
            // "cyrpto" is spelled this way in the layout name. It must stay byte-for-byte equal to
            // the tag on the view, or this case will throw.
            if ("layout/popup_balance_wealth_cyrpto_item_detail_0".equals(objectTag)) {
                return new FinanceAdvMarketBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_balance_wealth_cyrpto_item_detail is invalid. Received: " + objectTag);
        }
        case 679: {
            if ("layout/popup_close_0".equals(objectTag)) {
                return new OrderInputBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_close is invalid. Received: " + objectTag);
        }
        case 680: {
            if ("layout/popup_common_notice_0".equals(objectTag)) {
                return new DialogBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_common_notice is invalid. Received: " + objectTag);
        }
        case 681: {
            if ("layout/popup_copy_filter_0".equals(objectTag)) {
                return new CopyFilterBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_copy_filter is invalid. Received: " + objectTag);
        }
        case 682: {
            if ("layout/popup_copy_plan_0".equals(objectTag)) {
                return new PopupCopyPlanBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_copy_plan is invalid. Received: " + objectTag);
        }
        case 683: {
            if ("layout/popup_copy_share_0".equals(objectTag)) {
                return new ShareCardBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_copy_share is invalid. Received: " + objectTag);
        }
        case 684: {
            if ("layout/popup_drv_info_0".equals(objectTag)) {
                return new ContractProgressBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_drv_info is invalid. Received: " + objectTag);
        }
        case 685: {
            if ("layout/popup_finger_login_verify_0".equals(objectTag)) {
                return new FormInputBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_finger_login_verify is invalid. Received: " + objectTag);
        }
        case 686: {
            if ("layout/popup_follow_contracts_0".equals(objectTag)) {
                return new FollowContractsDialogBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_follow_contracts is invalid. Received: " + objectTag);
        }
        case 687: {
            if ("layout/popup_follow_lever_0".equals(objectTag)) {
                return new FollowLeverPopupBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_follow_lever is invalid. Received: " + objectTag);
        }
        case 688: {
            if ("layout/popup_follow_margin_0".equals(objectTag)) {
                return new FollowMarginPopupBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_follow_margin is invalid. Received: " + objectTag);
        }
        case 689: {
            if ("layout/popup_follow_position_0".equals(objectTag)) {
                return new FollowPositionItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_follow_position is invalid. Received: " + objectTag);
        }
        case 690: {
            if ("layout/popup_follow_sl_0".equals(objectTag)) {
                return new FollowSlPopupBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_follow_sl is invalid. Received: " + objectTag);
        }
        case 691: {
            if ("layout/popup_log_out_device_0".equals(objectTag)) {
                return new ConfirmDialogBindingImpl2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_log_out_device is invalid. Received: " + objectTag);
        }
        case 692: {
            if ("layout/popup_margin_trade_guide_0".equals(objectTag)) {
                return new PopupMarginTradeGuideBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_margin_trade_guide is invalid. Received: " + objectTag);
        }
        case 693: {
            if ("layout/popup_mining_recharge_0".equals(objectTag)) {
                return new DepositItemBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_mining_recharge is invalid. Received: " + objectTag);
        }
        case 694: {
            if ("layout/popup_passkey_change_name_0".equals(objectTag)) {
                return new NameEditBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_passkey_change_name is invalid. Received: " + objectTag);
        }
        case 695: {
            if ("layout/popup_price_modify_0".equals(objectTag)) {
                return new QuickPriceModifyBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_price_modify is invalid. Received: " + objectTag);
        }
        case 696: {
            // "retian" must match the layout tag exactly as written. Renaming only one side breaks
            // the match.
            if ("layout/popup_register_retian_0".equals(objectTag)) {
                return new CloseDialogBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_register_retian is invalid. Received: " + objectTag);
        }
        case 697: {
            // "avaiable" is used as written. The tag compare is exact and case-sensitive.
            if ("layout/popup_spot_margin_avaiable_0".equals(objectTag)) {
                return new ConfirmDialogBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_margin_avaiable is invalid. Received: " + objectTag);
        }
        case 698: {
            if ("layout/popup_spot_margin_max_0".equals(objectTag)) {
                return new DialogTextBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_margin_max is invalid. Received: " + objectTag);
        }
        case 699: {
            if ("layout/popup_spot_market_model_0".equals(objectTag)) {
                return new TradingMethodItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_market_model is invalid. Received: " + objectTag);
        }
        case 700: {
            if ("layout/popup_spot_market_model_sell_buy_0".equals(objectTag)) {
                return new ConfirmDialogBinding3(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_market_model_sell_buy is invalid. Received: " + objectTag);
        }
        }
        // Reached only when the ID is not in 651–700. A null return means "not handled here"; it
        // does not mean the tag was bad.
        return null;
    }

    /**
     * Covers layout IDs 701–705 with the same one-tag-per-ID rule as the method above. Inputs and
     * outputs follow the same contract: a matching tag returns a new binding, a mismatched or null
     * tag throws, and an ID outside the range returns null.
     */
    private final ViewDataBinding createSpotPopupBinding(DataBindingComponent adapter, View view, int dataBinderKeyedDatas, Object objectTag) {
        // Adding a layout past 705 needs a new case here, or in another method that the dispatcher
        // calls. Without it, that ID returns null instead of failing loudly.
        switch (dataBinderKeyedDatas) {
        case 701: {
            if ("layout/popup_spot_trade_features_0".equals(objectTag)) {
                return new PlaceOrderFavouriteBinding(adapter, view);
            }
            // Like the other cases, a wrong tag is treated as a hard error rather than ignored.
            // This stops a binding from being built over a view with a different structure.
            throw new IllegalArgumentException("The tag for popup_spot_trade_features is invalid. Received: " + objectTag);
        }
        case 702: {
            if ("layout/popup_spot_trade_guide_0".equals(objectTag)) {
                return new DialogSpotTradeGuideBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_trade_guide is invalid. Received: " + objectTag);
        }
        case 703: {
            if ("layout/popup_spot_trade_margin_level_change_0".equals(objectTag)) {
                return new LevelChangeBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_trade_margin_level_change is invalid. Received: " + objectTag);
        }
        case 704: {
            if ("layout/popup_spot_trade_margin_rate_0".equals(objectTag)) {
                return new RateDialogBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_trade_margin_rate is invalid. Received: " + objectTag);
        }
        case 705: {
            if ("layout/popup_spot_trade_price_model_0".equals(objectTag)) {
                return new TradingMethodBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_trade_price_model is invalid. Received: " + objectTag);
        }
        }
        // Reached only when the ID is not in 701–705. The caller has to treat null as "no binding
        // for this ID".
        return null;
    }

}
