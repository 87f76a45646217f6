/*
 * Backs the OTC order detail screen through data-bound observable fields and click commands.
 * loadOrderDetail fetches the order by id. If its status fragment no longer matches the held
 * order, the change goes to AppUtils.handleOrderChanged and the screen closes. Otherwise the order
 * is stored, refreshViewState derives every display field from its side, status and appeal state,
 * and joinImGroup starts tracking the chat group's unread count. Nested CountDownTimers drive the
 * payment/release countdown, the appeal button and phone visibility, and onDestroy cancels them
 * with the IM listener. Other methods cancel orders or appeals, upload payment vouchers, open the
 * group chat with a re-login path, and save the QR code image.
 */
package com.callalio.app.ui.vm.otc;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppKeys;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.index.PathData;
import com.callalio.app.http.api.otc.OtcImCreateGroupData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.otc.OtcOrderStatusData;
import com.callalio.app.http.api.otc.EvreRixData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.activity.ChatActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.otc.AppealFragment;
import com.callalio.app.ui.fragment.otc.OrderDealFragment;
import com.callalio.app.ui.fragment.otc.OrderSellDealFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MultipartBody;

import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.ImApi;
import app.http.service.OtcApi;

import repository.OrderRepository;

import callback.DialogCallback;
import listener.ItemClickListener;

import picker.PayMethodDialog;

import resource.ResourceUtils;

import contact.ContactDialog;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.callback.RequestCallback;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import network.ProgressRequestBody;
import network.UploadProgressListener;

/**
 * Relies on finish, showDialog, dismissDialog, getString3, startContainerBar and
 * getLifecycleProvider from MyBaseViewModel. None of them is defined here. The field `order` must
 * be assigned before any command fires or refreshViewState runs, because nearly every method
 * dereferences it without a null check.
 */
public class OtcOrderDetailViewModel extends MyBaseViewModel {

    public ObservableBoolean loadingFlag = new ObservableBoolean(false);
    /**
     * Closes the screen. The same finish() call is reached from a RefreshEvent4, an expired
     * PayTimer, a successful cancel and a changed order status.
     */
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * The single order this screen shows. It is read by every command and method and is replaced
     * by loadOrderDetail on success. selectPayMethod also mutates its pay_type when the user picks
     * another payment method.
     */
    public OtcOrderData.ListBean order;
    public ObservableField<String> bottomButtonText = new ObservableField<>("");
    /**
     * Order type 1 is handled as a buy order throughout this class. Buy orders open
     * OrderDealFragment with bundle_flag true, and every other type opens AppealFragment with only
     * the order. The "bundle_value" and "bundle_flag" keys must match what those fragments read.
     */
    public BindingCommand buyOrderDetailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (order.getOrder_type() == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", order);
                bundle.putBoolean("bundle_flag", true);
                startContainerBar(OrderDealFragment.class.getCanonicalName(), bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", order);
                startContainerBar(AppealFragment.class.getCanonicalName(), bundle);
            }
        }
    });
    /**
     * This initializer and the other getString3 field initializers run right after the super
     * constructor, so the inherited string lookup must already work at construction. For buy
     * wait-payment and sell wait-release, refreshViewState overwrites this text with the action
     * label.
     */
    public ObservableField<String> confirmButtonText = new ObservableField<>(getString3(R.string.App_OtcOrderDetailCancelledInAppeal_CancelAppeal));
    /**
     * Opens the same OrderDealFragment as buyOrderDetailCommand for buy orders, but with
     * bundle_flag false. Sell orders go to OrderSellDealFragment with bundle_flag true.
     */
    public BindingCommand cancelOrderCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (order.getOrder_type() == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", order);
                bundle.putBoolean("bundle_flag", false);
                startContainerBar(OrderDealFragment.class.getCanonicalName(), bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", order);
                bundle.putBoolean("bundle_flag", true);
                startContainerBar(OrderSellDealFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    /**
     * This field and the title color are picked in refreshViewState: red tones for buy orders,
     * green tones for sell orders, taken from the current theme.
     */
    public ObservableInt amountTextColor = new ObservableInt();
    public ObservableField<String> buySellTitle = new ObservableField<>("");
    public ObservableInt buySellTitleColor = new ObservableInt();
    public ObservableField<String> currencyMark = new ObservableField<>("");
    public ObservableField<String> statusText = new ObservableField<>("");
    public ObservableInt statusColor = new ObservableInt();
    /**
     * Written once per second by PayTimer.onTick as hours-minutes-seconds text. It keeps its last
     * value after the timer finishes.
     */
    public ObservableField<String> countdownText = new ObservableField<>("");
    /**
     * Starts visible. refreshViewState hides it except for source "00" orders in status 0 or 2,
     * where a PayTimer is started, and the appeal block hides it again.
     */
    public ObservableBoolean countdownVisible = new ObservableBoolean(true);
    public ObservableField<String> nickName = new ObservableField<>("");
    public ObservableField<String> amountText = new ObservableField<>("");
    public ObservableField<String> totalText = new ObservableField<>("");
    public ObservableField<String> totalLabel = new ObservableField<>("");
    public ObservableField<String> priceLabel = new ObservableField<>("");
    public ObservableField<String> priceText = new ObservableField<>("");
    public ObservableField<String> amountLabel = new ObservableField<>("");
    public ObservableField<String> numText = new ObservableField<>("");
    public ObservableField<String> orderIdLabel = new ObservableField<>("");
    public ObservableField<String> orderIdText = new ObservableField<>("");
    /**
     * Driven by observeUnread: the initial conversation fetch sets it, then the IM listener
     * updates it whenever a refreshed conversation matches the order's group.
     */
    public ObservableBoolean hasUnreadMessage = new ObservableBoolean(false);
    /**
     * True once joinImGroup has delivered a non-empty group id to observeUnread.
     */
    public ObservableBoolean hasChatGroup = new ObservableBoolean(false);

    /**
     * Set only in the sell wait-payment branch, where the buyer behaviour details are filled.
     */
    public ObservableBoolean sellerInfoVisible = new ObservableBoolean(false);
    /**
     * TextUtils.isEmpty treats null and "" alike, so nothing is copied before refreshViewState has
     * set the order number.
     */
    public BindingCommand copyOrderIdCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String orderId = orderIdText.get();
            if (!TextUtils.isEmpty(orderId)) {
                AppUtils.copyToClipboard(orderId);
            }
        }
    });

    public ObservableField<String> orderCreateTimeLabel = new ObservableField<>();
    public ObservableField<String> orderCreateTimeText = new ObservableField<>();
    public ObservableField<String> buyerNameLabel = new ObservableField<>();
    public ObservableField<String> buyerNameText = new ObservableField<>();

    /**
     * True only for sell orders in status 0 or 2. Those branches also switch the headline color to
     * the normal text color.
     */
    public ObservableBoolean sellSideVisible = new ObservableBoolean(false);
    public ObservableField<String> transferTitleText = new ObservableField<>("");
    /**
     * Looked up in payMethodIcons by the order's pay_type, or by the chosen entry's pay_type in
     * selectPayMethod.
     */
    public ObservableField<Drawable> payMethodIcon = new ObservableField<>();
    public ObservableBoolean isPayPickerVisible = new ObservableBoolean(false);
    public BindingCommand emptyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
