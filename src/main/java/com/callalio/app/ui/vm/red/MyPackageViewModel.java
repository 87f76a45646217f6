/*
 * Backs a screen of red packet records with a sent tab and a received tab, each showing a summary
 * and a paged list filtered by year. init must run first: it sets the selected year in dateText,
 * the cache store, colours and both popups, then requests the sent ("2") and received ("1")
 * statistics and, when logged in, the user, whose success reloads page 1 of both lists. loadStatis
 * fills sentStatis or receivedStatis, and updateSummary copies whichever matches isSentMode into
 * the observable summary fields. The paging methods append results to sentItems or receivedItems
 * and flip sentChanged or receivedChanged so bound views redraw; choosing a year in the time popup
 * restarts both lists at page 1.
 */
package com.callalio.app.ui.vm.red;

import com.callalio.app.Utils.DigitalAmountFormatter;
import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import cache.CacheManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.red.GrantRecordData;
import com.callalio.app.http.api.red.RedDetailData;
import com.callalio.app.http.api.red.StatisData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.dialog.red.RedTimeSelectPopup;
import com.callalio.app.ui.fragment.red.RedReceiveDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_futures.contract.view.dialog.PostModelSelectPopup;
import com.lxj.xpopup.XPopup;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;

import resource.ResourceUtils;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.MemberApi;
import app.http.service.UserApi;

import theme.ThemeUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.CommUtils;

public class MyPackageViewModel extends MyBaseViewModel {

    public MyPackageViewModel( Application application) {
        super(application);

    }

    /**
     * Last user returned by a successful loadUser; null until then.
     */
    public UserData userData;


    /**
     * Re-renders only the active tab, and does nothing when that tab's statistics have not arrived
     * yet, so the fields keep their previous text. The sent branch passes total_num straight in as
     * text, while the received branch turns total_count and total_num into strings by appending an
     * empty string. totalPrice is rounded to two decimals in both branches, and the summary
     * formats sentNum after it has been set.
     */
    private void updateSummary(){
        if (isSentMode.get()) {
            if (sentStatis != null) {
                sentCount.set(sentStatis.getTotal_num());
                DigitalAmountFormatter.convertToUsdt("USDT",sentStatis.getTotal_price_usdt());
                totalPrice.set( DecimalUtils.format(sentStatis.getTotal_price_usdt(),2));
                sentNum.set(sentStatis.getTotal_num());
                sentSummary.set(ResourceUtils.getFormatString(R.string.RedPacket_191016_A1,sentNum.get()));
            }
        } else {
            if (receivedStatis != null) {
                sentCount.set( receivedStatis.getTotal_count() + "");
                totalPrice.set(DecimalUtils.format(receivedStatis.getTotal_price_usdt(),2));
                sentNum.set( receivedStatis.getTotal_num() + "");
                sentSummary.set(ResourceUtils.getFormatString(R.string.Red_envelope_sent ,sentNum.get()));
            }
        }
    }


