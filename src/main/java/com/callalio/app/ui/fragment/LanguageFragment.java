/*
 * Lists the available languages and lets the user switch to one, backed by LanguageViewModel.
 * initData reads the current language, initializes the view model with a context, and builds the
 * adapter over viewModel.languages. initViewObservable sends row taps to selectLanguage and
 * redraws the list whenever refreshFlag changes.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.lang.LangData;
import com.callalio.app.ui.adapter.LangAdapter;

import app.viewmodel.LanguageViewModel;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ListLayoutBinding3;

public class LanguageFragment extends BaseFragment<ListLayoutBinding3, LanguageViewModel> {

    private String currentLang;
    private LangAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return R.layout.fragment_language;
    }

    @Override
    public void initData() {
        // Read only once, here; it is not updated after a selection, so the tap check below
        // compares against the language that was active when the screen opened.
        currentLang = LangManager.getCurrentLanguage(getActivity());
        viewModel.init(requireContext());
        // The adapter holds the same list as viewModel.languages, so a redraw on refreshFlag shows that
        // list's current contents.
        adapter = new LangAdapter(viewModel.languages, currentLang);
        binding.recyclerView.setAdapter(adapter);
    }

    // data binding variable id of the view model
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initViewObservable() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes viewModel.languages, the same list the adapter was built
                // on.
                LangData language = viewModel.languages.get(position);
                // Tapping the row whose code equals currentLang returns before selectLanguage, so
                // reselecting the active language does nothing.
                if (currentLang.equals(language.getCode())) {
                    return;
                }
                viewModel.selectLanguage(getContext(), language);
            }
        });

        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The flag's value is never read; any change just redraws all rows.
                adapter.notifyDataSetChanged();
            }
        });

    }
}