// 空操作
        }
    });
    public BindingCommand closePayPickerCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isPayPickerVisible.set(false);
        }
    });
    /**
     * Unlike payMethodIcon and payMethodName, this and the icon below change only when
     * selectPayMethod runs with isDefault true or a status branch copies them. A pick from the
     * payment dialog therefore leaves them as they were.
     */
    public ObservableField<String> selectedPayMethodText = new ObservableField<>("");
    public ObservableField<Drawable> selectedPayMethodIcon = new ObservableField<>();
    public ObservableField<String> payMethodName = new ObservableField<>("");
    public ObservableField<String> collectInfoText = new ObservableField<>("");
    public ObservableField<String> changePaymentText = new ObservableField<>("");
    /**
     * True when the order offers more than one payment entry, i.e. bankList.size() > 1.
     */
    public ObservableBoolean isPayMethodSwitchable = new ObservableBoolean(false);
    public ObservableBoolean isPayInfoExpanded = new ObservableBoolean(false);
    public ObservableField<String> warningText = new ObservableField<>("");
    public BindingCommand togglePayInfoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isPayInfoExpanded.set(!isPayInfoExpanded.get());
        }
    });

    public ObservableField<String> accountNameLabel = new ObservableField<>("");
    public ObservableField<String> bankInfoText = new ObservableField<>("");
    /**
     * Copies the text that selectPayMethod took from the chosen entry's getBankStr.
     */
    public BindingCommand copyBankInfoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String value = bankInfoText.get();
            AppUtils.copyToClipboard(value);
        }
    });
    public ObservableField<String> accountNameText = new ObservableField<>("");
    public ObservableField<String> bankAccountText = new ObservableField<>("");
    public BindingCommand copyBankAccountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String value = bankAccountText.get();
            AppUtils.copyToClipboard(value);
        }
    });
    public ObservableField<String> bankNameText = new ObservableField<>("");
    public ObservableField<String> bankNameCopyText = new ObservableField<>("");
    public BindingCommand copyBankNameCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String value = bankNameCopyText.get();
            AppUtils.copyToClipboard(value);
        }
    });

    /**
     * Used as the base file name in saveQrCodeToGallery; ".png" is appended there.
     */
    public ObservableField<String> qrCodeName = new ObservableField<>("");
    public ObservableField<String> qrCodeHintText = new ObservableField<>("");
    public ObservableField<String> qrNameCopyText = new ObservableField<>("");
    public BindingCommand copyQrNameCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String value = qrNameCopyText.get();
            AppUtils.copyToClipboard(value);
        }
    });
    public ObservableField<String> qrCodeLabel = new ObservableField<>("");
    /**
     * Image URL built by ImageUtils.getImageUrl from the chosen entry's QR picture.
     * saveQrCodeToGallery loads the bitmap from it.
     */
    public ObservableField<String> qrCodeUrl = new ObservableField<>("");
    /**
     * Opened by showSaveQrDialogCommand and closed by hideSaveQrDialogCommand or after a granted
     * save in saveQrCodeToGallery.
     */
    public ObservableBoolean saveQrDialogVisible = new ObservableBoolean(false);
    public BindingCommand showSaveQrDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            saveQrDialogVisible.set(true);
        }
    });
    public BindingCommand hideSaveQrDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            saveQrDialogVisible.set(false);
        }
    });
    public ObservableField<String> saveQrText = new ObservableField<>(getString3(R.string.App_DepositDetail_SaveQr));

    public ObservableBoolean isDetailExpanded = new ObservableBoolean(false);
    public BindingCommand toggleDetailCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            isDetailExpanded.set(!isDetailExpanded.get());
        }
    });
    public ObservableField<String> transferNoteText = new ObservableField<>("");
    public String transferWarningText = getString3(R.string.OTCnew_0716_Z33);
    /**
     * Filled from the order's ad_remark in refreshViewState.
     */
    public ObservableField<String> remarkText = new ObservableField<>("");
    public BindingCommand copyRemarkCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String value = remarkText.get();
            AppUtils.copyToClipboard(value);
        }
    });

    /**
     * The title and up to four description lines are filled per side and status in
     * refreshViewState. The appeal block clears all five to "".
     */
    public ObservableField<String> tradeTitleText = new ObservableField<>("");
    public ObservableField<String> tradeDescription1Text = new ObservableField<>("");
    public ObservableField<String> tradeDescription2Text = new ObservableField<>("");
    public ObservableField<String> tradeDescription3Text = new ObservableField<>("");
    public ObservableField<String> tradeDescription4Text = new ObservableField<>("");
    /**
     * True when the chosen payment entry has pay_type 0, the slot that payMethodIcons fills with
     * the bank icon.
     */
    public ObservableBoolean isBankTransfer = new ObservableBoolean(false);
    /**
     * Defaults to true. For source "00" orders in status 2 with a positive process-appeal
     * countdown it is false until AppealTimer finishes and sets it back.
     */
    public ObservableBoolean canAppeal = new ObservableBoolean(true);

    /**
     * True when the chosen payment entry has a non-empty QR picture path.
     */
    public ObservableBoolean isQrCodeVisible = new ObservableBoolean(false);
    /**
     * Set only for buy orders in status 0, together with the confirm button.
     */
    public ObservableBoolean isBuyBottomVisible = new ObservableBoolean(false);
    public ObservableBoolean isConfirmButtonVisible = new ObservableBoolean(false);

    /**
     * refreshViewState sets this true when countdown_showphone_time is 0. ShowPhoneTimer.onFinish
     * also sets it true once a positive countdown runs out.
     */
    public ObservableBoolean isPhoneHidden = new ObservableBoolean(false);
    /**
     * Set only in the buy status 2 branch.
     */
    public ObservableBoolean isWaitingRelease = new ObservableBoolean(false);
    public ObservableBoolean isExtraInfoExpanded = new ObservableBoolean(false);
    public BindingCommand toggleExtraInfoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isExtraInfoExpanded.set(!isExtraInfoExpanded.get());
        }
    });

    public ObservableField<String> markPaymentTimeLabel = new ObservableField<>("");
    public ObservableField<String> paymentTimeText = new ObservableField<>("");
    public ObservableField<String> paymentMethodLabel = new ObservableField<>("");
    /**
     * True for completed orders (status 1) on either side.
     */
    public ObservableBoolean isPaymentMarkVisible = new ObservableBoolean(false);
    /**
     * True when the order carries a non-empty pay_time.
     */
    public ObservableBoolean isPayTimeSet = new ObservableBoolean(false);
    public ObservableField<String> releaseTimeLabel = new ObservableField<>("");
    public ObservableField<String> releaseTimeText = new ObservableField<>("");

    /**
     * True for status 1 or 3 when is_appeal is 0. The appeal block forces it back to false.
     */
    public ObservableBoolean canAppealOrder = new ObservableBoolean(false);
    public ObservableField<String> appealTimeLabel = new ObservableField<>(getString3(R.string.App_OtcOrderDetailCancelledInAppeal_AppealTime));
    public ObservableField<String> appealTimeText = new ObservableField<>("");
    public ObservableField<String> appealHintText = new ObservableField<>("");
    public ObservableField<String> appealButtonLabel = new ObservableField<>(getString3(R.string.App_OtcOrderDetailSellWaitRelease_Appeal));
    /**
     * Opens AppealFragment only while the order has no appeal (is_appeal 0). Otherwise a click
     * does nothing.
     */
    public BindingCommand appealCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (order.getIs_appeal() == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", order);
                startContainerBar(AppealFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    /**
     * Shown for cancelled orders (status 3) with the cancel time beside it.
     */
    public ObservableBoolean isCancelledNoticeVisible = new ObservableBoolean(false);
    public ObservableField<String> cancelledTimeLabel = new ObservableField<>(getString3(R.string.App_OtcOrderDetailBuyCancelled_CancelledTime));
    public ObservableField<String> cancelledTimeText = new ObservableField<>("");

    /**
     * Shown when the order is in the appeal block, i.e. order_source "30" or is_appeal 1.
     */
    public ObservableBoolean isAppealInfoVisible = new ObservableBoolean(false);
    /**
     * Taken from is_own_appeal, except for sell orders in status 2, where it keeps its earlier
     * value. Buy orders in status 2 force it to true.
     */
    public ObservableBoolean isOwnAppeal = new ObservableBoolean(false);
    /**
     * Set for sell orders in status 2 that are in the appeal block.
     */
    public ObservableBoolean isSellerAppealPending = new ObservableBoolean(false);
    public ObservableField<String> appealTagLabel = new ObservableField<>(getString3(R.string.App_OtcOrderListActive_Appeal));
    public ObservableField<String> cancelAppealLabel = new ObservableField<>(getString3(R.string.App_OtcOrderDetailCancelledInAppeal_CancelAppeal));

    public ObservableBoolean isRecordsExpanded = new ObservableBoolean(false);

    /**
     * Mirrors order_status so bindings can react to the numeric status.
     */
    public ObservableInt orderStatus = new ObservableInt(0);
    public BindingCommand toggleRecordsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isRecordsExpanded.set(!isRecordsExpanded.get());
        }
    });
    public ObservableBoolean isAppealDetailOpen = new ObservableBoolean(false);
    public BindingCommand toggleAppealDetailCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isAppealDetailOpen.set(!isAppealDetailOpen.get());
        }
    });
    public ObservableBoolean hasAppealInfo = new ObservableBoolean(false);
    public ObservableField<String> uploadHintText = new ObservableField<>("");
    /**
     * Holds the URL of the viewer's own attachment. After uploadImage succeeds it is replaced by
     * the local file path, and after a delete confirm by the literal "empty".
     */
    public ObservableField<String> attachedImagePath = new ObservableField<>("");
    public ObservableBoolean isPhotoDialogVisible = new ObservableBoolean(false);
    /**
     * Generates a fresh timestamped path under AppConfig.imageDir each time it fires, before the
     * photo dialog toggles. uploadImage later reads that file, so the path must exist before any
     * capture is uploaded.
     */
    public BindingCommand openCameraCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            localImagePath = AppConfig.imageDir + TimeUtils.generateTimestampId() + ".png";
            isPhotoDialogVisible.set(!isPhotoDialogVisible.get());
        }
    });
    public ObservableBoolean isAttachmentSet = new ObservableBoolean(false);
    /**
     * Both preview commands share attachmentPreviewText and attachmentPreviewVisible, so one
     * preview overlay shows whichever image was tapped last.
     */
    public BindingCommand previewAttachmentCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            attachmentPreviewText.set(attachedImagePath.get());
            attachmentPreviewVisible.set(true);
        }
    });
    public ObservableField<String> attachmentPreviewText = new ObservableField<>("");
    public ObservableBoolean attachmentPreviewVisible = new ObservableBoolean(false);
    public BindingCommand closeAttachmentPreviewCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            attachmentPreviewVisible.set(false);
        }
    });
    public BindingCommand previewOtherPicCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            attachmentPreviewText.set(otherPicPath.get());
            attachmentPreviewVisible.set(true);
        }
    });

    /**
     * Toggles the counterpart picture preview independently of the shared attachment preview.
     */
    public ObservableBoolean isOtherPicPreviewVisible = new ObservableBoolean(false);
    public BindingCommand toggleOtherPicCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            isOtherPicPreviewVisible.set(!isOtherPicPreviewVisible.get());
        }
    });
    /**
     * True when the counterpart's attachment path is non-empty.
     */
    public ObservableBoolean isOtherPicSet = new ObservableBoolean(false);
    public ObservableField<String> otherPicLabel = new ObservableField<>(getString3(R.string.App_OtcOrderDetailCancelledInAppeal_PicUploadByOther));
    /**
     * URL of the counterpart's attachment. The appeal block reads the seller picture for buy
     * orders and the buyer picture for sell orders.
     */
    public ObservableField<String> otherPicPath = new ObservableField<>();

    /**
     * The RefreshEvent4 subscription. It is created in registerRxBus and removed in removeRxBus.
     */
    private Disposable disposable;
    /**
     * Keeps at most one IM listener registered. observeUnread replaces it, and onDestroy removes
     * it.
     */
    private IMEventListener imEventListener;
    /**
     * Countdown for payment or coin release, started in refreshViewState and cancelled in
     * onDestroy or on its own finish.
     */
    private PayTimer payTimer;
    /**
     * Filled in refreshViewState in the same order as payMethodIcons, so a pay_type value indexes
     * both. For example, pay_type 2 gives the third name and the third icon.
     */
    private ArrayList<String> payMethodNames = new ArrayList<>();
    /**
     * Nine slots, indexed by pay_type 0 to 8. A pay_type outside that range throws
     * ArrayIndexOutOfBoundsException wherever it is used as an index.
     */
    private Drawable[] payMethodIcons = new Drawable[9];
    /**
     * Payment names parallel to bankList, built only in the buy wait-payment, buy wait-release and
     * sell wait-release branches. showPayMethodDialog reads its length, so it must be built before
     * that dialog is requested.
     */
    private String[] payNames;

    public OtcOrderDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Any RefreshEvent4 posted on the RxBus closes this screen. Errors from the stream are
     * ignored.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        disposable = RxBus.getDefault().toObservable(RefreshEvent4.class)
                .subscribe(new Consumer<RefreshEvent4>() {
                    @Override
                    public void accept(RefreshEvent4 refreshEvent) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        // Registering the disposable with RxSubscriptions lets removeRxBus dispose it by identity
        // later.
        RxSubscriptions.add(disposable);
    }

    /**
     * Does nothing when "sp_login" is false. Otherwise it shows the loading dialog on subscribe
     * and dismisses it on any outcome. A response that is not successful leaves the view
     * untouched, while a network error shows the error and re-renders from the order already held.
     */
    @SuppressLint("CheckResult")
    public void loadOrderDetail(Context context, String tradeId) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        ApiClient.getInstance().create(OtcApi.class)
                .getOtcOrder(tradeId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OtcOrderData.ListBean>>() {
                    @Override
                    public void accept(BaseResponse<OtcOrderData.ListBean> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            OtcOrderData.ListBean newOrder = response.getData();
                            // Compares the held order's status fragment with the fresh one. When
                            // they differ, the order has moved to another state, so it is handed
                            // to AppUtils.handleOrderChanged and this screen closes instead of
                            // re-rendering.
                            if (!order.getOrderStatusFragment().equals(newOrder.getOrderStatusFragment())) {
                                AppUtils.handleOrderChanged(response.getData(), OtcOrderDetailViewModel.this);
                                finish();
                            } else {
                                order = response.getData();
                                // The fresh order is persisted under the "sp_account" value before
                                // the view is rebuilt, then joinImGroup looks up the chat group.
                                OrderRepository.getInstance().saveOrder(order, SpHelper.getInstance().getString("sp_account"));
                                refreshViewState(context);
                                joinImGroup();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showError(throwable);
                        refreshViewState(context);
                    }
                });
    }

    /**
     * Resolves theme colors, icons and localized labels first, because getStatusColor and the
     * branches below read those fields. It then fills the fields shared by all orders, branches on
     * buy/sell and status, and last applies the appeal block, which overrides several earlier
     * results.
     */
    public void refreshViewState(Context context) {
        indexFootColor = DrawableUtils.resolveThemeResourceId(context, R.attr.index_foot);
        textNormalColor = ThemeUtils.getThemeColor(context, R.attr.text_normal);
        textOrangeColor = ThemeUtils.getThemeColor(context, R.attr.text_orange);
        headlineTextColor.set(textOrangeColor);
        arrowIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_right));
        upRedColor = ThemeUtils.getThemeColor(context, R.attr.up_red);
        bgGreenColor = ThemeUtils.getThemeColor(context, R.attr.bg_green);
        textLightColor = ThemeUtils.getThemeColor(context, R.attr.text_light);
        textTitleColor = ThemeUtils.getThemeColor(context, R.attr.text_title);
        upRedTranColor = ThemeUtils.getThemeColor(context, R.attr.up_red_tran);
        downGreenTranColor = ThemeUtils.getThemeColor(context, R.attr.down_green_tran);
        warningText.set(getString3(R.string.OTCnew_1112_C3));
        cardIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_card));
        alipayIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_zfb));
        wechatIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_wx));
        // Each slot is the icon for one pay_type value, kept in step with the payMethodNames
        // entries appended below.
        payMethodIcons[0] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_bank);
        payMethodIcons[1] = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_zfb_logo);
        payMethodIcons[2] = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_wx_logo);
        payMethodIcons[3] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_bank); // Fps
        payMethodIcons[4] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_bank); // 西联汇款
        payMethodIcons[5] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_paypal);
        payMethodIcons[6] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_transferwise);
        payMethodIcons[7] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_uphold);
        payMethodIcons[8] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_zelle);

        // Appended in pay_type order 0 to 8. The two entries looked up by key name instead of
        // resource id still keep their positions 3 and 4.
        payMethodNames.add(ResourceUtils.getString(R.string.App_OtcOrderDetailBuyWaitPay_BankCard));
        payMethodNames.add(ResourceUtils.getString(R.string.App_OtcOrderDetailBuyWaitPay_Alipay));
        payMethodNames.add(ResourceUtils.getString(R.string.App_OtcOrderDetailBuyWaitPay_Wechat));
        payMethodNames.add(ResourceUtils.getStringByKey("App_OtcOrderDetailBuyWaitPay_Fps"));
        payMethodNames.add(ResourceUtils.getStringByKey("App_OtcOrderDetailBuyWaitPay_Westernunion"));
        payMethodNames.add(ResourceUtils.getString(R.string.App_OtcOrderDetailBuyWaitPay_Paypal));
        payMethodNames.add(ResourceUtils.getString(R.string.App_OtcOrderDetailBuyWaitPay_Transferwise));
        payMethodNames.add(ResourceUtils.getString(R.string.App_OtcOrderDetailBuyWaitPay_Uphold));
        payMethodNames.add(ResourceUtils.getString(R.string.App_OtcOrderDetailBuyWaitPay_Zelle));
        bankCardLabel = getString3(R.string.App_OtcOrderDetailBuyWaitPay_BankCard);
        alipayLabel = getString3(R.string.App_OtcOrderDetailBuyWaitPay_Alipay);
        wechatLabel = getString3(R.string.App_OtcOrderDetailBuyWaitPay_Wechat);
        appealLabel = getString3(R.string.App_OtcOrderDetailSellWaitRelease_Appeal);
        inAppealLabel = getString3(R.string.App_OtcOrderDetailCancelledInAppeal_InAppeal);
        // Order type 1 is a buy order; every other value takes the sell branches below.
        boolean isBuy = order.getOrder_type() == 1;
        isBuyOrder.set(isBuy);
        waitPaymentText = getString3(R.string.App_OtcOrderListActive_WaitPayment);
        waitReleaseText = getString3(R.string.App_OtcOrderListActive_WaitRelease);
        completeText = getString3(R.string.App_OtcOrderListActive_Complete);
        cancelledText = getString3(R.string.App_OtcOrderListActive_Cancelled);

        buySellTitle.set(getString3(isBuy ? R.string.App_OtcOrderListActive_BuyInOneLetter : R.string.App_OtcOrderListActive_SellInOneLetter));
        buySellTitleColor.set(isBuy ? upRedColor : bgGreenColor);
        amountTextColor.set(isBuy ? upRedTranColor : downGreenTranColor);
        currencyMark.set(order.getCurrency_mark());
        orderStatus.set(order.getOrder_status());

        // getStatusColor reads the theme colors assigned above, so it must run after them.
        int colorValue = getStatusColor();
        String statusString = getStatusText();

        statusText.set(statusString);
        statusColor.set(colorValue);
        // Countdowns run only for order_source "00". Durations arrive in seconds and are
        // multiplied by 1000; for example countdown_pay_time 900 gives a 900000 ms timer ticking
        // every 1000 ms.
        if (order.getOrder_source().equals("00")) {
            if (order.getOrder_status() == 0) {
                payTimer = new PayTimer(order.getCountdown_pay_time() * 1000, 1000);
                payTimer.start();
            } else if (order.getOrder_status() == 1) {
                countdownVisible.set(false);
            } else if (order.getOrder_status() == 2) {
                // In status 2 the main countdown tracks the send-coin deadline rather than the
                // payment deadline.
                payTimer = new PayTimer(order.getCountdown_send_coin_time() * 1000, 1000);
                payTimer.start();
                // A positive process-appeal countdown disables appeal until AppealTimer finishes;
                // zero or less enables it right away.
                if (order.getCountdown_process_appeal_time() > 0) {
                    canAppeal.set(false);
                    appealTimer = new AppealTimer(order.getCountdown_process_appeal_time() * 1000, 1000);
                    appealTimer.start();
                } else {
                    canAppeal.set(true);
                }
                // The phone countdown starts only when positive. A zero value has already set
                // isPhoneHidden true further down.
                if (order.getCountdown_showphone_time() > 0) {
                    showPhoneTimer = new ShowPhoneTimer(order.getCountdown_showphone_time() * 1000, 1000);
                    showPhoneTimer.start();
                }
            } else {
                countdownVisible.set(false);
            }
        } else {
            countdownVisible.set(false);
        }
        nickName.set(order.getNick());
        // Joins amount and legal currency mark with a space; for example amount "100" and mark
        // "USD" give "100 USD".
        amountText.set(order.getAmount() + " " + order.getLegal_currency_mark());
        // Status 0 totals the fiat amount and status 2 totals the coin quantity, e.g. num "5" with
        // mark "BTC" gives "5 BTC". Other statuses keep the previous value, which starts as "".
        if (order.getOrder_status() == 0) {
            totalText.set(amountText.get());
        } else if (order.getOrder_status() == 2) {
            totalText.set(order.getNum() + " " + order.getCurrency_mark());
        }
        totalLabel.set(getString3(R.string.App_OtcOrderListActive_Total));
        // Produces the label followed by the mark in parentheses and a trailing space, e.g.
        // "<price label> (USD) ".
        priceLabel.set(getString3(R.string.App_OtcOrderListActive_Price) + " (" + order.getLegal_currency_mark() + ") ");
        priceText.set(order.getPrice());
        amountLabel.set(getString3(R.string.App_OtcOrderListActive_Amount) + " (" + order.getCurrency_mark() + ") ");
        numText.set(order.getNum());
        orderIdLabel.set(getString3(R.string.App_OtcOrderListActive_OrderId));
        orderIdText.set(order.getOrder_no());
        orderCreateTimeLabel.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_OrderCreateTime));
        orderCreateTimeText.set(order.getOrder_time());
        transferTitleText.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_TransferToFollowingAccount));
        changePaymentText.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_ChangePaymentMethod));
        accountNameLabel.set(getString3(R.string.App_BuyDfcGuide3_Name));
        qrCodeLabel.set(getString3(R.string.App_BindNewAddress_QrCode));
        isPhoneHidden.set(order.getCountdown_showphone_time() == 0);
        isPayTimeSet.set(!TextUtils.isEmpty(order.getPay_time()));
        transferNoteText.set(getString3(R.string.App_BuyDfcGuide3_TransferNote));

        remarkText.set(order.getAd_remark());

        // The two Chinese comments below name each branch's side and status. The buy branch reads
        // status 0, 1, 2 and 3, and any other status sets nothing side-specific.
        if (isBuy) {
            if (order.getOrder_status() == 0) {
                // 买单，待付款
                tradeTitleText.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription));
                tradeDescription1Text.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription1));
                tradeDescription2Text.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription2));
                tradeDescription3Text.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription3));
                tradeDescription4Text.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription4));
                isBuyBottomVisible.set(true);
                isConfirmButtonVisible.set(true);
                bottomButtonText.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_CancelOrder));
                confirmButtonText.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_IHavePaid));
                // bankList is replaced by the order's payment entries. The first entry becomes the
                // default selection, and the name array is built in the same order so a dialog
                // position maps straight back to bankList.
                bankList.clear();
                bankList.addAll(order.getPayTypeList());
                isPayMethodSwitchable.set(bankList.size() > 1);
                if (bankList.size() > 0) {
                    applyFirstPayMethod(bankList.get(0));
                }
                counterpartyLabel.set(getString3(R.string.app_otc_seller_name));
                // seller_info is dereferenced directly here, so it must be present for buy orders
                // in this status.
                counterpartyName.set(order.getSeller_info().getName());
                payNames = new String[bankList.size()];
                for (int i = 0; i < payNames.length; i++) {
                    payNames[i] = order.getPayTypeList().get(i).getPayName();
                }
            } else if (order.getOrder_status() == 1) {
                // 买单，已完成
                isPaymentMarkVisible.set(true);
                markPaymentTimeLabel.set(getString3(R.string.App_OtcOrderDetailBuyWaitRelease_MarkPaymentTime));
                paymentTimeText.set(order.getPay_time());
                paymentMethodLabel.set(getString3(R.string.App_OtcOrderDetailBuyWaitRelease_PaymentMethod));
                // The order's pay_type indexes both lookup tables, so it must lie in 0 to 8.
                int payType = order.getPay_type();
                payMethodIcon.set(payMethodIcons[payType]);
                payMethodName.set(payMethodNames.get(payType));
                selectedPayMethodIcon.set(payMethodIcon.get());
                selectedPayMethodText.set(payMethodName.get());
                releaseTimeLabel.set(getString3(R.string.App_OtcOrderDetailBuyCompleted_ReleaseTime));
                releaseTimeText.set(order.getSend_coin_time());
                if (order.getIs_appeal() == 0) {
                    canAppealOrder.set(true);
                }
            } else if (order.getOrder_status() == 2) {
                //买单，待放币
                tradeTitleText.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription));
                tradeDescription1Text.set(getString3(R.string.App_OtcOrderDetailBuyWaitRelease_TradeDescription1));
                tradeDescription2Text.set(getString3(R.string.App_OtcOrderDetailBuyWaitRelease_TradeDescription2));
                tradeDescription3Text.set(getString3(R.string.App_OtcOrderDetailBuyWaitRelease_TradeDescription3));
                markPaymentTimeLabel.set(getString3(R.string.App_OtcOrderDetailBuyWaitRelease_MarkPaymentTime));
                paymentTimeText.set(order.getPay_time());
                paymentMethodLabel.set(getString3(R.string.App_OtcOrderDetailBuyWaitRelease_PaymentMethod));
                int payType = order.getPay_type();
                payMethodIcon.set(payMethodIcons[payType]);
                payMethodName.set(payMethodNames.get(payType));
                selectedPayMethodIcon.set(payMethodIcon.get());
                selectedPayMethodText.set(payMethodName.get());
                isWaitingRelease.set(true);
                bankList.clear();
                bankList.addAll(order.getPayTypeList());
                // Unlike wait-payment, this branch applies the entry whose pay_type matches the
                // order's, not the first one. If none matches, the bank, QR and collect fields
                // keep their earlier values.
                if (bankList.size() > 0) {
                    for (EvreRixData.BankListBean bean : bankList) {
                        if (payType == bean.getPay_type()) {
                            applyFirstPayMethod(bean);
                            break;
                        }
                    }
                    // The name array is rebuilt only when the list is non-empty. An empty list
                    // leaves payNames as it was.
                    payNames = new String[bankList.size()];
                    for (int i = 0; i < payNames.length; i++) {
                        payNames[i] = order.getPayTypeList().get(i).getPayName();
                    }
                }
                isPayMethodSwitchable.set(bankList.size() > 1);
                counterpartyLabel.set(getString3(R.string.app_otc_seller_name));
                counterpartyName.set(order.getSeller_info().getName());
            } else if (order.getOrder_status() == 3) {
                //买单，已取消
                if (order.getIs_appeal() == 0) {
                    canAppealOrder.set(true);
                }
                isCancelledNoticeVisible.set(true);
                cancelledTimeText.set(order.getCancel_time());
            }
        } else {
            // The sell branch handles status 0, 2, 1 and 3 in that order. Sell status 3 carries no
            // Chinese comment but mirrors buy status 3.
            if (order.getOrder_status() == 0) {
                // 卖单，待付款
                tradeTitleText.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription));
                tradeDescription1Text.set(getString3(R.string.App_OtcOrderDetailSellWaitPay_TradeDescription1));
                sellSideVisible.set(true);
                // Sell orders in wait states use the normal text color for the headline instead of
                // the orange set at the top.
                headlineTextColor.set(textNormalColor);
                buyerNameLabel.set(getString3(R.string.App_OtcOrderDetailSellWaitPay_BuyerName));
                OtcOrderData.ListBean.InfoBean buyerInfo = order.getBuyer_info();
                if (buyerInfo != null) {
                    buyerNameText.set(buyerInfo.getName());
                }
                OtcOrderData.ListBean.BehaviorInfo buyerBehaviorInfo = order.getBuyer_behavior_info();
                // The name is taken from buyerInfo, not from the behaviour info, and only when
                // buyer_info is present.
                if (buyerBehaviorInfo != null) {
                    if (buyerInfo != null) {
                        buyerName.set(buyerInfo.getName());
                    }
                    // Appends the localized day suffix to the raw count; for example reg_days 30
                    // gives "30" followed by daysSuffixText.
                    regDaysText.set(buyerBehaviorInfo.getReg_days() + daysSuffixText);
                    firstFinishDateText.set(buyerBehaviorInfo.getFirst_finish_order_date());
                    finishOrderNumsText.set(buyerBehaviorInfo.getFinish_order_nums());
                    finishRateText.set(buyerBehaviorInfo.getFinish_rate());
                    // is_trade 1 shows the verified-buyer text; every other value shows the
                    // unverified text.
                    trustLabelText.set(buyerBehaviorInfo.getIs_trade() == 1 ? verifiedBuyerText : unverifiedBuyerText);
                }
                sellerInfoVisible.set(true);
            } else if (order.getOrder_status() == 2) {
                // 卖单，待放币
                tradeTitleText.set(getString3(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription));
                tradeDescription1Text.set(getString3(R.string.App_OtcOrderDetailSellWaitRelease_TradeDescription1));
                sellSideVisible.set(true);
                headlineTextColor.set(textNormalColor);
                // If buyer_info is null, the counterparty label and name keep their previous
                // values.
                OtcOrderData.ListBean.InfoBean buyerInfo = order.getBuyer_info();
                if (buyerInfo != null) {
                    counterpartyLabel.set(getString3(R.string.App_OtcOrderDetailSellWaitPay_BuyerName));
                    counterpartyName.set(buyerInfo.getName());
                }
                tradeDescription2Text.set(getString3(R.string.App_OtcOrderDetailSellWaitRelease_TradeDescription2));
                tradeDescription3Text.set(getString3(R.string.App_OtcOrderDetailSellWaitRelease_TradeDescription3));
                tradeDescription4Text.set(getString3(R.string.App_OtcOrderDetailSellWaitRelease_TradeDescription4));
                markPaymentTimeLabel.set(getString3(R.string.App_OtcOrderDetailBuyWaitRelease_MarkPaymentTime));
                paymentTimeText.set(order.getPay_time());
                paymentMethodLabel.set(getString3(R.string.App_OtcOrderDetailBuyWaitRelease_PaymentMethod));
                int payType = order.getPay_type();
                // Same table lookup as the buy branches, so pay_type must again lie in 0 to 8.
                payMethodIcon.set(payMethodIcons[payType]);
                payMethodName.set(payMethodNames.get(payType));
                selectedPayMethodIcon.set(payMethodIcon.get());
                selectedPayMethodText.set(payMethodName.get());
                bankList.clear();
                bankList.addAll(order.getPayTypeList());
                isPayMethodSwitchable.set(bankList.size() > 1);
                if (bankList.size() > 0) {
                    payNames = new String[bankList.size()];
                    for (int i = 0; i < payNames.length; i++) {
                        payNames[i] = order.getPayTypeList().get(i).getPayName();
                    }
                }
                isConfirmButtonVisible.set(true);
                // The bottom button starts with the plain appeal label. AppealTimer.onTick may
                // append a countdown to it while the process-appeal countdown runs.
                bottomButtonText.set(appealLabel);
                confirmButtonText.set(getString3(R.string.App_OtcOrderDetailSellWaitRelease_ConfirmReceiving));
            } else if (order.getOrder_status() == 1) {
                // 卖单，已完成
                isPaymentMarkVisible.set(true);
                markPaymentTimeLabel.set(getString3(R.string.App_OtcOrderDetailBuyWaitRelease_MarkPaymentTime));
                paymentTimeText.set(order.getPay_time());
                paymentMethodLabel.set(getString3(R.string.App_OtcOrderDetailBuyWaitRelease_PaymentMethod));
                int payType = order.getPay_type();
                payMethodIcon.set(payMethodIcons[payType]);
                payMethodName.set(payMethodNames.get(payType));
                selectedPayMethodIcon.set(payMethodIcon.get());
                selectedPayMethodText.set(payMethodName.get());
                releaseTimeLabel.set(getString3(R.string.App_OtcOrderDetailBuyCompleted_ReleaseTime));
                releaseTimeText.set(order.getSend_coin_time());
                if (order.getIs_appeal() == 0) {
                    canAppealOrder.set(true);
                }
            } else if (order.getOrder_status() == 3) {
                if (order.getIs_appeal() == 0) {
                    canAppealOrder.set(true);
                }
                isCancelledNoticeVisible.set(true);
                cancelledTimeText.set(order.getCancel_time());
            }
        }
        // Runs after the side/status branches and overrides them when order_source is "30" or
        // is_appeal is 1. It hides the countdown, disables new appeals, clears the trade
        // descriptions and hides the confirm button.
        if (order.getOrder_source().equals("30")
                || order.getIs_appeal() == 1) {
            appealTimeText.set(order.getAppeal_time());
            isAppealInfoVisible.set(true);

            // Buy orders always take is_own_appeal from the order, and sell orders do so except in
            // status 2.
            if (isBuy) {
                isOwnAppeal.set(order.getIs_own_appeal() == 1);
            } else if (order.getOrder_status() != 2) {
                isOwnAppeal.set(order.getIs_own_appeal() == 1);
            }

            // The viewer's own attachment is the buyer picture on buy orders and the seller
            // picture on sell orders. The counterpart picture below is the opposite one.
            String buyerAppealPath;
            if (order.getOrder_type() == 1) {
                buyerAppealPath = order.getBuyer_attached_pic();
            } else {
                buyerAppealPath = order.getSeller_attached_pic();
            }
            hasAppealInfo.set(true);
            attachedImagePath.set(ImageUtils.getImageUrl(buyerAppealPath));
            // Presence is tested on the raw path, not on the URL returned by getImageUrl.
            isAttachmentSet.set(!TextUtils.isEmpty(buyerAppealPath));
            String otherPath;
            if (order.getOrder_type() == 1) {
                otherPath = order.getSeller_attached_pic();
            } else {
                otherPath = order.getBuyer_attached_pic();
            }
            isOtherPicSet.set(!TextUtils.isEmpty(otherPath));
            otherPicPath.set(ImageUtils.getImageUrl(otherPath));
            countdownVisible.set(false);
            canAppealOrder.set(false);
            tradeTitleText.set("");
            tradeDescription1Text.set("");
            tradeDescription2Text.set("");
            tradeDescription3Text.set("");
            tradeDescription4Text.set("");
            if (order.getOrder_status() == 2) {
                if (order.getOrder_type() == 1) {
                    cancelAppealLabel.set(getString3(R.string.App_OtcOrderDetailBuyWaitReleaseInAppeal_IDoNotPay));
                    isOwnAppeal.set(true);
                } else {
                    confirmButtonText.set(getString3(R.string.App_OtcOrderDetailSellWaitRelease_ConfirmReceiving));
                    isSellerAppealPending.set(true);
                }
            }
            isConfirmButtonVisible.set(false);
            uploadHintText.set(getString3(isBuy ? R.string.App_OtcOrderDetailBuyWaitReleaseInAppeal_Upload : R.string.App_OtcOrderDetailSellWaitReleaseAppeal_UploadPic));
        }
    }

    /**
     * Sets hasChatGroup from the id, reads the current unread count once, then installs a listener
     * that keeps hasUnreadMessage current. A count of zero or less clears the flag, anything above
     * sets it.
     */
    private void observeUnread(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            hasChatGroup.set(false);
        } else {
            hasChatGroup.set(true);
        }
        // The conversation lookup uses the id with a "group_" prefix, while the listener below
        // compares raw group IDs. A lookup failure is ignored and leaves the flag unchanged.
        V2TIMManager.getConversationManager().getConversation("group_" + groupId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                if (v2TIMConversation.getUnreadCount() <= 0) {
                    hasUnreadMessage.set(false);
                } else {
                    hasUnreadMessage.set(true);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        // The listener from a previous call is removed before a new one is added, and the last
        // one is removed in onDestroy.
        if (imEventListener != null) {
            TUIKitImpl.removeIMEventListener(imEventListener);
        }
        imEventListener = new IMEventListener() {
            @Override
            public void onRefreshConversation(List<V2TIMConversation> conversations) {
                super.onRefreshConversation(conversations);
                for (V2TIMConversation v2TIMConversation : conversations) {
                    // Only conversations whose group ID equals this order's group change the flag;
                    // other refreshed conversations are skipped.
                    if (TextUtils.equals(v2TIMConversation.getGroupID(), groupId)) {
                        if (v2TIMConversation.getUnreadCount() <= 0) {
                            hasUnreadMessage.set(false);
                        } else {
                            hasUnreadMessage.set(true);
                        }
                    }

                }

            }
        };
        TUIKitImpl.addIMEventListener(imEventListener);
    }

    /**
     * Maps status 0 to red, 1 and 2 to green, 3 to the title color and anything else to the light
     * color. It requires refreshViewState to have resolved these colors first, or every case
     * returns 0.
     */
    private int getStatusColor() {
        int colorValue;
        switch (order.getOrder_status()) {
            case 0:
                colorValue = upRedColor;
                break;
            case 1:
            case 2:
                colorValue = bgGreenColor;
                break;
            case 3:
                colorValue = textTitleColor;
                break;
            default:
                colorValue = textLightColor;
        }
        return colorValue;

    }

    /**
     * Maps status 0 to 3 to the wait-payment, complete, wait-release and cancelled texts; any
     * other status gives "".
     */
    private String getStatusText() {
        String statusString;
        switch (order.getOrder_status()) {
            case 0:
                statusString = waitPaymentText;
                break;
            case 1:
                statusString = completeText;
                break;
            case 2:
                statusString = waitReleaseText;
                break;
            case 3:
                statusString = cancelledText;
                break;
            default:
                statusString = "";
                break;
        }
        return statusString;
    }

    public void showCancelAppealDialog(Context context) {
        String message = getString3(R.string.App_OtcOrderDetailCancelledInAppeal_ConfirmCancelAppeal);
        if (order.getOrder_type() == 1 && order.getOrder_status() == 2) {
            message = getString3(R.string.App_OtcOrderDetailBuyWaitReleaseInAppeal_ConfirmIDoNotPay);
        }
        final CustomerDialog dialog = DialogUtils.buildTitledDialog(
                context,
                message,
                getString3(R.string.App_OtcOrderDetailCancelledInAppeal_WaitAppealProcess),
                getString3(R.string.App_Common_Confirm)
        );
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                if (order.getOrder_type() == 1 && order.getOrder_status() == 2) {
                    cancelAppeal();
                } else {
                    cancelOrder();
                }
            }
        });
    }

    /**
     * Shows the order's phone number with its country code in a ContactDialog.
     */
    public void showContactDialog(Context context) {
        ContactDialog dialog = new ContactDialog(context, order.getPhone(), order.getCountryCode());
        dialog.show();
    }

    /**
     * Cancels by order number with the loading dialog shown. On success the repository entry for
     * the "sp_account" account is updated with the returned status, then the screen closes. A
     * rejected response shows the server message, and a network error goes to
     * AppUtils.handleError.
     */
    @SuppressLint("CheckResult")
    public void cancelOrder() {
        ApiClient.getInstance().create(OtcApi.class)
                .cancelOrder(order.getOrder_no())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OtcOrderStatusData>>() {
                    @Override
                    public void accept(BaseResponse<OtcOrderStatusData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            OrderRepository.getInstance().updateStatus(response.getData(), SpHelper.getInstance().getString("sp_account"), 0);
                            finish();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Sends "30" as the new appeal status for this order and closes the screen on success. Unlike
     * cancelOrder, it updates no local repository entry.
     */
    @SuppressLint("CheckResult")
    public void cancelAppeal() {
        ApiClient.getInstance().create(OtcApi.class)
                .updateAppealStatus(order.getOrder_no(), "30")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            finish();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Shows nothing when payNames is empty. A dialog position indexes bankList directly, which
     * holds because payNames is built in bankList order. Choosing the entry whose pay_type already
     * matches the order only closes the dialog.
     */
    public void showPayMethodDialog(Context context) {
        if (payNames.length > 0) {
            PayMethodDialog dialog = new PayMethodDialog(context, payNames, null);
            dialog.setCancelable(false).show();
            // The dialog is made non-cancelable, so the user leaves it by picking an entry; the
            // click listener is attached after show.
            dialog.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EvreRixData.BankListBean bankListBean = bankList.get(position);
                    if (bankListBean.getPay_type() != order.getPay_type()) {
                        // isDefault false updates the bank details and pay icon/name but leaves
                        // selectedPayMethodText and selectedPayMethodIcon unchanged.
                        selectPayMethod(bankListBean, false);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Writes the chosen pay_type back into the shared order, then derives the bank text,
     * bank-transfer flag, icon, name, QR visibility, collect info and QR URL from the entry.
     */
    private void selectPayMethod(EvreRixData.BankListBean bean, boolean isDefault) {
        int payType = bean.getPay_type();
        order.setPay_type(bean.getPay_type());
        order.getOrder_type();
        bankInfoText.set(bean.getBankStr());
        isBankTransfer.set(payType == 0);
        payMethodIcon.set(payMethodIcons[payType]);
        payMethodName.set(payMethodNames.get(payType));
        // The QR block is shown only when the entry has a non-empty picture path, while qrCodeUrl
        // is set either way.
        isQrCodeVisible.set(!TextUtils.isEmpty(bean.getQr_code_pic()));
        collectInfoText.set(bean.getCollect_info());
        qrCodeUrl.set(ImageUtils.getImageUrl(bean.getQr_code_pic()));
        if (isDefault) {
            selectedPayMethodText.set(payMethodName.get());
            selectedPayMethodIcon.set(payMethodIcon.get());
        }
    }

    /**
     * Always marks the entry as the default selection. The buy status 2 branch also uses it for
     * the entry that matches the order's pay_type, not only for the first entry.
     */
    private void applyFirstPayMethod(EvreRixData.BankListBean bean) {
        selectPayMethod(bean, true);
    }


    /**
     * Confirming only changes local state: the attachment path becomes the literal "empty" and
     * isAttachmentSet is cleared. No request is sent.
     */
    public void showDeleteConfirmDialog(Context context) {
        final CustomerDialog dialog = DialogUtils.buildTitledDialog(context,
                getString3(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_ConfirmDelete),
                getString3(R.string.App_Common_Cancel),
                getString3(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_DeleteButton)
        );
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                attachedImagePath.set("empty");
                isAttachmentSet.set(false);
            }
        });
    }


    /**
     * Needs localImagePath from openCameraCommand and returns at once while it is null. The chain
     * is compress, upload the file, then attach the returned server path to the order through
     * uploadPaymentVoucher.
     */
    @SuppressLint("CheckResult")
    public void uploadImage(Context context) {
        if (localImagePath == null) return;
        File imageFile = new File(localImagePath);
        // The image is compressed first. Files under 1024 KB are left as is, and output goes to
        // AppConfig.compressDir. Upload starts only from the success callback. A compression error
        // closes the loading state and is shown.
        Luban.with(context)
                .load(imageFile)
                .ignoreBy(1024)
                .setTargetDir(AppConfig.compressDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The progress callback casts context to Activity, so uploadImage must be
                        // given an Activity context.
                        ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, new UploadProgressListener() {
                            @Override
                            public void onProgress(long currentBytes, long contentLength, boolean done) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }
                        });
                        // The compressed file goes up as a single multipart form part named
                        // "image" under the compressed file's own name.
                        MultipartBody uploadBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("image", file.getName(), progressRequestBody).build();
                        ApiClient.getInstance().create(OtcApi.class)
                                .uploadImage(uploadBody)
                                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                                .compose(RxUtils.schedulersTransformer())
                                .subscribe(new Consumer<BaseResponse<PathData>>() {
                                    @Override
                                    public void accept(BaseResponse<PathData> response) {
                                        // The loading dialog is dismissed before
                                        // uploadPaymentVoucher, which shows its own.
                                        dismissDialog();
                                        if (response.isSuccess()) {
                                            // The server path is kept for the voucher call, while
                                            // the preview switches to the local file just
                                            // captured.
                                            uploadedImagePath = response.getData().getPath();
                                            attachedImagePath.set(localImagePath);
                                            isAttachmentSet.set(true);
                                            uploadPaymentVoucher(uploadedImagePath);
                                        } else {
                                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dismissDialog();
                                        // Network failures show a fixed upload-error text instead
                                        // of the raw error.
                                        AppUtils.handleErrorWithMessage(throwable, ResourceUtils.getString(R.string.App_Common_UploadImageNetworkError));
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        AppUtils.showError(e);
                    }
                })
                .launch();
    }

    /**
     * Picks the attachment kind from side and status, and the initial value is overwritten in
     * every branch. For example, a buy order in status 2 sends "buyer_voucher", a buy order in
     * status 1 sends "buyer_attached", and any sell order sends "seller_attached". A rejected
     * response clears isAttachmentSet, undoing the flag uploadImage set.
     */
    @SuppressLint("CheckResult")
    public void uploadPaymentVoucher(String imagePath) {
        String vChVoucher = "buyer_attached";
        if (order.getOrder_type() == 1) {
            if (order.getOrder_status() == 1) {
                vChVoucher = "buyer_attached";
            } else {
                vChVoucher = "buyer_voucher";
            }
        } else {
            vChVoucher = "seller_attached";

        }
        ApiClient.getInstance().create(OtcApi.class).uploadVoucher(imagePath, order.getOrder_no(), vChVoucher)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OtcOrderStatusData>>() {
                    @Override
                    public void accept(BaseResponse<OtcOrderStatusData> response) {
                        dismissDialog();
                        if (!response.isSuccess()) {
                            isAttachmentSet.set(false);
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.showError(throwable);
                    }
                });
    }

    /**
     * Fetches the order's group id for the stored union id, defaulting to "" when none is saved,
     * with the loading dialog shown. On success it opens the chat; a failure goes to
     * AppUtils.handleError.
     */
    @SuppressLint("CheckResult")
    public void createImGroup() {
        String unionId = SpHelper.getInstance().getStringOrDefault("sp_union_id", "");
        ApiClient.getInstance().create(OtcApi.class)
                .getImGroupId(order.getOrder_no(), unionId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<OtcImCreateGroupData>>() {
                    @Override
                    public void accept(BaseResponse<OtcImCreateGroupData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            openChatGroup(response.getData().getGroup_id());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Calls the same group-id endpoint as createImGroup but shows no loading dialog and only
     * starts unread tracking. It runs after each successful load, before any chat is opened.
     */
    @SuppressLint("CheckResult")
    public void joinImGroup() {
        String unionId = SpHelper.getInstance().getStringOrDefault("sp_union_id", "");
        ApiClient.getInstance().create(OtcApi.class)
                .getImGroupId(order.getOrder_no(), unionId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcImCreateGroupData>>() {
                    @Override
                    public void accept(BaseResponse<OtcImCreateGroupData> response) {
                        if (response.isSuccess()) {
                            observeUnread(response.getData().getGroup_id());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                    }
                });
    }


    /**
     * Both timers are created in refreshViewState only for source "00" orders in status 2 and are
     * cancelled in onDestroy.
     */
    private ShowPhoneTimer showPhoneTimer;
    private AppealTimer appealTimer;

    /**
     * Has no per-tick work. When the countdown_showphone_time period runs out, onFinish sets
     * isPhoneHidden true.
     */
    class ShowPhoneTimer extends CountDownTimer {


        public ShowPhoneTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            showPhoneTimer.cancel();
            isPhoneHidden.set(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Counts down countdown_process_appeal_time. onFinish re-enables appeal, and each tick may
     * rewrite the bottom button text.
     */
    class AppealTimer extends CountDownTimer {


        public AppealTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            appealTimer.cancel();
            canAppeal.set(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 125900 ms remaining gives 125 seconds.
            int time = (int) (millisUntilFinished / 1000);
            // Order type 2 is a sell order. Only a seller waiting for release sees the countdown
            // on the appeal button. For example, 125 remaining seconds are formatted through
            // TimeUtils.formatDurationHms(125).
            if (order.getOrder_type() == 2 && order.getOrder_status() == 2) {
                // Once the truncated time reaches 0 the button falls back to the plain appeal
                // label.
                if (time > 0) {
                    bottomButtonText.set(appealLabel + " (" + TimeUtils.formatDurationHms(time) + ") ");
                } else {
                    bottomButtonText.set(appealLabel);
                }
            }


        }
    }


    /**
     * Stores the group id in chatId so the re-login path can reopen the same chat. It builds a
     * public group ChatInfo flagged for OTC, fetches the group info to get its name, and starts
     * the chat only when at least one result comes back.
     */
    private void openChatGroup(String groupId) {
        chatId = groupId;
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(2);
        chatInfo.setGroupType("Public");
        chatInfo.setOTCChart(true);
        List<String> groupIds = new ArrayList<>();
        chatInfo.setId(groupId);
        groupIds.add(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                if (v2TIMGroupInfoResults != null && v2TIMGroupInfoResults.size() > 0) {
                    chatInfo.setChatName(v2TIMGroupInfoResults.get(0).getGroupInfo().getGroupName());

                    startChatActivity(chatInfo);
                }
            }

            @Override
            public void onError(int errorCode, String desc) {
                // Error code 6014 triggers logout and a fresh login, which reopens chatId quietly.
                // Any other error is logged and its description shown.
                if (errorCode == 6014) {
                    logoutIm();
                } else {
                    TUIKitLog.e(className, "getGroupsInfo failed, code: " + errorCode + "|desc: " + desc);
                    ToastUtils.showInfo(desc);
                }

            }
        });
    }

    /**
     * Proceeds to loginImIfNeeded whether the logout succeeds or fails.
     */
    private void logoutIm() {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onError(String module, int code, String desc) {
                loginImIfNeeded();
            }

            @Override
            public void onSuccess(Object data) {
                loginImIfNeeded();
            }
        });
    }

    /**
     * Same steps as openChatGroup but without the error-code branch. A failure after re-login
     * therefore ends in a toast instead of another logout and login.
     */
    private void openChatGroupQuietly(String groupId) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(2);
        chatInfo.setGroupType("Public");
        chatInfo.setOTCChart(true);
        List<String> groupIds = new ArrayList<>();
        chatInfo.setId(groupId);
        groupIds.add(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                if (v2TIMGroupInfoResults != null && v2TIMGroupInfoResults.size() > 0) {
                    chatInfo.setChatName(v2TIMGroupInfoResults.get(0).getGroupInfo().getGroupName());
                    startChatActivity(chatInfo);
                }
            }

            @Override
            public void onError(int errorCode, String desc) {
                ToastUtils.showInfo(desc);
            }
        });
    }

    /**
     * Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added, as
     * Android requires for a non-Activity context. The pending chat info in AppConfig is cleared
     * once the chat has launched.
     */
    private void startChatActivity(ChatInfo chatInfo) {
        Intent intent = new Intent(me.goldze.mvvmhabit.base.BaseApplication.getInstance(), ChatActivity.class);
        intent.putExtra(AppKeys.CHAT_INFO, chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        me.goldze.mvvmhabit.base.BaseApplication.getInstance().startActivity(intent);
        AppConfig.pendingChatInfo = null;
    }

    /**
     * Set by openChatGroup and read by loginIm after a successful re-login.
     */
    private String chatId;

    /**
     * Does nothing when "sp_login" is false. If both the cached user signature and union id are
     * non-empty they are used directly. Otherwise both are fetched from ImApi and stored before
     * logging in.
     */
    private void loginImIfNeeded() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        String userSig = SpHelper.getInstance().getString("sp_usersig");
        String unionId = SpHelper.getInstance().getString("sp_union_id");
        if (!TextUtils.isEmpty(userSig) && !TextUtils.isEmpty(unionId)) {
            loginIm(unionId, userSig, true);
        } else {
            ApiClient.getInstance().create(ImApi.class)
                    .getUserSig()
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<CommonData>>() {
                        @Override
                        public void accept(BaseResponse<CommonData> response) {
                            dismissDialog();
                            if (response.isSuccess()) {
                                String userSig = response.getData().getUser_sig();
                                String unionId = response.getData().getUnion_id();
                                SpHelper.getInstance().putString("sp_usersig", userSig);
                                SpHelper.getInstance().putString("sp_union_id", unionId);
                                loginIm(unionId, userSig, true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            AppUtils.handleError(throwable);
                        }
                    });
        }
    }

    /**
     * On success the signature is stored again and the chat for chatId is reopened; on failure the
     * IM error text is shown.
     */
    private void loginIm(final String unionId, final String userSig, boolean isRetry) {
        TUIKit.login(unionId, userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                SpHelper.getInstance().putString("sp_usersig", userSig);
                openChatGroupQuietly(chatId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtils.showInfo(errMsg);
            }
        });
    }


    /**
     * Removes the same disposable that registerRxBus added.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(disposable);
    }

    /**
     * Requests the storage write permission through PermissionX. When granted, the bitmap is
     * loaded from qrCodeUrl and saved under the QR name, the success toast is shown, and the same
     * bitmap is then written to the DCIM Camera folder before the dialog closes. For example, name
     * "qr1" gives "qr1.png" at "<external storage>/DCIM/Camera/qr1.png". A denial only shows the
     * authorization toast.
     */
    public void saveQrCodeToGallery(Fragment fragment) {
        Context context = fragment.getContext();
        PermissionX.init(fragment).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    String fileName = qrCodeName.get() + ".png";
                    Bitmap bitmap = ImageUtils.loadBitmap(context, qrCodeUrl.get());
                    ImageUtils.saveBitmap(context, qrCodeName.get() + ".png", bitmap);
                    ToastUtils.showInfo(getString3(R.string.App_DepositDetail_SaveSuccessToast));
                    String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
                    String outPath = path + fileName;
                    ImageUtils.saveImageToGallery(context, bitmap, fileName, outPath);
                    saveQrDialogVisible.set(false);
                } else {
                    ToastUtils.showInfo(getString3(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                }
            }
        });
    }


    /**
     * Ticks once per second with the remaining whole seconds formatted for countdownText. Used for
     * both the payment and the send-coin deadline.
     */
    class PayTimer extends CountDownTimer {

        public PayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int time = (int) (millisUntilFinished / 1000);
            countdownText.set(TimeUtils.formatDurationHms(time));
        }

        @Override
        public void onFinish() {
            boolean isBuy = order.getOrder_type() == 1;
            // Closes the screen only if the local order is still awaiting the countdown's action:
            // a buy order in status 0 or a sell order in status 2. For example, a buy order
            // already in status 2 stays open, with countdownText frozen at its last value.
            if ((isBuy && order.getOrder_status() == 0) || (!isBuy && order.getOrder_status() == 2)) {
                payTimer.cancel();
                finish();
            }
        }
    }

    /**
     * Cancels all three timers so their callbacks stop touching this ViewModel's fields after
     * destruction, and unregisters the IM listener added by observeUnread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payTimer != null) {
            payTimer.cancel();
        }
        if (appealTimer != null) {
            appealTimer.cancel();
        }
        if (showPhoneTimer != null) {
            showPhoneTimer.cancel();
        }
        if (imEventListener != null) {
            TUIKitImpl.removeIMEventListener(imEventListener);
            imEventListener = null;
        }

    }

    /**
     * Local file path for the next photo, set by openCameraCommand and read by uploadImage.
     */
    public String localImagePath;
    /**
     * Server path returned by the image upload and passed on to uploadPaymentVoucher.
     */
    public String uploadedImagePath;

    /**
     * These theme values are resolved in refreshViewState and stay 0 or null until it runs.
     */
    public int indexFootColor;
    public int textNormalColor;
    public int textOrangeColor;
    public Drawable arrowIcon;

    /**
     * Private theme colors and localized labels, likewise assigned in refreshViewState;
     * getStatusColor and getStatusText read them.
     */
    private int bgGreenColor;
    private int upRedColor;
    private String bankCardLabel;
    private String alipayLabel;
    private String wechatLabel;
    private String appealLabel;
    private String inAppealLabel;
    private String waitPaymentText;
    private String waitReleaseText;
    private String completeText;
    private String cancelledText;
    private int textLightColor;
    private int textTitleColor;
    private Drawable cardIcon;
    private int upRedTranColor;
    private int downGreenTranColor;

    /**
     * Set to the orange theme color at the start of refreshViewState and switched to the normal
     * text color for sell orders in status 0 or 2.
     */
    public ObservableInt headlineTextColor = new ObservableInt();
    public ObservableBoolean isBuyOrder = new ObservableBoolean(false);

    /**
     * Fixed labels looked up once at construction. The observable fields between them hold the
     * buyer behaviour values filled in the sell wait-payment branch.
     */
    public String stepOneText = getString3(R.string.OTCnew_0719_Z1);
    public ObservableField<String> buyerName = new ObservableField<>("");
    public ObservableField<String> counterpartyLabel = new ObservableField<>();
    public ObservableField<String> counterpartyName = new ObservableField<>("");
    public String stepTwoText = getString3(R.string.OTCnew_0719_Z2);
    public ObservableField<String> regDaysText = new ObservableField<>("");
    public String stepThreeText = getString3(R.string.OTCnew_0719_Z3);
    public ObservableField<String> firstFinishDateText = new ObservableField<>("");
    public String stepFourText = getString3(R.string.OTCnew_0719_Z4);
    public ObservableField<String> finishOrderNumsText = new ObservableField<>("");
    public String stepFiveText = getString3(R.string.OTCnew_0719_Z5);
    public ObservableField<String> finishRateText = new ObservableField<>("");
    public String stepSixText = getString3(R.string.OTCnew_0719_Z6);
    public ObservableField<String> trustLabelText = new ObservableField<>("");
    public String verifiedBuyerText = getString3(R.string.OTCnew_0719_Z8);
    public String unverifiedBuyerText = getString3(R.string.OTCnew_0719_Z9);
    public String daysSuffixText = getString3(R.string.OTCnew_0719_Z7);


    /**
     * The order's payment entries, replaced in the wait-payment and wait-release branches.
     * payNames is built in the same order, so showPayMethodDialog can index this list by dialog
     * position.
     */
    public ArrayList<EvreRixData.BankListBean> bankList = new ArrayList<>();


    /**
     * These icons are resolved from the theme in refreshViewState alongside cardIcon.
     */
    private Drawable alipayIcon;
    private Drawable wechatIcon;

}
