/*
 * Drives a withdrawal form. It reads the coin and the withdrawal mode from the fragment arguments,
 * then wires text watchers, list adapters, popups and a barcode scanner to a DrawViewModel. Most
 * flows run the same way: a user edit or click sets a view-model field or calls a view-model
 * method, the view model toggles an observable, and a callback registered in initViewObservable or
 * bindViewModelCallbacks shows a popup or dialog or refreshes an adapter. initData runs
 * initArguments first, then hands a fragment-scoped UnbindAuthViewModel to the view model before
 * viewModel.init. Address and memo locking is worked out from the cached user's withdraw whitelist
 * status in initArguments and again on every onResume.
 */
package com.callalio.app.ui.fragment.draw;

import com.flyco.tablayout.listener.CustomTabEntity;

import app.databinding.FragmentDrawBinding;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.CaptureActivity;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.comm.TextChoiceNewAdapter;
import com.callalio.app.ui.adapter.draw.AddressSelectAdapter;
import com.callalio.app.ui.adapter.draw.DrawChainAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.vm.coin.UnbindAuthViewModel;
import com.callalio.app.ui.vm.coin.DrawViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.WheelView;
import com.callalio.app.ui.widget.customer.ChainDrawSelectPopup;
import com.callalio.app.ui.widget.customer.DrawConfirmPopup;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.XPopup;

import cache.CacheManager;
import app.databinding.LinearTextBinding;
import app.databinding.TradeFormBinding7;
import app.resource.LangManager;
import app.dialog2.AddressSelectDialog;
import app.storage.SpUtils;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.journeyapps.barcodescanner.ScanIntentResult;
import statusbar.StatusBarUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.callalio.app.ui.widget.TabItem;
import com.callalio.app.Utils.TextViewUtils;
import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;
import util.EmailValidator;

/**
 * 提币
 */
