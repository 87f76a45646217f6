/*
 * Builds a three-page tabbed screen whose first two tab labels carry live counts. initData
 * prepares the view model from the fragment arguments and gives it a share popup.
 * initViewObservable must run after that. It builds the pager and tab strip, forwards action
 * events to the view model, and swaps in an always-draggable app bar callback once layout has run.
 * It also listens for count changes: type 3 counts go to tab 0 and type 0 counts go to tab 1. The
 * last shown counts are cached in fields, so repeated values cause no redraw, and they are reset
 * to -1 when the user is logged out.
 */
package com.callalio.app.ui.fragment.copy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.copy.CopySharePopup;
import com.callalio.app.ui.fragment.drv.CopySubmitFragment;
import com.callalio.app.ui.vm.copy.MyFollowViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;

import pager.TabPagerAdapter2;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import app.databinding.BalanceOverviewBinding;

/**
 * 我的跟单
 */
public final class MyFollowFragment extends BaseFragment<BalanceOverviewBinding, MyFollowViewModel> {
    /**
     * Last count written into tab 0's label. -1 means nothing has been shown yet or the user
     * logged out, so any real count, even 0, counts as a change.
     */
    private int firstTabCount = -1;

    /**
     * Last count written into tab 1's label, fed by type 0 count events. -1 has the same meaning
     * as for firstTabCount.
     */
    private int secondTabCount = -1;
    /**
     * Base labels without the count suffix, set in initTabs and reused each time a count is
     * rewritten into the tab title.
     */
    public String secondTabTitle;
    public String firstTabTitle;

    /**
     * Pages in tab order; index i here pairs with tabTitles[i] in initTabs.
     */
    @NotNull
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Sets both titles first, because tabTitles is built from the getters. Each call appends three
     * more pages to fragments, so it is meant to run once per view.
     */
    private final void initTabs() {
        setFirstTabTitle(getString(R.string.App_0814_B106));
        setSecondTabTitle(getString(R.string.App_TradeLimitPrice_OpenOrders));

        // The two "(0)" suffixes are placeholders that the count listener later replaces; the
        // third tab never shows a count.
        String[] tabTitles = new String[]{getFirstTabTitle() + "(0)", getSecondTabTitle() + "(0)", getString(R.string.App_0814_B93)};
        // The second arguments 3, 0 and 1 line up with the count routing below: type 3 events
        // update this first tab and type 0 events update the second.
        fragments.add(CopySubmitFragment.newInstanceWithPreview("", 3, true));
        fragments.add(CopySubmitFragment.newInstanceWithPreview("", 0, true));
        fragments.add(CopySubmitFragment.newInstanceWithPreview("", 1, true));
        ViewPager mViewPager = binding.viewPager;
        mViewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        mViewPager.setCurrentItem(0);
        // A limit of 3 with only three pages keeps every page alive, so switching tabs never
        // recreates a page.
        mViewPager.setOffscreenPageLimit(3);
        // The tab strip is bound after the adapter is set, so it can pair the pager's three pages
        // with the three titles.
        binding.labelDepthLimit.setViewPager(mViewPager, tabTitles);
    }

    /**
     * requireArguments throws if the fragment was created without arguments. The popup is built
     * after initData and is passed whatever getShareInfo returns at that moment.
     */
    @Override
    public void initData() {
        MyFollowViewModel myFollowViewModel = (MyFollowViewModel) viewModel;
        if (myFollowViewModel != null) {
            myFollowViewModel.initData(this.requireContext(), this.requireArguments());
        }

        MyFollowViewModel myFollowViewModel2 = (MyFollowViewModel) viewModel;
        if (myFollowViewModel2 != null) {
            XPopup.Builder builder = new XPopup.Builder(this.getContext());
            MyFollowViewModel myFollowViewModel3 = (MyFollowViewModel) viewModel;
            myFollowViewModel2.setSharePopup(builder.asCustom(new CopySharePopup(this.requireContext(), myFollowViewModel3 != null ? myFollowViewModel3.getShareInfo() : null, this)));
        }

    }

