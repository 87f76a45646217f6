package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.codbking.widget.DatePicker;
import com.callalio.app.R;
import com.callalio.app.Utils.BitFlags;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.ui.adapter.comm.TextCheckAdapter;
import com.callalio.app.ui.adapter.otc.OrderAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.TextDragLayout;
import com.ft.sdk.FTAutoTrack;
import com.ft.sdk.garble.utils.TrackLog;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.databinding.DataBindingBase2;
import app.databinding.LinearTextBinding;
import app.otc.OrderListViewModel;
import app.resource.LangManager;

import java.util.Date;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

/**
 * Order list with a slide-out filter panel holding type and status toggles, coin and currency
 * grids, and a start/end date picker.
 */
public class AdOrderFragment extends BaseFragment<DataBindingBase2, OrderListViewModel> implements View.OnClickListener, CalendarView.l_2, CalendarView.i_2 {

    private OrderAdapter orderAdapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    private TextCheckAdapter typeAdapter;
    private TextCheckAdapter paymentAdapter;
    private DatePicker datePicker;

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_ad_order;
    }

    @Override
    public int s0() {
        return 15;
    }


    @Override
    public void q0() {
        f0.initData(getContext());
    }

    @Override
    public void u0() {
        // The adapter shares f0.orders; listChanged only refreshes it.
        orderAdapter = new OrderAdapter(f0.orders, getActivity(), "");
        e0.orderList.setAdapter(orderAdapter);
        e0.orderList.setHasFixedSize(true);
        e0.orderList.setNestedScrollingEnabled(false);
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.resetAccount(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData));
        emptyBinding.P(15, emptyViewModel);
        orderAdapter.setEmptyView(emptyBinding.a());

        e0.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        e0.refreshLayout.setBottomView(new BallPulseView(getContext()));
        e0.refreshLayout.setEnableLoadmore(true);
        e0.refreshLayout.setEnableRefresh(true);
        f0.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                e0.refreshLayout.C();
            }
        });

        f0.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                e0.refreshLayout.B();
            }
        });

        f0.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                orderAdapter.notifyDataSetChanged();
            }
        });

        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                f0.onOrderClick(i);
            }
        });

        // Closes the filter panel if open, otherwise syncs the filter states and opens it
        f0.filterOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (e0.dragLayout.isOpen()) {
                    e0.dragLayout.close();
                } else {
                    e0.businessText.setSelected(f0.businessSelected.get());
                    e0.personText.setSelected(f0.personSelected.get());
                    e0.buyText.setSelected(f0.buySelected.get());
                    e0.sellText.setSelected(f0.sellSelected.get());
                    e0.activeText.setSelected(f0.activeSelected.get());
                    e0.completeText.setSelected(f0.completeSelected.get());
                    e0.cancelText.setSelected(f0.cancelSelected.get());
                    e0.appealText.setSelected(f0.appealSelected.get());
                    typeAdapter.notifyDataSetChanged();
                    paymentAdapter.notifyDataSetChanged();
                    e0.dragLayout.open();
                }
            }
        });


        e0.businessText.setOnClickListener(this);
        e0.personText.setOnClickListener(this);
        e0.buyText.setOnClickListener(this);
        e0.sellText.setOnClickListener(this);
        e0.activeText.setOnClickListener(this);
        e0.completeText.setOnClickListener(this);
        e0.cancelText.setOnClickListener(this);
        e0.appealText.setOnClickListener(this);
        e0.confirmText.setOnClickListener(this);
        e0.endText.setOnClickListener(this);
        e0.startText.setOnClickListener(this);


        // Not slideable, so the panel moves only through filterOpen or the back key.
        e0.dragLayout.setSlideable(false);
        e0.dragLayout.setStatusListener(new TextDragLayout.OnStatusChangedListener() {
            @Override
            public void onStatusChanged(boolean open) {

            }
        });
        e0.calendarView.setOnCalendarRangeSelectListener(this);
        e0.calendarView.setOnMonthChangeListener(this);

        // Both filter grids lay out two items per row.
        e0.coinFilterList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        e0.currencyFilterList.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // Selection for each grid lives in a BitFlags keyed by item position, shared with the view
        // model.
        typeAdapter = new TextCheckAdapter(f0.coinNames, f0.coinFilter);
        e0.coinFilterList.setAdapter(typeAdapter);

        paymentAdapter = new TextCheckAdapter(f0.currencyNames, f0.currencyFilter);
        e0.currencyFilterList.setAdapter(paymentAdapter);

        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                toggleFilter(i, f0.coinFilter, adapter);
            }
        });

        paymentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                toggleFilter(i, f0.currencyFilter, adapter);
            }
        });

        //自定义日期如下：
        datePicker = new DatePicker(getContext(), datepicker.DateType.TYPE_YMD);
        //设置开始日期
        datePicker.setStartDate(new Date());
        // The picker starts at today and allows 3 years of range.
        datePicker.setYearLimt(3);
        //设置日期改变监听
        datePicker.setOnChangeLisener(new com.codbking.widget.c_2() {
            @Override
            public void a(Date date) {
            }
        });
        datePicker.g();
        // Colors come from theme attributes so the picker follows the current theme.
        datePicker.i(ThemeUtils.getAttrColor(getContext(), R.attr.text_normal), ThemeUtils.getAttrColor(getContext(), R.attr.text_title), ThemeUtils.getAttrColor(getContext(), R.attr.line), ThemeUtils.getAttrColor(getContext(), R.attr.index_foot));
        e0.pickerContainer.addView(datePicker);

    }

    // Toggles the item at position in the filter and refreshes the list
    private void toggleFilter(int position, BitFlags bitFlags, BaseQuickAdapter adapter) {
        if (bitFlags.contains(position)) {
            bitFlags.remove(position);
        } else {
            bitFlags.add(position);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Each toggle case runs the view model command first, then copies the resulting flag to
        // the view's selected state.
        FTAutoTrack.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.tv_business:
                f0.businessCommand.b();
                e0.businessText.setSelected(f0.businessSelected.get());
                break;
            case R.id.tv_person:
                f0.personCommand.b();
                e0.personText.setSelected(f0.personSelected.get());
                break;
            case R.id.tv_buy:
                f0.buyCommand.b();
                e0.buyText.setSelected(f0.buySelected.get());
                break;
            case R.id.tv_sell:
                f0.sellCommand.b();
                e0.sellText.setSelected(f0.sellSelected.get());
                break;
            case R.id.tv_active:
                f0.activeCommand.b();
                e0.activeText.setSelected(f0.activeSelected.get());
                break;
            case R.id.tv_complete:
                f0.completeCommand.b();
                e0.completeText.setSelected(f0.completeSelected.get());
                break;
            case R.id.tv_cancel:
                f0.cancelCommand.b();
                e0.cancelText.setSelected(f0.cancelSelected.get());
                break;
            case R.id.tv_appeal:
                f0.appealCommand.b();
                e0.appealText.setSelected(f0.appealSelected.get());
                break;
            case R.id.tv_confirm:
                // The picked date goes to whichever of start or end is being edited; both modes
                // and the picker are then closed.
                Date date = datePicker.getSelectDate();
                if (f0.startPicking.get()) {
                    f0.startDate.set(DateUtils.formatDate(date.getTime()));
                } else if (f0.endPicking.get()) {
                    f0.endDate.set(DateUtils.formatDate(date.getTime()));
                }
                f0.startPicking.set(false);
                f0.endPicking.set(false);
                f0.datePickerOpen.set(false);
                break;
            // Tapping start while start is being edited closes the picker; while end is being
            // edited it switches to start and shows the stored start date.
            case R.id.tv_start:
                if (f0.datePickerOpen.get()) {
                    if (f0.startPicking.get()) {
                        f0.datePickerOpen.set(false);
                        f0.startPicking.set(false);
                    } else {
                        f0.endPicking.set(false);
                        datePicker.setCurrentItem(DateUtils.parseDate(f0.startDate.get()));
                        f0.startPicking.set(true);
                    }
                } else {
                    f0.datePickerOpen.set(true);
                    f0.startPicking.set(true);
                    datePicker.setCurrentItem(DateUtils.parseDate(f0.startDate.get()));
                }
                break;
            // Mirrors start: tapping again closes, otherwise it switches to end editing.
            case R.id.tv_end:
                if (f0.datePickerOpen.get()) {
                    if (f0.endPicking.get()) {
                        f0.datePickerOpen.set(false);
                        f0.endPicking.set(false);
                    } else {
                        f0.endPicking.set(true);
                        datePicker.setCurrentItem(DateUtils.parseDate(f0.endDate.get()));
                        f0.startPicking.set(false);
                    }
                } else {
                    f0.datePickerOpen.set(true);
                    f0.endPicking.set(true);
                    datePicker.setCurrentItem(DateUtils.parseDate(f0.endDate.get()));
                }
                break;
        }
    }

    @Override
    public void j(int year, int month) {
        TrackLog.e("onMonthChange", "  -- " + year + "  --  " + month);
    }

    @Override
    public void h(Calendar calendar, boolean isClick) {
    }

    /**
     * Range selection: picking a start clears end, so a stale end before the new start is never
     * kept; picking the end closes the picker.
     */
    @Override
    public void k(Calendar calendar, boolean isEnd) {
        if (!isEnd) {
            f0.startDate.set(DateUtils.formatDate(calendar.getTimeInMillis()));
            f0.endDate.set("");
        } else {
            f0.endDate.set(DateUtils.formatDate(calendar.getTimeInMillis()));
            f0.datePickerOpen.set(false);
        }
    }

    @Override
    public void e(Calendar calendar) {

    }

    /**
     * The empty-state binding and view model are created by hand in u0, so they are released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) {
            emptyBinding.Q();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    /**
     * Back first closes an open filter panel and consumes the event; otherwise it finishes the
     * whole activity.
     */
    @Override
    public boolean v0() {
        if (e0.dragLayout != null && e0.dragLayout.isOpen()) {
            e0.dragLayout.close();
            return true;
        } else {
            getActivity().finish();
            return false;
        }
    }
}
