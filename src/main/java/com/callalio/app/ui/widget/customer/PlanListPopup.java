/*
 * Shows a full-screen list of plan orders held by a PlanOrderViewModel and passes taps and events
 * between the list and that view model. onCreate inflates a data-bound layout, builds the adapter
 * over the view model's orderList and creates the callbacks and observers. onShow attaches them
 * and onDismiss detaches them. Refresh-flag changes redraw the list, error changes show a toast,
 * tip messages show a TipDialog, and a dismiss event opens a confirm dialog whose button asks the
 * view model to close the position.
 */
package com.callalio.app.ui.widget.customer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.bz_futures.contract.view.adapter.PlanListAdapter;
import com.callalio.bz_futures.contract.viewmodel.PlanOrderViewModel;
import com.lxj.xpopup.impl.FullScreenPopupView;

import util.DensityUtils;

import app.databinding.ListPageBinding2;

import listener.DialogClickListener;

public class PlanListPopup extends FullScreenPopupView {


    /**
     * Only stores the owner and view model, and nothing is observed until onCreate and onShow run.
     * The owner scopes the LiveData observers that onShow adds and onDismiss removes.
     */
    public PlanListPopup(@NonNull Context context, LifecycleOwner lifecycleOwner, PlanOrderViewModel
            viewModel) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
    }

    private LifecycleOwner lifecycleOwner;
    private ListPageBinding2 binding;
    public int priceDecimals;
    public int decimalPlaces;
    public int assetDecimals;
    private PlanOrderViewModel viewModel;
    private PlanListAdapter planAdapter;
    /**
     * The same callback instances are kept so onDismiss can detach them and the next onShow can
     * attach them again.
     */
    private Observable.OnPropertyChangedCallback errorCallback;
    private Observable.OnPropertyChangedCallback refreshCallback;
    private Observer<Void> dismissObserver;
    private Observer<String> tipObserver;

    private void  onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the tapped child view's id along with the row position so the view model can tell
        // which control in the row was hit.
        viewModel.onItemAction(position, view.getId());
    }

    private void onConfirmEvent(Void unused) {
        showConfirmDialog();
    }

    private void onToastEvent(String message) {
        // Casts the context to Activity, so the popup must be built with an Activity context or
        // this throws ClassCastException.
        new TipDialog((Activity) getContext(), message).showAutoDismiss();
    }

    private void showConfirmDialog() {
        CommonInfoDialog commonInfoDialog = new CommonInfoDialog(getContext());
        commonInfoDialog.setTitleInfoButtonIcon(R.string.digi_app_exchange_tpsl_0906C, R.string.digi_app_exchange_tpsl_0826J, R.string.App_Common_Confirm, R.drawable.icon_dialog_warn);
        commonInfoDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                viewModel.requestClosePosition();
                commonInfoDialog.dismiss();
            }
        });
        commonInfoDialog.show();
    }

   public void refreshList() {
        // planAdapter exists only after onCreate, so a call before that does nothing.
        if (planAdapter != null) {
            planAdapter.notifyDataSetChanged();
        }
   }

    @Override
    protected int getMaxWidth() {
        // Uses the full screen width, so the popup is not capped narrower than the display.
        return DensityUtils.getScreenWidth(getContext());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Clears v before inflating so the list layout is its only child, and inflating with
        // attach=true adds it back under fullPopupContainer.
        fullPopupContainer.removeAllViews();
         binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.dialog_fragment_plan_list, fullPopupContainer, true
        );
         // 15 is the binding variable id of the view model
         binding.setVariable(BR.viewModel, viewModel);

        // Fires on any change of errorVisible, whatever its new value, and shows the current
        // errorMessage.
        errorCallback = new Observable
                .OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable
                                  observable, int i) {
                ToastUtils.showInfo(viewModel.errorMessage);
            }
        };
        viewModel.errorVisible.addOnPropertyChangedCallback(errorCallback);

         // The adapter reads viewModel.orderList directly, so edits to that list appear only after
         // notifyDataSetChanged runs through the refresh flag, refreshList or onShow.
         planAdapter = new PlanListAdapter(getContext(), viewModel.orderList);
        binding.recyclerView.setAdapter(planAdapter);

        planAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position));
        // Created here but observed only from onShow, so events reach the popup only while it is
        // shown.
        dismissObserver = unused -> onConfirmEvent(unused);
        tipObserver = toastMessage -> onToastEvent(toastMessage);
        refreshCallback = new Observable
                .OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable
                                  observable, int i) {
                planAdapter.notifyDataSetChanged();
            }
        };
        viewModel.getRefreshFlag().addOnPropertyChangedCallback(refreshCallback);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (planAdapter != null) {
            // Guarded by the adapter check because the callbacks are created in onCreate along
            // with it.
            viewModel.errorVisible.removeOnPropertyChangedCallback(errorCallback);
            viewModel.getRefreshFlag().removeOnPropertyChangedCallback(refreshCallback);
            // SingleLiveEvent registers a wrapper, not the observer given, so the popup's
            // observers are removed by owner.
            viewModel.getDismissEvent().removeObservers(lifecycleOwner);
            viewModel.getTipMessage2().removeObservers(lifecycleOwner);
        }
    }

    /**
     * Refreshes the list each time onShow runs. The null check covers a call before onCreate.
     */
    @Override
    protected void onShow() {
        super.onShow();
        if (planAdapter != null) {
            viewModel.errorVisible.addOnPropertyChangedCallback(errorCallback);
            viewModel.getRefreshFlag().addOnPropertyChangedCallback(refreshCallback);
            viewModel.getDismissEvent().observe(lifecycleOwner, dismissObserver);
            viewModel.getTipMessage2().observe(lifecycleOwner, tipObserver);
            // Redraws at once so changes made to orderList while the popup was hidden are shown.
            planAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getImplLayoutId() {
        // Same layout that onCreate inflates again through data binding after clearing
        // fullPopupContainer, so the copy on screen is the bound one.
        return R.layout.dialog_fragment_plan_list;
    }
}
