/*
 * Runs a verification screen driven by VerifyViewModel through observable flags:
 * initViewObservable attaches one callback per flag, and those callbacks call back into the view
 * model, open a help page in the web view, fill the code from the clipboard, mask the account
 * text, or finish the activity with a result. initData attaches a second view model,
 * UnbindAuthViewModel, routes its navigation and finish events here, stores it on the main view
 * model as coinWithdrawVm, and passes the launch extras to initArguments. A choice list shows the
 * view model's options and forwards taps to onTabSelected.
 */
package com.callalio.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.vm.coin.UnbindAuthViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import databinding.VerificationBinding;
import app.resource.LangManager;
import app.resource.LanguageSwitcher;
import statusbar.StatusBarUtils;
import app.storage.SpUtils;
import com.callalio.app.Utils.TextViewUtils;
import app.account.verify.VerifyViewModel;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.base.BaseActivity;

@SuppressLint("NotifyDataSetChanged")
public class VerificationActivity extends BaseActivity<VerificationBinding, VerifyViewModel> {

    /**
     * Created in initViewObservable; onItemClicked uses it, and the click listener is only
     * registered after it exists.
     */
    private TextChoiceAdapter choiceAdapter;

    /**
     * The route map carries the target class under ParameterField.CLASS and its extras under
     * ParameterField.BUNDLE; both are cast without checks, so the sender must put those types
     * there.
     */
    private void handleRouteEvent(Map<String, Object> routeData) {
        Class<?> targetActivity = (Class<?>) routeData.get(me.goldze.mvvmhabit.base.BaseViewModel.ParameterField.CLASS);
        Bundle bundle = (Bundle) routeData.get(me.goldze.mvvmhabit.base.BaseViewModel.ParameterField.BUNDLE);
        startActivity(targetActivity, bundle);
    }

    private void onItemClicked(BaseQuickAdapter<?, ?> ignored, View view, int index) {
        // The selected item is tracked by its value text, not its position, so availableOptions must
        // stay index-aligned with the adapter rows.
        choiceAdapter.setSelectedText(viewModel.availableOptions.get(index));
        choiceAdapter.notifyDataSetChanged();
        // Selection styling is refreshed first, then the view model is told which row index was
        // tapped.
        viewModel.onTabSelected(index);
    }

    /**
     * Finish events carry no payload, so the value is ignored and the screen simply closes.
     */
    private void onFinishEvent(Void ignored) {
        finish();
    }

    /**
     * Restyles both input fields through TextViewUtils.applyInputStyle, the second field before
     * the first.
     */
    private void clearInputViews() {
        TextViewUtils.applyInputStyle(binding.etSecond);
        TextViewUtils.applyInputStyle(binding.etFirst);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_verification;
    }

    @Override
    public void initData() {
        // Status bar setup is skipped only when Build.MANUFACTURER equals this literal exactly;
        // otherwise the bar is made translucent and setStatusBarDarkMode gets true when the stored
        // sp_theme_night flag is false.
        if (!Build.MANUFACTURER.equals("1OPPO1")) {
            StatusBarUtils.setTranslucent(this, 0, null);
            CommUtils.setStatusBarDarkMode(this, !SpUtils.getDefault().getBoolean("sp_theme_night"));
        }

        // ViewModelProvider scopes this model to the activity, so repeated requests from the same
        // owner get the same instance; labels are loaded before its events are observed.
        UnbindAuthViewModel unbindAuthVm = new ViewModelProvider(this).get(UnbindAuthViewModel.class);
        unbindAuthVm.loadLabels(this);
        unbindAuthVm.getUC().getStartActivityEvent().observe(this, this::handleRouteEvent);
        unbindAuthVm.getUC().getFinishEvent().observe(this, this::onFinishEvent);
        viewModel.coinWithdrawVm = unbindAuthVm;

        // Process args from Bundle
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // initArguments runs only when the launch intent carries extras; with none, the view model
        // keeps its defaults.
        if (bundle != null) {
            viewModel.initArguments(this, bundle);
        }
    }

