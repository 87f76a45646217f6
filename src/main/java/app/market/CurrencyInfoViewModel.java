/*
 * Fills in the bound currency name and intro text for one currency code by making two separate
 * language lookups through CommUtils. Each callback writes its result into this view model's
 * state, and the two results may arrive in either order.
 */
package app.market;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.vm.BaseViewModel;
import app.resource.LangManager;

public class CurrencyInfoViewModel extends BaseViewModel {
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableBoolean expanded = new ObservableBoolean(false);
    public String introText;

    public CurrencyInfoViewModel(Application application) {
        super(application);
    }

    /**
     * Keys are built by adding the code to a prefix, so currency "BTC" requests "CurrencyName_BTC"
     * and "CurrencyIntro_BTC". A null code becomes the suffix "null" through string concatenation.
     */
    public void loadCurrencyInfo(String currency) {
        CommUtils.loadLanguage("CurrencyName_" + currency, new LangManager.Callback() {
            @Override
            public void onResult(String text) {
                name.set(text);
            }
        });
        CommUtils.loadLanguage("CurrencyIntro_" + currency, new LangManager.Callback() {
            @Override
            public void onResult(String text) {
                introText = text;

                // notified so observers pick up the new intro text
                expanded.notifyChange();
            }
        });
    }
}
