/*
 * Side drawer for the futures transaction screen. On creation it inflates its own data-bound
 * layout into the drawer container, attaches four list adapters and a two-tab selector, and feeds
 * tab choices back into DrvTransactionViewModel. The tab index is written to leverageIndex on both
 * select and reselect, and dismissing the drawer sets the view model's isLoggedIn flag to false.
 * All shared state lives in the view model; the popup itself only holds the binding and the
 * adapters.
 */
package com.callalio.app.ui.widget.customer;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.widget.TabItem;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.lxj.xpopup.core.DrawerPopupView;

import com.callalio.app.ui.widget.TabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import databinding.LayoutDrvLeftBinding;

public class DrvLeftPopup extends DrawerPopupView {

    private DrvTransactionViewModel transactionViewModel;

    private LayoutDrvLeftBinding binding;

    @Override
    protected void onCreate() {
        super.onCreate();

        // Cleared first because inflate attaches the new layout to drawerContentContainer, so any
        // earlier content would otherwise stay alongside it.
        drawerContentContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_drv_left, drawerContentContainer, true);
        binding.setVariable(14, transactionViewModel);
        binding.leftList.setAdapter(leftAdapter);
        binding.rightList.setAdapter(rightAdapter);

        binding.topList.setAdapter(topAdapter);
        binding.bottomList.setAdapter(bottomAdapter);


        ArrayList<TabEntity> tabinfo = new ArrayList<>();
        // Tab 0 shows marginLabelG and tab 1 shows quoteCurrency; the selected position, 0 or 1,
        // is the value written to leverageIndex.
        tabinfo.add(new TabItem(transactionViewModel.marginLabelG,0,0));
        tabinfo.add(new TabItem(transactionViewModel.quoteCurrency,0,0));
        binding.tabLayout.setTabData(tabinfo);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                transactionViewModel.leverageIndex.set(position);
            }

            @Override
            public void onTabReselect(int position) {
                // The index is updated on both select and reselect.
                transactionViewModel.leverageIndex.set(position);
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Every dismissal sets isLoggedIn to false in the shared view model, so views bound to
        // that flag see the change.
        transactionViewModel.isLoggedIn.set(false);
    }


    private BaseQuickAdapter leftAdapter;

    private BaseQuickAdapter rightAdapter;

    private BaseQuickAdapter topAdapter;

    private BaseQuickAdapter bottomAdapter;
    @Override
    protected int getImplLayoutId() {
        // Names the same layout that onCreate inflates by hand into the container.
        return R.layout.layout_drv_left;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    protected DrvLeftPopup() {
        super(null);
    }
}
