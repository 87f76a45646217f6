package com.callalio.app;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.FragmentOtcOrderDetailCoinBinding;
import app.databinding.FragmentOtcOrderDetailNewBinding;
import app.databinding.HeaderEmptyBinding;
import app.databinding.SecurityAuthBinding;
import app.databinding.EmptyHeaderBinding;
import app.databinding.AssetItemBinding;
import app.databinding.FragmentPhoneInfoBinding2;
import app.databinding.FragmentPhotoBinding;
import app.databinding.FragmentPlaceAdBinding;
import app.databinding.DashInfoBinding;
import app.databinding.SwitchSettingBinding;
import app.databinding.ProfileViewBinding;
import app.databinding.TitleBarBinding5;
import app.databinding.RefreshListBinding16;
import app.databinding.TitleBottomBinding;
import app.databinding.ClearInputBinding4;
import app.databinding.CoinItemBinding;
import app.databinding.SlidingTabBinding3;
import app.databinding.NoticeBarBinding;
import app.databinding.FragmentRedDetailBinding2;
import app.databinding.FragmentRedHistoryBinding;
import app.databinding.RedDetailItemBinding;
import app.databinding.RedPacketDialogBinding;
import app.databinding.TabContentBinding2;
import app.databinding.ProtocolFormBinding;
import app.databinding.TabContentBinding5;
import app.databinding.RefreshListBinding12;
import app.databinding.FragmentRegularBalanceDetailBinding;
import app.databinding.ContractInfoBinding3;
import app.databinding.SwitchBarBinding;
import app.databinding.FragmentRegularLogBinding;
import app.databinding.TabContentBinding7;
import app.databinding.FragmentRelatedListBinding2;
import app.databinding.FragmentRemindBinding;
import app.databinding.SearchTitleBinding;
import app.databinding.TransferFormBinding;
import app.databinding.RedPacketItemBinding2;
import app.databinding.AssetSummaryBinding;
import app.databinding.TitleListBinding;
import app.databinding.TitleListBinding2;
import app.databinding.CoinDetailBinding4;
import app.databinding.RecyclerBinding4;
import app.databinding.FuturesCopyBinding;
import app.databinding.SearchBarBinding7;
import app.databinding.FragmentSearchNewBinding;
import app.databinding.PairListBinding;
import app.databinding.SecurityItemBinding;
import app.databinding.TitleBinding;
import app.databinding.FuturesSettingBinding;
import app.databinding.InputBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Layout ids for this method run without gaps from 401 to 450, one per layout, and each value is
   * compared only inside the switch below. A new layout added here needs an unused id, a constant,
   * and a case with both its tag string and its binding class. Two constants sharing a value would
   * stop the switch from compiling.
   */
  private static final int LAYOUT_FRAGMENTOTCORDERDETAILCOIN = 401;

  private static final int LAYOUT_FRAGMENTOTCORDERDETAILNEW = 402;

  private static final int LAYOUT_FRAGMENTPASSKEYCREATE = 403;

  private static final int LAYOUT_FRAGMENTPASSKEYINTRODUCTION = 404;

  private static final int LAYOUT_FRAGMENTPASSKEYVERIFY = 405;

  private static final int LAYOUT_FRAGMENTPERSION = 406;

  private static final int LAYOUT_FRAGMENTPHONEINFO = 407;

  private static final int LAYOUT_FRAGMENTPHOTO = 408;

  private static final int LAYOUT_FRAGMENTPLACEAD = 409;

  private static final int LAYOUT_FRAGMENTPOSITION = 410;

  private static final int LAYOUT_FRAGMENTPRICEALERT = 411;

  private static final int LAYOUT_FRAGMENTPROFILE = 412;

  private static final int LAYOUT_FRAGMENTPROFIT = 413;

  private static final int LAYOUT_FRAGMENTPROFITLIST = 414;

  private static final int LAYOUT_FRAGMENTPROTOCOL = 415;

  private static final int LAYOUT_FRAGMENTRECEIVE = 416;

  private static final int LAYOUT_FRAGMENTRECHARGEBEFORE = 417;

  private static final int LAYOUT_FRAGMENTRECOMMAND = 418;

  private static final int LAYOUT_FRAGMENTRED = 419;

  private static final int LAYOUT_FRAGMENTREDDETAIL = 420;

  private static final int LAYOUT_FRAGMENTREDHISTORY = 421;

  private static final int LAYOUT_FRAGMENTREDRECEIVEDETAIL = 422;

  private static final int LAYOUT_FRAGMENTREDSEND = 423;

  private static final int LAYOUT_FRAGMENTREGISTER = 424;

  private static final int LAYOUT_FRAGMENTREGISTERCHILD = 425;

  private static final int LAYOUT_FRAGMENTREGULAR = 426;

  private static final int LAYOUT_FRAGMENTREGULARBALANCE = 427;

  private static final int LAYOUT_FRAGMENTREGULARBALANCEDETAIL = 428;

  private static final int LAYOUT_FRAGMENTREGULARINFO = 429;

  private static final int LAYOUT_FRAGMENTREGULARLIST = 430;

  private static final int LAYOUT_FRAGMENTREGULARLOG = 431;

  private static final int LAYOUT_FRAGMENTREGULARMAIN = 432;

  private static final int LAYOUT_FRAGMENTRELATEDLIST = 433;

  private static final int LAYOUT_FRAGMENTREMIND = 434;

  private static final int LAYOUT_FRAGMENTRESET = 435;

  private static final int LAYOUT_FRAGMENTRESULT = 436;

  private static final int LAYOUT_FRAGMENTREWARD = 437;

  private static final int LAYOUT_FRAGMENTREWARDDETAIL = 438;

  private static final int LAYOUT_FRAGMENTREWARDMEMBER = 439;

  private static final int LAYOUT_FRAGMENTRULE = 440;

  private static final int LAYOUT_FRAGMENTRV = 441;

  private static final int LAYOUT_FRAGMENTRV1 = 442;

  private static final int LAYOUT_FRAGMENTSEARCH = 443;

  private static final int LAYOUT_FRAGMENTSEARCHNEW = 444;

  private static final int LAYOUT_FRAGMENTSECONDINDEX = 445;

  private static final int LAYOUT_FRAGMENTSECURITY = 446;

  private static final int LAYOUT_FRAGMENTSELECTADDRESSLIST = 447;

  private static final int LAYOUT_FRAGMENTSELL = 448;

  private static final int LAYOUT_FRAGMENTSET = 449;

  private static final int LAYOUT_FRAGMENTSETNICK = 450;

  /**
   * Builds the binding for one layout id in the 401–450 range, after checking that the view's tag
   * names the layout that id stands for. Any id outside this range falls through to a null return,
   * so a caller can try another lookup for it. A known id whose view carries the wrong tag throws
   * instead, so it never silently yields null.
   */
  @SuppressWarnings("unchecked")
  private final ViewDataBinding internalGetViewDataBinding7(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every case has its own block so the check and the throw stay local to one layout. The only
    // way for control to leave a case is to return or to throw.
    switch(internalId) {
      case  LAYOUT_FRAGMENTOTCORDERDETAILCOIN: {
        // The literal goes on the left so that a null tag gives false rather than a
        // NullPointerException. A view with no tag then reaches the throw below and fails with
        // "Received: null".
        if ("layout/fragment_otc_order_detail_coin_0".equals(tag)) {
          return new FragmentOtcOrderDetailCoinBinding(component, view);
        }
        // Fails loudly rather than building a binding over a view from some other layout. The
        // binding would expect that layout's child views and could break later, far from the
        // cause.
        throw new IllegalArgumentException("The tag for fragment_otc_order_detail_coin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOTCORDERDETAILNEW: {
        if ("layout/fragment_otc_order_detail_new_0".equals(tag)) {
          return new FragmentOtcOrderDetailNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_otc_order_detail_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPASSKEYCREATE: {
        if ("layout/fragment_passkey_create_0".equals(tag)) {
          // The class built here is chosen by this case alone, not by the layout name in the tag.
          // Renaming or swapping a binding class means editing its case, and each case must keep
          // one tag paired with one class.
          return new HeaderEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_passkey_create is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPASSKEYINTRODUCTION: {
        if ("layout/fragment_passkey_introduction_0".equals(tag)) {
          return new SecurityAuthBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_passkey_introduction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPASSKEYVERIFY: {
        if ("layout/fragment_passkey_verify_0".equals(tag)) {
          return new EmptyHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_passkey_verify is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSION: {
        if ("layout/fragment_persion_0".equals(tag)) {
          return new AssetItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_persion is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHONEINFO: {
        if ("layout/fragment_phone_info_0".equals(tag)) {
          return new FragmentPhoneInfoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHOTO: {
        if ("layout/fragment_photo_0".equals(tag)) {
          return new FragmentPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLACEAD: {
        if ("layout/fragment_place_ad_0".equals(tag)) {
          return new FragmentPlaceAdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_place_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOSITION: {
        if ("layout/fragment_position_0".equals(tag)) {
          return new DashInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_position is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRICEALERT: {
        if ("layout/fragment_price_alert_0".equals(tag)) {
          return new SwitchSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_price_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new ProfileViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFIT: {
        if ("layout/fragment_profit_0".equals(tag)) {
          return new TitleBarBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFITLIST: {
        if ("layout/fragment_profit_list_0".equals(tag)) {
          return new RefreshListBinding16(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profit_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROTOCOL: {
        if ("layout/fragment_protocol_0".equals(tag)) {
          return new TitleBottomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_protocol is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECEIVE: {
        if ("layout/fragment_receive_0".equals(tag)) {
          return new ClearInputBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECHARGEBEFORE: {
        if ("layout/fragment_recharge_before_0".equals(tag)) {
          return new CoinItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recharge_before is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECOMMAND: {
        if ("layout/fragment_recommand_0".equals(tag)) {
          return new SlidingTabBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recommand is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRED: {
        if ("layout/fragment_red_0".equals(tag)) {
          return new NoticeBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_red is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREDDETAIL: {
        if ("layout/fragment_red_detail_0".equals(tag)) {
          return new FragmentRedDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_red_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREDHISTORY: {
        if ("layout/fragment_red_history_0".equals(tag)) {
          return new FragmentRedHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_red_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREDRECEIVEDETAIL: {
        if ("layout/fragment_red_receive_detail_0".equals(tag)) {
          return new RedDetailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_red_receive_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREDSEND: {
        if ("layout/fragment_red_send_0".equals(tag)) {
          return new RedPacketDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_red_send is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGISTER: {
        if ("layout/fragment_register_0".equals(tag)) {
          return new TabContentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGISTERCHILD: {
        if ("layout/fragment_register_child_0".equals(tag)) {
          return new ProtocolFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_child is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGULAR: {
        if ("layout/fragment_regular_0".equals(tag)) {
          return new TabContentBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_regular is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGULARBALANCE: {
        if ("layout/fragment_regular_balance_0".equals(tag)) {
          return new RefreshListBinding12(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_regular_balance is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGULARBALANCEDETAIL: {
        if ("layout/fragment_regular_balance_detail_0".equals(tag)) {
          return new FragmentRegularBalanceDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_regular_balance_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGULARINFO: {
        if ("layout/fragment_regular_info_0".equals(tag)) {
          return new ContractInfoBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_regular_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGULARLIST: {
        if ("layout/fragment_regular_list_0".equals(tag)) {
          return new SwitchBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_regular_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGULARLOG: {
        if ("layout/fragment_regular_log_0".equals(tag)) {
          return new FragmentRegularLogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_regular_log is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGULARMAIN: {
        if ("layout/fragment_regular_main_0".equals(tag)) {
          return new TabContentBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_regular_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRELATEDLIST: {
        if ("layout/fragment_related_list_0".equals(tag)) {
          return new FragmentRelatedListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_related_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMIND: {
        if ("layout/fragment_remind_0".equals(tag)) {
          return new FragmentRemindBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remind is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESET: {
        if ("layout/fragment_reset_0".equals(tag)) {
          return new TransferFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reset is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESULT: {
        if ("layout/fragment_result_0".equals(tag)) {
          return new RedPacketItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREWARD: {
        if ("layout/fragment_reward_0".equals(tag)) {
          return new AssetSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREWARDDETAIL: {
        if ("layout/fragment_reward_detail_0".equals(tag)) {
          return new TitleListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reward_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREWARDMEMBER: {
        if ("layout/fragment_reward_member_0".equals(tag)) {
          return new TitleListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reward_member is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRULE: {
        if ("layout/fragment_rule_0".equals(tag)) {
          return new CoinDetailBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRV: {
        if ("layout/fragment_rv_0".equals(tag)) {
          // Same tag rule as every other case: the layout name plus "_0", behind the "layout/"
          // prefix.
          return new RecyclerBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rv is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRV1: {
        // The "_0" suffix is appended after the full layout name, so a layout that already ends in
        // a digit keeps it: fragment_rv_1 becomes "fragment_rv_1_0", not "fragment_rv_0". The id
        // 442 belongs to fragment_rv_1 only and must not be confused with 441 for fragment_rv.
        if ("layout/fragment_rv_1_0".equals(tag)) {
          return new FuturesCopyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rv_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new SearchBarBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHNEW: {
        if ("layout/fragment_search_new_0".equals(tag)) {
          return new FragmentSearchNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECONDINDEX: {
        if ("layout/fragment_second_index_0".equals(tag)) {
          return new PairListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_second_index is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECURITY: {
        if ("layout/fragment_security_0".equals(tag)) {
          return new SecurityItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_security is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTADDRESSLIST: {
        if ("layout/fragment_select_address_list_0".equals(tag)) {
          // Here the "layout/" prefix and the "_0" suffix wrap the whole name, digits included.
          // The fragment_rv_1 tag is the one place in this range where a digit comes before the
          // suffix.
          return new SearchTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_address_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELL: {
        if ("layout/fragment_sell_0".equals(tag)) {
          return new TitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sell is invalid. Received: " + tag);
      }
      // fragment_set and fragment_set_nick differ only by the trailing name part, and equals
      // compares the whole string. A view tagged "layout/fragment_set_nick_0" therefore never
      // passes this case's check.
      case  LAYOUT_FRAGMENTSET: {
        if ("layout/fragment_set_0".equals(tag)) {
          return new FuturesSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETNICK: {
        if ("layout/fragment_set_nick_0".equals(tag)) {
          return new InputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_nick is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the constants above. Every matching case either
    // returns or throws, so null always means "id not handled here", never "tag mismatch".
    return null;
  }

}
