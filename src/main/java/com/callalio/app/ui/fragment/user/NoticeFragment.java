/*
 * Shows a paged list of announcements with pull-to-refresh and load-more. The view model owns the
 * list and signals progress through observable fields: refreshState flags end the refresh or
 * load-more animations, and listChanged redraws the adapter. An empty-state view gets its own
 * LoginStatusViewModel, whose networkAvailable flag follows each finishLoadEvent value. That extra
 * binding and model live outside the base binding, so onDestroy releases them by hand.
 */
package com.callalio.app.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.NoteAdapter;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.viewmodel.AnnouncementViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearTextBinding;
import app.databinding.RecyclerRefreshBinding3;

public class NoticeFragment extends BaseFragment<RecyclerRefreshBinding3, AnnouncementViewModel> {
    /**
     * Built over viewModel.noteList; changes to that list reach the screen only when listChanged
     * fires notifyDataSetChanged.
     */
    private NoteAdapter noteAdapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;

    /**
     * The empty-view binding and its view model are created in initViewObservable, outside the base binding, so
     * they are released here by hand. Nulling them also stops the finishLoadEvent observer from
     * touching them later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    //初始化view
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return R.layout.fragment_notice;
    }

    //初始化数据
    @Override
    public void initData() {
        // The first load asks for page 1; later pages come from the load-more gesture wired in initViewObservable.
        viewModel.loadNotes(1);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(true);
        binding.refreshLayout.setEnableRefresh(true);
        // The callback ignores the new value, so any toggle of refreshing by the view model ends
        // the refresh animation.
        viewModel.refreshState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        // Any change of loadingMore, in either direction, ends the load-more animation in the same
        // way.
        viewModel.refreshState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        noteAdapter = new NoteAdapter(viewModel.noteList);
        // Inflated with no parent and not attached, because the adapter adopts the root as its
        // empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment by ViewModelProvider(this), so the same instance is returned
        // while the fragment lives; bindFragment hands it this fragment.
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);
        // Variable id 15, as returned by initVariableId, binds the view model into layout_data_empty.
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        noteAdapter.setEmptyView(emptyBinding.getRoot());
        binding.recyclerView.setAdapter(noteAdapter);
        noteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The clicked adapter position is passed straight to the view model, which
                // resolves it against the same noteList the adapter shows.
                viewModel.openNote(position);
            }
        });

        // Redraws the whole list, whichever items changed.
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                noteAdapter.notifyDataSetChanged();
            }
        });

        // Observed with this fragment as lifecycle owner; each Boolean from finishLoadEvent is
        // copied into the empty view's networkAvailable flag.
        viewModel.finishLoadEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ob) {
                if (emptyViewModel != null) {
                    emptyViewModel.networkAvailable.set(ob);
                }
            }
        });
    }
}
