/*
 * Builds a tab pager of market list pages whose tab set depends on the fragment arguments.
 * initData copies the bundle into flags and the view model, and initViewObservable then calls
 * setupTabs, which reads those flags, so initData must have run first. setupTabs picks one of
 * three tab sets from firstFlag and typeFlag. In the default set, tapping the second tab flips
 * viewModel.isEmpty, and the callback registered in initViewObservable shows a popup built lazily
 * around choiceAdapter. Picking a title in that popup renames the second tab, passes the title to
 * the second list page and closes the popup.
 */
package com.callalio.app.ui.fragment;

import databinding.ChoiceBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.vm.SearchViewModel;
import com.callalio.bz_futures.contract.view.dialog.PostModelSelectPopup;
import com.lxj.xpopup.XPopup;

import app.resource.LangManager;

import java.util.ArrayList;

import pager.TabPagerAdapter2;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.MarketPagerBinding;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Hosts the market list pages in a tab pager; which pages and tabs appear depends on the
 * bundle_first and bundle_value arguments read in initData.
 */
public class ChoiceFragment extends BaseFragment<ChoiceBinding, SearchViewModel> {

    /**
     * Pages in tab order; setupTabs only appends, and the choice listener assumes index 1 holds a
     * ListFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<MarketConfigData.ListBean> marketList = new ArrayList<>();
    /**
     * Quote titles for the popup; this same list object is handed to initChoiceAdapter, whose
     * listener looks titles up by the clicked position.
     */
    ArrayList<String> titleList = new ArrayList<>();
    private TextChoiceAdapter choiceAdapter;
    /**
     * Created on the first isEmpty change and reused for every later show; the choice listener
     * dismisses it after a pick.
     */
    public PostModelSelectPopup postModelPopup;
    private String itemId = "";
    private boolean flag;
    private boolean firstFlag = false;
    /**
     * True only when bundle_value is 2; that mode shows a single page with the tab strip hidden.
     */
    private boolean typeFlag = false;
    /**
     * True only when bundle_value is 1; it is forwarded to the list pages and does not change the
     * tab layout.
     */
    private boolean valueFlag;
    private boolean secondFlag;
    /**
     * From bundle_position (default 0), forwarded unchanged to every list page.
     */
    private int position;

