/*
 * Backs an order detail screen. initData turns string resources into the labels the layout shows,
 * then copies one order, read from the screen's Bundle, into observable and plain fields. The
 * share command passes that order's id, name and link price on to DualShareFragment. The main-page
 * command either signals an already open DoubleMainFragment with a TabSwitchEvent or opens it at
 * position 1, and both commands then call finish. inviteFriends opens an invite page in a web view
 * for the current language. initData has to run before the share command, because orderId,
 * nameText and linkPriceText are only filled there.
 */
package com.callalio.app.ui.vm.dual;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.fragment.dual.DoubleMainFragment;
import com.callalio.app.ui.fragment.dual.DualShareFragment;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;

import java.io.Serializable;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import event.TabSwitchEvent;
import app.resource.LangManager;
import app.livedata.SingleLiveEvent;
import com.callalio.app.Utils.CommUtils;

public class DualOrderDetailViewModel extends BaseViewModel {

    // ---- 标签字段 ----
    public String labelD19;
    public String buyLabel;
    public String labelD20;
    public String labelD21;
    public String labelD22;
    public String labelB38;
    public String labelB39;
    public String labelB40;
    public String usdtLabel;
    public String labelB36;
    public String labelB34;
    public String labelB34Alt;
    public String labelC44;
    public String labelC45;

    // ---- 图片尺寸 ----
    public int imageWidth;
    public int imageHeight;

    // ---- 订单数据与标签 ----
    public String indexPriceText;
    public String labelB66;
    public String linkPriceText;
    public String labelA126;
    public String termText;
    public String labelC39;
    public String applyDateText;
    public String labelD26;
    public String labelA164;
    public String rateText;
    public String dateText;

    private String orderId;

    public BindingCommand backCommand = new BindingCommand(() -> finish());

    // ---- 可观察字段 ----
    public ObservableField<String> nameText = new ObservableField<>();
    public ObservableField<String> subtitleText = new ObservableField<>();
    public ObservableField<String> contentText = new ObservableField<>();
    public ObservableField<String> remarkText = new ObservableField<>();
    public ObservableField<String> amountText = new ObservableField<>();

    /**
     * Serializable holder that the caller stores under "bundle_value". Because it is
     * package-private and static, only code in this package can build it, and it needs no outer
     * view model instance.
     */
    static class DualOrderBundle implements Serializable {
        String id;
        String name;
        String term;
        String amount;
        String date;
        String rate;
        String applyDate;
        String indexPrice;
        String linkPrice;
    }

    /**
     * The Bundle must hold a DualOrderBundle under "bundle_value". getSerializable gives null for
     * a missing key, so the first order field read would throw, and a value of another type fails
     * the cast.
     */
    public void initData(Context ctx, Bundle bundle) {
        // 初始化图片尺寸（dp 转 px）
        imageWidth = AppUtils.dpToPx(74.0F);
        imageHeight = AppUtils.dpToPx(17.0F);
        imageWidth = AppUtils.dpToPx(30.0F);
        imageHeight = AppUtils.dpToPx(66.0F);

        // 初始化静态标签
        labelD19 = getString(R.string.App_0311_D19);
        buyLabel = getString(R.string.App_BalanceDetail_Buy);
        labelD20 = getString(R.string.App_0311_D20);
        labelD21 = getString(R.string.App_0311_D21);
        labelD22 = getString(R.string.App_0311_D22);
        labelB38 = getString(R.string.App_0113_B38);
        labelB39 = getString(R.string.App_0113_B39);
        labelB40 = getString(R.string.App_0113_B40) + ":";
        // The resource is a format string, and "USDT" is filled in as its argument instead of
        // being appended.
        usdtLabel = getStringWithArgs(R.string.App_0113_B50, "USDT");
        labelB36 = getString(R.string.App_0925_B36);
        labelB34 = getString(R.string.App_0925_B34);
        labelC44 = getString(R.string.Web_1228_C44);
        labelC45 = getString(R.string.Web_1228_C45);
        labelB34Alt = getString(R.string.App_0925_B34);
        // These labels get a trailing colon appended, so a resource text X becomes "X:".
        labelC39 = getString(R.string.App_1108_C39) + ":";
        labelD26 = getString(R.string.App_0311_D26) + ":";
        labelB66 = getString(R.string.Web_1116_B66) + ":";
        labelA126 = getString(R.string.Operation_0727_A126) + ":";
        labelB40 = getString(R.string.App_0925_B51) + ":";
        labelA164 = getString(R.string.Operation_0727_A164) + ":";

        // 从Bundle读取订单数据
        DualOrderBundle order = (DualOrderBundle) bundle.getSerializable("bundle_value");
        // Only nameText and amountText are observable and update a bound view when set. The plain
        // String fields do not notify, so they have to be filled before the binding reads them.
        nameText.set(order.name);
        termText = order.term;
        indexPriceText = order.indexPrice;
        amountText.set(order.amount);
        linkPriceText = order.linkPrice;
        dateText = order.date;
        // Kept private because only shareCommand reads it, where it is passed on as
        // "bundle_value".
        orderId = order.id;
        rateText = order.rate;
        applyDateText = order.applyDate;
    }

    public void inviteFriends(Context ctx) {
        // The current language code becomes a path segment, so a language "en" gives
        // .../en/uc/invite-friends?type=App.
        String url = String.format("https://www.exchange.example/%s/uc/invite-friends?type=App",
                LangManager.getCurrentLanguage(ctx));
        WebViewActivity.launch(ctx, url, getString(R.string.App_My_InviteFriend), true);
    }

    // ---- 命令 ----
    public BindingCommand shareCommand = new BindingCommand<>(() -> {
        Bundle bundle = new Bundle();
        // "bundle_value" and "bundle_name" are the keys that DualShareViewModel.initData reads as
        // the product id and the display name.
        bundle.putString("bundle_value", orderId);
        bundle.putString("bundle_name", nameText.get());
        bundle.putString("bundle_first", linkPriceText);
        torteVoContainerWithArgs(DualShareFragment.class.getCanonicalName(), bundle);
        finish();
    });

    public MutableLiveData<String> shareEvent = new SingleLiveEvent();

    // 主页已打开时通知其切换，否则打开主页
    public BindingCommand doubleMainCommand = new BindingCommand<>(() -> {
        // When DoubleMainFragment is already in the stack, it gets a TabSwitchEvent instead of a
        // second copy being opened. DualProfitViewModel finishes itself on that event while it is
        // started. Index 1 is used in both branches, so either path asks for the same position.
        if (CommUtils.isFragmentInStack(DoubleMainFragment.class.getCanonicalName())) {
            RxBus.getDefault().post(new TabSwitchEvent(1));
        } else {
            Bundle args = new Bundle();
            args.putInt("bundle_position", 1);
            torteVoContainerWithArgs(DoubleMainFragment.class.getCanonicalName(), args);
        }
        finish();
    });

    public DualOrderDetailViewModel(Application application) {
        super(application);
    }
}
