/*
 * Backs one OTC order detail screen. bindOrderDetail turns the current orderInfo into bound
 * observable fields and commands, choosing by order side (order_type 1 is a buy order, any other
 * value a sell order), by order_status and by appeal state, and it starts the countdown timers.
 * refreshOrder fetches the order again. If the status fragment has changed, it hands off to
 * another detail screen; otherwise it rebinds and calls loadGroupId, which tracks the order's IM
 * group and its unread count through the Tencent IM SDK. User actions open deal or appeal
 * fragments, send status requests, upload compressed payment images, switch the payment method and
 * save the QR image. orderInfo must be set before any binding or command runs, and onDestroy stops
 * the timers and the IM listener started along the way.
 */
package app.otc;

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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.index.PathData;
import com.callalio.app.http.api.otc.OtcImCreateGroupData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.otc.OtcOrderStatusData;
import com.callalio.app.http.api.otc.EvreRixData;
import com.callalio.app.ui.activity.ChatActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.otc.AppealFragment;
import com.callalio.app.ui.fragment.otc.OrderDealFragment;
import com.callalio.app.ui.fragment.otc.OrderSellDealFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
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

import app.http.service.OtcApi;
import app.http.service.TencentImApi;
import app.phone.PhoneDialog;
import app.resource.LangManager;
import app.event.PayloadHolder;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.http.BaseResponse;
import io.reactivex.disposables.Disposable;
import theme.ThemeUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import network.ProgressRequestBody;
import network.UploadProgressListener;
import io.reactivex.functions.Consumer;
import app.storage.SpUtils;
import repository.OrderRepository;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import listener.DialogClickListener;
import listener.ItemClickListener;
import me.goldze.mvvmhabit.utils.RxUtils;
import dialog.ActionSheetDialog;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class OtcOrderDetailViewModel3 extends AppBaseViewModel {

    /**
     * Subscription to PayloadHolder events, created in registerRxBus and handed back in
     * removeRxBus.
     */
    private Disposable disposable;
    /**
     * The one IM event listener this model keeps registered. openImGroupListener removes the
     * previous one before adding a new one, and onDestroy removes the last one.
     */
    private IMEventListener imEventListener;
    /**
     * Created by bindOrderDetail only for orders from source "00" that are waiting for payment
     * (status 0) or waiting for release (status 2). The same field holds whichever of the two
     * countdowns applies, and onDestroy cancels it.
     */
    private PayCountDownTimer payCountDownTimer;
    /**
     * Started only while an order waits for release and countdown_process_appeal_time is above
     * zero. canAppeal stays false until this timer finishes.
     */
    private AppealCountDownTimer appealCountDownTimer;
    /**
     * Started only while an order waits for release and countdown_showphone_time is above zero.
     * Its finish turns on showPhoneVisible.
     */
    private ShowPhoneTimer showPhoneCountDownTimer;

    /**
     * Localized strings resolved in bindOrderDetail. The four status texts feed orderStatusText,
     * and appealButtonText is also the prefix of the appeal countdown label.
     */
    private String bankCardText, alipayText, wechatText, appealButtonText, inAppealText, waitPaymentText, waitReleaseText, completeText, cancelledText;

    /**
     * Written by joinGroupChat and read by loginIm, so a re-login after an IM error reopens the
     * group that was last requested.
     */
    private String groupId;
    /**
     * Theme colors resolved from the context's attributes in bindOrderDetail. They hold 0 until
     * that call, and orderStatusColor reads them.
     */
    private int upRedColor, bgGreenColor, textLightColor, textTitleColor, upRedTranColor, downGreenTranColor;
    /**
     * Public so the layout can read them. Like the private colors, they are filled by
     * bindOrderDetail.
     */
    public int textNormalColor, textOrangeColor, indexFootColor;

    /**
     * Payment method names indexed by pay_type, appended in the same order as the payIcons slots.
     * Slot i names the method whose icon is payIcons[i].
     */
    private ArrayList<String> payTypeNames = new ArrayList<>();
    /**
     * Nine icons indexed directly by pay_type, so any pay_type used with these arrays must be 0 to
     * 8. Slots 0, 3 and 4 share the bank icon.
     */
    private Drawable[] payIcons = new Drawable[9];
    private Drawable cardIcon, zfbIcon, wxIcon;

    /**
     * The order on screen. It must be set before bindOrderDetail or any command runs. refreshOrder
     * replaces it, and applyPayType writes the chosen pay_type back into it.
     */
    public OtcOrderData.ListBean orderInfo;
    public Drawable rightIcon;

    public ObservableBoolean loadingVisible = new ObservableBoolean(false);
    /**
     * Bound to the refresh action, but it closes the screen instead of reloading the order.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableField<String> actionButtonText = new ObservableField<>("");
    /**
     * Primary bottom button. For a buy order it opens the deal fragment with bundle_flag true;
     * bindOrderDetail labels this button as cancel-order while the order waits for payment. For a
     * sell order it opens the appeal fragment; while the order waits for release the label is the
     * appeal text, which AppealCountDownTimer may extend with a countdown.
     */
    public BindingCommand actionCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (orderInfo.getOrder_type() == 1) {
                //买单
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", orderInfo);
                bundle.putBoolean("bundle_flag", true);
                openContainerBarWithArgs(OrderDealFragment.class.getCanonicalName(), bundle);
            } else {
                //卖单
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", orderInfo);
                openContainerBarWithArgs(AppealFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    /**
     * Starts with the cancel-appeal text. bindOrderDetail relabels it for buy orders waiting for
     * payment and for sell orders waiting for release.
     */
    public ObservableField<String> secondaryButtonText = new ObservableField<>(getString(R.string.App_OtcOrderDetailCancelledInAppeal_CancelAppeal));
    public BindingCommand secondaryCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (orderInfo.getOrder_type() == 1) {
                //买单
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", orderInfo);
                bundle.putBoolean("bundle_flag", false);
                openContainerBarWithArgs(OrderDealFragment.class.getCanonicalName(), bundle);
            } else {
                //卖单
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", orderInfo);
                bundle.putBoolean("bundle_flag", true);
                openContainerBarWithArgs(OrderSellDealFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    public ObservableInt bgColor = new ObservableInt();

    public ObservableField<String> sideLabel = new ObservableField<>("");

    public ObservableInt sideColor = new ObservableInt();

    public ObservableField<String> currencyMark = new ObservableField<>("");

    public ObservableField<String> statusText = new ObservableField<>("");

    public ObservableInt statusColor = new ObservableInt();

    public ObservableField<String> countdownText = new ObservableField<>("");

    public ObservableBoolean showCountdown = new ObservableBoolean(true);

    public ObservableField<String> nickName = new ObservableField<>("");

    public ObservableField<String> amountText = new ObservableField<>("");

    public ObservableField<String> totalText = new ObservableField<>("");

    public ObservableField<String> totalLabel = new ObservableField<>("");

    public ObservableField<String> priceLabel = new ObservableField<>("");

    public ObservableField<String> priceText = new ObservableField<>("");

    public ObservableField<String> amountLabel = new ObservableField<>("");

    public ObservableField<String> numText = new ObservableField<>("");

    public ObservableField<String> orderIdLabel = new ObservableField<>("");

    public ObservableField<String> orderNo = new ObservableField<>("");

    public ObservableBoolean hasUnreadMessage = new ObservableBoolean(false);

    public ObservableBoolean hasGroup = new ObservableBoolean(false);

    public ObservableBoolean showPriceSection = new ObservableBoolean(false);

    /**
     * Copies only a non-empty order number, so a tap before bindOrderDetail has filled orderNo
     * copies nothing.
     */
    public BindingCommand copyOrderNoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            String orderNoText = orderNo.get();
            if (!TextUtils.isEmpty(orderNoText)) {
                CommUtils.copyToClipboard(orderNoText);
            }
        }
    });

    public ObservableField<String> createTimeLabel = new ObservableField<>();

    public ObservableField<String> createTimeText = new ObservableField<>();

    public ObservableField<String> buyerLabel = new ObservableField<>();

    public ObservableField<String> buyerName = new ObservableField<>();

    public ObservableBoolean showSellerSection = new ObservableBoolean(false);

    public ObservableField<String> transferHint = new ObservableField<>("");

    public ObservableField<Drawable> payIconObs = new ObservableField<>();

    public ObservableBoolean showPicDialog = new ObservableBoolean(false);

    public BindingCommand dismissCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * Hides the picture dialog that showPicDialog controls.
     */
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showPicDialog.set(false);
        }
    });

    public ObservableField<String> payAccountText = new ObservableField<>("");

    public ObservableField<Drawable> payIconDrawable = new ObservableField<>();

    public ObservableField<String> payTypeName = new ObservableField<>("");

    public ObservableField<String> collectInfo = new ObservableField<>("");

    public ObservableField<String> changePaymentHint = new ObservableField<>("");

    public ObservableBoolean showPayTypeSelect = new ObservableBoolean(false);

    /**
     * Expanded state of the payment details, flipped by toggleCommand.
     */
    public ObservableBoolean expandFlag = new ObservableBoolean(false);

    public ObservableField<String> cardLabel = new ObservableField<>("");

    public BindingCommand toggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            expandFlag.set(!expandFlag.get());
        }
    });

    public ObservableField<String> guideName = new ObservableField<>("");

    public ObservableField<String> accountText = new ObservableField<>("");

    /**
     * Copies the account of the selected payment method, which applyPayType writes into
     * accountText. Unlike copyOrderNoCommand, it does not check for an empty value.
     */
    public BindingCommand copyAccountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            CommUtils.copyToClipboard(accountText.get());
        }
    });

    public ObservableField<String> accountLabel = new ObservableField<>("");

    public ObservableField<String> bankText = new ObservableField<>("");

    public BindingCommand copyBankCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            CommUtils.copyToClipboard(bankText.get());
        }
    });

    public ObservableField<String> bankLabel = new ObservableField<>("");

    public ObservableField<String> copyOrderCommandTarget = new ObservableField<>("");

    public BindingCommand copyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            CommUtils.copyToClipboard(copyOrderCommandTarget.get());
        }
    });

    public ObservableField<String> picName = new ObservableField<>("");

    public ObservableField<String> picLabel = new ObservableField<>("");

    public ObservableField<String> sellerAccountText = new ObservableField<>("");

    public BindingCommand sellerCopyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            CommUtils.copyToClipboard(sellerAccountText.get());
        }
    });

    public ObservableField<String> qrLabel = new ObservableField<>("");

    /**
     * Full URL of the selected method's QR picture, set by applyPayType. saveQrCodeToAlbum loads
     * the bitmap from it.
     */
    public ObservableField<String> qrImagePath = new ObservableField<>("");

    /**
     * Shown by showSaveCommand and hidden by hideSaveCommand or after a successful save in
     * saveQrCodeToAlbum.
     */
    public ObservableBoolean showSavePanel = new ObservableBoolean(false);

    public BindingCommand showSaveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showSavePanel.set(true);
        }
    });

    public BindingCommand hideSaveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showSavePanel.set(false);
        }
    });

    public ObservableField<String> saveQrText = new ObservableField<>(getString(R.string.App_DepositDetail_SaveQr));

    public ObservableBoolean showRemarkFlag = new ObservableBoolean(false);

    public BindingCommand toggleRemarkCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            showRemarkFlag.set(!showRemarkFlag.get());
        }
    });

    public ObservableField<String> transferNote = new ObservableField<>("");

    public String otherLabel = getString(R.string.OTCnew_0716_Z33);

    public ObservableField<String> remarkText = new ObservableField<>("");

    public BindingCommand copyRemarkCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            CommUtils.copyToClipboard(remarkText.get());
        }
    });

    public ObservableField<String> tradeDescription0 = new ObservableField<>("");

    public ObservableField<String> tradeDescription1 = new ObservableField<>("");

    public ObservableField<String> tradeDescription2 = new ObservableField<>("");

    public ObservableField<String> tradeDescription3 = new ObservableField<>("");

    public ObservableField<String> tradeDescription4 = new ObservableField<>("");

    /**
     * True only when the selected payment method has pay_type 0; applyPayType recomputes it on
     * each selection.
     */
    public ObservableBoolean showRemarkField = new ObservableBoolean(false);

    //显示是否可申诉
    public ObservableBoolean canAppeal = new ObservableBoolean(true);

    /**
     * True when the selected payment method carries a QR picture. It is computed from the raw
     * value, not the full URL.
     */
    public ObservableBoolean hasPayQr = new ObservableBoolean(false);

    public ObservableBoolean showTradeDesc = new ObservableBoolean(false);

    public ObservableBoolean showBottomButton = new ObservableBoolean(false);

    /**
     * Initially true only when countdown_showphone_time is exactly 0; otherwise ShowPhoneTimer
     * turns it on when it finishes.
     */
    public ObservableBoolean showPhoneVisible = new ObservableBoolean(false);

    public ObservableBoolean showReleaseSection = new ObservableBoolean(false);

    public ObservableBoolean toggleFlag = new ObservableBoolean(false);

    public BindingCommand toggleFlagCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            toggleFlag.set(!toggleFlag.get());
        }
    });

    public ObservableField<String> markPaymentLabel = new ObservableField<>("");

    public ObservableField<String> paymentTime = new ObservableField<>("");

    public ObservableField<String> paymentMethodLabel = new ObservableField<>("");

    public ObservableBoolean showPaymentInfo = new ObservableBoolean(false);

    public ObservableBoolean hasPayTime = new ObservableBoolean(false);

    public ObservableField<String> releaseTimeLabel = new ObservableField<>("");

    public ObservableField<String> sendCoinTime = new ObservableField<>("");

    /**
     * Set for completed or cancelled orders that have not been appealed (is_appeal 0). The
     * appeal-mode block in bindOrderDetail forces it back to false.
     */
    public ObservableBoolean showAppealButton = new ObservableBoolean(false);

    public ObservableField<String> appealTimeLabel = new ObservableField<>(getString(R.string.App_OtcOrderDetailCancelledInAppeal_AppealTime));

    public ObservableField<String> appealTime = new ObservableField<>("");

    public ObservableField<String> appealReasonText = new ObservableField<>("");

    public ObservableField<String> appealLabel = new ObservableField<>(getString(R.string.App_OtcOrderDetailSellWaitRelease_Appeal));

    /**
     * Opens the appeal fragment only while is_appeal is 0; for an order already under appeal the
     * tap does nothing.
     */
    public BindingCommand appealCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (orderInfo.getIs_appeal() == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_value", orderInfo);
                openContainerBarWithArgs(AppealFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    public ObservableBoolean showCancelled = new ObservableBoolean(false);

    public ObservableField<String> cancelledTimeLabel = new ObservableField<>(getString(R.string.App_OtcOrderDetailBuyCancelled_CancelledTime));

    public ObservableField<String> cancelTime = new ObservableField<>("");

    public ObservableBoolean showAppeal = new ObservableBoolean(false);

    public ObservableBoolean showOwnAppeal = new ObservableBoolean(false);

    public ObservableBoolean showSellerAppealAction = new ObservableBoolean(false);

    public ObservableField<String> appealActiveLabel = new ObservableField<>(getString(R.string.App_OtcOrderListActive_Appeal));

    public ObservableField<String> cancelAppealText = new ObservableField<>(getString(R.string.App_OtcOrderDetailCancelledInAppeal_CancelAppeal));

    public ObservableBoolean showDetailToggle = new ObservableBoolean(false);

    /**
     * Mirrors order_status so the layout can switch sections on it. It is set in bindOrderDetail
     * before the status branches run.
     */
    public ObservableInt statusCode = new ObservableInt(0);

    public BindingCommand detailToggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showDetailToggle.set(!showDetailToggle.get());
        }
    });

    public ObservableBoolean showMoreFlag = new ObservableBoolean(false);

    public BindingCommand moreToggleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showMoreFlag.set(!showMoreFlag.get());
        }
    });

    public ObservableBoolean showAppealUpload = new ObservableBoolean(false);

    public ObservableField<String> uploadHint = new ObservableField<>("");

    public ObservableField<String> buyerPicUrl = new ObservableField<>("");

    public ObservableBoolean showPicSection = new ObservableBoolean(false);

    /**
     * Reserves a fresh local file path in the pictures directory, named by a timestamp id plus
     * ".png", and toggles the picker section. uploadPaymentImage later reads this path and returns
     * early while it is still null.
     */
    public BindingCommand pickPicCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            picPath = AppGlobals.picturesDir + DateUtils.generateTimestampId() + ".png";
            showPicSection.set(!showPicSection.get());
        }
    });

    public ObservableBoolean hasBuyerPic = new ObservableBoolean(false);

    /**
     * Opens the editor on this side's attachment URL. In appeal mode that is the buyer's picture
     * for a buy order and the seller's picture for a sell order.
     */
    public BindingCommand editPicCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            editText.set(buyerPicUrl.get());
            showEditor.set(true);
        }
    });

    /**
     * Text shown in the editor, copied from buyerPicUrl or sellerPicUrl when the editor opens.
     */
    public ObservableField<String> editText = new ObservableField<>("");

    public ObservableBoolean showEditor = new ObservableBoolean(false);

    public BindingCommand closeEditorCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showEditor.set(false);
        }
    });

    /**
     * Same as editPicCommand, but it opens the editor on the other party's attachment.
     */
    public BindingCommand useSellerPicCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            editText.set(sellerPicUrl.get());
            showEditor.set(true);
        }
    });

    public ObservableBoolean showInfoFlag = new ObservableBoolean(false);

    public BindingCommand toggleInfoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showInfoFlag.set(!showInfoFlag.get());
        }
    });

    public ObservableBoolean hasSellerPic = new ObservableBoolean(false);

    public ObservableField<String> picUploadLabel = new ObservableField<>(getString(R.string.App_OtcOrderDetailCancelledInAppeal_PicUploadByOther));

    /**
     * The other party's attachment URL in appeal mode: the seller's picture for a buy order and
     * the buyer's picture for a sell order.
     */
    public ObservableField<String> sellerPicUrl = new ObservableField<>();

    public ObservableInt sellerColor = new ObservableInt();

    /**
     * uploadedPath is the server path returned by the image upload and passed to
     * uploadPaymentVoucher. picPath is the local file reserved by pickPicCommand.
     */
    public String uploadedPath, picPath;

    public ObservableBoolean isBuyOrder = new ObservableBoolean(false);

    public String buyOrderLabel = getString(R.string.OTCnew_0719_Z1);

    public ObservableField<String> buyerNameLabel = new ObservableField<>("");

    public ObservableField<String> sellerLabel = new ObservableField<>();

    public ObservableField<String> sellerNameText = new ObservableField<>("");

    public String sellerHintLabel = getString(R.string.OTCnew_0719_Z2);

    public ObservableField<String> buyerRegDays = new ObservableField<>("");

    public String buyerFinishLabel = getString(R.string.OTCnew_0719_Z3);

    public ObservableField<String> buyerFirstFinishDate = new ObservableField<>("");

    public String buyerFinishHint = getString(R.string.OTCnew_0719_Z4);

    public ObservableField<String> buyerFinishNums = new ObservableField<>("");

    public String buyerFinishLabel2 = getString(R.string.OTCnew_0719_Z5);

    public ObservableField<String> buyerFinishRate = new ObservableField<>("");

    public String buyerRateLabel = getString(R.string.OTCnew_0719_Z6);

    public ObservableField<String> buyerTradeText = new ObservableField<>("");

    public String tradeYesText = getString(R.string.OTCnew_0719_Z8),
            tradeNoText = getString(R.string.OTCnew_0719_Z9);

    public String regDaysSuffix = getString(R.string.OTCnew_0719_Z7);

    /**
     * Working copy of the order's payment method list, refilled by bindOrderDetail. Entry i
     * matches payTypeNames2[i] in the picker.
     */
    public ArrayList<EvreRixData.BankListBean> payTypeList2 = new ArrayList<>();

    /**
     * Names shown in the payment method picker. bindOrderDetail fills it only for buy orders
     * waiting for payment, and for buy or sell orders waiting for release when the list is
     * non-empty. showPayTypePicker reads its length, so the picker must only be reachable after
     * one of those binds.
     */
    private String[] payTypeNames2;

    public OtcOrderDetailViewModel3(Application application) {
        super(application);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Any PayloadHolder posted on the bus closes this screen, whatever it carries. The empty
        // error consumer drops stream errors instead of letting them reach RxJava's default error
        // handler.
        disposable = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder bean) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Registered with RxSubscriptions so that removeRxBus can take the same disposable back
        // out.
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(disposable);

    }


    /**
     * Sets hasGroup from whether a group id came back. It then reads the group conversation's
     * unread count once, and installs a listener that keeps hasUnreadMessage current as
     * conversations change.
     */
    private void openImGroupListener(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            hasGroup.set(false);
        } else {
            hasGroup.set(true);
        }
        // The IM SDK names a group conversation "group_" followed by the group id. A count of zero
        // or below clears the unread flag, and an error leaves the flag as it was.
        V2TIMManager.getConversationManager().getConversation("group_" + groupId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                if (conversation.getUnreadCount() <= 0) {
                    hasUnreadMessage.set(false);
                } else {
                    hasUnreadMessage.set(true);
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });

        // loadGroupId runs after each successful refresh, so the listener from a previous call is
        // removed before a new one is added, and the last one is removed in onDestroy.
        if (imEventListener != null) {
            TUIKitImpl.removeIMEventListener(imEventListener);
        }
        // Unlike the one-time read above, this listener compares each conversation's plain group
        // id, without the prefix. Changes to other conversations are ignored.
        imEventListener = new IMEventListener() {
            @Override
            public void onRefreshConversation(List<V2TIMConversation> list) {
                super.onRefreshConversation(list);
                for (V2TIMConversation conversation : list) {
                    if (TextUtils.equals(conversation.getGroupID(), groupId)) {
                        if (conversation.getUnreadCount() <= 0) {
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
     * Status 0 maps to upRedColor, statuses 1 and 2 share bgGreenColor, status 3 maps to
     * textTitleColor, and any other value falls back to textLightColor. bindOrderDetail resolves
     * these colors before it calls this method.
     */
    private int orderStatusColor() {
        switch (orderInfo.getOrder_status()) {
            case 0:// 待付款
                return upRedColor;
            case 1:// 已完成
            case 2:// 待放币
                return bgGreenColor;
            case 3://已取消
                return textTitleColor;
        }
        return textLightColor;
    }

    /**
     * Maps statuses 0 to 3 to their resolved texts and returns an empty string for any other
     * status. Like the color lookup, it depends on bindOrderDetail having loaded the strings
     * first.
     */
    private String orderStatusText() {
        switch (orderInfo.getOrder_status()) {
            case 0:// 待付款
                return waitPaymentText;
            case 1:// 已完成
                return completeText;
            case 2:// 待放币
                return waitReleaseText;
            case 3://已取消
                return cancelledText;

        }
        return "";
    }

    /**
     * The chat is started from the application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is required. The chat info travels under AppConstants.chatInfoKey,
     * and AppGlobals.configData is cleared after the launch.
     */
    private void startChatActivity(ChatInfo chatInfo) {
        Intent intent = new Intent(me.goldze.mvvmhabit.base.BaseApplication.getInstance(), ChatActivity.class);
        intent.putExtra(AppConstants.chatInfoKey, chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        me.goldze.mvvmhabit.base.BaseApplication.getInstance().startActivity(intent);
        AppGlobals.configData = null;
    }

    //加入群
    private void joinGroupChat(String groupId) {
        this.groupId = groupId;
        final ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(2);
        chatInfo.setGroupType("Public");
        chatInfo.setOTCChart(true);

        List<String> groupList = new ArrayList<>();
        chatInfo.setId(groupId);
        groupList.add(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(groupList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                if (v2TIMGroupInfoResults != null && v2TIMGroupInfoResults.size() > 0) {
                    chatInfo.setChatName(v2TIMGroupInfoResults.get(0).getGroupInfo().getGroupName());
                    startChatActivity(chatInfo);
                }
            }

            @Override
            public void onError(int i, String s) {
                // Error code 6014 triggers logout and a fresh login, which reopens the stored
                // groupId through joinGroupChatSilently. Any other error is logged and shown to
                // the user.
                if (i == 6014) {
                    logoutIm();
                } else {
                    TUIKitLog.e(className, "getGroupsInfo failed, code: " + i + "|desc: " + s);
                    ToastUtils.showInfo(s);
                }
            }
        });
    }

    //加入群
    private void joinGroupChatSilently(String groupId) {

        final ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(2);
        chatInfo.setGroupType("Public");
        chatInfo.setOTCChart(true);

        List<String> groupList = new ArrayList<>();
        chatInfo.setId(groupId);
        groupList.add(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(groupList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                if (v2TIMGroupInfoResults != null && v2TIMGroupInfoResults.size() > 0) {
                    chatInfo.setChatName(v2TIMGroupInfoResults.get(0).getGroupInfo().getGroupName());
                    startChatActivity(chatInfo);
                }
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showInfo(s);
            }
        });
    }

    /**
     * Does nothing unless the sp_login preference is true. It reuses the cached user sig and union
     * id when both are present; otherwise it fetches both, stores them, and then logs in.
     */
    private void loginImIfNeeded() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        final String sig = SpUtils.getDefault().getString("sp_usersig");
        final String unionID = SpUtils.getDefault().getString("sp_union_id");
        if (!TextUtils.isEmpty(sig) && !TextUtils.isEmpty(unionID)) {
            loginIm(unionID, sig, true);
        } else {
            RetrofitClient.getInstance().createService(TencentImApi.class).getUserSig()
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Consumer<BaseResponse<CommonData>>() {
                        @Override
                        public void accept(BaseResponse<CommonData> response) {
                            dismissDialog();

                            if (response.isSuccess()) {
                                final String userSig = response.getData().getUser_sig();
                                final String unionId = response.getData().getUnion_id();
                                SpUtils.getDefault().put("sp_usersig", userSig);
                                SpUtils.getDefault().put("sp_union_id", unionId);
                                loginIm(unionId, userSig, true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            CommUtils.handleNetworkError(throwable);
                        }
                    });
        }
    }

    /**
     * Login is attempted whether the logout succeeds or fails, so the group reopens either way.
     */
    private void logoutIm() {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object o) {
                loginImIfNeeded();
            }

            @Override
            public void onError(String s, int i, String s1) {
                loginImIfNeeded();
            }
        });
    }

    /**
     * On success the sig is stored again and the chat for the groupId saved by joinGroupChat is
     * opened. On failure only the error message is shown.
     */
    private void loginIm(String userId, final String userSig, final boolean joinGroup) {
        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                SpUtils.getDefault().put("sp_usersig", userSig);

                joinGroupChatSilently(groupId);

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtils.showInfo(errMsg);
            }
        });
    }

    /**
     * Reached from showCancelAppealDialog for every order except a buy order waiting for release.
     * On a server failure it shows the message built from the response, and on a network failure
     * it calls handleNetworkError; the screen stays open in both cases.
     */
    @SuppressLint("CheckResult")
    public void confirmOrderPayment() {
        // This sends cancelAppeal for the order. On success the stored order status becomes 0 for
        // the current account, and the screen closes.
        RetrofitClient.getInstance().createService(OtcApi.class).cancelAppeal(orderInfo.getOrder_no())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable subscription) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<OtcOrderStatusData>>() {
            @Override
            public void accept(BaseResponse<OtcOrderStatusData> response) {
                dismissDialog();

                if (response.isSuccess()) {
                    OrderRepository.getInstance().updateStatus(response.getData(), SpUtils.getDefault().getString("sp_account"), 0);
                    finish();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    /**
     * Links an image already uploaded to the server to this order under an attachment type. A
     * completed buy order uses buyer_attached, a buy order in any other status uses buyer_voucher,
     * and a sell order uses seller_attached. For example, a buy order with status 2 sends
     * buyer_voucher.
     */
    @SuppressLint("CheckResult")
    public void uploadPaymentVoucher(String path) {
        String type = "buyer_attached";
        if (orderInfo.getOrder_type() == 1) {
            if (orderInfo.getOrder_status() == 1) {
                type = "buyer_attached";
            } else {
                type = "buyer_voucher";
            }
        } else {
            type = "seller_attached";
        }
        RetrofitClient.getInstance().createService(OtcApi.class).uploadAttachment(path, orderInfo.getOrder_no(), type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<OtcOrderStatusData>>() {
            @Override
            public void accept(BaseResponse<OtcOrderStatusData> response) {
                dismissDialog();
                // On a server failure the picture is marked as absent again, undoing the
                // hasBuyerPic set by uploadPaymentImage. A network failure leaves the flag set.
                if (!response.isSuccess()) {
                    hasBuyerPic.set(false);
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                CommUtils.handleRequestError(throwable);
            }
        });
    }

    public void showCancelAppealDialog(final Context context) {

        String s = getString(R.string.App_OtcOrderDetailCancelledInAppeal_ConfirmCancelAppeal);
        if (orderInfo.getOrder_type() == 1 && orderInfo.getOrder_status() == 2) {
            s = getString(R.string.App_OtcOrderDetailBuyWaitReleaseInAppeal_ConfirmIDoNotPay);
        }
        final CustomerDialog dialog = DialogUtils.showTitledDialog(context, s, getString(R.string.App_OtcOrderDetailCancelledInAppeal_WaitAppealProcess), getString(R.string.App_Common_Confirm));
        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                if (orderInfo.getOrder_type() == 1 && orderInfo.getOrder_status() == 2) {
                    cancelAppeal();
                } else {
                    confirmOrderPayment();
                }
            }
        });
    }

    /**
     * Confirming deletion changes only local state: buyerPicUrl becomes the marker "empty" and
     * hasBuyerPic is cleared. No request is sent from here.
     */
    public void showDeleteDialog(final Context context) {
        final CustomerDialog dialog = DialogUtils.showTitledDialog(context, getString(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_ConfirmDelete), getString(R.string.App_Common_Cancel), getString(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_DeleteButton));
        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                buyerPicUrl.set("empty");
                hasBuyerPic.set(false);
            }
        });
    }

    /**
     * Asks the server for the order's group id, using the stored union id or an empty string if
     * none is stored. On success it opens the chat through joinGroupChat; a failed response only
     * closes the loading dialog.
     */
    @SuppressLint("CheckResult")
    public void createImGroup() {
        final String unionID = SpUtils.getDefault().getStringOr("sp_union_id", "");
        RetrofitClient.getInstance().createService(OtcApi.class).getImGroupId(orderInfo.getOrder_no(), unionID)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable subscription) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<OtcImCreateGroupData>>() {
            @Override
            public void accept(BaseResponse<OtcImCreateGroupData> response) {
                dismissDialog();
                if (response.isSuccess()) {
                    joinGroupChat(response.getData().getGroup_id());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    /**
     * Sends the same group-id request as createImGroup, but without a loading dialog. On success
     * it refreshes hasGroup and unread tracking without opening a chat, and a failed response is
     * ignored.
     */
    @SuppressLint("CheckResult")
    public void loadGroupId() {
        final String unionID = SpUtils.getDefault().getStringOr("sp_union_id", "");
        RetrofitClient.getInstance().createService(OtcApi.class).getImGroupId(orderInfo.getOrder_no(), unionID)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<OtcImCreateGroupData>>() {
                    @Override
                    public void accept(BaseResponse<OtcImCreateGroupData> response) {

                        if (response.isSuccess()) {
                            openImGroupListener(response.getData().getGroup_id());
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
     * Needs a themed context and orderInfo to be set. It runs at the start and again from
     * refreshOrder, on both success and failure. Most visibility flags are only ever set to true
     * here, so a rerun keeps flags set by an earlier status; refreshOrder opens a new screen
     * instead of rebinding when the status fragment changes.
     */
    public void bindOrderDetail(Context context) {
        indexFootColor = DrawableUtils.resolveThemeResourceId(context, R.attr.index_foot);

        textNormalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        textOrangeColor = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        sellerColor.set(textOrangeColor);
        rightIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_right));
        upRedColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        bgGreenColor = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        textLightColor = ThemeUtils.getAttrColor(context, R.attr.text_light);
        textTitleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        upRedTranColor = ThemeUtils.getAttrColor(context, R.attr.up_red_tran);
        downGreenTranColor = ThemeUtils.getAttrColor(context, R.attr.down_green_tran);
        cardLabel.set(getString(R.string.OTCnew_1112_C3));

        cardIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_card));
        zfbIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_zfb));
        wxIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_wx));
        // Icon slots follow the same order as the names appended to payTypeNames below, so one
        // pay_type picks a matching icon and name.
        payIcons[0] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_bank);
        payIcons[1] = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_zfb_logo);
        payIcons[2] = DrawableUtils.getAppDrawableOrDefault(R.drawable.ico_wx_logo);
        payIcons[3] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_bank);
        payIcons[4] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_bank);
        payIcons[5] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_paypal);
        payIcons[6] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_transferwise);
        payIcons[7] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_uphold);
        payIcons[8] = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_zelle);

        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_BankCard));//银行卡
        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Alipay));//支付宝
        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Wechat));//微信
        payTypeNames.add(LangManager.getCrowdinString("App_OtcOrderDetailBuyWaitPay_Fps"));//FPS
        payTypeNames.add(LangManager.getCrowdinString("App_OtcOrderDetailBuyWaitPay_Westernunion"));//Western Union

        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Paypal));//PayPal
        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Transferwise));//TransferWise
        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Uphold));//Uphold
        payTypeNames.add(LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Zelle));//Zelle

        bankCardText = getString(R.string.App_OtcOrderDetailBuyWaitPay_BankCard);
        alipayText = getString(R.string.App_OtcOrderDetailBuyWaitPay_Alipay);
        wechatText = getString(R.string.App_OtcOrderDetailBuyWaitPay_Wechat);
        appealButtonText = getString(R.string.App_OtcOrderDetailSellWaitRelease_Appeal);
        inAppealText = getString(R.string.App_OtcOrderDetailCancelledInAppeal_InAppeal);

        // Every side-dependent choice below keys off this flag: order_type 1 is a buy order and
        // any other value a sell order.
        final boolean isBuy = orderInfo.getOrder_type() == 1;
        /**区分买单与卖单*/
        isBuyOrder.set(isBuy);

        waitPaymentText = getString(R.string.App_OtcOrderListActive_WaitPayment);
        waitReleaseText = getString(R.string.App_OtcOrderListActive_WaitRelease);
        completeText = getString(R.string.App_OtcOrderListActive_Complete);
        cancelledText = getString(R.string.App_OtcOrderListActive_Cancelled);

        // The side letter, its color and the background tint all follow isBuy: buy orders use the
        // red variants and sell orders the green ones.
        sideLabel.set(getString(isBuy ? R.string.App_OtcOrderListActive_BuyInOneLetter : R.string.App_OtcOrderListActive_SellInOneLetter));
        sideColor.set(isBuy ? upRedColor : bgGreenColor);
        bgColor.set(isBuy ? upRedTranColor : downGreenTranColor);

        currencyMark.set(orderInfo.getCurrency_mark());
        statusCode.set(orderInfo.getOrder_status());
        int color = orderStatusColor();
        String statusText = orderStatusText();
        this.statusText.set(statusText);
        statusColor.set(color);
        // Countdowns run only for orders from source "00"; any other source hides the countdown.
        // Server countdowns are in seconds and become milliseconds with one-second ticks; for
        // example, a countdown_pay_time of 900 gives a 900000 ms timer.
        if (orderInfo.getOrder_source().equals("00")) {
            if (orderInfo.getOrder_status() == 0) {// 待付款
                payCountDownTimer = new PayCountDownTimer(orderInfo.getCountdown_pay_time() * 1000, 1000);
                payCountDownTimer.start();
            } else if (orderInfo.getOrder_status() == 1) {// 已完成
                showCountdown.set(false);
            } else if (orderInfo.getOrder_status() == 2) {// 待放币
                payCountDownTimer = new PayCountDownTimer(orderInfo.getCountdown_send_coin_time() * 1000, 1000);
                payCountDownTimer.start();
                // While an appeal-processing countdown remains, appeal stays disabled until
                // AppealCountDownTimer finishes. A value of zero or below enables appeal at once.
                if (orderInfo.getCountdown_process_appeal_time() > 0) {
                    canAppeal.set(false);
                    appealCountDownTimer = new AppealCountDownTimer(orderInfo.getCountdown_process_appeal_time() * 1000, 1000);
                    appealCountDownTimer.start();
                } else {
                    canAppeal.set(true);
                }
                // The phone entry stays hidden while this countdown runs. When the value is
                // exactly 0, showPhoneVisible is set to true a few lines below instead.
                if (orderInfo.getCountdown_showphone_time() > 0) {
                    showPhoneCountDownTimer = new ShowPhoneTimer(orderInfo.getCountdown_showphone_time() * 1000, 1000);
                    showPhoneCountDownTimer.start();
                }
            } else {
                showCountdown.set(false);
            }
        } else {
            showCountdown.set(false);
        }

        nickName.set(orderInfo.getNick());
        // Amount and legal currency mark joined by a space; an amount of "100" with mark "CNY"
        // gives "100 CNY".
        amountText.set(orderInfo.getAmount() + " " + orderInfo.getLegal_currency_mark());
        // Waiting for payment shows the legal amount, and waiting for release shows the coin
        // quantity with its currency mark. Other statuses keep whatever totalText already held.
        if (orderInfo.getOrder_status() == 0) {
            totalText.set(amountText.get());
        } else if (orderInfo.getOrder_status() == 2) {
            totalText.set(orderInfo.getNum() + " " + orderInfo.getCurrency_mark());
        }
        totalLabel.set(getString(R.string.App_OtcOrderListActive_Total));

        // The label ends in the bracketed legal mark and a trailing space, for example "Price
        // (CNY) ".
        priceLabel.set(getString(R.string.App_OtcOrderListActive_Price) + " (" + orderInfo.getLegal_currency_mark() + ") ");
        priceText.set(orderInfo.getPrice());
        amountLabel.set(getString(R.string.App_OtcOrderListActive_Amount) + " (" + orderInfo.getCurrency_mark() + ") ");
        numText.set(orderInfo.getNum());
        orderIdLabel.set(getString(R.string.App_OtcOrderListActive_OrderId));
        orderNo.set(orderInfo.getOrder_no());
        createTimeLabel.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_OrderCreateTime));
        createTimeText.set(orderInfo.getOrder_time());
        transferHint.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_TransferToFollowingAccount));
        changePaymentHint.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_ChangePaymentMethod));

        guideName.set(getString(R.string.App_BuyDfcGuide3_Name));
        qrLabel.set(getString(R.string.App_BindNewAddress_QrCode));
        // Visible right away only when the server countdown is exactly zero.
        showPhoneVisible.set(orderInfo.getCountdown_showphone_time() == 0);
        // Payment time rows show only when the server sent a non-empty pay_time.
        hasPayTime.set(!TextUtils.isEmpty(orderInfo.getPay_time()));
        transferNote.set(getString(R.string.App_BuyDfcGuide3_TransferNote));
        remarkText.set(orderInfo.getAd_remark());
        if (isBuy) {
            // 买单
            if (orderInfo.getOrder_status() == 0) {// 待付款
                // Buy order waiting for payment: five instruction lines, both bottom buttons, and
                // the payment method section.
                tradeDescription0.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription));
                tradeDescription1.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription1));
                tradeDescription2.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription2));
                tradeDescription3.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription3));
                tradeDescription4.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription4));

                showTradeDesc.set(true);
                showBottomButton.set(true);
                actionButtonText.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_CancelOrder));
                secondaryButtonText.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_IHavePaid));
                // The first method in the server list is preselected, with syncImage true. The
                // picker switch appears only when there is more than one method.
                payTypeList2.clear();
                payTypeList2.addAll(orderInfo.getPayTypeList());
                showPayTypeSelect.set(payTypeList2.size() > 1);
                if (payTypeList2.size() > 0) {
                    EvreRixData.BankListBean payTypeInfo = payTypeList2.get(0);
                    selectPayType(payTypeInfo);
                }
                sellerLabel.set(getString(R.string.app_otc_seller_name));
                sellerNameText.set(orderInfo.getSeller_info().getName());

                // Names are built in list order, so picker row i maps to payTypeList2 entry i.
                int len = payTypeList2.size();
                payTypeNames2 = new String[len];
                for (int i = 0; i < len; i++) {
                    payTypeNames2[i] = orderInfo.getPayTypeList().get(i).getPayName();
                }
            } else if (orderInfo.getOrder_status() == 1) {// 已完成

                showPaymentInfo.set(true);
                markPaymentLabel.set(getString(R.string.App_OtcOrderDetailBuyWaitRelease_MarkPaymentTime));
                paymentTime.set(orderInfo.getPay_time());
                paymentMethodLabel.set(getString(R.string.App_OtcOrderDetailBuyWaitRelease_PaymentMethod));

                // pay_type indexes payIcons and payTypeNames directly and must be 0 to 8. In these
                // branches payAccountText shows the method's name, not an account number.
                int payType = orderInfo.getPay_type();
                payIconObs.set(payIcons[payType]);
                payTypeName.set(payTypeNames.get(payType));
                payIconDrawable.set(payIconObs.get());
                payAccountText.set(payTypeName.get());

                releaseTimeLabel.set(getString(R.string.App_OtcOrderDetailBuyCompleted_ReleaseTime));
                sendCoinTime.set(orderInfo.getSend_coin_time());

                if (orderInfo.getIs_appeal() == 0) {
                    showAppealButton.set(true);
                }

            } else if (orderInfo.getOrder_status() == 2) {// 待放币

                tradeDescription0.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription));
                tradeDescription1.set(getString(R.string.App_OtcOrderDetailBuyWaitRelease_TradeDescription1));
                tradeDescription2.set(getString(R.string.App_OtcOrderDetailBuyWaitRelease_TradeDescription2));
                tradeDescription3.set(getString(R.string.App_OtcOrderDetailBuyWaitRelease_TradeDescription3));

                markPaymentLabel.set(getString(R.string.App_OtcOrderDetailBuyWaitRelease_MarkPaymentTime));
                paymentTime.set(orderInfo.getPay_time());
                paymentMethodLabel.set(getString(R.string.App_OtcOrderDetailBuyWaitRelease_PaymentMethod));

                int payType = orderInfo.getPay_type();
                payIconObs.set(payIcons[payType]);
                payTypeName.set(payTypeNames.get(payType));
                payIconDrawable.set(payIconObs.get());
                payAccountText.set(payTypeName.get());

                showReleaseSection.set(true);
                // Selects the list entry whose pay_type matches the one recorded on the order. If
                // none matches, applyPayType is not called, and the account, QR and collect info
                // keep their earlier values.
                payTypeList2.clear();
                payTypeList2.addAll(orderInfo.getPayTypeList());
                if (payTypeList2.size() > 0) {
                    for (EvreRixData.BankListBean payTypeInfo : payTypeList2) {
                        if (payType == payTypeInfo.getPay_type()) {
                            selectPayType(payTypeInfo);
                            break;
                        }
                    }
                    int len = payTypeList2.size();
                    payTypeNames2 = new String[len];
                    for (int i = 0; i < len; i++) {
                        payTypeNames2[i] = orderInfo.getPayTypeList().get(i).getPayName();
                    }
                }
                showPayTypeSelect.set(payTypeList2.size() > 1);

                sellerLabel.set(getString(R.string.app_otc_seller_name));
                sellerNameText.set(orderInfo.getSeller_info().getName());

            } else if (orderInfo.getOrder_status() == 3) {// 已取消

                // Cancelled buy order: the appeal button shows only if no appeal exists yet,
                // together with the cancel time.
                if (orderInfo.getIs_appeal() == 0) {
                    showAppealButton.set(true);
                }
                showCancelled.set(true);
                cancelTime.set(orderInfo.getCancel_time());
            }
        } else {
            // 卖单
            if (orderInfo.getOrder_status() == 0) {// 待付款

                tradeDescription0.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription));
                tradeDescription1.set(getString(R.string.App_OtcOrderDetailSellWaitPay_TradeDescription1));

                // Sell order waiting for payment: seller section in the normal text color, plus
                // the buyer's name and behaviour details when the server sent them.
                showSellerSection.set(true);
                sellerColor.set(textNormalColor);

                buyerLabel.set(getString(R.string.App_OtcOrderDetailSellWaitPay_BuyerName));

                // buyer_info can be null; the buyer name is then left as it was.
                OtcOrderData.ListBean.InfoBean buyerInfo = orderInfo.getBuyer_info();
                if (buyerInfo != null) {
                    buyerName.set(buyerInfo.getName());
                }

                OtcOrderData.ListBean.BehaviorInfo buyerBehaviorInfo = orderInfo.getBuyer_behavior_info();
                if (buyerBehaviorInfo != null) {
                    // The name is taken from buyerInfo, and only when buyer_info is present.
                    if (buyerInfo != null) {
                        buyerNameLabel.set(buyerInfo.getName());
                    }
                    // Registration days plus the localized suffix; reg_days 30 becomes "30"
                    // followed by regDaysSuffix.
                    buyerRegDays.set(buyerBehaviorInfo.getReg_days() + regDaysSuffix);
                    buyerFirstFinishDate.set(buyerBehaviorInfo.getFirst_finish_order_date());
                    buyerFinishNums.set(buyerBehaviorInfo.getFinish_order_nums());
                    buyerFinishRate.set(buyerBehaviorInfo.getFinish_rate());
                    // is_trade 1 shows tradeYesText and any other value shows tradeNoText.
                    buyerTradeText.set(buyerBehaviorInfo.getIs_trade() == 1 ? tradeYesText : tradeNoText);
                }
                showPriceSection.set(true);

            } else if (orderInfo.getOrder_status() == 2) {// 待放币
                tradeDescription0.set(getString(R.string.App_OtcOrderDetailBuyWaitPay_TradeDescription));
                tradeDescription1.set(getString(R.string.App_OtcOrderDetailSellWaitRelease_TradeDescription1));

                showSellerSection.set(true);
                sellerColor.set(textNormalColor);

                // For a sell order waiting for release, the seller-name fields are reused to show
                // the buyer, and only when buyer_info is present.
                OtcOrderData.ListBean.InfoBean buyerInfo = orderInfo.getBuyer_info();

                if (buyerInfo != null) {
                    sellerLabel.set(getString(R.string.App_OtcOrderDetailSellWaitPay_BuyerName));
                    sellerNameText.set(buyerInfo.getName());
                }

                tradeDescription2.set(getString(R.string.App_OtcOrderDetailSellWaitRelease_TradeDescription2));
                tradeDescription3.set(getString(R.string.App_OtcOrderDetailSellWaitRelease_TradeDescription3));
                tradeDescription4.set(getString(R.string.App_OtcOrderDetailSellWaitRelease_TradeDescription4));

                markPaymentLabel.set(getString(R.string.App_OtcOrderDetailBuyWaitRelease_MarkPaymentTime));
                paymentTime.set(orderInfo.getPay_time());
                paymentMethodLabel.set(getString(R.string.App_OtcOrderDetailBuyWaitRelease_PaymentMethod));

                int payType = orderInfo.getPay_type();
                payIconObs.set(payIcons[payType]);
                payTypeName.set(payTypeNames.get(payType));
                payIconDrawable.set(payIconObs.get());
                payAccountText.set(payTypeName.get());

                payTypeList2.clear();
                payTypeList2.addAll(orderInfo.getPayTypeList());
                // No method is preselected for sell orders. The picker names are built only when
                // the list is non-empty.
                showPayTypeSelect.set(payTypeList2.size() > 1);
                if (payTypeList2.size() > 0) {
                    int len = payTypeList2.size();
                    payTypeNames2 = new String[len];
                    for (int i = 0; i < len; i++) {
                        payTypeNames2[i] = orderInfo.getPayTypeList().get(i).getPayName();
                    }
                }
                // The primary button starts with the plain appeal text; AppealCountDownTimer may
                // add the remaining time.
                showBottomButton.set(true);
                actionButtonText.set(appealButtonText);
                secondaryButtonText.set(getString(R.string.App_OtcOrderDetailSellWaitRelease_ConfirmReceiving));

            } else if (orderInfo.getOrder_status() == 1) {// 已完成
                // Completed sell order: the same payment summary as a completed buy order, with
                // release time and an appeal button while no appeal exists.
                showPaymentInfo.set(true);
                markPaymentLabel.set(getString(R.string.App_OtcOrderDetailBuyWaitRelease_MarkPaymentTime));
                paymentTime.set(orderInfo.getPay_time());
                paymentMethodLabel.set(getString(R.string.App_OtcOrderDetailBuyWaitRelease_PaymentMethod));

                int payType = orderInfo.getPay_type();
                payIconObs.set(payIcons[payType]);
                payTypeName.set(payTypeNames.get(payType));
                payIconDrawable.set(payIconObs.get());
                payAccountText.set(payTypeName.get());

                releaseTimeLabel.set(getString(R.string.App_OtcOrderDetailBuyCompleted_ReleaseTime));
                sendCoinTime.set(orderInfo.getSend_coin_time());
                if (orderInfo.getIs_appeal() == 0) {
                    showAppealButton.set(true);
                }
            } else if (orderInfo.getOrder_status() == 3) {// 已取消

                if (orderInfo.getIs_appeal() == 0) {
                    showAppealButton.set(true);
                }
                showCancelled.set(true);
                cancelTime.set(orderInfo.getCancel_time());
            }
        }
        // Appeal mode applies when the order source is "30" or the order has been appealed. It
        // runs after the status branches so it can override their buttons, countdown and
        // instruction texts.
        if (
                orderInfo.getOrder_source().equals("30") ||
                        orderInfo.getIs_appeal() == 1) {//1:被申诉  0: 未被申诉

            appealTime.set(orderInfo.getAppeal_time());
            showAppeal.set(true);
            // A buy order takes the own-appeal flag from the server. A sell order takes it only
            // when not waiting for release; for that status the seller action is used further
            // below instead.
            if (isBuy) {
                showOwnAppeal.set(orderInfo.getIs_own_appeal() == 1);

            } else {

                if (orderInfo.getOrder_status() != 2) {
                    showOwnAppeal.set(orderInfo.getIs_own_appeal() == 1);

                }
            }
            // This side's attachment: the buyer's picture for a buy order and the seller's picture
            // for a sell order. The other party's attachment goes to sellerPicUrl below.
            String buyPicUrl = "";
            if (orderInfo.getOrder_type() == 1) {
                buyPicUrl = orderInfo.getBuyer_attached_pic();
            } else {
                buyPicUrl = orderInfo.getSeller_attached_pic();
            }
            showAppealUpload.set(true);

            buyerPicUrl.set(ImageUtils.getFullUrl(buyPicUrl));
            // Presence is judged on the raw value before it is turned into a full URL.
            hasBuyerPic.set(!TextUtils.isEmpty(buyPicUrl));
            String sellerPicUrl = "";

            if (orderInfo.getOrder_type() == 1) {
                sellerPicUrl = orderInfo.getSeller_attached_pic();
            } else {
                sellerPicUrl = orderInfo.getBuyer_attached_pic();
            }

            hasSellerPic.set(!TextUtils.isEmpty(sellerPicUrl));
            this.sellerPicUrl.set(ImageUtils.getFullUrl(sellerPicUrl));

            // An order under appeal shows no countdown, no appeal button, and empty instruction
            // lines.
            showCountdown.set(false);
            //申诉中，将申诉按钮设置为关闭
            showAppealButton.set(false);

            tradeDescription0.set("");
            tradeDescription1.set("");
            tradeDescription2.set("");
            tradeDescription3.set("");
            tradeDescription4.set("");

            if (orderInfo.getOrder_status() == 2) {
                if (orderInfo.getOrder_type() == 1) {
                    cancelAppealText.set(getString(R.string.App_OtcOrderDetailBuyWaitReleaseInAppeal_IDoNotPay));
                    showOwnAppeal.set(true);
                } else {
                    secondaryButtonText.set(getString(R.string.App_OtcOrderDetailSellWaitRelease_ConfirmReceiving));
                    showSellerAppealAction.set(true);
                }
            }
            // The normal bottom buttons are hidden for every appealed order. The upload hint text
            // depends on the side.
            showBottomButton.set(false);
            uploadHint.set(getString(isBuy ? R.string.App_OtcOrderDetailBuyWaitReleaseInAppeal_Upload : R.string.App_OtcOrderDetailSellWaitReleaseAppeal_UploadPic));

        }
    }

    /**
     * Applies a method and also syncs payAccountText and payIconDrawable. bindOrderDetail uses it
     * when it preselects a method.
     */
    private void selectPayType(EvreRixData.BankListBean payTypeInfo) {
        applyPayType(payTypeInfo, true);
    }

    /**
     * Records the method's pay_type on orderInfo, so the picker can tell whether a later choice
     * differs. It fills the account, QR, collect info, icon and name. syncImage controls whether
     * payAccountText and payIconDrawable follow; the picker passes false, so those two keep
     * showing the method chosen earlier.
     */
    private void applyPayType(EvreRixData.BankListBean payTypeInfo, boolean syncImage) {
        int payType = payTypeInfo.getPay_type();

        orderInfo.setPay_type(payTypeInfo.getPay_type());
        boolean isBuy = orderInfo.getOrder_type() == 1;

        accountText.set(payTypeInfo.getBankStr());
        showRemarkField.set(payType == 0);
        payIconObs.set(payIcons[payType]);
        payTypeName.set(payTypeNames.get(payType));
        hasPayQr.set(!TextUtils.isEmpty(payTypeInfo.getQr_code_pic()));
        collectInfo.set(payTypeInfo.getCollect_info());
        qrImagePath.set(ImageUtils.getFullUrl(payTypeInfo.getQr_code_pic()));
        if (syncImage) {
            payAccountText.set(payTypeName.get());
            payIconDrawable.set(payIconObs.get());
        }
    }

    /**
     * Shows a title-less action sheet listing payTypeNames2; an empty array shows nothing. The
     * tapped row index selects the payTypeList2 entry at the same position.
     */
    public void showPayTypePicker(final Context context) {

        if (payTypeNames2.length > 0) {
            final ActionSheetDialog dialog = new ActionSheetDialog(context, payTypeNames2, null);
            dialog.isTitleShow(false).show();
            dialog.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    EvreRixData.BankListBean model = payTypeList2.get(i);
                    // Choosing the method already on the order only closes the sheet; nothing is
                    // reapplied.
                    if (model.getPay_type() != orderInfo.getPay_type()) {
                        applyPayType(model, false);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends status "30" for this order through updateOrderStatus. showCancelAppealDialog calls it
     * only for a buy order waiting for release. On success the screen closes, and on failure it
     * shows an error and stays open.
     */
    @SuppressLint("CheckResult")
    public void cancelAppeal() {
        RetrofitClient.getInstance().createService(OtcApi.class).updateOrderStatus(orderInfo.getOrder_no(), "30")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable subscription) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    finish();
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    /**
     * Does nothing when the user is not logged in. The request shows a loading dialog while it
     * runs, and the outcome chooses between rebinding this screen and replacing it.
     */
    @SuppressLint("CheckResult")
    public void refreshOrder(Context context, String orderNo) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(OtcApi.class).getOtcOrder(orderNo)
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
                            OtcOrderData.ListBean order = response.getData();
                            // If the fetched order belongs to a different status fragment, a new
                            // detail screen opens for it and this one closes. Otherwise the order
                            // is stored for the current account, rebound, and its group state
                            // reloaded.
                            if (!orderInfo.getOrderStatusFragment().equals(order.getOrderStatusFragment())) {
                                CommUtils.openOtcOrderDetail(response.getData(), OtcOrderDetailViewModel3.this);
                                finish();
                            } else {
                                orderInfo = response.getData();
                                OrderRepository.getInstance().saveOrder(orderInfo, SpUtils.getDefault().getString("sp_account"));
                                bindOrderDetail(context);
                                loadGroupId();

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleRequestError(throwable);
                        // On a network failure the screen is rebound from the orderInfo already
                        // held, so the cached data is still shown.
                        bindOrderDetail(context);
                    }
                });
    }

    /**
     * Shows the counterpart's phone number with its country code, both taken from orderInfo.
     */
    public void showPhoneDialog(final Context context) {
        PhoneDialog dialog = new PhoneDialog(context, orderInfo.getPhone(), orderInfo.getCountryCode());
        dialog.show();
    }

    /**
     * Compresses the image at picPath with Luban, uploads it as the multipart part "image", and
     * then links the returned server path to the order through uploadPaymentVoucher. The context
     * must be an Activity, because the progress callback casts it.
     */
    @SuppressLint("CheckResult")
    public void uploadPaymentImage(final Context context) {

        if (picPath == null) {
            return;
        }
        File file = new File(picPath);
        // Luban's ignoreBy(1024) leaves files under 1024 KB uncompressed, and compressed copies go
        // to storedPicturesDir. showDialog runs when compression starts and is dismissed on every
        // exit path.
        Luban.with(context)
                .load(file)
                .ignoreBy(1024)
                .setTargetDir(AppGlobals.storedPicturesDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        ProgressRequestBody requestBody = new ProgressRequestBody(file, new UploadProgressListener() {
                            @Override
                            public void onProgress(long current, long total, boolean done) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }
                        });
                        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("image", file.getName(), requestBody).build();
                        RetrofitClient.getInstance().createService(OtcApi.class).uploadImage(body)
                                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                                .compose(RxUtils.schedulersTransformer())
                                .subscribe(new Consumer<BaseResponse<PathData>>() {
                                    @Override
                                    public void accept(BaseResponse<PathData> response) {
                                        dismissDialog();

                                        if (response.isSuccess()) {
                                            // Only after the image upload succeeds is the local
                                            // path shown and hasBuyerPic set; then the attachment
                                            // request follows. If that second request fails,
                                            // uploadPaymentVoucher clears the flag again.
                                            uploadedPath = response.getData().getPath();
                                            buyerPicUrl.set(picPath);
                                            hasBuyerPic.set(true);
                                            uploadPaymentVoucher(uploadedPath);

                                        } else {
                                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dismissDialog();
                                        CommUtils.handleRequestError(throwable, LangManager.getString2(R.string.App_Common_UploadImageNetworkError));
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleRequestError(throwable);
                    }
                }).launch();
    }

    /**
     * Requests storage write permission. Once granted, it loads the bitmap from qrImagePath, saves
     * it as picName plus ".png", inserts it into the gallery under the DCIM Camera folder, and
     * hides the save panel. If permission is refused, it only shows the authorization toast.
     */
    public void saveQrCodeToAlbum(Fragment fragment) {
        final Context context = fragment.getContext();

        PermissionX.init(fragment)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean granted, @NonNull List<String> acceptedList, @NonNull List<String> deniedList) {
                        if (granted) {
                            String fileName = picName.get() + ".png";
                            Bitmap bitmap = ImageUtils.getBitmap(context, qrImagePath.get());
                            ImageUtils.saveImage(context, picName.get() + ".png", bitmap);

                            ToastUtils.showInfo(getString(R.string.App_DepositDetail_SaveSuccessToast));
                            String filePath = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
                            ImageUtils.insertToGallery(context, bitmap, fileName, filePath + fileName);
                            showSavePanel.set(false);
                        } else {
                            ToastUtils.showInfo(getString(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    /**
     * Cancels any of the three timers that were started, and unregisters the IM listener so it no
     * longer updates this model after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }
        if (appealCountDownTimer != null) {
            appealCountDownTimer.cancel();
        }
        if (showPhoneCountDownTimer != null) {
            showPhoneCountDownTimer.cancel();
        }
        if (imEventListener != null) {
            TUIKitImpl.removeIMEventListener(imEventListener);
            imEventListener = null;
        }
    }

    /**
     * Shared countdown for both the payment window and the release window. Each tick shows the
     * remaining whole seconds, and the finish may close the screen.
     */
    class PayCountDownTimer extends CountDownTimer {

        public PayCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 899500 ms becomes 899 before formatting.
            int lastTime = (int) (millisUntilFinished / 1000);
            countdownText.set(DateUtils.formatCountdown(lastTime));
        }

        @Override
        public void onFinish() {
            final boolean isBuy = orderInfo.getOrder_type() == 1;
            // The screen closes only when the countdown ran out on a buy order still waiting for
            // payment or a sell order still waiting for release. For example, a buy order waiting
            // for release also runs this timer, but its finish leaves the screen open.
            if ((isBuy && orderInfo.getOrder_status() == 0) ||
                    (!isBuy && orderInfo.getOrder_status() == 2)) {
                payCountDownTimer.cancel();
                finish();
            }

        }
    }

    /**
     * Locks appeal while the server's appeal-processing countdown runs. For a sell order waiting
     * for release, it also shows the remaining time on the primary button.
     */
    class AppealCountDownTimer extends CountDownTimer {

        public AppealCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int lastTime = (int) (millisUntilFinished / 1000);
            // The label changes only for order_type 2 waiting for release. With 125 seconds left
            // it reads appealButtonText, then " (", the formatted 125 seconds and ") ". At zero it
            // falls back to the plain text.
            if (orderInfo.getOrder_type() == 2 && orderInfo.getOrder_status() == 2) {
                if (lastTime > 0) {
                    actionButtonText.set(appealButtonText + " (" + DateUtils.formatCountdown(lastTime) + ") ");
                } else {
                    actionButtonText.set(appealButtonText);
                }
            }
        }

        /**
         * Finishing re-enables appeal. canAppeal stayed false for the whole run.
         */
        @Override
        public void onFinish() {
            appealCountDownTimer.cancel();
            canAppeal.set(true);
        }
    }

    /**
     * Does nothing on ticks. It only waits out countdown_showphone_time and then reveals the phone
     * entry.
     */
    class ShowPhoneTimer extends CountDownTimer {

        public ShowPhoneTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            showPhoneCountDownTimer.cancel();
            showPhoneVisible.set(true);
        }


    }
}
