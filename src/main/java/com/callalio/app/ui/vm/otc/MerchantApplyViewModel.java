/*
 * View model for the OTC merchant-application screen: it fetches the user's merchant record and
 * spreads it over observable fields that the layout binds to, and it exposes commands that flip
 * check boxes or open the contact, KYC, phone-binding and transfer screens. initResources must run
 * before loadMerchantData. It reads the cached user that kycCommand needs and resolves the theme
 * colours that loadMerchantData copies into roleColor; until then those ints are 0. merchantData,
 * filled by a successful load, is shared state that the contact and submit commands depend on.
 * submitApplication and unlockDeposit post to the server; unlockDeposit reloads the data when it
 * succeeds.
 */
package com.callalio.app.ui.vm.otc;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import callback.DialogCallback;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.MerchantData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.otc.AddContactFragment;
import com.callalio.app.ui.fragment.otc.AppealResultFragmnet;
import com.callalio.app.ui.fragment.otc.BindPhoneFragment;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.KycFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import app.http.service.OtcApi;
import com.callalio.app.Utils.DateUtils;

/**
 * Field initializers call getString, which works because Java runs them after super(application)
 * has stored the application.
 */
public class MerchantApplyViewModel extends MyBaseViewModel {
    public MerchantApplyViewModel(Application application) {
        super(application);
    }

    /**
     * Closes the screen with no server call.
     */
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Stays null until loadMerchantData succeeds. submitCommand does nothing while it is null, and
     * addContactCommand passes whatever value it holds at the time of the tap.
     */
    public MerchantData merchantData;

