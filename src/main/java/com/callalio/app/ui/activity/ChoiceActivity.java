/*
 * Builds a tabbed pager of ListFragment pages whose layout depends on the extras read in
 * initParam. With bundle_first set, the index-0 page and three type-3 pages sit under four titles,
 * and the pager opens on the second. When the int read of bundle_value is 2, there is a single
 * type-4 page and the tab strip is hidden. Otherwise there are three pages and the pager opens on
 * the market tab. Reselecting that tab shows a selector of market names taken from the shared
 * market config, and choosing a name retitles the tab and its page. finish is replaced by a 300 ms
 * slide-and-fade that calls the real finish when it ends, and most lifecycle overrides wrap their
 * super calls with instrumentation hooks.
 */
package com.callalio.app.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import databinding.ChoiceActivityBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.LocaleUtils;
import com.callalio.app.app.AppConfig2;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.ui.adapter.otc.TextStringSelectAdapter;
import com.callalio.app.ui.fragment.ListFragment;
import com.callalio.app.ui.vm.ChoiceViewModel;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import com.callalio.app.persistence.SpHelper;

import helper.ActivityHelper;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseActivity;

import com.flyco.tablayout.listener.OnTabSelectListener;

import pager.TabPagerAdapter2;

@NBSInstrumented
public class ChoiceActivity extends BaseActivity<ChoiceActivityBinding, ChoiceViewModel> {

    /**
     * Pages in pager order. initTextSelector casts index 1 to ListFragment, which in the default
     * layout is the market page opened as "USDT".
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Animation animation;
    private String id = "";

    /**
     * Set from bundle_first. When true, initView builds the four-title layout regardless of the
     * other flags.
     */
    private boolean first = false;
    private boolean flag;
    private int position;
    /**
     * Ends up true only when the int read of bundle_value is 1; it is passed to most pages.
     */
    private boolean value;
    /**
     * Passed only to the three type-3 pages, and defaults to true when the extra is absent.
     */
    private boolean second;
    /**
     * True when the int read of bundle_value is 2. It selects the single-page layout and skips the
     * index-0 page.
     */
    private boolean typeTwo = false;

