package com.callalio.app;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.ItemPositionBinding;
import app.databinding.ItemAlphaBinding;
import app.databinding.ItemTitleBinding;
import app.databinding.LayoutDrvTradeOptionBinding;
import app.databinding.AddReduceBinding;
import app.databinding.PriceBinding;
import app.databinding.LayoutDrvInfoBinding;
import app.databinding.LayoutDrvTransactionBinding;
import app.databinding.ItemShareBinding;
import app.databinding.LayoutDataEmptyTraderBinding;
import app.databinding.ContractPositionBindingImpl;
import app.databinding.ContractDirectionBindingImpl;
import app.databinding.RecordListBinding4;
import app.databinding.PriceCardBinding;
import app.databinding.ContractPositionBinding2;
import app.databinding.ContractTradeBinding4;
import app.databinding.CoinInfoBinding;
import app.databinding.LayoutDrawConfirmBinding;
import app.databinding.ContractFragmentBindingImpl;
import app.databinding.PriceItemBindingImpl;
import app.databinding.LayoutBalanceOverviewDepositBinding;
import app.databinding.CoinWithdrawBinding;
import app.databinding.ContractFragmentBinding3;
import app.databinding.TradeInfoBinding3;
import app.databinding.SearchBarBinding5;
import app.databinding.CoinTradeBinding3;
import app.databinding.LayoutDrvOptionMaBinding;
import app.databinding.LayoutEmptyNoLoginBinding;
import app.databinding.LayoutBalanceSpotDepositBinding;
import app.databinding.LayoutDrvGuide1Binding;
import app.databinding.ContractOrderBinding4;
import app.databinding.PriceItemBinding;
import app.databinding.LayoutCandleInfoBinding;
import app.databinding.LayoutDrvGuide2Binding;
import databinding.LayoutDrvGuide4Binding;
import app.databinding.ContractPositionItemBinding;
import app.databinding.CollapsibleTextBinding;
import app.databinding.ListDialogBinding;
import app.databinding.SwitchBarBinding2;
import app.databinding.LayoutDrvOptionTradeLandBinding;
import app.databinding.TitleBarBinding9;
import app.databinding.ChainWarningBinding;
import app.databinding.LeverBinding;
import app.databinding.ContractFormBindingImpl;
import app.databinding.CountryListBinding;
import app.databinding.KlineChartBinding2;
import app.databinding.TradeSwitchBinding;
import app.databinding.ContractTimeBinding;
import app.databinding.AssetItemBinding2;
import app.databinding.LayoutDrvTradeLandBinding;

