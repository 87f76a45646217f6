/*
 * Fills two wheel pickers for non-mainland identity verification. The document-type wheel is
 * filled at setup with three localized labels. The country wheel is filled only when the view
 * model signals that its country list has loaded. Each wheel writes its current choice straight
 * into the view model as idTypeText or countryName, and the first entry of each list is preset as
 * the default before any scroll. Showing the picker also hides the soft keyboard.
 */
package com.callalio.app.ui.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.persistence.database.entity.StateEntity;
import com.callalio.app.ui.widget.WheelView;

import app.auth.NonMainlandAuthViewModel;
import app.databinding.WheelPickerBinding10;
import app.resource.LangManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class ForeignFragment extends BaseFragment<WheelPickerBinding10, NonMainlandAuthViewModel> {
    /**
     * Country labels in display order; index 0 also supplies the default countryName.
     */
    private ArrayList<String> stateNames = new ArrayList<>();
    private ArrayList<String> documentTypes = new ArrayList<>();

    /**
     * The locale decides which entity field is shown: getName for non-Chinese locales, getExplain
     * otherwise. Only in the non-Chinese case is countryCodeMap filled (name to explain) and the
     * list sorted, re-sorted after each addition. With names C, A, B the list ends as A, B, C and
     * the default becomes A.
     */
    private void setupStateWheel() {
        List<StateEntity> countries = viewModel.countries;
        boolean isNotChinese = LangManager.isNotChinese();
        for (StateEntity entity : countries) {
            String txt = isNotChinese ? entity.getName() : entity.getExplain();
            stateNames.add(txt);
            if (isNotChinese) {
                viewModel.countryCodeMap.put(entity.getName(), entity.getExplain());
                Collections.sort(stateNames);
            }
        }
        // An empty country list leaves countryName unchanged.
        if (stateNames.size() > 0) {
            viewModel.countryName = stateNames.get(0);
        }
        binding.wheelView1.setOffset(1);
        binding.wheelView1.setItems(stateNames);
        binding.wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int position, String s) {
                viewModel.countryName = s;
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_foreign;
    }

    @Override
    public void initData() {
        viewModel.initIdTypes(getContext());

        // Order matters: index 0, the passport label, becomes idTypeText until the user scrolls.
        documentTypes.add(LangManager.getString2(R.string.App_NonMainlandChinaStep1_Passport));
        documentTypes.add(LangManager.getString2(R.string.App_NonMainlandChinaStep1_IdCard));
        documentTypes.add(LangManager.getString2(R.string.App_NonMainlandChinaStep1_DriverLiscense));
        viewModel.idTypeText = documentTypes.get(0);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        binding.wheelView2.setOffset(1);
        binding.wheelView2.setItems(documentTypes);
        binding.wheelView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int i, String s) {
                viewModel.idTypeText = s;
            }
        });

        // The wheel is built only after the countries arrive, not in initViewObservable itself.
        viewModel.countriesLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setupStateWheel();
            }
        });
        // The keyboard is hidden only when the flag becomes true; a change to false does nothing.
        viewModel.isPickerShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isPickerShown.get()) {
                    CommUtils.hideKeyboardFor(getActivity());
                }
            }
        });
    }
}
