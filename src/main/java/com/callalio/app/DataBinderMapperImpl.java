package com.callalio.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.AdjustMarginNewBinding;
import databinding.AuthorizeLoginBinding;
import app.databinding.BannerBinding;
import app.databinding.BannerInfoBinding;
import app.databinding.CardCheckBinding;
import app.databinding.CardListItemBinding;
import app.databinding.CameraCardBindingImpl;
import databinding.ChartSelectionListener;
import app.databinding.CheckCardBinding;
import app.databinding.CheckFormItemBinding;
import app.databinding.CheckItemBinding2;
import app.databinding.CheckItemBinding3;
import app.databinding.ChoiceDialogBinding;
import databinding.CloseDialogBinding;
import app.databinding.CodeVerifyBinding;
import app.databinding.ConfirmDialogBindingImpl;
import app.databinding.ContentPanelBinding;
import app.databinding.ContractPopupBinding;
import app.databinding.ContractSettingsBinding;
import app.databinding.ContractTradeBinding3;
import app.databinding.CouponListBinding;
import databinding.CouponSelectBinding;
import app.databinding.DetailCardBinding2;
import app.databinding.DetailItemBinding;
import app.databinding.DrvGuideFragmentBinding;
import app.databinding.EditFormBinding10;
import app.databinding.EmptyViewBinding;
import databinding.EneIndicatorLandBinding;
import app.databinding.FinanceBillItemBinding;
import app.databinding.FooterBinding;
import app.databinding.FriendProfileBinding2;
import app.databinding.GroupCreateBinding;
import app.databinding.LeverageAdjustBindingImpl;
import databinding.LoginStepBinding;
import app.databinding.MainTabBinding2;
import app.databinding.MiningDialogBinding2;
import app.databinding.MiningOrderDetailBinding;
import app.databinding.MiningProductDetailBinding;
import app.databinding.MiningPurchaseBinding;
import app.databinding.OrderFormBinding;
import app.databinding.OrderFormBinding2;
import app.databinding.OrderFormItemBinding;
import app.databinding.OtcOrderBinding;
import app.databinding.PaymentMethodBinding;
import app.databinding.ProgressCardBinding2;
import app.databinding.ProgressInfoBinding;
import databinding.RegisterBinding;
import app.databinding.ScannerBinding;
import app.databinding.SearchBarBindingImpl;
import app.databinding.SearchTabBinding4;
import app.databinding.SettingsItemBinding;
import app.databinding.TitleBannerBinding;
import app.databinding.TradeBannerBinding;
import app.databinding.TradeButtonsBinding;
import databinding.VerificationBinding;
import app.databinding.WarnDialogBinding;
import app.databinding.WarnItemBinding;
import app.databinding.WarningDialogBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The internal layout ids are numbered 1 to 50 in declaration order, one per layout name. Each
   * constant must be unique, because createBinding switches on it, and a duplicate value would not
   * compile as a case label.
   */
  private static final int LAYOUT_ACTIVITYADDETAIL = 1;

  private static final int LAYOUT_ACTIVITYAUTHORIZELOGIN = 2;

  private static final int LAYOUT_ACTIVITYCAMERA = 3;

  private static final int LAYOUT_ACTIVITYCHAT = 4;

  private static final int LAYOUT_ACTIVITYCOUNTRY = 5;

  private static final int LAYOUT_ACTIVITYCREDITBUY = 6;

  private static final int LAYOUT_ACTIVITYDRVCHOICE = 7;

  private static final int LAYOUT_ACTIVITYFRIENDPROFILE = 8;

  private static final int LAYOUT_ACTIVITYGROUP = 9;

  private static final int LAYOUT_ACTIVITYGUIDE = 10;

  private static final int LAYOUT_ACTIVITYKOTLINSAMPLE = 11;

  private static final int LAYOUT_ACTIVITYLOGINSTEP = 12;

  private static final int LAYOUT_ACTIVITYMAIN = 13;

  private static final int LAYOUT_ACTIVITYMININGORDERMYPAYMENT = 14;

  private static final int LAYOUT_ACTIVITYMININGORDERPAYMENT = 15;

  private static final int LAYOUT_ACTIVITYMININGPRODUCTDETAIL = 16;

  private static final int LAYOUT_ACTIVITYMININGPURCHASEDETAIL = 17;

  private static final int LAYOUT_ACTIVITYPASSKEYVERIFICATION = 18;

  private static final int LAYOUT_ACTIVITYQUICK = 19;

  private static final int LAYOUT_ACTIVITYREGISTER = 20;

  /**
   * This id covers activity_register_1, a separate layout from activity_register, with its own tag
   * "layout/activity_register_1_0".
   */
  private static final int LAYOUT_ACTIVITYREGISTER1 = 21;

  private static final int LAYOUT_ACTIVITYREGISTERSTEP = 22;

  private static final int LAYOUT_ACTIVITYSCANQRCODE = 23;

  private static final int LAYOUT_ACTIVITYSECOND = 24;

  private static final int LAYOUT_ACTIVITYSPLASH = 25;

  private static final int LAYOUT_ACTIVITYVERIFICATION = 26;

  private static final int LAYOUT_DIALOGADDRESSFILTERLAYOUT = 27;

  private static final int LAYOUT_DIALOGADJUSTLEVER = 28;

  private static final int LAYOUT_DIALOGADJUSTLEVERWARNING = 29;

  private static final int LAYOUT_DIALOGADJUSTMARGIN = 30;

  private static final int LAYOUT_DIALOGADJUSTMARGINNEW = 31;

  private static final int LAYOUT_DIALOGARBRINDICATOR = 32;

  private static final int LAYOUT_DIALOGBOLLINDICATOR = 33;

  private static final int LAYOUT_DIALOGCHOOSENETWORK = 34;

  private static final int LAYOUT_DIALOGCLOSE = 35;

  private static final int LAYOUT_DIALOGCOMMONSELECTSTR = 36;

  private static final int LAYOUT_DIALOGCOUPON = 37;

  private static final int LAYOUT_DIALOGCOUPONSELECT = 38;

  private static final int LAYOUT_DIALOGCRINDICATOR = 39;

  private static final int LAYOUT_DIALOGDEALCONFIRM = 40;

  private static final int LAYOUT_DIALOGDEALINFOCONFIRM = 41;

  private static final int LAYOUT_DIALOGDELETEADDRESS = 42;

  private static final int LAYOUT_DIALOGDMAINDICATOR = 43;

  private static final int LAYOUT_DIALOGDRAWEMAILBIND = 44;

  private static final int LAYOUT_DIALOGDRAWSELECTADDRESS = 45;

  private static final int LAYOUT_DIALOGDRAWINGSETTINGS = 46;

  private static final int LAYOUT_DIALOGEMAINDICATOR = 47;

  private static final int LAYOUT_DIALOGEMVINDICATOR = 48;

  private static final int LAYOUT_DIALOGENEINDICATOR = 49;

  private static final int LAYOUT_DIALOGFINANCEADVBILLTYPESELECT = 50;

  /**
   * The 705 is only the initial capacity, since SparseIntArray grows as keys are added. A count
   * above it still works, at the cost of resizing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(705);

  static {
    registerLayoutIds();
    registerMoreLayoutIds();
  }

  /**
   * Builds the binding for one inflated root view. internalId picks the layout family and tag
   * picks the exact resource variant, and each known pair maps to exactly one binding class. An id
   * with no case returns null. A known id whose tag matches none of its variants throws instead of
   * returning null, so a layout that was changed without updating this switch fails loudly. A null
   * tag never matches, because the literal is the receiver of equals(); it reaches the throw and
   * prints "null".
   */
  private final ViewDataBinding createBinding(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each case pairs an id with a tag that has the form "<folder>/<layout name>_0". The exception
    // message repeats the layout name, so a mismatch report shows which family was expected and
    // which tag actually arrived.
    switch(internalId) {
      case  LAYOUT_ACTIVITYADDETAIL: {
        // The tag literal is the receiver of equals(), so a null tag yields false instead of a
        // NullPointerException.
        if ("layout/activity_ad_detail_0".equals(tag)) {
          return new OrderFormBinding(component, view);
        }
        // This throw is the single-variant pattern: one accepted tag and a throw for anything
        // else. Renaming the layout file changes its tag, so this string has to change with it.
        throw new IllegalArgumentException("The tag for activity_ad_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTHORIZELOGIN: {
        if ("layout/activity_authorize_login_0".equals(tag)) {
          return new AuthorizeLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_authorize_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCAMERA: {
        if ("layout/activity_camera_0".equals(tag)) {
          return new CameraCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHAT: {
        if ("layout/activity_chat_0".equals(tag)) {
          return new EmptyViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUNTRY: {
        if ("layout/activity_country_0".equals(tag)) {
          return new SearchBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_country is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREDITBUY: {
        if ("layout/activity_credit_buy_0".equals(tag)) {
          return new ProgressInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_credit_buy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDRVCHOICE: {
        if ("layout/activity_drv_choice_0".equals(tag)) {
          return new SearchTabBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_drv_choice is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFRIENDPROFILE: {
        if ("layout/activity_friend_profile_0".equals(tag)) {
          return new FriendProfileBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_friend_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUP: {
        if ("layout/activity_group_0".equals(tag)) {
          return new GroupCreateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUIDE: {
        if ("layout/activity_guide_0".equals(tag)) {
          return new BannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKOTLINSAMPLE: {
        if ("layout/activity_kotlin_sample_0".equals(tag)) {
          return new TradeButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_kotlin_sample is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINSTEP: {
        if ("layout/activity_login_step_0".equals(tag)) {
          return new LoginStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_step is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new DrvGuideFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMININGORDERMYPAYMENT: {
        if ("layout/activity_mining_order_my_payment_0".equals(tag)) {
          return new MiningDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mining_order_my_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMININGORDERPAYMENT: {
        if ("layout/activity_mining_order_payment_0".equals(tag)) {
          return new MiningOrderDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mining_order_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMININGPRODUCTDETAIL: {
        if ("layout/activity_mining_product_detail_0".equals(tag)) {
          return new MiningProductDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mining_product_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMININGPURCHASEDETAIL: {
        if ("layout/activity_mining_purchase_detail_0".equals(tag)) {
          return new MiningPurchaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mining_purchase_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPASSKEYVERIFICATION: {
        if ("layout/activity_passkey_verification_0".equals(tag)) {
          return new CodeVerifyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_passkey_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUICK: {
        if ("layout/activity_quick_0".equals(tag)) {
          return new OtcOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quick is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new RegisterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER1: {
        if ("layout/activity_register_1_0".equals(tag)) {
          return new BannerInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTERSTEP: {
        if ("layout/activity_register_step_0".equals(tag)) {
          return new ChartSelectionListener(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_step is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANQRCODE: {
        if ("layout/activity_scan_qr_code_0".equals(tag)) {
          return new ScannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSECOND: {
        if ("layout/activity_second_0".equals(tag)) {
          return new MainTabBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_second is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new TradeBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFICATION: {
        if ("layout/activity_verification_0".equals(tag)) {
          return new VerificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verification is invalid. Received: " + tag);
      }
      // This single-variant dialog maps to ChoiceDialogBinding, and only the "layout/" tag is
      // accepted.
      case  LAYOUT_DIALOGADDRESSFILTERLAYOUT: {
        if ("layout/dialog_address_filter_layout_0".equals(tag)) {
          return new ChoiceDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_address_filter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGADJUSTLEVER: {
        if ("layout/dialog_adjust_lever_0".equals(tag)) {
          return new LeverageAdjustBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_adjust_lever is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGADJUSTLEVERWARNING: {
        if ("layout/dialog_adjust_lever_warning_0".equals(tag)) {
          return new WarnDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_adjust_lever_warning is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGADJUSTMARGIN: {
        if ("layout/dialog_adjust_margin_0".equals(tag)) {
          return new ContractTradeBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_adjust_margin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGADJUSTMARGINNEW: {
        if ("layout/dialog_adjust_margin_new_0".equals(tag)) {
          return new AdjustMarginNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_adjust_margin_new is invalid. Received: " + tag);
      }
      // Layouts with a landscape variant are checked against both the "layout-land/" and "layout/"
      // tags, and each maps to its own binding class. The two tags cannot both match, so the order
      // of the checks has no effect.
      case  LAYOUT_DIALOGARBRINDICATOR: {
        if ("layout-land/dialog_arbr_indicator_0".equals(tag)) {
          return new PaymentMethodBinding(component, view);
        }
        if ("layout/dialog_arbr_indicator_0".equals(tag)) {
          return new CheckItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_arbr_indicator is invalid. Received: " + tag);
      }
      // The portrait and landscape tags build different binding classes here. Any code that uses
      // the result must accept either type, not assume one.
      case  LAYOUT_DIALOGBOLLINDICATOR: {
        if ("layout-land/dialog_boll_indicator_0".equals(tag)) {
          return new CheckCardBinding(component, view);
        }
        if ("layout/dialog_boll_indicator_0".equals(tag)) {
          return new CardCheckBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_boll_indicator is invalid. Received: " + tag);
      }
      // The tag spells the name as "choose_net_work", which differs from the constant name. The
      // string must match the resource name exactly as it is, not the constant.
      case  LAYOUT_DIALOGCHOOSENETWORK: {
        if ("layout/dialog_choose_net_work_0".equals(tag)) {
          return new TitleBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_net_work is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCLOSE: {
        if ("layout/dialog_close_0".equals(tag)) {
          return new CloseDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_close is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMONSELECTSTR: {
        if ("layout/dialog_common_select_str_0".equals(tag)) {
          return new FooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_select_str is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOUPON: {
        if ("layout/dialog_coupon_0".equals(tag)) {
          return new CouponListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOUPONSELECT: {
        if ("layout/dialog_coupon_select_0".equals(tag)) {
          return new CouponSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_coupon_select is invalid. Received: " + tag);
      }
      // In this case the portrait tag is tested before the landscape one, the reverse of the cases
      // above. Because the tags are exclusive, the result is the same.
      case  LAYOUT_DIALOGCRINDICATOR: {
        if ("layout/dialog_cr_indicator_0".equals(tag)) {
          return new DetailItemBinding(component, view);
        }
        if ("layout-land/dialog_cr_indicator_0".equals(tag)) {
          return new CardListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cr_indicator is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDEALCONFIRM: {
        if ("layout/dialog_deal_confirm_0".equals(tag)) {
          return new CheckItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_deal_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDEALINFOCONFIRM: {
        if ("layout/dialog_deal_info_confirm_0".equals(tag)) {
          return new ContractPopupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_deal_info_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDELETEADDRESS: {
        if ("layout/dialog_delete_address_0".equals(tag)) {
          return new ConfirmDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_address is invalid. Received: " + tag);
      }
      // This is another two-variant layout: "layout/" and "layout-land/" tags produce different
      // binding classes.
      case  LAYOUT_DIALOGDMAINDICATOR: {
        if ("layout/dialog_dma_indicator_0".equals(tag)) {
          return new OrderFormItemBinding(component, view);
        }
        if ("layout-land/dialog_dma_indicator_0".equals(tag)) {
          return new CheckFormItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dma_indicator is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDRAWEMAILBIND: {
        if ("layout/dialog_draw_email_bind_0".equals(tag)) {
          return new WarnItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_draw_email_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDRAWSELECTADDRESS: {
        if ("layout/dialog_draw_select_address_0".equals(tag)) {
          return new WarningDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_draw_select_address is invalid. Received: " + tag);
      }
      // This is a two-variant layout. Adding a further qualifier folder for this resource needs a
      // new tag check here, or that tag falls through to the throw.
      case  LAYOUT_DIALOGDRAWINGSETTINGS: {
        if ("layout-land/dialog_drawing_settings_0".equals(tag)) {
          return new ContentPanelBinding(component, view);
        }
        if ("layout/dialog_drawing_settings_0".equals(tag)) {
          return new ProgressCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_drawing_settings is invalid. Received: " + tag);
      }
      // This is a two-variant layout, with the portrait tag checked first.
      case  LAYOUT_DIALOGEMAINDICATOR: {
        if ("layout/dialog_ema_indicator_0".equals(tag)) {
          return new OrderFormBinding2(component, view);
        }
        if ("layout-land/dialog_ema_indicator_0".equals(tag)) {
          return new SettingsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ema_indicator is invalid. Received: " + tag);
      }
      // This is a two-variant layout, with the landscape tag checked first.
      case  LAYOUT_DIALOGEMVINDICATOR: {
        if ("layout-land/dialog_emv_indicator_0".equals(tag)) {
          return new DetailCardBinding2(component, view);
        }
        if ("layout/dialog_emv_indicator_0".equals(tag)) {
          return new EditFormBinding10(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_emv_indicator is invalid. Received: " + tag);
      }
      // This is a two-variant layout. EneIndicatorLandBinding is returned only for the
      // "layout-land/" tag.
      case  LAYOUT_DIALOGENEINDICATOR: {
        if ("layout/dialog_ene_indicator_0".equals(tag)) {
          return new ContractSettingsBinding(component, view);
        }
        if ("layout-land/dialog_ene_indicator_0".equals(tag)) {
          return new EneIndicatorLandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ene_indicator is invalid. Received: " + tag);
      }
      // This is the last id in this range, 50. Any new case needs a new unique constant.
      case  LAYOUT_DIALOGFINANCEADVBILLTYPESELECT: {
        if ("layout/dialog_finance_adv_bill_type_select_0".equals(tag)) {
          return new FinanceBillItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_finance_adv_bill_type_select is invalid. Received: " + tag);
      }
    }
    // This line is reached only when internalId has no case above. A matched case either returns
    // or throws, so null means an unknown id, never a bad tag.
    return null;
  }

}
