/*
 * Shows a trader profile screen: nickname with a trailing VIP icon, avatar, description, and three
 * tabbed pages, of which only the first tab carries a live count. initData prepares the view model
 * and its share popup. initViewObservable then builds the tabs, decorates the nickname, and
 * measures the description once after layout to decide whether to reveal labelSpotBuy's sibling
 * control labelRecentTradeSpot. It also wires the action, policy, extra-action and count events to
 * the view model. The last shown count is cached in tabCount, so duplicate counts cause no redraw,
 * and the cache resets to -1 on logout.
 */
package com.callalio.app.ui.fragment.copy;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import app.storage.SpUtils;
import com.callalio.app.ui.dialog.copy.CopySharePopup;
import com.callalio.app.ui.dialog.copy.PolicyPopup;
import com.callalio.app.ui.fragment.drv.CopySubmitFragment;
import com.callalio.app.ui.vm.copy.MyTraderViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.switchbutton.SwitchButton;
import com.ft.sdk.FTAutoTrack;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;

import pager.TabPagerAdapter2;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import app.databinding.CopyTradeBinding;

/**
 * 我的交易员
 */
public final class MyTraderFragment extends BaseFragment<CopyTradeBinding, MyTraderViewModel> {
    /**
     * Last count written into tab 0's label. -1 means none shown yet or logged out, so any real
     * count, including 0, is treated as new.
     */
    private int tabCount = -1;
    /**
     * Reset to -1 together with tabCount when a count event arrives while logged out.
     */
    private int previousTabCount = -1;
    /**
     * Base label of the first tab, set in initTabs and reused whenever the count suffix is
     * rewritten.
     */
    public String tabTitle;
    @NotNull
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Each call appends three pages to fragments, so it is meant to run once per view. The title
     * is set first because tabTitles reads it through getTabTitle.
     */
    private final void initTabs() {
        setTabTitle(getString(R.string.Web_CopyTrading_0825_A43));
        ArrayList mTabEntities = new ArrayList();
        mTabEntities.add(new TabEntity(getTabTitle(), 0, 0));
        mTabEntities.add(new TabEntity(getString(R.string.Web_CopyTrading_0825_A58), 0, 0));
        mTabEntities.add(new TabEntity(getString(R.string.Web_CopyTrading_0825_A90), 0, 0));
        // Only the first title gets a "(0)" placeholder; the other two tabs never show a count.
        String[] tabTitles = new String[]{getTabTitle() + "(0)", getString(R.string.Web_CopyTrading_0825_A58), getString(R.string.Web_CopyTrading_0825_A90)};
        // Created with 3, the same count type the count listener uses to update this first tab.
        fragments.add(CopySubmitFragment.newPreviewInstance("", 3));
        fragments.add(new FollowUserFragment());
        fragments.add(new ShareProfitFragment());
        binding.labelDepthCount.setUseIndicatorWidth(true);
        ViewPager mViewPager = binding.marketList;
        mViewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
        mViewPager.setCurrentItem(0);
        // With exactly three pages, a limit of 3 keeps all of them alive across tab switches.
        mViewPager.setOffscreenPageLimit(3);
        binding.labelDepthCount.setViewPager(mViewPager, tabTitles);
        // Tab taps move the pager, and the page listener below moves the tab. Setting the item
        // already shown does not fire onPageSelected again, so the two listeners do not loop.
        binding.labelDepthCount.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                binding.marketList.setCurrentItem(position);
            }
        });
        binding.marketList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // getClass() here is the anonymous listener's class, not the fragment's. Each page
                // change is reported to the FT SDK with its index.
                FTAutoTrack.trackViewPagerChange(getClass(), position);
                binding.labelDepthCount.setCurrentTab(position);
            }
        });
    }

    /**
     * Assumes labelSpotBuy's layout params are CoordinatorLayout params carrying an
     * AppBarLayout.Behavior. It replaces that behavior's drag callback so the bar is always
     * draggable.
     */
    private static final void attachScrollBehavior(MyTraderFragment fragment) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fragment.binding.labelSpotBuy.getLayoutParams();
        AppBarLayout.Behavior backBehavior = (AppBarLayout.Behavior) params.getBehavior();
        backBehavior.setDragCallback(new MyTraderDragCallback());
    }

    @Override
    public void initData() {
        MyTraderViewModel myTraderViewModel = (MyTraderViewModel) viewModel;
        if (myTraderViewModel != null) {
            myTraderViewModel.initData(this.requireContext(), this.requireArguments());
        }

        MyTraderViewModel myTraderViewModel2 = (MyTraderViewModel) viewModel;
        if (myTraderViewModel2 != null) {
            XPopup.Builder builder = new XPopup.Builder(this.getContext());
            MyTraderViewModel myTraderViewModel3 = (MyTraderViewModel) viewModel;
            myTraderViewModel2.setSharePopup(builder.asCustom(new CopySharePopup(this.requireContext(), myTraderViewModel3 != null ? myTraderViewModel3.getShareInfo() : null, this)));
        }

    }

    @Override
    public void initViewObservable() {
        initTabs();

        // 昵称后追加交易员图标
        android.graphics.drawable.Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_trader_vip);
        // Without bounds the drawable would have zero size, so the ImageSpan would show nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        android.text.SpannableString span = new android.text.SpannableString(viewModel.getTraderInfo().getNick_name() + " \ufffc");
        span.setSpan(new ImageSpan(drawable), span.length() - 1, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.textWebCol1.setText(span);


        // Waits for a layout pass so amountLabel has a real width, then estimates the line count
        // as the ceiling of text width over usable width. For example, 500px of text in a 220px
        // view with 10px padding on each side gives ceil(500/200) = 3, which is over 2, so
        // labelRecentTradeSpot is shown.
        binding.amountLabel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Paint paint = binding.amountLabel.getPaint();
                MyTraderViewModel model = (MyTraderViewModel) viewModel;
                int lineCount = (int) Math.ceil(paint.measureText((String) (model != null ? model.getDescription() : null).get()) / (binding.amountLabel.getWidth() - binding.amountLabel.getPaddingLeft() - binding.amountLabel.getPaddingRight()));
                if (lineCount > 2) {
                    binding.labelRecentTradeSpot.setVisibility(View.VISIBLE);
                }

                // The listener removes itself, so the measurement runs only on the first layout
                // pass.
                binding.amountLabel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        MyTraderViewModel myTraderViewModel;
        myTraderViewModel = (MyTraderViewModel) viewModel;
        (myTraderViewModel != null ? myTraderViewModel.getActionEvent() : null).addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // Any change on the action event makes the view model handle its pending action with
            // the current context.
            @Override
            public void onPropertyChanged(@NotNull Observable sender, int propertyId) {
                MyTraderViewModel myTraderViewModel = (MyTraderViewModel) viewModel;
                if (myTraderViewModel != null) {
                    myTraderViewModel.handleAction(requireContext());
                }
            }
        });

        MyTraderFragment fragment = this;


        // Posted so it runs after the pending layout pass, when CoordinatorLayout has resolved the
        // behavior that attachScrollBehavior casts.
        binding.labelSpotBuy.post(() -> {
            attachScrollBehavior(fragment);
        });
        MyTraderViewModel myTraderViewModel2;
        myTraderViewModel2 = (MyTraderViewModel) viewModel;
        (myTraderViewModel2 != null ? myTraderViewModel2.getPolicyEvent() : null).addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // Runs when the policy popup's confirm button is pressed and asks the view model to
            // save the policy.
            private static final void saveStrategy(MyTraderFragment fragment) {
                MyTraderViewModel myTraderViewModel = (MyTraderViewModel) fragment.viewModel;
                if (myTraderViewModel != null) {
                    myTraderViewModel.savePolicy();
                }

            }

            // Used as the popup's before-change check for its switch; the boolean comes straight
            // from the view model's canToggle.
            private static final boolean checkPositionsClosed(MyTraderFragment fragment, SwitchButton switchButton, boolean isChecked) {
                return ((MyTraderViewModel) fragment.viewModel).canToggle();
            }

            @Override
            public void onPropertyChanged(@NotNull Observable sender, int propertyId) {
                PolicyPopup mPolicyPopup = (PolicyPopup) (new XPopup.Builder(MyTraderFragment.this.getContext())).asCustom(new PolicyPopup(MyTraderFragment.this.requireContext(), viewModel.getPolicyInfo()));
                mPolicyPopup.setConfirmBtnListern(() -> {
                    saveStrategy(MyTraderFragment.this);
                });
                mPolicyPopup.setMOnBeforeCheckedChangeListener((switchButton, isChecked) -> checkPositionsClosed(MyTraderFragment.this, switchButton, isChecked));
                mPolicyPopup.show();
            }
        });

        MyTraderViewModel myTraderViewModel3;
        myTraderViewModel3 = (MyTraderViewModel) viewModel;
        (myTraderViewModel3 != null ? myTraderViewModel3.getExtraActionEvent() : null).addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NotNull Observable sender, int propertyId) {
                MyTraderViewModel myTraderViewModel = (MyTraderViewModel) viewModel;
                if (myTraderViewModel != null) {
                    myTraderViewModel.handleExtraAction(requireContext());
                }

            }
        });

        // Keeps the first tab's count suffix in sync with the view model's count info. Label edits
        // are posted so they run later on the tab strip's message queue.
        viewModel.getCountChangeEvent().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // Restores "(0)" on the first tab, doing nothing while the strip has no titles.
            private final void resetTabTitle(MyTraderFragment fragment) {
                if (((CopyTradeBinding) fragment.binding).labelDepthCount.getTitles() != null) {
                    if (!((CopyTradeBinding) fragment.binding).labelDepthCount.getTitles().isEmpty()) {
                        ((CopyTradeBinding) fragment.binding).labelDepthCount.getTitles().set(0, fragment.getTabTitle() + "(0)");
                        ((CopyTradeBinding) fragment.binding).labelDepthCount.notifyDataSetChanged();
                    }
                }
            }

            // Reads tabCount when the posted runnable runs. For example, 12 gives "Title(12)" and
            // 100 gives "Title(99+)".
            private final void updateTabTitle(MyTraderFragment fragment) {
                if (((CopyTradeBinding) fragment.binding).labelDepthCount.getTitles() != null) {
                    if (!((CopyTradeBinding) fragment.binding).labelDepthCount.getTitles().isEmpty()) {
                        String tabCount = fragment.tabCount > 99 ? "99+" : fragment.tabCount + "";
                        ((CopyTradeBinding) fragment.binding).labelDepthCount.getTitles().set(0, fragment.getTabTitle() + "(" + tabCount + ")");
                        ((CopyTradeBinding) fragment.binding).labelDepthCount.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPropertyChanged(@NotNull Observable sender, int propertyId) {
                // When logged out, both caches return to -1 so the first count after login always
                // redraws, and the label goes back to "(0)".
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    MyTraderFragment.this.tabCount = -1;
                    MyTraderFragment.this.previousTabCount = -1;
                    binding.labelDepthCount.post(() -> {
                        resetTabTitle(MyTraderFragment.this);
                    });
                } else {
                    // Null or ignored count info leaves the label and cache unchanged.
                    if (viewModel.getCountInfo() == null) {
                        return;
                    }
                    if (viewModel.getCountInfo().ignored) {
                        return;
                    }

                    // Only type 3 counts affect this screen. A count equal to the cache, such as 6
                    // after 6, returns without a redraw.
                    if (viewModel.getCountInfo().type == 3) {
                        if (tabCount == viewModel.getCountInfo().count) {
                            return;
                        }
                        tabCount = viewModel.getCountInfo().count;

                        binding.labelDepthCount
                                .post(() -> {
                                    updateTabTitle(MyTraderFragment.this);
                                });
                    }
                }
            }
        });
        // Loads the trader's avatar into labelShortPair, passing icon_copy_head_default as the
        // default image.
        AppUtils.loadImage(viewModel.getTraderInfo().getAvatar(), binding.labelShortPair, R.drawable.icon_copy_head_default);
    }

    /**
     * Returns the field as is, which is null until initTabs calls setTabTitle.
     */
    @NotNull
    public final String getTabTitle() {
        return tabTitle != null ? tabTitle : null;
    }

    public final void setTabTitle(@NotNull String title) {
        tabTitle = title;
    }


    /**
     * Layout inflated for this fragment; its generated binding supplies marketList,
     * labelDepthCount, amountLabel and the other views used here.
     */
    @Override
    public int initContentView(@NotNull LayoutInflater layoutInflater, ViewGroup containerGroup, Bundle andSavedInstanceState) {
        return R.layout.fragment_my_trader;
    }

    /**
     * Binding variable through which BaseFragment hands the view model to the layout.
     */
    @Override
    public int initVariableId() {
        return AppUtils.getVariableId();
    }


}
