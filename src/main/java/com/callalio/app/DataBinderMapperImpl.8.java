package com.callalio.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import databinding.BindPhoneBinding;
import app.databinding.InputFormBinding2;
import app.databinding.TabViewPagerBinding4;
import app.databinding.TabContentBinding4;
import app.databinding.CopyListBinding2;
import databinding.BonusNewBinding;
import app.databinding.TradeItemBinding4;
import app.databinding.TabContentBinding6;
import app.databinding.RefreshBinding;
import app.databinding.OrderDetailBinding5;
import app.databinding.RefreshListBinding41;
import app.databinding.TradeFormBinding;
import app.databinding.ChatLayoutBinding;
import databinding.ChoiceBinding;
import app.databinding.CoinSearchBinding;
import app.databinding.ItemListBinding;
import app.databinding.WithdrawDetailBinding;
import app.databinding.CoinSearchBinding3;
import app.databinding.RefreshListBinding21;
import app.databinding.SelectItemBinding;
import app.databinding.ConversationBinding;
import app.databinding.TitleBarBinding10;
import app.databinding.PositionItemBinding3;
import app.databinding.CopySearchBinding;
import app.databinding.ContractTradeBinding;
import databinding.CopyTransactionBinding;
import databinding.CountryBinding;
import databinding.CountryNewBinding;
import app.databinding.LanguageItemBinding;
import databinding.CreditBinding;
import app.databinding.TradeConfirmDialogBinding;
import app.databinding.ContractDetailBinding4;
import app.databinding.SearchBarBinding6;
import databinding.CurrentFinanceBillListBinding;
import app.databinding.RelativeRefreshBinding;
import app.databinding.TabPagerBinding15;
import app.databinding.PagerBinding2;
import app.databinding.ContractPositionBinding;
import databinding.CurrentFinanceMyFlexiBinding;
import app.databinding.FinanceAdvTransferBinding;
import app.databinding.FinanceAdvTransferBinding2;
import app.databinding.RedemptionConfirmBinding;
import app.databinding.StatusRowBinding;
import app.databinding.MarketTabBinding;
import app.databinding.CoinDetailBinding5;
import app.databinding.CoinListItemBinding;
import databinding.DelegateBinding;
import app.databinding.LinearRefreshBinding;
import app.databinding.RefreshListBinding35;
import app.databinding.TradeFragmentBinding2;

