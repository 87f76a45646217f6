/*
 * Lists withdrawal addresses for selection in a tabbed, swipeable list backed by
 * WithdrawAddressViewModel2. A tap passes the row position to removeAddress. A swipe reveals a
 * delete item that either opens VerificationActivity or deletes directly. Each change of
 * showFilter opens a filter dialog. The adapter reads visibleAddresses, which the view model owns,
 * so the listChanged callback notifies the adapter after the list changes. Every resume after the
 * first reloads the addresses.
 */
package com.callalio.app.ui.fragment.draw;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.adapter.draw.AddressSelectAdapter;
import com.callalio.app.ui.dialog.AddressFilterDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import app.databinding.LinearTextBinding;
import app.databinding.SearchTabBinding6;

import app.dialog2.DeleteAddressDialog;

import java.util.ArrayList;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import statusbar.StatusBarUtils;

import com.yanzhenjie.recyclerview.SwipeMenu;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import theme.ThemeUtils;

import app.withdraw.WithdrawAddressViewModel2;

@SuppressLint("NotifyDataSetChanged")
public class SelectAddressListFragment extends BaseFragment<SearchTabBinding6, WithdrawAddressViewModel2> {
    private LoginStatusViewModel emptyViewModel;
    private LinearTextBinding emptyBinding;
    /**
     * Built over visibleAddresses, so positions from row taps and swipe menus index that list.
     */
    private AddressSelectAdapter addressAdapter;
    private CommonInfoDialog infoDialog;
    private int menuWidth;
    /**
     * Cleared on the first onResume so that only later resumes call loadAddresses.
     */
    private boolean firstResume = true;

    /**
     * Runs onAddClick, then dismisses the prompt.
     */
    private void onDialogConfirm(){

        viewModel.onAddClick.execute();
        infoDialog.dismiss();
    }

    /**
     * Same rule as the address list screen, applied to visibleAddresses: a whitelisted or
     * universal address needs verification with bundle_type 15, and any other address is deleted
     * directly.
     */
    private void onSwipeMenuClick(SwipeMenuBridge menuBridge, int position){
         menuBridge.closeMenu();
         new DeleteAddressDialog(requireContext(), this, () ->{
             if (viewModel.visibleAddresses.get(position).isWhiteList() || viewModel.visibleAddresses.get(position).isUniversal()) {
                 Bundle bundle = new Bundle();
                 bundle.putString("bundle_value", viewModel.visibleAddresses.get(position).getId());
                 bundle.putString("bundle_coin", viewModel.visibleAddresses.get(position).getCurrency_mark());
                 bundle.putBoolean("bundle_status",viewModel.visibleAddresses.get(position).isUniversal());
                 bundle.putInt("bundle_type", 15);
                 startActivity(VerificationActivity.class, bundle);
             } else {
                 viewModel.deleteAddress(position);
             }
         }).show();
    }

    /**
     * A plain row tap only passes its position to the view model.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position){

        viewModel.removeAddress(position);

    }

    /**
     * The first tab is always present. The Universal tab is left out only when coin is non-null,
     * not multi and secret equals "0". With coin null the check stops early, the ternary yields
     * true and both tabs appear.
     */
    void initTabLayout(){
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new TabEntity(LangManager.getString2(R.string.dw_standard), 0,0));
        if ((viewModel.coin!=null&&!viewModel.coin.isMulti()&&viewModel.secret.equals("0")
                ?false:true)){
            list.add(new TabEntity(LangManager.getString2(R.string.Universal), 0,0));
        }
        binding.tabLayout.setTabData(list);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }
            @Override
            public void onTabSelect(int position) {
                // showUniversal becomes true for the first tab and false for the second, and
                // updateFilter runs after it so the filter sees the new value.
                viewModel.showUniversal.set(position == 0);
                viewModel.updateFilter();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume){
            viewModel.loadAddresses();
        }
        firstResume = false;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_select_address_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(requireContext(), ThemeUtils.getAttrColor(requireContext(),R.attr.color_bg_1));
        // Without arguments, init is not called at all.
        if (getArguments() != null){
            viewModel.init(requireContext(), getArguments());
        }
        menuWidth = getResources().getDimensionPixelSize(R.dimen.menu_width);
        infoDialog = new CommonInfoDialog(requireContext());
        infoDialog.setTitleInfoButtonSecondIcon(R.string.App_Chain_Address_050805,
                R.string.App_Chain_Address_050806, R.string.App_Common_Add, R.string.App_Common_Cancel, R.drawable.icon_dialog_warn);
        infoDialog.setButtonActions(() -> onDialogConfirm());

    }

    @Override
    public void initViewObservable() {
        // Passes visibleAddresses, titleText and addressMode by reference, so the adapter sees
        // later changes once notified.
        addressAdapter = new AddressSelectAdapter(viewModel.visibleAddresses, viewModel.titleText, viewModel.addressMode);
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty,null,false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel,emptyViewModel);
        // Replaces the empty layout's title with the no_address_found text.
        emptyBinding.titleText.setText(LangManager.getString2(R.string.no_address_found));
        addressAdapter.setEmptyView(emptyBinding.getRoot());

        binding.recyclerView.setSwipeMenuCreator((SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) -> {
            SwipeMenuItem openItem = new SwipeMenuItem(getContext());
            openItem.setImage(R.drawable.icon_item_delete)
                    .setBackgroundColor(ThemeUtils.getAttrColor(getContext(),R.attr.color_danger_default))
                    .setText(R.string.Common_Delete)
                    .setTextColor(ThemeUtils.getAttrColor(getContext(),R.attr.color_white_white))
                    .setTextSize(12)
                    .setWidth(menuWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(openItem);

        });
        binding.recyclerView.setOnItemMenuClickListener((SwipeMenuBridge menuBridge, int position) ->{
            onSwipeMenuClick(menuBridge,position);
        });

        binding.recyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) ->{
            onItemClick(adapter,view,position);
        });

        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                 addressAdapter.notifyDataSetChanged();
            }
        });

        viewModel.showFilter.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
               // A new dialog is created and shown on every change of showFilter, each given the
               // view model's filterType.
               new AddressFilterDialog(requireContext(), SelectAddressListFragment.this, viewModel.filterType).show();
            }
        });

        initTabLayout();
    }
}
