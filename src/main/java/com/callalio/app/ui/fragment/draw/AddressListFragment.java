/*
 * Shows the user's withdrawal addresses in a swipeable list split into two tabs. Deletion and
 * whitelist changes either open a verification screen or call the view model directly. The adapter
 * is built over the view model's displayAddresses list, so every filter or reload has to be
 * followed by notifyDataSetChanged. The tab listener and the refreshTrigger callback do this. The
 * refreshTrigger callback also prompts the user to add an address when the cached account needs
 * whitelisted addresses and has none. Every resume after the first reloads the list.
 */
package com.callalio.app.ui.fragment.draw;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import cache.CacheManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.adapter.draw.AddressAdapter;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import app.databinding.BaseContractBinding;
import app.databinding.LinearTextBinding;

import app.dialog2.DeleteAddressDialog;
import app.dialog2.WhiteListDialog;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.storage.SpUtils;

import statusbar.StatusBarUtils;

import com.yanzhenjie.recyclerview.SwipeMenu;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import theme.ThemeUtils;

import app.withdraw.WithdrawAddressViewModel;

@SuppressLint("NotifyDataSetChanged")
public class AddressListFragment extends BaseFragment<BaseContractBinding, WithdrawAddressViewModel> {

    /**
     * View model for the empty-state layout, scoped to this fragment through ViewModelProvider
     * rather than shared with the list.
     */
    private LoginStatusViewModel emptyViewModel;
    private LinearTextBinding emptyBinding;
    /**
     * Reads viewModel.displayAddresses directly, so the positions that click and swipe handlers
     * receive index that list.
     */
    private AddressAdapter addressAdapter;
    /**
     * Add-address prompt. The refreshTrigger callback shows it, and its confirm button runs
     * onDialogConfirm.
     */
    private CommonInfoDialog infoDialog;
    /**
     * Pixel width of the swipe delete item, read from R.dimen.menu_width and used each time the
     * swipe menu creator builds a row's menu.
     */
    private int menuWidth;
    /**
     * Cleared on the first onResume, so only later resumes, such as returning from
     * VerificationActivity, call loadAddressList.
     */
    private boolean firstResume = true;



    /**
     * Closes the open row, then asks for confirmation. On confirm, a whitelisted or universal
     * address goes to VerificationActivity with its id, coin mark, universal flag and bundle_type
     * 15. Any other address is removed through viewModel.deleteAddress(position). The entry is
     * read from displayAddresses when the user confirms, not when the menu was tapped.
     */
    private void onSwipeMenuClick(SwipeMenuBridge menuBridge, int position){
         // Closing before the dialog leaves the row collapsed whether the user confirms or
         // cancels.
         menuBridge.closeMenu();
         new DeleteAddressDialog(requireContext(), this, () ->{
             if (viewModel.displayAddresses.get(position).isWhiteList() || viewModel.displayAddresses.get(position).isUniversal()){
                 Bundle bundle = new Bundle();
                 bundle.putString("bundle_value", viewModel.displayAddresses.get(position).getId());
                 bundle.putString("bundle_coin", viewModel.displayAddresses.get(position).getCurrency_mark());
                 bundle.putBoolean("bundle_status",viewModel.displayAddresses.get(position).isUniversal());
                 bundle.putInt("bundle_type", 15);
                 startActivity(VerificationActivity.class, bundle);

             }else {
                 viewModel.deleteAddress(position);
             }
         }).show();


    }

    private void onDialogConfirm(){

        viewModel.addAddressCommand.execute();
        infoDialog.dismiss();
    }


