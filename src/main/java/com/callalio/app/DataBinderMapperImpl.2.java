package com.callalio.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.AccountFormBinding2;
import app.databinding.CheckDialogBinding;
import app.databinding.CheckItemBinding4;
import app.databinding.CloseConfirmBinding;
import app.databinding.ContractDialogBinding;
import app.databinding.ContractDialogBinding4;
import app.databinding.ContractDialogBinding6;
import app.databinding.ContractDialogBindingImpl;
import app.databinding.ContractOrderDetailBinding;
import app.databinding.ContractSettingsBinding3;
import app.databinding.DerivativeSettingsBinding;
import app.databinding.DialogConfirmBinding;
import app.databinding.DialogFinanceTurnOffAutoEarnBinding;
import app.databinding.DialogFragmentPlanBinding;
import app.databinding.DialogFragmentPlanEditBinding;
import app.databinding.DialogInfoBinding;
import app.databinding.DialogKdjIndicatorBinding;
import app.databinding.DialogKdjIndicatorLandBinding;
import app.databinding.DialogRsiIndicatorLandBinding;
import app.databinding.DialogTransferExeWarningBinding;
import app.databinding.EventRulesBindingImpl;
import app.databinding.FinanceStageBinding;
import app.databinding.FinanceStageBinding2;
import app.databinding.FundItemBalanceBinding;
import app.databinding.ImageTitleBinding;
import app.databinding.ItemFlagBinding;
import app.databinding.ItemLogBinding;
import app.databinding.ItemSettingsBinding;
import app.databinding.MacdIndicatorBinding;
import app.databinding.MiningDialogBinding;
import app.databinding.MiningProfitItemBinding;
import app.databinding.MiningPurchaseDetailBinding;
import app.databinding.PeriodSelectDialogBinding;
import app.databinding.PnlDialogBinding;
import app.databinding.ProfitsCalculatorBindingImpl;
import app.databinding.ProgressLayoutBinding;
import app.databinding.RecordItemBinding;
import app.databinding.RedPacketDialogBinding2;
import app.databinding.RedPacketDialogBindingImpl;
import app.databinding.RedPacketItemBinding;
import app.databinding.RsiSettingsBinding;
import app.databinding.SearchEditBinding2;
import app.databinding.SelectionDialogBinding;
import app.databinding.SimpleItemBinding;
import app.databinding.SizeDialogBindingImpl;
import app.databinding.StageItemBinding;
import app.databinding.SwitchItemBinding2;
import app.databinding.TitleItemBinding;
import app.databinding.TradeFormBinding8;
import app.databinding.TradeProgressBinding;
import app.databinding.TradeSettingsBinding;
import app.databinding.TransProgressBinding;
import app.databinding.TransferCheckBinding;
import app.databinding.WalletItemBinding;
import app.databinding.WhitelistItemBinding;
import app.databinding.ZoomImageBinding;

