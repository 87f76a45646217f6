/*
 * Shows the user's passkey list and drives renaming and removal of entries. The list adapter reads
 * viewModel.passkeys, and observable flags on the view model trigger screen actions: redrawing the
 * list, closing the rename popup, ending the pull-to-refresh spinner and prompting the user to
 * activate an authenticator. A tap on a row's edit or delete icon first stores that row in
 * viewModel.selectedPasskey, and the popup and removal actions that follow work on that stored
 * item. A removal of an entry with an id goes through a confirmation dialog, then ensureGaOpen,
 * then the verify fragment opened with the delete type.
 */
package com.callalio.bz_account.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import app.databinding.SecurityAuthBinding;
import app.passkey2.PasskeyManageViewModel;
import app.passkey2.PasskeyVerifyViewModel;
import app.resource.LangManager;
import biometric.BiometricBinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.bz_account.data.model.PasskeyPublicKeyCredentialData;
import com.callalio.bz_account.view.adapter.PasskeyListAdapter;
import com.callalio.bz_account.view.dialog.RemovePasskeyDialog;
import com.callalio.bz_account.view.dialog.RenamePasskeyPopup;
import com.lxj.xpopup.XPopup;

import io.reactivex.functions.Action;

import statusbar.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

import theme.ThemeUtils;

import listener.DialogClickListener;

public class PasskeyIntroductionFragment extends BaseFragment<SecurityAuthBinding, PasskeyManageViewModel> {

    /**
     * Biometric helper that gets the account repository; observeEvents is called when it is built,
     * and init is called later from initViewObservable.
     */
    private BiometricBinder<SecurityAuthBinding, PasskeyManageViewModel> lifecycleHelper;
    /**
     * Holds the most recently opened rename popup; each edit tap replaces it, and the nameChanged
     * callback reads it to close the popup.
     */
    private RenamePasskeyPopup renamePopup;
    private PasskeyListAdapter passkeyAdapter;
    /**
     * Built on the first gaRequired change and then reused, so later changes only show the same
     * dialog again.
     */
    private CommonInfoDialog infoDialog;

    @Override
    public void initView() {
        // The localized text holds literal backslash-n pairs; replace turns each two-character
        // sequence into a real newline so the subtitle breaks onto separate lines.
        binding.subtitleText.setText(LangManager.getString2(R.string.App_Passkey_empty_desc).replace("\\n", "\n"));
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_passkey_introduction;
    }

