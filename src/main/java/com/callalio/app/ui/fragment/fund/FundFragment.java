/*
 * Shows a paged fund list whose header holds a horizontal pager of recommended funds with a row of
 * page indicators. initData builds one info popup, and initViewObservable wires the two adapters,
 * their click handlers and callbacks on view-model observables, then requests the first page. The
 * view model fills fundList and recommendList and signals through observables: refresh flags end
 * the spinner animations, and listChanged resizes the header, rebuilds indicators and sets
 * load-more and the end footer. Both adapters' child-click handlers share the popup and
 * lastDismissTime, and the page-change listener dismisses that popup.
 */
package com.callalio.app.ui.fragment.fund;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.ui.adapter.fund.FundAdapter;
import com.callalio.app.ui.adapter.fund.FundHotAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.customer.RecyclerPagerView;
import com.ft.sdk.FTAutoTrack;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.resource.LangManager;

import app.fund.FundViewModel;

import statusbar.StatusBarUtils;

import app.databinding.LinearTextBinding;
import app.databinding.TwinklingListBindingBase;
import app.databinding.PagerListBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

public class FundFragment extends BaseFragment<TwinklingListBindingBase, FundViewModel> {
    private FundAdapter adapter;
    private FundHotAdapter hotAdapter;
    private PagerListBinding headerBinding;
    private LoginStatusViewModel emptyViewModel;
    private LinearTextBinding emptyBinding;
    private PopupWindow popupWindow;
    private LinearLayoutManager layoutManager;
    /**
     * Page highlighted when the indicator row is built; this class never reassigns it, so a
     * rebuilt row highlights the first bar.
     */
    private int currentIndex = 0;

