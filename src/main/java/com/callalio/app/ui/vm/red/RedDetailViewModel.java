/*
 * Backs a red packet detail screen. init reads the packet passed in a Bundle, then starts the
 * detail request and the invitation-code request and creates the share helper. The detail response
 * fills the observable fields the layout binds to, prepares share content and a share link, asks
 * for a shortened link that becomes a QR code and share text, and then requests the first page of
 * receive records. Record pages go into one shared list, and loadNextRecordPage uses the last page
 * response to choose what to fetch. Bound commands toggle the rule text, popup, share panel and
 * poster, and shareImage copies the saved poster into the camera folder and opens a share chooser.
 */
package com.callalio.app.ui.vm.red;

import app.redpacket.SharePosterHelper;
import me.goldze.mvvmhabit.utils.RxUtils;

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
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.app.AppConfig;
import httpdns.HttpDnsManager;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.red.DetailRecordData;
import com.callalio.app.http.api.red.GrantRecordData;
import com.callalio.app.http.api.red.RedData;
import com.callalio.app.http.api.red.RedDetailData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.livedata.SingleLiveEvent;

import app.network2.ApiClient;
import network.ApiErrorUtils;
import api.MemberApi;
import resource.ResourceUtils;
import me.goldze.mvvmhabit.http.BaseResponse;
import com.callalio.app.Utils.CommUtils;

/**
 * Callbacks share state through fields: amount, redPacketId and invitationCode come from init,
 * detail and shareUrl from the detail response, and recordData from the latest record page.
 */
public class RedDetailViewModel extends MyBaseViewModel {

