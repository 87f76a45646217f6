/*
 * Shows the detail of a red packet the user received: a paged list of claim records, a label with
 * the packet's member name, and a share popup. initData loads the view model from the arguments,
 * may ask for identity verification, and builds the adapter and popup. initViewObservable then
 * connects view model changes to them. Sharing goes through the view model's shareHelper. A
 * balanceVisible change opens the popup, and its share and close events make the popup share with
 * this fragment or dismiss it.
 */
package com.callalio.app.ui.fragment.red;

import app.redpacket.RedPacketViewModel3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.http.api.red.RedData;
import com.callalio.app.ui.adapter.red.RedAdapter;
import com.callalio.app.ui.dialog.red.NeedVerifyDialog;
import com.callalio.app.ui.fragment.user.KycFragment;
import com.callalio.app.ui.widget.customer.RedSharePopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.databinding.ListPageBinding;
import com.callalio.app.ui.vm.red.RedDetailViewModel;
import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * 收到的红包详情
 */
public class RedReceiveDetailFragment extends BaseFragment<ListPageBinding, RedPacketViewModel3> {

    /**
     * Built over viewModel.records; its label is set from the packet detail when that arrives.
     */
    private RedAdapter adapter;
    /**
     * Held as BasePopupView, but asCustom returns the RedSharePopup itself, so it can be cast back
     * when sharing.
     */
    private BasePopupView sharePopup;

    private void checkKycExpire() {
        try {
            // The packet comes from the "bundle_value" argument; the dialog appears only when
            // "bundle_type" is present and kyc_expire is above zero. Any exception, such as
            // missing arguments or another stored type, ends the check with no dialog.
            RedData redData = (RedData) getArguments().getSerializable("bundle_value");
            if (getArguments().containsKey("bundle_type") && redData.getKyc_expire() > 0) {
                new NeedVerifyDialog(requireContext(), this, LangManager
                        .getFormattedString(R.string.complete_id_verification, DateUtils
                                .formatSecondsDateMinute(redData.getKyc_expire())))
                        .show5();
            }
        } catch (Exception e) {

        }
    }

    private void initAdapter() {
        // Runs after viewModel.init, so it is built over the loaded records.
        adapter = new RedAdapter(getContext(), viewModel.records);
        binding.recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                viewModel.loadNextPage();
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                // Tapping the time-count field opens KycFragment in a container activity.
                if (id == R.id.tv_time_count_title) {
                    startContainerActivity(KycFragment.class.getCanonicalName());
                }
            }
        });
    }

    /**
     * The popup uses the same shareHelper as the view model, so share and close events from the
     * popup reach the observers set up in initViewObservable.
     */
    private void initSharePopup() {
        sharePopup =
                new XPopup.Builder(getContext())
                        .asCustom(new RedSharePopup(getContext(), viewModel.shareHelper));
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_red_receive_detail;
    }

    @Override
    public void initData() {
        // init runs first, before the adapter and popup are built from viewModel.records and
        // viewModel.shareHelper.
        viewModel.init(getContext(), getArguments());
        checkKycExpire();

        initAdapter();
        initSharePopup();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

        viewModel.redDetailLiveData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The member name becomes the adapter's label and is used by rows bound after
                // this.
                adapter.label = viewModel.redDetailLiveData.get().getMember_name();
            }
        });

        viewModel.recordRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Redraw, end the spinner, and keep load more on only while another page exists.
                adapter.notifyDataSetChanged();
                adapter.getLoadMoreModule().loadMoreComplete();
                adapter.getLoadMoreModule().setEnableLoadMore(viewModel.hasMoreRecords);
            }
        });

        viewModel.shareHelper.shareEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((RedSharePopup)sharePopup).share(RedReceiveDetailFragment.this);
            }
        });

        viewModel.shareHelper.closeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A close event from the shared shareHelper dismisses the popup.
                sharePopup.dismiss();
            }
        });

        // Any change to balanceVisible opens the share popup, whatever its new value.
        viewModel.balanceVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                sharePopup.show();
            }
        });

    }

}
