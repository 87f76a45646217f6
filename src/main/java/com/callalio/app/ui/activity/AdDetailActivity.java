/*
 * Shows an ad's order form: the order passed in the launching Intent is loaded into the view
 * model, the ad user's pay types are drawn as a row of icons, and two input fields drive the view
 * model's calculations. Each field's text watcher is attached only while that field holds focus.
 * The primary field is limited to 2 decimals and recomputes the amount, and the secondary field is
 * limited to 8 decimals and recomputes the money. Any change to the view model's expandedState
 * places the order.
 */
package com.callalio.app.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.BaseContextWrappingDelegate;
import androidx.databinding.Observable;

import app.databinding.TitleCodeBaseBinding;
import app.otc.OtcPlaceOrderViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.otc.GenerateData;

import me.goldze.mvvmhabit.base.BaseActivity;

public class AdDetailActivity extends BaseActivity<TitleCodeBaseBinding, OtcPlaceOrderViewModel> {

    // payment method icons, indexed by pay type
    private int[] payIcons = new int[9];

    // layout of this screen
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_ad_detail;
    }

    /**
     * Fills the icon table before the order is loaded, because initViewObservable later reads it
     * to draw the pay-type icons. Indexes 0, 3 and 4 share the bank icon. The order is read as a
     * Serializable extra under "bundle_value".
     */
    @Override
    public void initData() {
        payIcons[0] = R.drawable.icon_bank;
        payIcons[1] = R.drawable.ico_zfb_logo;
        payIcons[2] = R.drawable.ico_wx_logo;
        payIcons[3] = R.drawable.icon_bank;
        payIcons[4] = R.drawable.icon_bank;
        payIcons[5] = R.drawable.icon_paypal;
        payIcons[6] = R.drawable.icon_transferwise;
        payIcons[7] = R.drawable.icon_uphold;
        payIcons[8] = R.drawable.icon_zelle;

       viewModel.loadOrder((GenerateData) getIntent().getExtras().getSerializable("bundle_value"),this);
    }
    // binding variable id of the view model
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
    @Override
    public void initViewObservable() {

        // Fires on any property change of expandedState, whatever the new value, so each change
        // calls placeOrder once.
        viewModel.expandedState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            viewModel.placeOrder(AdDetailActivity.this);
            }
        });


        // Adding the watcher when the field gains focus and removing it when focus is lost means
        // only edits to the focused field are formatted and recalculated. Text set into the
        // unfocused field fires no watcher.
        binding.etPrimary.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    binding.etPrimary.addTextChangedListener(priceWatcher);
                }else{
                    binding.etPrimary.removeTextChangedListener(priceWatcher);
                }
            }
        });
        binding.etSecondary.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    binding.etSecondary.addTextChangedListener(amountWatcher);
                }else{
                    binding.etSecondary.removeTextChangedListener(amountWatcher);
                }
            }
        });
        // The row is cleared first so it is rebuilt from scratch rather than appended to. Each pay
        // type value indexes payIcons, so it must lie in 0 to 8; for example, a value of 5 shows
        // the PayPal icon.
        binding.llCode.removeAllViews();
        for (Integer integer : viewModel.orderData.get().getUser_paytype()) {
            ImageView img_icon = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Adds a 5 dp gap before each icon, converted to pixels for the current screen
            // density.
            layoutParams.leftMargin = CommUtils.dpToPx(5.0F);
            img_icon.setImageResource(payIcons[integer]);
            binding.llCode.addView(img_icon, layoutParams);
        }
    }

    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Limits the secondary field to 8 decimal places before afterTextChanged recalculates
            // the money.
            CommUtils.formatDecimalInput(s, 8, binding.etSecondary);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            viewModel.calculateMoney();
        }
    };
    TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Works like amountWatcher but allows 2 decimal places in the primary field, and
            // recalculates the amount instead of the money.
            CommUtils.formatDecimalInput(s, 2, binding.etPrimary);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            viewModel.calculateAmount();
        }
    };
    // theme setup
    @Override
    public void initTheme() {
        CommUtils.applyTranslucentTheme(this);
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Wraps the default delegate in BaseContextWrappingDelegate, creating a new wrapper on
        // each call.
        return new BaseContextWrappingDelegate(super.getDelegate());
    }
}