    @Override
    public void initViewObservable() {
        clearInputViews();
        // The flag callbacks ignore the property value: any change notification triggers the
        // action, so the view model signals an event by changing or notifying the flag.
        viewModel.expandFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.sendOtp(VerificationActivity.this);
            }
        });
        viewModel.successFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.sendOtpByType(VerificationActivity.this, true);
            }
        });
        viewModel.toggleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.submitLogin(VerificationActivity.this);
            }
        });
        viewModel.switchFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The first help address is used when LangManager.isAvailable returns true, the
                // second otherwise; both open with an empty third argument.
                WebViewActivity.startWithEnvDomain(VerificationActivity.this, LangManager.isAvailable(VerificationActivity.this) ? "https://support.example/hc/en-us/articles/360000499261-The-Everything-You-Want-to-Know-About-Two-Factor-Authentication-2FA-" : "https://support.example/hc/zh-cn/articles/360000499261-%E5%85%B3%E4%BA%8E%E5%8F%8C%E9%87%8D%E8%AE%A4%E8%AF%81-%E6%82%A8%E6%83%B3%E7%9F%A5%E9%81%93%E7%9A%84%E4%B8%80%E5%88%87%E9%83%BD%E5%9C%A8%E8%BF%99%E9%87%8C", "");
            }
        });
        viewModel.optionFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The current language from LangManager fills the %s slot of the page path.
                WebViewActivity.startWithEnvDomain(VerificationActivity.this, String.format("https://exchange.example/%s/n/clear2FA", LangManager.getCurrentLanguage(VerificationActivity.this)), "");
            }
        });
        viewModel.moreFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null) {
                    try {
                        // Only the first clip item is read; if its text is null, toString throws,
                        // and the empty catch leaves verifyCode unchanged, as it does for any
                        // other exception.
                        if (clip.getItemCount() > 0) {
                            CharSequence text = clip.getItemAt(0).getText();
                            String code = text.toString();

                            // Text accepted by CommUtils.isSixDigitCode is kept as is; otherwise
                            // every non-digit is removed. The matcher scans the original string
                            // and each match removes all copies of that character, so "12-34 56"
                            // becomes "123456".
                            if (!CommUtils.isSixDigitCode(code)) {
                                Pattern p = Pattern.compile("[^0-9]");
                                Matcher m = p.matcher(code);

                                while (m.find()) {
                                    code = code.replace(m.group(), "");
                                }
                            }
                            // The result is stored even when it is not six digits long; for
                            // example "abc" yields an empty string.
                            viewModel.verifyCode.set(code);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

        viewModel.accountField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // A null account leaves accountMasked as it was; any other value is re-masked by
                // maskAccount on every change.
                String source = viewModel.accountField.get();
                if (source != null) {
                    viewModel.accountMasked.set(viewModel.maskAccount(source));
                }
            }
        });

        viewModel.popupFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                viewModel.confirmTransfer(VerificationActivity.this);
            }
        });
        viewModel.requestFailed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // A requestFailed notification ends the screen with RESULT_OK, passing
                // lastResponse back under "bundle_value".
                Intent intent = new Intent();
                intent.putExtra("bundle_value", viewModel.lastResponse);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        viewModel.requestError.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // A requestError notification ends the screen with RESULT_CANCELED and no data.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        viewModel.visibleFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Opens the container activity hosting OpenGoogleFragment, named by its canonical
                // class name with an empty Bundle, then finishes so this screen leaves the back
                // stack.
                viewModel.startContainerActivity(OpenGoogleFragment.class.getCanonicalName(), new Bundle());
                finish();

            }
        });

        // The adapter is built after the flags are wired, from the view model's availableOptions
        // and missingOptions, and pre-selects selectedTabText.
        choiceAdapter = new TextChoiceAdapter(viewModel.availableOptions, viewModel.missingOptions);
        choiceAdapter.setSelectedText(viewModel.selectedTabText);
        binding.rvList.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemClickListener(this::onItemClicked);


        viewModel.methodFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // A methodFlag notification hands the withdrawal submission to the view model with
                // this activity as context.
                viewModel.submitWithdraw(VerificationActivity.this);
            }
        });

    }

    @Override
    public void initTheme() {
        CommUtils.applyTranslucentTheme(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale-wrapped context must reach super before any resources load, so strings
        // resolve in LangManager's current locale; applyLocale then also applies that locale to
        // the unwrapped base.
        super.attachBaseContext(LanguageSwitcher.wrapContext(newBase, LangManager.getCurrentLocale(this)));
        LanguageSwitcher.applyLocale(newBase, LangManager.getCurrentLocale(this));
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Each call returns a fresh BaseContextWrappingDelegate around the superclass delegate.
        return new BaseContextWrappingDelegate(super.getDelegate());
    }

    @Override
    protected void onResume() {
        // Adds nothing beyond the superclass behavior.
        super.onResume();
    }
}