    /**
     * Assumes labelSpotBuy sits directly in a CoordinatorLayout with an AppBarLayout.Behavior. It
     * replaces that behavior's drag callback so dragging the bar is always allowed.
     */
    private static final void attachScrollBehavior(MyFollowFragment fragment) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fragment.binding.labelSpotBuy.getLayoutParams();
        AppBarLayout.Behavior backBehavior = (AppBarLayout.Behavior) params.getBehavior();
        backBehavior.setDragCallback(new MyFollowDragCallback());
    }

    /**
     * initTabs runs first so the tab strip already has titles when count events start arriving.
     */
    @Override
    public void initViewObservable() {
        initTabs();
        MyFollowViewModel myFollowViewModel;
        myFollowViewModel = (MyFollowViewModel) viewModel;

        (myFollowViewModel != null ? myFollowViewModel.getActionEvent() : null).addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // The event carries no payload that is read here; each change just asks the view model
            // to handle its pending action.
            @Override
            public void onPropertyChanged(@NotNull Observable sender, int propertyId) {
                MyFollowViewModel myFollowViewModel = (MyFollowViewModel) viewModel;
                if (myFollowViewModel != null) {
                    myFollowViewModel.handleAction(requireContext());
                }
            }
        });

        MyFollowFragment fragment = this;
        // Posted so it runs after the pending layout pass, once CoordinatorLayout has resolved the
        // behavior that attachScrollBehavior reads.
        binding.labelSpotBuy.post(() -> {
            attachScrollBehavior(fragment);
        });
        // Rewrites tab labels from the view model's count info. The actual label edits are posted
        // to the tab strip so they run later on its message queue.
        viewModel.getCountChangeEvent().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // Puts the "(0)" placeholders back on tabs 0 and 1. It does nothing if the strip has
            // no titles yet.
            private final void resetTabTitles(MyFollowFragment fragment) {
                if (((BalanceOverviewBinding) fragment.binding).labelDepthLimit.getTitles() != null) {
                    if (!((BalanceOverviewBinding) fragment.binding).labelDepthLimit.getTitles().isEmpty()) {
                        ((BalanceOverviewBinding) fragment.binding).labelDepthLimit.getTitles().set(0, fragment.getFirstTabTitle() + "(0)");
                        ((BalanceOverviewBinding) fragment.binding).labelDepthLimit.getTitles().set(1, fragment.getSecondTabTitle() + "(0)");
                        ((BalanceOverviewBinding) fragment.binding).labelDepthLimit.notifyDataSetChanged();
                    }
                }
            }

            // Reads firstTabCount when the posted runnable runs, not when it was posted. For
            // example, 7 gives "Title(7)" and 150 gives "Title(99+)".
            private final void updateFirstTabTitle(MyFollowFragment fragment) {
                if (((BalanceOverviewBinding) fragment.binding).labelDepthLimit.getTitles() != null) {
                    if (!((BalanceOverviewBinding) fragment.binding).labelDepthLimit.getTitles().isEmpty()) {
                        String firstTabCount = fragment.firstTabCount > 99 ? "99+" : fragment.firstTabCount + "";
                        ((BalanceOverviewBinding) fragment.binding).labelDepthLimit.getTitles().set(0, fragment.getFirstTabTitle() + "(" + firstTabCount + ")");
                        ((BalanceOverviewBinding) fragment.binding).labelDepthLimit.notifyDataSetChanged();
                    }
                }
            }

            // Unlike the reset and the first tab, this label gets a leading space. For example, 0
            // gives " Title(0)" and 100 gives " Title(99+)".
            private final void updateSecondTabTitle(MyFollowFragment fragment) {
                if (((BalanceOverviewBinding) fragment.binding).labelDepthLimit.getTitles() != null) {
                    if (!((BalanceOverviewBinding) fragment.binding).labelDepthLimit.getTitles().isEmpty()) {
                        String secondTabCount = fragment.secondTabCount > 99 ? "99+" : fragment.secondTabCount + "";
                        ((BalanceOverviewBinding) fragment.binding).labelDepthLimit.getTitles().set(1, " " + fragment.getSecondTabTitle() + "(" + secondTabCount + ")");
                        ((BalanceOverviewBinding) fragment.binding).labelDepthLimit.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPropertyChanged(@NotNull Observable sender, int propertyId) {
                // When logged out, both caches return to -1 so the first counts after login always
                // redraw, and the labels go back to "(0)".
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    MyFollowFragment.this.firstTabCount = -1;
                    MyFollowFragment.this.secondTabCount = -1;
                    binding.labelDepthLimit
                            .post(() -> {
                                resetTabTitles(MyFollowFragment.this);
                            });
                } else {
                    // Null or ignored count info leaves both labels and caches untouched.
                    if (viewModel.getCountInfo() == null) {
                        return;
                    }
                    if (viewModel.getCountInfo().ignored) {
                        return;
                    }
                    // Type 0 goes to the second tab and type 3 to the first; every other type
                    // falls through with no effect.
                    int type = viewModel.getCountInfo().type;
                    if (type != 0) {
                        if (type == 3) {
                            // Skips the redraw when the count matches the cache. For example,
                            // cached 4 and incoming 4 returns here, while incoming 5 stores 5 and
                            // posts an update.
                            if (firstTabCount == viewModel.getCountInfo().count) {
                                return;
                            }
                            firstTabCount = viewModel.getCountInfo().count;
                            binding.labelDepthLimit
                                    .post(() -> {
                                        updateFirstTabTitle(MyFollowFragment.this);
                                    });
                        }

                    } else {
                        // Same duplicate check as the type 3 branch, against the second tab's
                        // cache.
                        if (secondTabCount == viewModel.getCountInfo().count) {
                            return;
                        }
                        secondTabCount = viewModel.getCountInfo().count;
                        binding.labelDepthLimit
                                .post(() -> {
                                    updateSecondTabTitle(MyFollowFragment.this);
                                });
                    }

                }
            }
        });

    }

    /**
     * Returns the field as is, which is null until initTabs calls setSecondTabTitle.
     */
    @NotNull
    public final String getSecondTabTitle() {

        return secondTabTitle != null ? secondTabTitle : null;
    }

    public final void setSecondTabTitle(@NotNull String title) {
        secondTabTitle = title;
    }

    /**
     * Returns the field as is, which is null until initTabs calls setFirstTabTitle.
     */
    @NotNull
    public final String getFirstTabTitle() {
        return firstTabTitle != null ? firstTabTitle : null;
    }

    public final void setFirstTabTitle(@NotNull String title) {
        firstTabTitle = title;
    }


    /**
     * Layout inflated for this fragment; its generated binding supplies viewPager, labelDepthLimit
     * and labelSpotBuy.
     */
    @Override
    public int initContentView(@NotNull LayoutInflater layoutInflater, ViewGroup containerGroup, Bundle andSavedInstanceState) {
        return R.layout.fragment_my_follow;
    }

    /**
     * Binding variable through which BaseFragment hands the view model to the layout.
     */
    @Override
    public int initVariableId() {
        return AppUtils.getVariableId();
    }

}
