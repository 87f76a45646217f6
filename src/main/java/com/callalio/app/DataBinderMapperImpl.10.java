package com.callalio.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.DualListBinding;
import app.databinding.ShimmerListBinding;
import app.databinding.FragmentFundBalanceDetailBinding;
import app.databinding.PatternLockBinding;
import app.databinding.OperationPanelBinding;
import app.databinding.FingerLoginBinding;
import app.databinding.TradeHomeBinding;
import app.databinding.TabPagerBinding2;
import app.databinding.FragmentFinanceChildBinding;
import app.databinding.FragmentFingerLoginStepBinding;
import app.databinding.FragmentFundDetailBinding;
import app.databinding.CoinDetailBinding2;
import app.databinding.FinanceBalanceBinding;
import app.databinding.UnlockItemBinding;
import app.databinding.PageHeaderBinding;
import app.databinding.ItemCardBinding;
import app.databinding.TabContentBinding3;
import app.databinding.SimpleTextBinding;
import app.databinding.InfoPanelBindingImpl;
import app.databinding.DualTextBinding2;
import app.databinding.FragmentTradeBinding;
import app.databinding.FragmentInputBinding;
import app.databinding.OtcOrderListBinding;
import app.databinding.FragmentGuideTwoBinding;
import app.databinding.OrderListBinding;
import app.databinding.FollowSettingBinding;
import app.databinding.TradeWheelBinding;
import app.databinding.ArticleDetailBinding;
import app.databinding.FlagPersonBinding;
import app.databinding.BalanceTabsBinding;
import app.databinding.SingleItemBinding;
import app.databinding.DropdownPanelBinding;
import app.databinding.PositionBinding;
import app.databinding.CopyPositionBindingImpl;
import app.databinding.CopyTabBindingImpl;
import app.databinding.WheelPickerBinding9;
import app.databinding.AssetContentBinding;
import app.databinding.CopyListBinding3;
import app.databinding.TitleBarBinding8;
import app.databinding.BalanceFragmentBinding2;
import app.databinding.CopyItemBinding;
import app.databinding.TitleItemBinding2;
import app.databinding.FragmentExeMainBinding;
import app.databinding.FragmentFinanceTransferInBinding;
import app.databinding.FragmentForeignBinding;
import app.databinding.SearchListBinding3;
import app.databinding.ExchangeDetailBinding;
import app.databinding.FragmentFinanceTransferOutBinding;
import app.databinding.FragmentFundBalanceBinding;
import app.databinding.InviteShareBinding;

