/*
 * Keeps the views of a form item in step with a FormViewModel. Three text inputs are bound both
 * ways to string fields, two check options take their icon and card colour from boolean and int
 * observables, fixed labels come from LangManager, and nine views get click commands. Changes
 * arrive as bits in dirtyFlags, set by setViewModel, invalidateAll or onFieldChange when one of
 * the seven registered observables fires. requestRebind later runs executeBindings, which
 * snapshots and clears the bits and refreshes only the views whose masks overlap them. Typed text
 * flows back through the three InverseBindingListener fields into the matching view model field,
 * which fires and schedules a rebind of that input.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;

import app.indicator.FormViewModel;
import app.resource.LangManager;

public class CheckFormItemBinding extends OrderFormBaseBinding {

    /**
     * This layout includes no other layouts, so mapBindings has nothing of that kind to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Views that have ids but no binding expressions, mapped to their slots in the bindings array.
     * Slots 21 and 22 are handed to the superclass constructor as ImageViews.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray _sparseIntArray = new SparseIntArray();
        sViewsWithIds = _sparseIntArray;
        _sparseIntArray.put(R.id.iv_ar, 21);
        _sparseIntArray.put(R.id.iv_br, 22);
    }

    /**
     * Its card background follows the view model's primary colour observable.
     */
    @NonNull
    private final CardView checkCardView;

    /**
     * Shows the checked or unchecked icon for the primary option, and runs the toggle-primary
     * command when clicked.
     */
    @NonNull
    private final TextView checkIconView;

    /**
     * Holds the same kind of icon for the secondary option, and runs the toggle-secondary command
     * when clicked.
     */
    @NonNull
    private final TextView checkTextView;

    @NonNull
    private final RelativeLayout checkRowLayout;

    @NonNull
    private final FrameLayout frameLayout;
    /**
     * Two-way binding for etAmount. It writes the text typed in the view back into
     * viewModel.getDmaShort(). If there is no view model, or it returns no field, the edit is
     * dropped without error.
     */
    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getDmaShort().get()
            String firstInputGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAmount);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getDmaShort() != null
            boolean viewModelFirstInputJavaLangObjectNull = false;
            // viewModel.getDmaShort()
            ObservableField<String> viewModelFirstInput = null;
            // viewModel
            FormViewModel viewModel = CheckFormItemBinding.this.viewModel;


            // Both checks are needed because the view model and the field it returns may each be
            // absent; in either case the typed text is not stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFirstInput = viewModel.getDmaShort();

                viewModelFirstInputJavaLangObjectNull = (viewModelFirstInput) != (null);
                if (viewModelFirstInputJavaLangObjectNull) {




                    // Setting the field fires local field 4, which marks 0x10. The next pass then
                    // writes the same text back to etAmount, and TextViewBindingAdapter.setText
                    // leaves the view alone when the text is unchanged, so the edit does not loop.
                    viewModelFirstInput.set(((String) (firstInputGet)));
                }
            }
        }
    };
    /**
     * Same inverse path as firstTextListener, but it reads etPrice and stores the text in
     * viewModel.getDmaLong(). That field is registered under local id 6, so the write comes back
     * as bit 0x40.
     */
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getDmaLong().get()
            String secondInputGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPrice);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getDmaLong() != null
            boolean viewModelSecondInputJavaLangObjectNull = false;
            // viewModel.getDmaLong()
            ObservableField<String> viewModelSecondInput = null;
            // viewModel
            FormViewModel viewModel = CheckFormItemBinding.this.viewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSecondInput = viewModel.getDmaLong();

                viewModelSecondInputJavaLangObjectNull = (viewModelSecondInput) != (null);
                if (viewModelSecondInputJavaLangObjectNull) {




                    viewModelSecondInput.set(((String) (secondInputGet)));
                }
            }
        }
    };
    /**
     * Reads etVolume and stores the text in viewModel.getDmaMid(), which is registered under local
     * id 5 and comes back as bit 0x20. A missing view model or field drops the edit.
     */
    private InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getDmaMid().get()
            String thirdInputGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etVolume);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getDmaMid() != null
            boolean viewModelThirdInputJavaLangObjectNull = false;
            // viewModel.getDmaMid()
            ObservableField<String> viewModelThirdInput = null;
            // viewModel
            FormViewModel viewModel = CheckFormItemBinding.this.viewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelThirdInput = viewModel.getDmaMid();

                viewModelThirdInputJavaLangObjectNull = (viewModelThirdInput) != (null);
                if (viewModelThirdInputJavaLangObjectNull) {




                    viewModelThirdInput.set(((String) (thirdInputGet)));
                }
            }
        }
    };
    /**
     * Pending-update bits, read and written under synchronized(this): 0x1 primary checked, 0x2
     * secondary checked, 0x4 primary colour, 0x8 secondary colour, 0x10 getDmaShort, 0x20
     * getDmaMid, 0x40 getDmaLong, 0x80 view model replaced, 0x100 full refresh. It starts at -1L,
     * but the constructor's invalidateAll overwrites it with 0x100.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final TextView labelFiveView;

    @NonNull
    private final TextView labelFourView;

    @NonNull
    private final TextView labelOneView;

    @NonNull
    private final TextView labelSevenView;

    @NonNull
    private final TextView labelSixView;

    @NonNull
    private final TextView labelThreeView;

    @NonNull
    private final TextView labelTwoView;

    /**
     * Its card background follows the view model's secondary colour observable.
     */
    @NonNull
    private final CardView rowCardView;

    @NonNull
    private final RelativeLayout rowLayout;

    @NonNull
    private final RelativeLayout rowThreeLayout;

    @NonNull
    private final RelativeLayout rowTwoLayout;

    @NonNull
    private final TextView titleView;

    /**
     * mapBindings walks the root view tree into a 23-slot array, indices 0 to 22, using the
     * layout's binding tags and sViewsWithIds. The private constructor then picks each view out of
     * that array by index.
     */
    public CheckFormItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includedLayouts, sViewsWithIds));
    }
    private CheckFormItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observables this binding can register, local ids 0 to 6. The
        // casts fail at once if the layout puts a different view type in those slots.
        super(bindingComponent, root, 7
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the layout's binding tags from each view once it has been picked out of the
        // array.
        this.etAmount.setTag(null);
        this.etPrice.setTag(null);
        this.etVolume.setTag(null);
        this.ivClearVolume.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[10];
        this.titleView.setTag(null);
        this.checkIconView = (android.widget.TextView) bindings[11];
        this.checkIconView.setTag(null);
        this.checkRowLayout = (android.widget.RelativeLayout) bindings[12];
        this.checkRowLayout.setTag(null);
        this.rowLayout = (android.widget.RelativeLayout) bindings[13];
        this.rowLayout.setTag(null);
        this.checkCardView = (CardView) bindings[14];
        this.checkCardView.setTag(null);
        this.checkTextView = (android.widget.TextView) bindings[15];
        this.checkTextView.setTag(null);
        this.rowTwoLayout = (android.widget.RelativeLayout) bindings[16];
        this.rowTwoLayout.setTag(null);
        this.rowThreeLayout = (android.widget.RelativeLayout) bindings[17];
        this.rowThreeLayout.setTag(null);
        this.rowCardView = (CardView) bindings[18];
        this.rowCardView.setTag(null);
        this.labelOneView = (android.widget.TextView) bindings[19];
        this.labelOneView.setTag(null);
        this.labelTwoView = (android.widget.TextView) bindings[2];
        this.labelTwoView.setTag(null);
        this.labelThreeView = (android.widget.TextView) bindings[20];
        this.labelThreeView.setTag(null);
        this.labelFourView = (android.widget.TextView) bindings[4];
        this.labelFourView.setTag(null);
        this.labelFiveView = (android.widget.TextView) bindings[6];
        this.labelFiveView.setTag(null);
        this.labelSixView = (android.widget.TextView) bindings[8];
        this.labelSixView.setTag(null);
        this.labelSevenView = (android.widget.TextView) bindings[9];
        this.labelSevenView.setTag(null);
        // setRootTag ties the root view to this binding, and invalidateAll then schedules the
        // first full bind with bit 0x100.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field id 0 is the id reported when an observable as a whole changes. Any other id is
     * ignored, and false tells the caller nothing here changed.
     */
    private boolean onChangeObservableIntA(ObservableInt ObservableIntA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, marking 0x8 for the secondary colour registered under local id 3.
     */
    private boolean onChangeObservableIntB(ObservableInt ObservableIntB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x1 for the primary checked flag registered under local id 0.
     */
    private boolean onChangeObservableBoolA(ObservableBoolean ObservableBoolA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x10 for getDmaShort, registered under local id 4.
     */
    private boolean onChangeObservableStringA(ObservableField<String> ObservableStringA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableBoolB(ObservableBoolean ObservableBoolB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableStringB(ObservableField<String> ObservableStringB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableStringC(ObservableField<String> ObservableStringC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a change by the local id the observable was registered under in executeBindings. Ids
     * 5 and 6 go to StringC (0x20) and StringB (0x40), which matches getDmaMid at 5 and getDmaLong
     * at 6. Returning true makes the framework request a rebind, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObservableBoolA((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeObservableBoolB((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeObservableIntA((ObservableInt) object, fieldId);
            case 3 :
                return onChangeObservableIntB((ObservableInt) object, fieldId);
            case 4 :
                return onChangeObservableStringA((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeObservableStringC((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeObservableStringB((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only variable id 3 is accepted. Any other id returns false and leaves the binding unchanged,
     * and a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel(((FormViewModel) variable));
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x80, which overlaps every update mask, so the next pass re-reads every observable and
     * command from the new view model. A null view model clears the inputs, shows both unchecked
     * icons and sets both card colours to 0.
     */
    @Override
    public void setViewModel(@Nullable FormViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding that variable 3 changed. requestRebind then schedules
        // executeBindings instead of running it here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Reads each view model value whose bit is pending, registers its observable so later changes
     * are heard, and then applies the values to the views in a second group of mask checks. The
     * locals keep their defaults (null, false, 0) when nothing is bound.
     */
    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so a change that arrives during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelFirstInputGet = null;
        String viewModelSecondInputGet = null;
        String viewModelThirdInputGet = null;
        Drawable firstOptionDrawable = null;
        Drawable secondOptionDrawable = null;
        int viewModelFirstOptionColorGet = 0;
        int viewModelSecondOptionColorGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelIconCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLabelThreeCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLabelOneCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRowCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSecondOptionCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFirstOptionCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRowTwoCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelCheckRowCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRowThreeCommand = null;
        ObservableBoolean viewModelFirstOptionChecked = null;
        boolean viewModelFirstOptionCheckedGet = false;
        ObservableBoolean viewModelSecondOptionChecked = null;
        boolean viewModelSecondOptionCheckedGet = false;
        ObservableInt viewModelFirstOptionColor = null;
        ObservableInt viewModelSecondOptionColor = null;
        ObservableField<String> viewModelFirstInput = null;
        ObservableField<String> viewModelSecondInput = null;
        ObservableField<String> viewModelThirdInput = null;
        FormViewModel viewModel = this.viewModel;

        // 0x1ff covers every bit the handlers and setters can set, so this block is skipped only
        // when nothing is pending.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: getPrimaryChecked fires and sets 0x1. 0x1 & 0x181 is non-zero, so only this
            // block and the icon update below run, while blocks such as 0x184 are skipped and the
            // card colour is left as it was.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        viewModelFirstOptionChecked = viewModel.getPrimaryChecked();
                    }
                    // The registration happens even when the observable is null, so id 0 always
                    // follows whatever the current view model returns and stops listening to a
                    // replaced one.
                    updateRegistration(0, viewModelFirstOptionChecked);


                    // With no view model or no observable, the flag stays false and the unchecked
                    // icon is chosen.
                    if (viewModelFirstOptionChecked != null) {
                        viewModelFirstOptionCheckedGet = viewModelFirstOptionChecked.get();
                    }

                    if((dirtyFlags & 0x181L) != 0) {
                        if(viewModelFirstOptionCheckedGet) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    Context context = checkIconView.getContext();
                    if(viewModelFirstOptionCheckedGet) {
                        firstOptionDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_checked);
                    }
                    else {
                        firstOptionDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_unchecked);
                    }
            }
            // Mirrors the primary block for the secondary option: it registers id 1, and its icon
            // goes on checkTextView.
            if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModel != null) {
                        viewModelSecondOptionChecked = viewModel.getSecondaryChecked();
                    }
                    updateRegistration(1, viewModelSecondOptionChecked);


                    if (viewModelSecondOptionChecked != null) {
                        viewModelSecondOptionCheckedGet = viewModelSecondOptionChecked.get();
                    }

                    if((dirtyFlags & 0x182L) != 0) {
                        if(viewModelSecondOptionCheckedGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    Context context = checkTextView.getContext();
                    if(viewModelSecondOptionCheckedGet) {
                        secondOptionDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_checked);
                    }
                    else {
                        secondOptionDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_unchecked);
                    }
            }
            // The colour stays 0 when nothing is bound, and setCardBackgroundColor(0) below then
            // paints a fully transparent card.
            if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel != null) {
                        viewModelFirstOptionColor = viewModel.getPrimaryColor();
                    }
                    updateRegistration(2, viewModelFirstOptionColor);


                    if (viewModelFirstOptionColor != null) {
                        viewModelFirstOptionColorGet = viewModelFirstOptionColor.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModel != null) {
                        viewModelSecondOptionColor = viewModel.getSecondaryColor();
                    }
                    updateRegistration(3, viewModelSecondOptionColor);


                    if (viewModelSecondOptionColor != null) {
                        viewModelSecondOptionColorGet = viewModelSecondOptionColor.get();
                    }
            }
            // Commands come from plain getters, not observables. They are re-read only when the
            // view model is replaced (0x80) or on a full refresh (0x100), so a new command
            // returned later by the same view model is not picked up until then.
            if ((dirtyFlags & 0x180L) != 0) {
                       if (viewModel != null) {
                        viewModelIconCommand = viewModel.getDismissCommand();
                    }
                       if (viewModel != null) {
                        viewModelLabelThreeCommand = viewModel.getSaveCommand();
                    }
                       if (viewModel != null) {
                        viewModelLabelOneCommand = viewModel.getResetCommand();
                    }
                       if (viewModel != null) {
                        viewModelRowCommand = viewModel.getPrimaryOffCommand();
                    }
                       if (viewModel != null) {
                        viewModelSecondOptionCommand = viewModel.getToggleSecondaryCommand();
                    }
                       if (viewModel != null) {
                        viewModelFirstOptionCommand = viewModel.getTogglePrimaryCommand();
                    }
                       if (viewModel != null) {
                        viewModelRowTwoCommand = viewModel.getSecondaryOnCommand();
                    }
                       if (viewModel != null) {
                        viewModelCheckRowCommand = viewModel.getPrimaryOnCommand();
                    }
                       if (viewModel != null) {
                        viewModelRowThreeCommand = viewModel.getSecondaryOffCommand();
                    }
            }
            // Each input mask pairs the input's own bit with the view-model and refresh bits:
            // 0x190 for getDmaShort, 0x1a0 for getDmaMid and 0x1c0 for getDmaLong.
            if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModel != null) {
                        viewModelFirstInput = viewModel.getDmaShort();
                    }
                    updateRegistration(4, viewModelFirstInput);


                    if (viewModelFirstInput != null) {
                        viewModelFirstInputGet = viewModelFirstInput.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if (viewModel != null) {
                        viewModelThirdInput = viewModel.getDmaMid();
                    }
                    updateRegistration(5, viewModelThirdInput);


                    if (viewModelThirdInput != null) {
                        viewModelThirdInputGet = viewModelThirdInput.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModel != null) {
                        viewModelSecondInput = viewModel.getDmaLong();
                    }
                    updateRegistration(6, viewModelSecondInput);


                    if (viewModelSecondInput != null) {
                        viewModelSecondInputGet = viewModelSecondInput.get();
                    }
            }
        }
        // Writes the short field into etAmount. A null value, from a missing view model or field,
        // leaves the input empty.
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAmount, viewModelFirstInputGet);
        }
        // This runs only on a full refresh. The watchers are attached once, and the label texts
        // are not observable, so they change only when invalidateAll runs again.
        if ((dirtyFlags & 0x100L) != 0) {

            // The three nulls leave the before, on and after text callbacks unset, so only the
            // inverse listener reacts to edits.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAmount, null, null
                , null, firstTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPrice, null, null
                , null, secondTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etVolume, null, null
                , null, thirdTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, LangManager.getString2(R.string.App_0301_D30));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelTwoView, LangManager.getString2(R.string.App_0301_D36));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelFourView, LangManager.getString2(R.string.App_0301_D37));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelFiveView, LangManager.getString2(R.string.App_0301_D38));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelSixView, LangManager.getString2(R.string.App_0301_D27));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelSevenView, LangManager.getString2(R.string.App_0301_D29));
        }
        // Writes getDmaLong into etPrice, the input whose edits secondTextListener sends back.
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPrice, viewModelSecondInputGet);
        }
        // Writes getDmaMid into etVolume, the input whose edits thirdTextListener sends back.
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etVolume, viewModelThirdInputGet);
        }
        // Binds all nine click targets at once. The nine commands are read together in the 0x180
        // block above.
        if ((dirtyFlags & 0x180L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivClearVolume, viewModelIconCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.checkIconView, viewModelFirstOptionCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.checkRowLayout, viewModelCheckRowCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rowLayout, viewModelRowCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.checkTextView, viewModelSecondOptionCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rowTwoLayout, viewModelRowTwoCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rowThreeLayout, viewModelRowThreeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.labelOneView, viewModelLabelOneCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.labelThreeView, viewModelLabelThreeCommand, false);
        }
        // The icon drawable was already chosen above from the primary checked flag, so this only
        // applies it.
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.checkIconView, firstOptionDrawable);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.checkCardView.setCardBackgroundColor(viewModelFirstOptionColorGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.checkTextView, secondOptionDrawable);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.rowCardView.setCardBackgroundColor(viewModelSecondOptionColorGet);
        }
    }

    /**
     * Reports true while any bit is set, including the 0x100 left by the constructor until the
     * first pass clears it.
     */
    @Override
    public boolean hasPendingBindings() {
            synchronized (this) {
                if (this.dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
    }

    /**
     * The flags are assigned rather than ORed, because 0x100 alone overlaps every update mask, so
     * bits set earlier are still covered.
     */
    @Override
    public void invalidateAll() {
            synchronized (this) {
                this.dirtyFlags = 0x100L;
            }
            requestRebind();
    }
}
