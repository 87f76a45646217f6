/*
 * Backs a fund product page. initFromBundle fills the display fields and label strings from the
 * arguments the page was opened with, and two commands navigate away. torteVoCommand opens one of
 * two main fragments at tab 1. If that fragment is already in the stack, it posts a
 * TabSwitchEvent(1) instead. In both cases it then finishes this page. inviteSubject is a
 * SingleLiveEvent, so each value posted by clearCommand is delivered once to an observer.
 */
package app.tortevo;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.fragment.open.TorteVoMainFragment;
import com.callalio.app.ui.fragment.open.OpenRegularMainFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import app.livedata.SingleLiveEvent;
import event.TabSwitchEvent;

/**
 * 开放基金申购相关页面 ViewModel。
 *
 * <p>从 Bundle 读取产品信息，并处理页面跳转与邀请好友入口。</p>
 */
public class TorteVoMainViewModel extends AppBaseViewModel {

    public TorteVoMainViewModel(Application application) {
        super(application);
    }

    public ObservableField<String> nameField = new ObservableField<>();
    public ObservableField<String> tagField = new ObservableField<>();
    public ObservableField<String> priceField = new ObservableField<>();
    public ObservableField<String> numField = new ObservableField<>();
    public ObservableField<String> valueField = new ObservableField<>();
    /**
     * Filled from bundle_string in initFromBundle.
     */
    private String stringField = "";
    /**
     * Chooses the torteVoCommand target. initFromBundle overwrites it from bundle_flag, which
     * defaults to false.
     */
    public ObservableBoolean isRegularFlag = new ObservableBoolean(true);
    public ObservableBoolean typeFlag = new ObservableBoolean(true);
    public String mainTitle;
    public String buyLabel;
    public String descLabel;
    public String rateLabel;
    public String minLabel;
    public String helpLabel;
    public String maxLabel;
    public String usdtLabel;
    public String tipLabel;
    public String ruleLabel;
    public String priceLabel;
    public String durationLabel;
    public String termLabel;
    public int topPaddingPx;
    public int bottomPaddingPx;
    public BindingCommand backCommand42 = new BindingCommand(() -> {
        finish();
    });

    /**
     * 从 Intent Bundle 初始化页面数据。
     *
     * @param context Activity Context
     * @param args    包含 bundle_price/bundle_name/bundle_flag 等字段
     */
    public void initFromBundle(Context context, Bundle args) {
        topPaddingPx = CommUtils.dpToPx(74.0F);
        bottomPaddingPx = CommUtils.dpToPx(17.0F);
        topPaddingPx = CommUtils.dpToPx(30.0F);
        bottomPaddingPx = CommUtils.dpToPx(66.0F);
        mainTitle = getString(R.string.App_0113_B48);
        buyLabel = getString(R.string.App_BalanceDetail_Buy);
        descLabel = getString(R.string.Web_1228_C43);
        rateLabel = getString(R.string.App_0113_B38);
        minLabel = getString(R.string.App_0113_B39);
        maxLabel = getString(R.string.App_0113_B40);
        // The label text is formatted with USDT as its argument.
        usdtLabel = getStringWithArgs(R.string.App_0113_B50, "USDT");
        tipLabel = getString(R.string.App_0925_B36);
        ruleLabel = getString(R.string.App_0925_B34);
        durationLabel = getString(R.string.Web_1228_C44);
        termLabel = getString(R.string.Web_1228_C45);
        priceLabel = getString(R.string.App_0925_B34);
        helpLabel = getString(R.string.App_0925_B35);
        // Defaults apply only when a key is absent: bundle_type true, bundle_flag false,
        // bundle_tag empty. Name, price, num, value and string have no default, so
        // Bundle.getString leaves them null when missing.
        typeFlag.set(args.getBoolean("bundle_type", true));
        isRegularFlag.set(args.getBoolean("bundle_flag", false));
        nameField.set(args.getString("bundle_name"));
        tagField.set(args.getString("bundle_tag", ""));
        priceField.set(args.getString("bundle_price"));
        numField.set(args.getString("bundle_num"));
        valueField.set(args.getString("bundle_value"));
        stringField = args.getString("bundle_string");
    }

    /** 向 inviteSubject 发送空字符串事件 */
    public BindingCommand clearCommand = new BindingCommand(() -> {
        // Posts an empty string through inviteSubject, and an observer receives this event only
        // once.
        this.inviteSubject.setValue("");
    });
    public MutableLiveData<String> inviteSubject = new SingleLiveEvent<>();
    public BindingCommand torteVoCommand = new BindingCommand(() -> {
        // bundle_flag picks the target: true targets TorteVoMainFragment, false targets
        // OpenRegularMainFragment. If the target is already in the stack, it is told to switch to
        // tab 1 instead of being opened again.
        if (isRegularFlag.get()) {
            // 页面已打开时发送切换事件，否则打开页面并定位到第 1 个 Tab
            if (CommUtils.isFragmentInStack(TorteVoMainFragment.class.getCanonicalName())) {
                // The fragment already in the stack receives tab index 1 over RxBus. The same
                // event also reaches every other TabSwitchEvent subscriber, such as the filter and
                // profit ViewModels in this package.
                RxBus.getDefault().post(new TabSwitchEvent(1));
            } else {
                Bundle args = new Bundle();
                args.putInt("bundle_position", 1);
                torteVoContainerWithArgs(TorteVoMainFragment.class.getCanonicalName(), args);
            }
        } else if (CommUtils.isFragmentInStack(OpenRegularMainFragment.class.getCanonicalName())) {
            // 同样处理 OpenRegularMainFragment
            RxBus.getDefault().post(new TabSwitchEvent(1));
        } else {
            Bundle args = new Bundle();
            args.putInt("bundle_position", 1);
            torteVoContainerWithArgs(OpenRegularMainFragment.class.getCanonicalName(), args);
        }
        // Runs after either branch, so this page closes whether a new page was opened or an event
        // was posted.
        finish();
    });

    /** 打开邀请好友网页 */
    public void openInviteFriends(Context context) {
        // The web page path begins with the language reported by LangManager, and the
        // invite-friend string is passed as the title.
        WebViewActivity.launch(context,
                String.format("https://www.exchange.example/%s/uc/invite-friends?type=App", LangManager.getCurrentLanguage(context)),
                getString(R.string.App_My_InviteFriend), true);
    }
}