    @Override
    public void initData() {
        // The view model receives the host activity and this fragment's arguments.
        viewModel.init(requireActivity(), getArguments());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void initViewObservable() {
        StatusBarUtils.setColor(requireContext(), ThemeUtils.getAttrColor(requireContext(), R.attr.color_bg_1));
        // The adapter is built on viewModel.passkeys, and list redraws come from the refreshFlag
        // callback below rather than from the adapter itself.
        passkeyAdapter = new PasskeyListAdapter(viewModel.passkeys);
        passkeyAdapter.setOnItemClickListener(PasskeyIntroductionFragment::onItemClick);
        passkeyAdapter.setOnItemChildClickListener(this::onItemChildClick);
        binding.recyclerView.setAdapter(passkeyAdapter);
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadmore(false);
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to refreshFlag, whatever its value, redraws the whole list.
                passkeyAdapter.notifyDataSetChanged();
            }
        });
        viewModel.nameChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Dismisses the popup only while it is still on screen, so a name change after the
                // user has closed it has no effect.
                if (renamePopup.isShow()) {
                    renamePopup.dismiss();
                }
            }
        });
        viewModel.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Every change to loading, to either value, ends the refresh animation.
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.gaRequired.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Fires on every change of gaRequired, whatever its new value.
                showInactiveAuthenticatorDialog();
            }
        });
        viewModel.createResult.observe(this, new Observer<PasskeyPublicKeyCredentialData>() {
            @Override
            public void onChanged(PasskeyPublicKeyCredentialData passkeyPublicKeyCredentialData) {
                // A null creation result is ignored; only a non-null credential runs addCommand.
                if (passkeyPublicKeyCredentialData != null) {
                    viewModel.addCommand.execute();
                }
            }
        });
        // lifecycleHelper is created in registerUIChangeLiveDataCallBack, so this call relies on registerUIChangeLiveDataCallBack having run before initViewObservable.
        lifecycleHelper.init();
        // When the fingerprint flag turns false (fingerprint login closed), the item stored in selectedPasskey is
        // removed from the list. That item is the one picked in onItemChildClick, so the delete
        // click must set it before the fingerprint flow is started.
        viewModel.accountRepository.getFingerprintEnabled().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The flag is read again inside the callback, so a change to true leaves the list
                // as it is.
                boolean isSuccess = viewModel.accountRepository.getFingerprintEnabled().get();
                if (!isSuccess) {
                    viewModel.removePasskey(viewModel.selectedPasskey);
                }
            }
        });
    }

    @Override
    public void registerUIChangeLiveDataCallBack() {
        super.registerUIChangeLiveDataCallBack();
        // The helper gets the same account repository whose fingerprint flag is watched in
        // initViewObservable.
        lifecycleHelper = new BiometricBinder<>(requireContext(), this, viewModel.accountRepository);
        lifecycleHelper.observeEvents();
    }

    /**
     * Builds the removal confirmation from four string resources: the confirm button closes the
     * dialog and starts deletion, while the other button only closes it.
     */
    private void showRemovePasskeyDialog() {
        RemovePasskeyDialog removePasskeyDialog = new RemovePasskeyDialog(getContext());
        removePasskeyDialog.setTexts(R.string.digi_web_exchange_security_passkey_remove_01, R.string.digi_web_exchange_security_passkey_remove_02, R.string.App_0814_B55, R.string.App_keep_it);
        removePasskeyDialog.setCallbacks(new DialogClickListener() {
            @Override
            public void onClick() {
                removePasskeyDialog.dismiss();
                //进入删除passkey流程
                viewModel.ensureGaOpen(new Action() {
                    @Override
                    public void run() throws Exception {
                        viewModel.openVerifyFragment(PasskeyVerifyViewModel.VerifyType.PASSKEY_VERIFY_TYPE_DELETE.getValue());
                    }
                });
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                removePasskeyDialog.dismiss();
            }
        });
        removePasskeyDialog.show();
    }

    private void showRenamePopup() {
        // asCustom returns a general popup type, so the cast keeps the RenamePasskeyPopup
        // reference that the nameChanged callback uses; the popup gets the view model, which
        // already holds the selected row.
        renamePopup = (RenamePasskeyPopup) new XPopup.Builder(getContext()).asCustom(new RenamePasskeyPopup(getContext(), viewModel));
        renamePopup.show();
    }

    private void showInactiveAuthenticatorDialog() {
        if (infoDialog == null) {
            infoDialog = new CommonInfoDialog(getContext());
            // The single button closes the dialog and then runs openGoogleCommand.
            infoDialog.setTitleInfoButtonIcon(R.string.digi_google_not_activated, R.string.digi_for_creating_passkey, R.string.digi_active_authenticator, R.drawable.icon_dialog_warn);
            infoDialog.setButtonActions(new DialogClickListener() {
                @Override
                public void onClick() {
                    infoDialog.dismiss();
                    viewModel.openGoogleCommand.execute();
                }
            });
        }
        infoDialog.show();
    }

    /**
     * A tap on the row body does nothing; only the edit and delete icons handled in
     * onItemChildClick act.
     */
    private static void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Taps on any child view other than the edit and delete icons fall through with no action.
        switch (view.getId()) {
            case R.id.iv_edit:
                //编辑
                viewModel.selectedPasskey = passkeyAdapter.getItem(position);
                // The row is stored in the view model before the popup opens, so the popup works
                // on the tapped entry.
                showRenamePopup();
                break;
            case R.id.iv_delete:
                //删除
                viewModel.selectedPasskey = passkeyAdapter.getItem(position);
                // An entry with an empty id does not go through the remove dialog. The fingerprint
                // view model is attached to a context first and then its code popup opens; closing the
                // fingerprint flips the flag watched above, which then removes the entry.
                if (TextUtils.isEmpty(viewModel.selectedPasskey.getId())) {
                    viewModel.accountRepository.fingerLogin(requireContext());
                    viewModel.accountRepository.getShowCodeClick().execute();
                } else {
                    // delete
                    showRemovePasskeyDialog();
                }
                break;
        }
    }

}
