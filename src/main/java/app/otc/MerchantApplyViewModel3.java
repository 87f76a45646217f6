/*
 * View model for a merchant application screen: it loads the user's merchant record, maps its
 * numeric status codes onto observable fields and flags that the layout binds to, and sends the
 * apply and deposit-unlock requests. Call initResources first, because the theme colours, dialog
 * texts and cached user it reads are used later by loadMerchantInfo and several commands. The
 * submit button is enabled only when three flags are all true: the video toggle, the
 * freeze-agreement toggle, and a real name found in the cached OTC info. Submitting checks the
 * loaded record for contact details before calling the apply endpoint. The deposit unlock goes
 * from a confirm dialog to the unlock request and then reloads the record so the deposit fields
 * refresh.
 */
package app.otc;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.MerchantData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.otc.AddContactFragment;
import com.callalio.app.ui.fragment.otc.AppealResultFragmnet;
import com.callalio.app.ui.fragment.otc.BindPhoneFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.KycFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.OtcApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.utils.RxUtils;
import io.reactivex.functions.Consumer;
import cache.CacheManager;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import com.google.gson.reflect.TypeToken;
import theme.ThemeUtils;

public class MerchantApplyViewModel3 extends AppBaseViewModel {

    /**
     * Icons for the unchecked and checked states, resolved from theme attributes in initResources;
     * they stay null until that runs.
     */
    public Drawable checkIconNormal;

    public Drawable checkIconSelected;

    /**
     * Theme colour used by loadMerchantInfo for statusColor when the business type is non-zero; it
     * stays 0 until initResources runs.
     */
    public int greenColor;

    /**
     * Theme colour used for statusColor when the business type is 0.
     */
    public int titleColor;

    public String verifyButtonText;

    /**
     * Toast text that kycCommand shows instead of opening KYC when the cached user has a KYB
     * review under way.
     */
    public String kybPendingMessage;

    /**
     * Title handed to the bind-phone screen by bindPhoneCommand.
     */
    public String bindPhoneTitle;

    /**
     * Cached user profile loaded in initResources; kycCommand reads its is_in_kyb flag, so
     * initResources must run before that command fires.
     */
    private UserData userData;

