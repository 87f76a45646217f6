/*
 * Binds a LoginStatusViewModel to a card made of a container, one label and two text views, and
 * tracks in a bit set of dirty flags which inputs changed. Setting the view model or calling
 * invalidateAll marks bits and schedules a rebind, and change callbacks from the three observed
 * fields (icon drawable, alpha and logged-in flag) mark their own bits. executeBindings then takes
 * and clears the bits under the lock and reads only the view-model members whose bits are set. It
 * re-registers the observables and pushes the values into the views: background, alpha, click
 * commands, texts and the subtitle's visibility.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.BR;

public class PriceCardBinding extends LinearTextBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView labelView;

    /**
     * Bit meanings: 0x1 icon field changed, 0x2 logged-in field changed, 0x4 alpha field changed,
     * 0x8 view model replaced, 0x10 full invalidate; 0x20 to 0x100 exist only inside
     * executeBindings to pick a branch of the title choice.
     */
    private long dirtyFlags = -1L;

    public PriceCardBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings collects the 4 tagged views of the layout into an array, and the private
        // constructor reads them by index: 0 container, 1 label, 2 title, 3 subtitle.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private PriceCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 passed up is the number of observable slots, matching local ids 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, view, 3
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
        // Clearing the tags that let mapBindings find these views leaves each view's tag free for
        // other use.
        this.container.setTag(null);
        this.labelView = (android.widget.TextView) bindings[1];
        this.labelView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(view);
        // Setting 0x10 makes the first executeBindings run every branch, because every mask tested
        // there includes that bit.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Flags are written from setters and from observable callbacks, so every read and write
        // goes through this lock.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 icon, 1 logged-in
        // flag, 2 alpha.
        switch (localFieldId) {
            case 0 :
                return onChangeIcon((ObservableField) object, fieldId);
            case 1 :
                return onChangeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeProgress((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(ObservableField<Float> ViewModelProgress, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the bit; any other property id is
        // ignored and reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcon(ObservableField<Drawable> ViewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(androidx.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returning false for any other id tells the caller this binding has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((LoginStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LoginStatusViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        // Marking 0x8 causes every view-model read on the next pass, since 0x8 is part of all four
        // masks.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset together under the lock, so changes arriving during
            // this pass set fresh bits and trigger another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // ColorStateHolder
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelPriceColor = null;
        // ColorStateHolder
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTitleColor = null;
        // androidx.databinding.ObservableField<Drawable>
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelIcon = null;
        // ColorStateHolder
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSubtitleColor = null;
        // java.lang.Float
        Float viewModelProgress = null;
        // Drawable
        android.graphics.drawable.Drawable viewModelIconGetValue = null;
        // float
        float viewModelProgressUnboxViewModelProgress = 0;
        // java.lang.String
        java.lang.String viewModelEmpty = null;
        // com.callalio.app.ui.vm.PanelViewModel
        com.callalio.app.ui.vm.LoginStatusViewModel viewModel = this.viewModel;
        // java.lang.String
        java.lang.String viewModelTitleGetValue = null;
        // java.lang.CharSequence
        java.lang.CharSequence viewModelSubtitle = null;
        // java.lang.CharSequence
        java.lang.CharSequence viewModelTitle = null;
        // androidx.databinding.ObservableField<java.lang.Float>
        androidx.databinding.ObservableField<java.lang.Float> viewModelProgress1 = null;
        // boolean
        boolean viewModelVisibleFieldIntValue2StateMid = false;
        // androidx.databinding.ObservableBoolean
        androidx.databinding.ObservableBoolean viewModelVisible = null;
        // int
        int viewModelVisibleFieldInt0View8View0 = 0;
        // boolean
        boolean viewModelVisibleFieldIntValue2StateMid1 = false;

        // 0x1f covers all five input bits, so this block is skipped only when nothing relevant
        // changed.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Plain view-model members (commands and login text) are not observable and are reread
            // only when the model is replaced or everything is invalidated (0x18).
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.priceColor
                        viewModelPriceColor = viewModel.networkActionCommand;
                        // read viewModel.titleColor
                        viewModelTitleColor = viewModel.loginCommand;
                        // read viewModel.subtitleColor
                        viewModelSubtitleColor = viewModel.clickCommand;
                        // read viewModel.subtitle
                        viewModelTitleGetValue = viewModel.loginText;
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.iconDrawable;
                    }
                    // Re-registering moves listener slot 0 to whatever field the current model
                    // holds, so set() on that field reaches onChangeIcon.
                    updateRegistration(0, viewModelIcon);


                    if (viewModelIcon != null) {
                        // read viewModel.icon.get()
                        viewModelIconGetValue = viewModelIcon.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress1 = viewModel.alpha;
                    }
                    updateRegistration(2, viewModelProgress1);


                    if (viewModelProgress1 != null) {
                        // read viewModel.progress.get()
                        viewModelProgress = viewModelProgress1.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progress.get())
                    viewModelProgressUnboxViewModelProgress = ViewDataBinding.safeUnbox(viewModelProgress);
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.loggedIn;
                    }
                    updateRegistration(1, viewModelVisible);


                    if (viewModelVisible != null) {
                        // read viewModel.visible.get()
                        viewModelVisibleFieldIntValue2StateMid1 = viewModelVisible.get();
                    }
                // The logged-in value adds 0x40 and 0x100 when true or 0x20 and 0x80 when false;
                // only 0x100 and 0x80 are tested below, so only the string that will be shown is
                // read.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelVisibleFieldIntValue2StateMid1) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                    viewModelVisibleFieldIntValue2StateMid = viewModelVisibleFieldIntValue2StateMid1;

                // Example: logged-in true gives View.GONE and hides the subtitle; false or a null
                // field gives View.VISIBLE.
                viewModelVisibleFieldInt0View8View0 = ((viewModelVisibleFieldIntValue2StateMid) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleBigShow
                    viewModelEmpty = viewModel.emptyText;
                }
        }
        if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleShow
                    viewModelSubtitle = viewModel.tipText;
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // viewModel.visible.get() ? viewModel.titleBigShow : viewModel.titleShow
                viewModelTitle = ((viewModelVisibleFieldIntValue2StateMid) ? (viewModelEmpty) : (viewModelSubtitle));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // setAlpha needs API 11

            if(getBuildSdkInt() >= 11) {

                this.labelView.setAlpha(viewModelProgressUnboxViewModelProgress);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.labelView, viewModelIconGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Commands and text are cross-wired by field: the label gets networkActionCommand, the
            // title gets clickCommand, and the subtitle gets loginCommand and loginText.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.labelView, viewModelPriceColor, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleText, viewModelSubtitleColor, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelTitleGetValue);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.subtitleText, viewModelTitleColor, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            this.subtitleText.setVisibility(viewModelVisibleFieldInt0View8View0);
        }
    }
}
