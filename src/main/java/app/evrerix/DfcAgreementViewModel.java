/*
 * Backs the agreement screen shown before buying or selling. The checkbox command flips agreed,
 * and back closes the screen. Continue closes it, records acceptance under the current account,
 * and opens the buy or sell screen that isBuy selects. loadIcons resolves the two check icons from
 * theme attributes and must be called with a themed context before the icons are read.
 */
package app.evrerix;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.ui.fragment.pay.BuyFragment;
import com.callalio.app.ui.fragment.pay.SellFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.storage.SpUtils;

public class DfcAgreementViewModel extends AppBaseViewModel {

    //region: static UI elements
    public ObservableField<String> agreementTitle = new ObservableField<>(getString(R.string.App_DfcAgreement_DfcAgreement));	//DFC Agreement

    public ObservableField<String> agreeCheckText = new ObservableField<>(getString(R.string.App_DfcAgreement_AgreeCheckBoxInfo));

    public ObservableField<String> backLabel = new ObservableField<>(getString(R.string.App_DfcAgreement_Back));

    public ObservableField<String> continueLabel = new ObservableField<>(getString(R.string.App_DfcAgreement_Continue));

    public ObservableField<String> agreementContent = new ObservableField<>(getString(R.string.App_DfcAgreement_DfcAgreementContent));
    //endregion

    public ObservableBoolean agreed = new ObservableBoolean(false);
    /**
     * Both stay null until loadIcons runs.
     */
    public Drawable checkedIcon;
    public Drawable uncheckedIcon;

    /**
     * Public and set by the caller; it defaults to the buy flow.
     */
    public boolean isBuy = true;

    public DfcAgreementViewModel(Application application) {
        super(application);
    }

    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand toggleAgreedCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only flips the flag; continueCommand below does not check it.
            agreed.set(!agreed.get());
        }
    });

    public BindingCommand continueCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();

            // Acceptance is stored in the preferences named by the stored account id, so each
            // account keeps its own sp_protocol flag.
            SpUtils.getInstance(SpUtils.getDefault().getString("sp_account")).put("sp_protocol", true);

            if (isBuy) {
                openContainerBar(BuyFragment.class.getCanonicalName());
            } else {
                openContainerBar(SellFragment.class.getCanonicalName());
            }
        }
    });

    public void loadIcons(Context context) {
        // Each theme attribute is first resolved to a drawable resource id for the given context,
        // and that id is then loaded as the drawable.
        int resId = DrawableUtils.resolveThemeResourceId(context, R.attr.check_n);
        this.checkedIcon = DrawableUtils.getAppDrawableOrDefault(resId);

        resId = DrawableUtils.resolveThemeResourceId(context, R.attr.check_s);
        this.uncheckedIcon = DrawableUtils.getAppDrawableOrDefault(resId);
    }

}
