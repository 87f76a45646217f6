/*
 * Hosts a passkey verification form whose code fields, account masking and send-option list are
 * bound to VerifyViewModel. Before the form is set up, the context is wrapped in the saved locale,
 * the status bar is styled, and an UnbindAuthViewModel is created, its navigation and finish
 * events are forwarded to this activity, and it is handed to the verify model before that model's
 * init runs. Once the views exist, a change to the password-visibility flag pastes the clipboard
 * into the code field, account input is masked into a second field, and picking a send option
 * updates the list highlight and informs the view model.
 */
package com.callalio.bz_account.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.FormBinding3;
import app.passkey2.VerifyViewModel;
import app.resource.LangManager;
import app.resource.LanguageSwitcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.vm.coin.UnbindAuthViewModel;

import app.storage.SpUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseActivity;

import com.callalio.app.Utils.TextViewUtils;

@SuppressLint("NotifyDataSetChanged")
public class PasskeyVerificationActivity extends BaseActivity<FormBinding3, VerifyViewModel> {

    private TextChoiceAdapter choiceAdapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_passkey_verification;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the current locale before super stores it, and the same
        // locale is also applied to newBase, so resources load in the chosen language.
        super.attachBaseContext(LanguageSwitcher.wrapContext(newBase, LangManager.getCurrentLocale(this)));
        LanguageSwitcher.applyLocale(newBase, LangManager.getCurrentLocale(this));
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Each call returns a new wrapper around the parent delegate.
        return new BaseContextWrappingDelegate(super.getDelegate());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Status bar styling is skipped when Build.MANUFACTURER equals this literal; otherwise the
        // bar is made transparent and its mode is taken from the stored night-theme flag.
        if (!Build.MANUFACTURER.equals("1OPPO1")) {
            StatusBarUtils.setTransparent(this, 0, null);
            CommUtils.setStatusBarMode(this, !SpUtils.getDefault().getBoolean("sp_theme_night"));
        }
        // ViewModelProvider scoped to this activity keeps the same UnbindAuthViewModel for this
        // activity's lifetime.
        UnbindAuthViewModel unbindAuthViewModel = new ViewModelProvider(this).get(UnbindAuthViewModel.class);
        unbindAuthViewModel.loadLabels(this);
        unbindAuthViewModel.getUC().getStartActivityEvent().observe(this, this::onNavigate);
        unbindAuthViewModel.getUC().getFinishEvent().observe(this, this::onFinishRequested);
        // The helper model is assigned before viewModel.init is called.
        viewModel.coinViewModel = unbindAuthViewModel;
        viewModel.init(this, getIntent().getExtras());
    }

    @Override
    public void initViewObservable() {
        resetInputViews();

        viewModel.passwordVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // 获取系统剪切板
                ClipboardManager clipboardManager = (ClipboardManager) PasskeyVerificationActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Any change to passwordVisible, whatever its value, triggers a paste from the
                // clipboard.
                ClipData data = clipboardManager.getPrimaryClip();

                try {
                    // 当剪切板中有数据
                    if (data != null && data.getItemCount() > 0) {
                        // 获取剪切板中的数据
                        String inputText = data.getItemAt(0).getText().toString();
                        // 不是6位数字的验证码时
                        if (!CommUtils.isSixDigitCode(inputText)) {
                            // 正则匹配非数字
                            Pattern pattern = Pattern.compile("[^0-9]");
                            Matcher matcher = pattern.matcher(inputText);
                            // 遍历字符串并移除所有非数字字符
                            while (matcher.find()) {
                                // Each match is one non-digit character, and replace removes every
                                // copy of it; for example, "12-34 56", if isSixDigitCode rejects
                                // it, ends up as "123456", while "abc" ends up empty and is still
                                // written to passkeyCode.
                                inputText = inputText.replace(matcher.group(), "");
                            }
                        }
                        viewModel.passkeyCode.set(inputText);
                    }
                } catch (Exception e) {
                }
            }
        });

        viewModel.maskedAccountInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String accountInput = viewModel.maskedAccountInput.get();
                // A null input leaves maskedAccount at its previous value.
                if (accountInput != null) {
                    viewModel.maskedAccount.set(viewModel.maskAccount(accountInput));
                }
            }
        });

        choiceAdapter = new TextChoiceAdapter(viewModel.availableOptions, viewModel.missingOptions);
        // The list opens with currentSendLabel highlighted.
        choiceAdapter.setSelectedText(viewModel.currentSendLabel);
        binding.recyclerView.setAdapter(choiceAdapter);
        choiceAdapter.setOnItemClickListener(this::onChoiceClick);
    }

    @Override
    public void initTheme() {
        CommUtils.applyTranslucentTheme(this);
    }

    private void onNavigate(Map model) {
        Class clx = (Class) model.get(me.goldze.mvvmhabit.base.BaseViewModel.ParameterField.CLASS);
        Bundle exObj = (Bundle) model.get(me.goldze.mvvmhabit.base.BaseViewModel.ParameterField.BUNDLE);
        PasskeyVerificationActivity.this.startActivity(clx, exObj);
    }

    private void onFinishRequested(Void v) {
        PasskeyVerificationActivity.this.finish();
    }

    private void onChoiceClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The highlight is set by the option's text at the tapped position, the list is redrawn,
        // and only then is the view model told the index.
        choiceAdapter.setSelectedText(viewModel.availableOptions.get(position));
        choiceAdapter.notifyDataSetChanged();
        viewModel.onTabSelected(position);
    }

    private void resetInputViews() {
        // Clears the four code input fields before the observers and the list are set up.
        TextViewUtils.reset(binding.etFourth);
        TextViewUtils.reset(binding.etThird);
        TextViewUtils.reset(binding.etFirst);
        TextViewUtils.reset(binding.etSecond);
    }

}
