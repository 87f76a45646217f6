/*
 * Shows one currency's name and description, both fetched by key through CommUtils.loadLanguage.
 * The name goes into an observable field. The description goes into a plain string, and a boolean
 * flip tells bound views that the string changed. The two lookups are separate, so their results
 * may arrive in either order.
 */
package com.callalio.app.ui.vm.trade;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.vm.MyBaseViewModel;

import resource.ResourceUtils;
import com.callalio.app.Utils.CommUtils;

/**
 * 币种标记信息 ViewModel，展示币种名称与简介。
 */
public class MarkInfoViewModel extends MyBaseViewModel {

    /** 币种名称，通过 CommUtils.loadLanguage 获取 */
    public ObservableField<String> nameText = new ObservableField<>("");
    /** 币种简介文本 */
    public String introText;
    /** 简介加载完成时翻转 */
    public ObservableBoolean introChanged = new ObservableBoolean(false);

    public MarkInfoViewModel(Application application) {
        super(application);
    }

    /**
     * 加载指定币种的名称和简介信息。
     * <p>
     * 通过 CommUtils.loadLanguage 读取币种的名称和简介文本。
     * 名称加载完成后直接更新 {@link #nameText}，简介加载完成后更新
     * {@link #introText} 并触发 {@link #introChanged} 使 DataBinding 刷新。
     * </p>
     *
     * @param currencyMark 币种标识（如 BTC、ETH）
     */
    public void loadCurrencyInfo(String currencyMark) {
        // Each key is a fixed prefix plus the mark. For example, "BTC" gives "CurrencyName_BTC"
        // and "CurrencyIntro_BTC".
        CommUtils.loadLanguage("CurrencyName_" + currencyMark, new ResourceUtils.CurrencyNameCallback() {
            @Override
            public void onResult(String result) {
                nameText.set(result);
            }
        });
        CommUtils.loadLanguage("CurrencyIntro_" + currencyMark, new ResourceUtils.CurrencyNameCallback() {
            @Override
            public void onResult(String result) {
                introText = result;
                // introText is a plain String and cannot notify, so flipping introChanged is what
                // tells bound views to re-read it.
                introChanged.set(!introChanged.get());
            }
        });
    }
}
