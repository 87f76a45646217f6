/*
 * Runs the screen that moves funds between the user's accounts. TransferViewModel holds the state,
 * and this fragment turns its observable fields into dialogs. initData reads the arguments first,
 * then fills the per-account currency lists from CacheManager and calls the CommUtils loaders,
 * then builds the selectable list before passing the arguments to the view model. After that, a
 * change in a view model field works as a trigger: many callbacks ignore the new value and just
 * open a picker or a confirmation dialog, whose result is written back into the view model. The
 * selectedItems list is shared with the view model and is rebuilt in place whenever the transfer
 * type changes.
 */
package com.callalio.app.ui.fragment.otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.SoftInputHelper;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.dialog.TransferWarningDialog;
import com.callalio.app.ui.dialog.CommonSelectDialog;
import com.callalio.bz_futures.contract.view.dialog.PnlTypeDialog;
import com.google.gson.reflect.TypeToken;

import cache.CacheManager;

import com.callalio.app.Utils.TextViewUtils;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.dialog2.SelectCoinDialog;

import app.databinding.AssetDetailBindingBase;

import app.otc.TransferViewModel;

public class TransferFragment extends BaseFragment<AssetDetailBindingBase, TransferViewModel> {
    /**
     * Created the first time the account picker opens and reused afterwards; only its adapter is
     * replaced on each open.
     */
    private CommonSelectDialog choiceDialog;
    /**
     * After loadSelectableItems this is the same list object as viewModel.selectableAccounts, so
     * the clear and addAll in the transfer type callback change what the view model sees without
     * any reassignment.
     */
    private ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * Read from the "bundle_object" argument. When the bundle type is neither 2 nor 4, it chooses
     * the margin currencies over the OTC asset currencies.
     */
    private boolean useMargin = false;
    private ArrayList<String> managerList;
    private ArrayList<String> assetCurrencies;
    private ArrayList<String> marginList;
    private ArrayList<String> drvList;

    /**
     * For each cached list, a hit is used as is and the loader gets null. A miss swaps in a new
     * empty list and passes that list to the loader instead. Manager currencies have no loader
     * here: they are only read from the cache and handed to the view model.
     */
    private void loadCache() {
        marginList = CacheManager.getInstance().get("cache_margin_list", new TypeToken<ArrayList<String>>() {
        });
        if (marginList != null) {
            CommUtils.loadMarginList(viewModel.getLifecycleProvider(),null);
        } else {
            marginList = new ArrayList<>();
            CommUtils.loadMarginList(viewModel.getLifecycleProvider(),marginList);
        }

        OtcData otcData = CacheManager.getInstance().get("cache_otc_data", new TypeToken<OtcData>() {
        });
        if (otcData != null) {
            assetCurrencies = otcData.getOtc_asset_currency();
            // A cached OtcData without a currency list still leaves a non-null list, which the
            // transfer type callback needs when it calls addAll.
            if (assetCurrencies == null) {
                assetCurrencies = new ArrayList<>();
            }
            CommUtils.loadOtcData(getContext(),viewModel.getLifecycleProvider(), null);
        } else {
            // On a miss, assetCurrencies is the empty list made in readArguments, so readArguments
            // has to run before this method.
            CommUtils.loadOtcData(getContext(),viewModel.getLifecycleProvider(), assetCurrencies);
        }

        drvList = CacheManager.getInstance().get("cache_drv_data", new TypeToken<ArrayList<String>>() {
        });
        if (drvList != null) {
            CommUtils.loadDrvInstruments(viewModel.getLifecycleProvider(), null);
        } else {
            drvList = new ArrayList<>();
            CommUtils.loadDrvInstruments(viewModel.getLifecycleProvider(), drvList);
        }
        managerList = CacheManager.getInstance().get("cache_manager_list", new TypeToken<ArrayList<String>>() {
        });
        if (managerList == null) {
            managerList = new ArrayList<>();
        }
        viewModel.loadCurrencyList(managerList);
    }

    /**
     * Picks one source list from the "bundle_type" argument: 2 uses the derivative list, 4 the
     * manager list, and any other value the margin or asset list depending on useMargin. Example:
     * type 0 with useMargin true and marginList [BTC, ETH] gives selectableAccounts [BTC, ETH].
     */
    private void loadSelectableItems() {
        int type = getArguments().getInt("bundle_type", 0);
        if (type == 2) {
            if (drvList == null) {
                drvList = new ArrayList<>();
            }
            // Default currencies when nothing is cached
            if (drvList.size() == 0){
                drvList.add("USDT");
                drvList.add("BTC");
                drvList.add("ETH");
                drvList.add("EOS");
            }
            // The defaults are written into drvList itself, so the transfer type callback reuses
            // them later in its default branch.
            selectedItems.addAll(drvList);
        } else if (type == 4) {
            selectedItems.addAll(managerList);
        } else if (useMargin && marginList != null) {
            selectedItems.addAll(marginList);
        } else if (!useMargin && assetCurrencies != null) {
            selectedItems.addAll(assetCurrencies);
        }
        viewModel.selectableAccounts = selectedItems;
    }

