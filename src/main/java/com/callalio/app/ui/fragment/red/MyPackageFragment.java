/*
 * Lists a user's sent and received red packets in two RecyclerViews, each with its own
 * RedHisAdapter over a view model list. Both lists follow the same cycle: reaching the end calls
 * loadMoreSend or loadMoreReceive, the view model then changes sendChanged or receiveChanged, and
 * the callback redraws the adapter, ends the load-more state and leaves loading enabled only while
 * the matching hasMore flag is true. Item taps open a detail by position.
 */
package com.callalio.app.ui.fragment.red;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.adapter.red.RedHisAdapter;

import app.databinding.RecordListBinding2;
import app.redpacket.RedPacketViewModel2;

import me.goldze.mvvmhabit.base.BaseFragment;

public class MyPackageFragment extends BaseFragment<RecordListBinding2, RedPacketViewModel2> {
    /**
     * Kept as fields because the change callbacks, registered before setAdapter, must reach these
     * adapters later.
     */
    private RedHisAdapter sendAdapter;
    private RedHisAdapter receiveAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_my_package;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // Starts the view model's loading with a Context; list contents arrive later through the
        // change flags.
        viewModel.init(getContext());
    }

    @Override
    public void initViewObservable() {
        // The final 2 or 1 tells the adapter which list it serves: sent or received.
        sendAdapter = new RedHisAdapter(getContext(), viewModel.sendList, 2);
        viewModel.sendChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to sendChanged redraws the whole sent list rather than only the new
                // rows.
                sendAdapter.notifyDataSetChanged();
                sendAdapter.getLoadMoreModule().loadMoreComplete();
                // sendHasMore is read when the callback runs, so the view model must set it before
                // it changes sendChanged; false stops further onLoadMore calls for this list.
                sendAdapter.getLoadMoreModule().setEnableLoadMore(viewModel.sendHasMore);
            }
        });

        receiveAdapter = new RedHisAdapter(getContext(), viewModel.receiveList, 1);
        viewModel.receiveChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                receiveAdapter.notifyDataSetChanged();
                receiveAdapter.getLoadMoreModule().loadMoreComplete();
                // The same rule as the sent list, using receiveHasMore and receiveChanged.
                receiveAdapter.getLoadMoreModule().setEnableLoadMore(viewModel.receiveHasMore);
            }
        });
        binding.firstList.setAdapter(sendAdapter);
        binding.secondList.setAdapter(receiveAdapter);
        sendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The boolean tells openDetail which list the position belongs to: true for sent,
                // false for received.
                viewModel.openDetail(position, true);
            }
        });
        receiveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openDetail(position, false);
            }
        });
        sendAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each list pages on its own, so loading more sent packets never touches the
                // received list.
                viewModel.loadMoreSend();
            }
        });
        receiveAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                viewModel.loadMoreReceive();
            }
        });
    }
}
