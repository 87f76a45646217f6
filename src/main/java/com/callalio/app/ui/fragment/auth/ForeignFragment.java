package com.callalio.app.ui.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.callalio.app.R;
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
    private ArrayList<String> stateNames = new ArrayList<>();
    private ArrayList<String> documentTypes = new ArrayList<>();

    /**
     * Fills the country wheel; the display text is the name in non-Chinese locales and the explain
     * field otherwise.
     */
    private void setupStateWheel() {
        List<StateEntity> countries = f0.countries;
        boolean isNotChinese = LangManager.isNotChinese();
        // stateNames is never cleared, so a second countriesLoaded change appends every country
        // again.
        for (StateEntity entity : countries) {
            String txt = isNotChinese ? entity.getName() : entity.getExplain();
            stateNames.add(txt);
            if (isNotChinese) {
                // Maps the displayed name back to its explain value, because the sorted list no
                // longer matches the order of countries.
                f0.countryCodeMap.put(entity.getName(), entity.getExplain());
                // Sorting runs only for non-Chinese locales, and it runs again after each add.
                Collections.sort(stateNames);
            }
        }
        if (stateNames.size() > 0) {
            // Defaults the selection to the first entry, since no callback fires until the user
            // scrolls. An empty list leaves countryName unchanged.
            f0.countryName = stateNames.get(0);
        }
        e0.wheelView1.setOffset(1);
        e0.wheelView1.setItems(stateNames);
        e0.wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int position, String s) {
                f0.countryName = s;
            }
        });
    }

    @Override
    public int p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_foreign;
    }

    @Override
    public void q0() {
        f0.initIdTypes(getContext());

        // The order of documentTypes matters: index 0, Passport, is the default chosen below.
        documentTypes.add(LangManager.getString2(R.string.App_NonMainlandChinaStep1_Passport));
        documentTypes.add(LangManager.getString2(R.string.App_NonMainlandChinaStep1_IdCard));
        documentTypes.add(LangManager.getString2(R.string.App_NonMainlandChinaStep1_DriverLiscense));
        f0.idTypeText = documentTypes.get(0);
    }

    @Override
    public int s0() {
        return 15;
    }

    @Override
    public void u0() {
        e0.wheelView2.setOffset(1);
        e0.wheelView2.setItems(documentTypes);
        e0.wheelView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onItemSelected(int i, String s) {
                f0.idTypeText = s;
            }
        });

        // The wheel is built only after the countries arrive, not in u0 itself.
        f0.countriesLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setupStateWheel();
            }
        });
        f0.isPickerShown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (f0.isPickerShown.get()) {
                    CommUtils.hideKeyboardFor(getActivity());
                }
            }
        });
    }
}