/**
 * <p>Maps layout ids to the generated {@link ViewDataBinding} classes,
 * checking each view's tag against the expected layout tag.</p>
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Layout ids 551 to 600; returns null for ids outside this range.
  private final  ViewDataBinding createLayoutBinding2(DataBindingComponent component, View view, int layoutId, Object tag) {
    // Each case takes a layout id and checks the view's tag against the one string for that id,
    // "layout/<name>_0". A match returns a new binding wrapping the view. Any other tag, null
    // included, throws rather than falling through to another case. Callers therefore get either a
    // binding of the listed class or an exception, never a wrong-typed binding, for ids 551 to
    // 600.
    switch(layoutId) {
      case  551: {
        // The tag constant sits on the left so that a null tag gives false and reaches the throw
        // below, instead of raising a NullPointerException. The same ordering is used in every
        // case.
        if ("layout/item_pos_0".equals(tag)) {
          // The class constructed here does not have to share its name with the layout. This case
          // builds ItemPositionBinding for item_pos, and later cases pair names that differ more,
          // so an entry must be read from the tag string, not from the class name.
          return new ItemPositionBinding(component, view);
        }
        // The message reports the received tag so a mismatch can be traced. Because every case
        // ends in a throw or a return, no case falls through into the next one.
        throw new IllegalArgumentException("The tag for item_pos is invalid. Received: " + tag);
      }
      case  552: {
        if ("layout/item_quick_price_modify_0".equals(tag)) {
          return new AddReduceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_quick_price_modify is invalid. Received: " + tag);
      }
      case  553: {
        if ("layout/item_share_0".equals(tag)) {
          return new ItemShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share is invalid. Received: " + tag);
      }
      case  554: {
        if ("layout/item_special_0".equals(tag)) {
          return new RecordListBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for item_special is invalid. Received: " + tag);
      }
      case  555: {
        if ("layout/layout_address_share_0".equals(tag)) {
          return new CoinInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_address_share is invalid. Received: " + tag);
      }
      case  556: {
        if ("layout/layout_balance_overview_deposit_0".equals(tag)) {
          return new LayoutBalanceOverviewDepositBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_balance_overview_deposit is invalid. Received: " + tag);
      }
      case  557: {
        if ("layout/layout_balance_search_0".equals(tag)) {
          return new SearchBarBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_balance_search is invalid. Received: " + tag);
      }
      case  558: {
        if ("layout/layout_balance_spot_deposit_0".equals(tag)) {
          return new LayoutBalanceSpotDepositBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_balance_spot_deposit is invalid. Received: " + tag);
      }
      case  559: {
        if ("layout/layout_candle_info_0".equals(tag)) {
          return new LayoutCandleInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_candle_info is invalid. Received: " + tag);
      }
      case  560: {
        if ("layout/layout_chain_add_0".equals(tag)) {
          // Here the layout layout_chain_add maps to ListDialogBinding. Keep the tag and the class
          // together when editing, because nothing else in this method ties them.
          return new ListDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chain_add is invalid. Received: " + tag);
      }
      case  561: {
        if ("layout/layout_chain_select_0".equals(tag)) {
          return new ChainWarningBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chain_select is invalid. Received: " + tag);
      }
      case  562: {
        if ("layout/layout_chart_0".equals(tag)) {
          return new KlineChartBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chart is invalid. Received: " + tag);
      }
      case  563: {
        if ("layout/layout_data_empty_0".equals(tag)) {
          // The empty-state layouts layout_data_empty, layout_data_empty_arrow,
          // layout_data_empty_trade and layout_data_empty_tran map to four different binding
          // classes: ItemAlphaBinding, AssetItemBinding2, PriceBinding and PriceCardBinding.
          // Sharing a name prefix does not mean they share a binding type.
          return new ItemAlphaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_data_empty is invalid. Received: " + tag);
      }
      case  564: {
        if ("layout/layout_data_empty_arrow_0".equals(tag)) {
          return new AssetItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_data_empty_arrow is invalid. Received: " + tag);
      }
      case  565: {
        if ("layout/layout_data_empty_trade_0".equals(tag)) {
          return new PriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_data_empty_trade is invalid. Received: " + tag);
      }
      case  566: {
        if ("layout/layout_data_empty_trader_0".equals(tag)) {
          return new LayoutDataEmptyTraderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_data_empty_trader is invalid. Received: " + tag);
      }
      case  567: {
        if ("layout/layout_data_empty_tran_0".equals(tag)) {
          return new PriceCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_data_empty_tran is invalid. Received: " + tag);
      }
      case  568: {
        if ("layout/layout_draw_confirm_0".equals(tag)) {
          return new LayoutDrawConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_draw_confirm is invalid. Received: " + tag);
      }
      case  569: {
        if ("layout/layout_draw_network_guide_0".equals(tag)) {
          return new CoinWithdrawBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_draw_network_guide is invalid. Received: " + tag);
      }
      case  570: {
        if ("layout/layout_draw_uid_guide_0".equals(tag)) {
          return new CoinTradeBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_draw_uid_guide is invalid. Received: " + tag);
      }
      case  571: {
        if ("layout/layout_drv_guide_1_0".equals(tag)) {
          return new LayoutDrvGuide1Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_guide_1 is invalid. Received: " + tag);
      }
      case  572: {
        if ("layout/layout_drv_guide_2_0".equals(tag)) {
          return new LayoutDrvGuide2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_guide_2 is invalid. Received: " + tag);
      }
      case  573: {
        if ("layout/layout_drv_guide_3_0".equals(tag)) {
          return new SwitchBarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_guide_3 is invalid. Received: " + tag);
      }
      case  574: {
        if ("layout/layout_drv_guide_4_0".equals(tag)) {
          // LayoutDrvGuide4Binding is imported from the package databinding, not app.databinding
          // like the other binding classes, so moving or renaming it means updating that separate
          // import.
          return new LayoutDrvGuide4Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_guide_4 is invalid. Received: " + tag);
      }
      case  575: {
        if ("layout/layout_drv_guide_5_0".equals(tag)) {
          return new TradeSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_guide_5 is invalid. Received: " + tag);
      }
      case  576: {
        if ("layout/layout_drv_guide_6_0".equals(tag)) {
          return new LeverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_guide_6 is invalid. Received: " + tag);
      }
      case  577: {
        if ("layout/layout_drv_guide_7_0".equals(tag)) {
          return new ItemTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_guide_7 is invalid. Received: " + tag);
      }
      case  578: {
        if ("layout/layout_drv_info_0".equals(tag)) {
          return new LayoutDrvInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_info is invalid. Received: " + tag);
      }
      case  579: {
        if ("layout/layout_drv_left_0".equals(tag)) {
          return new ContractPositionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_left is invalid. Received: " + tag);
      }
      case  580: {
        if ("layout/layout_drv_ma_0".equals(tag)) {
          return new ContractPositionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_ma is invalid. Received: " + tag);
      }
      case  581: {
        if ("layout/layout_drv_main_0".equals(tag)) {
          return new ContractFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_main is invalid. Received: " + tag);
      }
      case  582: {
        if ("layout/layout_drv_option_info_0".equals(tag)) {
          return new ContractFragmentBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_option_info is invalid. Received: " + tag);
      }
      case  583: {
        if ("layout/layout_drv_option_ma_0".equals(tag)) {
          return new LayoutDrvOptionMaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_option_ma is invalid. Received: " + tag);
      }
      case  584: {
        if ("layout/layout_drv_option_main_0".equals(tag)) {
          return new ContractOrderBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_option_main is invalid. Received: " + tag);
      }
      case  585: {
        if ("layout/layout_drv_option_time_0".equals(tag)) {
          return new ContractPositionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_option_time is invalid. Received: " + tag);
      }
      case  586: {
        if ("layout/layout_drv_option_trade_land_0".equals(tag)) {
          return new LayoutDrvOptionTradeLandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_option_trade_land is invalid. Received: " + tag);
      }
      case  587: {
        if ("layout/layout_drv_option_vice_0".equals(tag)) {
          return new ContractFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_option_vice is invalid. Received: " + tag);
      }
      case  588: {
        if ("layout/layout_drv_time_0".equals(tag)) {
          return new ContractTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_time is invalid. Received: " + tag);
      }
      case  589: {
        if ("layout/layout_drv_trade_land_0".equals(tag)) {
          return new LayoutDrvTradeLandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_trade_land is invalid. Received: " + tag);
      }
      case  590: {
        if ("layout/layout_drv_trade_option_0".equals(tag)) {
          return new LayoutDrvTradeOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_trade_option is invalid. Received: " + tag);
      }
      case  591: {
        if ("layout/layout_drv_transaction_0".equals(tag)) {
          return new LayoutDrvTransactionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_transaction is invalid. Received: " + tag);
      }
      case  592: {
        if ("layout/layout_drv_type_0".equals(tag)) {
          return new ContractDirectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_type is invalid. Received: " + tag);
      }
      case  593: {
        if ("layout/layout_drv_vice_0".equals(tag)) {
          return new ContractTradeBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drv_vice is invalid. Received: " + tag);
      }
      case  594: {
        if ("layout/layout_empty_0".equals(tag)) {
          // layout_empty and layout_empty_trade build PriceItemBindingImpl and PriceItemBinding
          // respectively. These are two distinct classes, so swapping the cases changes the
          // runtime type the caller receives.
          return new PriceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty is invalid. Received: " + tag);
      }
      case  595: {
        if ("layout/layout_empty_index_1_0".equals(tag)) {
          return new TradeInfoBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_index_1 is invalid. Received: " + tag);
      }
      case  596: {
        if ("layout/layout_empty_no_login_0".equals(tag)) {
          return new LayoutEmptyNoLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_no_login is invalid. Received: " + tag);
      }
      case  597: {
        if ("layout/layout_empty_trade_0".equals(tag)) {
          return new PriceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_trade is invalid. Received: " + tag);
      }
      case  598: {
        if ("layout/layout_exe_data_empty_0".equals(tag)) {
          return new CollapsibleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_exe_data_empty is invalid. Received: " + tag);
      }
      case  599: {
        if ("layout/layout_fragment_header_0".equals(tag)) {
          return new TitleBarBinding9(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fragment_header is invalid. Received: " + tag);
      }
      case  600: {
        // 600 is the highest id this method handles. An id above it must be handled elsewhere,
        // since it is not matched here.
        if ("layout/layout_gift_card_0".equals(tag)) {
          return new CountryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_gift_card is invalid. Received: " + tag);
      }
    }
    // The method reaches this point only when layoutId matches no case, that is, outside 551 to
    // 600. It returns null without looking at the tag, so a caller cannot tell "wrong range" from
    // "no binding" by the return value alone. A bad tag for an id in range never gets here,
    // because it throws instead.
    return null;
  }

}
