/*
 * Shows two paged lists of red packets: sent packets in recyclerView1 and received ones in
 * recyclerView2. Each list has its own data, change flag and has-more flag in the view model.
 * initData builds both adapters and wires row taps to openDetail with a flag that tells which list
 * was tapped. It also wires load more to the matching page loader and gives each adapter an empty
 * view. In the sent list, a tap on the time-count field loads the packet's detail unless the
 * user's kyc level is 0, in which case a verification dialog shows the packet's deadline.
 * initViewObservable highlights the total inside the summary text, and later resumes reload user
 * info.
 */
package com.callalio.app.ui.fragment.red;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.ui.adapter.red.RedHisAdapter;
import com.callalio.app.ui.dialog.red.NeedVerifyDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;

import app.databinding.DualListBinding;
import app.databinding.LinearTextBinding;
import app.redpacket.RedPacketViewModel2;
import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import span.CustomTypefaceSpan;

/**
 * 历史红包页面
 */
public class RedHistoryFragment extends BaseFragment<DualListBinding, RedPacketViewModel2> {

    /**
     * Skips the first onResume because initData has already run init; only later returns to the page
     * reload user info, without the loading flag.
     */
    private boolean firstResume = true;
    /**
     * Backing view models for the two empty views, both obtained from the same provider and class.
     */
    private LoginStatusViewModel firstViewModel, secondViewModel;

    /**
     * firstAdapter shows sendList and secondAdapter receiveList; positions passed to their
     * listeners index those lists.
     */
    private RedHisAdapter firstAdapter, secondAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // The first call only clears the flag; every later resume reloads user info with false.
        if (firstResume) {
            firstResume = false;
            return;
        }
        // Guards resumes that happen before the view model is set.
        if (viewModel != null) {
            viewModel.loadUserInfo(false);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_red_history;
    }

    @Override
    public void initData() {
        viewModel.init(getContext());

        // The last argument picks the row type: 1 reads a received share (its sender, amount and
        // claim time), 2 a sent packet (its kind, total, shares claimed and creation time).
        firstAdapter = new RedHisAdapter(getContext(), viewModel.sendList, 2);
        viewModel.sendChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same refresh pattern for both lists: redraw, end the load-more spinner, and keep
                // load more on only while the view model reports another page.
                firstAdapter.notifyDataSetChanged();
                firstAdapter.getLoadMoreModule().loadMoreComplete();
                firstAdapter.getLoadMoreModule().setEnableLoadMore(viewModel.sendHasMore);
            }
        });
        secondAdapter = new RedHisAdapter(getContext(), viewModel.receiveList, 1);
        viewModel.receiveChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                secondAdapter.notifyDataSetChanged();
                secondAdapter.getLoadMoreModule().loadMoreComplete();
                secondAdapter.getLoadMoreModule().setEnableLoadMore(viewModel.receiveHasMore);
            }
        });
        binding.recyclerView1.setAdapter(firstAdapter);
        binding.recyclerView2.setAdapter(secondAdapter);

        firstAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // true marks a tap in the sent list and false a tap in the received list, so
                // openDetail knows which list the position refers to.
                viewModel.openDetail(position, true);
            }
        });
        secondAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.openDetail(position, false);
            }
        });

        // Each list pages on its own: reaching the end of the sent list calls loadMoreSend, and
        // the end of the received list calls loadMoreReceive.
        firstAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                viewModel.loadMoreSend();
            }
        });
        secondAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                viewModel.loadMoreReceive();
            }
        });

        secondAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                view.getId();
            }
        });
        firstAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_time_count_title) {
                    // Any exception, such as a position past the end of sendList after a refresh
                    // or a null userData, is logged, and missing user info is loaded again.
                    try {
                        // Any level other than 0 loads the detail; level 0 instead shows the
                        // dialog, with the packet's kyc_expire seconds formatted as date and
                        // minute.
                        if (viewModel.userData.getKyc_level() != 0) {
                            // The detail is requested by the tapped packet's rp_id.
                            viewModel.loadRedDetail(viewModel.sendList.get(position).getRp_id(), true);
                        } else {
                            new NeedVerifyDialog(requireContext(), RedHistoryFragment.this, LangManager
                                    .getFormattedString(R.string.complete_id_verification, DateUtils
                                            .formatSecondsDateMinute(viewModel
                                                    .sendList.get(position).getKyc_expire())))
                                    .show5();
                        }
                    } catch (Exception e) {
                        // The position is logged so the failing row can be traced.
                        Log.w("RedHistoryFragment", "Could not open packet at position " + position, e);
                        if (viewModel.userData == null) {
                            viewModel.loadUserInfo(true);
                        }
                    }
                }
            }
        });


        // Each adapter needs its own empty view, because one view cannot have two parents.
        // Variable id 15 matches initVariableId, the binding slot for the view model.
        LinearTextBinding secondEmptyBinding =
                DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // ViewModelProvider keeps one instance per class in this fragment's store, so
        // secondViewModel and firstViewModel are the same object and bindFragment runs on it
        // twice.
        secondViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        secondViewModel.bindFragment(this);
        secondEmptyBinding.setVariable(BR.viewModel, secondViewModel);
        // The empty view is shown while receiveList has no rows.
        secondAdapter.setEmptyView(secondEmptyBinding.getRoot());

        LinearTextBinding firstEmptyBinding =
                DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        firstViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        firstViewModel.bindFragment(this);
        firstEmptyBinding.setVariable(BR.viewModel, firstViewModel);
        // The empty view is shown while sendList has no rows.
        firstAdapter.setEmptyView(firstEmptyBinding.getRoot());

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {

        // Rebuilds the styled text whenever summaryText changes; totalNum must already hold the
        // number that appears inside it.
        viewModel.summaryText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Typeface typeface = ResourcesCompat.getFont(requireContext(), R.font.manrope_extra_bold);
                String num = viewModel.totalNum.get();
                String distributed = viewModel.summaryText.get();
                // The span covers the first occurrence of num; e.g. summary "12 packets sent" with
                // num "12" gives start 0 and endIndex 2, so "12" gets the extra-bold font and the
                // theme's active primary color.
                int endIndex = distributed.indexOf(num) + num.length();
                SpannableString spannableString = new SpannableString(distributed);
                spannableString.setSpan(new CustomTypefaceSpan(typeface), distributed.indexOf(num), endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ThemeUtils.getAttrColor(requireContext(),
                                R.attr.color_primary_active)), distributed.indexOf(num), endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Both spans cover the same range, and the spanned string replaces leftText's
                // content.
                binding.leftText.setText(spannableString);
            }
        });

    }

}
