/*
 * Drives a red packet detail screen. init reads the packet id, amount and price from the launch
 * Bundle and the stored invitation code, then starts the detail request and the invitation
 * request, and finally creates the poster helper. When the detail answer arrives, it fills the
 * bound text fields, builds the share URL, passes that URL to the poster helper, asks for a short
 * link and reloads the first page of claim records. The short-link answer sets qrBitmap and
 * shareText, and each records answer adds to one list and toggles recordRefresh. shareToSystem
 * copies the saved poster into the camera folder and opens the system share chooser.
 */
package app.redpacket;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.red.DetailRecordData;
import com.callalio.app.http.api.red.GrantRecordData;
import com.callalio.app.http.api.red.RedData;
import com.callalio.app.http.api.red.RedDetailData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import app.http.service.RedPacketService;
import httpdns.HttpDnsManager;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import app.storage.CacheManager;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.livedata.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.io.File;
import java.util.ArrayList;

public class RedPacketViewModel3 extends AppBaseViewModel {
    private String currencyMark;
    public String shareHint;
    private String invitationCode;
    private String grantCurrencyMark;
    /**
     * Set only by init from the Bundle; loadNextPage and the records reload after each detail
     * answer use this value, not the id passed to loadRedDetail.
     */
    private String rpId = "";
    public ObservableField<RedDetailData> redDetailLiveData = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>("");
    /**
     * Bound action that finishes the screen; it sends no new request.
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> gainAmountText = new ObservableField<>();
    public ObservableField<String> gainRmbText = new ObservableField<>();
    public ObservableField<String> inviteAwardText = new ObservableField<>();
    public ObservableBoolean balanceVisible = new ObservableBoolean(false);
    public BindingCommand toggleBalanceCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            balanceVisible.set(!balanceVisible.get());
        }
    });
    public ObservableField<Bitmap> qrBitmap = new ObservableField<>();
    private String shareUrl;
    public String sharePicPath;

    /**
     * True for a packet opened with a RedData payload; for a grant record init overwrites it with
     * bundle_first, and loadRedDetail then picks the full poster or the simple one from it.
     */
    public ObservableBoolean isNormalRedPacket = new ObservableBoolean(true);


    /**
     * Recomputed on every successful records answer; false once the loaded page equals last_page.
     */
    public boolean hasMoreRecords = false;
    /**
     * Shared across pages: page 1 clears it, and every later page is appended in arrival order.
     */
    public ArrayList<DetailRecordData.DataBean> records = new ArrayList<>();
    private String amount;
    private String rmbPrice;

    public RedDetailData redDetail;
    /**
     * Last records response, or null before the first one; loadNextPage treats null as a request
     * to start at page 1.
     */
    private DetailRecordData detailRecord;
    /**
     * Only changes of this value matter: each records answer flips it so the bound list redraws.
     */
    public ObservableBoolean recordRefresh = new ObservableBoolean(false);
    private Context context;
    public SharePosterHelper shareHelper;//海报

    public String sendTitle = getString(R.string.RedPacket_191101_A7);
    public String grantTitle = getString(R.string.RedPacket_191015_A25);
    public String memberFormat = getString(R.string.RedPacket_191015_A26);
    public ObservableField<String> memberText = new ObservableField<>("");

    public String confirmText = getString(R.string.App_0202_C1);
    public ObservableField<String> shareCode = new ObservableField<>("");


    /**
     * SingleLiveEvent, so each posted member name reaches an observer once rather than being
     * replayed.
     */
    public MutableLiveData<String> shareEvent = new SingleLiveEvent<>();
    public String shareFormat = getString(R.string.RedPacket_191101_A3);

    public String inviteNotice = getString(R.string.RedPacket_191106_A1);

    public ObservableField<String> shareText = new ObservableField<>("");
    public String gainHint = getString(R.string.RedPacket_191015_A30);
    public String gainFormat = getString(R.string.RedPacket_191015_A34);

