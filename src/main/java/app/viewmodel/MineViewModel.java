/*
 * Backs the account ("mine") screen: it fills bindable labels and user fields, loads the user
 * profile and fee-deduction settings over HTTP, and turns taps into navigation or one-shot events
 * for the view. initLabels must run first, because it builds the status-text arrays that
 * bindUserData, the deduction handlers and the RxBus handlers index into, and it then calls
 * loadAccountData. Profile data lives in userData and is written to two caches: the context-scoped
 * "cache_user" entry and cache.CacheManager. registerRxBus attaches five listeners that patch
 * login, 2FA, identity, nickname and deduction state when other screens post events, and
 * removeRxBus detaches them.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import app.http.service.UserApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.UploadData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.fragment.AssetDetailFragment;
import com.callalio.app.ui.fragment.BonusFragment;
import com.callalio.app.ui.fragment.SecurityFragment;
import com.callalio.app.ui.fragment.SetFragment;
import com.callalio.app.ui.fragment.bonus.RewardFragment;
import com.callalio.app.ui.fragment.box.BoxFragment;
import com.callalio.app.ui.fragment.coin.TradeFeeContainerFragment;
import com.callalio.app.ui.fragment.oppo.OppoAssetDetailFragment;
import com.callalio.app.ui.fragment.otc.MerchantApplyFragment;
import com.callalio.app.ui.fragment.pay.BankFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import com.callalio.app.ui.fragment.user.MyOrderFragment;
import com.callalio.app.ui.fragment.user.NoticeFragment;
import com.callalio.app.ui.fragment.user.SetNickFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import com.google.gson.reflect.TypeToken;

import app.event.BooleanHolder;
import app.event.IntBox;
import app.event.PayloadHolder;
import app.event.StatusCodes;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import app.resource.LangManager;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import app.network2.RetrofitClient;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;


import app.storage.CacheManager;
import app.storage.SpUtils;

import util.LogFileUtils;
import me.goldze.mvvmhabit.utils.RxUtils;

public class MineViewModel
  extends AppBaseViewModel
{
  /**
   * Each holds one RxBus subscription made in registerRxBus, kept so removeRxBus can hand the same
   * instance to RxSubscriptions.remove.
   */
  private Disposable tokenDisposable;
  private Disposable gaOpenDisposable;
  private Disposable proveDisposable;
  private Disposable nicknameDisposable;
  private Disposable loginStatusDisposable;
  public ObservableField<String> feeDeductionHint = new ObservableField();
  public ObservableField<String> pleaseNoLabel = new ObservableField();
  public ObservableField<String> assetLabel = new ObservableField();
  public ObservableField<String> announcementLabel = new ObservableField();
  public ObservableField<String> securityCenterLabel = new ObservableField();
  public ObservableField<String> paymentMethodLabel = new ObservableField();
  public ObservableField<String> feeDeductionLabel = new ObservableField();
  public ObservableField<String> inviteFriendLabel = new ObservableField();
  public ObservableField<String> couponLabel = new ObservableField();
  public ObservableField<String> miningLabel = new ObservableField();
  public ObservableField<String> rewardsLabel = new ObservableField();
  public ObservableField<String> luckyDrawLabel = new ObservableField();
  public ObservableField<String> ellaTixLabel = new ObservableField();
  public ObservableField<String> wikiLabel = new ObservableField();
  public ObservableField<String> helpCenterLabel = new ObservableField();
  public ObservableField<String> submitTicketLabel = new ObservableField();
  public ObservableField<String> aboutUsLabel = new ObservableField();
  public ObservableField<String> promoLabel = new ObservableField();
  public ObservableBoolean isFemale = new ObservableBoolean(false);
  public ObservableField<String> nickname = new ObservableField("");
  public ObservableField<String> uidText = new ObservableField("");
  /**
   * Seeded from the "sp_login" preference in initLabels and updated by TokenData events; commands
   * and loaders read it or the same preference to skip work for guests.
   */
  public ObservableBoolean loggedIn = new ObservableBoolean(false);
  public ObservableField<String> proveStatusText = new ObservableField("");
  public ObservableField<String> gaStatusText = new ObservableField("");
  public ObservableField<String> deductStatusText = new ObservableField("");
  public ObservableBoolean candyFlag = new ObservableBoolean(false);
  public ObservableField<String> deductRateText = new ObservableField("");
  /**
   * Index into idStatusTexts, so it must stay within 0–3; gaOpen below indexes twoFaStatusTexts
   * and must stay within 0–2.
   */
  public int proveStatus = 0;
  public int gaOpen = 0;
  /**
   * Fraction from the server, for example 0.25, not a percentage; deductRateText holds the
   * formatted percentage.
   */
  public float deductRate;
  /**
   * Opens the login step only for guests, so tapping the header while logged in does nothing.
   */
  public BindingCommand promptCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      if (!MineViewModel.this.loggedIn.get()) {
        MineViewModel.this.openLoginStep();
      }
    }
  });
  public BindingCommand settingsCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.openContainerBar(SetFragment.class.getCanonicalName());
    }
  });
  /**
   * A plain MutableLiveData, unlike most events here, so a newly attached observer receives the
   * last value set.
   */
  public MutableLiveData<String> promptEvent = new MutableLiveData();
  public BindingCommand noticeCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.promptEvent.setValue("");
    }
  });
  public BindingCommand boxEventCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.openContainerBar(NoticeFragment.class.getCanonicalName());
    }
  });
  public MutableLiveData<String> noticeEvent = new SingleLiveEvent();
  /**
   * Sets boxEvent with an empty string; only the emission matters to the observer.
   */
  public BindingCommand noticeEventCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.boxEvent.setValue("");
    }
  });
  /**
   * Sets noticeEvent; the empty string carries no data.
   */
  public BindingCommand rewardCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.noticeEvent.setValue("");
    }
  });
  public MutableLiveData<String> rewardEvent = new SingleLiveEvent();
  public BindingCommand rewardEventCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.rewardEvent.setValue("");
    }
  });
  public BindingCommand bonusCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.openContainerBar(RewardFragment.class.getCanonicalName());
    }
  });
  public BindingCommand openBonusCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      Bundle bundle = new Bundle();
      bundle.putBoolean("bundle_flag", false);
      MineViewModel.this.openContainerBarWithArgs(BonusFragment.class.getCanonicalName(), bundle);
    }
  });
  /**
   * Clears the candy badge in memory and in the "sp_candy" preference before navigating, so the
   * badge stays hidden after later bindUserData calls, which read that preference with a default
   * of true.
   */
  public BindingCommand boxCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      if (MineViewModel.this.candyFlag.get()) {
        MineViewModel.this.candyFlag.set(false);
        SpUtils.getDefault().put("sp_candy", false);
      }
      MineViewModel.this.openContainerBar(BoxFragment.class.getCanonicalName());
    }
  });
  public MutableLiveData<String> boxEvent = new SingleLiveEvent();
  /**
   * Placeholder nickname text, filled in initLabels and compared against nickname by
   * setNickCommand.
   */
  private String setNickLabel = "";
  /**
   * Opens the nickname editor only while the shown name still equals the placeholder, so a user
   * who already has a nickname cannot reopen it from here.
   */
  public BindingCommand setNickCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      if (MineViewModel.this.nickname.get().equals(MineViewModel.this.setNickLabel)) {
        MineViewModel.this.openContainerBar(SetNickFragment.class.getCanonicalName());
      }
    }
  });
  public BindingCommand securityCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.openContainerBar(SecurityFragment.class.getCanonicalName());
    }
  });
  public ObservableField<String> merchantApplyLabel = new ObservableField("");
  /**
   * Sets merchantEvent; the log upload itself runs from uploadLogCommandHolder.
   */
  public BindingCommand uploadLogCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.merchantEvent.setValue("");
    }
  });
  public MutableLiveData<String> merchantEvent = new MutableLiveData();
  public ObservableField<String> orderLabel = new ObservableField("");
  public BindingCommand orderCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.openContainerBar(MyOrderFragment.class.getCanonicalName());
    }
  });
  public ObservableField<String> marginLabel = new ObservableField("");
  public BindingCommand marginCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.openContainerBar(MarginHoldFragment.class.getCanonicalName());
    }
  });
  public MutableLiveData<String> miningEvent = new SingleLiveEvent();
  public BindingCommand miningEventCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.miningEvent.setValue("");
    }
  });
  public BindingCommand feeCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.openContainerBar(TradeFeeContainerFragment.class.getCanonicalName());
    }
  });
  public MutableLiveData<String> feeEvent = new SingleLiveEvent();
  public BindingCommand feeEventCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.feeEvent.setValue("");
    }
  });
  public ObservableBoolean deductSwitch = new ObservableBoolean(false);
  /**
   * Flips the local switch only and sends no request; setDeductSwitch is the method that talks to
   * the server.
   */
  public BindingCommand deductSwitchCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.deductSwitch.set(!MineViewModel.this.deductSwitch.get());
    }
  });
  public MutableLiveData<String> helpEvent = new SingleLiveEvent();
  public BindingCommand helpEventCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.helpEvent.setValue("");
    }
  });
  public MutableLiveData<String> aboutEvent = new SingleLiveEvent();
  public BindingCommand aboutEventCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.aboutEvent.setValue("");
    }
  });
  public MutableLiveData<String> wikiEvent = new SingleLiveEvent();
  public BindingCommand wikiEventCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.wikiEvent.setValue("");
    }
  });
  public ObservableField<String> logReportLabel = new ObservableField("日志上报");
  /**
   * Set in initLabels from CommUtils.isServerLogChannel.
   */
  public ObservableBoolean allowedFlag = new ObservableBoolean(false);
  /**
   * Uploads the file at the path given by LogFileUtils.getLogFilePath through uploadLog.
   */
  public BindingCommand uploadLogCommandHolder = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.uploadLog(LogFileUtils.getLogFilePath());
    }
  });
  /**
   * Shared by loadUserInfo, loadDeductConfig, setDeductSwitch and the StatusCodes handler.
   */
  public MineViewModel.DeductState deductState = new DeductState();
  /**
   * Last profile received; null until bindUserData gets a non-null user, and it stays set after a
   * logout event.
   */
  public UserData userData;
  public MutableLiveData<String> loadEvent = new SingleLiveEvent();
  public BindingCommand loadCommand = new BindingCommand(new BindingAction()
  {
    @Override
    public void call()
    {
      MineViewModel.this.loadEvent.setValue("");
    }
  });
  public MutableLiveData<String> refreshEvent = new SingleLiveEvent();
  /**
   * Localized status texts indexed by proveStatus, gaOpen and the deduction flag; they stay null
   * until initLabels runs.
   */
  private String[] idStatusTexts;
  private String[] twoFaStatusTexts;
  private String[] deductStatusTexts;
  /**
   * Set only after a successful profile response; the BooleanHolder handler requests a reload
   * while it is still false.
   */
  private boolean dataLoaded = false;
  
  public MineViewModel(Application application)
  {
    super(application);
  }
  
  /**
   * Copies the profile into the bound fields, persists the account name and user, and records the
   * user as userData. A null user leaves every field unchanged, which covers an empty cache on
   * first login.
   */
  private void bindUserData(Context context, UserData user)
  {
    if (user != null)
    {
      this.nickname.set(user.getShowName());
      this.uidText.set(getStringWithArgs(R.string.App_My_Uid, new Object[] { user.getShow_uid() }));
      this.isFemale.set(user.getGender() == 2);
      this.proveStatus = user.getUser_prove();
      this.gaOpen = user.getGa_open();
      // Throws ArrayIndexOutOfBoundsException if the server sends user_prove outside 0–3 or
      // ga_open outside 0–2.
      this.proveStatusText.set(getTranslation(this.idStatusTexts[this.proveStatus]));
      this.gaStatusText.set(getTranslation(this.twoFaStatusTexts[this.gaOpen]));
      String account;
      // reg_type 1 means the phone number is the login account; any other value uses the email.
      if (user.getReg_type() == 1) {
        account = user.getPhone();
      } else {
        account = user.getEmail();
      }
      SpUtils.getDefault().put("sp_account_name", account);
      // Stores whether the account passes DigitalAmountFormatter.isDigits6To20, for example true
      // for a phone-style account of 11 digits.
      SpUtils.getDefault().put("sp_last_login_type", DigitalAmountFormatter.isDigits6To20(account));
      // Writes the context-scoped "cache_user" entry that initLabels reads back for a logged-in
      // start.
      CacheManager.get(context).put("cache_user", user);
      this.userData = user;
      this.candyFlag.set(SpUtils.getDefault().getBoolean("sp_candy", true));
    }
  }
  
  // Sends the given log file together with the member id to the log report server
  @SuppressLint({"CheckResult"})
  private void uploadLog(String path)
  {
    File file = new File(path);
    // Sends the file as form part "file" under its own name; the file is read when the request
    // body is written.
    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MultipartBody.FORM, file));
    Map<String, String> map = new TreeMap<>();
    UserData user = this.userData;
    // Falls back to a single space as member_id when no profile has been loaded.
    map.put("member_id", user != null ? user.getShow_uid() : " ");
    Map<String, RequestBody> body = CommUtils.toRequestBodyMap(map);
    // Unlike the other requests here, this one is not bound to the lifecycle, so it keeps running
    // after the screen goes away; the dialog is shown on subscribe and dismissed in both outcomes.
    RetrofitClient.forBaseUrl("https://report-log.exchange.example/").createService(UserApi.class).uploadFile(body, part).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>()
    {
      @Override
      public void accept(Disposable disposable)
      {
        MineViewModel.this.showDialog();
      }
    }).subscribe(new Consumer<UploadData>()
    {
      @Override
      public void accept(UploadData data)
      {
        MineViewModel.this.dismissDialog();
        // Shows the server's error message and stored file name as returned, even when the upload
        // succeeded.
        ToastUtils.showInfo("errorMsg: " + data.getErrorMsg() + "file: " + data.getFileName());
      }
    }, new Consumer<Throwable>()
    {
      @Override
      public void accept(Throwable throwable)
      {
        MineViewModel.this.dismissDialog();
        CommUtils.handleNetworkError(throwable);
      }
    });
  }
  
  public void openAbout(Context context)
  {
    // The current language code is placed into the page path so the web page opens in the app's
    // language.
    String lang = LangManager.getCurrentLanguage(context);
    String url = String.format("https://www.exchange.example/%s/about?type=App", lang);
    WebViewActivity.startWithEnvDomain(context, url, getString(R.string.App_My_AboutUs));
  }
  
  /**
   * Starts ContainerBarActivity directly with an empty bundle and the fragment's canonical name,
   * because the caller supplies the Context.
   */
  public void openMerchantApply(Context context)
  {
    Intent intent = new Intent(context, ContainerBarActivity.class);
    Bundle bundle = new Bundle();
    intent.putExtra("bundle", bundle);
    intent.putExtra("fragment", MerchantApplyFragment.class.getCanonicalName());
    context.startActivity(intent);
  }
  
  /**
   * Passes the cached asset string under "bundle_asset" to whichever detail fragment is chosen.
   */
  public void openAssetDetail(Context context)
  {
    Bundle bundle = new Bundle();
    bundle.putString("bundle_asset", CacheManager.get(context).getString("cache_asset"));
    // The fragment depends on a case-insensitive comparison of Build.MANUFACTURER with a fixed
    // string.
    if (Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
      openContainerBarWithArgs(OppoAssetDetailFragment.class.getCanonicalName(), bundle);
    } else {
      openContainerBarWithArgs(AssetDetailFragment.class.getCanonicalName(), bundle);
    }
  }
  
  public void openCoupon(Context context)
  {
    String lang = LangManager.getCurrentLanguage(context);
    String url = String.format("https://www.exchange.example/%s/uc/coupon?type=App", lang);
    WebViewActivity.launch(context, url, getString(R.string.App_My_Coupon), true);
  }
  
  public void openSupport(Context context)
  {
    CommUtils.showCustomerService(context);
  }
  
  /**
   * Fetches the fee-deduction switch, rate and balance for logged-in users, updates the bound
   * texts and mirrors the switch into AppGlobals.isDeductEnabled.
   */
  @SuppressLint({"CheckResult"})
  public void loadDeductConfig()
  {
    // Guests send no request, so the defaults from initLabels stay in place.
    if (!SpUtils.getDefault().getBoolean("sp_login")) {
      return;
    }
    RetrofitClient.withAccessToken().createService(UserApi.class).getDeductFees().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<CommonData>>()
    {
      @Override
      public void accept(BaseResponse<CommonData> response)
      {
        if (response.isSuccess())
        {
          MineViewModel.this.deductState.deductEnabled.set(response.getData().isDeduct_switch());
          AppGlobals.isDeductEnabled = MineViewModel.this.deductState.deductEnabled.get();
          // The boolean picks index 1 (open) or 0 (closed) in deductStatusTexts.
          MineViewModel.this.deductStatusText.set(MineViewModel.this.getTranslation(MineViewModel.this.deductStatusTexts[MineViewModel.this.deductState.deductEnabled.get() ? 1 : 0]));
          // Truncates rather than rounds: a rate of 0.25 becomes (int)25.0 and the text "25%".
          String rateText = (int)(response.getData().getDeduct_rate() * 100.0F) + "%";
          MineViewModel.this.deductRate = response.getData().getDeduct_rate();
          MineViewModel.this.deductRateText.set(MineViewModel.this.getStringWithArgs(R.string.App_My_UseDftForFee2, new Object[] { rateText }));
          // Only ever sets hasDftBalance to true; a zero balance leaves any earlier value
          // unchanged.
          if (response.getData().getDft_num() > 0.0D) {
            AppGlobals.hasDftBalance = true;
          }
        }
      }
    }, new Consumer<Throwable>()
    {
      @Override
      public void accept(Throwable throwable)
      {
        CommUtils.handleLoginError(throwable);
      }
    });
  }
  
  /**
   * Loads the profile for logged-in users and binds it. deductState.loading is flipped exactly
   * once per call, whether the user is a guest, the request succeeds, the server reports failure
   * or an error is thrown.
   */
  @SuppressLint({"CheckResult"})
  public void loadUserInfo(final Context context)
  {
    // For a guest the flip still happens, so observers waiting on the load finish see an end
    // without a request.
    if (!SpUtils.getDefault().getBoolean("sp_login"))
    {
      ObservableBoolean loading = this.deductState.loading;
      loading.set(!loading.get());
      return;
    }
    RetrofitClient.withAccessToken().createService(UserApi.class).getUserInfo().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<UserData>>()
    {
      @Override
      public void accept(BaseResponse<UserData> response)
      {
        if (response.isSuccess())
        {
          if (!MineViewModel.this.dataLoaded) {
            MineViewModel.this.dataLoaded = true;
          }
          MineViewModel.this.bindUserData(context, response.getData());
          // Only a successful response is saved and passed to analytics.
          cache.CacheManager.getInstance().saveUser(response.getData());
          CommUtils.setAnalyticsUser(response.getData());
        }
        // The flip runs for failed responses too, so observers are not left waiting.
        ObservableBoolean loading = MineViewModel.this.deductState.loading;
        loading.set(!loading.get());
      }
    }, new Consumer<Throwable>()
    {
      @Override
      public void accept(Throwable throwable)
      {
        // Flipped before the error is handled, matching the success path.
        ObservableBoolean loading = MineViewModel.this.deductState.loading;
        loading.set(!loading.get());
        CommUtils.handleLoginError(throwable);
      }
    });
  }
  
  public void openHelpCenter(Context context)
  {
    WebViewActivity.startWithEnvDomain(context, CommUtils.getHelpCenterUrl(context), getString(R.string.App_My_HelpCenter));
  }
  
  /**
   * Fills every label and the status-text arrays, then binds either the guest placeholders or the
   * cached user, and finally starts both network loads. The arrays must be built before
   * bindUserData and loadAccountData run, because those index into them.
   */
  public void initLabels(Context context)
  {
    this.feeDeductionHint.set(getString(R.string.App_My_UseDftForFee1));
    this.pleaseNoLabel.set(getString(R.string.App_My_PleaseNo));
    this.assetLabel.set(getString(R.string.asset_str));
    this.announcementLabel.set(getString(R.string.App_My_OfficialAnnouncement));
    this.securityCenterLabel.set(getString(R.string.Web_Common_SecurityCenter));
    this.paymentMethodLabel.set(getString(R.string.App_My_PaymentMethod));
    this.feeDeductionLabel.set(getString(R.string.App_My_FeeDeduction));
    this.inviteFriendLabel.set(getString(R.string.App_My_InviteFriend));
    this.couponLabel.set(getString(R.string.App_My_Coupon));
    this.miningLabel.set(getString(R.string.dft_mining_str));
    this.rewardsLabel.set(getString(R.string.App_My_DftRewards));
    this.luckyDrawLabel.set(getString(R.string.App_My_LuckyDraw));
    this.ellaTixLabel.set(getString(R.string.App_My_EllaTix));
    this.wikiLabel.set(getString(R.string.App_My_Wiki));
    this.helpCenterLabel.set(getString(R.string.App_My_HelpCenter));
    this.submitTicketLabel.set(getString(R.string.App_Common_SubmitTicket));
    this.aboutUsLabel.set(getString(R.string.App_My_AboutUs));
    this.promoLabel.set(getString(R.string.App_0911_A0));
    this.deductStatusText.set(getString(R.string.App_My_FeeDeductionStatusClosed));
    // Shows 25% until loadDeductConfig replaces it with the server rate.
    this.deductRateText.set(getStringWithArgs(R.string.App_My_UseDftForFee2, new Object[] { "25%" }));
    this.merchantApplyLabel.set(getString(R.string.App_OtcMerchantApply_MerchantApply));
    this.orderLabel.set(getString(R.string.App_My_MyOrders));
    this.marginLabel.set(getString(R.string.App_0816_A1));
    this.setNickLabel = getString(R.string.Otc_AccountSecurityPending_SetNickname);
    // Array positions must match the status codes: four identity states for 0–3, three 2FA states
    // for 0–2, closed and open for 0–1.
    this.idStatusTexts = new String[] { getString(R.string.App_AccountSecurity_IdStatus0), getString(R.string.App_AccountSecurity_IdStatus1), getString(R.string.App_AccountSecurity_IdStatus2), getString(R.string.App_AccountSecurity_IdStatus3) };
    this.twoFaStatusTexts = new String[] { getString(R.string.App_AccountSecurity_2faStatus0), getString(R.string.App_AccountSecurity_2faStatus1), getString(R.string.App_AccountSecurity_2faStatus2) };
    this.deductStatusTexts = new String[] { getString(R.string.App_My_FeeDeductionStatusClosed), getString(R.string.App_My_FeeDeductionStatusOpen) };
    this.loggedIn.set(SpUtils.getDefault().getBoolean("sp_login"));
    if (!this.loggedIn.get())
    {
      this.nickname.set(getString(R.string.App_MyNoLogin_NoLogin));
      this.uidText.set(getString(R.string.App_MyNoLogin_LoginForMoreFeature));
    }
    else
    {
      // Shows the cached profile at once while loadAccountData fetches a fresh one; a missing
      // cache entry leaves the defaults.
      bindUserData(context, CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {}));
    }
    this.allowedFlag.set(CommUtils.isServerLogChannel());
    // Runs for guests too; both loaders return early without a login, and loadUserInfo still flips
    // loading.
    loadAccountData(context);
  }
  
  public void openInviteFriends(Context context)
  {
    String lang = LangManager.getCurrentLanguage(context);
    String url = String.format("https://www.exchange.example/%s/uc/invite-friends?type=App", lang);
    WebViewActivity.launch(context, url, getString(R.string.App_My_InviteFriend), true);
  }
  
  public void openWiki(Context context)
  {
    WebViewActivity.startWithEnvDomain(context, "https://www.exchange.example/wiki?type=App", getString(R.string.App_My_Wiki));
  }
  
  public void openBank(Context context)
  {
    // Opens the bank screen only when CommUtils.checkUserAccess allows it.
    if (CommUtils.checkUserAccess(context, true, false)) {
      openContainerBar(BankFragment.class.getCanonicalName());
    }
  }
  
  /**
   * Profile first, then deduction settings; the two requests run independently and either may
   * finish first.
   */
  public void loadAccountData(Context context)
  {
    loadUserInfo(context);
    loadDeductConfig();
  }
  
  /**
   * Writes userData to "cache_user", including any changes the RxBus handlers made only in
   * cache.CacheManager.
   */
  public void saveUser(Context context)
  {
    CacheManager.get(context).put("cache_user", this.userData);
  }
  
  /**
   * Updates the switch before sending the request so the UI responds at once, then reverts it if
   * the server rejects the change or the call fails. Guests send no request.
   */
  @SuppressLint({"CheckResult"})
  public void setDeductSwitch(final boolean enabled)
  {
    if (!SpUtils.getDefault().getBoolean("sp_login")) {
      return;
    }
    // A value equal to the current state sends no request, so passing in a value the revert has
    // just set does nothing.
    if (enabled == this.deductState.deductEnabled.get()) {
      return;
    }
    this.deductState.deductEnabled.set(enabled);
    RetrofitClient.withAccessToken().createService(UserApi.class).setDeductFees(enabled).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>()
    {
      @Override
      public void accept(Disposable disposable)
      {
        MineViewModel.this.showDialog();
      }
    }).subscribe(new Consumer<BaseResponse<CommonData>>()
    {
      @Override
      public void accept(BaseResponse<CommonData> response)
      {
        MineViewModel.this.dismissDialog();
        if (response.isSuccess())
        {
          // The statusNone event reads AppGlobals.isDeductEnabled back into deductEnabled.
          AppGlobals.isDeductEnabled = enabled;
          MineViewModel viewModel = MineViewModel.this;
          viewModel.deductStatusText.set(viewModel.getTranslation(viewModel.deductStatusTexts[enabled ? 1 : 0]));
        }
        else
        {
          // Restores the previous state; the status text was never changed, so it needs no
          // rollback.
          MineViewModel.this.deductState.deductEnabled.set(!enabled);
        }
      }
    }, new Consumer<Throwable>()
    {
      @Override
      public void accept(Throwable throwable)
      {
        MineViewModel.this.dismissDialog();
        MineViewModel.this.deductState.deductEnabled.set(!enabled);
        CommUtils.handleNetworkError(throwable);
      }
    });
  }
  
  public void openLuckyDraw(Context context)
  {
    String lang = LangManager.getCurrentLanguage(context);
    String url = String.format("https://www.exchange.example/%s/dtask/turntable?type=App", lang);
    WebViewActivity.launch(context, url, getString(R.string.App_My_LuckyDraw), true);
  }
  
  /**
   * Subscribes to five RxBus event types posted by other screens; each handler patches only the
   * fields its event affects. Each error consumer is empty, so an error is swallowed and that
   * subscription ends without further events.
   */
  @Override
  public void registerRxBus()
  {
    super.registerRxBus();
    this.tokenDisposable = RxBus.getDefault().toObservable(TokenData.class).subscribe(new Consumer<TokenData>()
    {
      @Override
      public void accept(TokenData data)
      {
        MineViewModel.this.loggedIn.set(data.loginFlag);
        // On login, loadEvent asks the view to reload; on logout, only the header texts reset, and
        // userData plus the cached status texts stay as they were.
        if (data.loginFlag) {
          MineViewModel.this.loadEvent.setValue("");
        } else {
          MineViewModel.this.nickname.set(MineViewModel.this.getString(R.string.App_MyNoLogin_NoLogin));
          MineViewModel.this.uidText.set(MineViewModel.this.getString(R.string.App_MyNoLogin_LoginForMoreFeature));
        }
      }
    }, new Consumer<Throwable>()
    {
      @Override
      public void accept(Throwable throwable) {}
    });
    this.gaOpenDisposable = RxBus.getDefault().toObservable(IntBox.class).subscribe(new Consumer<IntBox>()
    {
      @Override
      public void accept(IntBox box)
      {
        MineViewModel.this.gaOpen = box.value;
        // The IntBox value indexes twoFaStatusTexts, so it must be 0–2.
        MineViewModel.this.gaStatusText.set(MineViewModel.this.getTranslation(MineViewModel.this.twoFaStatusTexts[MineViewModel.this.gaOpen]));
        // Without a loaded profile only the text changes; with one, the profile is updated and
        // saved, and refreshEvent is fired.
        if (MineViewModel.this.userData != null)
        {
          MineViewModel.this.userData.setGa_open(MineViewModel.this.gaOpen);
          cache.CacheManager.getInstance().saveUser(MineViewModel.this.userData);
          MineViewModel.this.refreshEvent.setValue("");
        }
      }
    }, new Consumer<Throwable>()
    {
      @Override
      public void accept(Throwable throwable) {}
    });
    this.proveDisposable = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>()
    {
      @Override
      public void accept(PayloadHolder payload)
      {
        // Other values are ignored, so an event cannot set the not-verified or other states here.
        if ((payload.start == 1) || (payload.start == 2))
        {
          MineViewModel.this.proveStatus = payload.start;
          MineViewModel.this.proveStatusText.set(MineViewModel.this.getTranslation(MineViewModel.this.idStatusTexts[MineViewModel.this.proveStatus]));
          if (MineViewModel.this.userData != null)
          {
            // The name is filled from the event only for status 2, and only when the profile has
            // none, so an existing name is never overwritten.
            if ((TextUtils.isEmpty(MineViewModel.this.userData.getName())) && (payload.start == 2) && (!TextUtils.isEmpty(payload.keyword))) {
              MineViewModel.this.userData.setName(payload.keyword);
            }
            MineViewModel.this.userData.setUser_prove(MineViewModel.this.proveStatus);
            cache.CacheManager.getInstance().saveUser(MineViewModel.this.userData);
            MineViewModel.this.refreshEvent.setValue("");
          }
        }
      }
    }, new Consumer<Throwable>()
    {
      @Override
      public void accept(Throwable throwable) {}
    });
    this.nicknameDisposable = RxBus.getDefault().toObservable(StatusCodes.class).subscribe(new Consumer<StatusCodes>()
    {
      @Override
      public void accept(StatusCodes codes)
      {
        int type = codes.type;
        // statusNone reloads the switch from the global flag that setDeductSwitch and
        // loadDeductConfig keep up to date.
        if (type == StatusCodes.statusNone)
        {
          MineViewModel.this.deductState.deductEnabled.set(AppGlobals.isDeductEnabled);
          MineViewModel.this.deductStatusText.set(MineViewModel.this.getTranslation(MineViewModel.this.deductStatusTexts[MineViewModel.this.deductState.deductEnabled.get() ? 1 : 0]));
        }
        else if (type == StatusCodes.statusOne)
        {
          // statusOne sets the new nickname, then re-reads getShowName so the header shows the
          // same form that bindUserData would show.
          MineViewModel.this.userData.setNickname(codes.label);
          MineViewModel.this.nickname.set(MineViewModel.this.userData.getShowName());
          cache.CacheManager.getInstance().saveUser(MineViewModel.this.userData);
        }
      }
    }, new Consumer<Throwable>()
    {
      @Override
      public void accept(Throwable throwable) {}
    });
    this.loginStatusDisposable = RxBus.getDefault().toObservable(BooleanHolder.class).subscribe(new Consumer<BooleanHolder>()
    {
      @Override
      public void accept(BooleanHolder holder)
      {
        // Triggers a reload only while no profile has loaded successfully, so repeated true events
        // after a success do nothing.
        if ((!MineViewModel.this.dataLoaded) && (holder.getFlag())) {
          MineViewModel.this.loadEvent.setValue("");
        }
      }
    }, new Consumer<Throwable>()
    {
      @Override
      public void accept(Throwable throwable) {}
    });
    // All five subscriptions are registered so removeRxBus can remove them; a new listener
    // needs matching add and remove calls.
    RxSubscriptions.add(this.tokenDisposable);
    RxSubscriptions.add(this.gaOpenDisposable);
    RxSubscriptions.add(this.proveDisposable);
    RxSubscriptions.add(this.nicknameDisposable);
    RxSubscriptions.add(this.loginStatusDisposable);
  }
  
  /**
   * Removes the same five instances registerRxBus added, after the base class's own cleanup.
   */
  @Override
  public void removeRxBus()
  {
    super.removeRxBus();
    RxSubscriptions.remove(this.tokenDisposable);
    RxSubscriptions.remove(this.gaOpenDisposable);
    RxSubscriptions.remove(this.proveDisposable);
    RxSubscriptions.remove(this.nicknameDisposable);
    RxSubscriptions.remove(this.loginStatusDisposable);
  }
  
  /**
   * An inner class, so each instance belongs to its MineViewModel; it groups the load signal with
   * the deduction switch state.
   */
  public class DeductState
  {
    // Flipped each time a user info request ends, so observers can react to it
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * The server's deduction setting; setDeductSwitch changes it before the server confirms and
     * restores it on failure.
     */
    public ObservableBoolean deductEnabled = new ObservableBoolean(false);
  }
}