    /**
     * Builds two tabs whose index becomes viewModel.filterMode: 0 for the first tab, 1 for the
     * second.
     */
    private void initTabLayout(){
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new TabEntity(getString(R.string.Web_Exchange_AllA), 0,0));
        list.add(new TabEntity(getString(R.string.App_Chain_Address_051002), 0,0));
        binding.tabLayout.setExtendIndicatorWidth(false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.tabLayout.getLayoutParams();
        // Width is the screen width less 48 dp. If dpToPx(48) gives 144 on a screen 1080 pixels
        // wide, the tab layout gets 936 pixels.
        params.width = CommUtils.getScreenWidth() -  CommUtils.dpToPx(48.0F);
        binding.tabLayout.setTabData(list);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }
            @Override
            public void onTabSelect(int position) {
                // filterMode is set before filterAddresses so the filter uses the newly selected
                // tab. The adapter is notified afterwards because it shares the filtered list.
                viewModel.filterMode = position;
                viewModel.filterAddresses();
                addressAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Only taps on tv_address_dot react. The dialog receives true when the address is not yet
     * whitelisted. Confirm opens VerificationActivity with bundle_type 12 for a non-whitelisted
     * address and 16 for a whitelisted one. Cancel runs the same delete flow as the swipe menu.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
        if (view.getId() == R.id.tv_address_dot){
            new WhiteListDialog(requireContext(), AddressListFragment.this, !viewModel.displayAddresses.get(position).isWhiteList(), new WhiteListDialog.WhiteListListener() {
                @Override
                public void onConfirm() {
                     // Whitelist state is read again at confirm time instead of reusing the flag
                     // given to the dialog.
                     if (!viewModel.displayAddresses.get(position).isWhiteList()){
                         Bundle bundle = new Bundle();
                         bundle.putString("bundle_value", viewModel.displayAddresses.get(position).getId());
                         bundle.putBoolean("bundle_status",viewModel.displayAddresses.get(position).isUniversal());
                         bundle.putInt("bundle_type", 12);
                         startActivity(VerificationActivity.class, bundle);
                     }else{
                         Bundle bundle = new Bundle();
                         bundle.putString("bundle_value", viewModel.displayAddresses.get(position).getId());
                         bundle.putBoolean("bundle_status",viewModel.displayAddresses.get(position).isUniversal());
                         bundle.putInt("bundle_type", 16);
                         startActivity(VerificationActivity.class, bundle);
                     }
                }

                @Override
                public void onCancel() {
                     new DeleteAddressDialog(requireContext(), AddressListFragment.this, () ->{
                         // Same rule as onSwipeMenuClick: whitelisted or universal addresses need
                         // verification with bundle_type 15, and others are deleted directly.
                         if ( (viewModel.displayAddresses.get(position).isWhiteList() || viewModel.displayAddresses.get(position).isUniversal()) ){
                             Bundle bundle = new Bundle();
                             bundle.putString("bundle_value", viewModel.displayAddresses.get(position).getId());
                             bundle.putString("bundle_coin", viewModel.displayAddresses.get(position).getCurrency_mark());
                             bundle.putBoolean("bundle_status",viewModel.displayAddresses.get(position).isUniversal());
                             bundle.putInt("bundle_type", 15);
                             startActivity(VerificationActivity.class, bundle);

                         }else {
                             viewModel.deleteAddress(position);
                         }
                     }).show();
                }


            }).show();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume){
            viewModel.loadAddressList();
        }
        firstResume = false;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_address_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(requireContext(), ThemeUtils.getAttrColor(requireContext(),R.attr.color_bg_1));
        // Passes the context and the fragment arguments, which may be null, to the view model.
        viewModel.initArguments(requireContext(), getArguments());
        menuWidth = getResources().getDimensionPixelSize(R.dimen.menu_width);

        infoDialog = new CommonInfoDialog(requireContext());
        infoDialog.setTitleInfoButtonSecondIcon(R.string.App_Chain_Address_050805,
                R.string.App_Chain_Address_050806, R.string.App_Common_Add, R.string.App_Common_Cancel, R.drawable.icon_dialog_warn);
        infoDialog.setButtonActions(() -> onDialogConfirm());

    }








    @Override
    public void initViewObservable() {
        // Adapter gets the view model's own list, subtitle and firstFlag objects, so later changes
        // to them show up after a notify.
        addressAdapter = new AddressAdapter(viewModel.displayAddresses, viewModel.subtitle, viewModel.firstFlag);


        // Inflated with no parent, then handed to the adapter as the view shown when the list is
        // empty.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty,null,false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        emptyBinding.setVariable(BR.viewModel,emptyViewModel);
        addressAdapter.setEmptyView(emptyBinding.getRoot());

        // Each row gets one right-side delete item at full row height, with theme colours and
        // menuWidth. The left menu is left empty.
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

        addressAdapter.setOnItemChildClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) ->{
            onItemChildClick(adapter,view,position);
        });

        // Any change to refreshTrigger redraws the list. The callback then looks up the cached
        // user for the account stored under sp_account. When that user's whitelist status is 1, it
        // checks whether any address is whitelisted.
        viewModel.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                addressAdapter.notifyDataSetChanged();
                UserEntityNew userEntityNew = CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
                if (userEntityNew != null && userEntityNew.getWithdrawWhitelistStatus() == 1){
                    // Ask to add an address when none of them is on the whitelist
                    boolean hasWhiteList = false;
                    // Scans allAddresses rather than displayAddresses, so the selected tab does
                    // not affect whether the prompt appears.
                    for (DrawData.AddressBean bean  : viewModel.allAddresses){
                        if (bean.isWhiteList()){
                            hasWhiteList = true;
                        }
                    }
                    if (!hasWhiteList){
                        // When the prompt is already open, a further trigger does not call show
                        // again.
                        if (!infoDialog.isShowing()){
                            infoDialog.show();
                        }
                    }

                }
            }
        });

        // Tabs are set up after the adapter exists, since their listener calls
        // addressAdapter.notifyDataSetChanged.
        initTabLayout();
    }

}