/**
 * Maps a layout id and its root view tag to the generated binding class for that layout. The id
 * alone is not trusted: each case also checks the tag that was written onto the layout's root
 * view, so a view inflated from a different layout cannot be bound with the wrong class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Handles layout ids 151 through 200 only. Any other id falls through to the default case and
     * returns null, so a caller that splits ids into ranges can try another range or report that
     * no binding exists. The tag is compared with equals on the string literal, so a null tag
     * fails the match and throws rather than causing a NullPointerException.
     */
    private final ViewDataBinding createLayoutBinding4(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
        // Each case is one layout. The id must match the tag "layout/<name>_0", where the suffix 0
        // marks the first root tag of that layout. A mismatch means the id and the inflated view
        // disagree. That is treated as a programming or resource error and thrown, not returned as
        // null, so it cannot be mistaken for an unknown id.
        switch (layoutId) {
            // The class names do not follow the layout names. For example, id 151 with tag
            // "layout/fragment_bind_phone_0" builds BindPhoneBinding, but id 152 with tag
            // "layout/fragment_bind_user_phone_0" builds InputFormBinding2. Renaming a binding
            // class means changing the constructor in the matching case, not the tag string.
            case 151:
                if ("layout/fragment_bind_phone_0".equals(tag)) {
                    return new BindPhoneBinding(bindingComponent, view);
                }
                // The message names the layout and echoes the tag it actually received, which may
                // be null or belong to another layout. This makes an id/view mismatch traceable
                // from the stack trace.
                throw new IllegalArgumentException("The tag for fragment_bind_phone is invalid. Received: " + tag);
            case 152:
                if ("layout/fragment_bind_user_phone_0".equals(tag)) {
                    return new InputFormBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bind_user_phone is invalid. Received: " + tag);
            case 153:
                if ("layout/fragment_bonus_0".equals(tag)) {
                    return new TabViewPagerBinding4(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bonus is invalid. Received: " + tag);
            case 154:
                if ("layout/fragment_bonus_his_0".equals(tag)) {
                    return new TabContentBinding4(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bonus_his is invalid. Received: " + tag);
            case 155:
                if ("layout/fragment_bonus_list_0".equals(tag)) {
                    return new CopyListBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bonus_list is invalid. Received: " + tag);
            case 156:
                if ("layout/fragment_bonus_new_0".equals(tag)) {
                    return new BonusNewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bonus_new is invalid. Received: " + tag);
            case 157:
                if ("layout/fragment_bonus_view_0".equals(tag)) {
                    return new TradeItemBinding4(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bonus_view is invalid. Received: " + tag);
            case 158:
                if ("layout/fragment_box_0".equals(tag)) {
                    return new TabContentBinding6(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_box is invalid. Received: " + tag);
            case 159:
                if ("layout/fragment_box_list_0".equals(tag)) {
                    return new RefreshBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_box_list is invalid. Received: " + tag);
            case 160:
                if ("layout/fragment_box_receive_0".equals(tag)) {
                    return new OrderDetailBinding5(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_box_receive is invalid. Received: " + tag);
            case 161:
                if ("layout/fragment_buy_0".equals(tag)) {
                    return new RefreshListBinding41(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_buy is invalid. Received: " + tag);
            case 162:
                if ("layout/fragment_change_pwd_0".equals(tag)) {
                    return new TradeFormBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_change_pwd is invalid. Received: " + tag);
            case 163:
                if ("layout/fragment_chat_0".equals(tag)) {
                    return new ChatLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
            case 164:
                if ("layout/fragment_choice_0".equals(tag)) {
                    return new ChoiceBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_choice is invalid. Received: " + tag);
            case 165:
                if ("layout/fragment_coin_0".equals(tag)) {
                    return new CoinSearchBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_coin is invalid. Received: " + tag);
            case 166:
                if ("layout/fragment_coin_asset_0".equals(tag)) {
                    return new ItemListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_coin_asset is invalid. Received: " + tag);
            case 167:
                if ("layout/fragment_coin_detail_0".equals(tag)) {
                    return new WithdrawDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_coin_detail is invalid. Received: " + tag);
            case 168:
                if ("layout/fragment_coin_select_0".equals(tag)) {
                    return new CoinSearchBinding3(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_coin_select is invalid. Received: " + tag);
            case 169:
                if ("layout/fragment_coins_list_0".equals(tag)) {
                    return new RefreshListBinding21(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_coins_list is invalid. Received: " + tag);
            // Ids are consecutive in alphabetical order of layout name. Adding or removing a
            // layout in this range shifts every later id, so the case numbers and tag strings must
            // be updated together.
            case 170:
                if ("layout/fragment_color_0".equals(tag)) {
                    return new SelectItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_color is invalid. Received: " + tag);
            case 171:
                if ("layout/fragment_conversation_0".equals(tag)) {
                    return new ConversationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_conversation is invalid. Received: " + tag);
            case 172:
                if ("layout/fragment_copy_0".equals(tag)) {
                    return new TitleBarBinding10(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_copy is invalid. Received: " + tag);
            case 173:
                if ("layout/fragment_copy_entrust_0".equals(tag)) {
                    return new PositionItemBinding3(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_copy_entrust is invalid. Received: " + tag);
            case 174:
                if ("layout/fragment_copy_search_0".equals(tag)) {
                    return new CopySearchBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_copy_search is invalid. Received: " + tag);
            // Ids 184 through 193 are the current_finance layouts. Their names differ only by
            // suffix, for example "_bill_list", "_bill_list_new" and "_bill_list_total", so the
            // full tag string must match exactly. A prefix match would pick the wrong class.
            case 175:
                if ("layout/fragment_copy_submit_0".equals(tag)) {
                    return new ContractTradeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_copy_submit is invalid. Received: " + tag);
            case 176:
                // Transfer in (190) and transfer out (191) use two distinct classes,
                // FinanceAdvTransferBinding and FinanceAdvTransferBinding2. They must not be
                // swapped, because each constructor expects the view tree of its own layout.
                if ("layout/fragment_copy_transaction_0".equals(tag)) {
                    return new CopyTransactionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_copy_transaction is invalid. Received: " + tag);
            case 177:
                if ("layout/fragment_country_0".equals(tag)) {
                    return new CountryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_country is invalid. Received: " + tag);
            case 178:
                // Id 200 is the last one this method handles. Id 201 and above return null from
                // the default case.
                if ("layout/fragment_country_new_0".equals(tag)) {
                    return new CountryNewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_country_new is invalid. Received: " + tag);
            case 179:
                if ("layout/fragment_create_group_0".equals(tag)) {
                    return new LanguageItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_create_group is invalid. Received: " + tag);
            case 180:
                if ("layout/fragment_credit_0".equals(tag)) {
                    return new CreditBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_credit is invalid. Received: " + tag);
            case 181:
                if ("layout/fragment_credit_card_0".equals(tag)) {
                    return new TradeConfirmDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_credit_card is invalid. Received: " + tag);
            case 182:
                if ("layout/fragment_credit_content_0".equals(tag)) {
                    return new ContractDetailBinding4(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_credit_content is invalid. Received: " + tag);
            case 183:
                if ("layout/fragment_crypto_select_list_0".equals(tag)) {
                    return new SearchBarBinding6(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_crypto_select_list is invalid. Received: " + tag);
            case 184:
                if ("layout/fragment_current_finance_bill_list_0".equals(tag)) {
                    return new CurrentFinanceBillListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_current_finance_bill_list is invalid. Received: " + tag);
            case 185:
                if ("layout/fragment_current_finance_bill_list_new_0".equals(tag)) {
                    return new RelativeRefreshBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_current_finance_bill_list_new is invalid. Received: " + tag);
            case 186:
                if ("layout/fragment_current_finance_bill_list_total_0".equals(tag)) {
                    return new TabPagerBinding15(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_current_finance_bill_list_total is invalid. Received: " + tag);
            case 187:
                if ("layout/fragment_current_finance_flexi_bill_list_0".equals(tag)) {
                    return new PagerBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_current_finance_flexi_bill_list is invalid. Received: " + tag);
            case 188:
                if ("layout/fragment_current_finance_market_0".equals(tag)) {
                    return new ContractPositionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_current_finance_market is invalid. Received: " + tag);
            case 189:
                if ("layout/fragment_current_finance_my_flexi_0".equals(tag)) {
                    return new CurrentFinanceMyFlexiBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_current_finance_my_flexi is invalid. Received: " + tag);
            case 190:
                if ("layout/fragment_current_finance_transfer_in_0".equals(tag)) {
                    return new FinanceAdvTransferBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_current_finance_transfer_in is invalid. Received: " + tag);
            case 191:
                if ("layout/fragment_current_finance_transfer_out_0".equals(tag)) {
                    return new FinanceAdvTransferBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_current_finance_transfer_out is invalid. Received: " + tag);
            case 192:
                if ("layout/fragment_current_finance_transfer_out_new_0".equals(tag)) {
                    return new RedemptionConfirmBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_current_finance_transfer_out_new is invalid. Received: " + tag);
            case 193:
                if ("layout/fragment_current_finance_transfer_status_0".equals(tag)) {
                    return new StatusRowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_current_finance_transfer_status is invalid. Received: " + tag);
            case 194:
                if ("layout/fragment_current_financing_adv_main_0".equals(tag)) {
                    return new MarketTabBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_current_financing_adv_main is invalid. Received: " + tag);
            case 195:
                if ("layout/fragment_debit_0".equals(tag)) {
                    return new CoinDetailBinding5(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_debit is invalid. Received: " + tag);
            case 196:
                if ("layout/fragment_deduction_0".equals(tag)) {
                    return new CoinListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_deduction is invalid. Received: " + tag);
            case 197:
                if ("layout/fragment_delegate_0".equals(tag)) {
                    return new DelegateBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_delegate is invalid. Received: " + tag);
            case 198:
                if ("layout/fragment_detail_follow_user_0".equals(tag)) {
                    return new LinearRefreshBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_detail_follow_user is invalid. Received: " + tag);
            case 199:
                if ("layout/fragment_device_manager_0".equals(tag)) {
                    return new RefreshListBinding35(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_device_manager is invalid. Received: " + tag);
            case 200:
                if ("layout/fragment_dft_his_0".equals(tag)) {
                    return new TradeFragmentBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_dft_his is invalid. Received: " + tag);
            // Returning null here means this range has no entry for the id. It does not mean the
            // tag was wrong, because tag errors always throw inside a matched case.
            default:
                return null;
        }
    }

}
