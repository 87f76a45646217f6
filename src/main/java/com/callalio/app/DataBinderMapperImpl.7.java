package com.callalio.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.TitleBarBinding;
import app.databinding.TitleCodeBinding;
import app.databinding.SearchBarBinding;
import app.databinding.TradeItemBinding2;
import app.databinding.CheckItemBinding;
import app.databinding.TradeFormBinding3;
import app.databinding.SearchToolbarBinding;
import app.databinding.PasswordLoginBinding;
import app.databinding.AccountManagerItemBinding;
import app.databinding.FragmentAssetOppoBinding;
import app.databinding.TitleBarBinding2;
import app.databinding.CoinRechargeBinding;
import app.databinding.FormBinding2;
import app.databinding.DialogVerificationBinding;
import app.databinding.TitleBarBinding4;
import app.databinding.TitleTabBinding;
import app.databinding.PhoneInputBindingImpl;
import app.databinding.CheckableCardBinding;
import app.databinding.CheckableCardBinding2;
import app.databinding.TabLayoutBinding3;
import app.databinding.ConstraintBinding;
import app.databinding.InputFieldBinding;
import app.databinding.ContractWalletBinding;
import app.databinding.FragmentAdDetailBinding;
import app.databinding.ContractSearchBinding;
import app.databinding.FragmentAuthIdentityBinding;
import app.databinding.BalanceDialogBinding;
import app.databinding.RefreshListBinding20;
import app.databinding.TextFieldsBinding;
import app.databinding.FragmentHeaderBinding;
import app.databinding.CoinInfoBinding2;
import app.databinding.CalendarFragmentBinding;
import app.databinding.ContractOptionBinding2;
import app.databinding.BankDetailBinding;
import app.databinding.ViewTradeDetailBinding;
import app.databinding.FragmentTabPagerBinding;
import app.databinding.ItemAssetBindingImpl;
import app.databinding.FeeListFragmentBinding;
import app.databinding.CoinTradeBinding4;
import app.databinding.WithdrawAddressBinding;
import app.databinding.WithdrawAddressBinding2;
import app.databinding.CoinItemBinding2;
import app.databinding.TabTitleBinding;
import app.databinding.SwipeListBinding;
import app.databinding.QrBankBindingImpl;
import app.databinding.FragmentAsset1Binding;
import app.databinding.FragmentBankBinding;
import app.databinding.TitleItemBinding3;
import app.databinding.CoinInfoBinding3;
import app.databinding.TabMainBinding;
import app.databinding.AccountSecurityBinding;

