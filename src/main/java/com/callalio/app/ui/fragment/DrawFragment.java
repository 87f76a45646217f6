/*
 * Drives a withdrawal form for one coin. The coin and a starting chain index come from the
 * fragment arguments and are pushed into DrawViewModel. The fragment then links widgets and view
 * model both ways. Amount, address, wheel position, verification tab and chain taps are written
 * into view-model fields. Observable events raised by the view model call back here to show
 * dialogs, rebuild the address wheel, resize views or run submit, confirm, scan and address-book
 * calls. Every chain change goes through selectChain, which resets input and reloads chain info
 * when the address type differs.
 */
package com.callalio.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.Utils.FragmentTrackUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppState;
import com.callalio.app.app.AppKeys;
import app.databinding.FragmentDrawBinding;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.ui.adapter.comm.TextChoiceAdapter;
import com.callalio.app.ui.adapter.draw.DrawChainAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.coin.DrawViewModel;
import com.callalio.app.ui.widget.TabEntity;
import com.callalio.app.ui.widget.WheelView;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
@NBSInstrumented
public class DrawFragment extends BaseFragment<FragmentDrawBinding, DrawViewModel> implements View.OnClickListener, ScreenAutoTracker {
     /**
      * Coin taken from the arguments. Its address_type_conf list feeds the chain adapter and sets
      * the bounds that selectChain checks against.
      */
     private AssetData.Coin coin;
     /**
      * Starting chain index from the arguments, used as the first adapter highlight. A value of
      * -1, or one past the config list, makes selectChain do nothing.
      */
     private int selectedIndex;
    private TextChoiceAdapter choiceAdapter;
    private DrawChainAdapter chainAdapter;
    /**
     * Amount watcher, kept in a field and attached to etAmount in initViewObservable. It also runs
     * when onClick sets the amount with setText.
     */
    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Each change is passed, together with viewModel.amountPrecision, to
            // AppUtils.limitDecimal along with the amount field.
            AppUtils.limitDecimal(s, viewModel.amountPrecision, binding.etAmount);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // checkAmount runs after onTextChanged for the same edit, so validation sees the text
            // as limitDecimal left it.
            viewModel.checkAmount();
        }
    };
    /**
     * Wheel labels rebuilt from viewModel.addressBeans on addressListEvent and addressRefresh.
     * Label i is made from bean i, so wheel order follows addressBeans order.
     */
    private ArrayList<String> addressList = new ArrayList<>();

    @Override
    public String getScreenUrl() {
        return DrawFragment.class.getName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        // Screen name and title both come from the same string resource. The url and referrer are
        // sent as empty strings.
        properties.put("$screen_name", getString(2131901060));
        properties.put("$title", getString(2131901060));
        properties.put("$url", "");
        properties.put("$referrer", "");
        return properties;
    }

    @Override
    public int initVariableId() {
        // Id of the data-binding variable the view model is bound to.
        return 1;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return 2131558665;
    }

    @Override
    public void initData() {
        // Requires arguments to be set. If the bundle_select key is missing, getInt returns 0,
        // which selects the first chain.
        Bundle bundle = getArguments();
        coin = (AssetData.Coin) bundle.getSerializable("bundle_coin");
        selectedIndex = bundle.getInt("bundle_select");
        viewModel.coin.set(coin);
        // coin must be set on the view model before init, since the lines below and initViewObservable() read
        // viewModel.coin.
        viewModel.init(DrawFragment.this.getContext());
        // Logs one analytics event named after this class, with the coin's currency_mark as its
        // only parameter.
        Bundle params = new Bundle();
        params.putString("currency_mark", viewModel.coin.get().getCurrency_mark());
        AnalyticsUtils.logEvent(DrawFragment.class.getSimpleName(), params);
    }

    @Override
    public void initViewObservable() {
        // The chain list is built here only if the coin already has chains. If not,
        // chainConfigEvent can build it later.
        if (viewModel.hasChains.get()) {
            initChainAdapter();
        }
        initTabs();

        final String logo = AppUtils.getImageUrl(viewModel.coin.get().getCurrency_logo());
        AppUtils.loadImage(logo, binding.ivLogo);

        binding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int position, String item) {
                // The wheel position minus one is stored, so position 1 maps to addressIndex 0.
                viewModel.addressIndex = position - 1;
            }
        });

        // tvAll is the only view given this fragment as its click listener, so onClick never
        // checks the view id.
        binding.tvAll.setOnClickListener(this);

        binding.etAmount.addTextChangedListener(textWatcher);

        binding.etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes spaces that still reach the field past the input filter, such as a
                // pasted "ab cd", which becomes "abcd". The setText call runs this watcher again,
                // but the new text has no space, so it does not loop.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        sb.append(str[i]);
                    }
                    binding.etAddress.setText(sb.toString());
                    // setText moves the cursor, so it is put back at the offset where the edit
                    // began.
                    binding.etAddress.setSelection(start);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Submit, confirm, address-book and info events are pure triggers. Each one calls the
        // matching view-model method and passes this fragment's current Context.
        viewModel.submitEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.submit(DrawFragment.this.getContext());
            }
        });

        viewModel.confirmEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.confirm(DrawFragment.this.getContext());
            }
        });
        viewModel.addressBookEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.openAddressBook(DrawFragment.this.getContext());
            }

        });
        viewModel.infoEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.showInfo(DrawFragment.this.getContext());
            }
        });

        viewModel.amountLayoutEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                if (viewModel.showArrive.get()) {
                    Paint paint = new Paint();
                    paint.setTextSize(getResources().getDimensionPixelSize(2131165835));
                    float arriveWidth = Math.max(paint.measureText(viewModel.arriveAmount.get()), paint.measureText(viewModel.currencyMark.get()));
                    float quantityWidth = AppUtils.dp2px(10.0F);

                }
            }
        });

        viewModel.addressCollapsed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When expanded, the address area wraps its content; when collapsed, it is fixed
                // at 44dp. requestLayout is needed for the changed height to take effect.
                if (!viewModel.addressCollapsed.get()) {
                    binding.addressLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    binding.addressLayout.getLayoutParams().height = AppUtils.dp2px(44.0F);
                }
                binding.addressLayout.requestLayout();

            }
        });

        viewModel.addressListEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Guards against an event arriving while no view model is attached.
                if (viewModel == null) return;
                addressList.clear();
                for (DrawData.AddressBean bean : viewModel.addressBeans
                ) {
                    addressList.add(bean.getAddressStr(viewModel.currencyMark.get()));
                }
                binding.wheelView.setItems(addressList);
                // Resets the wheel to index 0 even when the list is empty. addressRefresh, below,
                // only selects when beans exist.
                binding.wheelView.setSeletion(0);

            }
        });


        viewModel.addressRefresh.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                addressList.clear();
                for (DrawData.AddressBean bean : viewModel.addressBeans
                ) {
                    addressList.add(bean.getAddressStr(viewModel.currencyMark.get()));
                }
                binding.wheelView.setItems(addressList);
                // An empty bean list leaves the wheel with no selection instead of selecting
                // position 0.
                if (viewModel.addressBeans.size() > 0) {
                    binding.wheelView.setSeletionAndNotice(0);
                }
            }
        });
        viewModel.maxAddressEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Informational one-button dialogs for the address-count and daily-limit cases.
                // Neither dialog changes any state.
                DialogUtils.buildConfirmDialog(getContext(), AppUtils.getString("App_WithdrawDetail_MaxAddressInfo"), AppUtils.getString("Web_Common_Ok")).show();
            }
        });


        viewModel.dailyLimitEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                DialogUtils.buildConfirmDialog(getContext(), AppUtils.getString("App_WithdrawDetail_ExitDailyLimitWarning"), AppUtils.getString("Web_Common_Ok")).show();
            }
        });

        viewModel.deleteAddressEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Two-button confirm. The first listener only dismisses, and the second dismisses
                // and then deletes, matching the cancel-then-confirm text order.
                final CustomerDialog dialog = DialogUtils.showTitledDialog(getContext(),
                        AppUtils.getString("App_WithdrawDetail_ConfirmDeleteInfo"),
                        AppUtils.getString("App_Common_Cancel"),
                        AppUtils.getString("App_Common_Confirm"));

                dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{
                        new com.flyco.dialog.listener.OnBtnClickL() {
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        }, new com.flyco.dialog.listener.OnBtnClickL() {
                            public void onBtnClick() {
                                dialog.dismiss();
                                viewModel.deleteAddress();
                            }
                        }});

            }
        });


        viewModel.chainConfigEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A new chain config with chains rebuilds the adapter. Without chains, the address
                // state falls back to the default type.
                if (viewModel.hasChains.get()) {
                    initChainAdapter();
                } else {
                    resetAddress();
                }
            }
        });

        viewModel.sendCodeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });


        viewModel.statusEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only the status substring inside the formatted sentence is colored. For example,
                // if the format yields "State: Done", just "Done" gets the status color. If
                // indexOf finds nothing, the whole text stays uncolored, and only the first match
                // is ever colored.
                String time = viewModel.drawInfo.getStatusStr();
                int statusColor = viewModel.drawInfo.getStatusColor();
                SpannableString ss = new SpannableString(AppUtils.getFormatString("App_0901_B0", new Object[]{time}));
                int index = ss.toString().indexOf(time);
                if (index != -1) {
                    ss.setSpan(new ForegroundColorSpan(AppUtils.getColor(statusColor)), index, index + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                binding.tvStatus.setText(ss);
            }
        });

        // The choice list is owned by the view model. A tap forwards the position to selectChoice,
        // and choiceEvent redraws every row.
        choiceAdapter = new TextChoiceAdapter(viewModel.choiceList);
        binding.rvChoice.setAdapter(choiceAdapter);

        choiceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewModel.selectChoice(position);
            }
        });

        viewModel.choiceEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                choiceAdapter.notifyDataSetChanged();
            }
        });

        viewModel.scanEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The fragment itself is passed in. Scan results are read back in onActivityResult
                // under request code 1003.
                viewModel.scan(DrawFragment.this);
            }
        });

        // Rejects a source that is exactly one space, as when typing a single space. Longer input
        // that contains spaces passes through and is cleaned by the address watcher. setFilters
        // replaces any filters set earlier.
        binding.etAddress.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        }});
        viewModel.chainRefreshEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // chainAdapter stays null while the coin has no chains and no chain config has
                // built it.
                if (chainAdapter != null) {
                    selectChain(chainAdapter.selectedPosition);
                }
            }
        });

        viewModel.chainSelected.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Copies a chain index chosen by the view model into the adapter highlight. This
                // needs chainAdapter to exist whenever chainSelected turns true.
                if (viewModel.chainSelected.get()) {
                    chainAdapter.selectedPosition = viewModel.chainIndex;
                    chainAdapter.notifyDataSetChanged();
                }
            }
        });

        // Reports the screen view using the properties from getTrackProperties.
        SensorsDataAPI.sharedInstance().trackViewScreen(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls wrap the handler body for click instrumentation.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Fills in the maximum amount and moves the cursor to the end. The amount watcher then
        // runs on this new text.
        String money = viewModel.maxAmount;
        binding.etAmount.setText(money);
        binding.etAmount.setSelection(binding.etAmount.length());
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 初始化页签
     */
    private void initTabs() {
        // Two verification tabs: index 0 is phone and index 1 is email. The index of the selected
        // tab is written to verifyTab.
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        String phoneString = AppUtils.getString("App_OtcBindPhoneNumber_PhoneNumber");
        String emailString = AppUtils.getString("Web_BasicInformation_Email");
        mTabEntities.add(new TabEntity(phoneString, 0, 0));
        mTabEntities.add(new TabEntity(emailString, 0, 0));

        binding.tabLayout.setTabSpaceEqual(false);
        binding.tabLayout.setTabData(mTabEntities);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewModel.verifyTab.set(position);
                // Choosing the email tab clears phoneVerify, and choosing phone leaves it
                // unchanged. Reselecting a tab is handled the same way as selecting it.
                if (position == 1) {
                    viewModel.phoneVerify.set(false);
                }
            }

            @Override
            public void onTabReselect(int position) {
                viewModel.verifyTab.set(position);
                if (position == 1) {
                    viewModel.phoneVerify.set(false);
                }
            }
        });
        binding.tabLayout.setCurrentTab(0);
    }

    private void initChainAdapter() {
        // The constructor receives -1, and the highlight is then overwritten with selectedIndex
        // from the arguments.
        chainAdapter = new DrawChainAdapter(coin.getAddress_type_conf(), -1);
        chainAdapter.selectedPosition = selectedIndex;
        chainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A disabled chain (is_enabled not 1) shows a notice and keeps the old highlight.
                // An enabled chain only moves the highlight; selectChain is not called here but
                // through chainRefreshEvent.
                if (coin.getAddress_type_conf().get(position).getIs_enabled() != 1) {
                    DialogUtils.showMessageDialog(getContext(), AppUtils.getString("App_OtcOrderDetailBuyWaitPayConfirmPay_Attention"), AppUtils.getString(AppKeys.CHAIN_DISABLED_TIP), AppUtils.getString("App_Common_Confirm"));
                } else {
                    chainAdapter.selectedPosition = position;
                    chainAdapter.notifyDataSetChanged();
                }
            }
        });
        binding.rvChain.setAdapter(chainAdapter);
        // Applies the starting chain so that chainTip, addressType and the loaded chain info match
        // the highlight.
        selectChain(selectedIndex);
    }

    /**
     * 重置提币地址数据
     */
    private void resetAddress() {
        // Clears validity and restores the default address type for coins without a chain list.
        viewModel.addressValid.set(false);
        viewModel.addressType.set(viewModel.defaultAddressType);
    }

    public void selectChain(int index) {
        // Ignores -1 (no selection) and any index past the config list, for example index 3 when
        // there are three configs.
        if (index == -1 || coin.getAddress_type_conf().size() <= index) {
            return;
        }
        viewModel.chainIndex = index;
        String address_type = coin.getAddress_type_conf().get(index).getAddress_type();
        // The tip key is built by joining strings. For example, mark "ABC" with type "T1" gives
        // "APP_WithdrawDetail_ABCT1".
        String text = AppUtils.getString("APP_WithdrawDetail_" + coin.getCurrency_mark() + address_type);
        viewModel.chainTip.set(text);
        viewModel.addressType.set(address_type);
        viewModel.addressValid.set(false);
        // Input is reset on every call, even when the type is unchanged. Chain info is reloaded
        // only when the type differs from currentAddressType.
        viewModel.resetInput();
        if (!viewModel.currentAddressType.equals(address_type)) {
            viewModel.loadChainInfo(address_type);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackUtils.trackPage(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackUtils.trackPage(this, true);
        // Reloads only when both the view-model flag and the global AppState flag are set. Both
        // are cleared before loading, so the next resume does not reload again.
        if (viewModel.refreshOnResume && AppState.needRefreshDraw) {
            AppState.needRefreshDraw = false;
            viewModel.refreshOnResume = false;
            viewModel.loadData(false);
        }
    }

    /**
     * 扫码结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for request code 1003 are handled, and a missing intent or
        // extras bundle is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            if (data == null)
                return;
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;

            // result_type 1 puts the scanned text into viewModel.address, 2 shows a scan-failure
            // toast, and any other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                viewModel.address.set(result);
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.showInfo(AppUtils.getString("App_BindNewAddress_ScanFailToast"));
            }
        }
    }
}
