/*
 * View model for a paged, filterable list of open-fund profit records with two sortable columns
 * and a tab icon. initData fills texts, drawables, colours, filter defaults and the type list,
 * then loads page 1. Sort taps, filter events arriving over RxBus as CurrencyFilterEvent, and
 * reload all call loadRecords(1). Load more asks for the page after pageIndex. Request results are
 * read from selectedType, selectedCoin, tabIndex and the sort counters, and the view is told of
 * changes by toggling ObservableBoolean flags. registerRxBus and removeRxBus must be paired so the
 * filter subscription is released.
 */
package com.callalio.app.ui.vm.open;

import me.goldze.mvvmhabit.utils.RxUtils;

import event.CurrencyEvent;
import event.CurrencyFilterEvent;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.fragment.open.OpenInfoFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import cache.CacheManager;

import app.http.service.FundApi;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

public class TorteVoViewModel extends MyBaseViewModel {
    public ArrayMap<String, String> paramMap = new ArrayMap<>();
    /**
     * Maps a currency label to its id for the request. initData seeds the "all coins" label with
     * "0", and loadCurrencyList adds one entry per currency. A label with no entry yields a null
     * id in loadRecords.
     */
    public ArrayMap<String, String> currencyIdByMark = new ArrayMap<>();
    public String titleText;
    public String subTitleText;
    public String hintText;
    public String tipText;
    public String noteText;
    public ObservableField<Drawable> tabIcon = new ObservableField<>();
    public BindingCommand pullRefreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Built in initData and shown by onItemClick, so initData must run before any item click.
     */
    private CustomerDialog confirmDialog;
    public Drawable arrowNormal;
    public Drawable arrowUp;
    public Drawable arrowDown;
    private Drawable topIcon1;
    private Drawable topIcon2;
    private Drawable topIcon3;
    //筛选
    public ObservableField<String> selectedType = new ObservableField<>();
    public ObservableField<String> selectedCoin = new ObservableField<>();

    /**
     * -1 means neither tab is selected; any CurrencyFilterEvent puts it back to -1.
     */
    public ObservableInt selectedTab = new ObservableInt(-1);
    public ObservableField<Drawable> firstArrow = new ObservableField<>();
    public ObservableField<Drawable> secondArrow = new ObservableField<>();
    /**
     * Chooses the top icon and is sent to the server plus one, so tab 0 is sent as "1".
     */
    public ObservableInt tabIndex = new ObservableInt(0);

    public int blueColor;
    public int normalColor;
    public int titleColor;
    //0 为默认，1、2 对应第一列排序状态，3、4 对应第二列排序状态
    private int getArrowStateIndex() {
        int status1 = firstSortState.get() % 3;
        int status2 = secondSortState.get() % 3;
        if (status1 == 0 && status2 == 0) {
            return 0;
        } else if (status1 == 1) {
            return 1;
        } else if (status1 == 2) {
            return 2;
        } else if (status2 == 1) {
            return 3;
        } else if (status2 == 2) {
            return 4;
        }
        return 0;
    }

