/*
 * Lets the user pick whether rising prices show red or green. Each selection command acts only
 * when it would change the current choice held in isRedUpGreenDown. It then stores the new flag
 * under "sp_color", posts a display-settings event and a payload event over RxBus for other
 * screens to react to, and closes the screen.
 */
package app.trade;

import android.app.Application;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.ui.vm.BaseViewModel;

import app.event.DisplaySettingChangedEvent;
import app.event.PayloadHolder;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import app.storage.SpUtils;

/**
 * 涨跌颜色设置视图模型
 */
public class ColorSettingViewModel extends BaseViewModel {

    public ObservableField<String> colorTitle = new ObservableField<>(getString(R.string.App_Setting_Color));
    public Typeface regularTypeface;
    public Typeface boldTypeface;
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Starts false, and is the value both commands compare against; with the default, only the
     * red-up command does anything until this is set.
     */
    public ObservableBoolean isRedUpGreenDown = new ObservableBoolean();
    public ObservableField<String> redUpLabel = new ObservableField<>(getString(R.string.App_ColorPreference_RedUpGreenDown));
    public ObservableField<String> greenUpLabel = new ObservableField<>(getString(R.string.App_ColorPreference_GreenUpRedDown));
    public Drawable colorIcon;

    public BindingCommand selectRedUpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Picking the option that is already active does nothing, not even closing the screen.
            if (!isRedUpGreenDown.get()) {
                // True here means red-up; the green-up command writes false under the same key.
                SpUtils.getDefault().put("sp_color", true);
                RxBus.getDefault().post(new DisplaySettingChangedEvent());
                RxBus.getDefault().post(new PayloadHolder());
                finish();
            }
        }
    });
    public BindingCommand selectGreenUpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (isRedUpGreenDown.get()) {
                SpUtils.getDefault().put("sp_color", false);
                RxBus.getDefault().post(new DisplaySettingChangedEvent());
                RxBus.getDefault().post(new PayloadHolder());
                finish();
            }
        }
    });

    /**
     * 构造函数
     * @param application 应用实例
     */
    public ColorSettingViewModel(Application application) {
        super(application);
    }

}