    public ObservableField<String> gainText = new ObservableField<>("");
    /**
     * Each of the three commands below clears this before acting, so opening records or gain
     * collapses the expanded state.
     */
    public ObservableBoolean expandFlag = new ObservableBoolean(false);

    public BindingCommand collapseCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            expandFlag.set(false);
        }
    });
    public BindingCommand expandRecordsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            expandFlag.set(false);
            // Flips only the records panel; gainVisible is left as it is.
            recordsVisible.set(!recordsVisible.get());
        }
    });

    public ObservableBoolean recordsVisible = new ObservableBoolean(false);


    public ObservableBoolean gainVisible = new ObservableBoolean(false);
    public BindingCommand toggleGainCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            expandFlag.set(false);
            gainVisible.set(!gainVisible.get());
        }
    });


    public RedPacketViewModel3(Application application) {
        super(application);
    }

    /**
     * Does nothing without the context from init, and shareHelper then stays null.
     */
    private void initShareHelper() {
        if (context == null) return;
        shareHelper = new SharePosterHelper();
        shareHelper.init(context);

    }


    @SuppressLint("CheckResult")
    public void loadRedDetail(Context ctx, String id) {
        RedPacketService mService = RetrofitClient.withAccessToken().createService(RedPacketService.class);
        mService.getRedPacketDetail(id)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RedDetailData>>() {
                    @Override
                    public void accept(BaseResponse<RedDetailData> response) {
                        if (response.isSuccess()) {
                            redDetail = response.getData();
                            redDetailLiveData.set(redDetail);
                            title.set(getStringWithArgs(R.string.RedPacket_191015_A26, redDetail.getMember_name()));

                            // Coin type 1 appends the resource suffix read in init after the
                            // currency mark; for example amount "5" and mark "X" give "5X" plus
                            // that suffix, and other types give just "5X".
                            if (redDetail.getRp_coin_type() == 1)
                                amountText.set(amount + redDetail.getCurrency_mark() + currencyMark);
                            else
                                amountText.set(amount + redDetail.getCurrency_mark());

                            // When only the user's own gain is shown, both texts use the Bundle
                            // amount; otherwise they use the packet amount from the response.
                            if (redDetail.isOnly_show_user_gain()) {
                                gainAmountText.set(amount + redDetail.getCurrency_mark());
                                gainRmbText.set(NumberFormatUtils.formatCurrency(amount, redDetail.getCurrency_mark(), "", 2));
                            } else {
                                gainAmountText.set(redDetail.getAmount() + redDetail.getCurrency_mark());
                                gainRmbText.set(NumberFormatUtils.formatCurrency(redDetail.getAmount(), redDetail.getCurrency_mark(), "", 2));

                            }
                            inviteAwardText.set(getStringWithArgs(R.string.RedPacket_191015_A23, redDetail.getInvite_award()));

                            memberText.set(String.format(memberFormat, redDetail.getMember_name()));
                            // postValue is used, so the observer receives the name on the main
                            // thread.
                            shareEvent.postValue(redDetail.getMember_name());


                            shareCode.set(redDetail.getRp_code());
                            // The invitation code is whatever init read from preferences, or a
                            // fresher one if loadInvitation answered first; loadInvitation may
                            // later rebuild shareUrl with a fresher code, but
                            // the short link and poster built below keep this first value.
                            shareUrl = String.format("https://www.exchange.example/%s/RedPacket?code=%s&inv=%s",
                                    LangManager.getCurrentLanguage(ctx), redDetail.getRp_code(), invitationCode);


                            // Grant records opened without bundle_first get the simple poster with
                            // member name and code; otherwise the cached user's display name plus
                            // a localized suffix becomes the poster title and the Bundle amount
                            // its subtitle.
                            if (!isNormalRedPacket.get())
                                shareHelper.setShareContentSimple(redDetail.getMember_name(), redDetail.getRp_code(),
                                        shareUrl);
                            else {
                                UserData data = CacheManager.get(ctx).getObject("cache_user", new TypeToken<UserData>() {
                                });
                                shareHelper.setShareContent(
                                        data.getShowNameStr() + " " + LangManager.getString2(R.string.Web_1029_D74),
                                        amount + redDetail.getCurrency_mark(), redDetail.getRp_code(),
                                        shareUrl);

                            }


                            // The short link is fetched separately; its answer, or its error path,
                            // fills qrBitmap and shareText.
                            createShortLink(ctx, shareUrl);
                            // For example account "a1" and id "42" give picturesDir +
                            // "a142_share.png"; SaveShareImageTask copies from this path.
                            sharePicPath = AppGlobals.picturesDir + SpUtils.getDefault().getString("sp_account") + id + "_share.png";
                            // gainFormat receives the total count and then the claimed count, and
                            // the shown amount is appended after it.
                            gainText.set(String.format(gainFormat,redDetail.getNum(), redDetail.getGain_num()) +
                                    redDetail.getAmountShow());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                        // Page 1 is reloaded after success and after a reported failure, but a
                        // network error ends in the error consumer without it.
                        loadRecords(rpId, 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable thr) {
                        CommUtils.handleNetworkError(thr);
                    }
                });

    }

    /**
     * For example current_page 2 of last_page 3 requests page 3, while page 3 of 3 sends nothing.
     */
    public void loadNextPage() {
        if (detailRecord != null) {
            if (detailRecord.getCurrent_page() < detailRecord.getLast_page()) {
                loadRecords(rpId, detailRecord.getCurrent_page() + 1);
            }
        } else
            loadRecords(rpId, 1);
    }

    @SuppressLint("CheckResult")
    public void loadRecords(String id, int page) {
        RedPacketService mService = RetrofitClient.withAccessToken().createService(RedPacketService.class);
        mService.getRedPacketDetailRecords(id, page + "")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<DetailRecordData>>() {
                    @Override
                    public void accept(BaseResponse<DetailRecordData> response) {
                        if (response.isSuccess()) {
                            detailRecord = response.getData();

                            // Reloading page 1 replaces the list instead of duplicating entries.
                            if (detailRecord.getCurrent_page() == 1)
                                records.clear();
                            // Page 2 of 3 leaves this true and page 3 of 3 sets it false.
                            hasMoreRecords = detailRecord.getCurrent_page() != detailRecord.getLast_page();
                            records.addAll(detailRecord.getData());
                            recordRefresh.set(!recordRefresh.get());//切换以通知列表刷新
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable thr) {
                        CommUtils.handleNetworkError(thr);
                    }
                });

    }

    @SuppressLint("CheckResult")
    public void createShortLink(Context ctx, String longUrl) {
        // Uri.encode keeps the listed characters (such as : / ? & =) as they are, so the URL's
        // structure and query separators survive while characters like spaces are percent-encoded;
        // "&type=App" is appended after encoding.
        String encodeUrl = HttpDnsManager.applyMainlineDomain(Uri.encode(longUrl, "-![.:/,?&=]") + "&type=App");
        RedPacketService mService = RetrofitClient.withAccessToken().createService(RedPacketService.class);
        mService.generateShortUrl(encodeUrl)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        // The QR code and share text carry the short link in place of the long
                        // URL.
                        String shortUrl = response.getData().getShort_url();

                        qrBitmap.set(CommUtils.createQrCode(ctx, shortUrl));
                        shareText.set(String.format(shareFormat, redDetail.getFromName(),
                                redDetail.getRp_code())+shortUrl);


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        try {
                            // On a network error the encoded long URL is used for both instead;
                            // any exception while doing so is caught, and qrBitmap and shareText
                            // then keep their earlier values.
                            qrBitmap.set(CommUtils.createQrCode(ctx, encodeUrl));
                            shareText.set(String.format(shareFormat, redDetail.getFromName(),
                                    redDetail.getRp_code())+encodeUrl);

                        } catch (Exception e) {

                        }

                    }
                });

    }


    /**
     * Must be the first call: it sets rpId, amount and the context, starts both requests and only
     * then creates the poster helper. bundle_value holds a RedData when bundle_flag is true (the
     * default) and a GrantRecordData.DataBean otherwise.
     */
    public void init(Context context, Bundle bundle) {
        this.context = context;
        currencyMark = getString(R.string.RedPacket_200329_C0);
        // Turns the resource's literal backslash-n pairs into real line breaks.
        shareHint = getString(R.string.RedPacket_200224_C0).replace("\\n", "\n");;

        isNormalRedPacket.set(bundle.getBoolean("bundle_flag", true));
        if (isNormalRedPacket.get()) {
            RedData redData = (RedData) bundle.getSerializable("bundle_value");
            rpId = redData.getRp_id();
            amount = redData.getAmount();
            rmbPrice = redData.getRmb_price();
        } else {
            GrantRecordData.DataBean redData = (GrantRecordData.DataBean) bundle.getSerializable("bundle_value");
            rpId = redData.getRp_id();
            amount = redData.getAmountV();
            rmbPrice = redData.getRmb_price();
            // Only the grant branch sets this mark.
            grantCurrencyMark = redData.getCurrency_mark();

            isNormalRedPacket.set(bundle.getBoolean("bundle_first", true));
        }
        // Empty when nothing is stored yet; loadInvitation may replace it.
        invitationCode = SpUtils.getDefault().getStringOr("sp_invitation", "");

        loadRedDetail(context, rpId);

        loadInvitation(context);
        initShareHelper();
    }

    @SuppressLint("CheckResult")
    public void loadInvitation(Context ctx) {
        RedPacketService service = RetrofitClient.withAccessToken().createService(RedPacketService.class);
        service.getInviteCode()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RedData>>() {
                    @Override
                    public void accept(BaseResponse<RedData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Each successful answer is stored, so the next init starts with this
                            // code.
                            SpUtils.getDefault().putString("sp_invitation", response.getData().getInvitation());
                            // If this answer arrives before the detail response, only the
                            // code is kept here and loadRedDetail builds shareUrl with it.
                            if (!response.getData().getInvitation().equals(invitationCode)) {
                                invitationCode = response.getData().getInvitation();
                                if (redDetail != null)
                                    shareUrl = String.format("https://www.exchange.example/%s/RedPacket?code=%s&inv=%s",
                                            LangManager.getCurrentLanguage(ctx), redDetail.getRp_code(), invitationCode);

                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable thr) {
                        dismissDialog();
                        CommUtils.handleLoginError(thr);
                    }
                });
    }

    /**
     * Copies the poster at sharePicPath into DCIM/Camera and offers the copy through an
     * ACTION_SEND chooser, with the progress dialog shown from onPreExecute until onPostExecute.
     */
    public class SaveShareImageTask extends AsyncTask<String, Void, String> {
        private Context context;

        public SaveShareImageTask(Context ctx) {
            context = ctx;
        }

        @Override
        protected String doInBackground(String... params) {
            File parentDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            // The name holds the account and the current time in milliseconds, so each run
            // normally targets a new file and the copy runs.
            File f = new File(parentDir, SpUtils.getDefault().getString("sp_account") + System.currentTimeMillis() + "_share.png");
            if (!f.exists()) {
                CommUtils.copyFile(sharePicPath, f.getAbsolutePath());
            }
            return f.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            File f = new File(result);
            // When no copy exists, nothing is shared, but the dialog is still dismissed.
            if (f.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                // If the file URI cannot be shared, a media store URI for the same file is used
                // instead.
                try {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                    context.startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
                } catch (Exception e) {
                    // The failed start has already copied the file URI into the intent's ClipData.
                    intent.setClipData(null);
                    intent.putExtra(Intent.EXTRA_STREAM, ImageUtils.getMediaUri(context, f));
                    context.startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
                }
            }

            dismissDialog();
        }

        @Override
        protected void onPreExecute() {
            showDialog();
        }
    }

    public void shareToSystem(Context context) {
        // The string passed to execute is not read by doInBackground.
        new SaveShareImageTask(context).execute("");
    }


}
