/*
 * Backs a share screen: it supplies a title, a back command and a flag that its toggle command
 * flips. It requests storage write permission through PermissionX, opening ShareFragment when the
 * permission is granted and showing an authorization toast when it is refused.
 */
package app.ellatix;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.fragment.box.ShareFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.PermissionX;

import java.util.List;

public class EllaTixShareViewModel extends AppBaseViewModel {

    /**
     * Read from resources once, when the view model is built.
     */
    public ObservableField<String> shareTitle = new ObservableField<>(getString(R.string.App_My_EllaTix));

    public BindingCommand backCommand59 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Starts hidden, so the first toggle shows the share panel and the next one hides it again.
     */
    public ObservableBoolean shareVisible = new ObservableBoolean(false);

    public BindingCommand toggleShareCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            shareVisible.set(!shareVisible.get());
        }
    });

    public EllaTixShareViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void requestSharePermission(Fragment fragment) {
        PermissionX.init(fragment)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            // The target screen is passed to openContainerBar by its canonical
                            // class name.
                            openContainerBar(ShareFragment.class.getCanonicalName());
                        } else {
                            ToastUtils.showInfo(getString(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }
}