    private void readArguments() {
        useMargin = getArguments().getBoolean("bundle_object", false);
        // Resets the three lists so none is null even if the cache and the loaders leave them
        // untouched; loadCache then replaces the ones it finds cached.
        marginList = new ArrayList<>();
        assetCurrencies = new ArrayList<>();
        drvList = new ArrayList<>();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_transfer;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Order matters here. useMargin and the empty lists must exist before loadCache and
     * loadSelectableItems, and selectableAccounts is filled before the view model reads the same
     * arguments.
     */
    @Override
    public void initData() {
        SoftInputHelper.observeSoftInput(requireActivity());

        readArguments();

        loadCache();

        loadSelectableItems();

        viewModel.initFromArguments(getArguments(), getContext());

        initInputViews();
    }

    private void initInputViews() {
        TextViewUtils.setupLabel(binding.tvFrom);
        TextViewUtils.setupLabel(binding.tvTo);
        TextViewUtils.setupInput(binding.etAmount);
    }

    @Override
    public void initViewObservable() {
        // Fires on every change of the flag, true or false, so each toggle opens the coin picker.
        // The current coin id is passed to the dialog, or null when no coin is chosen.
        viewModel.isSourceExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                final SelectCoinDialog dialog = new SelectCoinDialog(requireContext(), TransferFragment.this, viewModel.filteredCoins, viewModel.selectedCoin.get() != null ? viewModel.selectedCoin.get().getCurrency_id() : null, item -> {
                    viewModel.selectedCoin.set(item);
                    viewModel.currencyMark = item.getCurrency_mark();
                    viewModel.resetAmount();
                });
                dialog.show();
            }
        });

        viewModel.amount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    // Keeps the cursor at the end of the text after the view model rewrites the
                    // amount; any exception, such as a null amount, is swallowed.
                    binding.etAmount.setSelection(viewModel.amount.get().length());
                } catch (Exception ignored) {
                }
            }
        });

        viewModel.transferType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                selectedItems.clear();
                // Type 1 maps to margin, 3 to OTC assets, 4 to manager, and every other value to
                // the derivative list. Example: switching to 1 with marginList [BTC, ETH] while
                // USDT is selected moves the selection to BTC, whereas a selected ETH would have
                // been kept.
                if (viewModel.transferType.get() == 1) {
                    selectedItems.addAll(marginList);
                } else if (viewModel.transferType.get() == 3) {
                    selectedItems.addAll(assetCurrencies);
                } else if (viewModel.transferType.get() == 4) {
                    selectedItems.addAll(managerList);
                } else {
                    selectedItems.addAll(drvList);
                }
                if (selectedItems.contains(viewModel.selectedCurrency.get())) {
                    viewModel.selectCurrency(viewModel.selectedCurrency.get());
                } else {
                    // a list not loaded yet keeps the coin: its balance on the new account still loads
                    viewModel.selectCurrency(selectedItems.size() > 0 ? selectedItems.get(0) : viewModel.selectedCurrency.get());
                }
                viewModel.filterCoins();
            }
        });

        // Like the other trigger flags, its value is ignored: any change starts the confirm flow.
        viewModel.showConfirmDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.onConfirmClicked(getContext());
            }
        });

        viewModel.showFundsDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showTotalExperienceDialog();
            }
        });

        viewModel.showTwoFaDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showExperienceDialog();
            }
        });

        viewModel.fromAccount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The picker flag is true only for a transfer from the wealth account into the
                // spot account. Both account listeners compute the same expression, so it stays
                // correct whichever side changes.
                viewModel.isCurrencyPickerOpen.set(viewModel.spotAccountName.equals(viewModel.toAccount.get()) && viewModel.wealthAccountName.equals(viewModel.fromAccount.get()));
            }
        });

        viewModel.toAccount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.isCurrencyPickerOpen.set(viewModel.spotAccountName.equals(viewModel.toAccount.get()) && viewModel.wealthAccountName.equals(viewModel.fromAccount.get()));
            }
        });

        viewModel.isSelectionChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isSelectionChanged.get()) {
                    final TextChoiceAdapter adapter = new TextChoiceAdapter(viewModel.fromAccountsList);
                    adapter.setOnItemClickListener((adapter1, view, position) -> {
                        // On the from side, any choice swaps. On the to side, picking the account
                        // already used as source only closes the picker. Setting the flag to false
                        // before swapAccounts re-enters this callback, which dismisses the dialog.
                        if (viewModel.isFromSide || !viewModel.fromAccountsList.get(position).equals(viewModel.fromAccount.get())) {
                            viewModel.pendingAccount = viewModel.fromAccountsList.get(position);
                            viewModel.isSelectionChanged.set(false);
                            viewModel.swapAccounts();
                        }else{
                            viewModel.isSelectionChanged.set(false);
                        }
                    });
                    adapter.selectedText = viewModel.selectedAccountText.get();
                    adapter.notifyDataSetChanged();
                    if (choiceDialog == null) {
                        choiceDialog = new CommonSelectDialog(requireContext(), TransferFragment.this, adapter);
                        // Observable fields notify only when the value changes, so a dismiss from
                        // outside this callback, such as a back press, must reset the flag or the
                        // next set to true would not reopen the picker.
                        choiceDialog.getDialog().setOnDismissListener(dialog -> {
                            if (!choiceDialog.getDialog().isShowing()) {
                                viewModel.isSelectionChanged.set(false);
                            }
                        });
                    }
                    choiceDialog.setAdapter(adapter);
                    choiceDialog.show();
                } else if (choiceDialog != null) {
                    choiceDialog.dismiss();
                }
            }
        });
        // Logged each time the amount box gains focus, with an empty parameter bundle.
        binding.etAmount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                FirebaseTracker.logEventWithParams("fund transfer - transfer quantity input box",new Bundle());
            }
        });

        viewModel.isMoreOptionsOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showRemainingExpDialog(getContext());
            }
        });

        viewModel.isAccountDialogOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    // Any exception here, such as a null account name, is swallowed and no dialog
                    // appears.
                    boolean fromFutures = viewModel.fromAccount.get().equals(viewModel.futuresAccountName);
                    // isFromSide decides which side is checked: the source account when it is set,
                    // otherwise the destination.
                    boolean toFutures = (viewModel.isFromSide ? viewModel.fromAccount : viewModel.toAccount).get().equals(viewModel.futuresAccountName);
                    // The dialog type is Drv when the checked side is the futures account,
                    // otherwise Copy. The two balances are swapped when the source is futures, so
                    // a futures source's balance always goes second.
                    final PnlTypeDialog pnlTypeDialog = new PnlTypeDialog(requireContext(), getViewLifecycleOwner(), type -> viewModel.onAccountSwitched(type), toFutures ? PnlTypeDialog.PnlType.Drv:PnlTypeDialog.PnlType.Copy, fromFutures ? viewModel.toBalanceText.get() : viewModel.fromBalanceText.get(), fromFutures ? viewModel.fromBalanceText.get() : viewModel.toBalanceText.get());
                    pnlTypeDialog.show();
                } catch (Exception ignored) {
                }
            }
        });

        viewModel.bonusTipVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                final CommonInfoDialog dialog = new CommonInfoDialog(getContext());
                dialog.setTextsWithSecond(getString(R.string.digi_exchange_future_PosiBonus_TransferConf), getString(R.string.digi_exchange_future_PosiBonus_TransferNote), getString(R.string.digi_exchange_future_PosiBonus_TransferYes), getString(R.string.digi_exchange_future_PosiBonus_TransferNo), R.drawable.icon_dialog_warn);
                // Confirm closes the dialog before calling onConfirmTapped; the second action only
                // closes it.
                dialog.setButtonActions(() -> {
                    dialog.dismiss();
                    viewModel.onConfirmTapped();
                }, dialog::dismiss);
                dialog.show();
            }
        });
    }

    /**
     * Shows the account's experience amount as a warning, and continuing runs the same
     * onConfirmClicked as the confirm trigger.
     */
    private void showExperienceDialog() {
        new TransferWarningDialog(requireContext(), this, viewModel.accountInfo.getExperience(),() -> viewModel.onConfirmClicked(getContext())).show();
    }

    /**
     * Same as showExperienceDialog, but shows the total USDT experience taken from assetData.
     */
    private void showTotalExperienceDialog() {
        new TransferWarningDialog(requireContext(), this, viewModel.assetData.getTotal_usdt_experience(), () -> viewModel.onConfirmClicked(getContext())).show();
    }
}
