package app.auth;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.ui.dialog.AuthInfoDialog;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Popup ViewModel.
 * Shows an {@link AuthInfoDialog} whose image depends on the type passed
 * in the bundle under "bundle_value".
 */
public class PopupViewModel extends AppBaseViewModel {

    private AuthInfoDialog popupDialog;
    private int popupType = 0;

    // --- Localized strings ---
    public String backText;
    public String contentText;

    /**
     * Close the page.
     */
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableBoolean isChecked = new ObservableBoolean(false);

    /**
     * Toggle checkbox state.
     * 切换复选框状态。
     */
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isChecked.set(!isChecked.get());
        }
    });

    public PopupViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Show the popup dialog with the image chosen by the type from the bundle.
     * <p>
     * Type mapping: 0 → img_pop_f, 1 → img_pop_b, other → img_pop_f_f.
     *
     * @param context  The Fragment activity context
     * @param arguments Bundle containing the type at key "bundle_value"
     */
    private void showPopup(Context context, Bundle arguments) {
        // A missing "bundle_value" counts as type 0; arguments must not be null.
        popupType = arguments.getInt("bundle_value", 0);

        // Select the image drawable from the theme based on popup type.
        Drawable drawable;
        if (popupType == 0) {
            drawable = DrawableUtils.resolveThemeDrawable(context, R.attr.img_pop_f);
        } else if (popupType == 1) {
            drawable = DrawableUtils.resolveThemeDrawable(context, R.attr.img_pop_b);
        } else {
            drawable = DrawableUtils.resolveThemeDrawable(context, R.attr.img_pop_f_f);
        }

        // Create and show the popup dialog.
        popupDialog = new AuthInfoDialog(context, drawable);
        popupDialog.show();
        // The listener is set after show(), and its body does nothing on dismiss.
        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Load popup texts.
     * 加载弹窗文本。
     */
    private void loadTexts() {
        backText = getString(R.string.App_DfcAgreement_Back);
        contentText = getString(R.string.App_0413_C7);
    }

    /**
     * Initialize the popup with the given context and bundle arguments.
     * 使用给定的 context 和 bundle 参数初始化弹窗。
     *
     * @param context  The Fragment activity context
     * @param arguments Bundle containing "bundle_value" with the popup type key
     */
    public void init(Context context, Bundle arguments) {
        // Texts are loaded before the dialog opens.
        loadTexts();
        showPopup(context, arguments);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupDialog != null) {
            if (popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
            popupDialog = null;
        }
    }

}