/**
 * Maps a localized layout id plus the root view's tag to a concrete binding class. The tag, not
 * the id alone, decides the class, so a root whose tag does not match the layout expected for that
 * id fails fast instead of being bound with the wrong field layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Creates the binding for layout ids 101..150 after checking the root view's layout tag.
    private final ViewDataBinding internalGetViewDataBinding(DataBindingComponent dataBindingComponent, View root, int localizedLayoutId, Object tag) {
        // Only ids 101..150 are handled here. Any other id falls through to default and yields
        // null, so callers must treat null as "not handled in this range" rather than as an error.
        switch (localizedLayoutId) {
            case 101:
                // The tag is compared with the constant as receiver, so a null tag never throws
                // NullPointerException here. It simply fails the match and reaches the
                // IllegalArgumentException, whose message then reads "Received: null".
                if ("layout/dialog_verification_0".equals(tag)) {
                    return new DialogVerificationBinding(dataBindingComponent, root);
                }
                // A matched id with a wrong or missing tag is a hard failure. There is no fallback
                // to another binding class, because constructing the wrong class against this root
                // would mis-map its child views.
                throw new IllegalArgumentException("The tag for dialog_verification is invalid. Received: " + tag);
            case 102:
                // This is the only id with two accepted tags. The landscape resource variant and
                // the default variant map to different binding classes, so the same layout name
                // can produce either class depending on which resource was inflated.
                if ("layout-land/dialog_vol_indicator_0".equals(tag)) {
                    // The landscape tag is tested first. The order only matters for readability,
                    // since the two strings differ and at most one can equal the tag; removing
                    // either branch would make that orientation always throw.
                    return new CheckableCardBinding2(dataBindingComponent, root);
                }
                // The default-orientation variant gets its own class. Adding a new qualified
                // variant of this layout requires another branch here, or roots inflated from it
                // will throw.
                if ("layout/dialog_vol_indicator_0".equals(tag)) {
                    return new CheckableCardBinding(dataBindingComponent, root);
                }
                // Reached when the tag matches neither orientation variant of
                // dialog_vol_indicator, including a null tag.
                throw new IllegalArgumentException("The tag for dialog_vol_indicator is invalid. Received: " + tag);
            case 103:
                if ("layout/dialog_wallet_0".equals(tag)) {
                    return new ContractWalletBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for dialog_wallet is invalid. Received: " + tag);
            case 104:
                if ("layout/dialog_wealth_frozen_warning_0".equals(tag)) {
                    return new BalanceDialogBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for dialog_wealth_frozen_warning is invalid. Received: " + tag);
            case 105:
                if ("layout/foot_recharge_0".equals(tag)) {
                    return new CoinInfoBinding2(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for foot_recharge is invalid. Received: " + tag);
            case 106:
                if ("layout/footer_index_0".equals(tag)) {
                    return new ViewTradeDetailBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for footer_index is invalid. Received: " + tag);
            case 107:
                // Each case pairs exactly one tag string with exactly one class. Renaming a layout
                // changes its expected tag, for example "layout/fragment_accelerate_0", and must
                // be mirrored here, or every inflation of it throws.
                if ("layout/fragment_accelerate_0".equals(tag)) {
                    return new CoinTradeBinding4(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_accelerate is invalid. Received: " + tag);
            case 108:
                if ("layout/fragment_account_list_0".equals(tag)) {
                    return new SwipeListBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_account_list is invalid. Received: " + tag);
            case 109:
                // Class names do not follow layout names in this table. For example,
                // fragment_account_manager builds TitleBarBinding, so go by the tag string, not
                // the class name, when tracing which layout a binding serves.
                if ("layout/fragment_account_manager_0".equals(tag)) {
                    return new TitleBarBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_account_manager is invalid. Received: " + tag);
            case 110:
                if ("layout/fragment_account_manager_agreement_0".equals(tag)) {
                    return new TitleItemBinding3(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_account_manager_agreement is invalid. Received: " + tag);
            case 111:
                if ("layout/fragment_account_manager_delete_0".equals(tag)) {
                    return new CheckItemBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_account_manager_delete is invalid. Received: " + tag);
            case 112:
                if ("layout/fragment_account_manager_step_0".equals(tag)) {
                    return new AccountManagerItemBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_account_manager_step is invalid. Received: " + tag);
            case 113:
                if ("layout/fragment_account_manager_success_0".equals(tag)) {
                    return new TitleBarBinding2(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_account_manager_success is invalid. Received: " + tag);
            case 114:
                if ("layout/fragment_account_manager_unable_0".equals(tag)) {
                    return new TitleBarBinding4(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_account_manager_unable is invalid. Received: " + tag);
            case 115:
                // The trailing "_0" in every tag marks the root binding of the layout. A tag
                // ending in any other suffix for the same layout does not match and throws.
                if ("layout/fragment_ad_0".equals(tag)) {
                    return new TabLayoutBinding3(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_ad is invalid. Received: " + tag);
            case 116:
                if ("layout/fragment_ad_detail_0".equals(tag)) {
                    return new FragmentAdDetailBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_ad_detail is invalid. Received: " + tag);
            case 117:
                if ("layout/fragment_ad_list_0".equals(tag)) {
                    return new RefreshListBinding20(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_ad_list is invalid. Received: " + tag);
            case 118:
                if ("layout/fragment_ad_order_0".equals(tag)) {
                    return new CalendarFragmentBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_ad_order is invalid. Received: " + tag);
            case 119:
                if ("layout/fragment_add_0".equals(tag)) {
                    return new CoinInfoBinding3(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_add is invalid. Received: " + tag);
            case 120:
                if ("layout/fragment_add_ad_0".equals(tag)) {
                    return new FragmentTabPagerBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_add_ad is invalid. Received: " + tag);
            case 121:
                if ("layout/fragment_add_address_0".equals(tag)) {
                    return new WithdrawAddressBinding2(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_add_address is invalid. Received: " + tag);
            case 122:
                if ("layout/fragment_add_bank_0".equals(tag)) {
                    return new QrBankBindingImpl(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_add_bank is invalid. Received: " + tag);
            case 123:
                if ("layout/fragment_add_confirm_0".equals(tag)) {
                    return new TitleCodeBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_add_confirm is invalid. Received: " + tag);
            case 124:
                if ("layout/fragment_add_contact_0".equals(tag)) {
                    return new TradeFormBinding3(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_add_contact is invalid. Received: " + tag);
            case 125:
                if ("layout/fragment_add_uid_0".equals(tag)) {
                    return new WithdrawAddressBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_add_uid is invalid. Received: " + tag);
            case 126:
                if ("layout/fragment_address_0".equals(tag)) {
                    return new CoinRechargeBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_address is invalid. Received: " + tag);
            case 127:
                if ("layout/fragment_address_list_0".equals(tag)) {
                    return new TitleTabBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_address_list is invalid. Received: " + tag);
            case 128:
                if ("layout/fragment_alert_0".equals(tag)) {
                    return new ConstraintBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_alert is invalid. Received: " + tag);
            case 129:
                if ("layout/fragment_appeal_0".equals(tag)) {
                    return new ContractSearchBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_appeal is invalid. Received: " + tag);
            case 130:
                if ("layout/fragment_appeal_result_0".equals(tag)) {
                    return new TextFieldsBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_appeal_result is invalid. Received: " + tag);
            case 131:
                if ("layout/fragment_apply_trader_0".equals(tag)) {
                    return new ContractOptionBinding2(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_apply_trader is invalid. Received: " + tag);
            case 132:
                if ("layout/fragment_artificial_0".equals(tag)) {
                    return new CoinItemBinding2(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_artificial is invalid. Received: " + tag);
            case 133:
                if ("layout/fragment_artificial_auth_0".equals(tag)) {
                    return new ItemAssetBindingImpl(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_artificial_auth is invalid. Received: " + tag);
            case 134:
                if ("layout/fragment_asset_0".equals(tag)) {
                    return new TabMainBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_asset is invalid. Received: " + tag);
            case 135:
                // Here the layout name itself contains a digit ("fragment_asset_1"), so the full
                // tag is "layout/fragment_asset_1_0". Only the final "_0" is the suffix; the "_1"
                // is part of the name.
                if ("layout/fragment_asset_1_0".equals(tag)) {
                    return new FragmentAsset1Binding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_asset_1 is invalid. Received: " + tag);
            case 136:
                if ("layout/fragment_asset_detail_0".equals(tag)) {
                    return new SearchBarBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_asset_detail is invalid. Received: " + tag);
            case 137:
                if ("layout/fragment_asset_detail_oppo_0".equals(tag)) {
                    return new SearchToolbarBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_asset_detail_oppo is invalid. Received: " + tag);
            case 138:
                if ("layout/fragment_asset_oppo_0".equals(tag)) {
                    return new FragmentAssetOppoBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_asset_oppo is invalid. Received: " + tag);
            case 139:
                if ("layout/fragment_auth_0".equals(tag)) {
                    return new InputFieldBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_auth is invalid. Received: " + tag);
            case 140:
                if ("layout/fragment_auth_bind_0".equals(tag)) {
                    return new FormBinding2(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_auth_bind is invalid. Received: " + tag);
            case 141:
                if ("layout/fragment_auth_bind_new_0".equals(tag)) {
                    return new PhoneInputBindingImpl(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_auth_bind_new is invalid. Received: " + tag);
            case 142:
                if ("layout/fragment_auth_identity_0".equals(tag)) {
                    return new FragmentAuthIdentityBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_auth_identity is invalid. Received: " + tag);
            case 143:
                if ("layout/fragment_auth_info_0".equals(tag)) {
                    return new FragmentHeaderBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_auth_info is invalid. Received: " + tag);
            case 144:
                if ("layout/fragment_auth_upload_0".equals(tag)) {
                    return new BankDetailBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_auth_upload is invalid. Received: " + tag);
            case 145:
                if ("layout/fragment_balance_convert_0".equals(tag)) {
                    return new FeeListFragmentBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_balance_convert is invalid. Received: " + tag);
            case 146:
                if ("layout/fragment_balance_list_0".equals(tag)) {
                    return new TabTitleBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_balance_list is invalid. Received: " + tag);
            case 147:
                if ("layout/fragment_bank_0".equals(tag)) {
                    return new FragmentBankBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_bank is invalid. Received: " + tag);
            case 148:
                if ("layout/fragment_bind_0".equals(tag)) {
                    return new AccountSecurityBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_bind is invalid. Received: " + tag);
            case 149:
                // The tag must match this spelling exactly, including "goodle". Correcting the
                // spelling in only one place, either here or in the layout resource name, makes
                // this id always throw.
                if ("layout/fragment_bind_goodle_0".equals(tag)) {
                    return new TradeItemBinding2(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_bind_goodle is invalid. Received: " + tag);
            case 150:
                if ("layout/fragment_bind_new_phone_0".equals(tag)) {
                    return new PasswordLoginBinding(dataBindingComponent, root);
                }
                throw new IllegalArgumentException("The tag for fragment_bind_new_phone is invalid. Received: " + tag);
            // Ids outside 101..150 return null without inspecting the tag, so an unknown id never
            // raises IllegalArgumentException from this method.
            default:
                return null;
        }
    }
}
