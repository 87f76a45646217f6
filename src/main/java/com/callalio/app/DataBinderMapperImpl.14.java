package com.callalio.app;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.TabFragmentBinding;
import app.databinding.CopyTradeDetailBinding;
import app.databinding.SwitchRowBinding;
import app.databinding.CardItemBinding;
import app.databinding.ZoneTypeBinding;
import app.databinding.CopyTitleBinding;
import app.databinding.ItemTitleBindingImpl;
import app.databinding.ShareCardBinding;
import app.databinding.ZoneTypeBinding2;
import app.databinding.TradeRecordsBinding;
import app.databinding.SimpleSettingBinding;
import app.databinding.TabPagerBinding6;
import app.databinding.FuturesCopyOrderBinding;
import app.databinding.CheckListBinding;
import app.databinding.TradeTabBinding2;
import app.databinding.MarketPageBinding;
import app.databinding.FormBinding4;
import app.databinding.FragmentTgGoogleBindBinding;
import app.databinding.TabPagerBinding9;
import app.databinding.AssetDetailBinding2;
import app.databinding.OtcInfoBinding;
import app.databinding.OtcBottomButtonsBinding;
import app.databinding.ShimmerPageBinding;
import app.databinding.ShimmerItemBinding;
import app.databinding.StatusBannerBinding;
import app.databinding.TradeTabBinding3;
import app.databinding.ShimmerListBinding3;
import app.databinding.FragmentUserBinding;
import app.databinding.CopyOrderBinding;
import app.databinding.VisibilityBinding;
import app.databinding.ListItemBinding3;
import app.databinding.WarningItemBinding;
import app.databinding.ChartInfoBinding;
import app.databinding.FragmentTradeDetailBinding;
import app.databinding.ZoneTypeItemBinding;
import app.databinding.HomeTopBinding;
import app.databinding.FragmentStakeDetailBinding;
import app.databinding.TradeItemBinding5;
import app.databinding.CopyDetailBinding;
import app.databinding.TitleBinding2;
import app.databinding.ItemHeaderBinding;
import app.databinding.HotListBinding;
import app.databinding.TradeItemBinding6;
import app.databinding.AssetOverviewBinding2;
import app.databinding.InputFormBinding3;
import app.databinding.TabsBinding;
import app.databinding.CopyTabBinding;
import app.databinding.FragmentWhiteInputBinding;
import app.databinding.DetailItemBinding2;
import app.databinding.RefreshDetailBinding;

/**
 * Maps a layout id to its generated binding class. Each id accepts exactly one tag string, and
 * that pairing must stay in step with the layout resources. If an id is reused or a layout is
 * renamed without updating its case, inflation fails with the exception below rather than binding
 * the wrong views.
 */
public class DataBinderMapperImpl extends DataBinderMapper {


