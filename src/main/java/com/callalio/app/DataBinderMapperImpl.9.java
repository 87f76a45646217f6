package com.callalio.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.ContractSwitchBinding;
import app.databinding.FragmentDrvDelegateBinding;
import app.databinding.FragmentContractTradeLandBinding;
import app.databinding.DualFragmentBinding;
import app.databinding.InvitationInfoBinding;
import app.databinding.KlineChartBinding;
import app.databinding.PlanOrderBinding;
import app.databinding.DualOrderBinding;
import app.databinding.ClearEditBinding;
import app.databinding.SearchTabBinding2;
import app.databinding.FragmentDrvTradeDetailBinding;
import app.databinding.FragmentDualShareBinding;
import app.databinding.RecyclerItemBinding;
import app.databinding.FragmentDrvLastDealBinding;
import app.databinding.FragmentDrvTransactionBinding;
import app.databinding.EmailPhoneVerifyBinding;
import app.databinding.DualTradeBinding2;
import app.databinding.ContractTradeBinding5;
import app.databinding.FrameLayoutBinding;
import app.databinding.FragmentEntrustBinding;
import app.databinding.CoinAccountBinding;
import app.databinding.ContractListBinding2;
import app.databinding.ContractOptionBinding;
import app.databinding.ItemRecordBinding;
import app.databinding.CoinDetailItemBinding;
import app.databinding.ContractInfoBinding2;
import app.databinding.DualTradeBinding3;
import app.databinding.WithdrawFormBinding;
import app.databinding.FragmentDrawBinding;
import app.databinding.TradeListBinding;
import app.databinding.DualTradeBindingImpl;
import app.databinding.DualTabsBindingImpl;
import app.databinding.TitleContainerBinding;
import app.databinding.ContractTradeBinding6;
import app.databinding.DualTradeBinding6;
import app.databinding.FragmentExeActivityBinding;
import app.databinding.FragmentDrawIdAuthBinding;
import app.databinding.FragmentDrvOptionLastDealBinding;
import app.databinding.DualFragmentBinding3;
import app.databinding.FragmentExeBonusConsumListBinding;
import app.databinding.SearchBarBinding8;
import app.databinding.ContractItemBinding5;
import app.databinding.DualTradeItemBinding;
import app.databinding.TradeListBinding2;
import app.databinding.WithdrawDetailBinding2;
import app.databinding.RefreshListBinding36;
import app.databinding.DualTradeBinding9;
import app.databinding.CoinItemBinding4;
import app.databinding.TradeListBinding3;
import app.databinding.DualInfoBinding2;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps a layout id in the 201 to 250 range and its tag to the matching binding object.
  private final ViewDataBinding createBinding2(DataBindingComponent bindingComponent, View view, int layoutId,
      Object tag) {
    // Each case accepts exactly one tag, the layout's root tag with a "_0" suffix. Any other tag
    // for a known id, null included, ends in an IllegalArgumentException rather than falling
    // through, so a layout and its tag must change together.
    switch(layoutId) {
      case  201: {
        // The tag is the receiver of equals, so a null tag yields false and reaches the throw
        // instead of raising a NullPointerException.
        if ("layout/fragment_discount_0".equals(tag)) {
          // The binding class named here need not resemble the layout name: fragment_discount maps
          // to ContractSwitchBinding. When a layout is renamed or rebound, change this constructor
          // call, not only the tag string.
          return new ContractSwitchBinding(bindingComponent, view);
        }
        // The message repeats the layout name without the "layout/" prefix or the "_0" suffix, and
        // adds the tag that was received, so a mismatch can be traced to a single case.
        throw new IllegalArgumentException("The tag for fragment_discount is invalid. Received: " + tag);
      }
      case  202: {
        if ("layout/fragment_divide_0".equals(tag)) {
          return new InvitationInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_divide is invalid. Received: " + tag);
      }
      case  203: {
        if ("layout/fragment_double_auth_0".equals(tag)) {
          return new ClearEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_double_auth is invalid. Received: " + tag);
      }
      case  204: {
        if ("layout/fragment_double_list_0".equals(tag)) {
          return new RecyclerItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_double_list is invalid. Received: " + tag);
      }
      case  205: {
        if ("layout/fragment_double_main_0".equals(tag)) {
          // Several DualTradeBinding variants appear in this range (2, 3, 6, 9 and Impl), each
          // tied to a different layout. They are separate classes and cannot stand in for one
          // another.
          return new DualTradeBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_double_main is invalid. Received: " + tag);
      }
      case  206: {
        if ("layout/fragment_draw_0".equals(tag)) {
          return new FragmentDrawBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_draw is invalid. Received: " + tag);
      }
      case  207: {
        if ("layout/fragment_draw_auth_0".equals(tag)) {
          return new CoinAccountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_draw_auth is invalid. Received: " + tag);
      }
      case  208: {
        if ("layout/fragment_draw_before_0".equals(tag)) {
          return new CoinDetailItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_draw_before is invalid. Received: " + tag);
      }
      case  209: {
        if ("layout/fragment_draw_email_verify_0".equals(tag)) {
          return new TitleContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_draw_email_verify is invalid. Received: " + tag);
      }
      case  210: {
        if ("layout/fragment_draw_id_auth_0".equals(tag)) {
          return new FragmentDrawIdAuthBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_draw_id_auth is invalid. Received: " + tag);
      }
      case  211: {
        if ("layout/fragment_draw_list_0".equals(tag)) {
          return new SearchBarBinding8(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_draw_list is invalid. Received: " + tag);
      }
      case  212: {
        if ("layout/fragment_draw_success_0".equals(tag)) {
          return new WithdrawDetailBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_draw_success is invalid. Received: " + tag);
      }
      case  213: {
        if ("layout/fragment_draw_warning_0".equals(tag)) {
          return new CoinItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_draw_warning is invalid. Received: " + tag);
      }
      case  214: {
        if ("layout/fragment_drv_delegate_0".equals(tag)) {
          // From this case on, many layouts share the fragment_drv_ prefix but map to unrelated
          // binding classes. Match on the full tag, never on the prefix.
          return new FragmentDrvDelegateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_delegate is invalid. Received: " + tag);
      }
      case  215: {
        if ("layout/fragment_drv_depth_0".equals(tag)) {
          return new KlineChartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_depth is invalid. Received: " + tag);
      }
      case  216: {
        if ("layout/fragment_drv_detail_choice_0".equals(tag)) {
          return new SearchTabBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_detail_choice is invalid. Received: " + tag);
      }
      case  217: {
        if ("layout/fragment_drv_last_deal_0".equals(tag)) {
          return new FragmentDrvLastDealBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_last_deal is invalid. Received: " + tag);
      }
      case  218: {
        if ("layout/fragment_drv_option_0".equals(tag)) {
          return new ContractTradeBinding5(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_option is invalid. Received: " + tag);
      }
      case  219: {
        // This tag keeps the shortened word "dele" as written. The string must match the tag
        // character for character, so leave it unchanged.
        if ("layout/fragment_drv_option_current_dele_history_0".equals(tag)) {
          return new ContractListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_option_current_dele_history is invalid. Received: " + tag);
      }
      case  220: {
        if ("layout/fragment_drv_option_delegate_0".equals(tag)) {
          return new ContractInfoBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_option_delegate is invalid. Received: " + tag);
      }
      case  221: {
        if ("layout/fragment_drv_option_exercise_history_0".equals(tag)) {
          return new TradeListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_option_exercise_history is invalid. Received: " + tag);
      }
      case  222: {
        if ("layout/fragment_drv_option_hold_history_0".equals(tag)) {
          return new ContractTradeBinding6(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_option_hold_history is invalid. Received: " + tag);
      }
      case  223: {
        if ("layout/fragment_drv_option_last_deal_0".equals(tag)) {
          return new FragmentDrvOptionLastDealBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_option_last_deal is invalid. Received: " + tag);
      }
      case  224: {
        if ("layout/fragment_drv_option_order_detail_history_0".equals(tag)) {
          return new ContractItemBinding5(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_option_order_detail_history is invalid. Received: " + tag);
      }
      case  225: {
        if ("layout/fragment_drv_option_order_history_0".equals(tag)) {
          // A RefreshListBinding36 class implies many numbered variants exist. Only this one is
          // tied to fragment_drv_option_order_history, so do not swap it for another number.
          return new RefreshListBinding36(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_option_order_history is invalid. Received: " + tag);
      }
      case  226: {
        if ("layout/fragment_drv_option_success_history_0".equals(tag)) {
          return new TradeListBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_option_success_history is invalid. Received: " + tag);
      }
      case  227: {
        if ("layout/fragment_drv_option_trade_detail_0".equals(tag)) {
          return new FragmentContractTradeLandBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_option_trade_detail is invalid. Received: " + tag);
      }
      case  228: {
        if ("layout/fragment_drv_submit_0".equals(tag)) {
          return new PlanOrderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_submit is invalid. Received: " + tag);
      }
      case  229: {
        if ("layout/fragment_drv_trade_detail_0".equals(tag)) {
          return new FragmentDrvTradeDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_trade_detail is invalid. Received: " + tag);
      }
      case  230: {
        if ("layout/fragment_drv_transaction_0".equals(tag)) {
          return new FragmentDrvTransactionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_transaction is invalid. Received: " + tag);
      }
      case  231: {
        if ("layout/fragment_drv_transaction_main_0".equals(tag)) {
          return new FrameLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_transaction_main is invalid. Received: " + tag);
      }
      case  232: {
        if ("layout/fragment_drv_transaction_total_0".equals(tag)) {
          return new ContractOptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drv_transaction_total is invalid. Received: " + tag);
      }
      case  233: {
        if ("layout/fragment_dual_0".equals(tag)) {
          return new DualTradeBinding6(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dual is invalid. Received: " + tag);
      }
      case  234: {
        if ("layout/fragment_dual_balance_0".equals(tag)) {
          return new DualTradeBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dual_balance is invalid. Received: " + tag);
      }
      case  235: {
        if ("layout/fragment_dual_balance_detail_0".equals(tag)) {
          // Two classes whose names end in Impl, here and at the fragment_epay_transfer case, are
          // built straight from the view like the rest. This method treats them the same as the
          // other bindings.
          return new DualTradeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dual_balance_detail is invalid. Received: " + tag);
      }
      case  236: {
        if ("layout/fragment_dual_info_0".equals(tag)) {
          return new DualFragmentBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dual_info is invalid. Received: " + tag);
      }
      case  237: {
        if ("layout/fragment_dual_list_0".equals(tag)) {
          return new DualTradeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dual_list is invalid. Received: " + tag);
      }
      case  238: {
        if ("layout/fragment_dual_log_0".equals(tag)) {
          return new DualTradeBinding9(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dual_log is invalid. Received: " + tag);
      }
      case  239: {
        if ("layout/fragment_dual_profit_detail_0".equals(tag)) {
          return new DualInfoBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dual_profit_detail is invalid. Received: " + tag);
      }
      case  240: {
        if ("layout/fragment_dual_profit_list_0".equals(tag)) {
          return new DualFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dual_profit_list is invalid. Received: " + tag);
      }
      case  241: {
        if ("layout/fragment_dual_result_0".equals(tag)) {
          return new DualOrderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dual_result is invalid. Received: " + tag);
      }
      case  242: {
        if ("layout/fragment_dual_share_0".equals(tag)) {
          return new FragmentDualShareBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dual_share is invalid. Received: " + tag);
      }
      case  243: {
        if ("layout/fragment_email_bind_0".equals(tag)) {
          return new EmailPhoneVerifyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_bind is invalid. Received: " + tag);
      }
      case  244: {
        if ("layout/fragment_entrust_0".equals(tag)) {
          return new FragmentEntrustBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_entrust is invalid. Received: " + tag);
      }
      case  245: {
        if ("layout/fragment_envi_0".equals(tag)) {
          return new ItemRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_envi is invalid. Received: " + tag);
      }
      case  246: {
        if ("layout/fragment_epay_0".equals(tag)) {
          return new WithdrawFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_epay is invalid. Received: " + tag);
      }
      case  247: {
        if ("layout/fragment_epay_transfer_0".equals(tag)) {
          // The fragment_epay_transfer layout maps to DualTabsBindingImpl even though the names
          // differ. Only the tag check ties the two together.
          return new DualTabsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_epay_transfer is invalid. Received: " + tag);
      }
      case  248: {
        if ("layout/fragment_exe_activity_0".equals(tag)) {
          return new FragmentExeActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exe_activity is invalid. Received: " + tag);
      }
      case  249: {
        if ("layout/fragment_exe_bonus_consum_list_0".equals(tag)) {
          return new FragmentExeBonusConsumListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exe_bonus_consum_list is invalid. Received: " + tag);
      }
      case  250: {
        if ("layout/fragment_exe_bonus_list_0".equals(tag)) {
          // 250 is the last id handled here, so a new layout numbered above it has no case in this
          // method.
          return new TradeListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exe_bonus_list is invalid. Received: " + tag);
      }
    }
    // An id outside 201 to 250 falls out of the switch and returns null instead of throwing.
    // Callers can use null to mean "not in this range" and try another range, which a wrong tag
    // for a known id never yields.
    return null;
  }

}
