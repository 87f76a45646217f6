/*
 * Drives the identity-binding entry page for either a phone number or an email address. loadArgs
 * must run first: it reads the flag, value and title from the arguments, publishes the title and
 * picks the matching icon. bindCommand later reads those same fields to build the arguments for
 * NewAuthBindFragment. While the subscription is registered, any PayloadHolder posted on RxBus
 * closes this page.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.bz_account.view.NewAuthBindFragment;

import app.event.PayloadHolder;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

/**
 * 身份绑定页面的 ViewModel
 * 用于绑定手机号或邮箱进行身份认证
 */
public class AuthBindViewModel extends AppBaseViewModel {

    // 是否是绑定手机号（true：手机号，false：邮箱）
    public boolean phoneBind = false;

    // 绑定界面图标
    public Drawable icon;

    public ObservableBoolean loading = new ObservableBoolean(false);

    // 绑定值，例如电话号码或邮箱地址
    public String bundleValue;

    // 绑定界面标题
    public String bundleTitle;

    // 事件监听对象
    private Disposable disposable;

    /**
     * 构造函数
     *
     * @param application 应用上下文
     */
    public AuthBindViewModel(Application application) {
        super(application);
    }

    /**
     * 加载传入的参数（从 Bundle 中读取）
     *
     * @param context 上下文
     * @param bundle  Bundle 数据，包含标题、标志等信息
     */
    public void loadArgs(Context context, Bundle bundle) {
        // A missing bundle_flag counts as phone binding, even though the field itself starts as
        // false until this runs.
        phoneBind = bundle.getBoolean("bundle_flag", true);  // 是否为手机号绑定
        bundleValue = bundle.getString("bundle_value");      // 要绑定的具体值（手机号或邮箱）
        bundleTitle = bundle.getString("bundle_title");      // 标题
        // The title goes out through the base class's messageEvent before the icon is resolved;
        // bundleTitle is null if the key is absent.
        messageEvent.setValue(bundleTitle); // 发送标题
        icon = DrawableUtils.getDrawableOrDefault(
                context,
                phoneBind ? R.drawable.icon_phone_authentication
                        : R.drawable.icon_email_authentication
        ); // 根据类型选择图标
    }

    /**
     * 点击“绑定”按钮后的命令
     */
    public BindingCommand bindCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // bundle_first is always true from this page. The title and flag are copied from the
            // fields at click time, so they reflect the last loadArgs call.
            bundle.putBoolean("bundle_first", true);
            bundle.putString("bundle_title", bundleTitle);
            bundle.putBoolean("bundle_flag", phoneBind);

            // 打开新认证绑定页面（Fragment）
            openContainerBarWithArgs(NewAuthBindFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * 注册事件监听
     */
    @Override
    public void registerRxBus() {
        // Any PayloadHolder, whatever its contents, finishes this page. The error consumer
        // swallows the error, but in RxJava that still ends the subscription, so later events no
        // longer close the page.
        super.registerRxBus();

        // 监听 RxBus 事件，用于关闭当前页面
        disposable = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(
                new Consumer<PayloadHolder>() {
                    @Override
                    public void accept(PayloadHolder payloadHolder) {
                        finish(); // 返回上一页
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 忽略错误
                    }
                }
        );

        // 管理订阅
        RxSubscriptions.add(disposable);
    }

    /**
     * 取消事件订阅
     */
    @Override
    public void removeRxBus() {
        // Removes from RxSubscriptions the disposable that registerRxBus stored.
        super.removeRxBus();

        // 取消事件监听
        RxSubscriptions.remove(disposable);
    }
}