    public ObservableField<String> titleText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_MerchantApply));
    public ObservableBoolean appealEnabled = new ObservableBoolean(false);
    public ObservableField<String> applicationClosedText = new ObservableField<>(getString(R.string.App_OtcMerchantApplyClosed_ApplicationClosed));
    public ObservableBoolean merchantActive = new ObservableBoolean(false);
    public ObservableField<String> statusLabel = new ObservableField<>(getString(R.string.App_OtcMerchantApplyApproval_Status));
    public String primaryCertifiedText = getString(R.string.App_OtcMerchantApplyApproval_PrimaryCertifiedMerchant);
    public String normalUserText = getString(R.string.App_OtcMerchantApplyUnlocking_NormalUser);
    /**
     * roleText and roleColor have no initial value; loadMerchantData fills them from
     * business_type.
     */
    public ObservableField<String> roleText = new ObservableField<>();
    public ObservableInt roleColor = new ObservableInt();
    public ObservableField<String> securityDepositLabel = new ObservableField<>(getString(R.string.App_OtcAdListActive_SecurityDeposit));
    public ObservableField<String> depositText = new ObservableField<>();
    public ObservableField<String> unfreezeInfoText = new ObservableField<>();
    public ObservableField<String> unfreezeSuccessText = new ObservableField<>();
    public ObservableField<String> unfreezeButtonText = new ObservableField<>(getString(R.string.App_OtcMerchantApplyApproval_UnfreezeButton));
    /**
     * depositPaid is true for deposit_status 1 and depositReclaimed for 2; status 0 leaves both
     * false.
     */
    public ObservableBoolean depositPaid = new ObservableBoolean(false);
    public ObservableBoolean depositReclaimed = new ObservableBoolean(false);
    public ObservableBoolean unfreezeChecked = new ObservableBoolean(false);
    public ObservableBoolean hasRealName = new ObservableBoolean(false);
    public ObservableBoolean hasPhone = new ObservableBoolean(false);
    /**
     * Only flips unfreezeChecked. Unlike the video and freeze toggles, it does not recompute
     * submitEnabled.
     */
    public BindingCommand toggleUnfreezeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            unfreezeChecked.set(!unfreezeChecked.get());
        }
    });

    /**
     * Set from business_status == 2 on each successful load.
     */
    public ObservableBoolean isRejected = new ObservableBoolean(false);
    public ObservableField<String> rejectInfoText = new ObservableField<>(getString(R.string.App_OtcMerchantApplyInRejected_RejectInfo));
    public ObservableField<String> rejectReasonText = new ObservableField<>();

    public ObservableField<String> generalConditionText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_GeneralCondition));
    public ObservableField<String> idVerificationText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_IdVerification));
    public ObservableField<String> readyApprovalText = new ObservableField<>(getString(R.string.App_OtcMerchantApplyReady_Approval));
    public ObservableField<String> phoneVerificationText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_PhoneVerification));
    public ObservableField<String> readyApprovalHintText = new ObservableField<>(getString(R.string.App_OtcMerchantApplyReady_Approval));
    public ObservableField<String> contactInfoText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_CantactInfo));
    public ObservableField<String> addButtonText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_AddButton));

    /**
     * Sends the current merchantData to the contact screen under "bundle_value". This screen stays
     * open, unlike the KYC, phone and transfer commands, which finish it.
     */
    public BindingCommand addContactCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", merchantData);
            startContainerActivity(AddContactFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand kycCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // cachedUser is read from the cache by initResources, so that method must have run
            // first. An is_in_kyb value of 1 shows a toast instead of opening KYC.
            if (cachedUser.getIs_in_kyb() == 1) {
                ToastUtils.showInfo(kybInProgressText);
            } else {
                startContainerBar(KycFragment.class.getCanonicalName());
            }
            // Runs on both branches, so the screen closes even when only the toast was shown.
            finish();
        }
    });

    /**
     * Passes the title, value and flag to the bind phone screen.
     */
    public BindingCommand bindPhoneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // bindPhoneTitle is filled by initResources and is null if that method has not run.
            // The value is sent empty and the flag is true.
            bundle.putString("bundle_title", bindPhoneTitle);
            bundle.putString("bundle_value", "");
            bundle.putBoolean("bundle_flag", true);
            startContainerBar(BindPhoneFragment.class.getCanonicalName(), bundle);
            finish();
        }
    });

    public ObservableField<String> videoRecordText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_VideoRecord));
    public ObservableField<String> videoRecordContentText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_VideoRecordContent));
    public ObservableBoolean videoRecorded = new ObservableBoolean(false);
    public ObservableField<String> videoSentText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_IHaveSent));
    /**
     * Flips the video flag, then recomputes submitEnabled, because the flag is one of its three
     * inputs.
     */
    public BindingCommand toggleVideoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            videoRecorded.set(!videoRecorded.get());
            updateSubmitEnabled();
        }
    });


    public ObservableField<String> depositTitleText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_SecurityDeposit));
    public ObservableField<String> depositInfoText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_SecurityDepositInfo));
    public ObservableField<String> balanceLabelText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_DftBalance));
    public ObservableField<String> balanceText = new ObservableField<>();
    /**
     * Set by loadMerchantData when the parsed balance is below deposit_num.
     */
    public ObservableBoolean balanceInsufficient = new ObservableBoolean(false);
    public ObservableField<String> insufficientText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_Insufficient));
    public ObservableField<String> pleaseText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_Please));
    public ObservableField<String> purchaseText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_Purchase));
    public ObservableBoolean purchaseToggled = new ObservableBoolean(false);
    /**
     * Only flips purchaseToggled, which plays no part in enabling submit.
     */
    public BindingCommand togglePurchaseCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            purchaseToggled.set(!purchaseToggled.get());
        }
    });
    public ObservableField<String> orText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_Or));
    public ObservableField<String> transferText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_Transfer));
    public BindingCommand transferCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The transfer screen is opened with the fixed "USDT" value, and this screen finishes
            // afterwards.
            bundle.putString("bundle_value", "USDT");
            startContainerActivity(TransferFragment.class.getCanonicalName(), bundle);
            finish();
        }
    });

    public ObservableBoolean agreeFreezeChecked = new ObservableBoolean(false);
    public ObservableField<String> agreeFreezeText = new ObservableField<>(getString(R.string.App_OtcMerchantApplyReady_AgreeFreeze));
    /**
     * Flips the freeze agreement and recomputes submitEnabled, as the video toggle does.
     */
    public BindingCommand toggleAgreeFreezeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            agreeFreezeChecked.set(!agreeFreezeChecked.get());
            updateSubmitEnabled();
        }
    });

    public ObservableField<String> waitApprovalText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_WaitApproval));
    public ObservableField<String> waitApprovalInfoText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_WaitApprovalInfo));
    /**
     * Written only by updateSubmitEnabled, which runs only from the video and freeze toggles.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableField<String> submitButtonText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_SubmitButton));
    public String addContactToastText = getString(R.string.App_OtcMerchantApply_AddContactInfoToast);
    /**
     * Does not read submitEnabled itself. It checks for a loaded record and a contact entry, and
     * only a record that has a contact reaches submitApplication.
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (merchantData != null) {
                if (!merchantData.hasContact()) {
                    ToastUtils.showInfo(addContactToastText);
                } else {
                    submitApplication();
                }
            }
        }
    });

    /**
     * The user object loaded from the "cache_user" entry in initResources.
     */
    private UserData cachedUser;
    /**
     * These theme-dependent values are assigned in initResources from the given Context. They stay
     * null or 0 until it is called.
     */
    public Drawable normalCheckIcon;
    public Drawable selectedCheckIcon;
    public int greenColor;
    public int titleColor;
    public String verifyButtonText;
    public String kybInProgressText;
    public String bindPhoneTitle;

    /**
     * The request is tied to the lifecycle provider and moved onto the schedulers from RxUtils.
     * The progress dialog opens on subscribe and is dismissed in both the success and error
     * callbacks.
     */
    @SuppressLint("CheckResult")
    public void submitApplication() {
        OtcApi api = ApiClient.getInstance().create(OtcApi.class);
        api.submitMerchantApply()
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
                    public void accept(BaseResponse<MerchantData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // On success this screen closes and the result page opens. A failed
                            // response shows the server's error message and leaves the screen as
                            // it is.
                            finish();
                            startContainerBar(AppealResultFragmnet.class.getCanonicalName());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        // Transport or parse errors go to the shared throwable handler, and no
                        // field changes.
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

    /**
     * Builds a two-button dialog from string resources. The first button only dismisses it, and
     * the second dismisses it and then calls unlockDeposit with the same Context.
     */
    public void showUnfreezeDialog(Context context) {
        CustomerDialog dialog = DialogUtils.buildTitledDialog(context,
                getString(R.string.App_OtcMerchantApplyApproval_UnfreezeInfo4),
                getString(R.string.App_Common_Cancel),
                getString(R.string.App_OtcMerchantApplyApproval_UnfreezeButton2));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                unlockDeposit(context);
            }
        });
    }

    /**
     * Loads the cached user, resolves the check icons and the green and title colours from theme
     * attributes, and reads the texts that the commands use later. Call it before
     * loadMerchantData, which copies titleColor or greenColor into roleColor.
     */
    public void initResources(Context context) {
        cachedUser = CacheManager.get(context).getObject("cache_user",
                new TypeToken<UserData>() {
                });
        normalCheckIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_n));
        selectedCheckIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.check_s));
        greenColor = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        verifyButtonText = getString(R.string.App_OtcBuy_VerifyButton);
        kybInProgressText = getString(R.string.ErrCode_380102);
        bindPhoneTitle = getString(R.string.Web_1228_C71);
    }

    /**
     * Fetches merchant info and fills the bound fields. Network errors are reported, and the fields
     * keep their initial values. A response that is not a success changes nothing.
     */
    @SuppressLint("CheckResult")
    public void loadMerchantData(Context context) {
        OtcApi api = ApiClient.getInstance().create(OtcApi.class);
        // No progress dialog is shown here, unlike submitApplication and unlockDeposit.
        // unlockDeposit also calls this method to refresh after a successful unlock.
        api.getMerchantInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MerchantData>>() {
                    @Override
                    public void accept(BaseResponse<MerchantData> response) {
                        if (response.isSuccess()) {
                            merchantData = response.getData();
                            // An application already under review goes straight to the result page
                            if (merchantData.canJump()
                                    && merchantData.getBusiness_status() == 0
                                    && merchantData.getIs_bussiness() == 0) {
                                finish();
                                startContainerBar(AppealResultFragmnet.class.getCanonicalName());
                            } else {
                                // The add button reads as "edit" once a contact exists. It is
                                // never reset, so it keeps that text on later loads.
                                if (merchantData.hasContact()) {
                                    addButtonText.set(getString(R.string.App_OtcMerchantApplyReady_Edit));
                                }
                                // The balance string is formatted and the currency mark is
                                // appended. Example: a balance of "50" against a deposit_num of
                                // 100 parses to 50.0, which is less than 100, so
                                // balanceInsufficient becomes true.
                                balanceText.set(NumberUtils.format(merchantData.getBalance()) + merchantData.getDeposit_currency_mark());
                                balanceInsufficient.set(
                                        NumberUtils.toDouble(merchantData.getBalance()) < merchantData.getDeposit_num()
                                );
                                // A business_status of 2 counts as rejected. rejectReasonText is
                                // set only in that case, so otherwise it keeps any earlier value.
                                isRejected.set(merchantData.getBusiness_status() == 2);
                                if (isRejected.get()) {
                                    rejectReasonText.set(
                                            getString(R.string.App_OtcMerchantApplyInRejected_RejectReason)
                                                    + merchantData.getReclaim_content()
                                    );
                                }
                                isRejected.set(merchantData.getBusiness_status() == 2);
                                // A business_type of 0 gives the title colour and the normal-user
                                // text. Any other value gives green and the primary certified
                                // merchant text.
                                roleColor.set(
                                        merchantData.getBusiness_type() == 0 ? titleColor : greenColor
                                );
                                // Both flags compare against exactly 1, so any other value reads
                                // as false.
                                appealEnabled.set(merchantData.getAppeal_business_set() == 1);
                                merchantActive.set(merchantData.getIs_bussiness() == 1);
                                roleText.set(
                                        merchantData.getBusiness_type() == 0 ? normalUserText : primaryCertifiedText
                                );
                                depositText.set(merchantData.getDepositStr());
                                depositPaid.set(merchantData.getDeposit_status() == 1);
                                depositReclaimed.set(merchantData.getDeposit_status() == 2);

                                // Status 0 sets the unfreeze info and status 1 sets the success
                                // text. Status 2 or any other value sets neither, and both keep
                                // their earlier values.
                                if (merchantData.getDeposit_status() == 0) {
                                    unfreezeInfoText.set(getString(R.string.App_OtcMerchantApplyUnlocking_UnfreezeInfo));
                                } else if (merchantData.getDeposit_status() == 1) {
                                    // Audit time comes in seconds
                                    unfreezeSuccessText.set(getString2(
                                            R.string.App_OtcMerchantApplyUnlockSuccess_UnfreezeSuccess,
                                            DateUtils.formatDateTime(
                                                    NumberUtils.toLong(merchantData.getDeposit_unlock_audit_time()) * 1000L
                                            )
                                    ));
                                }
                                // Overwrites the initial deposit info text with the same resource,
                                // now filled with deposit_num followed by the currency mark.
                                depositInfoText.set(getString2(
                                        R.string.App_OtcMerchantApply_SecurityDepositInfo,
                                        merchantData.getDeposit_num() + merchantData.getDeposit_currency_mark()
                                ));
                                String reclaimReason = merchantData.getDeposit_unlock_reclaim_content();
                                // This runs after the status branch, so a non-empty reclaim reason
                                // replaces any unfreeze info set just above, including the status
                                // 0 text.
                                if (!TextUtils.isEmpty(reclaimReason)) {
                                    unfreezeInfoText.set(
                                            getString(R.string.App_OtcMerchantApplyUnlockFailed_FailReason)
                                                    + reclaimReason
                                    );
                                }
                                // Reads the cached OTC info. Its realname and phone decide
                                // hasRealName and hasPhone, and the business type just received is
                                // written onto the object that getObject returned.
                                OtcInfoData otcInfo = CacheManager.get(context).getObject(
                                        "cache_otcInfo", new TypeToken<OtcInfoData>() {
                                        }
                                );
                                otcInfo.setBusiness_type(merchantData.getBusiness_type());
                                // hasRealName is one of the inputs to submitEnabled, but
                                // submitEnabled is not recomputed here. It picks up the new value
                                // on the next video or freeze toggle.
                                hasRealName.set(!TextUtils.isEmpty(otcInfo.getRealname()));
                                hasPhone.set(!TextUtils.isEmpty(otcInfo.getPhone()));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

    /**
     * Same pipeline as submitApplication: lifecycle binding, schedulers, and a progress dialog
     * dismissed in both callbacks.
     */
    @SuppressLint("CheckResult")
    public void unlockDeposit(Context context) {
        OtcApi api = ApiClient.getInstance().create(OtcApi.class);
        api.unlock()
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
                    public void accept(BaseResponse<MerchantData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // On success the data is reloaded, so the deposit and unfreeze fields
                            // show the new status, and a toast confirms that the request was sent.
                            loadMerchantData(context);
                            ToastUtils.showInfo(getString(R.string.App_OtcMerchantApplyApproval_UnfreezeSubmitted));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

    /**
     * All three inputs must be true. For example, a recorded video and an agreed freeze still
     * leave submit disabled while hasRealName is false. hasPhone and the contact entry are not
     * part of this check; the contact is checked in submitCommand instead.
     */
    private void updateSubmitEnabled() {
        submitEnabled.set(
                videoRecorded.get() && agreeFreezeChecked.get() && hasRealName.get()
        );
    }
}