/**
 * Maps numeric layout ids to their generated binding classes. This class holds only the part
 * covering ids 251 to 300, so a caller that gets null back needs another source for other ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Builds the binding for layout ids 251 to 300 once the view's tag matches the layout.
  private final ViewDataBinding createLayoutBinding(DataBindingComponent component, View view, int layoutId, Object tag) {
    // Each case either returns or throws, so no case can fall through into the next one. A new
    // case must keep that shape, or it would silently run the tag check of the case below it.
    switch (layoutId) {
      case  251:  {
        // The tag has to equal the full string exactly, including the "layout/" prefix and the
        // "_0" suffix. A tag without the suffix, a tag for a different layout, or a null tag all
        // fail this check, because equals is called on the literal and so a null tag never throws
        // a NullPointerException here.
        if ("layout/fragment_exe_main_0".equals(tag)) {
          // The binding class built here does not always share its name with the layout. Case 252,
          // for example, builds ExchangeDetailBinding for fragment_exe_my_bonus. When changing a
          // case, go by the tag string and the constructor call, not by how the names look alike.
          return new FragmentExeMainBinding(component, view);
        }
        // Once the layout id has matched, a wrong tag is a hard failure and never a null result.
        // The message includes the received tag, which may print as "null", to show which inflated
        // view did not match its id.
        throw new IllegalArgumentException("The tag for fragment_exe_main is invalid. Received: " + tag);
      }
      case  252:  {
        if ("layout/fragment_exe_my_bonus_0".equals(tag)) {
          return new ExchangeDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exe_my_bonus is invalid. Received: " + tag);
      }
      case  253:  {
        if ("layout/fragment_explore_0".equals(tag)) {
          return new DualListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_explore is invalid. Received: " + tag);
      }
      case  254:  {
        if ("layout/fragment_finance_agreement_0".equals(tag)) {
          return new OperationPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_agreement is invalid. Received: " + tag);
      }
      case  255:  {
        if ("layout/fragment_finance_child_0".equals(tag)) {
          return new FragmentFinanceChildBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_child is invalid. Received: " + tag);
      }
      case  256:  {
        if ("layout/fragment_finance_current_0".equals(tag)) {
          return new FinanceBalanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_current is invalid. Received: " + tag);
      }
      case  257:  {
        if ("layout/fragment_finance_home_0".equals(tag)) {
          return new TabContentBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_home is invalid. Received: " + tag);
      }
      case  258:  {
        if ("layout/fragment_finance_invite_history_0".equals(tag)) {
          return new FragmentTradeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_invite_history is invalid. Received: " + tag);
      }
      case  259:  {
        if ("layout/fragment_finance_invite_history_detail_0".equals(tag)) {
          return new OrderListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_invite_history_detail is invalid. Received: " + tag);
      }
      case  260:  {
        if ("layout/fragment_finance_invite_reward_0".equals(tag)) {
          return new FlagPersonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_invite_reward is invalid. Received: " + tag);
      }
      case  261:  {
        if ("layout/fragment_finance_invite_share_0".equals(tag)) {
          return new PositionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_invite_share is invalid. Received: " + tag);
      }
      case  262:  {
        if ("layout/fragment_finance_overview_0".equals(tag)) {
          return new AssetContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_overview is invalid. Received: " + tag);
      }
      case  263:  {
        if ("layout/fragment_finance_spot_child_0".equals(tag)) {
          return new BalanceFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_spot_child is invalid. Received: " + tag);
      }
      case  264:  {
        if ("layout/fragment_finance_transfer_in_0".equals(tag)) {
          return new FragmentFinanceTransferInBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_transfer_in is invalid. Received: " + tag);
      }
      case  265:  {
        if ("layout/fragment_finance_transfer_out_0".equals(tag)) {
          return new FragmentFinanceTransferOutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_transfer_out is invalid. Received: " + tag);
      }
      // Ids 255 to 266 are the fragment_finance_* layouts, kept in alphabetical order. Each id
      // must stay paired with its tag string, because the id alone picks the case and the tag only
      // confirms it.
      case  266:  {
        if ("layout/fragment_finance_wealth_child_0".equals(tag)) {
          return new ShimmerListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finance_wealth_child is invalid. Received: " + tag);
      }
      case  267:  {
        if ("layout/fragment_finger_login_set_0".equals(tag)) {
          return new FingerLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finger_login_set is invalid. Received: " + tag);
      }
      case  268:  {
        if ("layout/fragment_finger_login_step_0".equals(tag)) {
          return new FragmentFingerLoginStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finger_login_step is invalid. Received: " + tag);
      }
      case  269:  {
        if ("layout/fragment_finger_setting_0".equals(tag)) {
          return new UnlockItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finger_setting is invalid. Received: " + tag);
      }
      case  270:  {
        if ("layout/fragment_finger_show_0".equals(tag)) {
          return new SimpleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finger_show is invalid. Received: " + tag);
      }
      case  271:  {
        if ("layout/fragment_finger_verify_0".equals(tag)) {
          return new FragmentInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_finger_verify is invalid. Received: " + tag);
      }
      case  272:  {
        if ("layout/fragment_follow_0".equals(tag)) {
          return new FollowSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follow is invalid. Received: " + tag);
      }
      case  273:  {
        if ("layout/fragment_follow_detail_0".equals(tag)) {
          return new BalanceTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follow_detail is invalid. Received: " + tag);
      }
      case  274:  {
        if ("layout/fragment_follow_set_0".equals(tag)) {
          return new CopyPositionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follow_set is invalid. Received: " + tag);
      }
      case  275:  {
        if ("layout/fragment_follow_submit_0".equals(tag)) {
          return new CopyListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follow_submit is invalid. Received: " + tag);
      }
      case  276:  {
        if ("layout/fragment_follow_user_0".equals(tag)) {
          return new CopyItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follow_user is invalid. Received: " + tag);
      }
      case  277:  {
        if ("layout/fragment_foreign_0".equals(tag)) {
          return new FragmentForeignBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_foreign is invalid. Received: " + tag);
      }
      // Ids 278 to 291 cover the fragment_fund_* layouts. Inserting a layout here would move the
      // ids after it, so every following case label would have to move in step.
      case  278:  {
        if ("layout/fragment_fund_0".equals(tag)) {
          return new TradeHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund is invalid. Received: " + tag);
      }
      case  279:  {
        if ("layout/fragment_fund_balance_0".equals(tag)) {
          return new FragmentFundBalanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_balance is invalid. Received: " + tag);
      }
      case  280:  {
        if ("layout/fragment_fund_balance_detail_0".equals(tag)) {
          return new FragmentFundBalanceDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_balance_detail is invalid. Received: " + tag);
      }
      case  281:  {
        if ("layout/fragment_fund_detail_0".equals(tag)) {
          return new FragmentFundDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_detail is invalid. Received: " + tag);
      }
      case  282:  {
        if ("layout/fragment_fund_fail_0".equals(tag)) {
          return new PageHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_fail is invalid. Received: " + tag);
      }
      case  283:  {
        if ("layout/fragment_fund_info_0".equals(tag)) {
          return new InfoPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_info is invalid. Received: " + tag);
      }
      case  284:  {
        if ("layout/fragment_fund_log_0".equals(tag)) {
          return new OtcOrderListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_log is invalid. Received: " + tag);
      }
      case  285:  {
        if ("layout/fragment_fund_main_0".equals(tag)) {
          return new TradeWheelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_main is invalid. Received: " + tag);
      }
      case  286:  {
        if ("layout/fragment_fund_profit_0".equals(tag)) {
          return new SingleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_profit is invalid. Received: " + tag);
      }
      case  287:  {
        if ("layout/fragment_fund_profit_detail_0".equals(tag)) {
          return new CopyTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_profit_detail is invalid. Received: " + tag);
      }
      case  288:  {
        if ("layout/fragment_fund_result_0".equals(tag)) {
          return new TitleBarBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_result is invalid. Received: " + tag);
      }
      case  289:  {
        if ("layout/fragment_fund_rule_0".equals(tag)) {
          return new TitleItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_rule is invalid. Received: " + tag);
      }
      case  290:  {
        if ("layout/fragment_fund_search_0".equals(tag)) {
          return new SearchListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_search is invalid. Received: " + tag);
      }
      case  291:  {
        if ("layout/fragment_fund_share_0".equals(tag)) {
          return new InviteShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_share is invalid. Received: " + tag);
      }
      // The numbering is one case per id with no gaps from 251 to 300. An id missing from the
      // switch ends up at the null return below, not at an exception.
      case  292:  {
        if ("layout/fragment_gesture_set_0".equals(tag)) {
          return new PatternLockBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gesture_set is invalid. Received: " + tag);
      }
      case  293:  {
        if ("layout/fragment_gift_card_0".equals(tag)) {
          return new TabPagerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gift_card is invalid. Received: " + tag);
      }
      case  294:  {
        if ("layout/fragment_grant_0".equals(tag)) {
          return new CoinDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_grant is invalid. Received: " + tag);
      }
      case  295:  {
        if ("layout/fragment_guide_one_0".equals(tag)) {
          return new ItemCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_one is invalid. Received: " + tag);
      }
      case  296:  {
        if ("layout/fragment_guide_three_0".equals(tag)) {
          return new DualTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_three is invalid. Received: " + tag);
      }
      case  297:  {
        if ("layout/fragment_guide_two_0".equals(tag)) {
          return new FragmentGuideTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_two is invalid. Received: " + tag);
      }
      case  298:  {
        if ("layout/fragment_help_0".equals(tag)) {
          return new ArticleDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
      }
      case  299:  {
        if ("layout/fragment_his_submit_0".equals(tag)) {
          return new DropdownPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_his_submit is invalid. Received: " + tag);
      }
      case  300:  {
        if ("layout/fragment_his_trade_0".equals(tag)) {
          return new WheelPickerBinding9(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_his_trade is invalid. Received: " + tag);
      }
    }
    // A null return is reached only for ids outside 251 to 300. Inside that range, every id either
    // returns a binding or throws. Callers must treat null as "not handled here" and not as a tag
    // mismatch.
    return null;
  }
}