    /**
     * Posts CurrencyEvent only when the tab actually changes, so tapping the selected tab again
     * does nothing.
     */
    public BindingCommand selectTab0Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedTab.get() != 0) {
                selectedTab.set(0);
                RxBus.getDefault().post(new CurrencyEvent(0));
            }
        }
    });
    public BindingCommand selectTab1Command = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (selectedTab.get() != 1) {
                selectedTab.set(1);
                RxBus.getDefault().post(new CurrencyEvent(1));
            }
        }
    });

    public ObservableInt firstSortState = new ObservableInt(0);
    /**
     * Each tap advances the counter, and setArrowIcon reads it mod 3, so taps cycle the arrow
     * normal, up, down, normal. The other column is reset, so only one column is sorted at a time,
     * and the list restarts from page 1 so sorted rows are not mixed with earlier pages.
     */
    public BindingCommand firstSortCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            firstSortState.set(firstSortState.get() + 1);
            setArrowIcon(firstSortState.get(), firstArrow);
            //恢复第二个排序的状态
            secondSortState.set(0);
            setArrowIcon(secondSortState.get(), secondArrow);
            loadRecords(1);
        }
    });
    public ObservableInt secondSortState = new ObservableInt(0);
    public BindingCommand secondSortCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            secondSortState.set(secondSortState.get() + 1);
            setArrowIcon(secondSortState.get(), secondArrow);
            //恢复第一个排序的状态
            firstSortState.set(0);
            setArrowIcon(firstSortState.get(), firstArrow);
            loadRecords(1);
        }
    });

    /**
     * Last page that loaded successfully; load more requests pageIndex + 1.
     */
    private int pageIndex = 1;
    /**
     * Cleared when a page comes back empty, and set again only by a refresh (type 1).
     */
    private boolean hasMore = true;

    public ArrayList<OpenProfitListData.RecordListBean.DataBean> recordList = new ArrayList<>();
    /**
     * Toggled rather than set, so every update fires observers; only the change matters, not the
     * value.
     */
    public ObservableBoolean listChanged = new ObservableBoolean(false);
    public BindingCommand reloadCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Also sets pageIndex here; a successful refresh sets it to 1 again in
            // loadRecords.
            pageIndex = 1;
            loadRecords(1);
        }
    });
    /**
     * If the request fails, pageIndex is unchanged, so the next load more asks for the same page
     * again.
     */
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            loadRecords(pageIndex + 1);
        }
    });
    public ArrayList<FundCurrencyData.ListBean> currencyList = new ArrayList<>();
    public ArrayList<String> typeList = new ArrayList<>();

    //刷新
    public ObservableBoolean refreshingFlag = new ObservableBoolean();
    public ObservableBoolean loadingMoreFlag = new ObservableBoolean();
    /**
     * Created in registerRxBus and handed to RxSubscriptions.remove in removeRxBus.
     */
    private Disposable subscription;

    public TorteVoViewModel(Application application) {
        super(application);
    }

    /**
     * Maps a raw counter to an arrow: 0 is normal, 1 is up, 2 is down, so a counter of 4 shows
     * arrowUp. The arrow drawables are loaded in initData and are null before it runs.
     */
    private void setArrowIcon(int state, ObservableField<Drawable> arrow) {
        int realState = state % 3;
        if (realState == 0) {
            arrow.set(arrowNormal);
        } else if (realState == 1) {
            arrow.set(arrowUp);
        } else {
            arrow.set(arrowDown);
        }
    }

    /**
     * Any tabIndex other than 0 or 1 falls through to topIcon3.
     */
    public void updateTabIcon() {
        if (tabIndex.get() == 0) {
            tabIcon.set(topIcon1);
        } else if (tabIndex.get() == 1) {
            tabIcon.set(topIcon2);
        } else {
            tabIcon.set(topIcon3);
        }
    }

    @SuppressLint("CheckResult")
    public void loadCurrencyList() {
        ApiClient.getInstance().create(FundApi.class)
                .getFundCurrencyList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ArrayList<FundCurrencyData.ListBean>>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ArrayList<FundCurrencyData.ListBean>> data) {
                        if (data.isSuccess()) {
                            CacheManager.getInstance().put("cache_open_fund_currency", data.getData());
                            currencyList.clear();
                            currencyList.addAll(data.getData());
                            for (FundCurrencyData.ListBean b : currencyList) {
                                currencyIdByMark.put(b.getCurrency_mark(), b.getCurrency_id());
                            }
                            RxBus.getDefault().post(new CurrencyEvent(2));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadRecords(final int type) {
        // A refresh always resets hasMore, so a list that reached its end can load again after a
        // filter or sort change.
        if (type == 1) {
            hasMore = true;
        }
        // With no pages left, no request is sent, but the matching flag is still toggled so the
        // view's loading indicator stops.
        if (!hasMore) {
            if (type == 1) {
                refreshingFlag.set(!refreshingFlag.get());
            } else {
                loadingMoreFlag.set(!loadingMoreFlag.get());
            }
            return;
        }
        // selectedType becomes its index in typeList (0 to 2), or -1 if the label is absent.
        String curId = currencyIdByMark.get(selectedCoin.get());
        int currencyIndex = typeList.indexOf(selectedType.get());

        // Arguments in order: "3", page, tabIndex + 1 as a string, type index, 1, currency id,
        // sort index from getArrowStateIndex.
        ApiClient.getInstance().create(FundApi.class)
                .getOpenProfitList("3", type, String.valueOf(tabIndex.get() + 1),
                        currencyIndex, 1, curId, getArrowStateIndex())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData.RecordListBean>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<OpenProfitListData.RecordListBean> data) {
                        // The flag is toggled before the success check, so the indicator stops
                        // whether or not the server reports success.
                        dismissDialog();
                        if (type == 1) {
                            refreshingFlag.set(!refreshingFlag.get());
                        } else {
                            loadingMoreFlag.set(!loadingMoreFlag.get());
                        }
                        if (data.isSuccess()) {
                            // A refresh clears the old rows before adding the new ones; load more
                            // records the page number only on success.
                            if (type == 1) {
                                recordList.clear();
                                pageIndex = 1;
                            } else {
                                pageIndex = type;
                            }
                            List<OpenProfitListData.RecordListBean.DataBean> mData = data.getData().getData();
                            // Only an empty page marks the end, so after a short last page one
                            // more load more fetches an empty page before stopping.
                            if (mData.size() == 0) {
                                hasMore = false;
                            }
                            recordList.addAll(mData);
                            listChanged.set(!listChanged.get());
                        } else {
                            // On a server error, recordList and the paging state stay unchanged.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        if (type == 1) {
                            refreshingFlag.set(!refreshingFlag.get());
                        } else {
                            loadingMoreFlag.set(!loadingMoreFlag.get());
                        }
                        AppUtils.handleThrowable(throwable);
                    }
                });
    }

    /**
     * Order matters: the filter defaults and typeList are set before loadRecords(1), which reads
     * both. The drawables and dialog used by other methods also come from here.
     */
    public void initData(Context context) {
        titleText = getString3(R.string.Web_1228_C2);
        subTitleText = getString3(R.string.Web_1228_C20);
        hintText = getString3(R.string.Web_1228_C21);
        tipText = getString3(R.string.App_0427_B10);
        noteText = getString3(R.string.App_0925_B11);

        confirmDialog = DialogUtils.buildConfirmDialog(context, getString3(R.string.Web_0126_D0), getString3(R.string.App_Common_Confirm));

        topIcon1 = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_open_top_1);
        topIcon2 = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_open_top_2);
        topIcon3 = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_open_top_3);
        tabIcon.set(topIcon1);

        blueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        arrowNormal = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_triangle_normal));
        arrowUp = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_triangle_up_s));
        arrowDown = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ico_triangle_down_s));
        secondArrow.set(arrowNormal);
        firstArrow.set(arrowNormal);

        // The default type is the same string as the first typeList entry, so the first request
        // sends type index 0.
        String selectType = getString3(R.string.App_0427_B0);
        selectedType.set(selectType);
        String selectCoin = getString3(R.string.App_FinancialLogSpot_AllCoin);
        selectedCoin.set(selectCoin);
        // The "all coins" label must map to an id, or loadRecords would send a null currency id.
        currencyIdByMark.put(selectCoin, "0");

        typeList.add(getString3(R.string.App_0427_B0));
        typeList.add(getString3(R.string.Web_1228_C22));
        typeList.add(getString3(R.string.Web_1228_C23));

        loadRecords(1);
    }

    /**
     * A record with is_subscribed "1" only shows the confirm dialog. Any other record is put in
     * the bundle and opens OpenInfoFragment.
     */
    public void onItemClick(Context context, int position) {
        OpenProfitListData.RecordListBean.DataBean data = recordList.get(position);
        if ("1".equals(data.getIs_subscribed())) {
            confirmDialog.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_value", data);
            data.setManage_type("3");
            startFundThemeContainer(OpenInfoFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * Only the fund id is passed to the detail page, not the whole record.
     */
    public void onDetailClick(Context context, int position) {
        OpenProfitListData.RecordListBean.DataBean data = recordList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_string", data.getFund_id());
        startFundThemeContainer(TorteVoDetailFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Type 0 sets the type filter and type 1 sets the coin filter. Every event clears
        // selectedTab. Type -1 changes nothing else and skips the reload; any other type, such as
        // 2, sets no filter but still reloads page 1.
        subscription = RxBus.getDefault().toObservable(CurrencyFilterEvent.class).subscribe(new Consumer<CurrencyFilterEvent>() {
            @Override
            public void accept(CurrencyFilterEvent data) {
                if (data.type == 0) {
                    selectedType.set(data.value);
                } else if (data.type == 1) {
                    selectedCoin.set(data.value);
                }
                selectedTab.set(-1);
                if (data.type != -1) {
                    loadRecords(1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Kept in RxSubscriptions so removeRxBus can drop the same subscription.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }
}