    /**
     * Installs the market selector and preselects the first entry. It does nothing for an empty
     * list, which the caller rules out with fixed defaults.
     */
    private void initTextSelector(ArrayList<String> texts) {
        if (texts.size() > 0) {
            TextStringSelectAdapter selectAdapter = new TextStringSelectAdapter(texts, texts.get(0));
            binding.rvMarket.setAdapter(selectAdapter);
            selectAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                    // Passes tab index 1 and the chosen text to the tab layout, then gives the
                    // same text to the page at index 1. For example, choosing "BTC" gives both
                    // "BTC", closes the selector and redraws it with "BTC" highlighted.
                    binding.tabLayout.o(1, texts.get(position));
                    ((ListFragment) fragments.get(1)).setTitle(texts.get(position));
                    viewModel.showSelect.set(false);
                    selectAdapter.selectText = texts.get(position);
                    selectAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initView() {
        ActivityHelper.init(this);
        // Unless the device manufacturer equals this string (case ignored), the top view's layout
        // height is reduced by the status bar height.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.topView.getLayoutParams();
            lp.height = lp.height - CommonUtils.getStatusBarHeight();
            binding.topView.setLayoutParams(lp);
        }

        // Skipped for type 2, so that layout's pager holds only its own page. In the other layouts
        // this page is index 0.
        if (!typeTwo) {
            // The second argument is "3" in the first layout and empty otherwise.
            fragments.add(ListFragment.createFragmentWithFlag(0, first ? "3" : "", false, flag, position, id, true, value, first));
        }
        ArrayList<String> texts = new ArrayList<>();
        if (first) {
            String[] _titles = new String[]{CommonUtils.getString("App_Exchange_Favorite"), CommonUtils.getString("Web_0911_B37"), CommonUtils.getString("Web_0911_B38"), CommonUtils.getString("App_0824_C1")};
            // Three type-3 pages keyed "0", "1" and "2". Together with the index-0 page they fill
            // the four titles.
            fragments.add(ListFragment.newInstance(3, "0", false, flag, position, id, true, second));
            fragments.add(ListFragment.newInstance(3, "1", false, flag, position, id, true, second));
            fragments.add(ListFragment.newInstance(3, "2", false, flag, position, id, true, second));

            binding.viewPager.setAdapter(new TabPagerAdapter2(getSupportFragmentManager(), fragments));
            binding.tabLayout.setViewPager(binding.viewPager, _titles);
            binding.viewPager.setCurrentItem(1);
        } else if (typeTwo) {
            fragments.add(ListFragment.newInstance(4, "0", false, flag, position, id, true, value));
            String[] _titles = new String[]{CommonUtils.getString("Web_0710_C0")};
            binding.viewPager.setAdapter(new TabPagerAdapter2(getSupportFragmentManager(), fragments));
            binding.tabLayout.setViewPager(binding.viewPager, _titles);
            // Both the tab container and the tab strip are hidden because there is only one page.
            binding.tabContainer.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
            binding.viewPager.setCurrentItem(0);
        } else {

            // checkMarketConfig runs before AppConfig2.marketConfig is read. If the config is null
            // or lists nothing, the five fixed symbols below are used instead.
            CommonUtils.checkMarketConfig();

            MarketConfigData marketConfigData = AppConfig2.marketConfig;
            if (marketConfigData != null) {
                // Flattens every group's names into one list in config order. Names repeated
                // across groups stay repeated.
                for (MarketConfigData.ListBean listBean : marketConfigData.getList()) {
                    texts.addAll(listBean.getList());
                }
            }
            if (texts.size() == 0) {
                texts.add("USDT");
                texts.add("BTC");
                texts.add("ETH");
                texts.add("TRX");
                texts.add("DOGE");
            }

            initTextSelector(texts);


            // Three titles for three pages: the index-0 page, the market page opened as "USDT",
            // and the type-4 page.
            String[] _titles = new String[]{CommonUtils.getString("App_Exchange_Favorite"), "USDT", CommonUtils.getString("Web_0710_C0")};

            fragments.add(ListFragment.newInstance(1, "USDT", false, flag, position, id, true, value));
            fragments.add(ListFragment.newInstance(4, "0", false, flag, position, id, true, value));

            binding.viewPager.setAdapter(new TabPagerAdapter2(getSupportFragmentManager(), fragments));
            binding.tabLayout.i0 = 1;
            binding.tabLayout.setViewPager(binding.viewPager, _titles);
            // Opens on the market tab. The selector's preselected first entry matches this page's
            // "USDT" only when the list starts with "USDT", as the fallback list does.
            binding.viewPager.setCurrentItem(1);
            binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int i) {

                }

                @Override
                public void onTabReselect(int i) {
                    // Tapping the market tab again opens the market selector
                    if (i == 1) {
                        viewModel.showSelect.set(true);
                    }

                }
            });
        }

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return 2131558450;
    }

    @Override
    public int initVariableId() {
        return 13;
    }


    /**
     * Reads the launch extras, which must be present. initView later builds its layout from the
     * fields set here.
     */
    @Override
    public void initParam() {
        Bundle bundle = getIntent().getExtras();
        first = bundle.getBoolean("bundle_first", false);
        viewModel.name.set(bundle.getString("bundle_name"));
        id = bundle.getString("bundle_id");
        flag = bundle.getBoolean("bundle_flag");
        // flag and the name are on the view model before init runs, so init sees them.
        viewModel.flag = flag;
        viewModel.init(this);
        position = bundle.getInt("bundle_position", 0);
        value = bundle.getBoolean("bundle_value", false);
        second = bundle.getBoolean("bundle_second", true);
        // bundle_value is read again as an int, and this read decides both flags: 1 sets value, 2
        // sets typeTwo, and any other number leaves both false.
        int type = bundle.getInt("bundle_value", 0);
        typeTwo = type == 2;
        value = type == 1;

        animation = AnimationUtils.loadAnimation(this, 2130772024);
        animation.setInterpolator(new AccelerateInterpolator());
    }

    @Override
    public void initTheme() {
        CommonUtils.initStatusBar(this);
        // Light status bar content is requested unless the stored night-theme flag is true.
        CommonUtils.setStatusBarMode(this, !SpHelper.getInstance().getBoolean("sp_theme_night"));
    }


    @Override
    public void initData() {
        initView();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the app language before the activity attaches, so
        // resources resolve in that language.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase, CommonUtils.getLanguage(this)));
        LocaleUtils.updateLocale(newBase, CommonUtils.getLanguage(this));
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // A new wrapping delegate is built around the superclass delegate on every call.
        return new androidx.appcompat.app.BaseContextWrappingDelegate(super.getDelegate());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation calls bracket the super call so creation is timed from start to end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void finish() {
        // The content slides down by its own current height while the background fades from 1 to
        // 0. For example, a 1200 px panel moves from 0 to 1200.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.content, "translationY", new float[]{0.0f, (float) binding.content.getHeight()});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(binding.bgView, "alpha", new float[]{1.0f, 0.0f});
        animator.setInterpolator(new AccelerateInterpolator());
        animator2.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(300);
        animator2.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{animator, animator2});
        // The real finish runs only when the 300 ms set ends, so callers of finish return before
        // the activity closes.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                ChoiceActivity.super.finish();
            }
        });
        set.start();
    }

}