    /**
     * Packet amount taken from the Bundle in init; the detail response puts it in front of the
     * detail's currency mark, so it must be set before that response arrives.
     */
    private String amount;
    private String currencyMark;
    private Context context;
    private String shareUrl;
    private String invitationCode;
    public String ruleText;
    /**
     * Assigned only in the detail response, as IMAGE_PATH + stored account + packet id +
     * "_share.png"; ShareImageTask copies from this path.
     */
    public String sharePicPath;
    /**
     * Last successful record page; while it is null, loadNextRecordPage starts again at page 1.
     */
    private DetailRecordData recordData;
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            finish();
        }
    });

    public ObservableField<String> shareTitleText = new ObservableField<>("");

    public ObservableField<RedDetailData> detailLiveData = new ObservableField<>();

    public ObservableBoolean ruleVisible = new ObservableBoolean(false);

    /**
     * True while the last loaded page is not the final one: current_page 2 of last_page 5 gives
     * true, 5 of 5 gives false.
     */
    public boolean hasMoreRecords = false;


    public RedDetailViewModel(Application application) {
        super(application);

    }

    public RedDetailData detail;
    /**
     * Empty until init reads the packet; the detail callback and the paging methods load records
     * with this field, not with a parameter.
     */
    private String redPacketId = "";

    public BindingCommand toggleRuleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            ruleVisible.set(!ruleVisible.get());
        }
    });

    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> userGainText = new ObservableField<>();
    public ObservableField<String> userGainValueText = new ObservableField<>();

    public ObservableField<String> inviteAwardText = new ObservableField<>();
    public ObservableField<Bitmap> qrCodeBitmap = new ObservableField<>();

    public MutableLiveData<String> memberNameEvent = new SingleLiveEvent<>();

    /**
     * Defaults to true; init overwrites it from the Bundle, and it decides which share content the
     * detail response builds.
     */
    public ObservableBoolean isOwnPacket = new ObservableBoolean(true);

    /**
     * Rows shown in the record list, shared across all loaded pages.
     */
    public ArrayList<DetailRecordData.DataBean> records = new ArrayList<>();

    /**
     * Its value carries no meaning: it is flipped after each page so bound views always see a
     * change, because ObservableBoolean.set notifies only when the value differs.
     */
    public ObservableBoolean recordsChanged = new ObservableBoolean(false);
    /**
     * These labels are resolved once, when the view model is constructed, so they keep the strings
     * of the language active at that moment.
     */
    public String title1Label = getString(R.string.RedPacket_191101_A7);
    public String amountLabel = getString(R.string.RedPacket_191015_A25);
    public String memberNameFormat = getString(R.string.RedPacket_191015_A26);
    public ObservableField<String> memberNameText = new ObservableField<>("");
    public String inviteLabel = getString(R.string.App_0202_C1);
    public ObservableField<String> rpCodeText = new ObservableField<>("");
    public String shareTextFormat = getString(R.string.RedPacket_191101_A3);
    public String shareLabel = getString(R.string.RedPacket_191106_A1);
    public ObservableField<String> shareTextLive = new ObservableField<>("");
    public String numLabel = getString(R.string.RedPacket_191015_A30);
    public String gainFormat = getString(R.string.RedPacket_191015_A34);
    public ObservableField<String> gainSummaryText = new ObservableField<>("");

    public ObservableBoolean popupVisible = new ObservableBoolean(false);

    public BindingCommand closePopupCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            popupVisible.set(false);
        }
    });

    public BindingCommand toggleSharePanelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Hides the popup before toggling the panel, so the two are not left open together.
            popupVisible.set(false);
            sharePanelVisible.set(!sharePanelVisible.get());
        }
    });

    public ObservableBoolean sharePanelVisible = new ObservableBoolean(false);
    public ObservableBoolean posterVisible = new ObservableBoolean(false);

    public BindingCommand togglePosterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            popupVisible.set(false);
            posterVisible.set(!posterVisible.get());
        }
    });

    /**
     * Created by initShareHelper; the detail response calls into it for both own and other
     * packets.
     */
    public SharePosterHelper shareHelper;

    private String currencyUnit;

    private String rmbPrice;

    /**
     * Does nothing without a context, which leaves shareHelper null; init sets the context before
     * calling this.
     */
    private void initShareHelper() {
        if (context == null) {
            return;
        }
        shareHelper = new SharePosterHelper();
        shareHelper.init(context);
    }

    /**
     * Fetches the detail and, on success, derives the display text from it together with the
     * Bundle values from init. On success and on a failed response alike it then asks for page 1
     * of the records, using redPacketId rather than rpId. A thrown error only goes to
     * AppUtils.handleError, and records are not requested.
     */
    @SuppressLint("CheckResult")
    public void loadDetail(Context context, String rpId) {
        ApiClient.getInstance().create(MemberApi.class)
                .getRedDetail(rpId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RedDetailData>>() {
                    @Override
                    public void accept(BaseResponse<RedDetailData> data) {
                        if (data.isSuccess()) {
                            detail = data.getData();
                            detailLiveData.set(detail);
                            shareTitleText.set(getString(R.string.RedPacket_191015_A26, detail.getMember_name()));
                            // Coin type 1 shows amount, mark and currencyUnit; any other type
                            // shows amount and mark only.
                            if(detail.getRp_coin_type() == 1){
                                amountText.set(amount+detail.getCurrency_mark()+currencyUnit);
                            }else {
                                amountText.set(amount+detail.getCurrency_mark());
                            }
                            // With only_show_user_gain set, the gain shows the amount from the
                            // Bundle; otherwise it shows the detail's own amount. Both are valued
                            // with two decimals.
                            if (detail.isOnly_show_user_gain()) {
                                userGainText.set(amount + detail.getCurrency_mark());
                                userGainValueText.set(DecimalUtils.formatValuation(amount, detail.getCurrency_mark(), "", 2));
                            } else {
                                userGainText.set(detail.getAmount() + detail.getCurrency_mark());
                                userGainValueText.set(DecimalUtils.formatValuation(detail.getAmount(), detail.getCurrency_mark(), "", 2));
                            }
                            inviteAwardText.set(getString(R.string.RedPacket_191015_A23, detail.getInvite_award()));
                            memberNameText.set(String.format(memberNameFormat, detail.getMember_name()));
                            memberNameEvent.postValue(detail.getMember_name());
                            rpCodeText.set(detail.getRp_code());
                            // Built from the current UI language, the packet code and the
                            // invitation code read in init; loadInvitation may rebuild it with a
                            // newer code.
                            shareUrl = String.format("https://www.sharehost.example/%s/RedPacket?code=%s&inv=%s", ResourceUtils.getLanguage(context), detail.getRp_code(), invitationCode);
                            // Another user's packet gets the simple share content with the
                            // sender's name; an own packet uses the cached user's display name and
                            // the amount.
                            if (!isOwnPacket.get()) {
                                shareHelper.setShareContentSimple(detail.getMember_name(), detail.getRp_code(), shareUrl);
                            } else {
                                // The current user is read from the cache under the key
                                // cache_user.
                                UserData userData = CacheManager.get(context)
                                        .getObject("cache_user", new TypeToken<UserData>() {
                                        });

                                shareHelper.setShareContent(userData.getShowNameStr() + " " + ResourceUtils.getString(R.string.Web_1029_D74), amount + detail.getCurrency_mark(), detail.getRp_code(), shareUrl);
                            }
                            shortenShareUrl(context, shareUrl);

                            sharePicPath = AppConfig.IMAGE_PATH + SpHelper.getInstance().getString("sp_account") + rpId + "_share.png";

                            // gainFormat receives the packet count and the number already
                            // received, and amountShow is appended after the formatted text.
                            gainSummaryText.set(String.format(gainFormat, detail.getNum(), detail.getGain_num()) + detail.getAmountShow());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                        // Placed after both branches, so records load even when the detail
                        // response reports failure.
                        loadRecords(redPacketId, 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * With page 2 of 5 loaded it requests page 3; on the last page it does nothing; before any
     * page has loaded it requests page 1.
     */
    public void loadNextRecordPage() {
        if (recordData != null) {
           if(recordData.getCurrent_page() < recordData.getLast_page()){
               loadRecords(redPacketId, recordData.getCurrent_page()+1);
           }
        } else {
            loadRecords(redPacketId, 1);
        }
    }

    /**
     * Sends page as a decimal string. A failed response only shows a toast and keeps the current
     * list and recordData.
     */
    @SuppressLint("CheckResult")
    public void loadRecords(String rpId, int page) {
        ApiClient.getInstance().create(MemberApi.class)
                .getDetailRecords(rpId,page+"")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<DetailRecordData>>() {
                    @Override
                    public void accept(BaseResponse<DetailRecordData> response) {
                        if (response.isSuccess()) {
                            recordData = response.getData();
                            // A page-1 response starts the list over, so a refresh replaces rows
                            // instead of duplicating them; later pages append.
                            if(recordData.getCurrent_page() == 1){
                                records.clear();
                            }
                            hasMoreRecords = !(recordData.getCurrent_page() == recordData.getLast_page());
                            records.addAll(recordData.getData());

                            recordsChanged.set(!recordsChanged.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Sends the share link to the short-URL service and turns the result into the QR bitmap and
     * share text; if the request fails, the longer link built here is used instead.
     */
    @SuppressLint("CheckResult")
    public void shortenShareUrl(Context context, String shareUrl) {
        // Uri.encode leaves the listed characters, including : / ? & =, unescaped so the link
        // keeps its structure while other characters are percent-encoded; &type=App is then added
        // as one more query parameter.
        String url_original = Uri.encode(shareUrl, "-![.:/,?&=]") + "&type=App";
        String url = HttpDnsManager.applyMainlineDomain(url_original);
        ApiClient.getInstance().create(MemberApi.class)
                .getShortUrl(url)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) throws Exception {
                        // Uses detail for the sender name and code, so this relies on the detail
                        // response having already set it.
                        String shortUrl = response.getData().getShort_url();
                        qrCodeBitmap.set(CommUtils.createQrCode(context, shortUrl));
                        shareTextLive.set(String.format(shareTextFormat, detail.getFromName(), detail.getRp_code()) + shortUrl);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Shortening failed: fall back to the full link
                        try {
                            // The fallback is url, the encoded link after
                            // HttpDnsManager.applyMainlineDomain, not the raw shareUrl; if this
                            // throws too, the QR and text keep their earlier values.
                            qrCodeBitmap.set(CommUtils.createQrCode(context, url));
                            shareTextLive.set(String.format(shareTextFormat, detail.getFromName(), detail.getRp_code()) + url);
                        } catch (Exception e) {

                        }
                    }
                });
    }


    /**
     * bundle_flag true, the default, means bundle_value holds a RedData; false means a
     * GrantRecordData.DataBean, and then bundle_first sets isOwnPacket again. Afterwards it starts
     * the detail and invitation requests and creates the share helper.
     */
    public void init(Context context, Bundle bundle) {
        this.context = context;
        currencyUnit = getString(R.string.RedPacket_200329_C0);
        // The resource holds a literal backslash-n sequence, which is turned into real line breaks
        // for display.
        ruleText = getString(R.string.RedPacket_200224_C0).replace("\\n", "\n");
        isOwnPacket.set(bundle.getBoolean("bundle_flag", true));
        if (isOwnPacket.get()) {
            RedData data = (RedData) bundle.getSerializable("bundle_value");
            redPacketId = data.getRp_id();
            amount = data.getAmount();
            rmbPrice = data.getRmb_price();
        } else {
            GrantRecordData.DataBean data = (GrantRecordData.DataBean) bundle.getSerializable("bundle_value");
            redPacketId = data.getRp_id();
            amount = data.getAmountV();
            rmbPrice = data.getRmb_price();
            currencyMark = data.getCurrency_mark();
            isOwnPacket.set(bundle.getBoolean("bundle_first",true));
        }
        // The stored invitation code, empty if none is saved, goes into the first share link.
        invitationCode = SpHelper.getInstance().getString("sp_invitation", "");
        loadDetail(context, redPacketId);
        loadInvitation(context);
        // Runs after the requests are started; the detail callback calls shareHelper, so this
        // relies on the response being delivered after this line.
        initShareHelper();
    }

    /**
     * Fetches the user's red packet data for the current invitation code and saves it. Unlike the
     * other requests it is not bound to the lifecycle; success and failure both close the loading
     * dialog.
     */
    @SuppressLint("CheckResult")
    public void loadInvitation(Context context) {

        ApiClient.getInstance()
                .create(MemberApi.class)
                .getRedData()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<RedData>>() {
                    @Override
                    public void accept(BaseResponse<RedData> response) {
                        dismissDialog();

                        if (response.isSuccess()) {
                            SpHelper.getInstance().putString("sp_invitation", response.getData().getInvitation());
                            // shareUrl is rebuilt only when the server code differs from the one
                            // in use, and it reads detail's code when doing so.
                            if (!response.getData().getInvitation().equals(invitationCode)) {
                                invitationCode = response.getData().getInvitation();
                                shareUrl = String.format("https://www.sharehost.example/%s/RedPacket?code=%s&inv=%s", ResourceUtils.getLanguage(context), detail.getRp_code(), invitationCode);
                            }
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
     * Copies the poster on a background thread, then opens the share chooser; see ShareImageTask.
     */
    public void shareImage(Context context) {
        ShareImageTask shareImageTask = new ShareImageTask(context);
        shareImageTask.execute("");
    }

    /**
     * Shows the loading dialog, copies sharePicPath into DCIM/Camera on a worker thread, then on
     * the main thread offers the copy through an ACTION_SEND chooser and closes the dialog.
     */
    public class ShareImageTask extends AsyncTask<String, Void, String> {

        private Context mContext;

        public ShareImageTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            showDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            String path = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
            // The timestamp in the name gives each share a new file, so the exists check below
            // normally passes and the copy runs.
            File shareFile = new File(f, SpHelper.getInstance().getString("sp_account") + System.currentTimeMillis() + "_share.png");

            if (!shareFile.exists()) {
                AppUtils.copyFile(sharePicPath, shareFile.getAbsolutePath());

            }
            return shareFile.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            File shareFile = new File(path);
            // The file exists only if the copy produced it; otherwise no chooser opens, but the
            // dialog still closes.
            if (shareFile.exists()) {
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.setType("image/*");
                try {
                    share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                    mContext.startActivity(Intent.createChooser(share_intent, getString(R.string.action_share)));
                } catch (Exception e) {
                    // The failed start has already copied the file URI into the intent's ClipData.
                    share_intent.setClipData(null);
                    share_intent.putExtra(Intent.EXTRA_STREAM, ImageUtils.getUriForFile(mContext, shareFile));
                    mContext.startActivity(Intent.createChooser(share_intent, getString(R.string.action_share)));
                }
            }

            dismissDialog();
        }
    }
}