    /**
     * Latest merchant record from a successful loadMerchantInfo; it is null before the first load,
     * and submitCommand does nothing while it is null.
     */
    public MerchantData merchantData;

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Static labels are read from string resources once, when the view model is built; only some
     * are replaced later by loadMerchantInfo.
     */
    public ObservableField<String> applyTitle = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_MerchantApply));

    /**
     * True when the record's appeal_business_set equals 1.
     */
    public ObservableBoolean appealEnabled = new ObservableBoolean(false);

    public ObservableField<String> closedTitle = new ObservableField<String>(getString(R.string.App_OtcMerchantApplyClosed_ApplicationClosed));

    /**
     * True when the record's is_bussiness equals 1.
     */
    public ObservableBoolean businessEnabled = new ObservableBoolean(false);

    public ObservableField<String> statusLabel = new ObservableField<String>(getString(R.string.App_OtcMerchantApplyApproval_Status));

    public String primaryCertifiedText = getString(R.string.App_OtcMerchantApplyApproval_PrimaryCertifiedMerchant);

    public String normalUserText = getString(R.string.App_OtcMerchantApplyUnlocking_NormalUser);

    /**
     * Set to normalUserText when business_type is 0 and to primaryCertifiedText for any other
     * value.
     */
    public ObservableField<String> businessTypeLabel = new ObservableField<String>();

    /**
     * Holds titleColor for business type 0, otherwise greenColor.
     */
    public ObservableInt statusColor = new ObservableInt();

    public ObservableField<String> securityDepositLabel = new ObservableField<String>(getString(R.string.App_OtcAdListActive_SecurityDeposit));

    public ObservableField<String> depositAmount = new ObservableField<String>();

    /**
     * Gets the unfreeze hint when deposit_status is 0; a non-empty unlock failure reason replaces
     * it afterwards, whatever the status.
     */
    public ObservableField<String> unfreezeInfo = new ObservableField<String>();

    /**
     * Set only when deposit_status is 1, with the unlock audit time formatted as a date.
     */
    public ObservableField<String> unfreezeSuccessText = new ObservableField<String>();

    public ObservableField<String> unfreezeButtonText = new ObservableField<String>(getString(R.string.App_OtcMerchantApplyApproval_UnfreezeButton));

    /**
     * Deposit_status 1 sets this flag and status 2 sets depositUnlocked; status 0 leaves both
     * false.
     */
    public ObservableBoolean depositUnlocking = new ObservableBoolean(false);

    public ObservableBoolean depositUnlocked = new ObservableBoolean(false);

    /**
     * Expanded state of the conditions section; toggleConditionCommand flips it on each tap.
     */
    public ObservableBoolean conditionExpanded = new ObservableBoolean(false);

    public BindingCommand toggleConditionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            conditionExpanded.set(!conditionExpanded.get());
        }
    });

    /**
     * True when the cached OTC info has a non-empty real name; it is one of the three conditions
     * for submitEnabled.
     */
    public ObservableBoolean realnameVerified = new ObservableBoolean(false);

    /**
     * True when the cached OTC info has a non-empty phone; it does not affect submitEnabled.
     */
    public ObservableBoolean phoneVerified = new ObservableBoolean(false);

    /**
     * True when business_status equals 2; rejectReason is filled only in that case.
     */
    public ObservableBoolean merchantRejected = new ObservableBoolean(false);

    public ObservableField<String> rejectInfoText = new ObservableField<String>(getString(R.string.App_OtcMerchantApplyInRejected_RejectInfo));

    public ObservableField<String> rejectReason = new ObservableField<String>();

    public ObservableField<String> generalConditionTitle = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_GeneralCondition));

    public ObservableField<String> idVerificationTitle = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_IdVerification));

    public ObservableField<String> readyApprovalText = new ObservableField<String>(getString(R.string.App_OtcMerchantApplyReady_Approval));

    public ObservableField<String> phoneVerificationTitle = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_PhoneVerification));

    public ObservableField<String> readyApprovalText2 = new ObservableField<String>(getString(R.string.App_OtcMerchantApplyReady_Approval));

    public ObservableField<String> contactInfoTitle = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_CantactInfo));

    public ObservableField<String> addButtonText = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_AddButton));

    /**
     * Opens the add-contact screen with the current merchant record under the key bundle_value.
     */
    public BindingCommand addContactCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", merchantData);
            openContainerBarWithArgs(AddContactFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * When the user has a KYB review under way, it shows a toast instead of opening KYC; in both
     * cases this screen then closes.
     */
    public BindingCommand kycCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (userData.getIs_in_kyb() == 1) {
                ToastUtils.showInfo(kybPendingMessage);
            } else {
                openContainerBar(KycFragment.class.getCanonicalName());
            }
            finish();
        }
    });


    /**
     * Closes this screen right after opening the bind-phone screen.
     */
    public BindingCommand bindPhoneCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Passes the title, value and flag to the bind phone screen.
            Bundle bundle = new Bundle();
            bundle.putString("bundle_title", bindPhoneTitle);
            bundle.putString("bundle_value", "");
            bundle.putBoolean("bundle_flag", true);
            openContainerBarWithArgs(BindPhoneFragment.class.getCanonicalName(), bundle);
            finish();
        }});

    public ObservableField<String> videoRecordTitle = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_VideoRecord));

    public ObservableField<String> videoRecordContent = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_VideoRecordContent));

    /**
     * User's own confirmation that the video was sent; it is not checked against the server.
     */
    public ObservableBoolean videoSent = new ObservableBoolean(false);

    public ObservableField<String> iHaveSentText = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_IHaveSent));

    /**
     * Each tap flips the flag and then recomputes submitEnabled, so the button follows the new
     * value.
     */
    public BindingCommand videoSentCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            videoSent.set(!videoSent.get());
            updateSubmitEnabled();
        }
    });

    public ObservableField<String> depositTitle = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_SecurityDeposit));

    public ObservableField<String> depositInfo = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_SecurityDepositInfo));

    public ObservableField<String> dftBalanceTitle = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_DftBalance));

    /**
     * Formatted balance followed directly by the deposit currency mark, with no separator.
     */
    public ObservableField<String> balanceText = new ObservableField<String>();

    /**
     * True when the parsed balance is below deposit_num; for example, a balance of 50 against a
     * deposit of 100 gives true, and 100 against 100 gives false.
     */
    public ObservableBoolean balanceInsufficient = new ObservableBoolean(false);

    public ObservableField<String> insufficientText = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_Insufficient));

    public ObservableField<String> pleaseText = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_Please));

    public ObservableField<String> purchaseText = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_Purchase));

    /**
     * Expanded state of the alternative-funding section, flipped by toggleOrCommand.
     */
    public ObservableBoolean orExpanded = new ObservableBoolean(false);

    public BindingCommand toggleOrCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            orExpanded.set(!orExpanded.get());
        }
    });

    public ObservableField<String> orText = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_Or));

    public ObservableField<String> transferText = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_Transfer));

    /**
     * Opens the transfer screen with USDT preselected under bundle_value, then closes this screen.
     */
    public BindingCommand transferCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", "USDT");
            openContainerBarWithArgs(TransferFragment.class.getCanonicalName(), bundle);
            finish();
        }
    });

    /**
     * Agreement to have the deposit frozen; it is the second condition for submitEnabled.
     */
    public ObservableBoolean agreeFreezeChecked = new ObservableBoolean(false);

    public ObservableField<String> agreeFreezeText = new ObservableField<String>(getString(R.string.App_OtcMerchantApplyReady_AgreeFreeze));

    /**
     * Flips the agreement flag and recomputes submitEnabled.
     */
    public BindingCommand agreeFreezeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            agreeFreezeChecked.set(!agreeFreezeChecked.get());
            updateSubmitEnabled();
        }
    });

    public ObservableField<String> waitApprovalTitle = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_WaitApproval));

    public ObservableField<String> waitApprovalInfo = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_WaitApprovalInfo));

    /**
     * Written only by updateSubmitEnabled.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);

    public ObservableField<String> submitText = new ObservableField<String>(getString(R.string.App_OtcMerchantApply_SubmitButton));

    public String addContactToast = getString(R.string.App_OtcMerchantApply_AddContactInfoToast);

    /**
     * Before the record has loaded it does nothing; without contact details it shows a toast;
     * otherwise it sends the application.
     */
    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (merchantData != null) {
                if (!merchantData.hasContact()) {
                    ToastUtils.showInfo(addContactToast);
                } else {
                    submitAppeal();
                }
            }
        }
    });
    public MerchantApplyViewModel3(Application application) {
        super(application);
    }

    /**
     * Both toggle commands call this, but loadMerchantInfo does not, so a new realnameVerified
     * value shows in the button on the next toggle. For example, with the video sent, agreement
     * checked and a real name present, the button is enabled; clearing any one of the three
     * disables it.
     */
    private void updateSubmitEnabled() {
        submitEnabled.set(videoSent.get() && agreeFreezeChecked.get() && realnameVerified.get());
    }

    /**
     * Sends the merchant application; the loading dialog opens on subscribe and is dismissed on
     * both the success and the error path.
     */
    @SuppressLint("CheckResult")
    public void submitAppeal() {
        // The lifecycle binding ties the request to this view model's lifecycle provider, and the
        // schedulers transformer sets the threads the request and callbacks run on.
        RetrofitClient.getInstance().createService(OtcApi.class).applyMerchant()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<MerchantData>>() {
                    @Override
                    public void accept(BaseResponse<MerchantData> merchantDataHttpResponse) {
                        dismissDialog();
                        // On success this screen closes and the result screen opens; otherwise the
                        // server's error is shown as a toast and the user stays here.
                        if (merchantDataHttpResponse.isSuccess()) {
                            finish();
                            openContainerBar(AppealResultFragmnet.class.getCanonicalName());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(merchantDataHttpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parsing failures go to the shared handler after the dialog
                        // closes.
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });

    }

    /**
     * 安全保证金解冻确认弹窗
     */
    public void showUnfreezeConfirm(Context context) {
        // Builds a two-button dialog: cancel only closes it, and confirm closes it and starts the
        // unlock request with the same context.
        CustomerDialog dialog = DialogUtils.showTitledDialog(
                context,
                getString(R.string.App_OtcMerchantApplyApproval_UnfreezeInfo4),
                getString(R.string.App_Common_Cancel),
                getString(R.string.App_OtcMerchantApplyApproval_UnfreezeButton2)
        );
        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                unlockDeposit(context);
            }
        });

    }
    /**
     * Fills the theme-dependent and cached values used by later calls; it should run before
     * loadMerchantInfo and before the KYC, bind-phone or unlock flows.
     */
    public void initResources(Context context) {
        userData = CacheManager.getInstance(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        checkIconNormal = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_n));
        checkIconSelected = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_s));
        greenColor = ThemeUtils.getThemeColor(context, R.attr.bg_green);
        titleColor = ThemeUtils.getThemeColor(context, R.attr.text_title);
        verifyButtonText = getString(R.string.App_OtcBuy_VerifyButton);
        kybPendingMessage = getString(R.string.ErrCode_380102);
        bindPhoneTitle =   getString(R.string.Web_1228_C71);
    }

    /**
     * Fetches the merchant record and fills every status field; no loading dialog is shown, and a
     * non-success response changes nothing.
     */
    @SuppressLint("CheckResult")
    public void loadMerchantInfo(Context context) {
        RetrofitClient.getInstance().createService(OtcApi.class).getMerchantInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MerchantData>>() {
                    @Override
                    public void accept(BaseResponse<MerchantData> merchantDataHttpResponse) {
                        if (merchantDataHttpResponse.isSuccess()) {
                            merchantData = merchantDataHttpResponse.getData();
                            // When canJump holds, business_status is 0 and is_bussiness is 0, this
                            // screen is replaced by the result screen and no fields are filled.
                            if (merchantData.canJump() && merchantData.getBusiness_status() == 0 && merchantData.getIs_bussiness() == 0) {
                                finish();
                                openContainerBar(AppealResultFragmnet.class.getCanonicalName());
                            } else {
                                // The button switches to the edit label once a contact exists;
                                // nothing here switches it back to add.
                                if (merchantData.hasContact()) {
                                    addButtonText.set(getString(R.string.App_OtcMerchantApplyReady_Edit));
                                }
                                // Both the display text and the insufficiency check use the raw
                                // balance string; the check parses it to a number first.
                                balanceText.set(DigitalAmountFormatter.formatUnlimitedDecimals(merchantData.getBalance()) + merchantData.getDeposit_currency_mark());
                                balanceInsufficient.set(DigitalAmountFormatter.parseDecimal(merchantData.getBalance()) < merchantData.getDeposit_num());
                                merchantRejected.set(merchantData.getBusiness_status()==2);
                                if (merchantRejected.get()){
                                    rejectReason.set(getString(R.string.App_OtcMerchantApplyInRejected_RejectReason) + merchantData.getReclaim_content());

                                }
                                merchantRejected.set(merchantData.getBusiness_status()==2);
                                // Business type 0 keeps the title colour; any other type shows
                                // green.
                                statusColor.set(merchantData.getBusiness_type() == 0 ? titleColor : greenColor);
                                appealEnabled.set(merchantData.getAppeal_business_set()==1);
                                businessEnabled.set(merchantData.getIs_bussiness() == 1);
                                businessTypeLabel.set(merchantData.getBusiness_type() == 0 ? normalUserText : primaryCertifiedText);
                                depositAmount.set(merchantData.getDepositStr());
                                depositUnlocking.set(merchantData.getDeposit_status()==1);
                                depositUnlocked.set(merchantData.getDeposit_status()==2);
                                // Only statuses 0 and 1 set a text here; other values leave
                                // unfreezeInfo and unfreezeSuccessText unchanged from earlier
                                // loads.
                                if (merchantData.getDeposit_status() == 0) {
                                    unfreezeInfo.set(getString(R.string.App_OtcMerchantApplyUnlocking_UnfreezeInfo));
                                }else if (merchantData.getDeposit_status() == 1) {
                                    // The audit time is taken as seconds and multiplied by 1000 to
                                    // get milliseconds, so a value of 60 becomes 60000 before it
                                    // is formatted.
                                    unfreezeSuccessText.set(getStringWithArgs(R.string.App_OtcMerchantApplyUnlockSuccess_UnfreezeSuccess, DateUtils.formatMillisAsDate(DigitalAmountFormatter.toLongOrZero(merchantData.getDeposit_unlock_audit_time())*1000L)));
                                }
                                // The deposit amount and currency mark are joined with no space
                                // and inserted into the deposit info text.
                                depositInfo.set(getStringWithArgs(R.string.App_OtcMerchantApply_SecurityDepositInfo, merchantData.getDeposit_num()+merchantData.getDeposit_currency_mark() ));
                                String deposit_unlock_reclaim_content = merchantData.getDeposit_unlock_reclaim_content();
                                // This runs after the status branch, so a failure reason replaces
                                // the status-0 hint.
                                if (!TextUtils.isEmpty(deposit_unlock_reclaim_content)) {
                                    unfreezeInfo.set(getString(R.string.App_OtcMerchantApplyUnlockFailed_FailReason)+deposit_unlock_reclaim_content);
                                }


                                // Reads the cached OTC info, copies the new business type onto
                                // that object, and derives the two verification flags from it.
                                OtcInfoData otcInfoData = CacheManager.getInstance(context).getObject("cache_otcInfo", new TypeToken<OtcInfoData>() {
                                });
                                otcInfoData.setBusiness_type(merchantData.getBusiness_type());
                                realnameVerified.set(!TextUtils.isEmpty(otcInfoData.getRealname()));
                                phoneVerified.set(!TextUtils.isEmpty(otcInfoData.getPhone()));

                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Load failures are reported through the shared network error handler.
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * 安全保证金解冻
     */
    @SuppressLint("CheckResult")
    public void unlockDeposit(Context context) {
        // Asks the server to unlock the deposit, with the same dialog handling as submitAppeal.
        RetrofitClient.getInstance().createService(OtcApi.class).unlock()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<MerchantData>>() {
                    @Override
                    public void accept(BaseResponse<MerchantData> merchantDataHttpResponse) {
                        dismissDialog();
                        // On success the record is reloaded so the deposit flags and texts show
                        // the new state, and a toast confirms the request was submitted.
                        if (merchantDataHttpResponse.isSuccess()) {
                            loadMerchantInfo(context);

                            ToastUtils.showInfo(getString(R.string.App_OtcMerchantApplyApproval_UnfreezeSubmitted));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(merchantDataHttpResponse));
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
}
