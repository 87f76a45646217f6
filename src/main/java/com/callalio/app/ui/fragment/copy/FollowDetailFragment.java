/*
 * Shows a trader detail screen with a pull-to-refresh header above a three-page ViewPager. The
 * pages are two FollowSubmitFragment pages built with 3 and 1 and a FollowSetFragment page.
 * initData prepares the view model and its share popup, and initViewObservable then builds the
 * tabs and wires the refresh and view-model callbacks. A refresh reloads the detail and posts a
 * TabSwitchEvent carrying the current page index. The view model's countChanged drives a count
 * badge in the first tab title. selectedTab holds the last count shown, and logging out resets it
 * to -1 and the badge to "(0)".
 */
package com.callalio.app.ui.fragment.copy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.copy.CopySharePopup;
import com.callalio.app.ui.vm.copy.FollowDetailViewModel;
import com.lxj.xpopup.XPopup;

import pager.TabPagerAdapter2;

import java.util.ArrayList;

import me.goldze.mvvmhabit.bus.RxBus;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.jetbrains.annotations.NotNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.databinding.BalanceTabsBinding;

import event.TabSwitchEvent;

public final class FollowDetailFragment extends BaseFragment<BalanceTabsBinding, FollowDetailViewModel> {

    @Override
    public int initVariableId() {
        return com.callalio.app.Utils.AppUtils.getVariableId();
    }
    @Override
    public int initContentView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_follow_detail;
    }

    /**
     * Holds the last badge count written to the first tab, with -1 meaning none. It is compared
     * against new counts to skip redraws that would change nothing.
     */
    private int selectedTab = -1;
    /**
     * Reset to -1 on logout and written through setPendingTab.
     */
    private int pendingTab = -1;
    /**
     * Base text of the first tab. Both badge methods append "(n)" to it.
     */
    public String title;

    /**
     * Pager positions 0 to 2 follow the order of the add calls in initTabs, which matches the
     * titles array.
     */
    @NotNull
    private final ArrayList<Fragment> tabFragments = new ArrayList<Fragment>();

    @Override
    public void initData() {
        if(viewModel!=null){
            // requireArguments throws when the fragment has no arguments bundle.
            viewModel.init(requireContext(),requireArguments());
        }
        if(viewModel!=null) {
            // The popup is built once here, using the share info the view model holds at this
            // point.
            viewModel.setSharePopup(new XPopup.Builder(getContext())
                    .asCustom(new CopySharePopup(
                            requireContext(),
                            viewModel.getShareInfo(),
                            this)));
        }
    }

    /**
     * The first tab's title holds a count badge that starts at "(0)". resetBadge and updateBadge
     * rewrite index 0 from the title set here. viewModel must be set, since tab three calls it without a
     * check.
     */
    private final void initTabs() {
         setTitle(getString(R.string.App_0814_B106));
         String[] titles = {getTitle() + "(0)",
                 this.getString(R.string.App_0814_B93),
                 this.getString(R.string.digi_app_exchange_copytrading_0806K)};

         // traderInfo falls back to null when the view model is missing.
         this.tabFragments.add(FollowSubmitFragment.newInstanceWithDefaults(viewModel!=null?viewModel.getTraderInfo():null,3));
         this.tabFragments.add(FollowSubmitFragment.newInstanceWithDefaults(viewModel!=null?viewModel.getTraderInfo():null,1));
         this.tabFragments.add(new FollowSetFragment(viewModel.getTraderInfo()));
         this.binding.tabLayout.setUseIndicatorWidth(true);
         this.binding.viewPager.setAdapter(new TabPagerAdapter2(this.getChildFragmentManager(), this.tabFragments));
         this.binding.viewPager.setCurrentItem(0);
         // A limit of 3 covers both neighbours of any page among the three, so every tab fragment
         // stays alive while the user switches pages.
         this.binding.viewPager.setOffscreenPageLimit(3);
         this.binding.tabLayout.setViewPager(this.binding.viewPager, titles);
      }

   @Override
   public void initViewObservable() {
      // Tabs are built before the callbacks below, so the tab titles exist when a badge update is
      // posted.
      this.initTabs();
      this.binding.refreshLayout.setHeaderHeightPx(AppUtils.dp2px(50.0F));
      this.binding.refreshLayout.setRefreshHeader(com.callalio.app.Utils.AppUtils.createRefreshHeader(this.getActivity()));
      this.binding.refreshLayout.setEnableRefresh(true);
      // Only pull-down refresh is offered here. The header is 50 dp high.
      this.binding.refreshLayout.setEnableLoadMore(false);

         binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
             public void onRefresh(RefreshLayout refreshLayout) {
                 if(viewModel!=null){
                     viewModel.loadDetail(false);
                 }
                 // The index posted is the page currently showing in the ViewPager.
                 RxBus.getDefault().post(new TabSwitchEvent(binding.viewPager.getCurrentItem()));
             }
         });
         FollowDetailViewModel followDetailViewModel = viewModel;
         followDetailViewModel.getFinishRefresh().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
             @Override
             public void onPropertyChanged(@NotNull Observable sender, int propertyId) {
                 // The header spinner stops only when the view model flips finishRefresh.
                 binding.refreshLayout.finishRefresh();
             }
         });

         followDetailViewModel = viewModel;
         followDetailViewModel.getReloadEvent().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
             @Override
             public void onPropertyChanged(@NotNull Observable sender, int propertyId) {
                 if(viewModel!=null) {
                     viewModel.reload(requireContext());
                 }
             }
         });
         // Badge update rules: when logged out, reset the state and show "(0)". Otherwise skip
         // when countInfo is null, already handled, has a type other than 3, or repeats the count
         // shown. For example, with selectedTab at -1 and an unhandled type-3 count of 150,
         // selectedTab becomes 150 and the title reads "(99+)".
         viewModel.getCountChanged().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(@NotNull Observable sender, int propertyId) {
                final boolean logined = SpUtils.getDefault().getBoolean("sp_login");
               if (!logined) {
                  // Resetting to -1 means the next count after logging in is drawn even if it
                  // equals the old one.
                  FollowDetailFragment.this.selectedTab = -1;
                  FollowDetailFragment.this.pendingTab = -1;
                  binding.tabLayout.post(()-> resetBadge(FollowDetailFragment.this));
                  return;
               }

               if (viewModel.getCountInfo() == null) {
                  return;
               }

               if (viewModel.getCountInfo().handled) {
                  return;
               }

               if (viewModel.getCountInfo().type != 3) {
                  return;
               }

               if (FollowDetailFragment.this.selectedTab == viewModel.getCountInfo().count) {
                  return;
               }

               FollowDetailFragment.this.selectedTab = viewModel.getCountInfo().count;

               // Posted to tabLayout so the title change runs on the UI thread after any pending
               // layout pass.
               binding.tabLayout.post(()->updateBadge(FollowDetailFragment.this));
            }
         });
      }

    @NotNull
    public final String getTitle() {
        String title = this.title;
        return title;
    }

    public final void setTitle(@NotNull String title) {
        this.title = title;
    }

    /**
     * Static accessors let code outside an instance reach its binding, selectedTab, pendingTab and
     * view model. updateBadge reads the count through getSelectedTab.
     */
    public static final ViewDataBinding getTabBinding(FollowDetailFragment tabBinding) {
        return tabBinding.binding;
    }

    public static final int getSelectedTab(FollowDetailFragment tabBinding) {
        return tabBinding.selectedTab;
    }

    public static final void setSelectedTab(FollowDetailFragment tabBinding, int tab) {
        tabBinding.selectedTab = tab;
    }

    public static final void setPendingTab(FollowDetailFragment tabBinding, int tab) {
        tabBinding.pendingTab = tab;
    }

    public static final BaseViewModel getTabViewModel(FollowDetailFragment tabBinding) {
        return tabBinding.viewModel;
    }

    /**
     * Does nothing when the tab layout has no titles. Otherwise it rewrites index 0 as title plus
     * "(0)" and redraws the tabs.
     */
    private static final void resetBadge(FollowDetailFragment badgeUpdater) {
        if (((BalanceTabsBinding) badgeUpdater.binding).tabLayout.getTitles() == null || ((BalanceTabsBinding) badgeUpdater.binding).tabLayout.getTitles().isEmpty()) {
            return;
        }
        ((BalanceTabsBinding) badgeUpdater.binding).tabLayout.getTitles().set(0, badgeUpdater.getTitle() + "(0)");
        ((BalanceTabsBinding) badgeUpdater.binding).tabLayout.notifyDataSetChanged();
    }

    private static final void updateBadge(FollowDetailFragment badgeUpdater) {
        // Same empty-titles guard as resetBadge. The number shown is the current selectedTab.
        if (((BalanceTabsBinding) badgeUpdater.binding).tabLayout.getTitles() == null || ((BalanceTabsBinding) badgeUpdater.binding).tabLayout.getTitles().isEmpty()) {
            return;
        }
        // Counts above 99 show as "99+". For example, 150 gives "Title(99+)" and 42 gives
        // "Title(42)". The notifyDataSetChanged() call then redraws the tab titles.
        String num = getSelectedTab(badgeUpdater) > 99 ? "99+" : getSelectedTab(badgeUpdater)+"";
        ((BalanceTabsBinding) badgeUpdater.binding).tabLayout.getTitles().set(0, badgeUpdater.getTitle() + "(" + num + ")");
        ((BalanceTabsBinding) badgeUpdater.binding).tabLayout.notifyDataSetChanged();
    }
}
