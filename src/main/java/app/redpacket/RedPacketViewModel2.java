/*
 * Backs a red-packet records screen with a send/receive toggle, totals for the selected side, and
 * paged lists of sent and received packets filtered to one calendar year. init must run first: it
 * picks the current year, sets up the user cache, colours and the two popups, then fires the
 * statistics, user-info and first-page requests. Each network call runs through the lifecycle
 * binding and scheduler transformers, and its success callback writes into shared fields. Those
 * are the statistics objects read by refreshSummary, the record objects and lists used for paging,
 * and the observable fields the layout binds to. List updates are signalled by flipping the
 * sendChanged and receiveChanged flags rather than by observing the lists.
 */
package app.redpacket;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.red.GrantRecordData;
import com.callalio.app.http.api.red.RedDetailData;
import com.callalio.app.http.api.red.StatisData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.dialog.red.RedTimeSelectPopup;
import com.callalio.app.ui.fragment.red.RedReceiveDetailFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_futures.contract.view.dialog.PostModelSelectPopup;
import com.lxj.xpopup.XPopup;

import app.http.service.RedPacketService;
import app.http.service.UserApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import io.reactivex.functions.Consumer;
import cache.CacheManager;
import io.reactivex.disposables.Disposable;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.http.BaseResponse;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.utils.RxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RedPacketViewModel2 extends AppBaseViewModel {
    public UserData userData;
    public StatisData receiveStatis;
    public StatisData sendStatis;
    /**
     * Last page response of the sent-records query; loadMoreSend reads its current and last page
     * numbers to decide which page to request next, and null means nothing has loaded yet.
     */
    private GrantRecordData sendRecord;
    /**
     * True while the last loaded sent page is not the final page; it is recomputed on every
     * successful sent-page response.
     */
    public boolean sendHasMore = false;
    private GrantRecordData receiveRecord;
    public boolean receiveHasMore = false;
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public ObservableField<String> headerText = new ObservableField<>("");
    /**
     * Starts true, which matches init preselecting the option at index 1, the one that switches to
     * send mode.
     */
    public ObservableBoolean isSendMode = new ObservableBoolean(true);
    public ObservableField<String> nickName = new ObservableField<>("");
    public String sendTitle = getString(R.string.RedPacket_191016_A1);
    public String totalTitle = getString(R.string.RedPacket_191016_A5);
    public String amountTitle = getString(R.string.RedPacket_191016_A6);
    public ObservableField<String> totalCount = new ObservableField<>("");
    public ObservableField<String> totalAmount = new ObservableField<>("");
    public ObservableField<String> summaryText = new ObservableField<>("");
    public ObservableField<String> totalNum = new ObservableField<>("");
    /**
     * Both labels append a fixed "(USDT)" suffix to their localized text once, at construction.
     */
    public String amountLabel = getString(R.string.RedPacket_191022_A1) + "(USDT)";
    public String numLabel = getString(R.string.RedPacket_191022_A2) + "(USDT)";
    public ObservableField<String> selectedYear = new ObservableField<>("");
    public Drawable whiteBackground;
    public Drawable redBackground;
    private List<String> sendOptions = new ArrayList<>();
    private List<String> yearOptions = new ArrayList<>();
    public TextChoiceAdapter choiceAdapter;
    public PostModelSelectPopup postModelPopup;
    public RedTimeSelectPopup timePopup;
    public ObservableBoolean isFilterVisible = new ObservableBoolean(true);
    public int normalTextColor;
    public int redTextColor;
    public BindingCommand sendTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isSendMode.set(true);
            refreshSummary();
        }
    });
    public BindingCommand receiveTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isSendMode.set(false);
            refreshSummary();
        }
    });
    public BindingCommand postModelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            postModelPopup.show();
        }
    });
    public BindingCommand timeSelectCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            timePopup.show();
        }
    });
    public ArrayList<GrantRecordData.DataBean> receiveList = new ArrayList<>();
    public ObservableBoolean receiveChanged = new ObservableBoolean(false);
    public ArrayList<GrantRecordData.DataBean> sendList = new ArrayList<>();
    public ObservableBoolean sendChanged = new ObservableBoolean(false);
    private app.storage.CacheManager userCache;

    public RedPacketViewModel2(Application application) {
        super(application);
    }

    /**
     * Copies the statistics for the side chosen by isSendMode into the bound fields, and returns
     * without touching them if that side's statistics have not arrived yet. Because loadStatis
     * calls this after each response, the fields fill in as soon as the visible side's data lands.
     * The tab commands call it again so switching sides shows the other totals at once.
     */
    private void refreshSummary() {
        if (isSendMode.get()) {
            if (sendStatis == null) {
                return;
            }
            // On the send side the same total_num value fills both totalCount and totalNum, while
            // the receive side takes its count from total_count.
            totalCount.set(sendStatis.getTotal_num());
            DigitalAmountFormatter.convertToUsdt("USDT", sendStatis.getTotal_price_usdt());
            // The amount is formatted to two decimals, so a raw value such as 12.5 appears as
            // 12.50.
            totalAmount.set(NumberFormatUtils.formatDecimal(sendStatis.getTotal_price_usdt(), 2));
            totalNum.set(sendStatis.getTotal_num());
            summaryText.set(LangManager.getFormattedString(R.string.RedPacket_191016_A1, totalNum.get()));
        } else {
            if (receiveStatis == null) {
                return;
            }
            totalCount.set(receiveStatis.getTotal_count() + "");
            totalAmount.set(NumberFormatUtils.formatDecimal(receiveStatis.getTotal_price_usdt(), 2));
            totalNum.set(receiveStatis.getTotal_num() + "");
            summaryText.set(LangManager.getFormattedString(R.string.Red_envelope_sent, totalNum.get()));
        }

    }

    @SuppressLint("CheckResult")
    public void loadRedDetail(String redId, boolean needLoading) {
        RetrofitClient.withAccessToken()
                .createService(RedPacketService.class).getActiveRedPacket(redId)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        if (needLoading) {
                            showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponse<RedDetailData>>() {
                    @Override
                    public void accept(BaseResponse<RedDetailData> response) {
                        if (needLoading) {
                            dismissDialog();
                        }
                        if (response.isSuccess()) {
                            loadSendPage(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (needLoading) {
                            dismissDialog();
                        }
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Requests page 1 when no sent page has loaded yet, and the next page when the current one is
     * below the last. Otherwise it does nothing. For example, after page 2 of 3 it asks for page
     * 3, and after page 3 of 3 it makes no request.
     */
    public void loadMoreSend() {
        if (sendRecord != null) {
            if (sendRecord.getCurrent_page() < sendRecord.getLast_page()) {
                loadSendPage(sendRecord.getCurrent_page() + 1);
            }
        } else {
            loadSendPage(1);
        }
    }


    @SuppressLint("CheckResult")
    public void loadSendPage(int page) {

        // The year filter becomes a half-open range of epoch seconds. For example, selectedYear
        // "2024" gives 2024/01/01 as the lower bound and 2025/01/01 as the upper bound. init must
        // have set selectedYear to a year first.
        String timeAfter=selectedYear.get()+"/01/01";
        String timeBefore=(DigitalAmountFormatter.toIntOrZero(selectedYear.get())+1)+"/01/01";
        RetrofitClient.withAccessToken()
                .createService(RedPacketService.class).getGrantRecords(page + "", DateUtils.parseDateToSeconds(timeAfter)+"", DateUtils.parseDateToSeconds(timeBefore)+"")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<GrantRecordData>>() {
                    @Override
                    public void accept(BaseResponse<GrantRecordData> response) {
                        if (response.isSuccess()) {
                            sendRecord = response.getData();
                            // A first-page response replaces the list instead of appending, so a
                            // year change or refresh does not keep rows from the previous query.
                            if (sendRecord.getCurrent_page() == 1) {
                                sendList.clear();
                            }
                            // Equality test on page numbers: page 2 of 3 leaves more to load, page
                            // 3 of 3 does not.
                            sendHasMore = sendRecord.getCurrent_page() != sendRecord.getLast_page();
                            sendList.addAll(response.getData().getData());
                            // The value is inverted rather than set to true, because
                            // ObservableBoolean only notifies when its value changes. Flipping it
                            // therefore fires a change on every successful page.
                            sendChanged.set(!sendChanged.get());
                        } else {

                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")

    public void loadUserInfo(boolean initSub) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken()
                .createService(UserApi.class).getUserInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<UserData>>() {
                    @Override
                    public void accept(BaseResponse<UserData> response) {

                        if (response.isSuccess()) {
                            userData = response.getData();
                            nickName.set(response.getData().getNickNameStr());
                            CacheManager.getInstance().saveUser(response.getData());
                            CommUtils.setAnalyticsUser(response.getData());
                            if (initSub) {
                                loadSendPage(1);
                                loadReceivePage(1);
                            }
                        }
                        // These lines run only when the response succeeded, so on failure the
                        // cache keeps its stored user.
                        if (response.isSuccess()) {
                            // userCache is assigned in init before init calls this method, so a
                            // response arriving before init ran would find it unset.
                            userCache.put("cache_user", response.getData());
                            CacheManager.getInstance().saveUser(response.getData());
                            CommUtils.setAnalyticsUser(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        CommUtils.handleLoginError(throwable);

                    }
                });
    }

    /**
     * Same paging rule as loadMoreSend, applied to the received-records state.
     */
    public void loadMoreReceive() {
        if (receiveRecord != null) {
            if (receiveRecord.getCurrent_page() < receiveRecord.getLast_page()) {
                loadReceivePage(receiveRecord.getCurrent_page() + 1);
            }
        } else {
            loadReceivePage(1);
        }
    }


    @SuppressLint("CheckResult")
    public void loadReceivePage(int page) {
        // Uses the same one-year date window as loadSendPage, built from the current selectedYear.
        String timeAfter=selectedYear.get()+"/01/01";
        String timeBefore=(DigitalAmountFormatter.toIntOrZero(selectedYear.get())+1)+"/01/01";
        RetrofitClient.withAccessToken()
                .createService(RedPacketService.class).getGainRecords(page + "", DateUtils.parseDateToSeconds(timeAfter)+"", DateUtils.parseDateToSeconds(timeBefore)+"")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<GrantRecordData>>() {
                    @Override
                    public void accept(BaseResponse<GrantRecordData> response) {
                        if (response.isSuccess()) {
                            receiveRecord = response.getData();
                            // As on the send side, page 1 clears the received list before new rows
                            // are appended.
                            if (receiveRecord.getCurrent_page() == 1) {
                                receiveList.clear();
                            }
                            receiveHasMore = receiveRecord.getCurrent_page() != receiveRecord.getLast_page();
                            receiveList.addAll(receiveRecord.getData());
                            receiveChanged.set(!receiveChanged.get());
                        } else {

                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Setup order matters: selectedYear is set before any record request that reads it, and
     * userCache is set before loadUserInfo can write to it. The cached user's nickname is shown
     * straight away, and the user-info response replaces it later.
     */
    public void init(Context context) {
        String dateString = DateUtils.formatSecondsAsDotDate(System.currentTimeMillis()/1000);
        // Keeps the text before the first dot of the formatted date, which is the year only if
        // formatSecondsAsDotDate puts the year first.
        selectedYear.set(dateString.substring(0, dateString.indexOf(".")));
        userCache = app.storage.CacheManager.get(context);
        normalTextColor = ThemeUtils.getColor(R.color.text_normal);
        redTextColor = ThemeUtils.getColor(R.color.r_text_1);
        whiteBackground = DrawableUtils.getAppDrawableOrDefault(R.drawable.r_bg_white);
        redBackground = DrawableUtils.getAppDrawableOrDefault(R.drawable.r_bg_red);
        // Type "2" fills the send statistics and "1" the receive statistics; either order works
        // because each response refreshes only if its side is showing.
        loadStatis("2");
        loadStatis("1");
        loadUserInfo(true);
        UserEntityNew userEntity = CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
        if (userEntity != null) {
            nickName.set(userEntity.getDisplayNickname());
        }
        sendOptions.add(LangManager.getString2(R.string.Send));
        sendOptions.add(LangManager.getString2(R.string.Web_1029_D74));
        choiceAdapter = new TextChoiceAdapter(sendOptions);
        // Preselects the second option, whose click handler switches to send mode.
        choiceAdapter.setSelectedText(LangManager.getString2(R.string.Web_1029_D74));
        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Index 1 maps to send mode and any other index to receive mode. After that the
                // tapped text becomes the highlighted choice, the adapter redraws, and the popup
                // closes.
                if (1 == i) {
                    sendTabCommand.execute();
                } else {
                    receiveTabCommand.execute();
                }
                choiceAdapter.setSelectedText(sendOptions.get(i));

                choiceAdapter.notifyDataSetChanged();

                postModelPopup.dismiss();

            }
        });
        // Years from 2019 up to two years after the current one
        for (int i = DigitalAmountFormatter.toIntOrZero(selectedYear.get()) + 2; i >= 2019; i--) {
            // For example, if the current year is 2024 the loop adds 2026 down to 2019. The
            // reverse below then orders the list 2019 through 2026, oldest first. If the year text
            // cannot be parsed to a number, toIntOrZero yields 0, the loop never runs and the list
            // stays empty.
            yearOptions.add("" + i);
        }
        Collections.reverse(yearOptions);
        postModelPopup = (PostModelSelectPopup) new XPopup.Builder(context).asCustom(new PostModelSelectPopup(context, choiceAdapter));
        timePopup = (RedTimeSelectPopup) new XPopup.Builder(context).asCustom(new RedTimeSelectPopup(context, yearOptions, new RedTimeSelectPopup.TimeSelectListener() {
            @Override
            public void onTimeSelected(String value) {
                // A new year restarts both lists at page 1, and each first-page response clears
                // its old rows.
                selectedYear.set(value);
                loadSendPage(1);
                loadReceivePage(1);
            }
        }));
    }

    /**
     * dataPosition indexes sendList when isSend is true and receiveList otherwise. It must lie
     * inside that list, or get throws IndexOutOfBoundsException. The chosen record, a fixed false
     * "bundle_flag" and the side flag go into the bundle that opens the detail fragment.
     */
    public void openDetail(int dataPosition, boolean isSend) {
        GrantRecordData.DataBean dataBean = isSend?sendList.get(dataPosition):receiveList.get(dataPosition);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", dataBean);
        bundle.putSerializable("bundle_flag", false);
        bundle.putSerializable("bundle_first", isSend);

        openContainerBarWithArgs(RedReceiveDetailFragment.class.getCanonicalName(), bundle);

    }

    @SuppressLint("CheckResult")
    public void loadStatis(String type) {
        RetrofitClient.withAccessToken()
                .createService(RedPacketService.class).getRedPacketStats(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<StatisData>>() {
                    @Override
                    public void accept(BaseResponse<StatisData> response) {
                        if (response.isSuccess()) {
                            StatisData statisData = response.getData();
                            if (type.equals("2")) {
                                sendStatis = statisData;
                            } else {
                                receiveStatis = statisData;
                            }


                            refreshSummary();
                        } else {

                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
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
