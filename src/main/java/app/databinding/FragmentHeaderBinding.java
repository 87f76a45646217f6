/*
 * Binds a header layout that contains an included nested binding: an icon, a title and a clickable
 * subtitle take the view model's icon, bundleValue and bindCommand, and the same view model is
 * passed into the nested binding. A dirty mask guarded by the instance lock records changes: 0x1
 * for the nested header, 0x2 for the view model and 0x4 for a full refresh. executeBindings copies
 * and clears the mask, updates the views, then runs the nested binding's pending work.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each also reach the nested binding,
 * keeping the two in step.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.viewmodel.AuthBindViewModel;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FragmentHeaderBinding extends MiningItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots; setIncludes places the included header layout at slot 4 under the
        // root at slot 0, so mapBindings returns that layout's binding object at index 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[]{"layout_fragment_header"}
            , new int[]{4}
            , new int[]{R.layout.layout_fragment_header});
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout container;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final TextView subtitle;
    @NonNull
    private final TextView title;
    private long mDirtyFlags = -1L;

    public FragmentHeaderBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, and onFieldChange handles it as slot 0; the binding at
        // index 4 becomes this.item in the base class.
        super(bindingComponent, root, 1
                , (ActivityFuturesBaseBinding) bindings[4]
        );
        // Registers item as a child binding of this one.
        setContainedBinding(this.item);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes the 0x6 mask, so a full refresh rewrites every view; item keeps its
            // own flags, so it is invalidated separately.
            mDirtyFlags = 0x4L;
        }
        item.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The nested binding's pending work counts here because executeBindings also runs it.
        if (item.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner so it can observe on its own.
        item.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AuthBindViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AuthBindViewModel viewModel) {
        // The view model is kept in the base class field named listener, which executeBindings
        // reads back.
        this.listener = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((ActivityFuturesBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(ActivityFuturesBaseBinding Header, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other id returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        AuthBindViewModel viewModel = this.listener;
        java.lang.String viewModelBundleValue = null;
        BindingCommand viewModelBindCommand = null;
        Drawable viewModelIcon = null;

        // 0x6 covers view model set and full refresh. A header-only change (0x1) skips this block
        // and reaches only executeBindingsOn at the end.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null view model the icon, text and command stay null and are applied as
                // null.
                if (viewModel != null) {
                    // read vm.bundleValue
                    viewModelBundleValue = viewModel.bundleValue;
                    // read vm.icon
                    viewModelIcon = viewModel.icon;
                    // read vm.bindCommand
                    viewModelBindCommand = viewModel.bindCommand;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

                // The nested binding receives the same view model, so both layouts read from one
                // source.
                this.item.setViewModel(viewModel);
            ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelIcon);
            TextViewBindingAdapter.setText(this.title, viewModelBundleValue);
            ViewAdapter.onClickCommand(this.subtitle, viewModelBindCommand, false);
        }
        // Runs on every pass, so the nested binding flushes its own pending changes even when
        // nothing here was dirty.
        ViewDataBinding.executeBindingsOn(item);
    }
}
// flag mapping
//   flag 0 (0x1L): header
//   flag 1 (0x2L): vm
//   flag 2 (0x4L): null
// flag mapping end