@SuppressLint("NotifyDataSetChanged")
public class DrawFragment extends BaseFragment<FragmentDrawBinding, DrawViewModel> implements View.OnClickListener {
    /**
     * Adapter for the choice list in rvChoice; built in initViewObservable and refreshed whenever
     * viewModel.feeRefresh fires.
     */
    private TextChoiceAdapter textChoiceAdapter;
    /**
     * Created together with addressSelectPopup the first time selectAddressEvent fires, and reused
     * after that; it is null until then.
     */
    private AddressSelectAdapter addressSelectAdapter;
    private TextChoiceNewAdapter textChoiceNewAdapter;
    private DrawChainAdapter chainAdapter;
    /**
     * Holds the most recent confirmation popup. showConfirmPopup replaces it on each
     * verifyPopupRefresh, and the showVerifyPopup callback dismisses it when it exists.
     */
    DrawConfirmPopup confirmPopup;
    /**
     * Registered as a field initializer so the registration happens while the fragment is being
     * constructed, which the Activity Result API requires before the fragment is started. Results
     * go to onScanResult.
     */
    private final ActivityResultLauncher<ScanOptions> scanLauncher =
            registerForActivityResult(new ScanContract(),this::onScanResult);
    /**
     * Built once on the first selectAddressEvent and shown again on later events, so its adapter
     * and listener are created only once.
     */
    private AddressSelectDialog addressSelectPopup;
    /**
     * Initial highlighted row of the chain list, taken from the "bundle_select" argument and
     * applied when initChainAdapter builds chainAdapter.
     */
    private int selectIndex;
    /**
     * Display strings for the history wheel, rebuilt from viewModel.addressList each time
     * history loads or changes. It is cleared first, so entries never pile up across reloads.
     */
    private final ArrayList<String> addressList = new ArrayList<>();
    /**
     * Public watcher on etAmount. Each keystroke is first normalised to viewModel.drawPrecision
     * decimals, then the fee and amount checks run on the final text.
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Formatting is done while the text is changing, so afterTextChanged below sees the
            // already trimmed value. Any reformatting edit fires this watcher again.
            CommUtils.formatDecimalInput(s, viewModel.drawPrecision, binding.etAmount);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including edits made by the formatter and by onClick filling in
            // the maximum amount. The order is updateFeeByAmount first, then checkAmount.
            viewModel.updateFeeByAmount();
            viewModel.checkAmount();
        }

    };

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_draw;
    }

    @Override
    public void initData() {
        // The transparent status bar and the spacer height are applied only when
        // Build.MANUFACTURER does not equal the given string, ignoring case; otherwise the status
        // bar is left as the activity set it.
        if (!Build.MANUFACTURER.equalsIgnoreCase("1OPPO1")) {
            StatusBarUtils.setStatusBarColor(getActivity(), 0x00000000, null);

            // The spacer view is resized to the real status bar height so content starts below the
            // transparent bar. Status bar icons are set dark unless the saved night-theme flag is
            // true.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.statusBarView.getLayoutParams();
            params.height = CommUtils.getStatusBarHeight();
            binding.statusBarView.setLayoutParams(params);
            CommUtils.setStatusBarMode(getActivity(), !SpUtils.getDefault().getBoolean("sp_theme_night"));
        }
        // Arguments are read first. They set coin, isUidTransfer and the input enabled states
        // that the lines below depend on.
        initArguments();

        // Scoped to this fragment through ViewModelProvider(this). Its navigation and finish
        // events are routed to handleRoute and finishActivity, so screens it requests open from
        // here.
        UnbindAuthViewModel unbindAuthViewModel = new ViewModelProvider(this).get(UnbindAuthViewModel.class);
        unbindAuthViewModel.loadLabels(getContext());
        unbindAuthViewModel.getUC().getStartActivityEvent().observe(this, this::handleRoute);
        unbindAuthViewModel.getUC().getFinishEvent().observe(this,this::finishActivity);

        // Assigned before viewModel.init runs, so the auth view model is already in place during
        // init.
        viewModel.authViewModel = unbindAuthViewModel;
        viewModel.init(getContext());
        // The analytics event is logged only when a coin was passed in, with its currency mark as
        // the single parameter.
        Bundle bundle = new Bundle();
        AssetData.Coin coin = viewModel.coin.get();
        if (coin!=null){
            bundle.putString("currency_mark",coin.getCurrency_mark());
            FirebaseTracker.logEventWithParams(getClass().getSimpleName(), bundle);
        }


        // withdrawTab 0 gets the internal tip layout; any other value gets the on-chain warning
        // tips.
        if (viewModel.withdrawTab.get() == 0) {
            setupInternalTips();
        } else {
            setupWithdrawTips();
        }

        setupEditInputs();

    }

    private void initArguments(){
        // Without arguments the method returns at once, leaving coin, isUidTransfer, selectIndex
        // and the input enabled states at their defaults.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        AssetData.Coin coin = (AssetData.Coin) bundle.getSerializable("bundle_coin");
        viewModel.coin.set(coin);
        selectIndex = bundle.getInt("bundle_select");
        viewModel.selectedPosition = bundle.getInt("bundle_num");
        String showView = bundle.getString("bundle_msg", "");
        // Only the exact "internal" value chooses the transfer-to-user mode. A missing or
        // different value falls to the on-chain branch, because the default is the empty string.
        if (TextUtils.equals(showView, "internal")) {
            viewModel.isUidTransfer = true;
            viewModel.withdrawTab.set(1);
            FirebaseTracker.logEvent2("withdraw_internal");
            binding.etAddress.setEnabled(true);
            binding.etAddress.setMaxLines(1);
            // In internal mode the address field becomes a one-line, digits-only field of at most
            // 10 characters. Together with the address watcher's length check, this means a lookup
            // runs at 9 or 10 digits.
            binding.etAddress.setInputType(InputType.TYPE_CLASS_NUMBER);
            binding.etAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            UserEntityNew mUser = CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
            // An active withdraw whitelist (status 1) locks the address and memo fields. onResume applies the same rule
            // again.
            if (mUser != null && mUser.getWithdrawWhitelistStatus() == 1) {
                binding.etAddress.setEnabled(false);
                binding.etMemo.setEnabled(false);
            }
        } else {
            // The on-chain branch also resets viewModel.inputEnabled, which the internal branch
            // leaves untouched, before the whitelist check may turn it off again.
            viewModel.isUidTransfer = false;
            binding.etAddress.setEnabled(true);
            binding.etMemo.setEnabled(true);
            viewModel.inputEnabled.set(true);
            UserEntityNew mUser = CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
            if (mUser != null && mUser.getWithdrawWhitelistStatus() == 1) {
                binding.etAddress.setEnabled(false);
                binding.etMemo.setEnabled(false);
                viewModel.inputEnabled.set(false);
            }
            FirebaseTracker.logEvent2("withdraw_chain");

        }

    }
    /**
     * Attaches watchers to amount, address, memo and account. The address and memo watchers
     * cooperate with the skip flags and checkedAddress in the view model, so a programmatic fill
     * does not wipe a fresh check.
     */
    private void addTextWatchers() {
        binding.etAmount.addTextChangedListener(amountWatcher);
        binding.etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The flag swallows exactly one change. It is cleared here, so the next user edit
                // is handled normally.
                if (viewModel.skipAddressWatch) {
                    viewModel.skipAddressWatch = false;
                    return;
                }
                // Any edit after an address has been checked invalidates that check, so a stale
                // result never stays attached to a new address.
                if (!TextUtils.isEmpty(viewModel.checkedAddress)) {
                    viewModel.resetCheck();
                }

                // Only UID transfers are checked automatically while typing, starting at 9
                // characters. For example, typing the ninth digit triggers checkAddress, and so
                // does the tenth.
                if (viewModel.isUidTransfer && s.length() >= 9) {
                    viewModel.checkAddress();
                }

            }
        });
        binding.etMemo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same one-shot skip as the address watcher, used when the memo is filled in from
                // code.
                if (viewModel.skipMemoWatch) {
                    viewModel.skipMemoWatch = false;
                    return;
                }
                // After a check, a memo edit resets the whole check only when the memo is enabled.
                // When memoDisabled is true, only checkedAddress is cleared.
                if (!TextUtils.isEmpty(viewModel.checkedAddress)) {
                    if (!viewModel.memoDisabled.get()) {
                        viewModel.resetCheck();
                    } else {
                        viewModel.checkedAddress = "";
                    }
                }
            }
        });

        binding.etAccount.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips every space from the account text, for example when a value is pasted.
                // For example, "ab 12 c" becomes "ab12c". Setting the text re-enters this watcher,
                // but the new text has no spaces, so the branch does not run again.
                if (s.toString().contains(" ")) {
                    String[] parts = s.toString().split(" ");
                    StringBuilder withoutSpaces = new StringBuilder();
                    for (String part : parts) {
                        withoutSpaces.append(part);
                    }
                    binding.etAccount.setText(withoutSpaces.toString());
                    // The cursor goes to the start of the change rather than to the end of the
                    // text.
                    binding.etAccount.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds each tip as a prefix plus a highlight, and colours only the highlight with the theme
     * warning colour.
     */
    private void setupInternalTips(){
        String s1_12 = LangManager.getString2(R.string.dw_select_chain_network_tips);
        String s1_1_12 = LangManager.getString2(R.string.dw_intro_wna2_1) + s1_12;
        SpannableString span1 = new SpannableString(s1_1_12);
        // The span starts at the first occurrence of the highlight text. For example, prefix
        // "Note: " and highlight "X" give "Note: X", and the span covers [6, 7). If the highlight
        // also appears inside the prefix, the earlier occurrence gets the colour.
        span1.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(getContext(), R.attr.color_warning_default)),
                s1_1_12.indexOf(s1_12), s1_1_12.indexOf(s1_12) + s1_12.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets any clickable spans in the text respond to taps.
        binding.layoutChainTips.tvNetworkTip.setMovementMethod(LinkMovementMethod.getInstance());
        binding.layoutChainTips.tvNetworkTip.setText(span1);

        String s2 = LangManager.getString2(R.string.dw_intro_wna3_2);
        String s2_3 = LangManager.getString2(R.string.dw_intro_wna3_1) + s2;
        SpannableString span2 = new SpannableString(s2_3);
        span2.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(getContext(), R.attr.color_warning_default)),
                s2_3.indexOf(s2), s2_3.indexOf(s2) + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.layoutChainTips.tvWarningTip.setMovementMethod(LinkMovementMethod.getInstance());
        binding.layoutChainTips.tvWarningTip.setText(span2);
    }
    /**
     * Registers the callbacks for the view model's fee, guide, chain, confirm, camera and paste
     * events. It must run after textChoiceAdapter is created, because the feeRefresh callback uses
     * it.
     */
    private void bindViewModelCallbacks() {
        viewModel.feeRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                textChoiceAdapter.notifyDataSetChanged();
            }
        });
        viewModel.guideEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The fragment itself is passed, so the view model can show its guide anchored to
                // this screen.
                viewModel.showGuide(DrawFragment.this);
            }
        });

        viewModel.chainSelected.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only a true chainSelected moves the highlight to selectedPosition; a change back to
                // false is ignored.
                if (viewModel.chainSelected.get()) {
                    chainAdapter.selectedPosition = viewModel.selectedPosition;
                    chainAdapter.notifyDataSetChanged();
                }
            }
        });
        // showChainEvent and chainInfoLoaded both open the chain popup. showChainPopup returns
        // without a popup until drawData is present.
        viewModel.showChain.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showChainPopup();
            }
        });
        viewModel.chainLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showChainPopup();
            }
        });
        viewModel.verifyPopupRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showConfirmPopup();
            }
        });
        viewModel.openCamera.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each camera event opens a fresh scan in CaptureActivity. The result arrives in
                // onScanResult.
                scanLauncher.launch(new ScanOptions().setCaptureActivity(CaptureActivity.class));
            }
        });
        viewModel.pasteEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Reads only the first clipboard item. Nothing happens when the clipboard is empty
                // or has no items.
                ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null) {
                    try {
                        if (clip.getItemCount() > 0) {
                            String content = clip.getItemAt(0).getText().toString();
                            // Text that is not an email has every non-digit removed. For example,
                            // "+1 (23) 4-5" becomes "12345". An email is kept as it is.
                            if (!EmailValidator.isEmail(content)) {
                                Pattern p = Pattern.compile("[^0-9]");
                                Matcher m = p.matcher(content);
                                while (m.find()) {
                                    String regex = m.group();
                                    content = content.replace(regex, "");
                                }
                            }
                            (viewModel.contactType.get() == 1 ? viewModel.contactEmail : viewModel.contactPhone).set(content);
                        }
                    } catch (Exception ignored) {

                    }
                }
            }
        });
    }


    /**
     * Sets up two tabs, phone at index 0 and email at index 1, and starts on tab 0. Choosing the
     * email tab also clears isPhoneAccount.
     */
    private void initTabs() {
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        String phone = LangManager.getString2(R.string.App_OtcBindPhoneNumber_PhoneNumber);
        String email = LangManager.getString2(R.string.Web_BasicInformation_Email);

        list.add(new TabEntity(phone, 0, 0));
        list.add(new TabEntity(email, 0, 0));
        binding.tabLayout.setTabSpaceEqual(false);
        binding.tabLayout.setTabData(list);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // The selected tab index is stored directly as contactType. Returning to tab 0
                // does not set isPhoneAccount back to true.
                viewModel.contactType.set(position);
                if (position == 1) {
                    viewModel.isPhoneAccount.set(false);
                }
            }
        });
        // Sets contactType to 0 explicitly, so the view model starts in phone mode whatever value
        // it held before.
        viewModel.contactType.set(0);
    }



    private void setupWithdrawTips() {
        String s3 = LangManager.getString2(R.string.dw_intro_wna3_2);
        String s3_1 = LangManager.getString2(R.string.dw_intro_wna3_1) + s3;
        SpannableString span3 = new SpannableString(s3_1);
        // Same prefix-plus-highlight colouring as setupInternalTips, with the span placed at the
        // first occurrence of the highlight.
        span3.setSpan(new ForegroundColorSpan(
                        ThemeUtils.getThemeColor(getContext(), R.attr.color_warning_default)),
                s3_1.indexOf(s3), s3_1.indexOf(s3) + s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.layoutInternalTips.tvWarningTip.setMovementMethod(LinkMovementMethod.getInstance());
        binding.layoutInternalTips.tvWarningTip.setText(span3);
    }
    private void setNetworkGuide(String content){
        viewModel.chainTip.set(content);
    }
    /**
     * Receives the auth view model's finish event and closes the hosting activity, not just this
     * fragment.
     */
    private void finishActivity(Void v){
        requireActivity().finish();
    }
    private void onCoinItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped fee row's index is passed straight to the view model, which picks the fee.
        // The list then refreshes through feeRefresh.
        viewModel.selectFee(position);
    }

    /**
     * InputFilter used on etAccount. Returning "" drops an inserted single space; returning null
     * keeps the input unchanged. Multi-character input containing spaces passes through here and
     * is cleaned by the etAccount watcher instead.
     */
    private static CharSequence filterSpaces(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.equals(" ")) {
            return "";
        }
        return null;
    }

    /**
     * Marks the tapped verification type as selected in the adapter, then tells the view model
     * which index was chosen.
     */
    private void onAddressItemClick(BaseQuickAdapter adapter, View view, int position) {
        textChoiceNewAdapter.setSelectedText(viewModel.verifyTypes.get(position));
        textChoiceNewAdapter.notifyDataSetChanged();
        viewModel.changeVerifyType(position);
    }

    private void onScanResult(ScanIntentResult result){
        // A successful scan writes the contents to viewModel.address, which fires the address
        // callback and so checkInput.
        if (result.getContents() != null){
            viewModel.address.set(result.getContents());
        }else {
            Intent intent = result.getOriginalIntent();
            if (intent == null){
                ToastUtils.showInfo(LangManager.getString2(R.string.App_BindNewAddress_ScanFailToast));
            }else {
                // No contents and no original intent shows the scan failure toast. An intent
                // flagged with the missing-camera-permission extra shows the permission toast. Any
                // other cancel is silent.
                if (intent.hasExtra("MISSING_CAMERA_PERMISSION")) {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                }
            }
        }
    }

    // Styles the input fields and their titles
    private void setupEditInputs() {
        TextViewUtils.setupEditText(binding.etAddress);
        TextViewUtils.setupEditText(binding.etAmount);
        TextViewUtils.setupTextView(binding.tvAmountTitle);
        TextViewUtils.setupTextView(binding.tvAddressTitle);
    }

    ///初始化链适配器
    private void initChainAdapter() {
        // Returns without building an adapter when no coin was passed, so chainAdapter stays as it
        // was.
        AssetData.Coin mCoin = viewModel.coin.get();

        if (mCoin == null) {
            return;
        }
        chainAdapter = new DrawChainAdapter(mCoin.getAddress_type_conf(), -1);
        // Starts on the row passed in the "bundle_select" argument.
        chainAdapter.selectedPosition = selectIndex;
        chainAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows whose is_enabled is not 1 only show an attention dialog. The highlight stays
            // where it was.
            if (mCoin.getAddress_type_conf().get(position).getIs_enabled() != 1) {
                DialogUtils.showMessageDialog(getContext(), LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPayConfirmPay_Attention), LangManager.getString2(R.string.App_0105_C2), LangManager.getString2(R.string.App_Common_Confirm));
            } else {
                chainAdapter.selectedPosition = position;
                chainAdapter.notifyDataSetChanged();
            }
        });
        binding.rvChain.setAdapter(chainAdapter);
        // An empty chain clears addressType. showChainPopup later selects the first enabled network
        // because addressType is empty.
        selectChainType("");
    }
    private void resetChain(){
        // Used for single-chain coins when data changes: it marks the network as selected and uses
        // the view model's chainName as the address type.
        viewModel.networkUnselected.set(false);
        viewModel.addressType.set(viewModel.chainName);
    }

    //显示提币信息弹窗
    private void showConfirmPopup() {
        // A new popup is built on each call and bound to the same view model, so it shows the
        // current withdrawal details.
        confirmPopup = (DrawConfirmPopup) new XPopup.Builder(getContext())
                .asCustom(new DrawConfirmPopup(requireContext(), viewModel));
        confirmPopup.show();
    }

    //显示网络列表弹窗
    private void showChainPopup() {
        AssetData.Coin mCoin = viewModel.coin.get();
        if (mCoin == null) {
            return;
        }
        // Returns without showing a popup until chain data has loaded. The chainLoaded callback
        // calls this method again later.
        if (viewModel.drawData==null){
            return;
        }
        // The shared list is rebuilt on every open, so disabled or stale networks from an earlier
        // open never linger.
        chainTypes.clear();
        // A single-chain coin gets one synthetic, always enabled entry built from drawData, so the
        // popup shows the same row layout as for multi-chain coins.
        if (!mCoin.isMulti()) {
            AssetData.Coin.TypeBean typeBean = new AssetData.Coin.TypeBean();
            typeBean.setAddress_type(viewModel.drawData.getChainName());
            typeBean.setIs_enabled(1);
            typeBean.setMin_tb(viewModel.drawData.getMin_tb());
            typeBean.setConfirms(viewModel.drawData.getConfirms());
            typeBean.setReceive_time(viewModel.drawData.getReceive_time());
            // The fee comes from feeConf and not from drawData, and feeConf is not null-checked
            // here.
            typeBean.setFee(viewModel.feeConf.getFee());
            typeBean.setFee_currency_mark(viewModel.drawData.getFee_currency_mark());
            chainTypes.add(typeBean);
        } else {
            // Multi-chain coins list only the networks whose is_enabled is 1. Disabled ones are
            // left out of the popup entirely.
            for (int i = 0; i < viewModel.drawData.getAddress_type_conf().size(); i++) {
                if (viewModel.drawData.getAddress_type_conf().get(i).getIs_enabled() == 1) {
                    chainTypes.add(viewModel.drawData.getAddress_type_conf().get(i));
                }
            }
        }
        // When no network has been chosen yet, the first listed network is selected and its fees
        // applied before the popup appears. With an empty list, nothing is preselected.
        if (TextUtils.isEmpty(viewModel.addressType.get())) {
            if (!chainTypes.isEmpty()) {
                selectChainType(chainTypes.get(0).getAddress_type());
                viewModel.updateFeeType(chainTypes.get(0));
            }
        }

        // The pick callback indexes chainTypes when the tap happens, relying on the list not being
        // rebuilt while the popup is open.
        ChainDrawSelectPopup withdrawSelectPopup = new ChainDrawSelectPopup(requireContext(), chainTypes,mCoin.getCurrency_mark(), select_index -> {
            selectChainType(chainTypes.get(select_index).getAddress_type());
            viewModel.updateFeeType(chainTypes.get(select_index));
        });
        new XPopup.Builder(getContext())
                .asCustom(withdrawSelectPopup)
                .show();
    }

    /**
     * Networks shown by the chain popup. Filled by showChainPopup and read by its selection
     * callback.
     */
    List<AssetData.Coin.TypeBean> chainTypes = new ArrayList<>();

    /**
     * Chooses a network. It loads the guide text for the coin and chain, clears any earlier
     * address check, and reloads chain data only when the chain differs from
     * viewModel.selectedChain.
     */
    public void selectChainType(String chain){
        AssetData.Coin mCoin = viewModel.coin.get();
        if (mCoin!=null){
            // The guide text is looked up by a key built from the currency mark and the chain. For
            // example, mark "ABC" and chain "X" give "APP_WithdrawDetail_ABCX". It arrives
            // asynchronously in setNetworkGuide.
            CommUtils.loadConfigText("APP_WithdrawDetail_"+mCoin.getCurrency_mark()+chain,content ->setNetworkGuide(content));
        }

        viewModel.addressType.set(chain);
        viewModel.networkUnselected.set(false);
        viewModel.resetCheck();
        // A different chain triggers a reload of withdrawal data for that chain. Choosing the
        // current chain again skips the reload.
        if (!viewModel.selectedChain.equals(chain)) {
            viewModel.loadDrawInfoByType(chain);
        }else {
            // networkUnselected was set to false just above, so for the same chain this branch depends
            // only on addressType not being empty. The network guide then shows unless its
            // preference is false, and it defaults to true.
            if (!viewModel.networkUnselected.get()&&!TextUtils.isEmpty(viewModel.addressType.get())){
                viewModel.showNetworkGuide.set(SpUtils.getDefault().getBooleanOr("sp_draw_network_guide",  true));
            }
        }
    }
    public void handleRoute(Map<String, Object> map) {
        // Receives navigation requests from the auth view model as a map holding the target class
        // and an optional bundle. A null map is ignored.
        if (map == null)
            return;
        Class<?> clx = (Class<?>) map.get(BaseViewModel.ParameterField.CLASS);
        Bundle bundle = (Bundle) map.get(BaseViewModel.ParameterField.BUNDLE);
        this.startActivity(clx, bundle);
    }

    @Override
    public void onClick(View v){
        // Only tvAll is registered with this listener. It fills the amount field with maxAmount
        // and moves the cursor to the end, which runs amountWatcher, so the fee and check update
        // too.
        FTAutoTrack.trackViewOnClick(v);
        String balance = viewModel.maxAmount;
        binding.etAmount.setText(balance);
        binding.etAmount.setSelection(binding.etAmount.length());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh happens only when the view model asked for one and the shared withdrawUpdated
        // flag was raised elsewhere. Both flags are cleared first, so the refresh runs once.
        if (viewModel.needRefresh && AppGlobals.withdrawUpdated) {
            AppGlobals.withdrawUpdated = false;
            viewModel.needRefresh = false;
            viewModel.refresh(false);
        }
        // On tab 0 the input is switched back on before the whitelist check below can turn it off.
        if (viewModel.withdrawTab.get() == 0) {
            viewModel.inputEnabled.set(true);
        }
        // The input fields are enabled again on every resume, then locked again while the withdraw
        // whitelist is on, so a change of the whitelist takes effect after returning to this screen.
        binding.etAddress.setEnabled(true);
        binding.etMemo.setEnabled(true);
        UserEntityNew mUser = CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
        if (mUser != null && mUser.getWithdrawWhitelistStatus() == 1) {
            binding.etAddress.setEnabled(false);
            binding.etMemo.setEnabled(false);
            viewModel.inputEnabled.set(false);
        }
    }

    @Override
    public boolean isBackPressed() {
        // While the select popup is shown, back closes it and reports the press as handled.
        // Otherwise the base class handles back.
        if (viewModel.showSelectPopup.get()) {
            viewModel.hideSelectCommand.execute();
            viewModel.showSelectPopup.set(false);
            return true;
        }
        return super.isBackPressed();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The chain list is only built for multi-chain coins. Single-chain coins rely on
        // resetChain when data changes.
        if (viewModel.isMulti.get()) {
            initChainAdapter();
        }
        initTabs();
        AssetData.Coin coin = viewModel.coin.get();
        if (coin != null) {
            ImageUtils.loadCircleImage(ImageUtils.resolveUrl(coin.getCurrency_logo()), binding.ivCoin);
        }

        // Watchers are attached here rather than in initData, so the view model has been
        // initialised before any edit reaches it.
        addTextWatchers();
        binding.wheelAddress.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The wheel index is shifted down by one before it is stored, so wheel position 1
                // maps to selectedIndex 0.
                viewModel.selectedIndex = selectedIndex - 1;
            }
        });
        // The fragment's onClick is used only for the "all" button.
        binding.tvAll.setOnClickListener(this);
        viewModel.submitEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The submit event makes the view model submit itself. The fragment only relays
                // the toggle.
                viewModel.submit();
            }
        });
        viewModel.verifyEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Relays verifyEvent to the view model's verify command.
                viewModel.verifyCommand.execute();
            }
        });

        viewModel.addAddressEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Relays addAddressEvent to the view model's addAddress.
                viewModel.addAddress();
            }
        });
        viewModel.textSizeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.memoDisabled.get() == true) {
                    Paint paint = new Paint();
                    paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_12dp));

                }
            }
        });
        viewModel.address.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to address or memo, whether typed, scanned or chosen from history,
                // revalidates the form.
                viewModel.checkInput();
            }
        });
        viewModel.memo.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.checkInput();
            }
        });
        viewModel.addressRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Defensive check: the rebuild below needs viewModel.addressList and tagName.
                if (viewModel==null){
                    return;
                }
                // Each history entry is shown as its display string for the current tag name, and
                // the wheel is reset to the first row without notifying its listener.
                addressList.clear();
                for (DrawData.AddressBean mHistoryWithdrawListBean : viewModel.addressList) {
                    addressList.add(mHistoryWithdrawListBean.getAddressStr(viewModel.tagName.get()));
                }
                binding.wheelAddress.setItems(addressList);
                binding.wheelAddress.setSeletion(0);
            }
        });

        viewModel.addressDeleted.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Same rebuild as addressRefresh. After a delete, the first row is selected
                // through the notifying setter, and this step is skipped when no addresses remain.
                addressList.clear();
                for (DrawData.AddressBean mHistoryWithdrawListBean : viewModel.addressList) {
                    addressList.add(mHistoryWithdrawListBean.getAddressStr(viewModel.tagName.get()));
                }
                binding.wheelAddress.setItems(addressList);
                if (!viewModel.addressList.isEmpty()) {
                    binding.wheelAddress.setSeletionAndNotice(0);
                }
            }
        });

        viewModel.addressLimitToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A plain informational dialog with one OK button; dismissing it has no other
                // effect.
                DialogUtils.showSingleButtonDialog(getContext(), LangManager.getString2(R.string.App_WithdrawDetail_MaxAddressInfo), LangManager.getString2(R.string.Web_Common_Ok)).show();
            }
        });

        viewModel.overLimitToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Same single-button dialog pattern, shown when the view model reports the daily
                // limit is exceeded.
                DialogUtils.showSingleButtonDialog(getContext(), LangManager.getString2(R.string.App_WithdrawDetail_ExitDailyLimitWarning), LangManager.getString2(R.string.Web_Common_Ok)).show();
            }
        });

        viewModel.deleteEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Cancel only dismisses the dialog. Confirm dismisses it and then asks the view
                // model to delete the address.
                CustomerDialog dialog = DialogUtils.showTitledDialog(getContext(), LangManager.getString2(R.string.App_WithdrawDetail_ConfirmDeleteInfo),
                        LangManager.getString2(R.string.App_Common_Cancel), LangManager.getString2(R.string.App_Common_Confirm));
                dialog.setClickListeners(dialog::dismiss, () -> {
                    dialog.dismiss();
                    viewModel.deleteAddress();
                });
            }
        });

        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // On every data change, multi-chain coins get a freshly built chain adapter, which
            // also clears addressType. Single-chain coins reuse the chain name.
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.isMulti.get()) {
                    initChainAdapter();
                } else {
                    resetChain();
                }
            }
        });


        viewModel.popupTipsRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // popupTipsShown is set before the dialog opens, so the view model can tell the
                // tip has been shown.
                viewModel.popupTipsShown = true;
                CommonInfoDialog commonInfoDialog = new CommonInfoDialog(getContext());
                commonInfoDialog.setTitleInfoStringButtonIcon(R.string.App_Chain_Address_051103, viewModel.popupTipsText.get(), R.string.App_Common_Confirm, R.drawable.ico_transfer_dialog_warning);
                commonInfoDialog.show();
            }
        });
        viewModel.noticeToggle.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });
        viewModel.showVerifyPopup.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Closes the confirmation popup when one was created. Before the first
                // verifyPopupRefresh there is nothing to dismiss.
                if (confirmPopup != null) {
                    confirmPopup.dismiss();
                }
            }
        });
        // The adapter wraps the view model's feeInfoList directly, so refreshes only need
        // notifyDataSetChanged.
        ArrayList<String> clist = viewModel.feeInfoList;
        textChoiceAdapter = new TextChoiceAdapter(clist);
        binding.rvChoice.setAdapter(textChoiceAdapter);

        textChoiceAdapter.setOnItemClickListener((adapter, view, position) -> onCoinItemClick(adapter, view, position));
        // Drops typed single spaces in the account field. Spaces that arrive with longer input are
        // removed by the etAccount watcher.
        binding.etAccount.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> filterSpaces(source, start, end, dest, dstart, dend)});
        // Called after textChoiceAdapter exists, because the feeRefresh callback uses it.
        bindViewModelCallbacks();
        // The adapter is built over the view model's verification types, with the disabled types
        // marked, and starts with the view model's current type selected.
        textChoiceNewAdapter = new TextChoiceNewAdapter(viewModel.verifyTypes, viewModel.disabledVerifyTypes);
        textChoiceNewAdapter.setSelectedText(viewModel.selectedVerifyType);
        textChoiceNewAdapter.setOnItemClickListener((adapter, view, position) -> onAddressItemClick(adapter, view, position));
        viewModel.selectAddressEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The address popup, its adapter, empty view and login-status view model are
                // created on the first event only. The adapter shares viewModel.addressList.
                if (addressSelectPopup == null) {
                    addressSelectAdapter = new AddressSelectAdapter(viewModel.addressList,viewModel.currencyMark.get(), "0");
                    LinearTextBinding emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
                    LoginStatusViewModel loginStatusViewModel = new ViewModelProvider(DrawFragment.this).get(LoginStatusViewModel.class);
                    loginStatusViewModel.bindFragment(DrawFragment.this);
                    emptyBinding.setVariable(BR.viewModel, loginStatusViewModel);
                    addressSelectAdapter.setEmptyView(emptyBinding.getRoot());
                    addressSelectPopup = new AddressSelectDialog(requireContext(), DrawFragment.this,addressSelectAdapter,new AddressSelectDialog.AddressSelectListener() {
                        @Override
                        public void onAddressSelected(@NonNull DrawData.AddressBean mHistoryWithdrawListBean) {
                            viewModel.setAddress(mHistoryWithdrawListBean);
                        }
                        @Override
                        public void onConfirm() {
                            viewModel.selectAddress();
                        }
                    });
                }
                // The current address is marked in the list each time the popup opens, so the
                // highlight matches what was typed or scanned since the last open.
                if (addressSelectAdapter!=null){
                    addressSelectAdapter.setSelectedAddress(viewModel.address.get());
                }
                // Picking an entry hands it to viewModel.setAddress, and the confirm button calls
                // viewModel.selectAddress.
                addressSelectPopup.show();
            }
        });
    }



}
