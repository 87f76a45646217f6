package com.callalio.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.AuthorizeLoginBinding;
import app.databinding.AccountFormBinding2;
import app.databinding.AssetHeaderBinding;
import app.databinding.AssetInfoBinding;
import app.databinding.BannerInfoBinding;
import app.databinding.CameraCardBindingImpl;
import app.databinding.CardCheckBinding;
import app.databinding.CheckDialogBinding;
import app.databinding.CheckFormItemBinding;
import app.databinding.CheckItemBinding;
import app.databinding.CheckItemBinding3;
import app.databinding.CheckListBinding;
import app.databinding.CheckableCardBinding;
import app.databinding.CheckableCardBinding2;
import app.databinding.ChoiceDialogBinding;
import app.databinding.CoinDetailBinding3;
import app.databinding.CoinDetailBinding4;
import app.databinding.CoinDetailItemBinding;
import app.databinding.CoinInfoBinding;
import app.databinding.CollapsibleTextBinding;
import app.databinding.ContentPagerBinding;
import app.databinding.ContentPagerBinding2;
import app.databinding.ContentPanelBinding;
import app.databinding.ContractDetailBinding2;
import app.databinding.ContractDialogBinding4;
import app.databinding.ContractItemBindingImpl;
import app.databinding.ContractSearchBinding;
import app.databinding.ContractSideBinding;
import app.databinding.ContractSwitchBinding;
import app.databinding.ConversationBinding;
import app.databinding.CopyFilterBinding;
import app.databinding.DepositItemBindingImpl;
import app.databinding.DerivativeSettingsBinding;
import app.databinding.DetailCardBinding2;
import app.databinding.DetailInfoBinding;
import app.databinding.DetailItemBindingImpl;
import app.databinding.DialogInfoBinding;
import app.databinding.DialogSpotTradeGuideBinding;
import app.databinding.DrvGuideFragmentBinding;
import app.databinding.DualTabsBindingImpl;
import app.databinding.DualTextBinding2;
import app.databinding.DualTradeItemBinding;
import app.databinding.EarnBannerBinding;
import app.databinding.ExchangeDetailBinding;
import app.databinding.FeeListFragmentBinding;
import app.databinding.FinanceBalanceBinding;
import app.databinding.FingerLoginBinding;
import app.databinding.FragmentInputBinding;
import app.databinding.HomeTabsBinding;
import app.databinding.InputBinding;
import app.databinding.InputFormBinding2;
import app.databinding.InputFormBinding3;
import app.databinding.ItemAlphaBinding;
import app.databinding.ItemCardBinding;
import app.databinding.ItemDashListBinding;
import app.databinding.ItemHeaderBinding;
import app.databinding.ItemTitleBinding;
import app.databinding.LeverBinding;
import app.databinding.LeverageAdjustBindingImpl;
import app.databinding.ListHeaderBinding4;
import app.databinding.ListItemBinding3;
import app.databinding.ListRefreshBinding2;
import app.databinding.MacdIndicatorBinding;
import app.databinding.MarketPageBinding;
import app.databinding.MarketTabBinding;
import app.databinding.NineTextBinding;
import app.databinding.OptionItemBindingImpl;
import app.databinding.OrderDetailBinding2;
import app.databinding.OrderDetailBinding5;
import app.databinding.OrderFormItemBinding;
import app.databinding.OrderListBinding;
import app.databinding.PageHeaderBinding;
import app.databinding.PaymentMethodBinding;
import app.databinding.PlanOrderBinding;
import app.databinding.PositionItemBinding;
import app.databinding.PositionItemBinding3;
import app.databinding.PriceBinding;
import app.databinding.ProgressCardBinding2;
import app.databinding.ProgressLayoutBinding;
import app.databinding.RecyclerRefreshBinding;
import app.databinding.RedemptionConfirmBinding;
import app.databinding.RefreshDetailBinding;
import app.databinding.RefreshListBinding21;
import app.databinding.RefreshListBinding25;
import app.databinding.RefreshListBinding32;
import app.databinding.RefreshListBinding35;
import app.databinding.RefreshListBinding40;
import app.databinding.RefreshListBinding41;
import app.databinding.RefreshListBinding9;
import app.databinding.RelativeRefreshBinding;
import app.databinding.ScannerBinding;
import app.databinding.SearchBarBinding6;
import app.databinding.SearchTabBinding2;
import app.databinding.SelectionDialogBinding;
import app.databinding.ShimmerItemBinding;
import app.databinding.SimpleSettingBinding;
import app.databinding.SizeDialogBindingImpl;
import app.databinding.SlidingTabBinding3;
import app.databinding.SwipeListBinding;
import app.databinding.SwitchBarBinding;
import app.databinding.SwitchBarBinding2;
import app.databinding.SwitchItemBinding;
import app.databinding.TabContentBinding;
import app.databinding.TabContentBinding2;
import app.databinding.TabLayoutBinding3;
import app.databinding.TabLayoutBinding4;
import app.databinding.TabMainBinding;
import app.databinding.TabPagerBinding19;
import app.databinding.TitleBarBinding;
import app.databinding.TitleBottomBinding;
import app.databinding.TitleDetailBinding;
import app.databinding.TitleInfoBinding;
import app.databinding.TitleTabBinding;
import app.databinding.TradeDetailBinding;
import app.databinding.TradeFormBinding;
import app.databinding.TradeHomeBinding;
import app.databinding.TradeItemBinding3;
import app.databinding.TradeListBinding2;
import app.databinding.TradeRecordsBinding;
import app.databinding.TradeSearchBinding;
import app.databinding.TradeSettingsBinding;
import app.databinding.TradeSwitchBinding;
import app.databinding.TradeTabBinding3;
import app.databinding.TransferFormBinding;
import app.databinding.UnlockItemBinding;
import app.databinding.ViewPagerTabBinding2;
import app.databinding.WalletItemBinding;
import app.databinding.WithdrawAddressBinding2;
import app.databinding.WithdrawDetailBinding2;
import app.databinding.ZoneRankBinding;
import app.databinding.ZoneTypeBinding;
import app.databinding.ZoneTypeItemBinding;
import app.databinding.SelectableSideBinding;
import app.databinding.RecyclerPanelBinding3;
import app.databinding.ShareBackhandBinding;
import app.databinding.ShareTextBinding;
import app.databinding.BannerBinding;
import app.databinding.CardListItemBinding;
import app.databinding.CheckCardBinding;
import app.databinding.ConfirmDialogBindingImpl;
import app.databinding.ContractSettingsBinding;
import databinding.CouponSelectBinding;
import app.databinding.DetailItemBinding;
import app.databinding.EditFormBinding10;
import app.databinding.EmptyViewBinding;
import databinding.EneIndicatorLandBinding;
import app.databinding.FinanceBillItemBinding;
import app.databinding.FooterBinding;
import app.databinding.FriendProfileBinding2;
import app.databinding.GroupCreateBinding;
import databinding.LoginStepBinding;
import app.databinding.MainTabBinding2;
import app.databinding.OrderFormBinding2;
import app.databinding.ProgressInfoBinding;
import databinding.RegisterBinding;
import app.databinding.SearchBarBindingImpl;
import app.databinding.SearchTabBinding4;
import app.databinding.SettingsItemBinding;
import app.databinding.TitleBannerBinding;
import app.databinding.TradeBannerBinding;
import databinding.VerificationBinding;
import app.databinding.WarnItemBinding;
import app.databinding.WarningDialogBinding;
import app.databinding.AccountManagerItemBinding;
import app.databinding.AccountSecurityBinding;
import app.databinding.ActionItemBinding;
import app.databinding.AddReduceBinding;
import app.databinding.AssetSummaryBinding;
import app.databinding.BalanceActionsBinding;
import app.databinding.BalanceDialogBinding;
import app.databinding.BalanceItemBinding;
import app.databinding.BankDetailBinding;
import app.databinding.CalendarFragmentBinding;
import app.databinding.ChainWarningBinding;
import app.databinding.ChatLayoutBinding;
import app.databinding.CheckItemBinding4;
import app.databinding.CircleBarBinding;
import app.databinding.CloseConfirmBinding;
import app.databinding.CloseDialogBinding;
import app.databinding.CoinListItemBinding;
import app.databinding.CoinSearchBinding3;
import app.databinding.CoinSearchBinding;
import app.databinding.ConfirmDialogBinding3;
import app.databinding.ConfirmDialogBinding4;
import app.databinding.ConfirmDialogBinding;
import app.databinding.ConfirmDialogBindingImpl2;
import app.databinding.ConstraintBinding;
import app.databinding.ContentItemBinding2;
import app.databinding.ContentItemBinding;
import app.databinding.ContentLayoutBinding;
import app.databinding.ContractInfoBinding2;
import app.databinding.ContractOptionBinding2;
import app.databinding.ContractOptionBinding;
import app.databinding.ContractOrderBinding4;
import app.databinding.ContractTabBinding;
import app.databinding.ContractTradeBinding;
import app.databinding.CopyHeaderBinding;
import app.databinding.CopyItemBinding;
import app.databinding.CopyListBinding2;
import app.databinding.CopyListBinding3;
import app.databinding.CopyOrderBinding;
import app.databinding.CopyPositionBindingImpl;
import app.databinding.CopySearchBinding;
import app.databinding.CopyTabBinding;
import app.databinding.CopyTitleBinding;
import app.databinding.CouponItemBinding2;
import app.databinding.CouponItemBinding3;
import app.databinding.CurrencyItemBinding2;
import app.databinding.DialogBindingImpl;
import app.databinding.DialogConfirmBinding;
import app.databinding.DialogFinanceTurnOffAutoEarnBinding;
import app.databinding.DialogFragmentPlanBinding;
import app.databinding.DialogFragmentPlanEditBinding;
import app.databinding.DialogKdjIndicatorBinding;
import app.databinding.DialogKdjIndicatorLandBinding;
import app.databinding.DialogRsiIndicatorLandBinding;
import app.databinding.DialogTextBindingImpl;
import app.databinding.DialogTransferExeWarningBinding;
import app.databinding.DialogVerificationBinding;
import app.databinding.DropdownPanelBinding;
import app.databinding.DualFragmentBinding;
import app.databinding.DualListBinding;
import app.databinding.DualTradeBinding3;
import app.databinding.EmptyHeaderBinding;
import app.databinding.EventRulesBindingImpl;
import app.databinding.FearGreedBinding;
import app.databinding.FinanceStageBinding2;
import app.databinding.FinanceStageBinding;
import app.databinding.FlexLayoutBinding;
import app.databinding.FollowContractsDialogBinding;
import app.databinding.FollowLeverPopupBinding;
import app.databinding.FollowMarginPopupBinding;
import app.databinding.FollowPositionItemBinding;
import app.databinding.FollowSlPopupBindingImpl;
import app.databinding.FragmentAdDetailBinding;
import app.databinding.FragmentAsset1Binding;
import app.databinding.FragmentAssetOppoBinding;
import app.databinding.FragmentBankBinding;
import app.databinding.FragmentDrawBinding;
import app.databinding.FragmentDrawIdAuthBinding;
import app.databinding.FragmentDrvDelegateBinding;
import app.databinding.FragmentDrvLastDealBinding;
import app.databinding.FragmentDrvOptionLastDealBinding;
import app.databinding.FragmentDrvTradeDetailBinding;
import app.databinding.FragmentDrvTransactionBinding;
import app.databinding.FragmentDualShareBinding;
import app.databinding.FragmentEntrustBinding;
import app.databinding.FragmentExeBonusConsumListBinding;
import app.databinding.FragmentExeMainBinding;
import app.databinding.FragmentFinanceChildBinding;
import app.databinding.FragmentFinanceTransferInBinding;
import app.databinding.FragmentFinanceTransferOutBinding;
import app.databinding.FragmentFingerLoginStepBinding;
import app.databinding.FragmentForeignBinding;
import app.databinding.FragmentFundBalanceBinding;
import app.databinding.FragmentFundBalanceDetailBinding;
import app.databinding.FragmentFundDetailBinding;
import app.databinding.FragmentGuideTwoBinding;
import app.databinding.FragmentHeaderBinding;
import app.databinding.FragmentIndicatorLandBinding;
import app.databinding.FragmentLockHisBinding;
import app.databinding.FragmentMessageBinding;
import app.databinding.FragmentMiningViewBinding;
import app.databinding.FragmentMsgDetailBinding;
import app.databinding.FragmentOfferBinding;
import app.databinding.FragmentOpenRegularBalanceBinding;
import app.databinding.FragmentOpenRegularBalanceDetailBinding;
import app.databinding.FragmentOrderDealBinding;
import app.databinding.FragmentOrderDetailBinding2;
import app.databinding.FragmentOrderListBinding;
import app.databinding.FragmentOrderSellDealBinding;
import app.databinding.FragmentOtcOrderDetailBinding2;
import app.databinding.FragmentOtcOrderDetailCoinBinding;
import app.databinding.FragmentOtcOrderDetailNewBinding;
import app.databinding.FragmentPhoneInfoBinding2;
import app.databinding.FragmentPhotoBinding;
import app.databinding.FragmentPlaceAdBinding;
import app.databinding.FragmentRedDetailBinding2;
import app.databinding.FragmentRedHistoryBinding;
import app.databinding.FragmentRegularBalanceDetailBinding;
import app.databinding.FragmentRegularLogBinding;
import app.databinding.FragmentRelatedListBinding2;
import app.databinding.FragmentRemindBinding;
import app.databinding.FragmentStakeDetailBinding;
import app.databinding.FragmentTabPagerBinding;
import app.databinding.FragmentTgGoogleBindBinding;
import app.databinding.FragmentTorteVoBalanceDetailBinding;
import app.databinding.FragmentTorteVoShareBinding;
import app.databinding.FragmentTradeDetailBinding;
import app.databinding.FragmentWhiteInputBinding;
import app.databinding.FrameLayoutBinding;
import app.databinding.FundItemBalanceBinding;
import app.databinding.HomeFragmentsBinding;
import app.databinding.HomeTopBinding;
import app.databinding.HotBinding;
import app.databinding.HotListBinding;
import app.databinding.InfoPanelBindingImpl;
import app.databinding.InputFormBindingImpl;
import app.databinding.ItemCouponBinding;
import app.databinding.ItemFlagBinding;
import app.databinding.ItemLogBinding;
import app.databinding.ItemMarketBinding;
import app.databinding.ItemMiningProductBinding;
import app.databinding.ItemPositionBinding;
import app.databinding.ItemRecordBinding;
import app.databinding.ItemSettingsBinding;
import app.databinding.ItemShareBinding;
import app.databinding.KlineChartBinding;
import app.databinding.KlineDetailBinding;
import app.databinding.LanguageItemBinding;
import app.databinding.LayoutBalanceOverviewDepositBinding;
import app.databinding.LayoutBalanceSpotDepositBinding;
import app.databinding.LayoutBindingImpl;
import app.databinding.LayoutCandleInfoBinding;
import app.databinding.LayoutDataEmptyTraderBinding;
import app.databinding.LayoutDrawConfirmBinding;
import app.databinding.LayoutDrvGuide1Binding;
import app.databinding.LayoutDrvGuide2Binding;
import app.databinding.LayoutDrvInfoBinding;
import app.databinding.LayoutDrvOptionMaBinding;
import app.databinding.LayoutDrvOptionTradeLandBinding;
import app.databinding.LayoutDrvTradeLandBinding;
import app.databinding.LayoutDrvTransactionBinding;
import app.databinding.LayoutEmptyNoLoginBinding;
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
import app.databinding.LayoutTradeLandBinding;
import app.databinding.LayoutTransactionBinding;
import app.databinding.LayoutTransactionKlineBinding;
import app.databinding.LayoutValraTiaShareBinding;
import app.databinding.LayoutViceBinding;
import app.databinding.LayoutZoneBinding;
import app.databinding.LevelChangeBindingImpl;
import app.databinding.LinearRefreshBinding;
import app.databinding.ListDialogBinding;
import app.databinding.ListItemBinding4;
import app.databinding.ListLoadingBinding;
import app.databinding.MainTabBinding3;
import app.databinding.MainTabBinding;
import app.databinding.MarketHomeBinding;
import app.databinding.MiningCouponBinding3;
import app.databinding.MiningCouponBinding;
import app.databinding.MiningCouponItemBinding2;
import app.databinding.MiningOrderBinding;
import app.databinding.MiningOrderItemBinding2;
import app.databinding.MiningOrderItemBinding;
import app.databinding.MiningProductBinding4;
import app.databinding.MiningProductBinding6;
import app.databinding.MiningProductBinding6Impl;
import app.databinding.MiningProductItemBinding2;
import app.databinding.MiningProductItemBinding3;
import app.databinding.MiningProductItemBinding;
import app.databinding.MotionToastBinding;
import app.databinding.NameEditBinding;
import app.databinding.NoticeBarBinding;
import app.databinding.OperationPanelBinding;
import app.databinding.OptionListBinding2;
import app.databinding.OptionListBinding;
import app.databinding.OptionSelectBinding;
import app.databinding.OrderDetailBinding4;
import app.databinding.OrderItemBinding;
import app.databinding.OrderItemBindingImpl;
import app.databinding.OrderStatusBinding;
import app.databinding.OtcBottomButtonsBinding;
import app.databinding.OtcInfoBinding;
import app.databinding.PagerBinding2;
import app.databinding.PairListBinding;
import app.databinding.PairPriceItemBinding;
import app.databinding.PasswordInputBinding3;
import app.databinding.PasswordLoginBinding;
import app.databinding.PasswordToggleBinding;
import app.databinding.PeriodSelectDialogBinding;
import app.databinding.PhoneInputBindingImpl;
import app.databinding.PlaceOrderFavouriteBinding;
import app.databinding.PnlDialogBinding;
import app.databinding.PopBalanceCurrencySelectBinding;
import app.databinding.PopChangePasswordRulesBinding;
import app.databinding.PopCloseDrvBinding;
import app.databinding.PopDepthBinding;
import app.databinding.PopDrvMarginModelBinding;
import app.databinding.VerifyCodeBinding;
import app.databinding.PopGearBinding;
import app.databinding.PopLeverBinding;
import app.databinding.PopLeverDrvBinding;
import app.databinding.PopLimitDrvBinding;
import app.databinding.PopLimitFiveDrvBinding;
import app.databinding.PopLimitOptionTwoSeparateBinding;
import app.databinding.PopLimitThreeDrvBinding;
import app.databinding.PopupCopyPlanBinding;
import app.databinding.PopupMarginTradeGuideBinding;
import app.databinding.PriceItemBindingImpl;
import app.databinding.ProfileViewBinding;
import app.databinding.ProfitBalanceBinding;
import app.databinding.ProfitsCalculatorBindingImpl;
import app.databinding.QuickPriceListBinding;
import app.databinding.QuickPriceModifyBinding;
import app.databinding.RankingsBinding;
import app.databinding.RateDialogBindingImpl;
import app.databinding.RecordItemBinding;
import app.databinding.RecyclerBinding4;
import app.databinding.RecyclerBinding;
import app.databinding.RecyclerItemBinding;
import app.databinding.RecyclerListBinding2;
import app.databinding.RecyclerRefreshBinding2;
import app.databinding.RecyclerRelativeBinding;
import app.databinding.RedDetailItemBinding;
import app.databinding.RedPacketDialogBinding2;
import app.databinding.RedPacketDialogBinding;
import app.databinding.RedPacketDialogBindingImpl;
import app.databinding.RedPacketItemBinding2;
import app.databinding.RedPacketItemBinding;
import app.databinding.RefreshListBinding12;
import app.databinding.RefreshListBinding16;
import app.databinding.RefreshListBinding19;
import app.databinding.RefreshListBinding20;
import app.databinding.RefreshListBinding28;
import app.databinding.RefreshListBinding8;
import app.databinding.RefreshRecyclerBinding8;
import app.databinding.RsiSettingsBinding;
import app.databinding.SearchBarBinding;
import app.databinding.SearchEditBinding2;
import app.databinding.SearchListBinding3;
import app.databinding.SearchRefreshBinding;
import app.databinding.SearchSideBarBinding;
import app.databinding.SearchTitleBinding;
import app.databinding.SearchToolbarBinding;
import app.databinding.SecurityAuthBinding;
import app.databinding.SecurityItemBinding;
import app.databinding.SelectItemBinding;
import app.databinding.SelectableItemBinding;
import app.databinding.SettingsFragmentBinding;
import app.databinding.ShareCardBinding;
import app.databinding.ShimmerListBinding3;
import app.databinding.ShimmerPageBinding;
import app.databinding.SimpleItemBinding;
import app.databinding.SimpleTextBinding;
import app.databinding.SingleItemBinding;
import app.databinding.StageItemBinding;
import app.databinding.StatusBannerBinding;
import app.databinding.StatusRowBinding;
import app.databinding.TabContentBinding4;
import app.databinding.TabContentBinding5;
import app.databinding.TabContentBinding7;
import app.databinding.TabFragmentBinding;
import app.databinding.TabLayoutBinding;
import app.databinding.TabPagerBinding13;
import app.databinding.TabPagerBinding15;
import app.databinding.TabPagerBinding2;
import app.databinding.TabPagerBinding6;
import app.databinding.TabRecyclerBinding2;
import app.databinding.TabViewPagerBinding4;
import app.databinding.TabViewPagerBinding6;
import app.databinding.TabViewPagerBinding8;
import app.databinding.TabsBinding;
import app.databinding.TextFieldsBinding;
import app.databinding.TextVisibilityBinding;
import app.databinding.TitleBarBinding10;
import app.databinding.TitleBarBinding2;
import app.databinding.TitleBarBinding4;
import app.databinding.TitleBarBinding5;
import app.databinding.TitleBarBinding9;
import app.databinding.TitleBinding2;
import app.databinding.TitleBinding;
import app.databinding.TitleContainerBinding;
import app.databinding.TitleItemBinding2;
import app.databinding.TitleItemBinding3;
import app.databinding.TitleItemBinding;
import app.databinding.TitleItemBindingImpl;
import app.databinding.TitleListBinding2;
import app.databinding.TitledInfoBinding;
import app.databinding.TopicItemBinding;
import app.databinding.TradeFormBinding8;
import app.databinding.TradeItemBinding2;
import app.databinding.TradeItemBinding5;
import app.databinding.TradeItemBinding6;
import app.databinding.TradingMethodBinding;
import app.databinding.TradingMethodItemBinding;
import app.databinding.TransferCheckBinding;
import app.databinding.ViewTradeDetailBinding;
import app.databinding.VisibilityBinding;
import app.databinding.WheelPickerBinding9;
import app.databinding.WithdrawAddressBinding;
import app.databinding.ZoneTypeBinding2;
import app.databinding.ZoomImageBinding;
import app.databinding.AdjustMarginBindingImpl;
import app.databinding.AmountInputBinding2;
import app.databinding.AssetEyeBinding;
import app.databinding.AssetItemBinding;
import app.databinding.BalanceInfoBinding;
import app.databinding.CodeVerifyBinding;
import app.databinding.CoinInfoBinding2;
import app.databinding.CoinItemBinding2;
import app.databinding.CommonTabBinding;
import app.databinding.ContractDetailBinding4;
import app.databinding.ContractDialogBindingImpl;
import app.databinding.ContractDirectionBindingImpl;
import app.databinding.ContractFragmentBindingImpl;
import app.databinding.ContractPositionBinding2;
import app.databinding.ContractTimeBinding;
import app.databinding.ContractTradeBinding4;
import app.databinding.CopyTabBindingImpl;
import app.databinding.CountryListBinding;
import app.databinding.DashInfoBinding;
import app.databinding.DualOrderBinding;
import app.databinding.EmailPhoneVerifyBinding;
import app.databinding.FinanceAdvTransferBinding2;
import app.databinding.FlagPersonBinding;
import app.databinding.FragmentAuthIdentityBinding;
import app.databinding.FragmentSearchNewBinding;
import app.databinding.FragmentTradeBinding;
import app.databinding.FuturesCopyOrderBinding;
import app.databinding.FuturesPositionItemBinding;
import app.databinding.InviteShareBinding;
import app.databinding.ItemAvatarDetailBinding;
import app.databinding.ItemListBinding;
import app.databinding.ItemTitleBindingImpl;
import app.databinding.KlineChartBinding2;
import app.databinding.OrderFormBinding;
import app.databinding.OtcOrderBinding;
import app.databinding.OtcOrderListBinding;
import app.databinding.PriceCardBinding;
import app.databinding.QrBankBindingImpl;
import app.databinding.SearchBarBinding5;
import app.databinding.SearchBarBinding7;
import app.databinding.SlidingTabBinding2;
import app.databinding.TabTitleBinding;
import app.databinding.TitleCodeBinding;
import app.databinding.TitleListBinding;
import app.databinding.TradeFormBinding3;
import app.databinding.TradeFormBinding5;
import app.databinding.TradeFragmentBinding2;
import app.databinding.TradeInfoBinding;
import app.databinding.TradeInputBinding;
import app.databinding.TradeItemBinding7;
import app.databinding.TradeListBinding3;
import app.databinding.TradeListBinding;
import app.databinding.ValraTiaSortBinding;
import app.databinding.ViewInfoBindingImpl;
import app.databinding.WarningItemBinding;
import app.databinding.WheelSettingBinding;
import app.databinding.ArticleDetailBinding;
import app.databinding.AssetDetailBinding2;
import app.databinding.AssetItemBinding2;
import app.databinding.AssetOverviewBinding2;
import app.databinding.BalanceOverviewBinding;
import app.databinding.BalanceTabsBinding;
import app.databinding.CardItemBinding;
import app.databinding.CheckItemBinding2;
import app.databinding.ClearInputBinding4;
import app.databinding.CoinAccountBinding;
import app.databinding.CoinAssetBinding;
import app.databinding.CoinDetailBinding2;
import app.databinding.CoinDetailBinding5;
import app.databinding.CoinDetailBinding6;
import app.databinding.CoinInfoBinding3;
import app.databinding.CoinItemBinding4;
import app.databinding.CoinItemBinding;
import app.databinding.CoinRechargeBinding;
import app.databinding.CoinTradeBinding4;
import app.databinding.ContractDialogBinding6;
import app.databinding.ContractDialogBinding;
import app.databinding.ContractFormBindingImpl;
import app.databinding.ContractFragmentBinding3;
import app.databinding.ContractInfoBinding3;
import app.databinding.ContractInfoBinding5;
import app.databinding.ContractItemBinding5;
import app.databinding.ContractListBinding2;
import app.databinding.ContractOrderDetailBinding;
import app.databinding.ContractPopupBinding;
import app.databinding.ContractPositionBinding;
import app.databinding.ContractPositionBindingImpl;
import app.databinding.ContractPositionItemBinding;
import app.databinding.ContractProgressBinding;
import app.databinding.ContractTradeBinding3;
import app.databinding.ContractTradeBinding6;
import app.databinding.ContractWalletBinding;
import app.databinding.CopyDetailBinding;
import app.databinding.CopyTradeDetailBinding;
import app.databinding.DetailItemBinding2;
import app.databinding.DualInfoBinding2;
import app.databinding.DualPanelBindingImpl;
import app.databinding.DualTradeBinding2;
import app.databinding.DualTradeBinding6;
import app.databinding.DualTradeBinding9;
import app.databinding.DualTradeBindingImpl;
import app.databinding.FinanceAdvTransferBinding;
import app.databinding.FlagLayoutBinding;
import app.databinding.FormBinding4;
import app.databinding.FormFragmentBinding;
import app.databinding.FormInputBindingImpl;
import app.databinding.FragmentContractTradeLandBinding;
import app.databinding.FragmentExeActivityBinding;
import app.databinding.FragmentUserBinding;
import app.databinding.FuturesCopyBinding;
import app.databinding.FuturesSettingBinding;
import app.databinding.HeaderEmptyBinding;
import app.databinding.HtmlInfoBinding;
import app.databinding.InvitationInfoBinding;
import app.databinding.ItemAssetBindingImpl;
import app.databinding.MarketFilterBinding;
import app.databinding.MiningDialogBinding2;
import app.databinding.MiningDialogBinding;
import app.databinding.MiningOrderDetailBinding;
import app.databinding.MiningProductBinding2;
import app.databinding.OrderInputBinding;
import app.databinding.PatternLockBinding;
import app.databinding.PositionBinding;
import app.databinding.PositionItemBinding2;
import app.databinding.PriceItemBinding;
import app.databinding.ProtocolFormBinding;
import app.databinding.QuoteHeaderBinding;
import app.databinding.RecordListBinding4;
import app.databinding.RefreshBinding;
import app.databinding.RefreshListBinding36;
import app.databinding.RefreshListBinding43;
import app.databinding.SearchBarBinding8;
import app.databinding.SelectableTextPairBinding;
import app.databinding.SelectorDialogBinding;
import app.databinding.SelectorItemBinding;
import app.databinding.ShareCardBinding2;
import app.databinding.ShimmerListBinding;
import app.databinding.SwitchRowBinding;
import app.databinding.SwitchSettingBinding;
import app.databinding.TabContentBinding6;
import app.databinding.TabSwitchBinding;
import app.databinding.TitleBarBinding7;
import app.databinding.TitleBarBinding8;
import app.databinding.TradeConfirmDialogBinding;
import app.databinding.TradeFormBinding9;
import app.databinding.TradeInfoBinding3;
import app.databinding.TradeItemBinding4;
import app.databinding.TradeSheetBinding;
import app.databinding.TradeTabBinding;
import app.databinding.TradeWheelBinding;
import app.databinding.WarnDialogBinding;
import app.databinding.WheelPickerBinding3;
import app.databinding.WheelPickerBindingImpl;
import app.databinding.WhitelistItemBinding;
import app.databinding.WithdrawDetailBinding;
import app.databinding.WithdrawFormBinding;
import app.databinding.ZoneTradeBinding;
import app.databinding.ContractLineBinding;
import app.databinding.ContractPriceBinding;
import app.databinding.FavouriteItemBinding;
import app.databinding.FormBinding2;
import app.databinding.LayoutDrvTradeOptionBinding;
import app.databinding.LineTextBindingImpl;
import app.databinding.PopLimitOptionTwoBinding;
import app.databinding.TabPagerBinding9;
import app.databinding.TradeButtonsBinding;
import app.databinding.TradeInfoBinding2;
import app.databinding.TradeProgressBinding;
import app.databinding.TradeTabBinding2;
import app.databinding.TransProgressBinding;
import app.databinding.MiningProfitItemBinding;
import app.databinding.MiningPurchaseBinding;
import app.databinding.MiningPurchaseDetailBinding;
import app.databinding.AssetContentBinding;
import app.databinding.BalanceFragmentBinding2;
import app.databinding.CloseConfirmBinding2;
import app.databinding.ConfirmDialogBinding2;
import app.databinding.DetailPanelBinding;
import app.databinding.TabContentBinding3;
import app.databinding.ChartInfoBinding;
import app.databinding.ContractSettingsBinding3;
import app.databinding.CopyTradeBinding;
import app.databinding.DualFragmentBinding3;
import app.databinding.ExchangeTpslItemBinding;
import app.databinding.FollowSettingBinding;
import app.databinding.BalanceFragmentBinding;
import app.databinding.ClearEditBinding;
import app.databinding.CoinTradeBinding3;
import app.databinding.CoinWithdrawBinding;
import app.databinding.ContractDetailBinding5;
import app.databinding.ContractTradeBinding5;
import app.databinding.CouponListBinding;
import app.databinding.FinanceAdvItemBinding;
import app.databinding.FinanceAdvMarketBindingImpl;
import app.databinding.ImageTitleBinding;
import app.databinding.InputFieldBinding;
import app.databinding.MarketHomeBinding2;
import app.databinding.MiningProductBinding;
import app.databinding.MiningProductDetailBinding;
import app.databinding.NftAssetBinding;
import app.databinding.SwitchItemBinding2;
import databinding.BindPhoneBinding;
import databinding.BonusNewBinding;
import databinding.ChoiceBinding;
import databinding.CopyTransactionBinding;
import databinding.CountryBinding;
import databinding.CountryNewBinding;
import databinding.CurrentFinanceBillListBinding;
import databinding.CurrentFinanceMyFlexiBinding;
import databinding.DelegateBinding;
import databinding.HeadBalanceNewBinding;
import databinding.HeadBalanceOverviewBinding;
import databinding.HeadDrvOptionTradeDetailBinding;
import databinding.HeadDrvTradeDetailBinding;
import databinding.HeadOtcListBinding;
import databinding.HeadTradeDetailBinding;
import databinding.HeaderManagerBinding;
import databinding.HeaderOpenFundBalanceBinding;
import databinding.LayoutDrvGuide4Binding;
import databinding.MiningOtherExeItemBinding;
import databinding.MiningProfitsListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
  private static final SparseIntArray layoutIds = new SparseIntArray(705);

  static {
    initLayoutIds();
    populateLayoutIds();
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
          return new TradeFormBinding9(component, view);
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
          return new AdjustMarginBindingImpl(component, view);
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
      // This is a two-variant layout; both tags yield ContractSettingsBinding (a ContractSettingsBase),
      // the type EneIndicatorDialog inflates to.
      case  LAYOUT_DIALOGENEINDICATOR: {
        if ("layout/dialog_ene_indicator_0".equals(tag)) {
          return new ContractSettingsBinding(component, view);
        }
        if ("layout-land/dialog_ene_indicator_0".equals(tag)) {
          return new ContractSettingsBinding(component, view);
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

/**
 * Maps integer layout ids to the ViewDataBinding class that binds each dialog layout. The id is
 * chosen by the switch and the view's tag picks the class within it. A layout with variants
 * (portrait "layout/" and landscape "layout-land/") shares one id and gets one class per variant.
 */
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
      // This id has two variants; both tags yield DialogKdjIndicatorBinding, the type
      // KdjIndicatorDialog casts to. Both tags are checked because the same
      // id is used whichever resource folder the system chose.
      case  LAYOUT_DIALOGKDJINDICATOR: {
        if ("layout/dialog_kdj_indicator_0".equals(tag)) {
          return new DialogKdjIndicatorBinding(component, view);
        }
        // Only reached when the portrait tag did not match. The two tags are distinct strings, so
        // the order of the checks does not change the result.
        if ("layout-land/dialog_kdj_indicator_0".equals(tag)) {
          return new DialogKdjIndicatorBinding(component, view);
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
      // Two variants share this id, both bound by RsiSettingsBinding (the land layout holds the
      // same views, which RsiIndicatorDialog reads).
      case  LAYOUT_DIALOGRSIINDICATOR: {
        if ("layout/dialog_rsi_indicator_0".equals(tag)) {
          return new RsiSettingsBinding(component, view);
        }
        if ("layout-land/dialog_rsi_indicator_0".equals(tag)) {
          return new RsiSettingsBinding(component, view);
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

/**
 * Maps a localized layout id plus the root view's tag to a concrete binding class. The tag, not
 * the id alone, decides the class, so a root whose tag does not match the layout expected for that
 * id fails fast instead of being bound with the wrong field layout.
 */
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

/**
 * Maps a layout id and its root view tag to the generated binding class for that layout. The id
 * alone is not trusted: each case also checks the tag that was written onto the layout's root
 * view, so a view inflated from a different layout cannot be bound with the wrong class.
 */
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
                    return new app.databinding.FragmentCopyTransactionBinding(bindingComponent, view);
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
                    return new TradeFormBinding5(bindingComponent, view);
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

/**
 * Creates data-binding objects for the layout ids 501 to 550, keyed by the integer id passed in.
 * Each id maps to exactly one binding class, and the layout's root-view tag is what gets checked
 * before that class is built.
 */
  // Layout ids 501-550: checks the root view's tag and creates the matching binding.
  private final ViewDataBinding createLayoutBinding5(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
    // Every case below follows one rule. It returns a binding only when the tag string matches
    // exactly, and otherwise it throws IllegalArgumentException. An unknown id falls through the
    // switch and returns null, so callers must handle null separately from a thrown mismatch. A
    // null tag never matches, because the string literal is the receiver of equals. That case
    // throws with "Received: null" instead of a NullPointerException.
    switch(layoutId) {
      // The tag compared is "layout/" + layout name + "_0". The "_0" suffix is part of the exact
      // string, so "layout/head_balance" without it is rejected. The binding class name does not
      // follow the layout name here: head_balance builds CommonTabBinding. Renaming either side
      // without the other breaks the lookup.
      case 501: {
        if ("layout/head_balance_0".equals(tag)) {
          return new CommonTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_balance is invalid. Received: " + tag);
      }
      case 502: {
        if ("layout/head_balance_new_0".equals(tag)) {
          return new HeadBalanceNewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_balance_new is invalid. Received: " + tag);
      }
      case 503: {
        if ("layout/head_balance_overview_0".equals(tag)) {
          return new HeadBalanceOverviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_balance_overview is invalid. Received: " + tag);
      }
      case 504: {
        if ("layout/head_balance_wealth_0".equals(tag)) {
          return new BalanceFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_balance_wealth is invalid. Received: " + tag);
      }
      case 505: {
        if ("layout/head_buy_0".equals(tag)) {
          return new OrderStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_buy is invalid. Received: " + tag);
      }
      case 506: {
        if ("layout/head_coin_0".equals(tag)) {
          return new FlexLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_coin is invalid. Received: " + tag);
      }
      // This is the only case that builds a class ending in Impl. The other cases construct their
      // binding classes directly, and all of them take the same two arguments (component, view).
      case 507: {
        if ("layout/head_coin_asset_0".equals(tag)) {
          return new ViewInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_coin_asset is invalid. Received: " + tag);
      }
      case 508: {
        if ("layout/head_deduction_0".equals(tag)) {
          return new CoinDetailBinding6(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_deduction is invalid. Received: " + tag);
      }
      case 509: {
        if ("layout/head_drv_option_trade_detail_0".equals(tag)) {
          return new HeadDrvOptionTradeDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_drv_option_trade_detail is invalid. Received: " + tag);
      }
      case 510: {
        if ("layout/head_drv_trade_detail_0".equals(tag)) {
          return new HeadDrvTradeDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_drv_trade_detail is invalid. Received: " + tag);
      }
      case 511: {
        if ("layout/head_otc_list_0".equals(tag)) {
          return new HeadOtcListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_otc_list is invalid. Received: " + tag);
      }
      // The layout head_regular_list builds SwitchItemBinding. The pairing is fixed by this case
      // alone, so changing the layout's root must keep a view tree that SwitchItemBinding can bind
      // against.
      case 512: {
        if ("layout/head_regular_list_0".equals(tag)) {
          return new SwitchItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_regular_list is invalid. Received: " + tag);
      }
      case 513: {
        if ("layout/head_sell_0".equals(tag)) {
          return new FormFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_sell is invalid. Received: " + tag);
      }
      case 514: {
        if ("layout/head_trade_chance_0".equals(tag)) {
          return new ZoneRankBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_trade_chance is invalid. Received: " + tag);
      }
      case 515: {
        if ("layout/head_trade_detail_0".equals(tag)) {
          return new HeadTradeDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_trade_detail is invalid. Received: " + tag);
      }
      case 516: {
        if ("layout/head_trade_detail_label_rank_0".equals(tag)) {
          return new TextVisibilityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_trade_detail_label_rank is invalid. Received: " + tag);
      }
      case 517: {
        if ("layout/head_trade_label_0".equals(tag)) {
          return new ValraTiaSortBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_trade_label is invalid. Received: " + tag);
      }
      case 518: {
        if ("layout/head_trade_rank_0".equals(tag)) {
          return new PairPriceItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for head_trade_rank is invalid. Received: " + tag);
      }
      // From here to 528, the layout names start with "header_" rather than "head_". The ids still
      // continue in sequence, so id order follows the layout names alphabetically rather than the
      // prefix. Inserting a layout would shift every id after it, and those ids must stay in step
      // with the caller's numbering.
      case 519: {
        if ("layout/header_copy_0".equals(tag)) {
          return new EarnBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_copy is invalid. Received: " + tag);
      }
      case 520: {
        if ("layout/header_dual_balance_0".equals(tag)) {
          return new BalanceInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_dual_balance is invalid. Received: " + tag);
      }
      case 521: {
        if ("layout/header_fund_0".equals(tag)) {
          return new HotBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_fund is invalid. Received: " + tag);
      }
      case 522: {
        if ("layout/header_fund_balance_0".equals(tag)) {
          return new AssetInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_fund_balance is invalid. Received: " + tag);
      }
      case 523: {
        if ("layout/header_index_0".equals(tag)) {
          return new MarketHomeBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_index is invalid. Received: " + tag);
      }
      case 524: {
        if ("layout/header_manager_0".equals(tag)) {
          return new HeaderManagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_manager is invalid. Received: " + tag);
      }
      case 525: {
        if ("layout/header_open_fund_balance_0".equals(tag)) {
          return new HeaderOpenFundBalanceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_open_fund_balance is invalid. Received: " + tag);
      }
      case 526: {
        if ("layout/header_open_regular_balance_0".equals(tag)) {
          return new AssetEyeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_open_regular_balance is invalid. Received: " + tag);
      }
      case 527: {
        if ("layout/header_regular_balance_0".equals(tag)) {
          return new ProfitBalanceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_regular_balance is invalid. Received: " + tag);
      }
      case 528: {
        if ("layout/header_remind_0".equals(tag)) {
          // From here to 550, the layouts are item layouts, typically list rows. Each row view
          // must carry its own tag, because the check runs on the row's root view and not on the
          // list.
          return new SettingsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_remind is invalid. Received: " + tag);
      }
      case 529: {
        if ("layout/item_balance_0".equals(tag)) {
          return new BalanceActionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_balance is invalid. Received: " + tag);
      }
      case 530: {
        if ("layout/item_coupon_0".equals(tag)) {
          return new ItemCouponBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon is invalid. Received: " + tag);
      }
      case 531: {
        if ("layout/item_coupon_new_0".equals(tag)) {
          return new CouponItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_new is invalid. Received: " + tag);
      }
      case 532: {
        if ("layout/item_coupon_select_0".equals(tag)) {
          return new MiningCouponItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_select is invalid. Received: " + tag);
      }
      // Both item_coupon_select (532) and item_coupon_un_select (533) are coupon rows, but they
      // map to different classes. Swapping the tags between these two layouts would throw rather
      // than silently bind the wrong class.
      case 533: {
        if ("layout/item_coupon_un_select_0".equals(tag)) {
          return new MiningCouponBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_un_select is invalid. Received: " + tag);
      }
      case 534: {
        if ("layout/item_currency_0".equals(tag)) {
          return new CurrencyItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_currency is invalid. Received: " + tag);
      }
      // Cases 535 and 536 differ only by the "_new" suffix in the tag. Exact equality keeps
      // "item_current_finance_bill_list_item_new_0" from matching case 535's tag. For the same
      // reason, case 531's "item_coupon_new_0" is not accepted by 530.
      case 535: {
        if ("layout/item_current_finance_bill_list_item_0".equals(tag)) {
          return new MiningProductItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_current_finance_bill_list_item is invalid. Received: " + tag);
      }
      case 536: {
        if ("layout/item_current_finance_bill_list_item_new_0".equals(tag)) {
          return new MiningProductItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_current_finance_bill_list_item_new is invalid. Received: " + tag);
      }
      case 537: {
        if ("layout/item_disk_0".equals(tag)) {
          return new MiningProductBinding6Impl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_disk is invalid. Received: " + tag);
      }
      case 538: {
        if ("layout/item_market_trade_spot_0".equals(tag)) {
          return new ItemMarketBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_market_trade_spot is invalid. Received: " + tag);
      }
      // The mining list layouts in 539 to 548 share long common prefixes, for example
      // "item_mining_my_elec_history_item_list" and "item_mining_my_elec_recharge_item_list". The
      // id alone selects the case, and the tag must then be the exact full name. A prefix match is
      // never enough.
      case 539: {
        if ("layout/item_mining_my_coupon_list_item_0".equals(tag)) {
          return new MiningCouponBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_coupon_list_item is invalid. Received: " + tag);
      }
      case 540: {
        if ("layout/item_mining_my_elec_history_item_list_0".equals(tag)) {
          return new MiningOrderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_elec_history_item_list is invalid. Received: " + tag);
      }
      case 541: {
        if ("layout/item_mining_my_elec_recharge_item_list_0".equals(tag)) {
          return new MiningOrderItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_elec_recharge_item_list is invalid. Received: " + tag);
      }
      case 542: {
        if ("layout/item_mining_my_elect_fee_deductions_item_list_0".equals(tag)) {
          return new MiningProductItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_elect_fee_deductions_item_list is invalid. Received: " + tag);
      }
      case 543: {
        if ("layout/item_mining_my_orders_cloud_item_list_0".equals(tag)) {
          return new ItemMiningProductBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_orders_cloud_item_list is invalid. Received: " + tag);
      }
      case 544: {
        if ("layout/item_mining_my_orders_item_list_0".equals(tag)) {
          return new MiningOrderItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_orders_item_list is invalid. Received: " + tag);
      }
      case 545: {
        if ("layout/item_mining_my_other_exe_list_item_0".equals(tag)) {
          return new MiningOtherExeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_other_exe_list_item is invalid. Received: " + tag);
      }
      case 546: {
        if ("layout/item_mining_my_un_available_coupon_list_item_0".equals(tag)) {
          return new MiningProductBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_my_un_available_coupon_list_item is invalid. Received: " + tag);
      }
      case 547: {
        if ("layout/item_mining_product_info_0".equals(tag)) {
          return new MiningProductBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_product_info is invalid. Received: " + tag);
      }
      case 548: {
        if ("layout/item_mining_profits_list_0".equals(tag)) {
          return new MiningProfitsListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_profits_list is invalid. Received: " + tag);
      }
      case 549: {
        if ("layout/item_mining_topic_0".equals(tag)) {
          return new TopicItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mining_topic is invalid. Received: " + tag);
      }
      // This is the last id handled here. Any id above 550 or below 501 reaches the null return,
      // so a wider id range needs new cases added here.
      case 550: {
        if ("layout/item_my_coupon_lite_0".equals(tag)) {
          return new CouponItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_my_coupon_lite is invalid. Received: " + tag);
      }
    }
    // A null result means "not handled here", while the throws above mean the id was known but the
    // view carried the wrong tag. Keep the two outcomes distinct if callers try other mappers on
    // null.
    return null;
  }

/**
 * Data binding mapper. The method below maps the tags of fragment layouts
 * 301 to 350 to their binding classes.
 */
  /**
   * Builds the binding for one view, picked by the layout id and the root view's tag. Ids 301 to
   * 350 are covered here, and any other id returns null. An id in that range whose tag doesn't
   * match one of its expected layout strings throws IllegalArgumentException. So the id and tag
   * must come from the same inflated layout. Passing a null tag is allowed: each check calls
   * equals on the string literal, so a null tag fails every test and ends in the exception, never
   * a NullPointerException.
   */
  private final ViewDataBinding internalGetViewDataBinder6(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The ids are consecutive integers from 301 to 350, and each case handles exactly one layout
    // name. Adding a layout here means adding both a case and its tag string. The string has to
    // match the tag written into the inflated view character for character, including the
    // "layout/" folder prefix and the "_0" suffix.
    switch(internalId) {
      // Each case follows the same pattern: check the exact tag, build that binding class, or else
      // throw with the layout name and the tag that was received. The binding class names don't
      // follow the layout names, so the pairing inside each case is the only link between them.
      case  301: {
        if ("layout/fragment_hold_0".equals(tag)) {
          return new TitleDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hold is invalid. Received: " + tag);
      }
      case  302: {
        if ("layout/fragment_hold_list_0".equals(tag)) {
          return new RefreshRecyclerBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hold_list is invalid. Received: " + tag);
      }
      case  303: {
        if ("layout/fragment_hy_entrust_0".equals(tag)) {
          return new ExchangeTpslItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hy_entrust is invalid. Received: " + tag);
      }
      case  304: {
        if ("layout/fragment_image_result_0".equals(tag)) {
          return new TradeItemBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image_result is invalid. Received: " + tag);
      }
      case  305: {
        if ("layout/fragment_index_0".equals(tag)) {
          return new MarketHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_index is invalid. Received: " + tag);
      }
      case  306: {
        if ("layout/fragment_index_list_0".equals(tag)) {
          return new RecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_index_list is invalid. Received: " + tag);
      }
      case  307: {
        // Layout 307 has two resource variants, and only this case checks more than one tag. The
        // landscape tag "layout-land/fragment_indicator_0" and the default "layout/fragment_indicator_0"
        // both give OrderItemBinding (the land layout holds the same views). The order of the two
        // checks doesn't matter, because the tags are distinct exact strings. Still, if another
        // configuration folder is added for this layout, it needs its own equals test here.
        // Otherwise views inflated from it will hit the exception.
        if ("layout-land/fragment_indicator_0".equals(tag)) {
          return new OrderItemBinding(component, view);
        }
        // The default-folder variant of 307. A tag from any other folder falls through to the
        // exception below.
        if ("layout/fragment_indicator_0".equals(tag)) {
          return new OrderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_indicator is invalid. Received: " + tag);
      }
      case  308: {
        if ("layout/fragment_info_0".equals(tag)) {
          return new CoinDetailBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
      }
      case  309: {
        if ("layout/fragment_input_0".equals(tag)) {
          return new PasswordInputBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_input is invalid. Received: " + tag);
      }
      case  310: {
        if ("layout/fragment_invite_0".equals(tag)) {
          return new ActionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invite is invalid. Received: " + tag);
      }
      case  311: {
        if ("layout/fragment_item_mining_profits_main_0".equals(tag)) {
          return new AmountInputBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_mining_profits_main is invalid. Received: " + tag);
      }
      case  312: {
        if ("layout/fragment_item_search_new_0".equals(tag)) {
          return new TradeDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_search_new is invalid. Received: " + tag);
      }
      case  313: {
        if ("layout/fragment_kyc_0".equals(tag)) {
          return new ListItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kyc is invalid. Received: " + tag);
      }
      case  314: {
        if ("layout/fragment_language_0".equals(tag)) {
          return new OrderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_language is invalid. Received: " + tag);
      }
      case  315: {
        if ("layout/fragment_last_deal_0".equals(tag)) {
          return new OrderDetailBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_last_deal is invalid. Received: " + tag);
      }
      case  316: {
        if ("layout/fragment_list_0".equals(tag)) {
          return new ZoneTradeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
      }
      case  317: {
        if ("layout/fragment_list_trade_0".equals(tag)) {
          return new MarketFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_trade is invalid. Received: " + tag);
      }
      case  318: {
        if ("layout/fragment_live_result_0".equals(tag)) {
          return new ItemAvatarDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_result is invalid. Received: " + tag);
      }
      case  319: {
        if ("layout/fragment_lock_0".equals(tag)) {
          return new TabLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lock is invalid. Received: " + tag);
      }
      case  320: {
        if ("layout/fragment_lock_his_0".equals(tag)) {
          return new FragmentLockHisBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lock_his is invalid. Received: " + tag);
      }
      case  321: {
        if ("layout/fragment_lock_list_0".equals(tag)) {
          return new RefreshListBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lock_list is invalid. Received: " + tag);
      }
      case  322: {
        if ("layout/fragment_log_0".equals(tag)) {
          return new SearchSideBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_log is invalid. Received: " + tag);
      }
      case  323: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new TradeInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  324: {
        if ("layout/fragment_lucky_draw_0".equals(tag)) {
          return new CircleBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lucky_draw is invalid. Received: " + tag);
      }
      case  325: {
        if ("layout/fragment_manager_0".equals(tag)) {
          return new TitleBarBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manager is invalid. Received: " + tag);
      }
      case  326: {
        if ("layout/fragment_manager_log_0".equals(tag)) {
          return new TabViewPagerBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manager_log is invalid. Received: " + tag);
      }
      case  327: {
        if ("layout/fragment_margin_0".equals(tag)) {
          return new TitleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_margin is invalid. Received: " + tag);
      }
      case  328: {
        if ("layout/fragment_margin_hold_0".equals(tag)) {
          return new MainTabBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_margin_hold is invalid. Received: " + tag);
      }
      case  329: {
        if ("layout/fragment_margin_log_0".equals(tag)) {
          return new TradeSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_margin_log is invalid. Received: " + tag);
      }
      case  330: {
        if ("layout/fragment_mark_info_0".equals(tag)) {
          return new HtmlInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mark_info is invalid. Received: " + tag);
      }
      case  331: {
        if ("layout/fragment_market_rate_0".equals(tag)) {
          return new ItemDashListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_market_rate is invalid. Received: " + tag);
      }
      case  332: {
        if ("layout/fragment_merchant_apply_0".equals(tag)) {
          return new LayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_merchant_apply is invalid. Received: " + tag);
      }
      case  333: {
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      case  334: {
        // Layouts 301 to 350 each throw an exception that names the layout, so a mismatch can be
        // traced from the message alone. The message includes the received tag, which may be null
        // or a tag from a different layout or folder.
        if ("layout/fragment_mine_0".equals(tag)) {
          return new TradeItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  335: {
        if ("layout/fragment_mining_cloud_list_0".equals(tag)) {
          return new RecyclerListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_cloud_list is invalid. Received: " + tag);
      }
      case  336: {
        if ("layout/fragment_mining_market_0".equals(tag)) {
          return new NftAssetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_market is invalid. Received: " + tag);
      }
      case  337: {
        if ("layout/fragment_mining_my_coupon_0".equals(tag)) {
          return new TabPagerBinding13(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_coupon is invalid. Received: " + tag);
      }
      case  338: {
        if ("layout/fragment_mining_my_coupon_list_0".equals(tag)) {
          return new RefreshListBinding25(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_coupon_list is invalid. Received: " + tag);
      }
      // Ids within this range map to one binding per layout. The binding class is constructed with
      // the same component and view that were passed in, and no other state is involved.
      case  339: {
        if ("layout/fragment_mining_my_ele_fee_0".equals(tag)) {
          return new TabLayoutBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_ele_fee is invalid. Received: " + tag);
      }
      case  340: {
        if ("layout/fragment_mining_my_ele_fee_deductions_item_0".equals(tag)) {
          return new RefreshListBinding32(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_ele_fee_deductions_item is invalid. Received: " + tag);
      }
      case  341: {
        if ("layout/fragment_mining_my_ele_fee_item_0".equals(tag)) {
          return new TabSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_ele_fee_item is invalid. Received: " + tag);
      }
      case  342: {
        if ("layout/fragment_mining_my_ele_fee_item_list_0".equals(tag)) {
          return new RefreshListBinding40(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_ele_fee_item_list is invalid. Received: " + tag);
      }
      case  343: {
        if ("layout/fragment_mining_my_orders_0".equals(tag)) {
          return new TabPagerBinding19(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_orders is invalid. Received: " + tag);
      }
      case  344: {
        if ("layout/fragment_mining_my_orders_item_0".equals(tag)) {
          return new ContentPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_orders_item is invalid. Received: " + tag);
      }
      case  345: {
        if ("layout/fragment_mining_my_orders_item_list_0".equals(tag)) {
          return new RecyclerRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_orders_item_list is invalid. Received: " + tag);
      }
      case  346: {
        if ("layout/fragment_mining_my_other_exe_0".equals(tag)) {
          return new TabContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_other_exe is invalid. Received: " + tag);
      }
      case  347: {
        if ("layout/fragment_mining_my_other_exe_list_0".equals(tag)) {
          return new RefreshListBinding9(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_other_exe_list is invalid. Received: " + tag);
      }
      case  348: {
        if ("layout/fragment_mining_my_un_available_coupon_0".equals(tag)) {
          return new ViewPagerTabBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_un_available_coupon is invalid. Received: " + tag);
      }
      case  349: {
        if ("layout/fragment_mining_my_un_available_coupon_list_0".equals(tag)) {
          return new ListRefreshBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_my_un_available_coupon_list is invalid. Received: " + tag);
      }
      case  350: {
        if ("layout/fragment_mining_product_detail_0".equals(tag)) {
          return new MiningProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_product_detail is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is outside 301 to 350, because every case inside that range
    // either returns or throws. A null result therefore means the id isn't handled by this method,
    // not that the tag was wrong.
    return null;
  }

 /**
  * This maps layout ids to generated binding classes. In this file, the binding class names often
  * differ from the layout names they serve: case 351 pairs fragment_mining_profits with
  * HomeTabsBinding, and case 356 pairs fragment_my_follow with BalanceOverviewBinding. When you
  * change a case, keep the id, the tag literal and the constructed class together exactly as they
  * stand. Renaming a class to "match" its layout would break the pairing.
  */
  // Creates the binding for internal layout ids 351 to 400; the view's tag must name the matching layout.
  private final ViewDataBinding createBinding3(DataBindingComponent view, View v, int internalId, Object tag) {
    // Each case compares the whole tag string, including the "layout/" prefix and the "_0" suffix.
    // A tag with any other suffix, or any other prefix, fails the check just as an unrelated tag
    // would. For example, "layout/fragment_otc_1" under id 397 throws.
    switch(internalId) {
      // The case ids run in unbroken order from 351 to 400, and the layout names follow
      // alphabetical order from fragment_mining_profits to fragment_otc_order_detail. A new layout
      // inserted into that order would shift ids, so every case after it must move together.
      case 351:
        // The literal is on the left of equals, so a null tag does not raise a
        // NullPointerException. It just fails the match and reaches the IllegalArgumentException
        // below, with "null" in the message.
        if ("layout/fragment_mining_profits_0".equals(tag)) {
            return new HomeTabsBinding(view, v);
        }
        // Throwing here, instead of returning null, means a view whose tag names another layout is
        // never silently bound to the wrong class. The message repeats the layout name and the
        // received tag, so the mismatch can be traced.
        throw new IllegalArgumentException("The tag for fragment_mining_profits is invalid. Received: " + tag);
      case 352:
        if ("layout/fragment_mining_profits_list_0".equals(tag)) {
            return new RecyclerRelativeBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_profits_list is invalid. Received: " + tag);
      case 353:
        if ("layout/fragment_mining_total_main_0".equals(tag)) {
            return new ContentPagerBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_total_main is invalid. Received: " + tag);
      case 354:
        if ("layout/fragment_mining_view_0".equals(tag)) {
            return new FragmentMiningViewBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_mining_view is invalid. Received: " + tag);
      case 355:
        if ("layout/fragment_msg_detail_0".equals(tag)) {
            return new FragmentMsgDetailBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_detail is invalid. Received: " + tag);
      case 356:
        if ("layout/fragment_my_follow_0".equals(tag)) {
            return new BalanceOverviewBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_my_follow is invalid. Received: " + tag);
      case 357:
        if ("layout/fragment_my_lock_0".equals(tag)) {
            return new TitleInfoBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_my_lock is invalid. Received: " + tag);
      case 358:
        if ("layout/fragment_my_order_0".equals(tag)) {
            return new TabRecyclerBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_my_order is invalid. Received: " + tag);
      case 359:
        if ("layout/fragment_my_package_0".equals(tag)) {
            return new TradeTabBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_my_package is invalid. Received: " + tag);
      case 360:
        if ("layout/fragment_my_trader_0".equals(tag)) {
            return new CopyTradeBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_my_trader is invalid. Received: " + tag);
      case 361:
        if ("layout/fragment_my_trader_list_0".equals(tag)) {
            return new CopyHeaderBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_my_trader_list is invalid. Received: " + tag);
      case 362:
        if ("layout/fragment_network_0".equals(tag)) {
            return new ContentLayoutBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_network is invalid. Received: " + tag);
      case 363:
        if ("layout/fragment_new_exclusive_0".equals(tag)) {
            return new RefreshListBinding19(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_new_exclusive is invalid. Received: " + tag);
      case 364:
        if ("layout/fragment_nft_balance_0".equals(tag)) {
            return new AssetHeaderBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_nft_balance is invalid. Received: " + tag);
      case 365:
        if ("layout/fragment_nft_list_0".equals(tag)) {
            return new RefreshListBinding28(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_nft_list is invalid. Received: " + tag);
      case 366:
        if ("layout/fragment_nft_transfer_0".equals(tag)) {
            return new SelectorDialogBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_nft_transfer is invalid. Received: " + tag);
      case 367:
        if ("layout/fragment_notice_0".equals(tag)) {
            return new ListHeaderBinding4(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_notice is invalid. Received: " + tag);
      case 368:
        if ("layout/fragment_offer_0".equals(tag)) {
            return new FragmentOfferBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_offer is invalid. Received: " + tag);
      case 369:
        if ("layout/fragment_open_fund_0".equals(tag)) {
            return new QuoteHeaderBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund is invalid. Received: " + tag);
      case 370:
        if ("layout/fragment_open_fund_balance_0".equals(tag)) {
            // fragment_open_fund_balance and fragment_new_exclusive (case 363) both use a
            // RefreshListBinding class, but different ones: 43 here and 19 there. Each case must
            // keep its own class.
            return new RefreshListBinding43(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_balance is invalid. Received: " + tag);
      case 371:
        if ("layout/fragment_open_fund_balance_detail_0".equals(tag)) {
            return new FragmentTorteVoBalanceDetailBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_balance_detail is invalid. Received: " + tag);
      case 372:
        if ("layout/fragment_open_fund_detail_0".equals(tag)) {
            return new KlineDetailBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_detail is invalid. Received: " + tag);
      case 373:
        if ("layout/fragment_open_fund_main_0".equals(tag)) {
            return new TradeSheetBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_main is invalid. Received: " + tag);
      case 374:
        if ("layout/fragment_open_fund_profit_detail_0".equals(tag)) {
            return new MainTabBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_profit_detail is invalid. Received: " + tag);
      case 375:
        if ("layout/fragment_open_fund_result_0".equals(tag)) {
            return new CoinAssetBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_result is invalid. Received: " + tag);
      case 376:
        if ("layout/fragment_open_fund_share_0".equals(tag)) {
            return new FragmentTorteVoShareBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_fund_share is invalid. Received: " + tag);
      case 377:
        if ("layout/fragment_open_google_0".equals(tag)) {
            return new BalanceItemBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_google is invalid. Received: " + tag);
      case 378:
        if ("layout/fragment_open_info_0".equals(tag)) {
            return new TitledInfoBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_info is invalid. Received: " + tag);
      case 379:
        if ("layout/fragment_open_log_0".equals(tag)) {
            // The constructed class has "Impl" in its name, unlike its neighbours. It is still
            // created with the same two arguments, (view, v).
            return new WheelPickerBindingImpl(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_log is invalid. Received: " + tag);
      case 380:
        if ("layout/fragment_open_profit_list_0".equals(tag)) {
            return new ListLoadingBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_profit_list is invalid. Received: " + tag);
      case 381:
        if ("layout/fragment_open_regular_0".equals(tag)) {
            return new TradeInfoBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_regular is invalid. Received: " + tag);
      case 382:
        if ("layout/fragment_open_regular_balance_0".equals(tag)) {
            return new FragmentOpenRegularBalanceBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_regular_balance is invalid. Received: " + tag);
      case 383:
        if ("layout/fragment_open_regular_balance_detail_0".equals(tag)) {
            // Only the full detail tag matches here. The shorter
            // "layout/fragment_open_regular_balance_0" belongs to case 382, and under id 383 it
            // throws.
            return new FragmentOpenRegularBalanceDetailBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_regular_balance_detail is invalid. Received: " + tag);
      case 384:
        if ("layout/fragment_open_regular_main_0".equals(tag)) {
            return new WheelPickerBinding3(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_open_regular_main is invalid. Received: " + tag);
      case 385:
        if ("layout/fragment_opportunity_0".equals(tag)) {
            return new HomeFragmentsBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_opportunity is invalid. Received: " + tag);
      case 386:
        if ("layout/fragment_opportunity_dashboard_0".equals(tag)) {
            return new FearGreedBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_opportunity_dashboard is invalid. Received: " + tag);
      case 387:
        if ("layout/fragment_opportunity_rankings_0".equals(tag)) {
            return new RankingsBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_opportunity_rankings is invalid. Received: " + tag);
      case 388:
        if ("layout/fragment_option_list_center_0".equals(tag)) {
            // The three option list layouts (center, left, right) use three different classes:
            // OptionListBinding, OptionSelectBinding and OptionListBinding2. Their order is not
            // interchangeable.
            return new OptionListBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_option_list_center is invalid. Received: " + tag);
      case 389:
        if ("layout/fragment_option_list_left_0".equals(tag)) {
            return new OptionSelectBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_option_list_left is invalid. Received: " + tag);
      case 390:
        if ("layout/fragment_option_list_right_0".equals(tag)) {
            return new OptionListBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_option_list_right is invalid. Received: " + tag);
      case 391:
        if ("layout/fragment_option_transfer_0".equals(tag)) {
            return new WheelSettingBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_option_transfer is invalid. Received: " + tag);
      case 392:
        if ("layout/fragment_order_0".equals(tag)) {
            // Several layouts are mapped to classes with numeric suffixes, such as
            // TabViewPagerBinding8 here and RefreshListBinding19, 28 and 43 elsewhere. Each suffix
            // is part of a distinct class name, so these classes must not be merged or swapped
            // between cases.
            return new TabViewPagerBinding8(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + tag);
      case 393:
        if ("layout/fragment_order_deal_0".equals(tag)) {
            return new FragmentOrderDealBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_order_deal is invalid. Received: " + tag);
      case 394:
        if ("layout/fragment_order_detail_0".equals(tag)) {
            return new FragmentOrderDetailBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
      case 395:
        if ("layout/fragment_order_list_0".equals(tag)) {
            return new FragmentOrderListBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
      case 396:
        if ("layout/fragment_order_sell_deal_0".equals(tag)) {
            return new FragmentOrderSellDealBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_order_sell_deal is invalid. Received: " + tag);
      case 397:
        if ("layout/fragment_otc_0".equals(tag)) {
            return new SlidingTabBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_otc is invalid. Received: " + tag);
      case 398:
        if ("layout/fragment_otc_list_0".equals(tag)) {
            return new RecyclerRefreshBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_otc_list is invalid. Received: " + tag);
      case 399:
        if ("layout/fragment_otc_log_0".equals(tag)) {
            return new SearchRefreshBinding(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_otc_log is invalid. Received: " + tag);
      case 400:
        // This is the last id handled here, 400. Any id above it, and any id below 351, reaches
        // the null return after the switch.
        if ("layout/fragment_otc_order_detail_0".equals(tag)) {
            return new FragmentOtcOrderDetailBinding2(view, v);
        }
        throw new IllegalArgumentException("The tag for fragment_otc_order_detail is invalid. Received: " + tag);
    }
    // Ids outside 351 to 400 fall through to null rather than throwing, so a caller can tell "not
    // handled by this range" apart from "handled, but the tag was wrong". Callers must check for
    // null.
    return null;
  }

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

/**
 * Maps a layout id to its generated binding class. Each id accepts exactly one tag string, and
 * that pairing must stay in step with the layout resources. If an id is reused or a layout is
 * renamed without updating its case, inflation fails with the exception below rather than binding
 * the wrong views.
 */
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
                    return new WarningItemBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_valuation is invalid. Received: " + obj);
            case 495:
                if ("layout/fragment_vip_exclusive_0".equals(obj)) {
                    return new HomeTopBinding(tabEntity, view);
                }
                throw new IllegalArgumentException("The tag for fragment_vip_exclusive is invalid. Received: " + obj);
            case 496:
                if ("layout/fragment_warn_0".equals(obj)) {
                    return new TitleBinding2(tabEntity, view);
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

/**
 * Maps numeric layout ids to their generated binding classes. This class holds only the part
 * covering ids 251 to 300, so a caller that gets null back needs another source for other ids.
 */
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

/**
 * <p>Maps layout ids to the generated {@link ViewDataBinding} classes,
 * checking each view's tag against the expected layout tag.</p>
 */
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
          return new ShareTextBinding(component, view);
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
          return new ShareBackhandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_drv_position_more is invalid. Received: " + tag);
      }
      case  635: {
        if ("layout/pop_finger_login_set_way_0".equals(tag)) {
          return new RecyclerPanelBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_finger_login_set_way is invalid. Received: " + tag);
      }
      case  636: {
        if ("layout/pop_forget_pwd_0".equals(tag)) {
          return new VerifyCodeBinding(component, view);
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
          return new PositionItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_gear_l is invalid. Received: " + tag);
      }
      case  639: {
        if ("layout/pop_gear_p_0".equals(tag)) {
          return new ContractInfoBinding5(component, view);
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
          return new ContractItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_limit_a is invalid. Received: " + tag);
      }
      case  643: {
        if ("layout/pop_limit_a_l_0".equals(tag)) {
          return new ContractSideBinding(component, view);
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
          return new SelectableSideBinding(component, view);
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
          return new SelectableTextPairBinding(component, view);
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

/**
 * Maps a layout ID plus the root view's tag to the generated binding class that matches it. The
 * switch is split across two methods by ID range: 651–700 here and 701–706 below. Each method
 * returns null for an ID outside its own range, so a caller can try one method and fall back to
 * the other.
 */
    /**
     * The int is the layout ID and objectTag is the tag read from the inflated root view. Each
     * case accepts exactly one tag string, "layout/<name>_0". Any other value, including null,
     * throws IllegalArgumentException and gives no fallback. equals is called on the literal, so a
     * null tag reaches the throw and does not raise a NullPointerException.
     */
    private final ViewDataBinding createPopupBinding(DataBindingComponent adapter, View view, int dataBinderKeyedDatas, Object objectTag) {
        // Every case either returns a binding or throws, so control never falls through from one
        // case into the next. A new case must keep this shape, or the next case's tag check would
        // run against the wrong layout.
        switch (dataBinderKeyedDatas) {
        case 651: {
            // The "_0" suffix is part of the tag that is matched, so the view must carry exactly
            // this tag. A tag that differs only in that suffix is rejected the same way as any
            // wrong tag.
            if ("layout/pop_market_type_drv_0".equals(objectTag)) {
                // The binding class name does not follow the layout name, so this pairing cannot
                // be derived from either name. Changing it means editing both the string and the
                // constructor together.
                return new SelectableItemBinding(adapter, view);
            }
            // The message uses the layout name without the "layout/" prefix and without the "_0"
            // suffix. The rejected tag is added through string concatenation, so a null tag shows
            // up as "null".
            throw new IllegalArgumentException("The tag for pop_market_type_drv is invalid. Received: " + objectTag);
        }
        case 652: {
            if ("layout/pop_menu_0".equals(objectTag)) {
                return new FavouriteItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu is invalid. Received: " + objectTag);
        }
        case 653: {
            if ("layout/pop_menu_drv_0".equals(objectTag)) {
                return new ContractDetailBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv is invalid. Received: " + objectTag);
        }
        case 654: {
            if ("layout/pop_menu_drv_1_0".equals(objectTag)) {
                return new DetailInfoBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_1 is invalid. Received: " + objectTag);
        }
        case 655: {
            if ("layout/pop_menu_drv_2_0".equals(objectTag)) {
                return new DetailItemBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_2 is invalid. Received: " + objectTag);
        }
        case 656: {
            if ("layout/pop_menu_drv_3_0".equals(objectTag)) {
                return new PositionItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_3 is invalid. Received: " + objectTag);
        }
        case 657: {
            if ("layout/pop_menu_drv_option_0".equals(objectTag)) {
                return new ContractPriceBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_option is invalid. Received: " + objectTag);
        }
        case 658: {
            if ("layout/pop_menu_drv_option_separate_0".equals(objectTag)) {
                return new LineTextBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_option_separate is invalid. Received: " + objectTag);
        }
        case 659: {
            if ("layout/pop_menu_drv_sim_option_0".equals(objectTag)) {
                return new TradeInfoBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_sim_option is invalid. Received: " + objectTag);
        }
        // The layout name keeps its spelling "separete". The check is an exact string match, so
        // correcting the spelling here alone would make every inflation of this layout throw.
        case 660: {
            if ("layout/pop_menu_drv_sim_option_separete_0".equals(objectTag)) {
                return new ContractLineBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_sim_option_separete is invalid. Received: " + objectTag);
        }
        case 661: {
            if ("layout/pop_menu_drv_wave_0".equals(objectTag)) {
                return new NineTextBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_wave is invalid. Received: " + objectTag);
        }
        case 662: {
            if ("layout/pop_menu_drv_wave_1_0".equals(objectTag)) {
                return new OrderDetailBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_menu_drv_wave_1 is invalid. Received: " + objectTag);
        }
        case 663: {
            if ("layout/pop_quick_price_modify_0".equals(objectTag)) {
                return new QuickPriceListBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_quick_price_modify is invalid. Received: " + objectTag);
        }
        case 664: {
            if ("layout/pop_reminder_0".equals(objectTag)) {
                return new ContentItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_reminder is invalid. Received: " + objectTag);
        }
        case 665: {
            if ("layout/pop_reminder_edit_0".equals(objectTag)) {
                return new ContentItemBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_reminder_edit is invalid. Received: " + objectTag);
        }
        case 666: {
            if ("layout/pop_reset_password_rules_0".equals(objectTag)) {
                return new PasswordToggleBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_reset_password_rules is invalid. Received: " + objectTag);
        }
        case 667: {
            if ("layout/pop_type_0".equals(objectTag)) {
                return new OptionItemBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_type is invalid. Received: " + objectTag);
        }
        case 668: {
            if ("layout/pop_type_l_0".equals(objectTag)) {
                return new SelectorItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_type_l is invalid. Received: " + objectTag);
        }
        case 669: {
            if ("layout/pop_type_p_0".equals(objectTag)) {
                return new ContractTabBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for pop_type_p is invalid. Received: " + objectTag);
        }
        // The layout names in this range are unique, and no two cases test the same tag. Each ID
        // is tied to one layout and one binding class.
        case 670: {
            if ("layout/popup_account_agreement_delete_verify_0".equals(objectTag)) {
                return new InputFormBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_account_agreement_delete_verify is invalid. Received: " + objectTag);
        }
        case 671: {
            if ("layout/popup_account_delete_verify_0".equals(objectTag)) {
                return new DualPanelBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_account_delete_verify is invalid. Received: " + objectTag);
        }
        case 672: {
            if ("layout/popup_advance_0".equals(objectTag)) {
                return new FuturesPositionItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_advance is invalid. Received: " + objectTag);
        }
        case 673: {
            if ("layout/popup_balance_child_avg_bottom_0".equals(objectTag)) {
                return new CloseConfirmBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_balance_child_avg_bottom is invalid. Received: " + objectTag);
        }
        case 674: {
            if ("layout/popup_balance_child_cml_bottom_0".equals(objectTag)) {
                return new ConfirmDialogBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_balance_child_cml_bottom is invalid. Received: " + objectTag);
        }
        case 675: {
            if ("layout/popup_balance_convert_confirm_0".equals(objectTag)) {
                return new ConfirmDialogBinding4(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_balance_convert_confirm is invalid. Received: " + objectTag);
        }
        case 676: {
            if ("layout/popup_balance_item_detail_0".equals(objectTag)) {
                return new FinanceAdvItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_balance_item_detail is invalid. Received: " + objectTag);
        }
        case 677: {
            if ("layout/popup_balance_over_history_0".equals(objectTag)) {
                return new DetailPanelBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_balance_over_history is invalid. Received: " + objectTag);
        }
        case 678: {
            // "cyrpto" is spelled this way in the layout name. It must stay byte-for-byte equal to
            // the tag on the view, or this case will throw.
            if ("layout/popup_balance_wealth_cyrpto_item_detail_0".equals(objectTag)) {
                return new FinanceAdvMarketBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_balance_wealth_cyrpto_item_detail is invalid. Received: " + objectTag);
        }
        case 679: {
            if ("layout/popup_close_0".equals(objectTag)) {
                return new OrderInputBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_close is invalid. Received: " + objectTag);
        }
        case 680: {
            if ("layout/popup_common_notice_0".equals(objectTag)) {
                return new DialogBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_common_notice is invalid. Received: " + objectTag);
        }
        case 681: {
            if ("layout/popup_copy_filter_0".equals(objectTag)) {
                return new CopyFilterBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_copy_filter is invalid. Received: " + objectTag);
        }
        case 682: {
            if ("layout/popup_copy_plan_0".equals(objectTag)) {
                return new PopupCopyPlanBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_copy_plan is invalid. Received: " + objectTag);
        }
        case 683: {
            if ("layout/popup_copy_share_0".equals(objectTag)) {
                return new ShareCardBinding2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_copy_share is invalid. Received: " + objectTag);
        }
        case 684: {
            if ("layout/popup_drv_info_0".equals(objectTag)) {
                return new ContractProgressBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_drv_info is invalid. Received: " + objectTag);
        }
        case 685: {
            if ("layout/popup_finger_login_verify_0".equals(objectTag)) {
                return new FormInputBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_finger_login_verify is invalid. Received: " + objectTag);
        }
        case 686: {
            if ("layout/popup_follow_contracts_0".equals(objectTag)) {
                return new FollowContractsDialogBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_follow_contracts is invalid. Received: " + objectTag);
        }
        case 687: {
            if ("layout/popup_follow_lever_0".equals(objectTag)) {
                return new FollowLeverPopupBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_follow_lever is invalid. Received: " + objectTag);
        }
        case 688: {
            if ("layout/popup_follow_margin_0".equals(objectTag)) {
                return new FollowMarginPopupBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_follow_margin is invalid. Received: " + objectTag);
        }
        case 689: {
            if ("layout/popup_follow_position_0".equals(objectTag)) {
                return new FollowPositionItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_follow_position is invalid. Received: " + objectTag);
        }
        case 690: {
            if ("layout/popup_follow_sl_0".equals(objectTag)) {
                return new FollowSlPopupBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_follow_sl is invalid. Received: " + objectTag);
        }
        case 691: {
            if ("layout/popup_log_out_device_0".equals(objectTag)) {
                return new ConfirmDialogBindingImpl2(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_log_out_device is invalid. Received: " + objectTag);
        }
        case 692: {
            if ("layout/popup_margin_trade_guide_0".equals(objectTag)) {
                return new PopupMarginTradeGuideBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_margin_trade_guide is invalid. Received: " + objectTag);
        }
        case 693: {
            if ("layout/popup_mining_recharge_0".equals(objectTag)) {
                return new DepositItemBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_mining_recharge is invalid. Received: " + objectTag);
        }
        case 694: {
            if ("layout/popup_passkey_change_name_0".equals(objectTag)) {
                return new NameEditBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_passkey_change_name is invalid. Received: " + objectTag);
        }
        case 695: {
            if ("layout/popup_price_modify_0".equals(objectTag)) {
                return new QuickPriceModifyBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_price_modify is invalid. Received: " + objectTag);
        }
        case 696: {
            // "retian" must match the layout tag exactly as written. Renaming only one side breaks
            // the match.
            if ("layout/popup_register_retian_0".equals(objectTag)) {
                return new CloseDialogBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_register_retian is invalid. Received: " + objectTag);
        }
        case 697: {
            // "avaiable" is used as written. The tag compare is exact and case-sensitive.
            if ("layout/popup_spot_margin_avaiable_0".equals(objectTag)) {
                return new ConfirmDialogBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_margin_avaiable is invalid. Received: " + objectTag);
        }
        case 698: {
            if ("layout/popup_spot_margin_max_0".equals(objectTag)) {
                return new DialogTextBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_margin_max is invalid. Received: " + objectTag);
        }
        case 699: {
            if ("layout/popup_spot_market_model_0".equals(objectTag)) {
                return new TradingMethodItemBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_market_model is invalid. Received: " + objectTag);
        }
        case 700: {
            if ("layout/popup_spot_market_model_sell_buy_0".equals(objectTag)) {
                return new ConfirmDialogBinding3(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_market_model_sell_buy is invalid. Received: " + objectTag);
        }
        }
        // Reached only when the ID is not in 651–700. A null return means "not handled here"; it
        // does not mean the tag was bad.
        return null;
    }

    /**
     * Covers layout IDs 701–706 with the same one-tag-per-ID rule as the method above. Inputs and
     * outputs follow the same contract: a matching tag returns a new binding, a mismatched or null
     * tag throws, and an ID outside the range returns null.
     */
    private final ViewDataBinding createSpotPopupBinding(DataBindingComponent adapter, View view, int dataBinderKeyedDatas, Object objectTag) {
        // Adding a layout past 706 needs a new case here, or in another method that the dispatcher
        // calls. Without it, that ID returns null instead of failing loudly.
        switch (dataBinderKeyedDatas) {
        case 701: {
            if ("layout/popup_spot_trade_features_0".equals(objectTag)) {
                return new PlaceOrderFavouriteBinding(adapter, view);
            }
            // Like the other cases, a wrong tag is treated as a hard error rather than ignored.
            // This stops a binding from being built over a view with a different structure.
            throw new IllegalArgumentException("The tag for popup_spot_trade_features is invalid. Received: " + objectTag);
        }
        case 702: {
            if ("layout/popup_spot_trade_guide_0".equals(objectTag)) {
                return new DialogSpotTradeGuideBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_trade_guide is invalid. Received: " + objectTag);
        }
        case 703: {
            if ("layout/popup_spot_trade_margin_level_change_0".equals(objectTag)) {
                return new LevelChangeBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_trade_margin_level_change is invalid. Received: " + objectTag);
        }
        case 704: {
            if ("layout/popup_spot_trade_margin_rate_0".equals(objectTag)) {
                return new RateDialogBindingImpl(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_trade_margin_rate is invalid. Received: " + objectTag);
        }
        case 705: {
            if ("layout/popup_spot_trade_price_model_0".equals(objectTag)) {
                return new TradingMethodBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for popup_spot_trade_price_model is invalid. Received: " + objectTag);
        }
        case 706: {
            if ("layout/layout_draw_tips_0".equals(objectTag)) {
                return new app.databinding.LayoutDrawTipsBinding(adapter, view);
            }
            throw new IllegalArgumentException("The tag for layout_draw_tips is invalid. Received: " + objectTag);
        }
        }
        // Reached only when the ID is not in 701–706. The caller has to treat null as "no binding
        // for this ID".
        return null;
    }

// Static table that maps layout resource ids to numeric keys, and the method that fills it.
  /**
   * Must run before any lookup in layoutIds, otherwise every get returns the default 0 and no
   * layout is recognised.
   */
  private static void initLayoutIds() {
    // Numbering starts at 1 rather than 0 so that no registered layout can be confused with the
    // default returned for a missing key.
    layoutIds.put(R.layout.activity_ad_detail, 1);
    layoutIds.put(R.layout.activity_authorize_login, 2);
    layoutIds.put(R.layout.activity_camera, 3);
    layoutIds.put(R.layout.activity_chat, 4);
    layoutIds.put(R.layout.activity_country, 5);
    layoutIds.put(R.layout.activity_credit_buy, 6);
    layoutIds.put(R.layout.activity_drv_choice, 7);
    layoutIds.put(R.layout.activity_friend_profile, 8);
    layoutIds.put(R.layout.activity_group, 9);
    layoutIds.put(R.layout.activity_guide, 10);
    layoutIds.put(R.layout.activity_kotlin_sample, 11);
    layoutIds.put(R.layout.activity_login_step, 12);
    layoutIds.put(R.layout.activity_main, 13);
    layoutIds.put(R.layout.activity_mining_order_my_payment, 14);
    layoutIds.put(R.layout.activity_mining_order_payment, 15);
    layoutIds.put(R.layout.activity_mining_product_detail, 16);
    layoutIds.put(R.layout.activity_mining_purchase_detail, 17);
    layoutIds.put(R.layout.activity_passkey_verification, 18);
    layoutIds.put(R.layout.activity_quick, 19);
    layoutIds.put(R.layout.activity_register, 20);
    layoutIds.put(R.layout.activity_register_1, 21);
    layoutIds.put(R.layout.activity_register_step, 22);
    layoutIds.put(R.layout.activity_scan_qr_code, 23);
    layoutIds.put(R.layout.activity_second, 24);
    layoutIds.put(R.layout.activity_splash, 25);
    layoutIds.put(R.layout.activity_verification, 26);
    // Dialog layouts take the range 27 to 104, right after the activity layouts that end at 26.
    layoutIds.put(R.layout.dialog_address_filter_layout, 27);
    layoutIds.put(R.layout.dialog_adjust_lever, 28);
    layoutIds.put(R.layout.dialog_adjust_lever_warning, 29);
    layoutIds.put(R.layout.dialog_adjust_margin, 30);
    layoutIds.put(R.layout.dialog_adjust_margin_new, 31);
    layoutIds.put(R.layout.dialog_arbr_indicator, 32);
    layoutIds.put(R.layout.dialog_boll_indicator, 33);
    layoutIds.put(R.layout.dialog_choose_net_work, 34);
    layoutIds.put(R.layout.dialog_close, 35);
    layoutIds.put(R.layout.dialog_common_select_str, 36);
    layoutIds.put(R.layout.dialog_coupon, 37);
    layoutIds.put(R.layout.dialog_coupon_select, 38);
    layoutIds.put(R.layout.dialog_cr_indicator, 39);
    layoutIds.put(R.layout.dialog_deal_confirm, 40);
    layoutIds.put(R.layout.dialog_deal_info_confirm, 41);
    layoutIds.put(R.layout.dialog_delete_address, 42);
    layoutIds.put(R.layout.dialog_dma_indicator, 43);
    layoutIds.put(R.layout.dialog_draw_email_bind, 44);
    layoutIds.put(R.layout.dialog_draw_select_address, 45);
    layoutIds.put(R.layout.dialog_drawing_settings, 46);
    layoutIds.put(R.layout.dialog_ema_indicator, 47);
    layoutIds.put(R.layout.dialog_emv_indicator, 48);
    layoutIds.put(R.layout.dialog_ene_indicator, 49);
    layoutIds.put(R.layout.dialog_finance_adv_bill_type_select, 50);
    layoutIds.put(R.layout.dialog_finance_adv_stage_chart, 51);
    layoutIds.put(R.layout.dialog_finance_agreement, 52);
    layoutIds.put(R.layout.dialog_finance_agreemt_show_earn, 53);
    layoutIds.put(R.layout.dialog_finance_auto_earn, 54);
    layoutIds.put(R.layout.dialog_finance_auto_select, 55);
    layoutIds.put(R.layout.dialog_finance_auto_subscribe, 56);
    layoutIds.put(R.layout.dialog_finance_hold_amount_detail, 57);
    layoutIds.put(R.layout.dialog_finance_no_current_asset, 58);
    layoutIds.put(R.layout.dialog_finance_quota_platform_detail, 59);
    layoutIds.put(R.layout.dialog_finance_trumpetl, 60);
    layoutIds.put(R.layout.dialog_finance_turn_off_auto_earn, 61);
    layoutIds.put(R.layout.dialog_finance_yes_profit, 62);
    layoutIds.put(R.layout.dialog_fingerprint_go_to_set, 63);
    layoutIds.put(R.layout.dialog_fingerprint_set, 64);
    layoutIds.put(R.layout.dialog_fingerprint_time_select_set, 65);
    layoutIds.put(R.layout.dialog_fragment_plan, 66);
    layoutIds.put(R.layout.dialog_fragment_plan_edit, 67);
    layoutIds.put(R.layout.dialog_fragment_plan_list, 68);
    layoutIds.put(R.layout.dialog_kdj_indicator, 69);
    layoutIds.put(R.layout.dialog_kline_period, 70);
    layoutIds.put(R.layout.dialog_kline_period_land, 71);
    layoutIds.put(R.layout.dialog_ma_indicator, 72);
    layoutIds.put(R.layout.dialog_macd_indicator, 73);
    layoutIds.put(R.layout.dialog_market_backhand, 74);
    layoutIds.put(R.layout.dialog_mining_img_show, 75);
    layoutIds.put(R.layout.dialog_new_deal_info_confirm, 76);
    layoutIds.put(R.layout.dialog_open_bouns, 77);
    layoutIds.put(R.layout.dialog_order_type_convert_confirm, 78);
    layoutIds.put(R.layout.dialog_payment_error, 79);
    layoutIds.put(R.layout.dialog_pnl_type, 80);
    layoutIds.put(R.layout.dialog_profits_calculator, 81);
    layoutIds.put(R.layout.dialog_profits_detail, 82);
    layoutIds.put(R.layout.dialog_profits_detail_new, 83);
    layoutIds.put(R.layout.dialog_quick_close, 84);
    layoutIds.put(R.layout.dialog_rate, 85);
    layoutIds.put(R.layout.dialog_recharge, 86);
    layoutIds.put(R.layout.dialog_recharge_history_type_select, 87);
    layoutIds.put(R.layout.dialog_red_can_not_claim, 88);
    layoutIds.put(R.layout.dialog_red_fully_claimed, 89);
    layoutIds.put(R.layout.dialog_red_need_verify, 90);
    layoutIds.put(R.layout.dialog_rsi_indicator, 91);
    layoutIds.put(R.layout.dialog_sar_indicator, 92);
    layoutIds.put(R.layout.dialog_select_add_white_list, 93);
    layoutIds.put(R.layout.dialog_select_coin, 94);
    layoutIds.put(R.layout.dialog_select_order_type, 95);
    layoutIds.put(R.layout.dialog_stochrsi_indicator, 96);
    layoutIds.put(R.layout.dialog_transaction_close, 97);
    layoutIds.put(R.layout.dialog_transaction_tp_sl, 98);
    layoutIds.put(R.layout.dialog_transfer, 99);
    layoutIds.put(R.layout.dialog_transfer_exe_warning, 100);
    layoutIds.put(R.layout.dialog_verification, 101);
    layoutIds.put(R.layout.dialog_vol_indicator, 102);
    layoutIds.put(R.layout.dialog_wallet, 103);
    layoutIds.put(R.layout.dialog_wealth_frozen_warning, 104);
    // Footer layouts take 105 and 106, between the dialog and fragment groups.
    layoutIds.put(R.layout.foot_recharge, 105);
    layoutIds.put(R.layout.footer_index, 106);
    // Fragment layouts begin at 107 and run consecutively; the last shown entry is 500.
    layoutIds.put(R.layout.fragment_accelerate, 107);
    layoutIds.put(R.layout.fragment_account_list, 108);
    layoutIds.put(R.layout.fragment_account_manager, 109);
    layoutIds.put(R.layout.fragment_account_manager_agreement, 110);
    layoutIds.put(R.layout.fragment_account_manager_delete, 111);
    layoutIds.put(R.layout.fragment_account_manager_step, 112);
    layoutIds.put(R.layout.fragment_account_manager_success, 113);
    layoutIds.put(R.layout.fragment_account_manager_unable, 114);
    layoutIds.put(R.layout.fragment_ad, 115);
    layoutIds.put(R.layout.fragment_ad_detail, 116);
    layoutIds.put(R.layout.fragment_ad_list, 117);
    layoutIds.put(R.layout.fragment_ad_order, 118);
    layoutIds.put(R.layout.fragment_add, 119);
    layoutIds.put(R.layout.fragment_add_ad, 120);
    layoutIds.put(R.layout.fragment_add_address, 121);
    layoutIds.put(R.layout.fragment_add_bank, 122);
    layoutIds.put(R.layout.fragment_add_confirm, 123);
    layoutIds.put(R.layout.fragment_add_contact, 124);
    layoutIds.put(R.layout.fragment_add_uid, 125);
    layoutIds.put(R.layout.fragment_address, 126);
    layoutIds.put(R.layout.fragment_address_list, 127);
    layoutIds.put(R.layout.fragment_alert, 128);
    layoutIds.put(R.layout.fragment_appeal, 129);
    layoutIds.put(R.layout.fragment_appeal_result, 130);
    layoutIds.put(R.layout.fragment_apply_trader, 131);
    layoutIds.put(R.layout.fragment_artificial, 132);
    layoutIds.put(R.layout.fragment_artificial_auth, 133);
    layoutIds.put(R.layout.fragment_asset, 134);
    layoutIds.put(R.layout.fragment_asset_1, 135);
    layoutIds.put(R.layout.fragment_asset_detail, 136);
    layoutIds.put(R.layout.fragment_asset_detail_oppo, 137);
    layoutIds.put(R.layout.fragment_asset_oppo, 138);
    layoutIds.put(R.layout.fragment_auth, 139);
    layoutIds.put(R.layout.fragment_auth_bind, 140);
    layoutIds.put(R.layout.fragment_auth_bind_new, 141);
    layoutIds.put(R.layout.fragment_auth_identity, 142);
    layoutIds.put(R.layout.fragment_auth_info, 143);
    layoutIds.put(R.layout.fragment_auth_upload, 144);
    layoutIds.put(R.layout.fragment_balance_convert, 145);
    layoutIds.put(R.layout.fragment_balance_list, 146);
    layoutIds.put(R.layout.fragment_bank, 147);
    layoutIds.put(R.layout.fragment_bind, 148);
    layoutIds.put(R.layout.fragment_bind_goodle, 149);
    layoutIds.put(R.layout.fragment_bind_new_phone, 150);
    layoutIds.put(R.layout.fragment_bind_phone, 151);
    layoutIds.put(R.layout.fragment_bind_user_phone, 152);
    layoutIds.put(R.layout.fragment_bonus, 153);
    layoutIds.put(R.layout.fragment_bonus_his, 154);
    layoutIds.put(R.layout.fragment_bonus_list, 155);
    layoutIds.put(R.layout.fragment_bonus_new, 156);
    layoutIds.put(R.layout.fragment_bonus_view, 157);
    layoutIds.put(R.layout.fragment_box, 158);
    layoutIds.put(R.layout.fragment_box_list, 159);
    layoutIds.put(R.layout.fragment_box_receive, 160);
    layoutIds.put(R.layout.fragment_buy, 161);
    layoutIds.put(R.layout.fragment_change_pwd, 162);
    layoutIds.put(R.layout.fragment_chat, 163);
    layoutIds.put(R.layout.fragment_choice, 164);
    layoutIds.put(R.layout.fragment_coin, 165);
    layoutIds.put(R.layout.fragment_coin_asset, 166);
    layoutIds.put(R.layout.fragment_coin_detail, 167);
    layoutIds.put(R.layout.fragment_coin_select, 168);
    layoutIds.put(R.layout.fragment_coins_list, 169);
    layoutIds.put(R.layout.fragment_color, 170);
    layoutIds.put(R.layout.fragment_conversation, 171);
    layoutIds.put(R.layout.fragment_copy, 172);
    layoutIds.put(R.layout.fragment_copy_entrust, 173);
    layoutIds.put(R.layout.fragment_copy_search, 174);
    layoutIds.put(R.layout.fragment_copy_submit, 175);
    layoutIds.put(R.layout.fragment_copy_transaction, 176);
    layoutIds.put(R.layout.fragment_country, 177);
    layoutIds.put(R.layout.fragment_country_new, 178);
    layoutIds.put(R.layout.fragment_create_group, 179);
    layoutIds.put(R.layout.fragment_credit, 180);
    layoutIds.put(R.layout.fragment_credit_card, 181);
    layoutIds.put(R.layout.fragment_credit_content, 182);
    layoutIds.put(R.layout.fragment_crypto_select_list, 183);
    layoutIds.put(R.layout.fragment_current_finance_bill_list, 184);
    layoutIds.put(R.layout.fragment_current_finance_bill_list_new, 185);
    layoutIds.put(R.layout.fragment_current_finance_bill_list_total, 186);
    layoutIds.put(R.layout.fragment_current_finance_flexi_bill_list, 187);
    layoutIds.put(R.layout.fragment_current_finance_market, 188);
    layoutIds.put(R.layout.fragment_current_finance_my_flexi, 189);
    layoutIds.put(R.layout.fragment_current_finance_transfer_in, 190);
    layoutIds.put(R.layout.fragment_current_finance_transfer_out, 191);
    layoutIds.put(R.layout.fragment_current_finance_transfer_out_new, 192);
    layoutIds.put(R.layout.fragment_current_finance_transfer_status, 193);
    layoutIds.put(R.layout.fragment_current_financing_adv_main, 194);
    layoutIds.put(R.layout.fragment_debit, 195);
    layoutIds.put(R.layout.fragment_deduction, 196);
    layoutIds.put(R.layout.fragment_delegate, 197);
    layoutIds.put(R.layout.fragment_detail_follow_user, 198);
    layoutIds.put(R.layout.fragment_device_manager, 199);
    layoutIds.put(R.layout.fragment_dft_his, 200);
    layoutIds.put(R.layout.fragment_discount, 201);
    layoutIds.put(R.layout.fragment_divide, 202);
    layoutIds.put(R.layout.fragment_double_auth, 203);
    layoutIds.put(R.layout.fragment_double_list, 204);
    layoutIds.put(R.layout.fragment_double_main, 205);
    layoutIds.put(R.layout.fragment_draw, 206);
    layoutIds.put(R.layout.fragment_draw_auth, 207);
    layoutIds.put(R.layout.fragment_draw_before, 208);
    layoutIds.put(R.layout.fragment_draw_email_verify, 209);
    layoutIds.put(R.layout.fragment_draw_id_auth, 210);
    layoutIds.put(R.layout.fragment_draw_list, 211);
    layoutIds.put(R.layout.fragment_draw_success, 212);
    layoutIds.put(R.layout.fragment_draw_warning, 213);
    layoutIds.put(R.layout.fragment_drv_delegate, 214);
    layoutIds.put(R.layout.fragment_drv_depth, 215);
    layoutIds.put(R.layout.fragment_drv_detail_choice, 216);
    layoutIds.put(R.layout.fragment_drv_last_deal, 217);
    layoutIds.put(R.layout.fragment_drv_option, 218);
    layoutIds.put(R.layout.fragment_drv_option_current_dele_history, 219);
    layoutIds.put(R.layout.fragment_drv_option_delegate, 220);
    layoutIds.put(R.layout.fragment_drv_option_exercise_history, 221);
    layoutIds.put(R.layout.fragment_drv_option_hold_history, 222);
    layoutIds.put(R.layout.fragment_drv_option_last_deal, 223);
    layoutIds.put(R.layout.fragment_drv_option_order_detail_history, 224);
    layoutIds.put(R.layout.fragment_drv_option_order_history, 225);
    layoutIds.put(R.layout.fragment_drv_option_success_history, 226);
    layoutIds.put(R.layout.fragment_drv_option_trade_detail, 227);
    layoutIds.put(R.layout.fragment_drv_submit, 228);
    layoutIds.put(R.layout.fragment_drv_trade_detail, 229);
    layoutIds.put(R.layout.fragment_drv_transaction, 230);
    layoutIds.put(R.layout.fragment_drv_transaction_main, 231);
    layoutIds.put(R.layout.fragment_drv_transaction_total, 232);
    layoutIds.put(R.layout.fragment_dual, 233);
    layoutIds.put(R.layout.fragment_dual_balance, 234);
    layoutIds.put(R.layout.fragment_dual_balance_detail, 235);
    layoutIds.put(R.layout.fragment_dual_info, 236);
    layoutIds.put(R.layout.fragment_dual_list, 237);
    layoutIds.put(R.layout.fragment_dual_log, 238);
    layoutIds.put(R.layout.fragment_dual_profit_detail, 239);
    layoutIds.put(R.layout.fragment_dual_profit_list, 240);
    layoutIds.put(R.layout.fragment_dual_result, 241);
    layoutIds.put(R.layout.fragment_dual_share, 242);
    layoutIds.put(R.layout.fragment_email_bind, 243);
    layoutIds.put(R.layout.fragment_entrust, 244);
    layoutIds.put(R.layout.fragment_envi, 245);
    layoutIds.put(R.layout.fragment_epay, 246);
    layoutIds.put(R.layout.fragment_epay_transfer, 247);
    layoutIds.put(R.layout.fragment_exe_activity, 248);
    layoutIds.put(R.layout.fragment_exe_bonus_consum_list, 249);
    layoutIds.put(R.layout.fragment_exe_bonus_list, 250);
    layoutIds.put(R.layout.fragment_exe_main, 251);
    layoutIds.put(R.layout.fragment_exe_my_bonus, 252);
    layoutIds.put(R.layout.fragment_explore, 253);
    layoutIds.put(R.layout.fragment_finance_agreement, 254);
    layoutIds.put(R.layout.fragment_finance_child, 255);
    layoutIds.put(R.layout.fragment_finance_current, 256);
    layoutIds.put(R.layout.fragment_finance_home, 257);
    layoutIds.put(R.layout.fragment_finance_invite_history, 258);
    layoutIds.put(R.layout.fragment_finance_invite_history_detail, 259);
    layoutIds.put(R.layout.fragment_finance_invite_reward, 260);
    layoutIds.put(R.layout.fragment_finance_invite_share, 261);
    layoutIds.put(R.layout.fragment_finance_overview, 262);
    layoutIds.put(R.layout.fragment_finance_spot_child, 263);
    layoutIds.put(R.layout.fragment_finance_transfer_in, 264);
    layoutIds.put(R.layout.fragment_finance_transfer_out, 265);
    layoutIds.put(R.layout.fragment_finance_wealth_child, 266);
    layoutIds.put(R.layout.fragment_finger_login_set, 267);
    layoutIds.put(R.layout.fragment_finger_login_step, 268);
    layoutIds.put(R.layout.fragment_finger_setting, 269);
    layoutIds.put(R.layout.fragment_finger_show, 270);
    layoutIds.put(R.layout.fragment_finger_verify, 271);
    layoutIds.put(R.layout.fragment_follow, 272);
    layoutIds.put(R.layout.fragment_follow_detail, 273);
    layoutIds.put(R.layout.fragment_follow_set, 274);
    layoutIds.put(R.layout.fragment_follow_submit, 275);
    layoutIds.put(R.layout.fragment_follow_user, 276);
    layoutIds.put(R.layout.fragment_foreign, 277);
    layoutIds.put(R.layout.fragment_fund, 278);
    layoutIds.put(R.layout.fragment_fund_balance, 279);
    layoutIds.put(R.layout.fragment_fund_balance_detail, 280);
    layoutIds.put(R.layout.fragment_fund_detail, 281);
    layoutIds.put(R.layout.fragment_fund_fail, 282);
    layoutIds.put(R.layout.fragment_fund_info, 283);
    layoutIds.put(R.layout.fragment_fund_log, 284);
    layoutIds.put(R.layout.fragment_fund_main, 285);
    layoutIds.put(R.layout.fragment_fund_profit, 286);
    layoutIds.put(R.layout.fragment_fund_profit_detail, 287);
    layoutIds.put(R.layout.fragment_fund_result, 288);
    layoutIds.put(R.layout.fragment_fund_rule, 289);
    layoutIds.put(R.layout.fragment_fund_search, 290);
    layoutIds.put(R.layout.fragment_fund_share, 291);
    layoutIds.put(R.layout.fragment_gesture_set, 292);
    layoutIds.put(R.layout.fragment_gift_card, 293);
    layoutIds.put(R.layout.fragment_grant, 294);
    layoutIds.put(R.layout.fragment_guide_one, 295);
    layoutIds.put(R.layout.fragment_guide_three, 296);
    layoutIds.put(R.layout.fragment_guide_two, 297);
    layoutIds.put(R.layout.fragment_help, 298);
    layoutIds.put(R.layout.fragment_his_submit, 299);
    layoutIds.put(R.layout.fragment_his_trade, 300);
    layoutIds.put(R.layout.fragment_hold, 301);
    layoutIds.put(R.layout.fragment_hold_list, 302);
    layoutIds.put(R.layout.fragment_hy_entrust, 303);
    layoutIds.put(R.layout.fragment_image_result, 304);
    layoutIds.put(R.layout.fragment_index, 305);
    layoutIds.put(R.layout.fragment_index_list, 306);
    layoutIds.put(R.layout.fragment_indicator, 307);
    layoutIds.put(R.layout.fragment_info, 308);
    layoutIds.put(R.layout.fragment_input, 309);
    layoutIds.put(R.layout.fragment_invite, 310);
    layoutIds.put(R.layout.fragment_item_mining_profits_main, 311);
    layoutIds.put(R.layout.fragment_item_search_new, 312);
    layoutIds.put(R.layout.fragment_kyc, 313);
    layoutIds.put(R.layout.fragment_language, 314);
    layoutIds.put(R.layout.fragment_last_deal, 315);
    layoutIds.put(R.layout.fragment_list, 316);
    layoutIds.put(R.layout.fragment_list_trade, 317);
    layoutIds.put(R.layout.fragment_live_result, 318);
    layoutIds.put(R.layout.fragment_lock, 319);
    layoutIds.put(R.layout.fragment_lock_his, 320);
    layoutIds.put(R.layout.fragment_lock_list, 321);
    layoutIds.put(R.layout.fragment_log, 322);
    layoutIds.put(R.layout.fragment_login, 323);
    layoutIds.put(R.layout.fragment_lucky_draw, 324);
    layoutIds.put(R.layout.fragment_manager, 325);
    layoutIds.put(R.layout.fragment_manager_log, 326);
    layoutIds.put(R.layout.fragment_margin, 327);
    layoutIds.put(R.layout.fragment_margin_hold, 328);
    layoutIds.put(R.layout.fragment_margin_log, 329);
    layoutIds.put(R.layout.fragment_mark_info, 330);
    layoutIds.put(R.layout.fragment_market_rate, 331);
    layoutIds.put(R.layout.fragment_merchant_apply, 332);
    layoutIds.put(R.layout.fragment_message, 333);
    layoutIds.put(R.layout.fragment_mine, 334);
    layoutIds.put(R.layout.fragment_mining_cloud_list, 335);
    layoutIds.put(R.layout.fragment_mining_market, 336);
    layoutIds.put(R.layout.fragment_mining_my_coupon, 337);
    layoutIds.put(R.layout.fragment_mining_my_coupon_list, 338);
    layoutIds.put(R.layout.fragment_mining_my_ele_fee, 339);
    layoutIds.put(R.layout.fragment_mining_my_ele_fee_deductions_item, 340);
    layoutIds.put(R.layout.fragment_mining_my_ele_fee_item, 341);
    layoutIds.put(R.layout.fragment_mining_my_ele_fee_item_list, 342);
    layoutIds.put(R.layout.fragment_mining_my_orders, 343);
    layoutIds.put(R.layout.fragment_mining_my_orders_item, 344);
    layoutIds.put(R.layout.fragment_mining_my_orders_item_list, 345);
    layoutIds.put(R.layout.fragment_mining_my_other_exe, 346);
    layoutIds.put(R.layout.fragment_mining_my_other_exe_list, 347);
    layoutIds.put(R.layout.fragment_mining_my_un_available_coupon, 348);
    layoutIds.put(R.layout.fragment_mining_my_un_available_coupon_list, 349);
    layoutIds.put(R.layout.fragment_mining_product_detail, 350);
    layoutIds.put(R.layout.fragment_mining_profits, 351);
    layoutIds.put(R.layout.fragment_mining_profits_list, 352);
    layoutIds.put(R.layout.fragment_mining_total_main, 353);
    layoutIds.put(R.layout.fragment_mining_view, 354);
    layoutIds.put(R.layout.fragment_msg_detail, 355);
    layoutIds.put(R.layout.fragment_my_follow, 356);
    layoutIds.put(R.layout.fragment_my_lock, 357);
    layoutIds.put(R.layout.fragment_my_order, 358);
    layoutIds.put(R.layout.fragment_my_package, 359);
    layoutIds.put(R.layout.fragment_my_trader, 360);
    layoutIds.put(R.layout.fragment_my_trader_list, 361);
    layoutIds.put(R.layout.fragment_network, 362);
    layoutIds.put(R.layout.fragment_new_exclusive, 363);
    layoutIds.put(R.layout.fragment_nft_balance, 364);
    layoutIds.put(R.layout.fragment_nft_list, 365);
    layoutIds.put(R.layout.fragment_nft_transfer, 366);
    layoutIds.put(R.layout.fragment_notice, 367);
    layoutIds.put(R.layout.fragment_offer, 368);
    layoutIds.put(R.layout.fragment_open_fund, 369);
    layoutIds.put(R.layout.fragment_open_fund_balance, 370);
    layoutIds.put(R.layout.fragment_open_fund_balance_detail, 371);
    layoutIds.put(R.layout.fragment_open_fund_detail, 372);
    layoutIds.put(R.layout.fragment_open_fund_main, 373);
    layoutIds.put(R.layout.fragment_open_fund_profit_detail, 374);
    layoutIds.put(R.layout.fragment_open_fund_result, 375);
    layoutIds.put(R.layout.fragment_open_fund_share, 376);
    layoutIds.put(R.layout.fragment_open_google, 377);
    layoutIds.put(R.layout.fragment_open_info, 378);
    layoutIds.put(R.layout.fragment_open_log, 379);
    layoutIds.put(R.layout.fragment_open_profit_list, 380);
    layoutIds.put(R.layout.fragment_open_regular, 381);
    layoutIds.put(R.layout.fragment_open_regular_balance, 382);
    layoutIds.put(R.layout.fragment_open_regular_balance_detail, 383);
    layoutIds.put(R.layout.fragment_open_regular_main, 384);
    layoutIds.put(R.layout.fragment_opportunity, 385);
    layoutIds.put(R.layout.fragment_opportunity_dashboard, 386);
    layoutIds.put(R.layout.fragment_opportunity_rankings, 387);
    layoutIds.put(R.layout.fragment_option_list_center, 388);
    layoutIds.put(R.layout.fragment_option_list_left, 389);
    layoutIds.put(R.layout.fragment_option_list_right, 390);
    layoutIds.put(R.layout.fragment_option_transfer, 391);
    layoutIds.put(R.layout.fragment_order, 392);
    layoutIds.put(R.layout.fragment_order_deal, 393);
    layoutIds.put(R.layout.fragment_order_detail, 394);
    layoutIds.put(R.layout.fragment_order_list, 395);
    layoutIds.put(R.layout.fragment_order_sell_deal, 396);
    layoutIds.put(R.layout.fragment_otc, 397);
    layoutIds.put(R.layout.fragment_otc_list, 398);
    layoutIds.put(R.layout.fragment_otc_log, 399);
    layoutIds.put(R.layout.fragment_otc_order_detail, 400);
    layoutIds.put(R.layout.fragment_otc_order_detail_coin, 401);
    layoutIds.put(R.layout.fragment_otc_order_detail_new, 402);
    layoutIds.put(R.layout.fragment_passkey_create, 403);
    layoutIds.put(R.layout.fragment_passkey_introduction, 404);
    layoutIds.put(R.layout.fragment_passkey_verify, 405);
    layoutIds.put(R.layout.fragment_persion, 406);
    layoutIds.put(R.layout.fragment_phone_info, 407);
    layoutIds.put(R.layout.fragment_photo, 408);
    layoutIds.put(R.layout.fragment_place_ad, 409);
    layoutIds.put(R.layout.fragment_position, 410);
    layoutIds.put(R.layout.fragment_price_alert, 411);
    layoutIds.put(R.layout.fragment_profile, 412);
    layoutIds.put(R.layout.fragment_profit, 413);
    layoutIds.put(R.layout.fragment_profit_list, 414);
    layoutIds.put(R.layout.fragment_protocol, 415);
    layoutIds.put(R.layout.fragment_receive, 416);
    layoutIds.put(R.layout.fragment_recharge_before, 417);
    layoutIds.put(R.layout.fragment_recommand, 418);
    layoutIds.put(R.layout.fragment_red, 419);
    layoutIds.put(R.layout.fragment_red_detail, 420);
    layoutIds.put(R.layout.fragment_red_history, 421);
    layoutIds.put(R.layout.fragment_red_receive_detail, 422);
    layoutIds.put(R.layout.fragment_red_send, 423);
    layoutIds.put(R.layout.fragment_register, 424);
    layoutIds.put(R.layout.fragment_register_child, 425);
    layoutIds.put(R.layout.fragment_regular, 426);
    layoutIds.put(R.layout.fragment_regular_balance, 427);
    layoutIds.put(R.layout.fragment_regular_balance_detail, 428);
    layoutIds.put(R.layout.fragment_regular_info, 429);
    layoutIds.put(R.layout.fragment_regular_list, 430);
    layoutIds.put(R.layout.fragment_regular_log, 431);
    layoutIds.put(R.layout.fragment_regular_main, 432);
    layoutIds.put(R.layout.fragment_related_list, 433);
    layoutIds.put(R.layout.fragment_remind, 434);
    layoutIds.put(R.layout.fragment_reset, 435);
    layoutIds.put(R.layout.fragment_result, 436);
    layoutIds.put(R.layout.fragment_reward, 437);
    layoutIds.put(R.layout.fragment_reward_detail, 438);
    layoutIds.put(R.layout.fragment_reward_member, 439);
    layoutIds.put(R.layout.fragment_rule, 440);
    layoutIds.put(R.layout.fragment_rv, 441);
    layoutIds.put(R.layout.fragment_rv_1, 442);
    layoutIds.put(R.layout.fragment_search, 443);
    layoutIds.put(R.layout.fragment_search_new, 444);
    layoutIds.put(R.layout.fragment_second_index, 445);
    layoutIds.put(R.layout.fragment_security, 446);
    layoutIds.put(R.layout.fragment_select_address_list, 447);
    layoutIds.put(R.layout.fragment_sell, 448);
    layoutIds.put(R.layout.fragment_set, 449);
    layoutIds.put(R.layout.fragment_set_nick, 450);
    layoutIds.put(R.layout.fragment_set_pwd, 451);
    layoutIds.put(R.layout.fragment_set_shop, 452);
    layoutIds.put(R.layout.fragment_share, 453);
    layoutIds.put(R.layout.fragment_share_profit, 454);
    layoutIds.put(R.layout.fragment_special_detail, 455);
    layoutIds.put(R.layout.fragment_stake_detail, 456);
    layoutIds.put(R.layout.fragment_stake_hold_history, 457);
    layoutIds.put(R.layout.fragment_stake_info, 458);
    layoutIds.put(R.layout.fragment_stake_main, 459);
    layoutIds.put(R.layout.fragment_stake_result, 460);
    layoutIds.put(R.layout.fragment_stake_share, 461);
    layoutIds.put(R.layout.fragment_step, 462);
    layoutIds.put(R.layout.fragment_submit, 463);
    layoutIds.put(R.layout.fragment_tg_google_bind, 464);
    layoutIds.put(R.layout.fragment_thrid_party_auth, 465);
    layoutIds.put(R.layout.fragment_trade, 466);
    layoutIds.put(R.layout.fragment_trade_change, 467);
    layoutIds.put(R.layout.fragment_trade_detail, 468);
    layoutIds.put(R.layout.fragment_trade_explore, 469);
    layoutIds.put(R.layout.fragment_trade_fav, 470);
    layoutIds.put(R.layout.fragment_trade_fee_container, 471);
    layoutIds.put(R.layout.fragment_trade_his_submit, 472);
    layoutIds.put(R.layout.fragment_trade_item, 473);
    layoutIds.put(R.layout.fragment_trade_item_futures, 474);
    layoutIds.put(R.layout.fragment_trade_item_spot, 475);
    layoutIds.put(R.layout.fragment_trade_markets, 476);
    layoutIds.put(R.layout.fragment_trade_option, 477);
    layoutIds.put(R.layout.fragment_trade_option_dialog, 478);
    layoutIds.put(R.layout.fragment_trade_pair_label_sort, 479);
    layoutIds.put(R.layout.fragment_trade_pair_rank, 480);
    layoutIds.put(R.layout.fragment_trade_submit, 481);
    layoutIds.put(R.layout.fragment_trade_zones, 482);
    layoutIds.put(R.layout.fragment_trader_detail, 483);
    layoutIds.put(R.layout.fragment_trader_edit, 484);
    layoutIds.put(R.layout.fragment_trader_order, 485);
    layoutIds.put(R.layout.fragment_trader_overview, 486);
    layoutIds.put(R.layout.fragment_trader_result, 487);
    layoutIds.put(R.layout.fragment_trader_submit, 488);
    layoutIds.put(R.layout.fragment_trader_submit_new, 489);
    layoutIds.put(R.layout.fragment_transaction, 490);
    layoutIds.put(R.layout.fragment_transfer, 491);
    layoutIds.put(R.layout.fragment_use, 492);
    layoutIds.put(R.layout.fragment_user, 493);
    layoutIds.put(R.layout.fragment_valuation, 494);
    layoutIds.put(R.layout.fragment_vip_exclusive, 495);
    layoutIds.put(R.layout.fragment_warn, 496);
    layoutIds.put(R.layout.fragment_wealth_asset_detail, 497);
    layoutIds.put(R.layout.fragment_white_input, 498);
    layoutIds.put(R.layout.fragment_white_list_set, 499);
    // With values 1 to 500 and a capacity of 705, the array is not full at this point and can take
    // at least 205 more entries before it has to grow.
    layoutIds.put(R.layout.fragment_worth, 500);
  }

    /**
     * This maps each layout resource id to its internal binding index. The indices must stay
     * unique and contiguous, because getDataBinder derives the helper block from the index alone.
     * Renumbering an entry moves it into a different block of 50.
     */
    private static void populateLayoutIds() {
        SparseIntArray layoutIds = DataBinderMapperImpl.layoutIds;
        // This part of the table covers indices 501 through 705, which are handled by blocks 10 to
        // 14 in getDataBinder.
        layoutIds.put(R.layout.head_balance, 501);
        layoutIds.put(R.layout.head_balance_new, 502);
        layoutIds.put(R.layout.head_balance_overview, 503);
        layoutIds.put(R.layout.head_balance_wealth, 504);
        layoutIds.put(R.layout.head_buy, 505);
        layoutIds.put(R.layout.head_coin, 506);
        layoutIds.put(R.layout.head_coin_asset, 507);
        layoutIds.put(R.layout.head_deduction, 508);
        layoutIds.put(R.layout.head_drv_option_trade_detail, 509);
        layoutIds.put(R.layout.head_drv_trade_detail, 510);
        layoutIds.put(R.layout.head_otc_list, 511);
        layoutIds.put(R.layout.head_regular_list, 512);
        layoutIds.put(R.layout.head_sell, 513);
        layoutIds.put(R.layout.head_trade_chance, 514);
        layoutIds.put(R.layout.head_trade_detail, 515);
        layoutIds.put(R.layout.head_trade_detail_label_rank, 516);
        layoutIds.put(R.layout.head_trade_label, 517);
        layoutIds.put(R.layout.head_trade_rank, 518);
        layoutIds.put(R.layout.header_copy, 519);
        layoutIds.put(R.layout.header_dual_balance, 520);
        layoutIds.put(R.layout.header_fund, 521);
        layoutIds.put(R.layout.header_fund_balance, 522);
        layoutIds.put(R.layout.header_index, 523);
        layoutIds.put(R.layout.header_manager, 524);
        layoutIds.put(R.layout.header_open_fund_balance, 525);
        layoutIds.put(R.layout.header_open_regular_balance, 526);
        layoutIds.put(R.layout.header_regular_balance, 527);
        layoutIds.put(R.layout.header_remind, 528);
        layoutIds.put(R.layout.item_balance, 529);
        layoutIds.put(R.layout.item_coupon, 530);
        layoutIds.put(R.layout.item_coupon_new, 531);
        layoutIds.put(R.layout.item_coupon_select, 532);
        layoutIds.put(R.layout.item_coupon_un_select, 533);
        layoutIds.put(R.layout.item_currency, 534);
        layoutIds.put(R.layout.item_current_finance_bill_list_item, 535);
        layoutIds.put(R.layout.item_current_finance_bill_list_item_new, 536);
        layoutIds.put(R.layout.item_disk, 537);
        layoutIds.put(R.layout.item_market_trade_spot, 538);
        layoutIds.put(R.layout.item_mining_my_coupon_list_item, 539);
        layoutIds.put(R.layout.item_mining_my_elec_history_item_list, 540);
        layoutIds.put(R.layout.item_mining_my_elec_recharge_item_list, 541);
        layoutIds.put(R.layout.item_mining_my_elect_fee_deductions_item_list, 542);
        layoutIds.put(R.layout.item_mining_my_orders_cloud_item_list, 543);
        layoutIds.put(R.layout.item_mining_my_orders_item_list, 544);
        layoutIds.put(R.layout.item_mining_my_other_exe_list_item, 545);
        layoutIds.put(R.layout.item_mining_my_un_available_coupon_list_item, 546);
        layoutIds.put(R.layout.item_mining_product_info, 547);
        layoutIds.put(R.layout.item_mining_profits_list, 548);
        layoutIds.put(R.layout.item_mining_topic, 549);
        layoutIds.put(R.layout.item_my_coupon_lite, 550);
        layoutIds.put(R.layout.item_pos, 551);
        layoutIds.put(R.layout.item_quick_price_modify, 552);
        layoutIds.put(R.layout.item_share, 553);
        layoutIds.put(R.layout.item_special, 554);
        layoutIds.put(R.layout.layout_address_share, 555);
        layoutIds.put(R.layout.layout_balance_overview_deposit, 556);
        layoutIds.put(R.layout.layout_balance_search, 557);
        layoutIds.put(R.layout.layout_balance_spot_deposit, 558);
        layoutIds.put(R.layout.layout_candle_info, 559);
        layoutIds.put(R.layout.layout_chain_add, 560);
        layoutIds.put(R.layout.layout_chain_select, 561);
        layoutIds.put(R.layout.layout_chart, 562);
        layoutIds.put(R.layout.layout_data_empty, 563);
        layoutIds.put(R.layout.layout_data_empty_arrow, 564);
        layoutIds.put(R.layout.layout_data_empty_trade, 565);
        layoutIds.put(R.layout.layout_data_empty_trader, 566);
        layoutIds.put(R.layout.layout_data_empty_tran, 567);
        layoutIds.put(R.layout.layout_draw_confirm, 568);
        layoutIds.put(R.layout.layout_draw_network_guide, 569);
        layoutIds.put(R.layout.layout_draw_uid_guide, 570);
        layoutIds.put(R.layout.layout_drv_guide_1, 571);
        layoutIds.put(R.layout.layout_drv_guide_2, 572);
        layoutIds.put(R.layout.layout_drv_guide_3, 573);
        layoutIds.put(R.layout.layout_drv_guide_4, 574);
        layoutIds.put(R.layout.layout_drv_guide_5, 575);
        layoutIds.put(R.layout.layout_drv_guide_6, 576);
        layoutIds.put(R.layout.layout_drv_guide_7, 577);
        layoutIds.put(R.layout.layout_drv_info, 578);
        layoutIds.put(R.layout.layout_drv_left, 579);
        layoutIds.put(R.layout.layout_drv_ma, 580);
        layoutIds.put(R.layout.layout_drv_main, 581);
        layoutIds.put(R.layout.layout_drv_option_info, 582);
        layoutIds.put(R.layout.layout_drv_option_ma, 583);
        layoutIds.put(R.layout.layout_drv_option_main, 584);
        layoutIds.put(R.layout.layout_drv_option_time, 585);
        layoutIds.put(R.layout.layout_drv_option_trade_land, 586);
        layoutIds.put(R.layout.layout_drv_option_vice, 587);
        layoutIds.put(R.layout.layout_drv_time, 588);
        layoutIds.put(R.layout.layout_drv_trade_land, 589);
        layoutIds.put(R.layout.layout_drv_trade_option, 590);
        layoutIds.put(R.layout.layout_drv_transaction, 591);
        layoutIds.put(R.layout.layout_drv_type, 592);
        layoutIds.put(R.layout.layout_drv_vice, 593);
        layoutIds.put(R.layout.layout_empty, 594);
        layoutIds.put(R.layout.layout_empty_index_1, 595);
        layoutIds.put(R.layout.layout_empty_no_login, 596);
        layoutIds.put(R.layout.layout_empty_trade, 597);
        layoutIds.put(R.layout.layout_exe_data_empty, 598);
        layoutIds.put(R.layout.layout_fragment_header, 599);
        layoutIds.put(R.layout.layout_gift_card, 600);
        layoutIds.put(R.layout.layout_index_deposit, 601);
        layoutIds.put(R.layout.layout_index_left, 602);
        layoutIds.put(R.layout.layout_info, 603);
        layoutIds.put(R.layout.layout_ma, 604);
        layoutIds.put(R.layout.layout_main, 605);
        layoutIds.put(R.layout.layout_margin_share, 606);
        layoutIds.put(R.layout.layout_margin_share_drv, 607);
        layoutIds.put(R.layout.layout_mining_electricity_fee, 608);
        layoutIds.put(R.layout.layout_mining_electricity_history, 609);
        layoutIds.put(R.layout.layout_mining_electricity_product, 610);
        layoutIds.put(R.layout.layout_mining_fee, 611);
        layoutIds.put(R.layout.layout_mining_order, 612);
        layoutIds.put(R.layout.layout_mining_page, 613);
        layoutIds.put(R.layout.layout_mining_profit, 614);
        layoutIds.put(R.layout.layout_no_data, 615);
        layoutIds.put(R.layout.layout_otc_screen, 616);
        layoutIds.put(R.layout.layout_recharge_guide, 617);
        layoutIds.put(R.layout.layout_red_share, 618);
        layoutIds.put(R.layout.layout_time, 619);
        layoutIds.put(R.layout.layout_title, 620);
        layoutIds.put(R.layout.layout_trade_label_share, 621);
        layoutIds.put(R.layout.layout_trade_land, 622);
        layoutIds.put(R.layout.layout_transaction, 623);
        layoutIds.put(R.layout.layout_transaction_kline, 624);
        layoutIds.put(R.layout.layout_vice, 625);
        layoutIds.put(R.layout.layout_zone, 626);
        layoutIds.put(R.layout.motion_toast, 627);
        layoutIds.put(R.layout.pop_balance_currency_select, 628);
        layoutIds.put(R.layout.pop_change_password_rules, 629);
        layoutIds.put(R.layout.pop_close_drv, 630);
        layoutIds.put(R.layout.pop_copy_drv_position_more, 631);
        layoutIds.put(R.layout.pop_depth, 632);
        layoutIds.put(R.layout.pop_drv_margin_model, 633);
        layoutIds.put(R.layout.pop_drv_position_more, 634);
        layoutIds.put(R.layout.pop_finger_login_set_way, 635);
        layoutIds.put(R.layout.pop_forget_pwd, 636);
        layoutIds.put(R.layout.pop_gear, 637);
        layoutIds.put(R.layout.pop_gear_l, 638);
        layoutIds.put(R.layout.pop_gear_p, 639);
        layoutIds.put(R.layout.pop_lever, 640);
        layoutIds.put(R.layout.pop_lever_drv, 641);
        layoutIds.put(R.layout.pop_limit_a, 642);
        layoutIds.put(R.layout.pop_limit_a_l, 643);
        layoutIds.put(R.layout.pop_limit_drv, 644);
        layoutIds.put(R.layout.pop_limit_five_drv, 645);
        layoutIds.put(R.layout.pop_limit_l, 646);
        layoutIds.put(R.layout.pop_limit_option_two, 647);
        layoutIds.put(R.layout.pop_limit_option_two_separate, 648);
        layoutIds.put(R.layout.pop_limit_p, 649);
        layoutIds.put(R.layout.pop_limit_three_drv, 650);
        layoutIds.put(R.layout.pop_market_type_drv, 651);
        layoutIds.put(R.layout.pop_menu, 652);
        layoutIds.put(R.layout.pop_menu_drv, 653);
        layoutIds.put(R.layout.pop_menu_drv_1, 654);
        layoutIds.put(R.layout.pop_menu_drv_2, 655);
        layoutIds.put(R.layout.pop_menu_drv_3, 656);
        layoutIds.put(R.layout.pop_menu_drv_option, 657);
        layoutIds.put(R.layout.pop_menu_drv_option_separate, 658);
        layoutIds.put(R.layout.pop_menu_drv_sim_option, 659);
        layoutIds.put(R.layout.pop_menu_drv_sim_option_separete, 660);
        layoutIds.put(R.layout.pop_menu_drv_wave, 661);
        layoutIds.put(R.layout.pop_menu_drv_wave_1, 662);
        layoutIds.put(R.layout.pop_quick_price_modify, 663);
        layoutIds.put(R.layout.pop_reminder, 664);
        layoutIds.put(R.layout.pop_reminder_edit, 665);
        layoutIds.put(R.layout.pop_reset_password_rules, 666);
        layoutIds.put(R.layout.pop_type, 667);
        layoutIds.put(R.layout.pop_type_l, 668);
        layoutIds.put(R.layout.pop_type_p, 669);
        layoutIds.put(R.layout.popup_account_agreement_delete_verify, 670);
        layoutIds.put(R.layout.popup_account_delete_verify, 671);
        layoutIds.put(R.layout.popup_advance, 672);
        layoutIds.put(R.layout.popup_balance_child_avg_bottom, 673);
        layoutIds.put(R.layout.popup_balance_child_cml_bottom, 674);
        layoutIds.put(R.layout.popup_balance_convert_confirm, 675);
        layoutIds.put(R.layout.popup_balance_item_detail, 676);
        layoutIds.put(R.layout.popup_balance_over_history, 677);
        layoutIds.put(R.layout.popup_balance_wealth_cyrpto_item_detail, 678);
        layoutIds.put(R.layout.popup_close, 679);
        layoutIds.put(R.layout.popup_common_notice, 680);
        layoutIds.put(R.layout.popup_copy_filter, 681);
        layoutIds.put(R.layout.popup_copy_plan, 682);
        layoutIds.put(R.layout.popup_copy_share, 683);
        layoutIds.put(R.layout.popup_drv_info, 684);
        layoutIds.put(R.layout.popup_finger_login_verify, 685);
        layoutIds.put(R.layout.popup_follow_contracts, 686);
        layoutIds.put(R.layout.popup_follow_lever, 687);
        layoutIds.put(R.layout.popup_follow_margin, 688);
        layoutIds.put(R.layout.popup_follow_position, 689);
        layoutIds.put(R.layout.popup_follow_sl, 690);
        layoutIds.put(R.layout.popup_log_out_device, 691);
        layoutIds.put(R.layout.popup_margin_trade_guide, 692);
        layoutIds.put(R.layout.popup_mining_recharge, 693);
        layoutIds.put(R.layout.popup_passkey_change_name, 694);
        layoutIds.put(R.layout.popup_price_modify, 695);
        layoutIds.put(R.layout.popup_register_retian, 696);
        layoutIds.put(R.layout.popup_spot_margin_avaiable, 697);
        layoutIds.put(R.layout.popup_spot_margin_max, 698);
        layoutIds.put(R.layout.popup_spot_market_model, 699);
        layoutIds.put(R.layout.popup_spot_market_model_sell_buy, 700);
        layoutIds.put(R.layout.popup_spot_trade_features, 701);
        layoutIds.put(R.layout.popup_spot_trade_guide, 702);
        layoutIds.put(R.layout.popup_spot_trade_margin_level_change, 703);
        layoutIds.put(R.layout.popup_spot_trade_margin_rate, 704);
        layoutIds.put(R.layout.popup_spot_trade_price_model, 705);
        layoutIds.put(R.layout.layout_draw_tips, 706);
    }

    /**
     * The returned mappers handle layouts defined in the libraries listed here. The binding
     * framework consults them when this mapper does not recognise a layout id.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two dependency mappers that follow.
        ArrayList<DataBinderMapper> list = new ArrayList<>(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a layout id that was never put, so 0 means "not a
        // layout this mapper knows" and the lookup falls through to return null instead of
        // throwing.
        int bindingIndex = layoutIds.get(layoutId);
        // Binding indices start at 1, so any positive value is a real entry. A layout from another
        // module yields 0 and is left to the mappers from collectDependencies.
        if (bindingIndex > 0) {
            // The tag is read before dispatch and handed to every helper. Data binding layouts
            // carry a tag on their root view, so a missing tag means the view was not inflated
            // from such a layout, and this is reported as an error rather than a silent null.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each helper handles one block of 50 internal binding indices.
            switch ((bindingIndex - 1) / 50) {
                case 0:
                    return createBinding(component, view, bindingIndex, tag);
                case 1:
                    return createBindingForLayout(component, view, bindingIndex, tag);
                case 2:
                    return internalGetViewDataBinding(component, view, bindingIndex, tag);
                case 3:
                    return createLayoutBinding4(component, view, bindingIndex, tag);
                case 4:
                    return createBinding2(component, view, bindingIndex, tag);
                case 5:
                    return createLayoutBinding(component, view, bindingIndex, tag);
                case 6:
                    return internalGetViewDataBinder6(component, view, bindingIndex, tag);
                case 7:
                    return createBinding3(component, view, bindingIndex, tag);
                case 8:
                    return internalGetViewDataBinding7(component, view, bindingIndex, tag);
                case 9:
                    return getBindingForLayout(component, view, bindingIndex, tag);
                case 10:
                    return createLayoutBinding5(component, view, bindingIndex, tag);
                case 11:
                    return createLayoutBinding2(component, view, bindingIndex, tag);
                case 12:
                    return createLayoutBinding3(component, view, bindingIndex, tag);
                case 13:
                    return createPopupBinding(component, view, bindingIndex, tag);
                case 14:
                    return createSpotPopupBinding(component, view, bindingIndex, tag);
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array, or an unknown layout id, skips the tag check entirely.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /** Names of the variable ids in BR, for the framework's messages. */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(12);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.item, "item");
            sKeys.put(BR.list, "list");
            sKeys.put(BR.dialog, "dialog");
            sKeys.put(BR.currencyItem, "currencyItem");
            sKeys.put(BR.info, "info");
            sKeys.put(BR.nextClickListener, "nextClickListener");
            sKeys.put(BR.clickHandler, "clickHandler");
            sKeys.put(BR.itemClickListener, "itemClickListener");
            sKeys.put(BR.popup, "popup");
            sKeys.put(BR.prevClickListener, "prevClickListener");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    @Override
    public int getLayoutId(String name) {
        int defaultValue = 0;
        // The null check comes first, which keeps a null key from ever reaching the lookup map.
        if (name == null) {
            return 0;
        }
        Integer id = LayoutFileLookup.idByName.get(name);
        return id != null ? id.intValue() : defaultValue;
    }

    /**
     * Holding the map in a nested class defers filling it until getLayoutId first touches
     * idByName. The JVM's class initialisation runs the static block once and is thread-safe.
     * Holder class for the tag-to-id table. Being a nested static class, its static fields are set
     * up only when it is first used, not when the outer mapper class loads.
     */
    private static class LayoutFileLookup {
        /**
         * The initial capacity of 721 sizes the map for the name entries added by populate and
         * populate2, which limits rehashing while the map is filled.
         */
        static final HashMap<String, Integer> idByName = new HashMap<>(721);

        static {
            // Both fill methods run inside the static initialiser. A lookup therefore never sees a
            // partly filled map, provided all access goes through idByName after the class is
            // loaded.
            populate();
            populate2();
        }

        /**
         * Fills idByName. Each put overwrites any earlier value for the same key, so calling this
         * twice leaves the map unchanged. A key that appears twice keeps only its last id. Lookups
         * match the whole tag string exactly. get returns null for a tag that is not listed, so a
         * caller must check for null before unboxing to int.
         */
        private static void populate() {
            // Key format is "<folder>/<layout file name>_0". Only the "_0" suffix appears here, so
            // every entry describes the root view of its file. Changing the suffix or folder in a
            // key means the tag no longer matches, and get returns null.
            idByName.put("layout/activity_ad_detail_0", com.callalio.app.R.layout.activity_ad_detail);
            idByName.put("layout/activity_authorize_login_0", com.callalio.app.R.layout.activity_authorize_login);
            idByName.put("layout/activity_camera_0", com.callalio.app.R.layout.activity_camera);
            idByName.put("layout/activity_chat_0", com.callalio.app.R.layout.activity_chat);
            idByName.put("layout/activity_country_0", com.callalio.app.R.layout.activity_country);
            idByName.put("layout/activity_credit_buy_0", com.callalio.app.R.layout.activity_credit_buy);
            idByName.put("layout/activity_drv_choice_0", com.callalio.app.R.layout.activity_drv_choice);
            idByName.put("layout/activity_friend_profile_0", com.callalio.app.R.layout.activity_friend_profile);
            idByName.put("layout/activity_group_0", com.callalio.app.R.layout.activity_group);
            idByName.put("layout/activity_guide_0", com.callalio.app.R.layout.activity_guide);
            idByName.put("layout/activity_kotlin_sample_0", com.callalio.app.R.layout.activity_kotlin_sample);
            idByName.put("layout/activity_login_step_0", com.callalio.app.R.layout.activity_login_step);
            idByName.put("layout/activity_main_0", com.callalio.app.R.layout.activity_main);
            idByName.put("layout/activity_mining_order_my_payment_0", com.callalio.app.R.layout.activity_mining_order_my_payment);
            idByName.put("layout/activity_mining_order_payment_0", com.callalio.app.R.layout.activity_mining_order_payment);
            idByName.put("layout/activity_mining_product_detail_0", com.callalio.app.R.layout.activity_mining_product_detail);
            idByName.put("layout/activity_mining_purchase_detail_0", com.callalio.app.R.layout.activity_mining_purchase_detail);
            idByName.put("layout/activity_passkey_verification_0", com.callalio.app.R.layout.activity_passkey_verification);
            idByName.put("layout/activity_quick_0", com.callalio.app.R.layout.activity_quick);
            idByName.put("layout/activity_register_0", com.callalio.app.R.layout.activity_register);
            // activity_register_1 is a separate layout file with its own id from
            // activity_register. The "_1" belongs to the file name, and "_0" is still the tag
            // suffix.
            idByName.put("layout/activity_register_1_0", com.callalio.app.R.layout.activity_register_1);
            idByName.put("layout/activity_register_step_0", com.callalio.app.R.layout.activity_register_step);
            idByName.put("layout/activity_scan_qr_code_0", com.callalio.app.R.layout.activity_scan_qr_code);
            idByName.put("layout/activity_second_0", com.callalio.app.R.layout.activity_second);
            idByName.put("layout/activity_splash_0", com.callalio.app.R.layout.activity_splash);
            idByName.put("layout/activity_verification_0", com.callalio.app.R.layout.activity_verification);
            idByName.put("layout/dialog_address_filter_layout_0", com.callalio.app.R.layout.dialog_address_filter_layout);
            idByName.put("layout/dialog_adjust_lever_0", com.callalio.app.R.layout.dialog_adjust_lever);
            idByName.put("layout/dialog_adjust_lever_warning_0", com.callalio.app.R.layout.dialog_adjust_lever_warning);
            idByName.put("layout/dialog_adjust_margin_0", com.callalio.app.R.layout.dialog_adjust_margin);
            idByName.put("layout/dialog_adjust_margin_new_0", com.callalio.app.R.layout.dialog_adjust_margin_new);
            // The "layout-land/" key and the "layout/" key on the next line both map to
            // R.layout.dialog_arbr_indicator. Landscape and portrait versions of a file share one
            // resource id. A tag from either folder therefore resolves to the same id, and neither
            // key may be dropped while both folders contain the file.
            idByName.put("layout-land/dialog_arbr_indicator_0", com.callalio.app.R.layout.dialog_arbr_indicator);
            // Portrait counterpart of the key above. Insertion order between the two keys has no
            // effect because they are different strings.
            idByName.put("layout/dialog_arbr_indicator_0", com.callalio.app.R.layout.dialog_arbr_indicator);
            idByName.put("layout-land/dialog_boll_indicator_0", com.callalio.app.R.layout.dialog_boll_indicator);
            idByName.put("layout/dialog_boll_indicator_0", com.callalio.app.R.layout.dialog_boll_indicator);
            idByName.put("layout/dialog_choose_net_work_0", com.callalio.app.R.layout.dialog_choose_net_work);
            idByName.put("layout/dialog_close_0", com.callalio.app.R.layout.dialog_close);
            idByName.put("layout/dialog_common_select_str_0", com.callalio.app.R.layout.dialog_common_select_str);
            idByName.put("layout/dialog_coupon_0", com.callalio.app.R.layout.dialog_coupon);
            idByName.put("layout/dialog_coupon_select_0", com.callalio.app.R.layout.dialog_coupon_select);
            idByName.put("layout/dialog_cr_indicator_0", com.callalio.app.R.layout.dialog_cr_indicator);
            // Here the land key comes after the portrait one. Order is irrelevant for a HashMap,
            // so the "layout-land/" entries need not line up with their "layout/" partners.
            idByName.put("layout-land/dialog_cr_indicator_0", com.callalio.app.R.layout.dialog_cr_indicator);
            idByName.put("layout/dialog_deal_confirm_0", com.callalio.app.R.layout.dialog_deal_confirm);
            idByName.put("layout/dialog_deal_info_confirm_0", com.callalio.app.R.layout.dialog_deal_info_confirm);
            idByName.put("layout/dialog_delete_address_0", com.callalio.app.R.layout.dialog_delete_address);
            idByName.put("layout/dialog_dma_indicator_0", com.callalio.app.R.layout.dialog_dma_indicator);
            idByName.put("layout-land/dialog_dma_indicator_0", com.callalio.app.R.layout.dialog_dma_indicator);
            idByName.put("layout/dialog_draw_email_bind_0", com.callalio.app.R.layout.dialog_draw_email_bind);
            idByName.put("layout/dialog_draw_select_address_0", com.callalio.app.R.layout.dialog_draw_select_address);
            idByName.put("layout-land/dialog_drawing_settings_0", com.callalio.app.R.layout.dialog_drawing_settings);
            idByName.put("layout/dialog_drawing_settings_0", com.callalio.app.R.layout.dialog_drawing_settings);
            idByName.put("layout/dialog_ema_indicator_0", com.callalio.app.R.layout.dialog_ema_indicator);
            idByName.put("layout-land/dialog_ema_indicator_0", com.callalio.app.R.layout.dialog_ema_indicator);
            idByName.put("layout-land/dialog_emv_indicator_0", com.callalio.app.R.layout.dialog_emv_indicator);
            idByName.put("layout/dialog_emv_indicator_0", com.callalio.app.R.layout.dialog_emv_indicator);
            idByName.put("layout/dialog_ene_indicator_0", com.callalio.app.R.layout.dialog_ene_indicator);
            idByName.put("layout-land/dialog_ene_indicator_0", com.callalio.app.R.layout.dialog_ene_indicator);
            idByName.put("layout/dialog_finance_adv_bill_type_select_0", com.callalio.app.R.layout.dialog_finance_adv_bill_type_select);
            idByName.put("layout/dialog_finance_adv_stage_chart_0", com.callalio.app.R.layout.dialog_finance_adv_stage_chart);
            idByName.put("layout/dialog_finance_agreement_0", com.callalio.app.R.layout.dialog_finance_agreement);
            idByName.put("layout/dialog_finance_agreemt_show_earn_0", com.callalio.app.R.layout.dialog_finance_agreemt_show_earn);
            idByName.put("layout/dialog_finance_auto_earn_0", com.callalio.app.R.layout.dialog_finance_auto_earn);
            idByName.put("layout/dialog_finance_auto_select_0", com.callalio.app.R.layout.dialog_finance_auto_select);
            idByName.put("layout/dialog_finance_auto_subscribe_0", com.callalio.app.R.layout.dialog_finance_auto_subscribe);
            idByName.put("layout/dialog_finance_hold_amount_detail_0", com.callalio.app.R.layout.dialog_finance_hold_amount_detail);
            idByName.put("layout/dialog_finance_no_current_asset_0", com.callalio.app.R.layout.dialog_finance_no_current_asset);
            idByName.put("layout/dialog_finance_quota_platform_detail_0", com.callalio.app.R.layout.dialog_finance_quota_platform_detail);
            idByName.put("layout/dialog_finance_trumpetl_0", com.callalio.app.R.layout.dialog_finance_trumpetl);
            idByName.put("layout/dialog_finance_turn_off_auto_earn_0", com.callalio.app.R.layout.dialog_finance_turn_off_auto_earn);
            idByName.put("layout/dialog_finance_yes_profit_0", com.callalio.app.R.layout.dialog_finance_yes_profit);
            idByName.put("layout/dialog_fingerprint_go_to_set_0", com.callalio.app.R.layout.dialog_fingerprint_go_to_set);
            idByName.put("layout/dialog_fingerprint_set_0", com.callalio.app.R.layout.dialog_fingerprint_set);
            idByName.put("layout/dialog_fingerprint_time_select_set_0", com.callalio.app.R.layout.dialog_fingerprint_time_select_set);
            idByName.put("layout/dialog_fragment_plan_0", com.callalio.app.R.layout.dialog_fragment_plan);
            idByName.put("layout/dialog_fragment_plan_edit_0", com.callalio.app.R.layout.dialog_fragment_plan_edit);
            idByName.put("layout/dialog_fragment_plan_list_0", com.callalio.app.R.layout.dialog_fragment_plan_list);
            idByName.put("layout/dialog_kdj_indicator_0", com.callalio.app.R.layout.dialog_kdj_indicator);
            idByName.put("layout-land/dialog_kdj_indicator_0", com.callalio.app.R.layout.dialog_kdj_indicator);
            idByName.put("layout/dialog_kline_period_0", com.callalio.app.R.layout.dialog_kline_period);
            // dialog_kline_period_land is its own file in the plain "layout/" folder with its own
            // id. It is not the "layout-land/" variant of dialog_kline_period, which has only a
            // "layout/" key here.
            idByName.put("layout/dialog_kline_period_land_0", com.callalio.app.R.layout.dialog_kline_period_land);
            idByName.put("layout-land/dialog_ma_indicator_0", com.callalio.app.R.layout.dialog_ma_indicator);
            idByName.put("layout/dialog_ma_indicator_0", com.callalio.app.R.layout.dialog_ma_indicator);
            idByName.put("layout/dialog_macd_indicator_0", com.callalio.app.R.layout.dialog_macd_indicator);
            idByName.put("layout-land/dialog_macd_indicator_0", com.callalio.app.R.layout.dialog_macd_indicator);
            idByName.put("layout/dialog_market_backhand_0", com.callalio.app.R.layout.dialog_market_backhand);
            idByName.put("layout/dialog_mining_img_show_0", com.callalio.app.R.layout.dialog_mining_img_show);
            idByName.put("layout/dialog_new_deal_info_confirm_0", com.callalio.app.R.layout.dialog_new_deal_info_confirm);
            idByName.put("layout/dialog_open_bouns_0", com.callalio.app.R.layout.dialog_open_bouns);
            idByName.put("layout/dialog_order_type_convert_confirm_0", com.callalio.app.R.layout.dialog_order_type_convert_confirm);
            idByName.put("layout/dialog_payment_error_0", com.callalio.app.R.layout.dialog_payment_error);
            idByName.put("layout/dialog_pnl_type_0", com.callalio.app.R.layout.dialog_pnl_type);
            idByName.put("layout/dialog_profits_calculator_0", com.callalio.app.R.layout.dialog_profits_calculator);
            idByName.put("layout/dialog_profits_detail_0", com.callalio.app.R.layout.dialog_profits_detail);
            idByName.put("layout/dialog_profits_detail_new_0", com.callalio.app.R.layout.dialog_profits_detail_new);
            idByName.put("layout/dialog_quick_close_0", com.callalio.app.R.layout.dialog_quick_close);
            idByName.put("layout/dialog_rate_0", com.callalio.app.R.layout.dialog_rate);
            idByName.put("layout/dialog_recharge_0", com.callalio.app.R.layout.dialog_recharge);
            idByName.put("layout/dialog_recharge_history_type_select_0", com.callalio.app.R.layout.dialog_recharge_history_type_select);
            idByName.put("layout/dialog_red_can_not_claim_0", com.callalio.app.R.layout.dialog_red_can_not_claim);
            idByName.put("layout/dialog_red_fully_claimed_0", com.callalio.app.R.layout.dialog_red_fully_claimed);
            idByName.put("layout/dialog_red_need_verify_0", com.callalio.app.R.layout.dialog_red_need_verify);
            idByName.put("layout/dialog_rsi_indicator_0", com.callalio.app.R.layout.dialog_rsi_indicator);
            idByName.put("layout-land/dialog_rsi_indicator_0", com.callalio.app.R.layout.dialog_rsi_indicator);
            idByName.put("layout-land/dialog_sar_indicator_0", com.callalio.app.R.layout.dialog_sar_indicator);
            idByName.put("layout/dialog_sar_indicator_0", com.callalio.app.R.layout.dialog_sar_indicator);
            idByName.put("layout/dialog_select_add_white_list_0", com.callalio.app.R.layout.dialog_select_add_white_list);
            idByName.put("layout/dialog_select_coin_0", com.callalio.app.R.layout.dialog_select_coin);
            idByName.put("layout/dialog_select_order_type_0", com.callalio.app.R.layout.dialog_select_order_type);
            idByName.put("layout/dialog_stochrsi_indicator_0", com.callalio.app.R.layout.dialog_stochrsi_indicator);
            idByName.put("layout-land/dialog_stochrsi_indicator_0", com.callalio.app.R.layout.dialog_stochrsi_indicator);
            idByName.put("layout/dialog_transaction_close_0", com.callalio.app.R.layout.dialog_transaction_close);
            idByName.put("layout/dialog_transaction_tp_sl_0", com.callalio.app.R.layout.dialog_transaction_tp_sl);
            idByName.put("layout/dialog_transfer_0", com.callalio.app.R.layout.dialog_transfer);
            idByName.put("layout/dialog_transfer_exe_warning_0", com.callalio.app.R.layout.dialog_transfer_exe_warning);
            idByName.put("layout/dialog_verification_0", com.callalio.app.R.layout.dialog_verification);
            idByName.put("layout-land/dialog_vol_indicator_0", com.callalio.app.R.layout.dialog_vol_indicator);
            idByName.put("layout/dialog_vol_indicator_0", com.callalio.app.R.layout.dialog_vol_indicator);
            idByName.put("layout/dialog_wallet_0", com.callalio.app.R.layout.dialog_wallet);
            idByName.put("layout/dialog_wealth_frozen_warning_0", com.callalio.app.R.layout.dialog_wealth_frozen_warning);
            idByName.put("layout/foot_recharge_0", com.callalio.app.R.layout.foot_recharge);
            idByName.put("layout/footer_index_0", com.callalio.app.R.layout.footer_index);
            idByName.put("layout/fragment_accelerate_0", com.callalio.app.R.layout.fragment_accelerate);
            idByName.put("layout/fragment_account_list_0", com.callalio.app.R.layout.fragment_account_list);
            idByName.put("layout/fragment_account_manager_0", com.callalio.app.R.layout.fragment_account_manager);
            idByName.put("layout/fragment_account_manager_agreement_0", com.callalio.app.R.layout.fragment_account_manager_agreement);
            idByName.put("layout/fragment_account_manager_delete_0", com.callalio.app.R.layout.fragment_account_manager_delete);
            idByName.put("layout/fragment_account_manager_step_0", com.callalio.app.R.layout.fragment_account_manager_step);
            idByName.put("layout/fragment_account_manager_success_0", com.callalio.app.R.layout.fragment_account_manager_success);
            idByName.put("layout/fragment_account_manager_unable_0", com.callalio.app.R.layout.fragment_account_manager_unable);
            idByName.put("layout/fragment_ad_0", com.callalio.app.R.layout.fragment_ad);
            idByName.put("layout/fragment_ad_detail_0", com.callalio.app.R.layout.fragment_ad_detail);
            idByName.put("layout/fragment_ad_list_0", com.callalio.app.R.layout.fragment_ad_list);
            idByName.put("layout/fragment_ad_order_0", com.callalio.app.R.layout.fragment_ad_order);
            idByName.put("layout/fragment_add_0", com.callalio.app.R.layout.fragment_add);
            idByName.put("layout/fragment_add_ad_0", com.callalio.app.R.layout.fragment_add_ad);
            idByName.put("layout/fragment_add_address_0", com.callalio.app.R.layout.fragment_add_address);
            idByName.put("layout/fragment_add_bank_0", com.callalio.app.R.layout.fragment_add_bank);
            idByName.put("layout/fragment_add_confirm_0", com.callalio.app.R.layout.fragment_add_confirm);
            idByName.put("layout/fragment_add_contact_0", com.callalio.app.R.layout.fragment_add_contact);
            idByName.put("layout/fragment_add_uid_0", com.callalio.app.R.layout.fragment_add_uid);
            idByName.put("layout/fragment_address_0", com.callalio.app.R.layout.fragment_address);
            idByName.put("layout/fragment_address_list_0", com.callalio.app.R.layout.fragment_address_list);
            idByName.put("layout/fragment_alert_0", com.callalio.app.R.layout.fragment_alert);
            idByName.put("layout/fragment_appeal_0", com.callalio.app.R.layout.fragment_appeal);
            idByName.put("layout/fragment_appeal_result_0", com.callalio.app.R.layout.fragment_appeal_result);
            idByName.put("layout/fragment_apply_trader_0", com.callalio.app.R.layout.fragment_apply_trader);
            idByName.put("layout/fragment_artificial_0", com.callalio.app.R.layout.fragment_artificial);
            idByName.put("layout/fragment_artificial_auth_0", com.callalio.app.R.layout.fragment_artificial_auth);
            idByName.put("layout/fragment_asset_0", com.callalio.app.R.layout.fragment_asset);
            idByName.put("layout/fragment_asset_1_0", com.callalio.app.R.layout.fragment_asset_1);
            idByName.put("layout/fragment_asset_detail_0", com.callalio.app.R.layout.fragment_asset_detail);
            idByName.put("layout/fragment_asset_detail_oppo_0", com.callalio.app.R.layout.fragment_asset_detail_oppo);
            idByName.put("layout/fragment_asset_oppo_0", com.callalio.app.R.layout.fragment_asset_oppo);
            idByName.put("layout/fragment_auth_0", com.callalio.app.R.layout.fragment_auth);
            idByName.put("layout/fragment_auth_bind_0", com.callalio.app.R.layout.fragment_auth_bind);
            idByName.put("layout/fragment_auth_bind_new_0", com.callalio.app.R.layout.fragment_auth_bind_new);
            idByName.put("layout/fragment_auth_identity_0", com.callalio.app.R.layout.fragment_auth_identity);
            idByName.put("layout/fragment_auth_info_0", com.callalio.app.R.layout.fragment_auth_info);
            idByName.put("layout/fragment_auth_upload_0", com.callalio.app.R.layout.fragment_auth_upload);
            idByName.put("layout/fragment_balance_convert_0", com.callalio.app.R.layout.fragment_balance_convert);
            idByName.put("layout/fragment_balance_list_0", com.callalio.app.R.layout.fragment_balance_list);
            idByName.put("layout/fragment_bank_0", com.callalio.app.R.layout.fragment_bank);
            idByName.put("layout/fragment_bind_0", com.callalio.app.R.layout.fragment_bind);
            idByName.put("layout/fragment_bind_goodle_0", com.callalio.app.R.layout.fragment_bind_goodle);
            idByName.put("layout/fragment_bind_new_phone_0", com.callalio.app.R.layout.fragment_bind_new_phone);
            idByName.put("layout/fragment_bind_phone_0", com.callalio.app.R.layout.fragment_bind_phone);
            idByName.put("layout/fragment_bind_user_phone_0", com.callalio.app.R.layout.fragment_bind_user_phone);
            idByName.put("layout/fragment_bonus_0", com.callalio.app.R.layout.fragment_bonus);
            idByName.put("layout/fragment_bonus_his_0", com.callalio.app.R.layout.fragment_bonus_his);
            idByName.put("layout/fragment_bonus_list_0", com.callalio.app.R.layout.fragment_bonus_list);
            idByName.put("layout/fragment_bonus_new_0", com.callalio.app.R.layout.fragment_bonus_new);
            idByName.put("layout/fragment_bonus_view_0", com.callalio.app.R.layout.fragment_bonus_view);
            idByName.put("layout/fragment_box_0", com.callalio.app.R.layout.fragment_box);
            idByName.put("layout/fragment_box_list_0", com.callalio.app.R.layout.fragment_box_list);
            idByName.put("layout/fragment_box_receive_0", com.callalio.app.R.layout.fragment_box_receive);
            idByName.put("layout/fragment_buy_0", com.callalio.app.R.layout.fragment_buy);
            idByName.put("layout/fragment_change_pwd_0", com.callalio.app.R.layout.fragment_change_pwd);
            idByName.put("layout/fragment_chat_0", com.callalio.app.R.layout.fragment_chat);
            idByName.put("layout/fragment_choice_0", com.callalio.app.R.layout.fragment_choice);
            idByName.put("layout/fragment_coin_0", com.callalio.app.R.layout.fragment_coin);
            idByName.put("layout/fragment_coin_asset_0", com.callalio.app.R.layout.fragment_coin_asset);
            idByName.put("layout/fragment_coin_detail_0", com.callalio.app.R.layout.fragment_coin_detail);
            idByName.put("layout/fragment_coin_select_0", com.callalio.app.R.layout.fragment_coin_select);
            idByName.put("layout/fragment_coins_list_0", com.callalio.app.R.layout.fragment_coins_list);
            idByName.put("layout/fragment_color_0", com.callalio.app.R.layout.fragment_color);
            idByName.put("layout/fragment_conversation_0", com.callalio.app.R.layout.fragment_conversation);
            idByName.put("layout/fragment_copy_0", com.callalio.app.R.layout.fragment_copy);
            idByName.put("layout/fragment_copy_entrust_0", com.callalio.app.R.layout.fragment_copy_entrust);
            idByName.put("layout/fragment_copy_search_0", com.callalio.app.R.layout.fragment_copy_search);
            idByName.put("layout/fragment_copy_submit_0", com.callalio.app.R.layout.fragment_copy_submit);
            idByName.put("layout/fragment_copy_transaction_0", com.callalio.app.R.layout.fragment_copy_transaction);
            idByName.put("layout/fragment_country_0", com.callalio.app.R.layout.fragment_country);
            idByName.put("layout/fragment_country_new_0", com.callalio.app.R.layout.fragment_country_new);
            idByName.put("layout/fragment_create_group_0", com.callalio.app.R.layout.fragment_create_group);
            idByName.put("layout/fragment_credit_0", com.callalio.app.R.layout.fragment_credit);
            idByName.put("layout/fragment_credit_card_0", com.callalio.app.R.layout.fragment_credit_card);
            idByName.put("layout/fragment_credit_content_0", com.callalio.app.R.layout.fragment_credit_content);
            idByName.put("layout/fragment_crypto_select_list_0", com.callalio.app.R.layout.fragment_crypto_select_list);
            idByName.put("layout/fragment_current_finance_bill_list_0", com.callalio.app.R.layout.fragment_current_finance_bill_list);
            idByName.put("layout/fragment_current_finance_bill_list_new_0", com.callalio.app.R.layout.fragment_current_finance_bill_list_new);
            idByName.put("layout/fragment_current_finance_bill_list_total_0", com.callalio.app.R.layout.fragment_current_finance_bill_list_total);
            idByName.put("layout/fragment_current_finance_flexi_bill_list_0", com.callalio.app.R.layout.fragment_current_finance_flexi_bill_list);
            idByName.put("layout/fragment_current_finance_market_0", com.callalio.app.R.layout.fragment_current_finance_market);
            idByName.put("layout/fragment_current_finance_my_flexi_0", com.callalio.app.R.layout.fragment_current_finance_my_flexi);
            idByName.put("layout/fragment_current_finance_transfer_in_0", com.callalio.app.R.layout.fragment_current_finance_transfer_in);
            idByName.put("layout/fragment_current_finance_transfer_out_0", com.callalio.app.R.layout.fragment_current_finance_transfer_out);
            idByName.put("layout/fragment_current_finance_transfer_out_new_0", com.callalio.app.R.layout.fragment_current_finance_transfer_out_new);
            idByName.put("layout/fragment_current_finance_transfer_status_0", com.callalio.app.R.layout.fragment_current_finance_transfer_status);
            idByName.put("layout/fragment_current_financing_adv_main_0", com.callalio.app.R.layout.fragment_current_financing_adv_main);
            idByName.put("layout/fragment_debit_0", com.callalio.app.R.layout.fragment_debit);
            idByName.put("layout/fragment_deduction_0", com.callalio.app.R.layout.fragment_deduction);
            idByName.put("layout/fragment_delegate_0", com.callalio.app.R.layout.fragment_delegate);
            idByName.put("layout/fragment_detail_follow_user_0", com.callalio.app.R.layout.fragment_detail_follow_user);
            idByName.put("layout/fragment_device_manager_0", com.callalio.app.R.layout.fragment_device_manager);
            idByName.put("layout/fragment_dft_his_0", com.callalio.app.R.layout.fragment_dft_his);
            idByName.put("layout/fragment_discount_0", com.callalio.app.R.layout.fragment_discount);
            idByName.put("layout/fragment_divide_0", com.callalio.app.R.layout.fragment_divide);
            idByName.put("layout/fragment_double_auth_0", com.callalio.app.R.layout.fragment_double_auth);
            idByName.put("layout/fragment_double_list_0", com.callalio.app.R.layout.fragment_double_list);
            idByName.put("layout/fragment_double_main_0", com.callalio.app.R.layout.fragment_double_main);
            idByName.put("layout/fragment_draw_0", com.callalio.app.R.layout.fragment_draw);
            idByName.put("layout/fragment_draw_auth_0", com.callalio.app.R.layout.fragment_draw_auth);
            idByName.put("layout/fragment_draw_before_0", com.callalio.app.R.layout.fragment_draw_before);
            idByName.put("layout/fragment_draw_email_verify_0", com.callalio.app.R.layout.fragment_draw_email_verify);
            idByName.put("layout/fragment_draw_id_auth_0", com.callalio.app.R.layout.fragment_draw_id_auth);
            idByName.put("layout/fragment_draw_list_0", com.callalio.app.R.layout.fragment_draw_list);
            idByName.put("layout/fragment_draw_success_0", com.callalio.app.R.layout.fragment_draw_success);
            idByName.put("layout/fragment_draw_warning_0", com.callalio.app.R.layout.fragment_draw_warning);
            idByName.put("layout/fragment_drv_delegate_0", com.callalio.app.R.layout.fragment_drv_delegate);
            idByName.put("layout/fragment_drv_depth_0", com.callalio.app.R.layout.fragment_drv_depth);
            idByName.put("layout/fragment_drv_detail_choice_0", com.callalio.app.R.layout.fragment_drv_detail_choice);
            idByName.put("layout/fragment_drv_last_deal_0", com.callalio.app.R.layout.fragment_drv_last_deal);
            idByName.put("layout/fragment_drv_option_0", com.callalio.app.R.layout.fragment_drv_option);
            idByName.put("layout/fragment_drv_option_current_dele_history_0", com.callalio.app.R.layout.fragment_drv_option_current_dele_history);
            idByName.put("layout/fragment_drv_option_delegate_0", com.callalio.app.R.layout.fragment_drv_option_delegate);
            idByName.put("layout/fragment_drv_option_exercise_history_0", com.callalio.app.R.layout.fragment_drv_option_exercise_history);
            idByName.put("layout/fragment_drv_option_hold_history_0", com.callalio.app.R.layout.fragment_drv_option_hold_history);
            idByName.put("layout/fragment_drv_option_last_deal_0", com.callalio.app.R.layout.fragment_drv_option_last_deal);
            idByName.put("layout/fragment_drv_option_order_detail_history_0", com.callalio.app.R.layout.fragment_drv_option_order_detail_history);
            idByName.put("layout/fragment_drv_option_order_history_0", com.callalio.app.R.layout.fragment_drv_option_order_history);
            idByName.put("layout/fragment_drv_option_success_history_0", com.callalio.app.R.layout.fragment_drv_option_success_history);
            idByName.put("layout/fragment_drv_option_trade_detail_0", com.callalio.app.R.layout.fragment_drv_option_trade_detail);
            idByName.put("layout/fragment_drv_submit_0", com.callalio.app.R.layout.fragment_drv_submit);
            idByName.put("layout/fragment_drv_trade_detail_0", com.callalio.app.R.layout.fragment_drv_trade_detail);
            idByName.put("layout/fragment_drv_transaction_0", com.callalio.app.R.layout.fragment_drv_transaction);
            idByName.put("layout/fragment_drv_transaction_main_0", com.callalio.app.R.layout.fragment_drv_transaction_main);
            idByName.put("layout/fragment_drv_transaction_total_0", com.callalio.app.R.layout.fragment_drv_transaction_total);
            idByName.put("layout/fragment_dual_0", com.callalio.app.R.layout.fragment_dual);
            idByName.put("layout/fragment_dual_balance_0", com.callalio.app.R.layout.fragment_dual_balance);
            idByName.put("layout/fragment_dual_balance_detail_0", com.callalio.app.R.layout.fragment_dual_balance_detail);
            idByName.put("layout/fragment_dual_info_0", com.callalio.app.R.layout.fragment_dual_info);
            idByName.put("layout/fragment_dual_list_0", com.callalio.app.R.layout.fragment_dual_list);
            idByName.put("layout/fragment_dual_log_0", com.callalio.app.R.layout.fragment_dual_log);
            idByName.put("layout/fragment_dual_profit_detail_0", com.callalio.app.R.layout.fragment_dual_profit_detail);
            idByName.put("layout/fragment_dual_profit_list_0", com.callalio.app.R.layout.fragment_dual_profit_list);
            idByName.put("layout/fragment_dual_result_0", com.callalio.app.R.layout.fragment_dual_result);
            idByName.put("layout/fragment_dual_share_0", com.callalio.app.R.layout.fragment_dual_share);
            idByName.put("layout/fragment_email_bind_0", com.callalio.app.R.layout.fragment_email_bind);
            idByName.put("layout/fragment_entrust_0", com.callalio.app.R.layout.fragment_entrust);
            idByName.put("layout/fragment_envi_0", com.callalio.app.R.layout.fragment_envi);
            idByName.put("layout/fragment_epay_0", com.callalio.app.R.layout.fragment_epay);
            idByName.put("layout/fragment_epay_transfer_0", com.callalio.app.R.layout.fragment_epay_transfer);
            idByName.put("layout/fragment_exe_activity_0", com.callalio.app.R.layout.fragment_exe_activity);
            idByName.put("layout/fragment_exe_bonus_consum_list_0", com.callalio.app.R.layout.fragment_exe_bonus_consum_list);
            idByName.put("layout/fragment_exe_bonus_list_0", com.callalio.app.R.layout.fragment_exe_bonus_list);
            idByName.put("layout/fragment_exe_main_0", com.callalio.app.R.layout.fragment_exe_main);
            idByName.put("layout/fragment_exe_my_bonus_0", com.callalio.app.R.layout.fragment_exe_my_bonus);
            idByName.put("layout/fragment_explore_0", com.callalio.app.R.layout.fragment_explore);
            idByName.put("layout/fragment_finance_agreement_0", com.callalio.app.R.layout.fragment_finance_agreement);
            idByName.put("layout/fragment_finance_child_0", com.callalio.app.R.layout.fragment_finance_child);
            idByName.put("layout/fragment_finance_current_0", com.callalio.app.R.layout.fragment_finance_current);
            idByName.put("layout/fragment_finance_home_0", com.callalio.app.R.layout.fragment_finance_home);
            idByName.put("layout/fragment_finance_invite_history_0", com.callalio.app.R.layout.fragment_finance_invite_history);
            idByName.put("layout/fragment_finance_invite_history_detail_0", com.callalio.app.R.layout.fragment_finance_invite_history_detail);
            idByName.put("layout/fragment_finance_invite_reward_0", com.callalio.app.R.layout.fragment_finance_invite_reward);
            idByName.put("layout/fragment_finance_invite_share_0", com.callalio.app.R.layout.fragment_finance_invite_share);
            idByName.put("layout/fragment_finance_overview_0", com.callalio.app.R.layout.fragment_finance_overview);
            idByName.put("layout/fragment_finance_spot_child_0", com.callalio.app.R.layout.fragment_finance_spot_child);
            idByName.put("layout/fragment_finance_transfer_in_0", com.callalio.app.R.layout.fragment_finance_transfer_in);
            idByName.put("layout/fragment_finance_transfer_out_0", com.callalio.app.R.layout.fragment_finance_transfer_out);
            idByName.put("layout/fragment_finance_wealth_child_0", com.callalio.app.R.layout.fragment_finance_wealth_child);
            idByName.put("layout/fragment_finger_login_set_0", com.callalio.app.R.layout.fragment_finger_login_set);
            idByName.put("layout/fragment_finger_login_step_0", com.callalio.app.R.layout.fragment_finger_login_step);
            idByName.put("layout/fragment_finger_setting_0", com.callalio.app.R.layout.fragment_finger_setting);
            idByName.put("layout/fragment_finger_show_0", com.callalio.app.R.layout.fragment_finger_show);
            idByName.put("layout/fragment_finger_verify_0", com.callalio.app.R.layout.fragment_finger_verify);
            idByName.put("layout/fragment_follow_0", com.callalio.app.R.layout.fragment_follow);
            idByName.put("layout/fragment_follow_detail_0", com.callalio.app.R.layout.fragment_follow_detail);
            idByName.put("layout/fragment_follow_set_0", com.callalio.app.R.layout.fragment_follow_set);
            idByName.put("layout/fragment_follow_submit_0", com.callalio.app.R.layout.fragment_follow_submit);
            idByName.put("layout/fragment_follow_user_0", com.callalio.app.R.layout.fragment_follow_user);
            idByName.put("layout/fragment_foreign_0", com.callalio.app.R.layout.fragment_foreign);
            idByName.put("layout/fragment_fund_0", com.callalio.app.R.layout.fragment_fund);
            idByName.put("layout/fragment_fund_balance_0", com.callalio.app.R.layout.fragment_fund_balance);
            idByName.put("layout/fragment_fund_balance_detail_0", com.callalio.app.R.layout.fragment_fund_balance_detail);
            idByName.put("layout/fragment_fund_detail_0", com.callalio.app.R.layout.fragment_fund_detail);
            idByName.put("layout/fragment_fund_fail_0", com.callalio.app.R.layout.fragment_fund_fail);
            idByName.put("layout/fragment_fund_info_0", com.callalio.app.R.layout.fragment_fund_info);
            idByName.put("layout/fragment_fund_log_0", com.callalio.app.R.layout.fragment_fund_log);
            idByName.put("layout/fragment_fund_main_0", com.callalio.app.R.layout.fragment_fund_main);
            idByName.put("layout/fragment_fund_profit_0", com.callalio.app.R.layout.fragment_fund_profit);
            idByName.put("layout/fragment_fund_profit_detail_0", com.callalio.app.R.layout.fragment_fund_profit_detail);
            idByName.put("layout/fragment_fund_result_0", com.callalio.app.R.layout.fragment_fund_result);
            idByName.put("layout/fragment_fund_rule_0", com.callalio.app.R.layout.fragment_fund_rule);
            idByName.put("layout/fragment_fund_search_0", com.callalio.app.R.layout.fragment_fund_search);
            idByName.put("layout/fragment_fund_share_0", com.callalio.app.R.layout.fragment_fund_share);
            idByName.put("layout/fragment_gesture_set_0", com.callalio.app.R.layout.fragment_gesture_set);
            idByName.put("layout/fragment_gift_card_0", com.callalio.app.R.layout.fragment_gift_card);
            idByName.put("layout/fragment_grant_0", com.callalio.app.R.layout.fragment_grant);
            idByName.put("layout/fragment_guide_one_0", com.callalio.app.R.layout.fragment_guide_one);
            idByName.put("layout/fragment_guide_three_0", com.callalio.app.R.layout.fragment_guide_three);
            idByName.put("layout/fragment_guide_two_0", com.callalio.app.R.layout.fragment_guide_two);
            idByName.put("layout/fragment_help_0", com.callalio.app.R.layout.fragment_help);
            idByName.put("layout/fragment_his_submit_0", com.callalio.app.R.layout.fragment_his_submit);
            idByName.put("layout/fragment_his_trade_0", com.callalio.app.R.layout.fragment_his_trade);
            idByName.put("layout/fragment_hold_0", com.callalio.app.R.layout.fragment_hold);
            idByName.put("layout/fragment_hold_list_0", com.callalio.app.R.layout.fragment_hold_list);
            idByName.put("layout/fragment_hy_entrust_0", com.callalio.app.R.layout.fragment_hy_entrust);
            idByName.put("layout/fragment_image_result_0", com.callalio.app.R.layout.fragment_image_result);
            idByName.put("layout/fragment_index_0", com.callalio.app.R.layout.fragment_index);
            idByName.put("layout/fragment_index_list_0", com.callalio.app.R.layout.fragment_index_list);
            // fragment_indicator is the one non-dialog file listed under both folders. Both keys
            // map to the same R.layout.fragment_indicator id.
            idByName.put("layout-land/fragment_indicator_0", com.callalio.app.R.layout.fragment_indicator);
            idByName.put("layout/fragment_indicator_0", com.callalio.app.R.layout.fragment_indicator);
            idByName.put("layout/fragment_info_0", com.callalio.app.R.layout.fragment_info);
            idByName.put("layout/fragment_input_0", com.callalio.app.R.layout.fragment_input);
            idByName.put("layout/fragment_invite_0", com.callalio.app.R.layout.fragment_invite);
            idByName.put("layout/fragment_item_mining_profits_main_0", com.callalio.app.R.layout.fragment_item_mining_profits_main);
            idByName.put("layout/fragment_item_search_new_0", com.callalio.app.R.layout.fragment_item_search_new);
            idByName.put("layout/fragment_kyc_0", com.callalio.app.R.layout.fragment_kyc);
            idByName.put("layout/fragment_language_0", com.callalio.app.R.layout.fragment_language);
            idByName.put("layout/fragment_last_deal_0", com.callalio.app.R.layout.fragment_last_deal);
            idByName.put("layout/fragment_list_0", com.callalio.app.R.layout.fragment_list);
            idByName.put("layout/fragment_list_trade_0", com.callalio.app.R.layout.fragment_list_trade);
            idByName.put("layout/fragment_live_result_0", com.callalio.app.R.layout.fragment_live_result);
            idByName.put("layout/fragment_lock_0", com.callalio.app.R.layout.fragment_lock);
            idByName.put("layout/fragment_lock_his_0", com.callalio.app.R.layout.fragment_lock_his);
            idByName.put("layout/fragment_lock_list_0", com.callalio.app.R.layout.fragment_lock_list);
            idByName.put("layout/fragment_log_0", com.callalio.app.R.layout.fragment_log);
            idByName.put("layout/fragment_login_0", com.callalio.app.R.layout.fragment_login);
            idByName.put("layout/fragment_lucky_draw_0", com.callalio.app.R.layout.fragment_lucky_draw);
            idByName.put("layout/fragment_manager_0", com.callalio.app.R.layout.fragment_manager);
            idByName.put("layout/fragment_manager_log_0", com.callalio.app.R.layout.fragment_manager_log);
            idByName.put("layout/fragment_margin_0", com.callalio.app.R.layout.fragment_margin);
            idByName.put("layout/fragment_margin_hold_0", com.callalio.app.R.layout.fragment_margin_hold);
            idByName.put("layout/fragment_margin_log_0", com.callalio.app.R.layout.fragment_margin_log);
            idByName.put("layout/fragment_mark_info_0", com.callalio.app.R.layout.fragment_mark_info);
            idByName.put("layout/fragment_market_rate_0", com.callalio.app.R.layout.fragment_market_rate);
            idByName.put("layout/fragment_merchant_apply_0", com.callalio.app.R.layout.fragment_merchant_apply);
            idByName.put("layout/fragment_message_0", com.callalio.app.R.layout.fragment_message);
            idByName.put("layout/fragment_mine_0", com.callalio.app.R.layout.fragment_mine);
            idByName.put("layout/fragment_mining_cloud_list_0", com.callalio.app.R.layout.fragment_mining_cloud_list);
            idByName.put("layout/fragment_mining_market_0", com.callalio.app.R.layout.fragment_mining_market);
            idByName.put("layout/fragment_mining_my_coupon_0", com.callalio.app.R.layout.fragment_mining_my_coupon);
            idByName.put("layout/fragment_mining_my_coupon_list_0", com.callalio.app.R.layout.fragment_mining_my_coupon_list);
            idByName.put("layout/fragment_mining_my_ele_fee_0", com.callalio.app.R.layout.fragment_mining_my_ele_fee);
            idByName.put("layout/fragment_mining_my_ele_fee_deductions_item_0", com.callalio.app.R.layout.fragment_mining_my_ele_fee_deductions_item);
            idByName.put("layout/fragment_mining_my_ele_fee_item_0", com.callalio.app.R.layout.fragment_mining_my_ele_fee_item);
            idByName.put("layout/fragment_mining_my_ele_fee_item_list_0", com.callalio.app.R.layout.fragment_mining_my_ele_fee_item_list);
            idByName.put("layout/fragment_mining_my_orders_0", com.callalio.app.R.layout.fragment_mining_my_orders);
            idByName.put("layout/fragment_mining_my_orders_item_0", com.callalio.app.R.layout.fragment_mining_my_orders_item);
            idByName.put("layout/fragment_mining_my_orders_item_list_0", com.callalio.app.R.layout.fragment_mining_my_orders_item_list);
            idByName.put("layout/fragment_mining_my_other_exe_0", com.callalio.app.R.layout.fragment_mining_my_other_exe);
            idByName.put("layout/fragment_mining_my_other_exe_list_0", com.callalio.app.R.layout.fragment_mining_my_other_exe_list);
            idByName.put("layout/fragment_mining_my_un_available_coupon_0", com.callalio.app.R.layout.fragment_mining_my_un_available_coupon);
            idByName.put("layout/fragment_mining_my_un_available_coupon_list_0", com.callalio.app.R.layout.fragment_mining_my_un_available_coupon_list);
            idByName.put("layout/fragment_mining_product_detail_0", com.callalio.app.R.layout.fragment_mining_product_detail);
            idByName.put("layout/fragment_mining_profits_0", com.callalio.app.R.layout.fragment_mining_profits);
            idByName.put("layout/fragment_mining_profits_list_0", com.callalio.app.R.layout.fragment_mining_profits_list);
            idByName.put("layout/fragment_mining_total_main_0", com.callalio.app.R.layout.fragment_mining_total_main);
            idByName.put("layout/fragment_mining_view_0", com.callalio.app.R.layout.fragment_mining_view);
            idByName.put("layout/fragment_msg_detail_0", com.callalio.app.R.layout.fragment_msg_detail);
            idByName.put("layout/fragment_my_follow_0", com.callalio.app.R.layout.fragment_my_follow);
            idByName.put("layout/fragment_my_lock_0", com.callalio.app.R.layout.fragment_my_lock);
            idByName.put("layout/fragment_my_order_0", com.callalio.app.R.layout.fragment_my_order);
            idByName.put("layout/fragment_my_package_0", com.callalio.app.R.layout.fragment_my_package);
            idByName.put("layout/fragment_my_trader_0", com.callalio.app.R.layout.fragment_my_trader);
            idByName.put("layout/fragment_my_trader_list_0", com.callalio.app.R.layout.fragment_my_trader_list);
            idByName.put("layout/fragment_network_0", com.callalio.app.R.layout.fragment_network);
            idByName.put("layout/fragment_new_exclusive_0", com.callalio.app.R.layout.fragment_new_exclusive);
            idByName.put("layout/fragment_nft_balance_0", com.callalio.app.R.layout.fragment_nft_balance);
            idByName.put("layout/fragment_nft_list_0", com.callalio.app.R.layout.fragment_nft_list);
            idByName.put("layout/fragment_nft_transfer_0", com.callalio.app.R.layout.fragment_nft_transfer);
            idByName.put("layout/fragment_notice_0", com.callalio.app.R.layout.fragment_notice);
            idByName.put("layout/fragment_offer_0", com.callalio.app.R.layout.fragment_offer);
            idByName.put("layout/fragment_open_fund_0", com.callalio.app.R.layout.fragment_open_fund);
            idByName.put("layout/fragment_open_fund_balance_0", com.callalio.app.R.layout.fragment_open_fund_balance);
            idByName.put("layout/fragment_open_fund_balance_detail_0", com.callalio.app.R.layout.fragment_open_fund_balance_detail);
            idByName.put("layout/fragment_open_fund_detail_0", com.callalio.app.R.layout.fragment_open_fund_detail);
            idByName.put("layout/fragment_open_fund_main_0", com.callalio.app.R.layout.fragment_open_fund_main);
            idByName.put("layout/fragment_open_fund_profit_detail_0", com.callalio.app.R.layout.fragment_open_fund_profit_detail);
            idByName.put("layout/fragment_open_fund_result_0", com.callalio.app.R.layout.fragment_open_fund_result);
            idByName.put("layout/fragment_open_fund_share_0", com.callalio.app.R.layout.fragment_open_fund_share);
            // fragment_open_google and other names are used exactly as the file names appear. A
            // key must equal the file name character for character, or the lookup misses.
            idByName.put("layout/fragment_open_google_0", com.callalio.app.R.layout.fragment_open_google);
            idByName.put("layout/fragment_open_info_0", com.callalio.app.R.layout.fragment_open_info);
            idByName.put("layout/fragment_open_log_0", com.callalio.app.R.layout.fragment_open_log);
            idByName.put("layout/fragment_open_profit_list_0", com.callalio.app.R.layout.fragment_open_profit_list);
            idByName.put("layout/fragment_open_regular_0", com.callalio.app.R.layout.fragment_open_regular);
            idByName.put("layout/fragment_open_regular_balance_0", com.callalio.app.R.layout.fragment_open_regular_balance);
            idByName.put("layout/fragment_open_regular_balance_detail_0", com.callalio.app.R.layout.fragment_open_regular_balance_detail);
            idByName.put("layout/fragment_open_regular_main_0", com.callalio.app.R.layout.fragment_open_regular_main);
            idByName.put("layout/fragment_opportunity_0", com.callalio.app.R.layout.fragment_opportunity);
            idByName.put("layout/fragment_opportunity_dashboard_0", com.callalio.app.R.layout.fragment_opportunity_dashboard);
            idByName.put("layout/fragment_opportunity_rankings_0", com.callalio.app.R.layout.fragment_opportunity_rankings);
            idByName.put("layout/fragment_option_list_center_0", com.callalio.app.R.layout.fragment_option_list_center);
            idByName.put("layout/fragment_option_list_left_0", com.callalio.app.R.layout.fragment_option_list_left);
            idByName.put("layout/fragment_option_list_right_0", com.callalio.app.R.layout.fragment_option_list_right);
            idByName.put("layout/fragment_option_transfer_0", com.callalio.app.R.layout.fragment_option_transfer);
            idByName.put("layout/fragment_order_0", com.callalio.app.R.layout.fragment_order);
            idByName.put("layout/fragment_order_deal_0", com.callalio.app.R.layout.fragment_order_deal);
            idByName.put("layout/fragment_order_detail_0", com.callalio.app.R.layout.fragment_order_detail);
            idByName.put("layout/fragment_order_list_0", com.callalio.app.R.layout.fragment_order_list);
            idByName.put("layout/fragment_order_sell_deal_0", com.callalio.app.R.layout.fragment_order_sell_deal);
            idByName.put("layout/fragment_otc_0", com.callalio.app.R.layout.fragment_otc);
            idByName.put("layout/fragment_otc_list_0", com.callalio.app.R.layout.fragment_otc_list);
            idByName.put("layout/fragment_otc_log_0", com.callalio.app.R.layout.fragment_otc_log);
            idByName.put("layout/fragment_otc_order_detail_0", com.callalio.app.R.layout.fragment_otc_order_detail);
            idByName.put("layout/fragment_otc_order_detail_coin_0", com.callalio.app.R.layout.fragment_otc_order_detail_coin);
            idByName.put("layout/fragment_otc_order_detail_new_0", com.callalio.app.R.layout.fragment_otc_order_detail_new);
            idByName.put("layout/fragment_passkey_create_0", com.callalio.app.R.layout.fragment_passkey_create);
            idByName.put("layout/fragment_passkey_introduction_0", com.callalio.app.R.layout.fragment_passkey_introduction);
            idByName.put("layout/fragment_passkey_verify_0", com.callalio.app.R.layout.fragment_passkey_verify);
            idByName.put("layout/fragment_persion_0", com.callalio.app.R.layout.fragment_persion);
            idByName.put("layout/fragment_phone_info_0", com.callalio.app.R.layout.fragment_phone_info);
            idByName.put("layout/fragment_photo_0", com.callalio.app.R.layout.fragment_photo);
            idByName.put("layout/fragment_place_ad_0", com.callalio.app.R.layout.fragment_place_ad);
            idByName.put("layout/fragment_position_0", com.callalio.app.R.layout.fragment_position);
            idByName.put("layout/fragment_price_alert_0", com.callalio.app.R.layout.fragment_price_alert);
            idByName.put("layout/fragment_profile_0", com.callalio.app.R.layout.fragment_profile);
            idByName.put("layout/fragment_profit_0", com.callalio.app.R.layout.fragment_profit);
            idByName.put("layout/fragment_profit_list_0", com.callalio.app.R.layout.fragment_profit_list);
            idByName.put("layout/fragment_protocol_0", com.callalio.app.R.layout.fragment_protocol);
            idByName.put("layout/fragment_receive_0", com.callalio.app.R.layout.fragment_receive);
            idByName.put("layout/fragment_recharge_before_0", com.callalio.app.R.layout.fragment_recharge_before);
            idByName.put("layout/fragment_recommand_0", com.callalio.app.R.layout.fragment_recommand);
            idByName.put("layout/fragment_red_0", com.callalio.app.R.layout.fragment_red);
            idByName.put("layout/fragment_red_detail_0", com.callalio.app.R.layout.fragment_red_detail);
            idByName.put("layout/fragment_red_history_0", com.callalio.app.R.layout.fragment_red_history);
            idByName.put("layout/fragment_red_receive_detail_0", com.callalio.app.R.layout.fragment_red_receive_detail);
            idByName.put("layout/fragment_red_send_0", com.callalio.app.R.layout.fragment_red_send);
            idByName.put("layout/fragment_register_0", com.callalio.app.R.layout.fragment_register);
            idByName.put("layout/fragment_register_child_0", com.callalio.app.R.layout.fragment_register_child);
            idByName.put("layout/fragment_regular_0", com.callalio.app.R.layout.fragment_regular);
            idByName.put("layout/fragment_regular_balance_0", com.callalio.app.R.layout.fragment_regular_balance);
            idByName.put("layout/fragment_regular_balance_detail_0", com.callalio.app.R.layout.fragment_regular_balance_detail);
            idByName.put("layout/fragment_regular_info_0", com.callalio.app.R.layout.fragment_regular_info);
            idByName.put("layout/fragment_regular_list_0", com.callalio.app.R.layout.fragment_regular_list);
            idByName.put("layout/fragment_regular_log_0", com.callalio.app.R.layout.fragment_regular_log);
            idByName.put("layout/fragment_regular_main_0", com.callalio.app.R.layout.fragment_regular_main);
            idByName.put("layout/fragment_related_list_0", com.callalio.app.R.layout.fragment_related_list);
            idByName.put("layout/fragment_remind_0", com.callalio.app.R.layout.fragment_remind);
            idByName.put("layout/fragment_reset_0", com.callalio.app.R.layout.fragment_reset);
            idByName.put("layout/fragment_result_0", com.callalio.app.R.layout.fragment_result);
            idByName.put("layout/fragment_reward_0", com.callalio.app.R.layout.fragment_reward);
            idByName.put("layout/fragment_reward_detail_0", com.callalio.app.R.layout.fragment_reward_detail);
            idByName.put("layout/fragment_reward_member_0", com.callalio.app.R.layout.fragment_reward_member);
            idByName.put("layout/fragment_rule_0", com.callalio.app.R.layout.fragment_rule);
            idByName.put("layout/fragment_rv_0", com.callalio.app.R.layout.fragment_rv);
            idByName.put("layout/fragment_rv_1_0", com.callalio.app.R.layout.fragment_rv_1);
            idByName.put("layout/fragment_search_0", com.callalio.app.R.layout.fragment_search);
            idByName.put("layout/fragment_search_new_0", com.callalio.app.R.layout.fragment_search_new);
            idByName.put("layout/fragment_second_index_0", com.callalio.app.R.layout.fragment_second_index);
            idByName.put("layout/fragment_security_0", com.callalio.app.R.layout.fragment_security);
            idByName.put("layout/fragment_select_address_list_0", com.callalio.app.R.layout.fragment_select_address_list);
            idByName.put("layout/fragment_sell_0", com.callalio.app.R.layout.fragment_sell);
            idByName.put("layout/fragment_set_0", com.callalio.app.R.layout.fragment_set);
            idByName.put("layout/fragment_set_nick_0", com.callalio.app.R.layout.fragment_set_nick);
            idByName.put("layout/fragment_set_pwd_0", com.callalio.app.R.layout.fragment_set_pwd);
            idByName.put("layout/fragment_set_shop_0", com.callalio.app.R.layout.fragment_set_shop);
            idByName.put("layout/fragment_share_0", com.callalio.app.R.layout.fragment_share);
            idByName.put("layout/fragment_share_profit_0", com.callalio.app.R.layout.fragment_share_profit);
            idByName.put("layout/fragment_special_detail_0", com.callalio.app.R.layout.fragment_special_detail);
            idByName.put("layout/fragment_stake_detail_0", com.callalio.app.R.layout.fragment_stake_detail);
            idByName.put("layout/fragment_stake_hold_history_0", com.callalio.app.R.layout.fragment_stake_hold_history);
            idByName.put("layout/fragment_stake_info_0", com.callalio.app.R.layout.fragment_stake_info);
            idByName.put("layout/fragment_stake_main_0", com.callalio.app.R.layout.fragment_stake_main);
            idByName.put("layout/fragment_stake_result_0", com.callalio.app.R.layout.fragment_stake_result);
            idByName.put("layout/fragment_stake_share_0", com.callalio.app.R.layout.fragment_stake_share);
            idByName.put("layout/fragment_step_0", com.callalio.app.R.layout.fragment_step);
            idByName.put("layout/fragment_submit_0", com.callalio.app.R.layout.fragment_submit);
            idByName.put("layout/fragment_tg_google_bind_0", com.callalio.app.R.layout.fragment_tg_google_bind);
            idByName.put("layout/fragment_thrid_party_auth_0", com.callalio.app.R.layout.fragment_thrid_party_auth);
            idByName.put("layout/fragment_trade_0", com.callalio.app.R.layout.fragment_trade);
            idByName.put("layout/fragment_trade_change_0", com.callalio.app.R.layout.fragment_trade_change);
            idByName.put("layout/fragment_trade_detail_0", com.callalio.app.R.layout.fragment_trade_detail);
            idByName.put("layout/fragment_trade_explore_0", com.callalio.app.R.layout.fragment_trade_explore);
            idByName.put("layout/fragment_trade_fav_0", com.callalio.app.R.layout.fragment_trade_fav);
            idByName.put("layout/fragment_trade_fee_container_0", com.callalio.app.R.layout.fragment_trade_fee_container);
            idByName.put("layout/fragment_trade_his_submit_0", com.callalio.app.R.layout.fragment_trade_his_submit);
            idByName.put("layout/fragment_trade_item_0", com.callalio.app.R.layout.fragment_trade_item);
            idByName.put("layout/fragment_trade_item_futures_0", com.callalio.app.R.layout.fragment_trade_item_futures);
            idByName.put("layout/fragment_trade_item_spot_0", com.callalio.app.R.layout.fragment_trade_item_spot);
            idByName.put("layout/fragment_trade_markets_0", com.callalio.app.R.layout.fragment_trade_markets);
            idByName.put("layout/fragment_trade_option_0", com.callalio.app.R.layout.fragment_trade_option);
            idByName.put("layout/fragment_trade_option_dialog_0", com.callalio.app.R.layout.fragment_trade_option_dialog);
            idByName.put("layout/fragment_trade_pair_label_sort_0", com.callalio.app.R.layout.fragment_trade_pair_label_sort);
            idByName.put("layout/fragment_trade_pair_rank_0", com.callalio.app.R.layout.fragment_trade_pair_rank);
            idByName.put("layout/fragment_trade_submit_0", com.callalio.app.R.layout.fragment_trade_submit);
            idByName.put("layout/fragment_trade_zones_0", com.callalio.app.R.layout.fragment_trade_zones);
            idByName.put("layout/fragment_trader_detail_0", com.callalio.app.R.layout.fragment_trader_detail);
            idByName.put("layout/fragment_trader_edit_0", com.callalio.app.R.layout.fragment_trader_edit);
        }

      // Maps layout tags ("layout/<name>_0") to their layout resource ids.
    /**
     * Fills idByName with one entry per layout. The map is empty until this has run, so any lookup
     * made earlier gets null. A caller that unboxes that result to int would then throw a
     * NullPointerException. Calling this twice leaves the contents unchanged, because each put
     * simply replaces the value for an existing key. Nothing here guards against concurrent calls,
     * so it must finish before the map is read from another thread.
     */
    private static void populate2() {
 // Each key is the layout's file name between the "layout/" prefix and a "_0" suffix. The value is
 // the matching generated R.layout constant. A key must match the tag string exactly, character
 // for character. A layout renamed without updating its key here will no longer resolve, even
 // though it still compiles. The order of these puts does not affect lookups, since HashMap does
 // not depend on insertion order.
 idByName.put("layout/fragment_trader_order_0", R.layout.fragment_trader_order);
 idByName.put("layout/fragment_trader_overview_0", R.layout.fragment_trader_overview);
 idByName.put("layout/fragment_trader_result_0", R.layout.fragment_trader_result);
 idByName.put("layout/fragment_trader_submit_0", R.layout.fragment_trader_submit);
 idByName.put("layout/fragment_trader_submit_new_0", R.layout.fragment_trader_submit_new);
 idByName.put("layout/fragment_transaction_0", R.layout.fragment_transaction);
 idByName.put("layout/fragment_transfer_0", R.layout.fragment_transfer);
 idByName.put("layout/fragment_use_0", R.layout.fragment_use);
 idByName.put("layout/fragment_user_0", R.layout.fragment_user);
 idByName.put("layout/fragment_valuation_0", R.layout.fragment_valuation);
 idByName.put("layout/fragment_vip_exclusive_0", R.layout.fragment_vip_exclusive);
 idByName.put("layout/fragment_warn_0", R.layout.fragment_warn);
 idByName.put("layout/fragment_wealth_asset_detail_0", R.layout.fragment_wealth_asset_detail);
 idByName.put("layout/fragment_white_input_0", R.layout.fragment_white_input);
 idByName.put("layout/fragment_white_list_set_0", R.layout.fragment_white_list_set);
 idByName.put("layout/fragment_worth_0", R.layout.fragment_worth);
 // The head_ entries are separate layouts from the header_ entries below. Similar names still need
 // distinct keys, because a repeated key would silently overwrite the earlier resource id.
 idByName.put("layout/head_balance_0", R.layout.head_balance);
 idByName.put("layout/head_balance_new_0", R.layout.head_balance_new);
 idByName.put("layout/head_balance_overview_0", R.layout.head_balance_overview);
 idByName.put("layout/head_balance_wealth_0", R.layout.head_balance_wealth);
 idByName.put("layout/head_buy_0", R.layout.head_buy);
 idByName.put("layout/head_coin_0", R.layout.head_coin);
 idByName.put("layout/head_coin_asset_0", R.layout.head_coin_asset);
 idByName.put("layout/head_deduction_0", R.layout.head_deduction);
 idByName.put("layout/head_drv_option_trade_detail_0", R.layout.head_drv_option_trade_detail);
 idByName.put("layout/head_drv_trade_detail_0", R.layout.head_drv_trade_detail);
 idByName.put("layout/head_otc_list_0", R.layout.head_otc_list);
 idByName.put("layout/head_regular_list_0", R.layout.head_regular_list);
 idByName.put("layout/head_sell_0", R.layout.head_sell);
 idByName.put("layout/head_trade_chance_0", R.layout.head_trade_chance);
 idByName.put("layout/head_trade_detail_0", R.layout.head_trade_detail);
 idByName.put("layout/head_trade_detail_label_rank_0", R.layout.head_trade_detail_label_rank);
 idByName.put("layout/head_trade_label_0", R.layout.head_trade_label);
 idByName.put("layout/head_trade_rank_0", R.layout.head_trade_rank);
 // Every header_ key uses the same "layout/" prefix and "_0" suffix as every other key. The
 // resource id comes straight from R.layout, so a layout removed from resources breaks the build
 // here instead of failing at lookup time.
 idByName.put("layout/header_copy_0", R.layout.header_copy);
 idByName.put("layout/header_dual_balance_0", R.layout.header_dual_balance);
 idByName.put("layout/header_fund_0", R.layout.header_fund);
 idByName.put("layout/header_fund_balance_0", R.layout.header_fund_balance);
 idByName.put("layout/header_index_0", R.layout.header_index);
 idByName.put("layout/header_manager_0", R.layout.header_manager);
 idByName.put("layout/header_open_fund_balance_0", R.layout.header_open_fund_balance);
 idByName.put("layout/header_open_regular_balance_0", R.layout.header_open_regular_balance);
 idByName.put("layout/header_regular_balance_0", R.layout.header_regular_balance);
 idByName.put("layout/header_remind_0", R.layout.header_remind);
 // The item_ keys follow. Their names mirror the resource names unchanged, including long compound
 // names, so none of them may be shortened in the key alone.
 idByName.put("layout/item_balance_0", R.layout.item_balance);
 idByName.put("layout/item_coupon_0", R.layout.item_coupon);
 idByName.put("layout/item_coupon_new_0", R.layout.item_coupon_new);
 idByName.put("layout/item_coupon_select_0", R.layout.item_coupon_select);
 idByName.put("layout/item_coupon_un_select_0", R.layout.item_coupon_un_select);
 idByName.put("layout/item_currency_0", R.layout.item_currency);
 idByName.put("layout/item_current_finance_bill_list_item_0", R.layout.item_current_finance_bill_list_item);
 idByName.put("layout/item_current_finance_bill_list_item_new_0", R.layout.item_current_finance_bill_list_item_new);
 idByName.put("layout/item_disk_0", R.layout.item_disk);
 idByName.put("layout/item_market_trade_spot_0", R.layout.item_market_trade_spot);
 idByName.put("layout/item_mining_my_coupon_list_item_0", R.layout.item_mining_my_coupon_list_item);
 idByName.put("layout/item_mining_my_elec_history_item_list_0", R.layout.item_mining_my_elec_history_item_list);
 idByName.put("layout/item_mining_my_elec_recharge_item_list_0", R.layout.item_mining_my_elec_recharge_item_list);
 idByName.put("layout/item_mining_my_elect_fee_deductions_item_list_0", R.layout.item_mining_my_elect_fee_deductions_item_list);
 idByName.put("layout/item_mining_my_orders_cloud_item_list_0", R.layout.item_mining_my_orders_cloud_item_list);
 idByName.put("layout/item_mining_my_orders_item_list_0", R.layout.item_mining_my_orders_item_list);
 idByName.put("layout/item_mining_my_other_exe_list_item_0", R.layout.item_mining_my_other_exe_list_item);
 idByName.put("layout/item_mining_my_un_available_coupon_list_item_0", R.layout.item_mining_my_un_available_coupon_list_item);
 idByName.put("layout/item_mining_product_info_0", R.layout.item_mining_product_info);
 idByName.put("layout/item_mining_profits_list_0", R.layout.item_mining_profits_list);
 idByName.put("layout/item_mining_topic_0", R.layout.item_mining_topic);
 idByName.put("layout/item_my_coupon_lite_0", R.layout.item_my_coupon_lite);
 idByName.put("layout/item_pos_0", R.layout.item_pos);
 idByName.put("layout/item_quick_price_modify_0", R.layout.item_quick_price_modify);
 idByName.put("layout/item_share_0", R.layout.item_share);
 idByName.put("layout/item_special_0", R.layout.item_special);
 // The layout_ entries follow. Here the resource name itself begins with "layout_", so the full
 // key starts "layout/layout_". Both parts are required: the first is the tag prefix and the
 // second is part of the file name.
 idByName.put("layout/layout_address_share_0", R.layout.layout_address_share);
 idByName.put("layout/layout_balance_overview_deposit_0", R.layout.layout_balance_overview_deposit);
 idByName.put("layout/layout_balance_search_0", R.layout.layout_balance_search);
 idByName.put("layout/layout_balance_spot_deposit_0", R.layout.layout_balance_spot_deposit);
 idByName.put("layout/layout_candle_info_0", R.layout.layout_candle_info);
 idByName.put("layout/layout_chain_add_0", R.layout.layout_chain_add);
 idByName.put("layout/layout_chain_select_0", R.layout.layout_chain_select);
 idByName.put("layout/layout_chart_0", R.layout.layout_chart);
 idByName.put("layout/layout_data_empty_0", R.layout.layout_data_empty);
 idByName.put("layout/layout_data_empty_arrow_0", R.layout.layout_data_empty_arrow);
 idByName.put("layout/layout_data_empty_trade_0", R.layout.layout_data_empty_trade);
 idByName.put("layout/layout_data_empty_trader_0", R.layout.layout_data_empty_trader);
 idByName.put("layout/layout_data_empty_tran_0", R.layout.layout_data_empty_tran);
 idByName.put("layout/layout_draw_confirm_0", R.layout.layout_draw_confirm);
 idByName.put("layout/layout_draw_network_guide_0", R.layout.layout_draw_network_guide);
 idByName.put("layout/layout_draw_uid_guide_0", R.layout.layout_draw_uid_guide);
 // Names that end in a digit, such as layout_drv_guide_1, still get the "_0" suffix, giving
 // "layout/layout_drv_guide_1_0". The trailing "_0" is always the tag suffix. The digit before it
 // belongs to the layout name, so it must not be dropped or merged with the suffix.
 idByName.put("layout/layout_drv_guide_1_0", R.layout.layout_drv_guide_1);
 idByName.put("layout/layout_drv_guide_2_0", R.layout.layout_drv_guide_2);
 idByName.put("layout/layout_drv_guide_3_0", R.layout.layout_drv_guide_3);
 idByName.put("layout/layout_drv_guide_4_0", R.layout.layout_drv_guide_4);
 idByName.put("layout/layout_drv_guide_5_0", R.layout.layout_drv_guide_5);
 idByName.put("layout/layout_drv_guide_6_0", R.layout.layout_drv_guide_6);
 idByName.put("layout/layout_drv_guide_7_0", R.layout.layout_drv_guide_7);
 idByName.put("layout/layout_drv_info_0", R.layout.layout_drv_info);
 idByName.put("layout/layout_drv_left_0", R.layout.layout_drv_left);
 idByName.put("layout/layout_drv_ma_0", R.layout.layout_drv_ma);
 idByName.put("layout/layout_drv_main_0", R.layout.layout_drv_main);
 idByName.put("layout/layout_drv_option_info_0", R.layout.layout_drv_option_info);
 idByName.put("layout/layout_drv_option_ma_0", R.layout.layout_drv_option_ma);
 idByName.put("layout/layout_drv_option_main_0", R.layout.layout_drv_option_main);
 idByName.put("layout/layout_drv_option_time_0", R.layout.layout_drv_option_time);
 idByName.put("layout/layout_drv_option_trade_land_0", R.layout.layout_drv_option_trade_land);
 idByName.put("layout/layout_drv_option_vice_0", R.layout.layout_drv_option_vice);
 idByName.put("layout/layout_drv_time_0", R.layout.layout_drv_time);
 idByName.put("layout/layout_drv_trade_land_0", R.layout.layout_drv_trade_land);
 idByName.put("layout/layout_drv_trade_option_0", R.layout.layout_drv_trade_option);
 idByName.put("layout/layout_drv_transaction_0", R.layout.layout_drv_transaction);
 idByName.put("layout/layout_drv_type_0", R.layout.layout_drv_type);
 idByName.put("layout/layout_drv_vice_0", R.layout.layout_drv_vice);
 idByName.put("layout/layout_empty_0", R.layout.layout_empty);
 // layout_empty_index_1 follows the same rule. Its key ends in "_1_0", where "_1" comes from the
 // resource name and "_0" is the suffix.
 idByName.put("layout/layout_empty_index_1_0", R.layout.layout_empty_index_1);
 idByName.put("layout/layout_empty_no_login_0", R.layout.layout_empty_no_login);
 idByName.put("layout/layout_empty_trade_0", R.layout.layout_empty_trade);
 idByName.put("layout/layout_exe_data_empty_0", R.layout.layout_exe_data_empty);
 idByName.put("layout/layout_fragment_header_0", R.layout.layout_fragment_header);
 idByName.put("layout/layout_gift_card_0", R.layout.layout_gift_card);
 idByName.put("layout/layout_index_deposit_0", R.layout.layout_index_deposit);
 idByName.put("layout/layout_index_left_0", R.layout.layout_index_left);
 idByName.put("layout/layout_info_0", R.layout.layout_info);
 idByName.put("layout/layout_ma_0", R.layout.layout_ma);
 idByName.put("layout/layout_main_0", R.layout.layout_main);
 idByName.put("layout/layout_margin_share_0", R.layout.layout_margin_share);
 idByName.put("layout/layout_margin_share_drv_0", R.layout.layout_margin_share_drv);
 idByName.put("layout/layout_mining_electricity_fee_0", R.layout.layout_mining_electricity_fee);
 idByName.put("layout/layout_mining_electricity_history_0", R.layout.layout_mining_electricity_history);
 idByName.put("layout/layout_mining_electricity_product_0", R.layout.layout_mining_electricity_product);
 idByName.put("layout/layout_mining_fee_0", R.layout.layout_mining_fee);
 idByName.put("layout/layout_mining_order_0", R.layout.layout_mining_order);
 idByName.put("layout/layout_mining_page_0", R.layout.layout_mining_page);
 idByName.put("layout/layout_mining_profit_0", R.layout.layout_mining_profit);
 idByName.put("layout/layout_no_data_0", R.layout.layout_no_data);
 idByName.put("layout/layout_otc_screen_0", R.layout.layout_otc_screen);
 idByName.put("layout/layout_recharge_guide_0", R.layout.layout_recharge_guide);
 idByName.put("layout/layout_red_share_0", R.layout.layout_red_share);
 idByName.put("layout/layout_time_0", R.layout.layout_time);
 idByName.put("layout/layout_title_0", R.layout.layout_title);
 idByName.put("layout/layout_trade_label_share_0", R.layout.layout_trade_label_share);
 idByName.put("layout/layout_trade_land_0", R.layout.layout_trade_land);
 idByName.put("layout/layout_transaction_0", R.layout.layout_transaction);
 idByName.put("layout/layout_transaction_kline_0", R.layout.layout_transaction_kline);
 idByName.put("layout/layout_vice_0", R.layout.layout_vice);
 idByName.put("layout/layout_zone_0", R.layout.layout_zone);
 // motion_toast is registered like any other layout, with the same key format. Lookup cares only
 // that the string matches, not what kind of layout it is.
 idByName.put("layout/motion_toast_0", R.layout.motion_toast);
 idByName.put("layout/pop_balance_currency_select_0", R.layout.pop_balance_currency_select);
 idByName.put("layout/pop_change_password_rules_0", R.layout.pop_change_password_rules);
 idByName.put("layout/pop_close_drv_0", R.layout.pop_close_drv);
 idByName.put("layout/pop_copy_drv_position_more_0", R.layout.pop_copy_drv_position_more);
 idByName.put("layout/pop_depth_0", R.layout.pop_depth);
 idByName.put("layout/pop_drv_margin_model_0", R.layout.pop_drv_margin_model);
 idByName.put("layout/pop_drv_position_more_0", R.layout.pop_drv_position_more);
 idByName.put("layout/pop_finger_login_set_way_0", R.layout.pop_finger_login_set_way);
 idByName.put("layout/pop_forget_pwd_0", R.layout.pop_forget_pwd);
 idByName.put("layout/pop_gear_0", R.layout.pop_gear);
 // Variants such as pop_gear, pop_gear_l and pop_gear_p are distinct resources with distinct keys.
 // The key must carry the full suffix of each variant so that each tag resolves to its own id.
 idByName.put("layout/pop_gear_l_0", R.layout.pop_gear_l);
 idByName.put("layout/pop_gear_p_0", R.layout.pop_gear_p);
 idByName.put("layout/pop_lever_0", R.layout.pop_lever);
 idByName.put("layout/pop_lever_drv_0", R.layout.pop_lever_drv);
 idByName.put("layout/pop_limit_a_0", R.layout.pop_limit_a);
 idByName.put("layout/pop_limit_a_l_0", R.layout.pop_limit_a_l);
 idByName.put("layout/pop_limit_drv_0", R.layout.pop_limit_drv);
 idByName.put("layout/pop_limit_five_drv_0", R.layout.pop_limit_five_drv);
 idByName.put("layout/pop_limit_l_0", R.layout.pop_limit_l);
 idByName.put("layout/pop_limit_option_two_0", R.layout.pop_limit_option_two);
 idByName.put("layout/pop_limit_option_two_separate_0", R.layout.pop_limit_option_two_separate);
 idByName.put("layout/pop_limit_p_0", R.layout.pop_limit_p);
 idByName.put("layout/pop_limit_three_drv_0", R.layout.pop_limit_three_drv);
 idByName.put("layout/pop_market_type_drv_0", R.layout.pop_market_type_drv);
 idByName.put("layout/pop_menu_0", R.layout.pop_menu);
 idByName.put("layout/pop_menu_drv_0", R.layout.pop_menu_drv);
 // Numbered menu variants, drv_1 through drv_3, follow the same pattern as the guide layouts: the
 // number is part of the name, and "_0" is appended after it.
 idByName.put("layout/pop_menu_drv_1_0", R.layout.pop_menu_drv_1);
 idByName.put("layout/pop_menu_drv_2_0", R.layout.pop_menu_drv_2);
 idByName.put("layout/pop_menu_drv_3_0", R.layout.pop_menu_drv_3);
 idByName.put("layout/pop_menu_drv_option_0", R.layout.pop_menu_drv_option);
 idByName.put("layout/pop_menu_drv_option_separate_0", R.layout.pop_menu_drv_option_separate);
 idByName.put("layout/pop_menu_drv_sim_option_0", R.layout.pop_menu_drv_sim_option);
 // Keys reproduce resource names exactly as spelled, including unusual spellings. Correcting the
 // spelling in the key alone would stop the tag from matching, so the key and the R.layout name
 // must change together.
 idByName.put("layout/pop_menu_drv_sim_option_separete_0", R.layout.pop_menu_drv_sim_option_separete);
 idByName.put("layout/pop_menu_drv_wave_0", R.layout.pop_menu_drv_wave);
 idByName.put("layout/pop_menu_drv_wave_1_0", R.layout.pop_menu_drv_wave_1);
 idByName.put("layout/pop_quick_price_modify_0", R.layout.pop_quick_price_modify);
 idByName.put("layout/pop_reminder_0", R.layout.pop_reminder);
 idByName.put("layout/pop_reminder_edit_0", R.layout.pop_reminder_edit);
 idByName.put("layout/pop_reset_password_rules_0", R.layout.pop_reset_password_rules);
 idByName.put("layout/pop_type_0", R.layout.pop_type);
 idByName.put("layout/pop_type_l_0", R.layout.pop_type_l);
 idByName.put("layout/pop_type_p_0", R.layout.pop_type_p);
 // The popup_ entries are separate from the pop_ entries above. Both prefixes are kept exactly as
 // the resource files are named.
 idByName.put("layout/popup_account_agreement_delete_verify_0", R.layout.popup_account_agreement_delete_verify);
 idByName.put("layout/popup_account_delete_verify_0", R.layout.popup_account_delete_verify);
 idByName.put("layout/popup_advance_0", R.layout.popup_advance);
 idByName.put("layout/popup_balance_child_avg_bottom_0", R.layout.popup_balance_child_avg_bottom);
 idByName.put("layout/popup_balance_child_cml_bottom_0", R.layout.popup_balance_child_cml_bottom);
 idByName.put("layout/popup_balance_convert_confirm_0", R.layout.popup_balance_convert_confirm);
 idByName.put("layout/popup_balance_item_detail_0", R.layout.popup_balance_item_detail);
 idByName.put("layout/popup_balance_over_history_0", R.layout.popup_balance_over_history);
 idByName.put("layout/popup_balance_wealth_cyrpto_item_detail_0", R.layout.popup_balance_wealth_cyrpto_item_detail);
 idByName.put("layout/popup_close_0", R.layout.popup_close);
 idByName.put("layout/popup_common_notice_0", R.layout.popup_common_notice);
 idByName.put("layout/popup_copy_filter_0", R.layout.popup_copy_filter);
 idByName.put("layout/popup_copy_plan_0", R.layout.popup_copy_plan);
 idByName.put("layout/popup_copy_share_0", R.layout.popup_copy_share);
 idByName.put("layout/popup_drv_info_0", R.layout.popup_drv_info);
 idByName.put("layout/popup_finger_login_verify_0", R.layout.popup_finger_login_verify);
 idByName.put("layout/popup_follow_contracts_0", R.layout.popup_follow_contracts);
 idByName.put("layout/popup_follow_lever_0", R.layout.popup_follow_lever);
 idByName.put("layout/popup_follow_margin_0", R.layout.popup_follow_margin);
 idByName.put("layout/popup_follow_position_0", R.layout.popup_follow_position);
 idByName.put("layout/popup_follow_sl_0", R.layout.popup_follow_sl);
 idByName.put("layout/popup_log_out_device_0", R.layout.popup_log_out_device);
 idByName.put("layout/popup_margin_trade_guide_0", R.layout.popup_margin_trade_guide);
 idByName.put("layout/popup_mining_recharge_0", R.layout.popup_mining_recharge);
 idByName.put("layout/popup_passkey_change_name_0", R.layout.popup_passkey_change_name);
 idByName.put("layout/popup_price_modify_0", R.layout.popup_price_modify);
 // As with the other entries, the key string and the R.layout constant must stay spelled
 // identically.
 idByName.put("layout/popup_register_retian_0", R.layout.popup_register_retian);
 idByName.put("layout/popup_spot_margin_avaiable_0", R.layout.popup_spot_margin_avaiable);
 idByName.put("layout/popup_spot_margin_max_0", R.layout.popup_spot_margin_max);
 idByName.put("layout/popup_spot_market_model_0", R.layout.popup_spot_market_model);
 idByName.put("layout/popup_spot_market_model_sell_buy_0", R.layout.popup_spot_market_model_sell_buy);
 idByName.put("layout/popup_spot_trade_features_0", R.layout.popup_spot_trade_features);
 idByName.put("layout/popup_spot_trade_guide_0", R.layout.popup_spot_trade_guide);
 idByName.put("layout/popup_spot_trade_margin_level_change_0", R.layout.popup_spot_trade_margin_level_change);
 idByName.put("layout/popup_spot_trade_margin_rate_0", R.layout.popup_spot_trade_margin_rate);
 // Everything from line 18 through the next line amounts to
 // 221 puts (one more follows), well under the 768-entry threshold set by the initial capacity, so filling the map
 // causes no resize.
 idByName.put("layout/popup_spot_trade_price_model_0", R.layout.popup_spot_trade_price_model);
 idByName.put("layout/layout_draw_tips_0", R.layout.layout_draw_tips);
    }
    }

/**
 * Binding mapper for the app module. It keeps two lookup tables: layout resource id to an int
 * (layoutIds), and layout tag string to layout resource id (LayoutFileLookup.idByName).
 */

/**
 * Data binding mapper for this module. It keeps a static table from layout tag strings to layout
 * resource ids, which the framework uses to look up the binding for an inflated layout.
 */
}