    /**
     * 初始化选择adapter
     *
     * @param titles 标题
     */
    private void initChoiceAdapter(ArrayList<String> titles) {
        // With an empty title list no adapter is built, so choiceAdapter stays null and the popup
        // created in initViewObservable receives null.
        if (titles.size() > 0) {
            choiceAdapter = new TextChoiceAdapter(titles);
            choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // In the default tab set, tab 1 and fragments index 1 are the page created
                    // with "USDT", so both the tab text and that page take the picked title.
                    binding.tabLayout.getTitleView(1).setText(titles.get(position));
                    ((ListFragment)fragments.get(1)).setTitle(titles.get(position));
                    // Storing the chosen text and redrawing the whole list moves the selection
                    // mark to the picked row.
                    choiceAdapter.selectedText = titles.get(position);
                    choiceAdapter.notifyDataSetChanged();
                    if (postModelPopup != null) {
                        postModelPopup.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_choice;
    }

    @Override
    public void initData() {

        // Arguments are required; without a bundle the first read below throws.
        Bundle bundle = getArguments();
        firstFlag = bundle.getBoolean("bundle_first", false);
        viewModel.searchHint.set(bundle.getString("bundle_name"));
        itemId = bundle.getString("bundle_id");
        flag = bundle.getBoolean("bundle_flag");
        viewModel.isSearchFocused = flag;
        position = bundle.getInt("bundle_position",0);
        valueFlag = bundle.getBoolean("bundle_value", false);
        // Defaults to true and is passed only to the three extra pages of the firstFlag set.
        secondFlag = bundle.getBoolean("bundle_second", true);
        // The integer under bundle_value decides the mode and overwrites the boolean read above: 2
        // sets typeFlag, 1 sets valueFlag, and any other value (default 0) leaves both false.
        int value = bundle.getInt("bundle_value",0);
        typeFlag = value == 2;
        valueFlag = value == 1;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        setupTabs();

        viewModel.isEmpty.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Built on first use, so it wraps whatever choiceAdapter setupTabs produced.
                if (postModelPopup == null){
                    postModelPopup = (PostModelSelectPopup) new XPopup.Builder(getContext())
                            .asCustom(new PostModelSelectPopup(getContext(), choiceAdapter));
                }
                postModelPopup.show();
            }
        });
    }



    /**
     * 初始化tab
     */
    private void setupTabs() {

        // Every mode except typeFlag starts with this page at index 0; it gets "3" under firstFlag
        // and an empty string otherwise.
        if (!typeFlag) {
            fragments.add(ListFragment.createFragmentWithFlag(0, firstFlag ? "3" : "", false, flag, position, itemId, true, valueFlag, firstFlag));
        }

        // firstFlag set: four titles for four pages, index 0 from above plus the pages keyed "0",
        // "1" and "2"; the pager opens on the second one.
        if (firstFlag) {
            String[] markets = new String[]{
                    LangManager.getString2(R.string.App_Exchange_Favorite),
                    LangManager.getString2(R.string.Web_0911_B37),
                    LangManager.getString2(R.string.Web_0911_B38),
                    LangManager.getString2(R.string.App_0824_C1),
            };
            fragments.add(ListFragment.newInstance(3, "0", false, flag, position, itemId, true, secondFlag));
            fragments.add(ListFragment.newInstance(3, "1", false, flag, position, itemId, true, secondFlag));
            fragments.add(ListFragment.newInstance(3, "2", false, flag, position, itemId, true, secondFlag));
            binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
            binding.tabLayout.setViewPager(binding.viewPager, markets);
            binding.viewPager.setCurrentItem(1);
        } else {
            if (typeFlag){
                // typeFlag set holds only this page, so the tab strip and divider are hidden and
                // page 0 is shown.
                fragments.add(ListFragment.createFragmentWithSecondaryFlag(4, "0", false, flag, position, itemId, true, valueFlag));
                String[] markets = new String[]{
                        LangManager.getString2(R.string.Web_0710_C0),
                };
                binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
                binding.tabLayout.setViewPager(binding.viewPager, markets);
                binding.divider.setVisibility(View.GONE);
                binding.tabLayout.setVisibility(View.GONE);
                binding.viewPager.setCurrentItem(0);
            } else {
                titleList.clear();
                marketList.clear();
                // Titles come from the global market config once ensureMarketConfig has run; if
                // the config is still null, the list stays empty and the defaults below are used.
                CommUtils.ensureMarketConfig();
                if (AppGlobals.marketConfig != null) {
                    marketList.addAll(AppGlobals.marketConfig.getList());
                    for (MarketConfigData.ListBean listBean : AppGlobals.marketConfig.getList()) {
                        titleList.add(listBean.getTitle());
                    }
                }

                // 如果标题列表为空，默认 USDT BTC ETH TRX DOGE
                if (titleList.size() == 0) {
                    titleList.add("USDT");
                    titleList.add("BTC");
                    titleList.add("ETH");
                    titleList.add("TRX");
                    titleList.add("DOGE");
                }

                initChoiceAdapter(titleList);
                // Default set: the favourites page at index 0 and a quote page starting as "USDT"
                // at index 1, whose title the popup later replaces.
                String[] markets = new String[]{LangManager.getString2(R.string.App_Exchange_Favorite), "USDT"};
                fragments.add(ListFragment.createFragmentWithSecondaryFlag(1, "USDT", false, flag, position, itemId, true, valueFlag));
                binding.viewPager.setAdapter(new TabPagerAdapter2(getChildFragmentManager(), fragments));
                binding.tabLayout.setViewPager(binding.viewPager, markets);
                // The quote tab is the current tab once the viewPager is bound to the tab layout.
                binding.tabLayout.setCurrentTab(1);
                binding.viewPager.setCurrentItem(1);
                // 点击切换弹框事件
                binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        if (position == 1) {
                            // Tapping the quote tab flips isEmpty; the change is what the initViewObservable
                            // callback reacts to by opening the market choice popup.
                            viewModel.isEmpty.set(!viewModel.isEmpty.get());
                        }
                    }

                    @Override
                    public void onTabReselect(int position) {
                        if (position == 1) {
                            // Reselecting the quote tab flips the flag as well, so the popup can
                            // be reopened without leaving the tab.
                            viewModel.isEmpty.set(!viewModel.isEmpty.get());
                        }
                    }
                });
            }
        }
    }



}
