package com.callalio.app;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.ContractDetailBinding5;
import app.databinding.FlagLayoutBinding;
import app.databinding.LayoutInfoBinding;
import app.databinding.LayoutMaBinding;
import app.databinding.LayoutMainBinding;
import app.databinding.LayoutMarginShareBinding;
import app.databinding.LayoutMarginShareDrvBinding;
import app.databinding.LayoutMiningElectricityFeeBinding;
import app.databinding.LayoutMiningElectricityHistoryBinding;
import app.databinding.LayoutMiningElectricityProductBinding;
import app.databinding.LayoutMiningFeeBinding;
import app.databinding.LayoutMiningOrderBinding;
import app.databinding.LayoutMiningPageBinding;
import app.databinding.LayoutMiningProfitBinding;
import app.databinding.LayoutNoDataBinding;
import app.databinding.LayoutOtcScreenBinding;
import app.databinding.LayoutRechargeGuideBinding;
import app.databinding.LayoutRedShareBinding;
import app.databinding.LayoutTimeBinding;
import app.databinding.LayoutTitleBinding;
import app.databinding.LayoutValraTiaShareBinding;
import app.databinding.LayoutTradeLandBinding;
import app.databinding.LayoutTransactionBinding;
import app.databinding.LayoutTransactionKlineBinding;
import app.databinding.LayoutViceBinding;
import app.databinding.LayoutZoneBinding;
import app.databinding.MotionToastBinding;
import app.databinding.PopBalanceCurrencySelectBinding;
import app.databinding.PopChangePasswordRulesBinding;
import app.databinding.PopCloseDrvBinding;
import app.databinding.PopCopyDrvPositionMoreBinding;
import app.databinding.PopDepthBinding;
import app.databinding.PopDrvMarginModelBinding;
import app.databinding.PopDrvPositionMoreBinding;
import app.databinding.PopFingerLoginSetWayBinding;
import app.databinding.PopForgetPwdBinding;
import app.databinding.PopGearBinding;
import app.databinding.PopGearLBinding;
import app.databinding.PopGearPBinding;
import app.databinding.PopLeverBinding;
import app.databinding.PopLeverDrvBinding;
import app.databinding.PopLimitABinding;
import app.databinding.PopLimitALBinding;
import app.databinding.PopLimitDrvBinding;
import app.databinding.PopLimitFiveDrvBinding;
import app.databinding.PopLimitLBinding;
import app.databinding.PopLimitOptionTwoBinding;
import app.databinding.PopLimitOptionTwoSeparateBinding;
import app.databinding.PopLimitPBinding;
import app.databinding.PopLimitThreeDrvBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Internal layout ids 601-650; each checks the root view's tag before creating its binding.
  private final ViewDataBinding createLayoutBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every case either returns a new binding or throws, so no case falls through into the next
    // and none needs a break. A new case must keep that shape. If it can complete normally it
    // falls into the following case's tag check and fails there with a misleading message.
    switch(internalId) {
      // The ids run 601 to 650 with no gaps, one layout each, in alphabetical order of layout
      // name. The id is what selects the case, and the tag is only checked afterwards. An id
      // assigned to the wrong layout therefore fails at runtime with an IllegalArgumentException
      // naming the layout in this case, not the layout actually inflated.
      case  601: {
        // The literal sits on the left of equals, so a null tag gives false instead of a
        // NullPointerException. A view with no tag then reaches the throw below, and the message
        // shows "Received: null". The same holds in every case of this switch.
        if ("layout/layout_index_deposit_0".equals(tag)) {
          return new FlagLayoutBinding(component, view);
        }
        // Throwing here stops the binding from being built over a view whose tag names a different
        // layout. The message names the layout without its "layout/" prefix and "_0" suffix, while
        // the check above uses the full tag string.
        throw new IllegalArgumentException("The tag for layout_index_deposit is invalid. Received: " + tag);
      }
      case  602: {
        // Tags follow the pattern "layout/" + layout name + "_0". For case 602 that gives
        // "layout/layout_index_left_0". The "_0" suffix is part of the string that must match, so
        // a root tag of just "layout/layout_index_left" would be rejected.
        if ("layout/layout_index_left_0".equals(tag)) {
          // The binding class is chosen by internal id, not by layout name, so class names need
          // not match the layout they serve. This case returns ContractDetailBinding5 for
          // layout_index_left, and case 601 returns FlagLayoutBinding for layout_index_deposit.
          // Renaming a class or a layout means editing the matching case by hand.
          return new ContractDetailBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_index_left is invalid. Received: " + tag);
      }
      case  603: {
        if ("layout/layout_info_0".equals(tag)) {
          return new LayoutInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_info is invalid. Received: " + tag);
      }
      case  604: {
        if ("layout/layout_ma_0".equals(tag)) {
          return new LayoutMaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ma is invalid. Received: " + tag);
      }
      case  605: {
        if ("layout/layout_main_0".equals(tag)) {
          return new LayoutMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_main is invalid. Received: " + tag);
      }
      case  606: {
        if ("layout/layout_margin_share_0".equals(tag)) {
          return new LayoutMarginShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_margin_share is invalid. Received: " + tag);
      }
      case  607: {
        if ("layout/layout_margin_share_drv_0".equals(tag)) {
          return new LayoutMarginShareDrvBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_margin_share_drv is invalid. Received: " + tag);
      }
      case  608: {
        if ("layout/layout_mining_electricity_fee_0".equals(tag)) {
          return new LayoutMiningElectricityFeeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mining_electricity_fee is invalid. Received: " + tag);
      }
      case  609: {
        if ("layout/layout_mining_electricity_history_0".equals(tag)) {
          return new LayoutMiningElectricityHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mining_electricity_history is invalid. Received: " + tag);
      }
      case  610: {
        if ("layout/layout_mining_electricity_product_0".equals(tag)) {
          return new LayoutMiningElectricityProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mining_electricity_product is invalid. Received: " + tag);
      }
      case  611: {
        if ("layout/layout_mining_fee_0".equals(tag)) {
          return new LayoutMiningFeeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mining_fee is invalid. Received: " + tag);
      }
      case  612: {
        if ("layout/layout_mining_order_0".equals(tag)) {
          return new LayoutMiningOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mining_order is invalid. Received: " + tag);
      }
      case  613: {
        if ("layout/layout_mining_page_0".equals(tag)) {
          return new LayoutMiningPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mining_page is invalid. Received: " + tag);
      }
      case  614: {
        if ("layout/layout_mining_profit_0".equals(tag)) {
          return new LayoutMiningProfitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mining_profit is invalid. Received: " + tag);
      }
      case  615: {
        if ("layout/layout_no_data_0".equals(tag)) {
          return new LayoutNoDataBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_data is invalid. Received: " + tag);
      }
      case  616: {
        if ("layout/layout_otc_screen_0".equals(tag)) {
          return new LayoutOtcScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_otc_screen is invalid. Received: " + tag);
      }
      case  617: {
        if ("layout/layout_recharge_guide_0".equals(tag)) {
          return new LayoutRechargeGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recharge_guide is invalid. Received: " + tag);
      }
      case  618: {
        if ("layout/layout_red_share_0".equals(tag)) {
          return new LayoutRedShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_red_share is invalid. Received: " + tag);
      }
      case  619: {
        if ("layout/layout_time_0".equals(tag)) {
          return new LayoutTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_time is invalid. Received: " + tag);
      }
      case  620: {
        if ("layout/layout_title_0".equals(tag)) {
          return new LayoutTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_title is invalid. Received: " + tag);
      }
      case  621: {
        if ("layout/layout_trade_label_share_0".equals(tag)) {
          return new LayoutValraTiaShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_trade_label_share is invalid. Received: " + tag);
      }
      case  622: {
        if ("layout/layout_trade_land_0".equals(tag)) {
          return new LayoutTradeLandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_trade_land is invalid. Received: " + tag);
      }
      case  623: {
        if ("layout/layout_transaction_0".equals(tag)) {
          return new LayoutTransactionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_transaction is invalid. Received: " + tag);
      }
      case  624: {
        if ("layout/layout_transaction_kline_0".equals(tag)) {
          return new LayoutTransactionKlineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_transaction_kline is invalid. Received: " + tag);
      }
      case  625: {
        if ("layout/layout_vice_0".equals(tag)) {
          return new LayoutViceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_vice is invalid. Received: " + tag);
      }
      case  626: {
        if ("layout/layout_zone_0".equals(tag)) {
          return new LayoutZoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_zone is invalid. Received: " + tag);
      }
      case  627: {
        // This range also covers layouts without the "layout_" or "pop_" name prefix, such as
        // motion_toast. Grouping here follows the id only, not the name pattern.
        if ("layout/motion_toast_0".equals(tag)) {
          return new MotionToastBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for motion_toast is invalid. Received: " + tag);
      }
      case  628: {
        if ("layout/pop_balance_currency_select_0".equals(tag)) {
          return new PopBalanceCurrencySelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_balance_currency_select is invalid. Received: " + tag);
      }
      case  629: {
        if ("layout/pop_change_password_rules_0".equals(tag)) {
          return new PopChangePasswordRulesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_change_password_rules is invalid. Received: " + tag);
      }
      case  630: {
        if ("layout/pop_close_drv_0".equals(tag)) {
          return new PopCloseDrvBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_close_drv is invalid. Received: " + tag);
      }
      case  631: {
        if ("layout/pop_copy_drv_position_more_0".equals(tag)) {
          return new PopCopyDrvPositionMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_copy_drv_position_more is invalid. Received: " + tag);
      }
      case  632: {
        if ("layout/pop_depth_0".equals(tag)) {
          return new PopDepthBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_depth is invalid. Received: " + tag);
      }
      case  633: {
        if ("layout/pop_drv_margin_model_0".equals(tag)) {
          return new PopDrvMarginModelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_drv_margin_model is invalid. Received: " + tag);
      }
      case  634: {
        if ("layout/pop_drv_position_more_0".equals(tag)) {
          return new PopDrvPositionMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_drv_position_more is invalid. Received: " + tag);
      }
      case  635: {
        if ("layout/pop_finger_login_set_way_0".equals(tag)) {
          return new PopFingerLoginSetWayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_finger_login_set_way is invalid. Received: " + tag);
      }
      case  636: {
        if ("layout/pop_forget_pwd_0".equals(tag)) {
          return new PopForgetPwdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_forget_pwd is invalid. Received: " + tag);
      }
      case  637: {
        if ("layout/pop_gear_0".equals(tag)) {
          return new PopGearBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_gear is invalid. Received: " + tag);
      }
      case  638: {
        if ("layout/pop_gear_l_0".equals(tag)) {
          return new PopGearLBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_gear_l is invalid. Received: " + tag);
      }
      case  639: {
        if ("layout/pop_gear_p_0".equals(tag)) {
          return new PopGearPBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_gear_p is invalid. Received: " + tag);
      }
      case  640: {
        if ("layout/pop_lever_0".equals(tag)) {
          return new PopLeverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_lever is invalid. Received: " + tag);
      }
      case  641: {
        if ("layout/pop_lever_drv_0".equals(tag)) {
          return new PopLeverDrvBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_lever_drv is invalid. Received: " + tag);
      }
      case  642: {
        // Layout names that differ only by a suffix are kept under separate ids with separate
        // exact tags. Examples are pop_limit_a (642) and pop_limit_a_l (643), or pop_gear (637),
        // pop_gear_l (638) and pop_gear_p (639). Because the comparison is exact equality, one tag
        // never matches a neighbouring case by prefix.
        if ("layout/pop_limit_a_0".equals(tag)) {
          return new PopLimitABinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_limit_a is invalid. Received: " + tag);
      }
      case  643: {
        if ("layout/pop_limit_a_l_0".equals(tag)) {
          return new PopLimitALBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_limit_a_l is invalid. Received: " + tag);
      }
      case  644: {
        if ("layout/pop_limit_drv_0".equals(tag)) {
          return new PopLimitDrvBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_limit_drv is invalid. Received: " + tag);
      }
      case  645: {
        if ("layout/pop_limit_five_drv_0".equals(tag)) {
          return new PopLimitFiveDrvBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_limit_five_drv is invalid. Received: " + tag);
      }
      case  646: {
        if ("layout/pop_limit_l_0".equals(tag)) {
          return new PopLimitLBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_limit_l is invalid. Received: " + tag);
      }
      case  647: {
        if ("layout/pop_limit_option_two_0".equals(tag)) {
          return new PopLimitOptionTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_limit_option_two is invalid. Received: " + tag);
      }
      case  648: {
        // pop_limit_option_two_separate (648) and pop_limit_option_two (647) share a prefix, but
        // exact matching keeps them apart. A view tagged for one reaching the other's id throws
        // rather than binding.
        if ("layout/pop_limit_option_two_separate_0".equals(tag)) {
          return new PopLimitOptionTwoSeparateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_limit_option_two_separate is invalid. Received: " + tag);
      }
      case  649: {
        if ("layout/pop_limit_p_0".equals(tag)) {
          return new PopLimitPBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_limit_p is invalid. Received: " + tag);
      }
      case  650: {
        // 650 is the last id this method handles. A layout given id 651 or higher would return
        // null from here. That holds unless another part of the mapper covers it.
        if ("layout/pop_limit_three_drv_0".equals(tag)) {
          return new PopLimitThreeDrvBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_limit_three_drv is invalid. Received: " + tag);
      }
    }
    // Any internal id outside 601-650 reaches this line and yields null rather than an exception,
    // so a null result means "not handled in this range", not "bad tag". Callers must tell the two
    // apart: a recognised id with a wrong tag throws, an unrecognised id quietly returns null.
    return null;
  }

}
