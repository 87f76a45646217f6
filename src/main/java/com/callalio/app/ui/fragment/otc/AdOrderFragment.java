/*
 * Shows a pull-to-refresh, load-more list of orders next to a right-hand filter panel, with all
 * list data and filter state held in OrderListViewModel. Observable fields act as events: changes
 * of refreshing and loadingMore end the refresh animations, listChanged redraws the shared orders
 * list, and filterOpen toggles the panel. Inside the panel, text toggles run view model commands
 * and then copy the checked flag back into the view, and the coin and currency grids flip bits in
 * BitFlags sets. Dates come either from a calendar range selection or from a wheel picker
 * confirmed with tv_confirm, and startDateOpen and endDateOpen choose which field it fills. Back
 * presses close the panel before finishing the activity.
 */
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
import com.codbking.widget.bean.DateType;
import com.callalio.app.R;
import com.callalio.app.BR;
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

public class AdOrderFragment extends BaseFragment<DataBindingBase2, OrderListViewModel> implements View.OnClickListener, CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener {

    private OrderAdapter orderAdapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    /**
     * typeAdapter fills the coin grid and paymentAdapter fills the currency grid.
     */
    private TextCheckAdapter typeAdapter;
    private TextCheckAdapter paymentAdapter;
    private DatePicker datePicker;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_ad_order;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {
        // Loading is delegated to the view model, and results reach the adapter through the
        // listChanged callback set up in initViewObservable.
        viewModel.initData(getContext());
    }

