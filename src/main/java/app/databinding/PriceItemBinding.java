/*
 * Binds a row made of an icon view, an action label and a title to a TradeListViewModel. The icon
 * view takes its background from emptyIcon, its alpha from iconAlpha and a click command. The
 * label shows emptyButtonText, fires emptyCommand and is shown or hidden by actionVisible, while
 * the title shows emptyText. setViewModel, invalidateAll and the observable callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes those bits, rereads and
 * re-registers only the affected observables and updates only the matching views, and nothing here
 * writes view changes back to the view model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.ui.vm.TradeListViewModel;
import com.callalio.app.BR;

public class PriceItemBinding extends ItemHeaderBindingBase {

    /**
     * Both are null because the layout has no included layouts and no id-only views, so every view
     * is found by its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView3;
    /**
     * Bits: 0x1 emptyButtonText, 0x2 emptyIcon, 0x4 emptyText, 0x8 iconAlpha, 0x10 actionVisible,
     * 0x20 new view model, 0x40 full invalidate. 0x80 and 0x100 are set only on the local copy in
     * executeBindings. Starting at -1 marks everything pending.
     */
    private long mDirtyFlags = -1;

    public PriceItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 tagged views: the LinearLayout at tag 0 and the TextView at tag 2 go to the base
        // class, and tags 1 and 3 are kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PriceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observer slots, one for each observable registered in executeBindings.
        super(bindingComponent, root, 5
                , (LinearLayout) bindings[0], (TextView) bindings[2]);
        this.container.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x40 so the first pass reads every value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((TradeListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(TradeListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x20 is inside every group mask in executeBindings (0x60 and 0x61 to 0x70), so a new
            // view model refreshes every view and moves all five observer slots to its fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops other pending bits, which loses nothing because 0x40 alone opens
            // every group.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    // field id 0 means the whole observable changed
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 holds emptyIcon and sets bit 0x2, which refreshes the icon background.
     */
    private boolean onChangeViewModelIcon(ObservableField<Drawable> ViewModelIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 holds emptyText and sets bit 0x4, which refreshes the title text.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 holds iconAlpha and sets bit 0x8, which refreshes the icon alpha.
     */
    private boolean onChangeViewModelAlpha(ObservableField<Float> ViewModelAlpha, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 holds actionVisible and sets bit 0x10, which refreshes the label visibility.
     */
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases must match the slot numbers passed to updateRegistration, and an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelIcon((ObservableField<Drawable>) object, fieldId);
            case 2:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelAlpha((ObservableField<Float>) object, fieldId);
            case 4:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to zero under the lock lets changes that arrive during this pass set
        // fresh bits and trigger another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TradeListViewModel viewModel = mViewModel;
        BindingCommand viewModelIconState = null;
        int androidxDatabindingViewViewGONEViewModelVisibleGet = 0;
        BindingCommand viewModelTitleState = null;
        float androidxDatabindingObservableFieldsObservableFieldViewModelAlphaAndroidxDatabindingObservableObjectGet = 0;
        Drawable androidxDatabindingObservableFieldsObservableFieldViewModelIconAndroidxDatabindingObservableObjectGet = null;
        boolean viewModelVisibleGet = false;
        String androidxDatabindingObservableFieldsObservableFieldViewModelSubtitleAndroidxDatabindingObservableObjectGet = null;
        String androidxDatabindingObservableFieldsObservableFieldViewModelTitleAndroidxDatabindingObservableObjectGet = null;

        if ((dirtyFlags & 0x7fL) != 0) {
            // The two commands are plain fields with no observer, so they are reread only on a new
            // view model or a full invalidate.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                // read viewModel.blankCommand
                viewModelIconState = viewModel.blankCommand;
                // read viewModel.emptyCommand
                viewModelTitleState = viewModel.emptyCommand;
            }
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.emptyButtonText;
                }
                // A null view model or field unregisters slot 0 and leaves the label text null.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    androidxDatabindingObservableFieldsObservableFieldViewModelTitleAndroidxDatabindingObservableObjectGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<Drawable> viewModelIcon = null;
                if (viewModel != null) {
                    viewModelIcon = viewModel.emptyIcon;
                }
                updateRegistration(1, viewModelIcon);
                if (viewModelIcon != null) {
                    androidxDatabindingObservableFieldsObservableFieldViewModelIconAndroidxDatabindingObservableObjectGet = viewModelIcon.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.emptyText;
                }
                updateRegistration(2, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    androidxDatabindingObservableFieldsObservableFieldViewModelSubtitleAndroidxDatabindingObservableObjectGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<Float> viewModelAlpha = null;
                if (viewModel != null) {
                    viewModelAlpha = viewModel.iconAlpha;
                }
                updateRegistration(3, viewModelAlpha);
                // safeUnbox turns a missing field or a null value into 0f, so the icon then
                // becomes fully transparent instead of failing on unboxing.
                androidxDatabindingObservableFieldsObservableFieldViewModelAlphaAndroidxDatabindingObservableObjectGet = safeUnbox(viewModelAlpha != null ? viewModelAlpha.get() : null);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableBoolean viewModelVisible = null;
                if (viewModel != null) {
                    viewModelVisible = viewModel.actionVisible;
                }
                updateRegistration(4, viewModelVisible);
                if (viewModelVisible != null) {
                    viewModelVisibleGet = viewModelVisible.get();
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    // 0x100 records visible and 0x80 hidden. A null view model or field counts as
                    // hidden, so the label becomes GONE.
                    if (viewModelVisibleGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // read viewModel.actionVisible.get() ? View.VISIBLE : View.GONE
                androidxDatabindingViewViewGONEViewModelVisibleGet = ((viewModelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Alpha is applied only when getBuildSdkInt reports API level 11 or above.
            if (getBuildSdkInt() >= 11) {

                this.mboundView1.setAlpha(androidxDatabindingObservableFieldsObservableFieldViewModelAlphaAndroidxDatabindingObservableObjectGet);
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // A null drawable from emptyIcon leaves the icon view with no background.
            ViewBindingAdapter.setBackground(this.mboundView1, androidxDatabindingObservableFieldsObservableFieldViewModelIconAndroidxDatabindingObservableObjectGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            ViewAdapter.onClickCommand(this.mboundView1, viewModelIconState, false);
            ViewAdapter.onClickCommand(this.mboundView3, viewModelTitleState, false);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, androidxDatabindingObservableFieldsObservableFieldViewModelTitleAndroidxDatabindingObservableObjectGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView3.setVisibility(androidxDatabindingViewViewGONEViewModelVisibleGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The title follows emptyText and is rewritten only when bit 0x4, a new view model or
            // a full invalidate is pending.
            TextViewBindingAdapter.setText(this.title, androidxDatabindingObservableFieldsObservableFieldViewModelSubtitleAndroidxDatabindingObservableObjectGet);
        }
    }
}