    /**
     * The loading dialog, when showLoading is set, opens on subscribe and closes on both success
     * and error, so it cannot stay open. A successful response is not read further; it only
     * reloads page 1 of the sent list.
     */
    @SuppressLint("CheckResult")
    public void getRedDetail(String id,boolean showLoading ) {
        ApiClient.getInstance().create(MemberApi.class)
                .getRedDetail(id)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {

                        if ( showLoading) {
                            MyPackageViewModel.this.showDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponse<RedDetailData>>() {
                    @Override
                    public void accept(BaseResponse<RedDetailData> httpResponse) {
                        if ( showLoading) {
                            MyPackageViewModel.this.dismissDialog();
                        }
                        if (httpResponse.isSuccess()) {
                            loadSentPage(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if ( showLoading) {
                            MyPackageViewModel.this.dismissDialog();
                        }
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Executing this command only calls the inherited finish().
     */
    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });


    /**
     * Colours and backgrounds are read from the theme and drawables in init; they stay 0 or null
     * until init runs.
     */
    public int textNormalColor;
    public int textRedColor;
    public Drawable whiteBackground;
    public Drawable redBackground;
    public ObservableField<String> keywordText = new ObservableField<>("");

    /**
     * True selects the sent tab; the type adapter's initial selection at index 1 matches this
     * default.
     */
    public ObservableBoolean isSentMode = new ObservableBoolean(true);
    public ObservableField<String> nickName = new ObservableField<>("");
    /**
     * Titles are resolved once, at construction, through the inherited getString3.
     */
    public String firstTitle = getString3(R.string.RedPacket_191016_A1);
    public String secondTitle = getString3(R.string.RedPacket_191016_A5);
    public String thirdTitle = getString3(R.string.RedPacket_191016_A6);

    public ObservableField<String> totalPrice = new ObservableField<>("");
    public ObservableField<String> sentSummary= new ObservableField<>("");
    public ObservableField<String> sentCount= new ObservableField<>("");
    public ObservableField<String> sentNum= new ObservableField<>("");
    /**
     * Statistics for type "2", set by loadStatis; null until that request succeeds.
     */
    public StatisData sentStatis;

    public ObservableField<String> dateText = new ObservableField<>("");

    public String sentAmountTitle = getString3(R.string.RedPacket_191022_A1) + "(USDT)";
    public String receivedAmountTitle = getString3(R.string.RedPacket_191022_A2) + "(USDT)";
    /**
     * Statistics for any type other than "2" (init requests "1"), set by loadStatis.
     */
    public StatisData receivedStatis;
    /**
     * Filled with two choices in init; the adapter click handler maps index 1 to the sent tab and
     * index 0 to the received tab.
     */
    private List<String> typeNames = new ArrayList<>();
    private List<String> yearList = new ArrayList<>();

    public TextChoiceAdapter typeAdapter;

    /**
     * Both popups are built in init, so the commands that show them need init to have run.
     */
    public PostModelSelectPopup sendPopup;
    public RedTimeSelectPopup timePopup;

    public ObservableBoolean isSendVisible = new ObservableBoolean(true);

    /**
     * Switching tabs only re-renders the summary from stored statistics; no request is made.
     */
    public BindingCommand sentTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isSentMode.set(true);
            updateSummary();
        }
    });
    public BindingCommand receivedTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isSentMode.set(false);
            updateSummary();
        }
    });
    public BindingCommand sendPopupCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            sendPopup.show();
        }
    });
    public BindingCommand timePopupCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            timePopup.show();
        }
    });

    /**
     * Each list is paired with a flag that is flipped rather than set after every load: an
     * ObservableBoolean notifies only when its value changes, so toggling makes sure observers
     * hear about each new page.
     */
    public ArrayList<GrantRecordData.DataBean> receivedItems = new ArrayList<>();
    public ObservableBoolean receivedChanged = new ObservableBoolean(false);
    public ArrayList<GrantRecordData.DataBean> sentItems = new ArrayList<>();
    public ObservableBoolean sentChanged = new ObservableBoolean(false);


    /**
     * Set from the last loaded page as current_page != last_page; the load-more methods do their
     * own current_page < last_page check instead of reading these.
     */
    public boolean hasMoreSent = false;
    public boolean hasMoreReceived = false;
    /**
     * Last page response of each list, used to compute the next page number; null until the first
     * success.
     */
    private GrantRecordData sentPage;
    private GrantRecordData receivedPage;
    /**
     * From the app.storage package, not the imported cache.CacheManager; assigned in init and
     * written by loadUser on success.
     */
    private app.storage.CacheManager cacheStore;


    /**
     * With no page loaded yet, requests page 1; otherwise asks for the next page only while
     * current_page is below last_page. For example, current 2 of 3 requests page 3, and current 3
     * of 3 does nothing.
     */
    public void loadMoreSent() {
        if (null!=sentPage){
            if (sentPage.getCurrent_page()<sentPage.getLast_page()){
                loadSentPage(sentPage.getCurrent_page()+1);
            }
        }else {
            loadSentPage(1);

        }
    }

    /**
     * Fetches one page of sent records for the year held in dateText, bounded by the first day of
     * that year and the first day of the next, both sent to the server as seconds.
     */
    @SuppressLint("CheckResult")
    public void loadSentPage(int page) {
        String startText=dateText.get()+"/01/01";
        // Java evaluates left to right, so the parsed year plus 1 is summed as numbers before
        // "/01/01" is appended: year Y gives (Y+1)/01/01 rather than Y with a 1 appended.
        String endText=NumberUtils.toInt( dateText.get())+1+"/01/01";

        ApiClient.getInstance().create(MemberApi.class)
                .getSentRecords(page+"",TimeUtils.parseDateToSeconds(startText)+"",TimeUtils.parseDateToSeconds(endText)+"")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<GrantRecordData>>() {
                    @Override
                    public void accept(BaseResponse<GrantRecordData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            sentPage = httpResponse.getData();
                            // Page 1 replaces the list and later pages append, so a reload after a
                            // year change does not mix in rows from the previous year.
                            if (sentPage.getCurrent_page() == 1) {
                                sentItems.clear();
                            }
                            hasMoreSent = sentPage.getCurrent_page() != sentPage.getLast_page();
                            sentItems.addAll(httpResponse.getData().getData());
                            sentChanged.set(!sentChanged.get());
                        } else {
                            // Server-side failures show a toast; thrown errors go to
                            // AppUtils.handleError below.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());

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
     * Does nothing unless the sp_login preference is true. On success it stores the user, shows
     * its nickname and saves it through CacheManager and CommUtils; with refreshCurrent it also
     * restarts both lists at page 1. Errors go to handleRequestError, unlike the other requests in
     * this class.
     */
    @SuppressLint("CheckResult")
    public void loadUser(boolean refreshCurrent) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(UserApi.class)
                .getUserInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))

                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<UserData>>() {
                    @Override
                    public void accept(BaseResponse<UserData> response) {
                        if (response.isSuccess()) {
                            userData = response.getData();
                            nickName.set(response.getData().getNickNameStr());
                            CacheManager.getInstance().saveUser(response.getData());
                            CommUtils.updateUserData(response.getData());
                            if (refreshCurrent){
                                loadSentPage(1);
                                loadReceivedPage(1);
                            }
                        }
                        // This runs only when the response succeeded, so on failure the cache
                        // keeps its stored user.
                        if (response.isSuccess()) {
                            // Stored under the key cache_user in the store assigned by init.
                            cacheStore.put("cache_user", response.getData());
                            CacheManager.getInstance().saveUser(response.getData());
                            CommUtils.updateUserData(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleRequestError(throwable);

                    }
                });
    }

    /**
     * Same paging rule as loadMoreSent, applied to the received list.
     */
    public void loadMoreReceived() {
        if (null!=receivedPage){
            if (receivedPage.getCurrent_page()<receivedPage.getLast_page()){
                loadReceivedPage(receivedPage.getCurrent_page()+1);
            }
        }else {
            loadReceivedPage(1);

        }
    }


    /**
     * Mirrors loadSentPage for received records: the same year window from dateText, the same
     * page-1 clearing and the same flag toggle, but it fills receivedItems and receivedPage.
     */
    @SuppressLint("CheckResult")
    public void loadReceivedPage(int page) {

        String startText=dateText.get()+"/01/01";
        String endText=NumberUtils.toInt( dateText.get())+1+"/01/01";

        ApiClient.getInstance().create(MemberApi.class)
                .getReceivedRecords(page+"",TimeUtils.parseDateToSeconds(startText)+"",TimeUtils.parseDateToSeconds(endText)+"")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<GrantRecordData>>() {
                    @Override
                    public void accept(BaseResponse<GrantRecordData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            receivedPage = httpResponse.getData();
                            if (receivedPage.getCurrent_page() == 1) {
                                receivedItems.clear();
                            }
                            hasMoreReceived=receivedPage.getCurrent_page() != receivedPage.getLast_page();

                            receivedItems.addAll(receivedPage.getData());
                            receivedChanged.set(!receivedChanged.get());

                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());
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
     * Order matters: dateText and cacheStore are set before loadUser, because a successful user
     * load reads dateText to build the page window and writes to cacheStore.
     */
    public void init(Context context) {
       String nowData= DateUtils.formatTime(System.currentTimeMillis()/1000);
        // Keeps the text before the first '.' of the formatted current time, which the rest of the
        // class treats as the year. The formatted time must contain a '.', since indexOf returning
        // -1 makes substring throw.
        dateText.set(nowData.substring(0,nowData.indexOf(".")));
        cacheStore = app.storage.CacheManager.get(context);
        textNormalColor = ThemeUtils.getColor(R.color.text_normal);
        textRedColor = ThemeUtils.getColor(R.color.r_text_1);
        whiteBackground = DrawableUtils.getAppDrawableOrDefault(R.drawable.r_bg_white);
        redBackground = DrawableUtils.getAppDrawableOrDefault(R.drawable.r_bg_red);
        // Type "2" fills sentStatis and "1" fills receivedStatis; each result re-renders the
        // summary of whichever tab is active.
        loadStatis("2");
        loadStatis("1");
        loadUser(true);
        // Shows the cached nickname for the account stored under sp_account right away; a
        // successful loadUser sets nickName again from the server.
        UserEntityNew uen = CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));

        if (uen != null) {
            nickName.set(uen.getDisplayNickname());
        }

        typeNames.add(ResourceUtils.getString(R.string.Send));
        typeNames.add(ResourceUtils.getString(R.string.Web_1029_D74));
        typeAdapter = new TextChoiceAdapter(typeNames);
        // Starts with the item at index 1 selected, which corresponds to the default sent tab.
        typeAdapter.setSelectedText(ResourceUtils.getString(R.string.Web_1029_D74));
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Position 1 selects the sent tab and any other position selects the received tab;
                // the popup is dismissed after the new selection is redrawn.
                if (1==position){
                    sentTabCommand.execute();
                }else {
                    receivedTabCommand.execute();

                }
                typeAdapter.setSelectedText(typeNames.get(position));
                typeAdapter.notifyDataSetChanged();
                sendPopup.dismiss();
            }
        });

        // years from 2019 up to two years after the current one, ascending
        int nowYear=NumberUtils.toInt(dateText.get())+2;
        for (int year = nowYear;year>=2019;year--){
            yearList.add(year+"");
        }
        Collections.reverse(yearList);

        // The casts rely on asCustom handing back the popup passed in; this popup shows the
        // typeAdapter built above.
        sendPopup = (PostModelSelectPopup) new XPopup.Builder(context).asCustom(new PostModelSelectPopup(context,typeAdapter));

        timePopup = (RedTimeSelectPopup) new XPopup.Builder(context).asCustom(new RedTimeSelectPopup(context, yearList, new RedTimeSelectPopup.TimeSelectListener() {
            @Override
            public void onTimeSelected(String time) {
                dateText.set(time);
                loadSentPage(1);
                loadReceivedPage(1);
            }
        }));

    }

    /**
     * flag true opens an item from sentItems and false one from receivedItems, so position must be
     * a valid index in that list. bundle_flag is always false, and bundle_first carries flag to
     * RedReceiveDetailFragment.
     */
    public void openDetail(int position, boolean flag) {
        ArrayList<GrantRecordData.DataBean>材料=flag?sentItems:receivedItems;
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_value", 材料.get(position));
        bundle.putSerializable("bundle_flag", false);
        bundle.putSerializable("bundle_first", flag);
        startContainerBar(RedReceiveDetailFragment.class.getCanonicalName(), bundle);

    }

    /**
     * Any type other than "2" is stored as the received statistics. After a success, updateSummary
     * re-renders the active tab, so the two requests started in init can finish in either order.
     */
    @SuppressLint("CheckResult")
    public void loadStatis(String type) {
        ApiClient.getInstance().create(MemberApi.class)
                .getStatis(type)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<StatisData>>() {
                    @Override
                    public void accept(BaseResponse<StatisData> httpResponse) {
                        if (httpResponse.isSuccess()) {
                            StatisData data = httpResponse.getData();
                            if (type.equals("2")) {
                                sentStatis = data;
                            } else {
                                receivedStatis = data;
                            }

                            updateSummary();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse).toString());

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
