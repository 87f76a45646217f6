/*
 * Binds a product row layout, with a title, an icon, three texts and a horizontal list, to a
 * DualProductViewModel. The model's plain fields (refresh command, hint, title and fixedProduct)
 * are copied only when the model is set or on the first bind. priceField and descField are
 * observed, so a change in either one refreshes only its own text view. Dirty bits 0 and 1 belong
 * to those two fields, bit 2 to the model and bit 3 to the initial bind set by invalidateAll;
 * executeBindings reads and clears them under the instance lock before touching views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.dual.DualProductViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class DualTradeItemBinding extends DualTradeBinding7 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id only, stored at indices 8 to 12 after the tagged views at 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bar, 8);
        sViewsWithIds.put(R.id.cl_info, 9);
        sViewsWithIds.put(R.id.iv_logo, 10);
        sViewsWithIds.put(R.id.v_line, 11);
        sViewsWithIds.put(R.id.v_space, 12);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout29;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.ImageView iconImage;

    // bit 0: leftText, bit 1: rightText, bit 2: viewModel, bit 3: initial bind
    private long mDirtyFlags = -1L;

    public DualTradeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 13 covers indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private DualTradeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves registration slots 0 for priceField and 1 for descField.
        super(bindingComponent, root, 2
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (ImageView) bindings[1]
                , (ImageView) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[8]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[12]
        );
        this.leftIcon.setTag(null);
        this.rootLayout29 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout29.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[3];
        this.iconImage.setTag(null);
        this.listView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with bit 3 alone; nothing is lost because the masks
                // 0xc, 0xd and 0xe all contain bit 3.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.app.ui.vm.dual.DualProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.callalio.app.ui.vm.dual.DualProductViewModel ViewModel) {
        // Any value, including null, sets bit 2, which re-reads the plain fields and re-registers
        // both observables on the next pass.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLeftText(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 1 :
                return onChangeViewModelRightText(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLeftText(androidx.databinding.ObservableField<java.lang.String> ViewModelLeftText, int fieldId) {
        // Field id 0 is what ObservableField reports when its value is set; any other id returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRightText(androidx.databinding.ObservableField<java.lang.String> ViewModelRightText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DualProductViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitleText;
        Drawable viewModelFixedProductIcon;
        java.lang.String viewModelLeftTextGet;
        java.lang.String viewModelRightTextGet;
        java.lang.String viewModelHintText;
        BindingCommand viewModelRefreshCommand;

        // Example: after setViewModel dirtyFlags is 0x4, which is non-zero under 0xc, 0xd and 0xe,
        // so every view is updated except the list setup, which needs 0x8.
        if ((dirtyFlags & 0xfL) != 0) {
            long viewModelDirtyFlags = dirtyFlags & 0xcL;
            // Only the model or initial-bind bits reach this branch; a change in priceField or
            // descField alone skips the plain fields and the icon.
            if (viewModelDirtyFlags != 0) {
                boolean viewModelFixedProduct;
                if (viewModel != null) {
                    // read viewModel.refreshCommand
                    viewModelRefreshCommand = viewModel.refreshCommand;
                    // read viewModel.hintText
                    viewModelHintText = viewModel.hintText;
                    // read viewModel.fixedProduct
                    viewModelFixedProduct = viewModel.fixedProduct;
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.titleText;
                } else {
                    // A null model gives fixedProduct false, so the down icon is shown and the
                    // title, hint and command are cleared.
                    viewModelFixedProduct = false;
                    viewModelTitleText = null;
                    viewModelHintText = null;
                    viewModelRefreshCommand = null;
                }
                if (viewModelDirtyFlags != 0) {
                    dirtyFlags |= viewModelFixedProduct ? 0x20L : 0x10L;
                }
                // read viewModel.fixedProduct ? icon_up_orange_b : icon_down_green_b
                viewModelFixedProductIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconImage.getContext(),
                        viewModelFixedProduct ? R.drawable.icon_up_orange_b
                        : R.drawable.icon_down_green_b);
            } else {
                // These nulls are never applied: every view fed from them is written only under
                // mask 0xc, which is zero on this path.
                viewModelFixedProductIcon = null;
                viewModelTitleText = null;
                viewModelHintText = null;
                viewModelRefreshCommand = null;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> viewModelLeftText;
                if (viewModel != null) {
                    // read viewModel.leftText
                    viewModelLeftText = viewModel.priceField;
                } else {
                    viewModelLeftText = null;
                }
                // Moves the listener to the current model's priceField; passing null removes the
                // previous listener.
                updateRegistration(0, viewModelLeftText);
                if (viewModelLeftText != null) {
                    // read viewModel.leftText.get()
                    viewModelLeftTextGet = viewModelLeftText.get();
                } else {
                    viewModelLeftTextGet = null;
                }
            } else {
                viewModelLeftTextGet = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> viewModelRightText;
                if (viewModel != null) {
                    // read viewModel.rightText
                    viewModelRightText = viewModel.descField;
                } else {
                    viewModelRightText = null;
                }
                updateRegistration(1, viewModelRightText);
                if (viewModelRightText != null) {
                    // read viewModel.rightText.get()
                    viewModelRightTextGet = viewModelRightText.get();
                } else {
                    viewModelRightTextGet = null;
                }
            } else {
                viewModelRightTextGet = null;
            }
        } else {
            viewModelHintText = null;
            viewModelFixedProductIcon = null;
            viewModelRightTextGet = null;
            viewModelLeftTextGet = null;
            viewModelTitleText = null;
            viewModelRefreshCommand = null;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The left icon's click runs refreshCommand, and the hint text goes into titleView.
            ViewAdapter.onClickCommand(this.leftIcon, viewModelRefreshCommand, false);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleText);
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, viewModelFixedProductIcon);
            TextViewBindingAdapter.setText(this.titleView, viewModelHintText);
        }
        // The list layout and its horizontal divider do not depend on the model, so they are set
        // only in the initial pass.
        if ((dirtyFlags & 0x8L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.listView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.listView,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        // subtitleView shows descField and valueView shows priceField; each is written only when
        // its own field, the model or the initial bind is dirty.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelRightTextGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.valueView, viewModelLeftTextGet);
        }
    }
}