    /**
     * Wall-clock milliseconds of the last popup dismissal, written by the dismiss listener.
     * Starting at 0 makes the first tap's difference far above 1000, so it is never ignored.
     */
    private long lastDismissTime = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_fund;
    }


    @Override
    public void initData() {
        viewModel.initViews(getContext());
        View view = View.inflate(getContext(), R.layout.popup_toast, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = view.findViewById(R.id.tv_info);
        textView.setText(LangManager.getString2(R.string.App_0427_B7));
        // Outside-touchable together with a background drawable lets a tap outside the popup
        // dismiss it; the transparent color leaves the layout's own look unchanged.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                popupWindow.dismiss();
            }
        });
        // Example: the popup is closed at t=5000 ms by a tap on an info icon, and that tap's click
        // arrives at 5200 ms; 200 < 1000, so the handlers return instead of reopening it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime = System.currentTimeMillis();
            }
        });
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The status-bar spacer is resized to the real status-bar height and the bar made
        // translucent, except when Build.MANUFACTURER equals the given literal ignoring case,
        // where the layout's default height stays.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.statusBar.getLayoutParams();
            lp.height = CommUtils.getStatusBarHeight();
            binding.statusBar.setLayoutParams(lp);
            StatusBarUtils.setTranslucent(getActivity(), 0, null);
        }

        // The adapter is given viewModel.fundList and is redrawn with notifyDataSetChanged from
        // the listChanged callback below.
        adapter = new FundAdapter(viewModel.fundList);
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);


        // Inflated unattached and bound to the same view model; it becomes the list's header at
        // addHeaderView further down.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_fund, null, false);
        headerBinding.setVariable(BR.viewModel, viewModel);
        hotAdapter = new FundHotAdapter(viewModel.recommendList);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        headerBinding.recyclerPager.setLayoutManager(layoutManager);
        headerBinding.recyclerPager.setAdapter(hotAdapter);
        // A page change moves the anchor the popup was shown under, so the popup is closed before
        // the indicator bar for the new index is highlighted.
        headerBinding.recyclerPager.setOnPageChangeListener(new RecyclerPagerView.OnPageChangeListener() {
            @Override
            public void onPageChanged(int index) {
                popupWindow.dismiss();
                highlightIndicator(index, headerBinding.llIndicator);
            }
        });

        headerBinding.recyclerPager.setFocusableInTouchMode(false);
        headerBinding.recyclerPager.requestFocus();
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onRecommendClick(position);
            }
        });
        // The tv_btn child forwards its visible label to onFundItemClick, or an empty string if it
        // is not a TextView. Any other child opens the info popup unless risk level is 3;
        // tv_strategy uses a 60dp horizontal offset, the rest 40dp, both shifted 60dp up.
        hotAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FundListData.ListBean data = viewModel.recommendList.get(position);
                if (view.getId() == R.id.tv_btn) {
                    String btnText = "";
                    if (view instanceof TextView) {
                        btnText = ((TextView) view).getText().toString();
                    }
                    viewModel.onFundItemClick(position, btnText);
                } else {
                    if (data.getRisk_level() != 3) {
                        // ignore taps right after the popup was dismissed
                        if (System.currentTimeMillis() - lastDismissTime < 1000) {
                            return;
                        }
                        if (view.getId() == R.id.tv_strategy) {
                            popupWindow.showAsDropDown(view, CommUtils.dpToPx(60), CommUtils.dpToPx(-60));
                        } else {
                            popupWindow.showAsDropDown(view, CommUtils.dpToPx(40), CommUtils.dpToPx(-60));
                        }
                    }
                }
            }
        });
        // Same rule as the pager's non-button children: risk level 3 shows nothing, otherwise the
        // popup opens 40dp right and 60dp up from the tapped view.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FundListData.ListBean data = viewModel.fundList.get(position);
                if (data.getRisk_level() != 3) {
                    // ignore taps right after the popup was dismissed
                    if (System.currentTimeMillis() - lastDismissTime < 1000) {
                        return;
                    }
                    popupWindow.showAsDropDown(view, CommUtils.dpToPx(40), CommUtils.dpToPx(-60));
                }
            }
        });


        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment; loggedIn is forced true so the empty view shows its logged-in
        // state.
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyViewModel.loggedIn.set(true);
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        // Keeps the recommendation header visible when fundList is empty instead of showing only
        // the empty view.
        adapter.setHeaderWithEmptyEnable(true);

        // Runs on any change of the flag, whatever its new value, so the view model only has to
        // change it to stop the header animation.
        viewModel.firstPageRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.loadMoreRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onListItemClick(position);
            }
        });

        adapter.addHeaderView(headerBinding.getRoot());

        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // With recommendations the header container is 210dp tall, otherwise 60dp. The
                // card minimum height starts at 222dp; any card with countTime > 0 sets 291dp and
                // ends the scan, and a card whose status is not 70 sets 270dp. Example: statuses
                // 70 and 50 with no countdown give 270dp; 70 and 70 give 222dp; 50 then a
                // countdown card gives 291dp.
                if (viewModel.recommendList != null && viewModel.recommendList.size() > 0) {
                    ConstraintLayout.LayoutParams headerLayoutParams = (ConstraintLayout.LayoutParams) headerBinding.headerContainer.getLayoutParams();
                    headerLayoutParams.height = CommUtils.dpToPx(210);
                    headerBinding.headerContainer.setLayoutParams(headerLayoutParams);
                    int height = CommUtils.dpToPx(222);
                    for (FundListData.ListBean data : viewModel.recommendList) {
                        if (data.getCountTime() > 0) {
                            height = CommUtils.dpToPx(291);
                            break;
                        } else if (data.getStatus() != 70) {
                            height = CommUtils.dpToPx(270);
                        }
                    }
                    hotAdapter.setMinRootHeight(height);
                    hotAdapter.notifyDataSetChanged();

                    // Pager pages are refreshed after the adapter so they measure the new minimum
                    // height.
                    headerBinding.recyclerPager.refreshPages();

                    int count = viewModel.recommendList.size();
                    // Indicators and loadingFlag apply only with two or more cards. The row is
                    // rebuilt only when its bar count differs, e.g. three cards and three bars
                    // leave it untouched.
                    viewModel.loadingFlag.set(count > 1);

                    if (count > 1 && headerBinding.llIndicator.getChildCount() != count) {
                        buildIndicators(count, headerBinding.llIndicator, currentIndex);
                    }

                } else {
                    ConstraintLayout.LayoutParams headerLayoutParams = (ConstraintLayout.LayoutParams) headerBinding.headerContainer.getLayoutParams();
                    headerLayoutParams.height = CommUtils.dpToPx(60);
                    headerBinding.headerContainer.setLayoutParams(headerLayoutParams);
                }

                adapter.notifyDataSetChanged();
                // Load-more stays enabled only while the view model reports further pages.
                binding.refreshLayout.setEnableLoadmore(viewModel.hasMorePages);

                // On the last page a closing footer is added. The list-changed callback can fire
                // again, so any earlier footer is removed before adding it.
                adapter.removeAllFooterView();
                if (!viewModel.hasMorePages) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.foot_fund_balance, null);
                    TextView tvInfo = view.findViewById(R.id.tv_info);
                    tvInfo.setText(LangManager.getString2(R.string.App_0716_B46));
                    // Clears any icon the footer layout puts beside the text so only the message
                    // shows.
                    tvInfo.setCompoundDrawables(null, null, null, null);
                    adapter.addFooterView(view);
                }
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // flag is set once the header anchor scrolls under the title bar
                int[] location = new int[2];
                headerBinding.tabAnchor.getLocationOnScreen(location);
                viewModel.selectedFlag.set(location[1] <= CommUtils.dpToPx(44) + CommUtils.getStatusBarHeight());
            }
        });

        // Requests currencies and page 1 of funds; results arrive through the observables wired
        // above.
        viewModel.loadCurrencies();
        viewModel.loadFunds(1);
    }

    /**
     * Every child is cast to ImageView, so the row must contain only the bars built by
     * buildIndicators. An index outside the row leaves every bar gray.
     */
    private void highlightIndicator(int position, LinearLayout layout) {
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView v = (ImageView) layout.getChildAt(i);
            if (i == position) {
                v.setImageResource(R.drawable.bg_rect_blue);
            } else {
                v.setImageResource(R.drawable.bg_rect_gray_1);
            }
        }
    }

    /**
     * Does nothing when the fragment has no context. Otherwise the row is cleared and refilled
     * with count bars of 13dp by 2dp with 2dp on each side, so each takes 17dp; four pages give a
     * 68dp row.
     */
    private void buildIndicators(int count, LinearLayout layout, int index) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int width = CommUtils.dpToPx(13);
        int height = CommUtils.dpToPx(2);
        int margin = CommUtils.dpToPx(2);

        layout.removeAllViews();

        for (int i = 0; i < count; i++) {
            ImageView v = new ImageView(context);
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            if (i == index) {
                v.setImageResource(R.drawable.bg_rect_blue);
            } else {
                v.setImageResource(R.drawable.bg_rect_gray_1);
            }
            layout.addView(v, lp);
        }
    }
}
