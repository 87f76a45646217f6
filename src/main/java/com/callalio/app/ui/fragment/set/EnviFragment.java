/*
 * Provides a debug screen that switches the backend domain. initData builds two parallel lists:
 * the labels shown by TextAdapter and the matching domains. It also reads the currently stored
 * domain. Tapping a row stores the chosen domain and a flag, posts an EmptyRecordEvent, reloads
 * the language strings and closes the hosting activity.
 */
package com.callalio.app.ui.fragment.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.storage.SpUtils;
import app.trade.LanguageSwitchViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.adapter.otc.TextAdapter;

import app.resource.LangManager;

import event.EmptyRecordEvent;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.LinearListBinding;

import me.goldze.mvvmhabit.bus.RxBus;

/**
 * The type Envi fragment.
 */
public class EnviFragment extends BaseFragment<LinearListBinding, LanguageSwitchViewModel> {

    private TextAdapter adapter;
    private ArrayList<String> list;
    private ArrayList<String> domainList;
    private String domain;

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_envi;
    }

    @Override
    public void initData() {
        viewModel.setupDebugMenu(getContext());

        // list and domainList are index-aligned: adapter row i maps to domainList.get(i). Any
        // entry added, removed or reordered in one list must be changed the same way in the other.
        list = new ArrayList<>();
        list.add("测试环境 test-env.example");
        list.add("预发布环境 pre-env.example");
        list.add("预发布环境2 pre-env2.example");
        list.add("关闭 ");

        domainList = new ArrayList<>();
        domainList.add("test-env.example");
        domainList.add("pre-env.example");
        domainList.add("pre-env2.example");
        // The last row maps to an empty domain, which the click handler stores with sp_envi_flag
        // set to false.
        domainList.add("");

        // Falls back to an empty string when no domain has been stored, and is handed to
        // TextAdapter together with the labels.
        domain = SpUtils.getDefault().getStringOr("sp_envi_domain", "");
    }

    @Override
    public void initViewObservable() {

        adapter = new TextAdapter(list, domain);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // This local shadows the field of the same name; only the tapped entry's domain is
                // used here.
                String domain = domainList.get(position);

                // The flag is true for any non-empty domain. For example, position 0 stores true
                // and position 3 stores false.
                SpUtils.getDefault().putBoolean("sp_envi_flag", !TextUtils.isEmpty(domain));
                SpUtils.getDefault().putEncodedString("sp_envi_domain", domain);
                RxBus.getDefault().post(new EmptyRecordEvent());
                // Closes the language store before fetching strings again for the current
                // language, so the strings are reloaded after the domain change.
                LangManager.closeStore();
                LangManager.fetchLangFromServer(AppGlobals.currentLanguage.getCode());

                // Finishes the hosting activity once the preferences are written and the reload
                // has been started.
                getActivity().finish();
            }
        });
    }
}
