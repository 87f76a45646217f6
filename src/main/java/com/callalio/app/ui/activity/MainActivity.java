package com.callalio.app.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.PollingScheduler;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.service.PollingService;
import com.callalio.app.ui.fragment.AssetFragment;
import com.callalio.app.ui.fragment.IndexFragment;
import com.callalio.app.ui.fragment.TradeFragment;
import com.callalio.app.ui.vm.MainViewModel;
import com.callalio.bz_futures.contract.view.fragment.DrvTransactionMainFragment;
import com.callalio.bz_trade.view.fragment.TransactionFragment;

import app.databinding.ContainerPageBinding;
import app.network.SwapSocketClient;
import app.network.WebSocketManager;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseFragment;
import theme.ThemeUtils;

/**
 * The main screen with five bottom tabs:
 * - Tab 0: IndexFragment (home)
 * - Tab 1: TradeFragment (markets)
 * - Tab 2: TransactionFragment (spot)
 * - Tab 3: DrvTransactionMainFragment (futures, copy trading)
 * - Tab 4: AssetFragment (assets)
 * The "bundle_position" extra picks the tab; the view model's tabChange flag (tab commands,
 * MarketItem and CopyTradeEvent on the bus) switches it later.
 */
public class MainActivity extends BaseActivity<ContainerPageBinding, MainViewModel> {
    private final Fragment[] fragments = new Fragment[5];
    /**
     * Index of the tab shown, 0..4.
     */
    private int currentTab = 0;
    private long lastBackPressTime = 0L;
    private int textColorSelected;
    private int textColorNormal;
    private ImageView[] tabIconViews;
    private TextView[] tabTextViews;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initTheme() {
        CommUtils.applyDayNightTheme(this);
    }

    @Override
    public void initParam() {
        currentTab = tabFromIntent(getIntent(), 0);
    }

    @Override
    public void initData() {
        viewModel.init(this);
        textColorSelected = ThemeUtils.getAttrColor(this, R.attr.color_text_0);
        textColorNormal = ThemeUtils.getAttrColor(this, R.attr.color_text_2);
        tabIconViews = new ImageView[]{binding.imageOne, binding.imageTwo, binding.imageThree, binding.imageFour, binding.imageFive};
        tabTextViews = new TextView[]{binding.textOne, binding.textTwo, binding.textThree, binding.textFour, binding.textFive};
        viewModel.currentTab = currentTab;
        Fragment current = getFragment(currentTab);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tabTag(i));
            if (restored != null && i != currentTab) {
                transaction.hide(restored);
            }
        }
        if (!current.isAdded()) {
            transaction.add(R.id.fragment_container, current, tabTag(currentTab));
        }
        transaction.show(current).commit();
        updateTabs(currentTab);
        WebSocketManager.getInstance().start();
        SwapSocketClient.getInstance().start();
        app.network.CopyWebSocketClient.getInstance().start();
        // Region codes, compliance notice and the one-time login guide.
        viewModel.fetchRegionCode();
        // A link kept by the splash screen (deep link) or carried by a notification is opened
        // once this screen is up, so a back press from it returns here.
        final String pushUrl = getIntent().getDataString();
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(AppGlobals.deepLinkUrl)) {
                    String url = AppGlobals.deepLinkUrl;
                    AppGlobals.deepLinkUrl = "";
                    UrlJumpUtils.jump(MainActivity.this, url);
                }
                if (!TextUtils.isEmpty(pushUrl)) {
                    UrlJumpUtils.jump(MainActivity.this, pushUrl);
                }
            }
        });
    }

    @Override
    public void initViewObservable() {
        viewModel.tabChange.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                switchTab(viewModel.currentTab);
            }
        });
        // As SecondActivity does: the main screen is built again with the changed setting, on the same tab.
        viewModel.settingsChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Intent intent = new Intent(MainActivity.this, MainActivity.class)
                        .putExtra("bundle_position", currentTab)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        viewModel.dnsTestFinished.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.dismissTestDNS();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        switchTab(tabFromIntent(intent, currentTab));
        if (!TextUtils.isEmpty(intent.getDataString())) {
            UrlJumpUtils.jump(this, intent.getDataString());
        }
    }

    /**
     * The tab index shown now, 0..4.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * True while the tab at index is the one shown.
     */
    public boolean isFragmentVisible(int index) {
        return currentTab == index;
    }

    private int tabFromIntent(Intent intent, int defaultTab) {
        return intent.getIntExtra("bundle_position", defaultTab);
    }

    /**
     * Creates a tab's fragment the first time it is needed and reuses it afterwards.
     */
    private Fragment getFragment(int index) {
        if (fragments[index] == null) {
            fragments[index] = getSupportFragmentManager().findFragmentByTag(tabTag(index));
        }
        if (fragments[index] == null) {
            switch (index) {
                case 0:
                    fragments[0] = new IndexFragment();
                    break;
                case 1:
                    fragments[1] = new TradeFragment();
                    break;
                case 2:
                    fragments[2] = new TransactionFragment();
                    break;
                case 3:
                    fragments[3] = new DrvTransactionMainFragment();
                    break;
                default:
                    fragments[4] = new AssetFragment();
                    break;
            }
        }
        return fragments[index];
    }

    private static String tabTag(int index) {
        return "tab" + index;
    }

    /**
     * Hides the old tab and shows the new one; both fragments stay alive and keep their state.
     */
    private void switchTab(int index) {
        viewModel.currentTab = index;
        if (currentTab == index) {
            return;
        }
        Fragment old = getFragment(currentTab);
        Fragment next = getFragment(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(old);
        if (!next.isAdded()) {
            transaction.add(R.id.fragment_container, next, tabTag(index));
        }
        transaction.show(next).commitAllowingStateLoss();
        // The tab fragments pass the hint on to their own pages.
        old.setUserVisibleHint(false);
        next.setUserVisibleHint(true);
        currentTab = index;
        updateTabs(index);
    }

    /**
     * Selected icon and text colour for the chosen tab, normal ones for the others.
     */
    private void updateTabs(int selected) {
        Drawable[] icons = {viewModel.mainIconCallalio, viewModel.mainIconMarkets, viewModel.mainIconTrade,
                viewModel.mainIconFutures, viewModel.mainIconAssets};
        Drawable[] selectedIcons = {viewModel.mainIconCallalioSelected, viewModel.mainIconMarketsSelected,
                viewModel.mainIconTradeSelected, viewModel.mainIconFuturesSelected, viewModel.mainIconAssetsSelected};
        for (int i = 0; i < tabIconViews.length; i++) {
            tabIconViews[i].setBackground(i == selected ? selectedIcons[i] : icons[i]);
            tabIconViews[i].setSelected(i == selected);
            tabTextViews[i].setTextColor(i == selected ? textColorSelected : textColorNormal);
        }
    }

    /**
     * Back goes to the shown tab first; otherwise two presses within 3 s leave the app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getFragment(currentTab);
            if (fragment instanceof BaseFragment && ((BaseFragment<?, ?>) fragment).isBackPressed()) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (System.currentTimeMillis() - lastBackPressTime > 3000) {
                    ToastUtils.showInfo(getString(R.string.App_Index_AndroidBackToast));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // The fingerprint lock compares this time with elapsedRealtime.
                    SpUtils.getDefault().putLong("sp_last_front", SystemClock.elapsedRealtime());
                    PollingScheduler.stopPolling(this, PollingService.class);
                    finish();
                    AppManager.getAppManager().AppExit();
                }
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
