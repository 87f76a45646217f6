/*
 * Binds a layout to a TelegramLoginViewModel: five views get click commands from the view model,
 * and one container's visibility follows the view model's telegramBotEnabled observable. Changes
 * are recorded as bits in dirtyFlags: 0x1 when the observable changes, 0x2 when the view model is
 * replaced and 0x4 on full invalidation. setViewModel and onFieldChange only set bits and request
 * a rebind; executeBindings later reads and clears the bits under the object lock and updates only
 * the views those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.register.TelegramLoginViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class BannerInfoBinding extends HomeBannerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps each layout id to its slot in the bindings array, slots 6 to 11; slots 0 to 5 are
     * filled from view tags and become the private fields below.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.vBar, 6);
        viewIdMap.put(R.id.banner, 7);
        viewIdMap.put(R.id.tv_banner_text, 8);
        viewIdMap.put(R.id.tv_info, 9);
        viewIdMap.put(R.id.mly_contain, 10);
        viewIdMap.put(R.id.tv_login, 11);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor narrows it to
     * 0x4 through invalidateAll.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final ScrollView rootScrollView;

    @NonNull
    private final ImageView bannerImage;

    @NonNull
    private final TextView infoText;

    @NonNull
    private final FrameLayout loginContainer;

    @NonNull
    private final FrameLayout infoContainer;

    @NonNull
    private final LinearLayoutCompat mlyContainer;

    public BannerInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once into a 12-slot array, and the private constructor
        // casts each slot to its widget type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }

    private BannerInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables watched, matching local field 0, the only one used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
                , (com.youth.banner.Banner) bindings[7]
                , (com.callalio.app.ui.widget.MyLinearLayout) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.view.View) bindings[6]
                );
        this.rootScrollView = (android.widget.ScrollView) bindings[0] ;
        this.rootScrollView.setTag(null);
        this.bannerImage = (android.widget.ImageView) bindings[1] ;
        this.bannerImage.setTag(null);
        this.infoText = (android.widget.TextView) bindings[2] ;
        this.infoText.setTag(null);
        this.loginContainer = (android.widget.FrameLayout) bindings[3] ;
        this.loginContainer.setTag(null);
        this.infoContainer = (android.widget.FrameLayout) bindings[4] ;
        this.infoContainer.setTag(null);
        this.mlyContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[5] ;
        this.mlyContainer.setTag(null);
        // setRootTag stores this binding on the root view, and invalidateAll schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough because 0x4 on its own passes both masks tested in
            // executeBindings, 0x7 and 0x6.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted, and a value of another type throws
        // ClassCastException; any other id returns false and stores nothing.
        if (BR.viewModel == variableId) {
            setViewModel((TelegramLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TelegramLoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read every command and re-register the new view
            // model's observable; a null view model clears all five commands and hides the
            // container.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsShown((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsShown(ObservableBoolean IsShown, int fieldId) {
        // Field id 0 is the whole-value change an ObservableBoolean reports; returning true lets
        // the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives while views are being
            // updated sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelTelegramBotEnabledViewVISIBLEViewGONE = 0;
        boolean telegramBotEnabledBoolean = false;
        BindingCommand viewModelRegisterCommand = null;
        BindingCommand<Void> viewModelToggleLoadingCommand = null;
        ObservableBoolean telegramBotEnabled = null;
        BindingCommand viewModelCloseCommand = null;
        BindingCommand<Void> viewModelGoogleSignInCommand = null;
        TelegramLoginViewModel viewModel = this.viewModel;
        BindingCommand<Void> viewModelCancelCommand = null;

        // Any bit recomputes visibility. For example, if only the observable fired, dirtyFlags is
        // 0x1: 0x1 & 0x7 is nonzero, so the container is updated, while 0x1 & 0x6 is zero, so the
        // click handlers stay as they were.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.telegramBotEnabled
                    telegramBotEnabled = viewModel.telegramBotEnabled;
                }
                // Registering the observable as local field 0 routes its changes to onFieldChange
                // and replaces any registration left over from an earlier view model.
                updateRegistration(0, telegramBotEnabled);


                if (telegramBotEnabled != null) {
                    // read viewModel.telegramBotEnabled.get()
                    telegramBotEnabledBoolean = telegramBotEnabled.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(telegramBotEnabledBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read telegramBotEnabled ? View.VISIBLE : View.GONE
                viewModelTelegramBotEnabledViewVISIBLEViewGONE = (telegramBotEnabledBoolean) ? View.VISIBLE : View.GONE;
        }
        // The commands are plain fields rather than observables, so they are re-read only on 0x2
        // or 0x4.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.closeCommand
                    viewModelCloseCommand = viewModel.closeCommand;
                    // read viewModel.registerCommand
                    viewModelRegisterCommand = viewModel.registerCommand;
                    // read viewModel.googleSignInCommand
                    viewModelGoogleSignInCommand = viewModel.deleteCommand;
                    // read viewModel.toggleLoadingCommand
                    viewModelToggleLoadingCommand = viewModel.toggleCommand;
                    // read viewModel.cancelCommand
                    viewModelCancelCommand = viewModel.exitCommand;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Bindings run in this order: bannerImage gets closeCommand, infoText registerCommand,
            // loginContainer deleteCommand, infoContainer toggleCommand and mlyContainer
            // exitCommand.
            ViewAdapter.onClickCommand(this.bannerImage, viewModelCloseCommand, false);
            ViewAdapter.onClickCommand(this.infoText, viewModelRegisterCommand, false);
            ViewAdapter.onClickCommand(this.loginContainer, viewModelGoogleSignInCommand, false);
            ViewAdapter.onClickCommand(this.infoContainer, viewModelToggleLoadingCommand, false);
            ViewAdapter.onClickCommand(this.mlyContainer, viewModelCancelCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model or null observable leaves the flag false, so infoContainer becomes
            // GONE.
            this.infoContainer.setVisibility(viewModelTelegramBotEnabledViewVISIBLEViewGONE);
        }
    }
}
