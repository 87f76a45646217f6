/*
 * Shows an OTC order's deal screen for an order passed in the arguments. Unless the cancel flag is
 * set, it adds a horizontally paged, snapping list of the view model's bankList. Tapping an entry
 * records that entry's pay type as the chosen payment method. Two observable fields act as
 * triggers for cancelling the order and for confirming payment.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.ui.adapter.otc.PayAdapter;
import com.callalio.app.ui.widget.recycle.HorizontalPageLayoutManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import androidx.recyclerview.widget.PagerSnapHelper;

import app.databinding.ListContentBinding;
import app.otc.OtcOrderDetailViewModel;

public class OrderDealFragment extends BaseFragment<ListContentBinding, OtcOrderDetailViewModel> {
    /**
     * Created only when cancelSelected is false, so it stays null on the cancel path.
     */
    private PayAdapter payAdapter;


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_order_deal;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Arguments must hold bundle_value as an OtcOrderData.ListBean, and a null bundle throws.
        // The order and flag are set before viewModel.initData is called. A missing bundle_flag
        // reads as false.
        viewModel.order= (OtcOrderData.ListBean) bundle.getSerializable("bundle_value");
        viewModel.cancelSelected.set(bundle.getBoolean("bundle_flag"));
        viewModel.initData(getContext());
    }

    @Override
    public void initViewObservable() {
        if (!viewModel.cancelSelected.get()) {
            HorizontalPageLayoutManager manager = new HorizontalPageLayoutManager(1, 3);
            binding.recyclerView.setLayoutManager(manager);
            payAdapter = new PayAdapter(viewModel.bankList);
            // PagerSnapHelper makes each fling settle on a single item instead of coasting freely.
            new PagerSnapHelper().attachToRecyclerView(binding.recyclerView);
            binding.recyclerView.setAdapter(payAdapter);
            binding.recyclerView.setFocusableInTouchMode(false);
            binding.recyclerView.requestFocus();
            payAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Example: tapping position 2 copies the pay type of bankList.get(2) into
                    // payType and marks row 2. notifyDataSetChanged then redraws every row, so
                    // each row can show its selected state again.
                    viewModel.payType = viewModel.bankList.get(position).getPay_type();
                    payAdapter.setSelectedPosition(position);
                    payAdapter.notifyDataSetChanged();
                }
            });
        }

        viewModel.showCancelDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.cancelOrder(getContext());
            }
        });
        viewModel.showPayHint.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.confirmPayment(getContext());
            }
        });

    }

}
