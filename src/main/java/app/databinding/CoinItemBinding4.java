/*
 * Binds a WithdrawConfirmViewModel to a fixed layout of its own views and several inherited ones.
 * Eight observable fields are watched in slots 0 to 7, while plain fields, commands and icons are
 * read only when the view model is replaced or everything is invalidated. One long bit mask,
 * guarded by synchronizing on the binding, records what changed: 0x1 to 0x80 for slots 0 to 7,
 * 0x100 for a new view model and 0x200 for full invalidation. Callbacks and setters only set bits;
 * executeBindings snapshots and clears the mask, re-reads what the bits name and writes it to the
 * views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.coin.WithdrawConfirmViewModel;
import com.callalio.app.ui.widget.AlphaTextView;

public class CoinItemBinding4 extends ContractBaseBinding7 {

    /**
     * With no included layouts, mapBindings has no nested bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have an id but no binding expression. The number stored for each is its
     * index in the array mapBindings returns, after the tagged views 0 to 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // rl_title gets index 10 and ll_btn index 11; the private constructor casts these indices
        // to RelativeLayout and LinearLayout.
        sViewsWithIds.put(R.id.rl_title, 10);
        sViewsWithIds.put(R.id.ll_btn, 11);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView changeText;
    @NonNull
    private final TextView volumeText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final AlphaTextView actionButton;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x200
     * before any binding pass.
     */
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the root and returns a 12-element array, indices 0 to 11, which the
     * private constructor unpacks by position.
     */
    public CoinItemBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CoinItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot count 8 covers slots 0 to 7 used by onFieldChange and updateRegistration. The
        // inherited views come from indices 11, 10 and 7.
        super(bindingComponent, root, 8
                , (LinearLayout) bindings[11]
                , (RelativeLayout) bindings[10]
                , (TextView) bindings[7]
                );
        // Each setTag(null) clears the layout tag that mapBindings used to locate the view. Index
        // 0 is the root layout.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        this.changeText = (TextView) bindings[5];
        this.changeText.setTag(null);
        this.volumeText = (TextView) bindings[6];
        this.volumeText.setTag(null);
        this.timeText = (TextView) bindings[8];
        this.timeText.setTag(null);
        this.actionButton = (AlphaTextView) bindings[9];
        this.actionButton.setTag(null);
        // tvLabel is the inherited text view from index 7, so its tag is cleared here too.
        this.tvLabel.setTag(null);
        setRootTag(root);
        // Requests the first binding pass, so the views are filled even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the mask. Every read-and-write test in executeBindings includes
        // 0x200, so 0x200 alone rewrites all views.
        synchronized(this) {
                dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is set that executeBindings has not yet consumed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false and leaves state untouched,
        // and a value of another type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((WithdrawConfirmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable WithdrawConfirmViewModel ViewModel) {
        // A null view model is allowed. The next pass then unregisters every slot and writes null
        // text, null click commands, a disabled button and no drawable.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 is in every read mask, so a new view model makes the next pass re-read all
            // eight observables as well as the plain fields and commands.
            dirtyFlags |= 0x100L;
        }
        // Notifies property id 15 to this binding's own listeners; super.requestRebind() then
        // schedules the pass that applies bit 0x100.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this when an observable registered in slot localFieldId fires, and
        // a true return tells it a rebind is needed. Slot numbers must match the
        // updateRegistration calls in executeBindings; for example, slot 5 is
        // viewModel.cancelText.
        switch (localFieldId) {
            case 0 :
                return onChangeVmHint((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVmTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeVmTime((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeVmSubtitle((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeVmVolume((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeVmPrice((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeVmChange((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeVmEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHint(ObservableField<String> VmHint, int fieldId) {
        // Each onChange helper reacts only to field id 0, the id ObservableField and
        // ObservableBoolean report from set(). It ORs its own bit, here 0x1 for slot 0, and leaves
        // scheduling to the caller.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(ObservableField<String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTime(ObservableField<String> VmTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubtitle(ObservableField<String> VmSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVolume(ObservableField<String> VmVolume, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPrice(ObservableField<String> VmPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmChange(ObservableField<String> VmChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnabled(ObservableBoolean VmEnabled, int fieldId) {
        // Slot 7 is the only ObservableBoolean. Its bit 0x80 drives both the action button's
        // enabled state and the label's start drawable.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock. Bits that callbacks set while this pass
        // runs stay in the field and lead to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The view model is read once into a local, so the whole pass uses a single view model
        // even if setViewModel runs meanwhile.
        WithdrawConfirmViewModel viewModel = mViewModel;
        ObservableField<String> vmHintGet = null;
        String vmHintGetToString = null;
        BindingCommand vmOnRefreshCommandAndVmClickCommandAndC = null;
        BindingCommand vmOnLoadMoreCommandAndVmOnReloadCommandAnd1 = null;
        ObservableField<String> vmTitleGet = null;
        String vmTitleGetToString = null;
        ObservableField<String> vmTimeGet = null;
        String vmTimeGetToString = null;
        ObservableField<String> vmSubtitleGet = null;
        String vmSubtitleGetToString = null;
        ObservableBoolean vmEnabled = null;
        BindingCommand vmOnRefreshCommandAndVmClickCommandAndC4 = null;
        String vmHeaderText = null;
        BindingCommand vmOnLoadMoreCommandAndVmOnReloadCommandAndr = null;
        ObservableField<String> vmVolumeGet = null;
        String vmVolumeGetToString = null;
        BindingCommand vmToggleCommand1 = null;
        boolean vmEnabledGet = false;
        ObservableField<String> vmPriceGet = null;
        String vmPriceGetToString = null;
        ObservableField<String> vmChangeGet = null;
        String vmChangeGetToString = null;
        Drawable vmUncheckedDrawable = null;
        Drawable vmCheckedDrawable = null;
        Drawable tvLabelDrawable = null;

        // 0x3ff covers slot bits 0x1 to 0x80 plus 0x100 and 0x200. If none is set, every later
        // test also fails and nothing is written.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Plain fields and commands are not observable, so they are re-read only under 0x300.
            // A later change to viewModel.title does not reach titleText until the view model is
            // set again or all is invalidated.
            if ((dirtyFlags & 0x300L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.volumeClickCommand
                        vmOnRefreshCommandAndVmClickCommandAndC = viewModel.closeCommand;
                        // read viewModel.iconClickCommand
                        vmOnRefreshCommandAndVmClickCommandAndC4 = viewModel.finishCommand;
                        // read viewModel.actionClickCommand
                        vmOnLoadMoreCommandAndVmOnReloadCommandAndr = viewModel.confirmAction;
                        // read viewModel.headerText
                        vmHeaderText = viewModel.title;
                        // read viewModel.timeClickCommand
                        vmOnLoadMoreCommandAndVmOnReloadCommandAnd1 = viewModel.toggleAgreeCommand;
                        // read viewModel.labelClickCommand
                        vmToggleCommand1 = viewModel.toggleCheckCommand;
                    }
            }
            // Mask 0x301 means slot 0's own bit or either full-refresh bit. Worked case:
            // confirmButtonText.set(...) fires slot 0 and onChangeVmHint sets 0x1. This pass then
            // re-reads only that field and rewrites the action button's text.
            if ((dirtyFlags & 0x301L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.hint
                        vmHintGet = viewModel.confirmButtonText;
                    }
                    // Registering before get() means a set() after this point still fires slot 0.
                    // A null field unregisters the slot and leaves the text null.
                    updateRegistration(0, vmHintGet);


                    if (vmHintGet != null) {
                        // read viewModel.hint.get()
                        vmHintGetToString = vmHintGet.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.title
                        vmTitleGet = viewModel.titleText;
                    }
                    updateRegistration(1, vmTitleGet);


                    if (vmTitleGet != null) {
                        // read viewModel.title.get()
                        vmTitleGetToString = vmTitleGet.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.time
                        vmTimeGet = viewModel.cancelButtonText;
                    }
                    updateRegistration(2, vmTimeGet);


                    if (vmTimeGet != null) {
                        // read viewModel.time.get()
                        vmTimeGetToString = vmTimeGet.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.subtitle
                        vmSubtitleGet = viewModel.checkHint;
                    }
                    updateRegistration(3, vmSubtitleGet);


                    if (vmSubtitleGet != null) {
                        // read viewModel.subtitle.get()
                        vmSubtitleGetToString = vmSubtitleGet.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.volume
                        vmVolumeGet = viewModel.confirmText;
                    }
                    updateRegistration(4, vmVolumeGet);


                    if (vmVolumeGet != null) {
                        // read viewModel.volume.get()
                        vmVolumeGetToString = vmVolumeGet.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.price
                        vmPriceGet = viewModel.cancelText;
                    }
                    updateRegistration(5, vmPriceGet);


                    if (vmPriceGet != null) {
                        // read viewModel.price.get()
                        vmPriceGetToString = vmPriceGet.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.change
                        vmChangeGet = viewModel.agreementText;
                    }
                    updateRegistration(6, vmChangeGet);


                    if (vmChangeGet != null) {
                        // read viewModel.change.get()
                        vmChangeGetToString = vmChangeGet.get();
                    }
            }
            // For slot 7, the boolean's value also chooses which icon to read. True adds local
            // bits 0x800 and 0x2000; false adds 0x400 and 0x1000. These bits exist only in the
            // local copy.
            if ((dirtyFlags & 0x380L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.enabled
                        vmEnabled = viewModel.isChecked;
                    }
                    updateRegistration(7, vmEnabled);


                    if (vmEnabled != null) {
                        // read viewModel.enabled.get()
                        vmEnabledGet = vmEnabled.get();
                    }
                if((dirtyFlags & 0x380L) != 0) {
                    if(vmEnabledGet) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
        }

        // Only the icon for the current state is read. With isChecked false, bit 0x400 fetches
        // uncheckedIcon and checkedIcon stays unread.
        if ((dirtyFlags & 0x400L) != 0) {
                if(viewModel != null) {
                    // read viewModel.uncheckedDrawable
                    vmUncheckedDrawable = viewModel.uncheckedIcon;
                }
        }
        if ((dirtyFlags & 0x800L) != 0) {
                if(viewModel != null) {
                    // read viewModel.checkedDrawable
                    vmCheckedDrawable = viewModel.checkedIcon;
                }
        }
        // The label's start drawable comes from whichever icon was just read. A non-null view
        // model with a null isChecked counts as false and gets uncheckedIcon; a null view model
        // gives no drawable.
        if ((dirtyFlags & 0x380L) != 0) {

            if(vmEnabledGet) {
                tvLabelDrawable = vmCheckedDrawable;
            }
            else {
                tvLabelDrawable = vmUncheckedDrawable;
            }
        }
        // All writes come after all reads, each under the same mask as its read. Commands go as
        // follows: the icon runs finishCommand, volumeText closeCommand, timeText
        // toggleAgreeCommand, the action button confirmAction and tvLabel toggleCheckCommand.
        if ((dirtyFlags & 0x300L) != 0) {

            ViewAdapter.onClickCommand(this.iconView, vmOnRefreshCommandAndVmClickCommandAndC4, false);
            TextViewBindingAdapter.setText(this.titleText, vmHeaderText);
            ViewAdapter.onClickCommand(this.volumeText, vmOnRefreshCommandAndVmClickCommandAndC, false);
            ViewAdapter.onClickCommand(this.timeText, vmOnLoadMoreCommandAndVmOnReloadCommandAnd1, false);
            ViewAdapter.onClickCommand(this.actionButton, vmOnLoadMoreCommandAndVmOnReloadCommandAndr, false);
            ViewAdapter.onClickCommand(this.tvLabel, vmToggleCommand1, false);
        }
        // Text sources cross view names: subtitleText shows slot 5 (cancelText), priceText slot 4
        // (confirmText), changeText slot 2 (cancelButtonText), volumeText slot 1 (titleText) and
        // timeText slot 6 (agreementText).
        if ((dirtyFlags & 0x320L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, vmPriceGetToString);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            TextViewBindingAdapter.setText(this.priceText, vmVolumeGetToString);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            TextViewBindingAdapter.setText(this.changeText, vmTimeGetToString);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            TextViewBindingAdapter.setText(this.volumeText, vmTitleGetToString);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            TextViewBindingAdapter.setText(this.timeText, vmChangeGetToString);
        }
        // Slot 7 drives two views together. The action button is disabled whenever isChecked is
        // false or missing, and tvLabel shows the matching icon.
        if ((dirtyFlags & 0x380L) != 0) {

            this.actionButton.setEnabled(vmEnabledGet);
            TextViewBindingAdapter.setDrawableStart(this.tvLabel, tvLabelDrawable);
        }
        // The action button's text comes from slot 0 (confirmButtonText), and tvLabel's text from
        // slot 3 (checkHint).
        if ((dirtyFlags & 0x301L) != 0) {

            TextViewBindingAdapter.setText(this.actionButton, vmHintGetToString);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            TextViewBindingAdapter.setText(this.tvLabel, vmSubtitleGetToString);
        }
    }
}