    @Override
    public void initViewObservable() {
        // The adapter shares viewModel.orders; listChanged only refreshes it.
        orderAdapter = new OrderAdapter(viewModel.orders, getActivity(), "");
        binding.orderList.setAdapter(orderAdapter);
        binding.orderList.setHasFixedSize(true);
        binding.orderList.setNestedScrollingEnabled(false);
        // Inflated with no parent; BaseQuickAdapter shows this root in place of rows whenever
        // viewModel.orders is empty.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment through ViewModelProvider and kept separate from the page's own
        // view model; it supplies the no-data text shown by the empty layout.
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.showEmpty(LangManager.getString2(R.string.App_TradeOpenOrdersEmpty_NoData));
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        orderAdapter.setEmptyView(emptyBinding.getRoot());

        // vDivider takes the refresh header and the ball-pulse footer, and it is finished from the
        // two callbacks below.
        binding.vDivider.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.vDivider.setBottomView(new BallPulseView(getContext()));
        binding.vDivider.setEnableLoadmore(true);
        binding.vDivider.setEnableRefresh(true);
        // The callback ignores the new value: any change of refreshing, true or false, ends the
        // pull-to-refresh animation, so the view model signals completion just by changing the
        // field.
        viewModel.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.vDivider.finishRefreshing();
            }
        });

        // Likewise, any change of loadingMore ends the load-more footer.
        viewModel.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.vDivider.finishLoadmore();
            }
        });

        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                orderAdapter.notifyDataSetChanged();
            }
        });

        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                // Only the adapter position is passed; mapping it to an order is left to
                // onOrderClick.
                viewModel.onOrderClick(i);
            }
        });

        // Closes the filter panel if open, otherwise syncs the filter states and opens it
        viewModel.filterOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // filterOpen works as a toggle event: each change flips the panel, whatever value
                // it was set to.
                if (binding.tdlRight.isOpen()) {
                    binding.tdlRight.close();
                } else {
                    // Before the panel opens, the eight text toggles are reset from the view model
                    // flags and both grids are redrawn, so the panel shows the stored filter state
                    // rather than whatever the views last held.
                    binding.businessText.setSelected(viewModel.adTypeBChecked.get());
                    binding.personText.setSelected(viewModel.adTypeAChecked.get());
                    binding.buyText.setSelected(viewModel.buyChecked.get());
                    binding.sellText.setSelected(viewModel.sellChecked.get());
                    binding.activeText.setSelected(viewModel.statusAChecked.get());
                    binding.completeText.setSelected(viewModel.statusBChecked.get());
                    binding.cancelText.setSelected(viewModel.statusCChecked.get());
                    binding.appealText.setSelected(viewModel.statusDChecked.get());
                    typeAdapter.notifyDataSetChanged();
                    paymentAdapter.notifyDataSetChanged();
                    binding.tdlRight.open();
                }
            }
        });


        binding.businessText.setOnClickListener(this);
        binding.personText.setOnClickListener(this);
        binding.buyText.setOnClickListener(this);
        binding.sellText.setOnClickListener(this);
        binding.activeText.setOnClickListener(this);
        binding.completeText.setOnClickListener(this);
        binding.cancelText.setOnClickListener(this);
        binding.appealText.setOnClickListener(this);
        binding.confirmText.setOnClickListener(this);
        binding.endText.setOnClickListener(this);
        binding.startText.setOnClickListener(this);


        // With sliding turned off, this class moves the panel only through the filterOpen callback
        // and isBackPressed.
        binding.tdlRight.setSlideable(false);
        binding.tdlRight.setStatusListener(new TextDragLayout.OnStatusChangedListener() {
            @Override
            public void onStatusChanged(boolean open) {

            }
        });
        // Calendar range taps feed onCalendarRangeSelect, which writes the same startDate and
        // endDate fields that the wheel picker's confirm button writes.
        binding.calendarView.setOnCalendarRangeSelectListener(this);
        binding.calendarView.setOnMonthChangeListener(this);

        // Both filter grids lay out two options per row.
        binding.rvCoin.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.rvCountry.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The BitFlags handed to each adapter are the same view model objects that toggleFilter
        // edits before it redraws the grid.
        typeAdapter = new TextCheckAdapter(viewModel.coinNames, viewModel.coinFilter);
        binding.rvCoin.setAdapter(typeAdapter);

        paymentAdapter = new TextCheckAdapter(viewModel.currencyNames, viewModel.currencyFilter);
        binding.rvCountry.setAdapter(paymentAdapter);

        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                toggleFilter(i, viewModel.coinFilter, adapter);
            }
        });

        paymentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                toggleFilter(i, viewModel.currencyFilter, adapter);
            }
        });

        //自定义日期如下：
        datePicker = new DatePicker(getContext(), DateType.TYPE_YMD);
        //设置开始日期
        datePicker.setStartDate(new Date());
        datePicker.setYearLimt(3);
        //设置日期改变监听
        datePicker.setOnChangeLisener(new com.codbking.widget.OnChangeLisener() {
            @Override
            public void onChanged(Date date) {
            }
        });
        datePicker.initView();
        // Wheel colours come from theme attributes, so the picker follows the active theme.
        datePicker.setTextColors(ThemeUtils.getAttrColor(getContext(), R.attr.text_normal), ThemeUtils.getAttrColor(getContext(), R.attr.text_title), ThemeUtils.getAttrColor(getContext(), R.attr.line), ThemeUtils.getAttrColor(getContext(), R.attr.index_foot));
        // The picker lives in rlTime and is reused for both the start and end dates;
        // setCurrentItem repositions it for each.
        binding.rlTime.addView(datePicker);

    }

    // Toggles the item at position in the filter and refreshes the list
    private void toggleFilter(int position, BitFlags bitFlags, BaseQuickAdapter adapter) {
        // The item position doubles as the bit index: tapping item 3 adds 3 to the set, and
        // tapping it again removes it. Only the grid is redrawn, and no order reload is started
        // here.
        if (bitFlags.contains(position)) {
            bitFlags.remove(position);
        } else {
            bitFlags.add(position);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Tracking is reported before the id dispatch, so every click on these views is logged
        // before it is handled.
        FTAutoTrack.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.tv_business:
                // Each toggle runs the view model command first and then reads the resulting flag
                // back, so the view's selected state mirrors the view model instead of being
                // flipped locally.
                viewModel.toggleAdTypeB.execute();
                binding.businessText.setSelected(viewModel.adTypeBChecked.get());
                break;
            case R.id.tv_person:
                viewModel.toggleAdTypeA.execute();
                binding.personText.setSelected(viewModel.adTypeAChecked.get());
                break;
            case R.id.tv_buy:
                viewModel.toggleBuyCommand.execute();
                binding.buyText.setSelected(viewModel.buyChecked.get());
                break;
            case R.id.tv_sell:
                viewModel.toggleSellCommand.execute();
                binding.sellText.setSelected(viewModel.sellChecked.get());
                break;
            case R.id.tv_active:
                viewModel.toggleStatusA.execute();
                binding.activeText.setSelected(viewModel.statusAChecked.get());
                break;
            case R.id.tv_complete:
                viewModel.toggleStatusB.execute();
                binding.completeText.setSelected(viewModel.statusBChecked.get());
                break;
            case R.id.tv_cancel:
                viewModel.toggleStatusC.execute();
                binding.cancelText.setSelected(viewModel.statusCChecked.get());
                break;
            case R.id.tv_appeal:
                viewModel.toggleStatusD.execute();
                binding.appealText.setSelected(viewModel.statusDChecked.get());
                break;
            case R.id.tv_confirm:
                // The picked date, formatted from its epoch milliseconds, goes to whichever field
                // is open, with start checked first. If neither is open nothing is stored, but all
                // three menu flags are still cleared, which closes the menu.
                Date date = datePicker.getSelectDate();
                if (viewModel.startDateOpen.get()) {
                    viewModel.startDate.set(DateUtils.formatDate(date.getTime()));
                } else if (viewModel.endDateOpen.get()) {
                    viewModel.endDate.set(DateUtils.formatDate(date.getTime()));
                }
                viewModel.startDateOpen.set(false);
                viewModel.endDateOpen.set(false);
                viewModel.dateMenuOpen.set(false);
                break;
            case R.id.tv_start:
                // There are three cases: a closed menu opens on the start date, a menu already on
                // start closes, and a menu open on end switches to start. Opening or switching
                // seeds the picker from the current startDate.
                if (viewModel.dateMenuOpen.get()) {
                    if (viewModel.startDateOpen.get()) {
                        viewModel.dateMenuOpen.set(false);
                        viewModel.startDateOpen.set(false);
                    } else {
                        viewModel.endDateOpen.set(false);
                        datePicker.setCurrentItem(DateUtils.parseDate(viewModel.startDate.get()));
                        viewModel.startDateOpen.set(true);
                    }
                } else {
                    viewModel.dateMenuOpen.set(true);
                    viewModel.startDateOpen.set(true);
                    datePicker.setCurrentItem(DateUtils.parseDate(viewModel.startDate.get()));
                }
                break;
            case R.id.tv_end:
                // Mirrors tv_start for the end date: a closed menu opens on end, a menu open on
                // end closes, and a menu open on start switches to end and clears startDateOpen.
                if (viewModel.dateMenuOpen.get()) {
                    if (viewModel.endDateOpen.get()) {
                        viewModel.dateMenuOpen.set(false);
                        viewModel.endDateOpen.set(false);
                    } else {
                        viewModel.endDateOpen.set(true);
                        datePicker.setCurrentItem(DateUtils.parseDate(viewModel.endDate.get()));
                        viewModel.startDateOpen.set(false);
                    }
                } else {
                    viewModel.dateMenuOpen.set(true);
                    viewModel.endDateOpen.set(true);
                    datePicker.setCurrentItem(DateUtils.parseDate(viewModel.endDate.get()));
                }
                break;
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Month paging is only logged and changes no filter state.
        TrackLog.e("onMonthChange", "  -- " + year + "  --  " + month);
    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isClick) {
    }

    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        // The first tap of a range (isEnd false) sets the start and clears the end, and the second
        // tap sets the end and closes the date menu. Picking the 5th and then the 12th leaves
        // startDate as the 5th and endDate as the 12th.
        if (!isEnd) {
            viewModel.startDate.set(DateUtils.formatDate(calendar.getTimeInMillis()));
            viewModel.endDate.set("");
        } else {
            viewModel.endDate.set(DateUtils.formatDate(calendar.getTimeInMillis()));
            viewModel.dateMenuOpen.set(false);
        }
    }

    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

    /**
     * The empty-state binding and view model are created by hand in initViewObservable, so they are released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public boolean isBackPressed() {
        // An open filter panel is closed and true is returned to report the back press as
        // consumed; otherwise the host activity is finished and false is returned.
        if (binding.tdlRight != null && binding.tdlRight.isOpen()) {
            binding.tdlRight.close();
            return true;
        } else {
            getActivity().finish();
            return false;
        }
    }
}
