/*
 * Lists viewModel.options through a TextChoiceAdapter in the recycler view and forwards a tapped
 * row's position to viewModel.onOptionSelected. The highlighted text is set once when the adapter
 * is built and again each time dialogVisible changes, when the whole list is redrawn. initData
 * asks the view model to set up its dialog with the fragment's context.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.vm.drv.OfferViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.FragmentOfferBinding;

/**
 * Shows the options as a selectable list. The highlighted row is taken from viewModel.selectedOption.
 */
public class OfferFragment  extends BaseFragment<FragmentOfferBinding, OfferViewModel> {
    @Override
    public void initViewObservable() {
        viewModel.isShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

         TextChoiceAdapter textAdapter = new TextChoiceAdapter(viewModel.options);
        textAdapter.setSelectedText(viewModel.selectedOption.get());
         binding.recyclerView.setAdapter(textAdapter);

         textAdapter.setOnItemClickListener(new OnItemClickListener() {
             @Override
             public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                 // The position counts rows of the options list the adapter was built from.
                 viewModel.onOptionSelected(position);
             }
         });

         // The callback holds the adapter, so the highlight is re-read from selectedOption on
         // every dialogVisible change. notifyDataSetChanged redraws all rows, because both the old
         // and the new highlighted row may change.
         viewModel.dialogVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
             @Override
             public void onPropertyChanged(Observable sender, int propertyId) {
                 textAdapter.setSelectedText(viewModel.selectedOption.get());
                 textAdapter.notifyDataSetChanged();
             }
         });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_offer;
    }

    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    public void initData() {

        viewModel.initDialog(getContext());
    }
}