/**
 * Maps integer layout ids to the ViewDataBinding class that binds each dialog layout. The id is
 * chosen by the switch and the view's tag picks the class within it. A layout with variants
 * (portrait "layout/" and landscape "layout-land/") shares one id and gets one class per variant.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Layout ids run contiguously from 51 to 100 here. Each value must match the id the caller
   * passes for that layout. Two constants sharing a value would make their switch cases collide
   * and fail to compile.
   */
  private static final int LAYOUT_DIALOGFINANCEADVSTAGECHART = 51;

  private static final int LAYOUT_DIALOGFINANCEAGREEMENT = 52;

  private static final int LAYOUT_DIALOGFINANCEAGREEMTSHOWEARN = 53;

  private static final int LAYOUT_DIALOGFINANCEAUTOEARN = 54;

  private static final int LAYOUT_DIALOGFINANCEAUTOSELECT = 55;

  private static final int LAYOUT_DIALOGFINANCEAUTOSUBSCRIBE = 56;

  private static final int LAYOUT_DIALOGFINANCEHOLDAMOUNTDETAIL = 57;

  private static final int LAYOUT_DIALOGFINANCENOCURRENTASSET = 58;

  private static final int LAYOUT_DIALOGFINANCEQUOTAPLATFORMDETAIL = 59;

  private static final int LAYOUT_DIALOGFINANCETRUMPETL = 60;

  private static final int LAYOUT_DIALOGFINANCETURNOFFAUTOEARN = 61;

  private static final int LAYOUT_DIALOGFINANCEYESPROFIT = 62;

  private static final int LAYOUT_DIALOGFINGERPRINTGOTOSET = 63;

  private static final int LAYOUT_DIALOGFINGERPRINTSET = 64;

  private static final int LAYOUT_DIALOGFINGERPRINTTIMESELECTSET = 65;

  private static final int LAYOUT_DIALOGFRAGMENTPLAN = 66;

  private static final int LAYOUT_DIALOGFRAGMENTPLANEDIT = 67;

  private static final int LAYOUT_DIALOGFRAGMENTPLANLIST = 68;

  private static final int LAYOUT_DIALOGKDJINDICATOR = 69;

  private static final int LAYOUT_DIALOGKLINEPERIOD = 70;

  private static final int LAYOUT_DIALOGKLINEPERIODLAND = 71;

  private static final int LAYOUT_DIALOGMAINDICATOR = 72;

  private static final int LAYOUT_DIALOGMACDINDICATOR = 73;

  private static final int LAYOUT_DIALOGMARKETBACKHAND = 74;

  private static final int LAYOUT_DIALOGMININGIMGSHOW = 75;

  private static final int LAYOUT_DIALOGNEWDEALINFOCONFIRM = 76;

  private static final int LAYOUT_DIALOGOPENBOUNS = 77;

  private static final int LAYOUT_DIALOGORDERTYPECONVERTCONFIRM = 78;

  private static final int LAYOUT_DIALOGPAYMENTERROR = 79;

  private static final int LAYOUT_DIALOGPNLTYPE = 80;

  private static final int LAYOUT_DIALOGPROFITSCALCULATOR = 81;

  private static final int LAYOUT_DIALOGPROFITSDETAIL = 82;

  private static final int LAYOUT_DIALOGPROFITSDETAILNEW = 83;

  private static final int LAYOUT_DIALOGQUICKCLOSE = 84;

  private static final int LAYOUT_DIALOGRATE = 85;

  private static final int LAYOUT_DIALOGRECHARGE = 86;

  private static final int LAYOUT_DIALOGRECHARGEHISTORYTYPESELECT = 87;

  private static final int LAYOUT_DIALOGREDCANNOTCLAIM = 88;

  private static final int LAYOUT_DIALOGREDFULLYCLAIMED = 89;

  private static final int LAYOUT_DIALOGREDNEEDVERIFY = 90;

  private static final int LAYOUT_DIALOGRSIINDICATOR = 91;

  private static final int LAYOUT_DIALOGSARINDICATOR = 92;

  private static final int LAYOUT_DIALOGSELECTADDWHITELIST = 93;

  private static final int LAYOUT_DIALOGSELECTCOIN = 94;

  private static final int LAYOUT_DIALOGSELECTORDERTYPE = 95;

  private static final int LAYOUT_DIALOGSTOCHRSIINDICATOR = 96;

  private static final int LAYOUT_DIALOGTRANSACTIONCLOSE = 97;

  private static final int LAYOUT_DIALOGTRANSACTIONTPSL = 98;

  private static final int LAYOUT_DIALOGTRANSFER = 99;

  private static final int LAYOUT_DIALOGTRANSFEREXEWARNING = 100;

  /**
   * Builds the binding for one inflated layout. The tag is the root view's tag and must equal the
   * exact "layout[-land]/<name>_0" string of the variant that was inflated. An id in range with a
   * wrong or null tag throws IllegalArgumentException instead of returning a mismatched binding.
   * An id not listed here falls through and returns null, so callers must be ready for null on
   * unknown ids.
   */
  private final ViewDataBinding createBindingForLayout(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    switch(layoutId) {
      case LAYOUT_DIALOGFINANCEADVSTAGECHART: {
        // The string literal is the receiver of equals, so a null tag compares false and reaches
        // the throw instead of raising NullPointerException.
        if ("layout/dialog_finance_adv_stage_chart_0".equals(tag)) {
          return new FinanceStageBinding(component, view);
        }
        // The message carries the received tag, so a mismatch shows which variant was actually
        // inflated.
        throw new IllegalArgumentException("The tag for dialog_finance_adv_stage_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINANCEAGREEMENT: {
        if ("layout/dialog_finance_agreement_0".equals(tag)) {
          return new TransferCheckBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_finance_agreement is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINANCEAGREEMTSHOWEARN: {
        if ("layout/dialog_finance_agreemt_show_earn_0".equals(tag)) {
          return new ImageTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_finance_agreemt_show_earn is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINANCEAUTOEARN: {
        if ("layout/dialog_finance_auto_earn_0".equals(tag)) {
          return new ItemFlagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_finance_auto_earn is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINANCEAUTOSELECT: {
        if ("layout/dialog_finance_auto_select_0".equals(tag)) {
          return new SwitchItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_finance_auto_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINANCEAUTOSUBSCRIBE: {
        if ("layout/dialog_finance_auto_subscribe_0".equals(tag)) {
          return new TitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_finance_auto_subscribe is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINANCEHOLDAMOUNTDETAIL: {
        if ("layout/dialog_finance_hold_amount_detail_0".equals(tag)) {
          return new FinanceStageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_finance_hold_amount_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINANCENOCURRENTASSET: {
        if ("layout/dialog_finance_no_current_asset_0".equals(tag)) {
          return new SimpleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_finance_no_current_asset is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINANCEQUOTAPLATFORMDETAIL: {
        if ("layout/dialog_finance_quota_platform_detail_0".equals(tag)) {
          return new StageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_finance_quota_platform_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINANCETRUMPETL: {
        if ("layout/dialog_finance_trumpetl_0".equals(tag)) {
          return new RecordItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_finance_trumpetl is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINANCETURNOFFAUTOEARN: {
        if ("layout/dialog_finance_turn_off_auto_earn_0".equals(tag)) {
          return new DialogFinanceTurnOffAutoEarnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_finance_turn_off_auto_earn is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINANCEYESPROFIT: {
        if ("layout/dialog_finance_yes_profit_0".equals(tag)) {
          return new ItemLogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_finance_yes_profit is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINGERPRINTGOTOSET: {
        if ("layout/dialog_fingerprint_go_to_set_0".equals(tag)) {
          return new DialogInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fingerprint_go_to_set is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINGERPRINTSET: {
        if ("layout/dialog_fingerprint_set_0".equals(tag)) {
          return new WalletItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fingerprint_set is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFINGERPRINTTIMESELECTSET: {
        if ("layout/dialog_fingerprint_time_select_set_0".equals(tag)) {
          return new PeriodSelectDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fingerprint_time_select_set is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTPLAN: {
        if ("layout/dialog_fragment_plan_0".equals(tag)) {
          return new DialogFragmentPlanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTPLANEDIT: {
        if ("layout/dialog_fragment_plan_edit_0".equals(tag)) {
          return new DialogFragmentPlanEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_plan_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTPLANLIST: {
        if ("layout/dialog_fragment_plan_list_0".equals(tag)) {
          return new ContractOrderDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_plan_list is invalid. Received: " + tag);
      }
      // This id has two variants. The portrait tag yields DialogKdjIndicatorBinding and the
      // landscape tag yields DialogKdjIndicatorLandBinding. Both tags are checked because the same
      // id is used whichever resource folder the system chose.
      case  LAYOUT_DIALOGKDJINDICATOR: {
        if ("layout/dialog_kdj_indicator_0".equals(tag)) {
          return new DialogKdjIndicatorBinding(component, view);
        }
        // Only reached when the portrait tag did not match. The two tags are distinct strings, so
        // the order of the checks does not change the result.
        if ("layout-land/dialog_kdj_indicator_0".equals(tag)) {
          return new DialogKdjIndicatorLandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_kdj_indicator is invalid. Received: " + tag);
      }
      // The period dialog has separate ids for its portrait and landscape files (this one and the
      // next). Unlike the indicator dialogs, each id accepts only the plain "layout/" tag, because
      // the landscape file is its own layout name.
      case  LAYOUT_DIALOGKLINEPERIOD: {
        if ("layout/dialog_kline_period_0".equals(tag)) {
          return new ContractDialogBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_kline_period is invalid. Received: " + tag);
      }
      // The name already ends in "_land" but the tag still uses the "layout/" folder. A
      // "layout-land/" tag for this id throws.
      case  LAYOUT_DIALOGKLINEPERIODLAND: {
        if ("layout/dialog_kline_period_land_0".equals(tag)) {
          return new ContractDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_kline_period_land is invalid. Received: " + tag);
      }
      // The landscape tag is tested first here, the reverse of the KDJ case. Because the tags
      // differ, either order gives the same result.
      case  LAYOUT_DIALOGMAINDICATOR: {
        if ("layout-land/dialog_ma_indicator_0".equals(tag)) {
          return new ItemSettingsBinding(component, view);
        }
        if ("layout/dialog_ma_indicator_0".equals(tag)) {
          return new CheckItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ma_indicator is invalid. Received: " + tag);
      }
      // The portrait variant yields DerivativeSettingsBinding and the landscape variant yields
      // MacdIndicatorBinding. Swapping them would bind fields against the wrong view hierarchy.
      case  LAYOUT_DIALOGMACDINDICATOR: {
        if ("layout/dialog_macd_indicator_0".equals(tag)) {
          return new DerivativeSettingsBinding(component, view);
        }
        if ("layout-land/dialog_macd_indicator_0".equals(tag)) {
          return new MacdIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_macd_indicator is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMARKETBACKHAND: {
        if ("layout/dialog_market_backhand_0".equals(tag)) {
          return new CheckDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_market_backhand is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMININGIMGSHOW: {
        if ("layout/dialog_mining_img_show_0".equals(tag)) {
          return new ZoomImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mining_img_show is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNEWDEALINFOCONFIRM: {
        if ("layout/dialog_new_deal_info_confirm_0".equals(tag)) {
          return new ContractSettingsBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_deal_info_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGOPENBOUNS: {
        if ("layout/dialog_open_bouns_0".equals(tag)) {
          return new EventRulesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_open_bouns is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGORDERTYPECONVERTCONFIRM: {
        if ("layout/dialog_order_type_convert_confirm_0".equals(tag)) {
          return new CloseConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_order_type_convert_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPAYMENTERROR: {
        if ("layout/dialog_payment_error_0".equals(tag)) {
          return new ProgressLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_payment_error is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPNLTYPE: {
        if ("layout/dialog_pnl_type_0".equals(tag)) {
          return new PnlDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pnl_type is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROFITSCALCULATOR: {
        if ("layout/dialog_profits_calculator_0".equals(tag)) {
          return new MiningPurchaseDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profits_calculator is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROFITSDETAIL: {
        if ("layout/dialog_profits_detail_0".equals(tag)) {
          return new MiningProfitItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profits_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROFITSDETAILNEW: {
        if ("layout/dialog_profits_detail_new_0".equals(tag)) {
          return new ProfitsCalculatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profits_detail_new is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGQUICKCLOSE: {
        if ("layout/dialog_quick_close_0".equals(tag)) {
          return new ContractDialogBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_quick_close is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRATE: {
        if ("layout/dialog_rate_0".equals(tag)) {
          return new DialogConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rate is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRECHARGE: {
        if ("layout/dialog_recharge_0".equals(tag)) {
          return new MiningDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recharge is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRECHARGEHISTORYTYPESELECT: {
        if ("layout/dialog_recharge_history_type_select_0".equals(tag)) {
          return new SelectionDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recharge_history_type_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREDCANNOTCLAIM: {
        if ("layout/dialog_red_can_not_claim_0".equals(tag)) {
          return new RedPacketItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_red_can_not_claim is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREDFULLYCLAIMED: {
        if ("layout/dialog_red_fully_claimed_0".equals(tag)) {
          return new RedPacketDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_red_fully_claimed is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREDNEEDVERIFY: {
        if ("layout/dialog_red_need_verify_0".equals(tag)) {
          return new RedPacketDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_red_need_verify is invalid. Received: " + tag);
      }
      // Two variants share this id: RsiSettingsBinding for portrait, DialogRsiIndicatorLandBinding
      // for landscape.
      case  LAYOUT_DIALOGRSIINDICATOR: {
        if ("layout/dialog_rsi_indicator_0".equals(tag)) {
          return new RsiSettingsBinding(component, view);
        }
        if ("layout-land/dialog_rsi_indicator_0".equals(tag)) {
          return new DialogRsiIndicatorLandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rsi_indicator is invalid. Received: " + tag);
      }
      // Landscape is checked first and yields TradeFormBinding8. Portrait yields
      // FundItemBalanceBinding.
      case  LAYOUT_DIALOGSARINDICATOR: {
        if ("layout-land/dialog_sar_indicator_0".equals(tag)) {
          return new TradeFormBinding8(component, view);
        }
        if ("layout/dialog_sar_indicator_0".equals(tag)) {
          return new FundItemBalanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sar_indicator is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTADDWHITELIST: {
        if ("layout/dialog_select_add_white_list_0".equals(tag)) {
          return new WhitelistItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_add_white_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTCOIN: {
        if ("layout/dialog_select_coin_0".equals(tag)) {
          return new SearchEditBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_coin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTORDERTYPE: {
        if ("layout/dialog_select_order_type_0".equals(tag)) {
          return new SizeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_order_type is invalid. Received: " + tag);
      }
      // The portrait tag yields TradeSettingsBinding and the landscape tag yields
      // AccountFormBinding2. Any other tag, including null, throws.
      case  LAYOUT_DIALOGSTOCHRSIINDICATOR: {
        if ("layout/dialog_stochrsi_indicator_0".equals(tag)) {
          return new TradeSettingsBinding(component, view);
        }
        if ("layout-land/dialog_stochrsi_indicator_0".equals(tag)) {
          return new AccountFormBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_stochrsi_indicator is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTRANSACTIONCLOSE: {
        if ("layout/dialog_transaction_close_0".equals(tag)) {
          return new TransProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_transaction_close is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTRANSACTIONTPSL: {
        if ("layout/dialog_transaction_tp_sl_0".equals(tag)) {
          return new TradeProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_transaction_tp_sl is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTRANSFER: {
        if ("layout/dialog_transfer_0".equals(tag)) {
          return new ContractDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_transfer is invalid. Received: " + tag);
      }
      // Last id in this block (100). New layouts need a new constant plus a case here, or this
      // method returns null for them.
      case  LAYOUT_DIALOGTRANSFEREXEWARNING: {
        if ("layout/dialog_transfer_exe_warning_0".equals(tag)) {
          return new DialogTransferExeWarningBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_transfer_exe_warning is invalid. Received: " + tag);
      }
    }
    // Reached only for ids without a case. Ids with a case always either return a binding or
    // throw, so null here means "not mapped by this class" and never means "tag mismatch".
    return null;
  }

}