    // Creates the binding for layout ids 451 to 500 after checking the root view's tag.
    private final ViewDataBinding getBindingForLayout(DataBindingComponent tabEntity, View view, int i, Object obj) {
        // The switch covers only ids 451 through 500. Any other id falls through to the null
        // return at the end, so callers must treat null as "no binding here" and not as an error.
        switch (i) {
            case 451:
                // The literal comes first in equals, so a null tag (a root view with no tag set)
                // fails the test and reaches the throw instead of raising a NullPointerException.
                // The tag is checked before the binding is constructed, so a view is never bound
                // when its tag does not match.
                if ("layout/fragment_set_pwd_0".equals(obj)) {
                    // The binding class paired with a layout does not have to share the layout's
                    // name. The case label and tag string fix the pairing, so when adding or
                    // moving a case, copy the constructor from here and do not derive it from the
                    // layout name.
                    return new FormBinding4(tabEntity, view);
                }
                // The message carries the received tag so a mismatch can be traced to the view
                // that was inflated. A wrong tag is always an exception here, never a null return.
                throw new IllegalArgumentException("The tag for fragment_set_pwd is invalid. Received: " + obj);
            case 452:
                if ("layout/fragment_set_shop_0".equals(obj)) {
                    return new OtcInfoBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_set_shop is invalid. Received: " + obj);
            case 453:
                if ("layout/fragment_share_0".equals(obj)) {
                    return new StatusBannerBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_share is invalid. Received: " + obj);
            case 454:
                if ("layout/fragment_share_profit_0".equals(obj)) {
                    return new CopyOrderBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_share_profit is invalid. Received: " + obj);
            case 455:
                if ("layout/fragment_special_detail_0".equals(obj)) {
                    return new ChartInfoBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_special_detail is invalid. Received: " + obj);
            case 456:
                if ("layout/fragment_stake_detail_0".equals(obj)) {
                    return new FragmentStakeDetailBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_stake_detail is invalid. Received: " + obj);
            case 457:
                if ("layout/fragment_stake_hold_history_0".equals(obj)) {
                    return new ItemHeaderBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_stake_hold_history is invalid. Received: " + obj);
            case 458:
                if ("layout/fragment_stake_info_0".equals(obj)) {
                    return new InputFormBinding3(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_stake_info is invalid. Received: " + obj);
            case 459:
                if ("layout/fragment_stake_main_0".equals(obj)) {
                    return new DetailItemBinding2(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_stake_main is invalid. Received: " + obj);
            case 460:
                if ("layout/fragment_stake_result_0".equals(obj)) {
                    return new CardItemBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_stake_result is invalid. Received: " + obj);
            case 461:
                if ("layout/fragment_stake_share_0".equals(obj)) {
                    return new ShareCardBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_stake_share is invalid. Received: " + obj);
            case 462:
                if ("layout/fragment_step_0".equals(obj)) {
                    return new SimpleSettingBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_step is invalid. Received: " + obj);
            case 463:
                if ("layout/fragment_submit_0".equals(obj)) {
                    return new CheckListBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_submit is invalid. Received: " + obj);
            case 464:
                if ("layout/fragment_tg_google_bind_0".equals(obj)) {
                    return new FragmentTgGoogleBindBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_tg_google_bind is invalid. Received: " + obj);
            case 465:
                if ("layout/fragment_thrid_party_auth_0".equals(obj)) {
                    return new OtcBottomButtonsBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_thrid_party_auth is invalid. Received: " + obj);
            case 466:
                if ("layout/fragment_trade_0".equals(obj)) {
                    return new TradeTabBinding3(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade is invalid. Received: " + obj);
            case 467:
                if ("layout/fragment_trade_change_0".equals(obj)) {
                    return new VisibilityBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_change is invalid. Received: " + obj);
            case 468:
                // This case and a few others (stake detail, tg google bind, user, white input)
                // pair a layout with the binding class that follows the layout's own name. Most
                // other cases do not, so neither pattern can be assumed when editing.
                if ("layout/fragment_trade_detail_0".equals(obj)) {
                    return new FragmentTradeDetailBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_detail is invalid. Received: " + obj);
            case 469:
                if ("layout/fragment_trade_explore_0".equals(obj)) {
                    return new TradeItemBinding5(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_explore is invalid. Received: " + obj);
            case 470:
                if ("layout/fragment_trade_fav_0".equals(obj)) {
                    return new HotListBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_fav is invalid. Received: " + obj);
            case 471:
                if ("layout/fragment_trade_fee_container_0".equals(obj)) {
                    return new TabsBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_fee_container is invalid. Received: " + obj);
            case 472:
                if ("layout/fragment_trade_his_submit_0".equals(obj)) {
                    return new RefreshDetailBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_his_submit is invalid. Received: " + obj);
            case 473:
                if ("layout/fragment_trade_item_0".equals(obj)) {
                    // Here the tag for fragment_trade_item produces a TabFragmentBinding, and the
                    // futures and spot variants produce ZoneTypeBinding and ZoneTypeBinding2. Keep
                    // all three aligned if the trade item layouts are split or merged.
                    return new TabFragmentBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_item is invalid. Received: " + obj);
            case 474:
                if ("layout/fragment_trade_item_futures_0".equals(obj)) {
                    return new ZoneTypeBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_item_futures is invalid. Received: " + obj);
            case 475:
                if ("layout/fragment_trade_item_spot_0".equals(obj)) {
                    return new ZoneTypeBinding2(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_item_spot is invalid. Received: " + obj);
            case 476:
                if ("layout/fragment_trade_markets_0".equals(obj)) {
                    return new TabPagerBinding6(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_markets is invalid. Received: " + obj);
            case 477:
                if ("layout/fragment_trade_option_0".equals(obj)) {
                    return new TradeTabBinding2(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_option is invalid. Received: " + obj);
            case 478:
                if ("layout/fragment_trade_option_dialog_0".equals(obj)) {
                    return new TabPagerBinding9(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_option_dialog is invalid. Received: " + obj);
            case 479:
                if ("layout/fragment_trade_pair_label_sort_0".equals(obj)) {
                    return new ShimmerPageBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_pair_label_sort is invalid. Received: " + obj);
            case 480:
                if ("layout/fragment_trade_pair_rank_0".equals(obj)) {
                    return new ShimmerListBinding3(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_pair_rank is invalid. Received: " + obj);
            case 481:
                if ("layout/fragment_trade_submit_0".equals(obj)) {
                    return new ListItemBinding3(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_submit is invalid. Received: " + obj);
            case 482:
                if ("layout/fragment_trade_zones_0".equals(obj)) {
                    return new ZoneTypeItemBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trade_zones is invalid. Received: " + obj);
            case 483:
                if ("layout/fragment_trader_detail_0".equals(obj)) {
                    return new CopyDetailBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trader_detail is invalid. Received: " + obj);
            case 484:
                if ("layout/fragment_trader_edit_0".equals(obj)) {
                    return new TradeItemBinding6(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trader_edit is invalid. Received: " + obj);
            case 485:
                if ("layout/fragment_trader_order_0".equals(obj)) {
                    return new CopyTabBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trader_order is invalid. Received: " + obj);
            case 486:
                if ("layout/fragment_trader_overview_0".equals(obj)) {
                    return new CopyTradeDetailBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trader_overview is invalid. Received: " + obj);
            case 487:
                if ("layout/fragment_trader_result_0".equals(obj)) {
                    return new CopyTitleBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trader_result is invalid. Received: " + obj);
            case 488:
                if ("layout/fragment_trader_submit_0".equals(obj)) {
                    return new TradeRecordsBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trader_submit is invalid. Received: " + obj);
            case 489:
                if ("layout/fragment_trader_submit_new_0".equals(obj)) {
                    return new FuturesCopyOrderBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_trader_submit_new is invalid. Received: " + obj);
            case 490:
                if ("layout/fragment_transaction_0".equals(obj)) {
                    return new MarketPageBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_transaction is invalid. Received: " + obj);
            case 491:
                if ("layout/fragment_transfer_0".equals(obj)) {
                    return new AssetDetailBinding2(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_transfer is invalid. Received: " + obj);
            case 492:
                if ("layout/fragment_use_0".equals(obj)) {
                    // fragment_use (492) and fragment_user (493) differ by one letter and map to
                    // different bindings. The tag comparison is exact, so each case accepts only
                    // its own tag.
                    return new ShimmerItemBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_use is invalid. Received: " + obj);
            case 493:
                if ("layout/fragment_user_0".equals(obj)) {
                    return new FragmentUserBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + obj);
            case 494:
                if ("layout/fragment_valuation_0".equals(obj)) {
                    return new TitleBinding2(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_valuation is invalid. Received: " + obj);
            case 495:
                if ("layout/fragment_vip_exclusive_0".equals(obj)) {
                    return new HomeTopBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_vip_exclusive is invalid. Received: " + obj);
            case 496:
                if ("layout/fragment_warn_0".equals(obj)) {
                    return new WarningItemBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_warn is invalid. Received: " + obj);
            case 497:
                if ("layout/fragment_wealth_asset_detail_0".equals(obj)) {
                    return new AssetOverviewBinding2(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_wealth_asset_detail is invalid. Received: " + obj);
            case 498:
                if ("layout/fragment_white_input_0".equals(obj)) {
                    return new FragmentWhiteInputBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_white_input is invalid. Received: " + obj);
            case 499:
                if ("layout/fragment_white_list_set_0".equals(obj)) {
                    return new SwitchRowBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_white_list_set is invalid. Received: " + obj);
            case 500:
                if ("layout/fragment_worth_0".equals(obj)) {
                    // 500 is the last id this method handles. A layout added after it needs its
                    // own case and tag check, or its id falls through to the null return.
                    return new ItemTitleBindingImpl(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_worth is invalid. Received: " + obj);
        }
        // Reached only for ids outside 451 to 500. Every matched id either returns a binding or
        // throws, so null never comes from a matched id with a bad tag.
        return null;
    }

}
