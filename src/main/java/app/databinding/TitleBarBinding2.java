/*
 * Concrete binding for a layout whose root LinearLayoutCompat holds a title TextView, plus a
 * LinearLayout located by the R.id.lly_title id and handed to ContractPositionBindingBase.
 * setItem, or setVariable with id 15, stores a ClearCacheViewModel in the inherited tabView field,
 * marks bit 0x1 dirty and requests a rebind. executeBindings then makes the model's clear-cache
 * command the title's click handler. Bit 0x2, set by invalidateAll, triggers the same click wiring
 * and no other work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;

import accountdelete.ClearCacheViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TitleBarBinding2 extends ContractPositionBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps R.id.lly_title to slot 2 of the bindings array, so mapBindings finds that view by
        // its id.
        sViewsWithIds.put(R.id.lly_title, 2);
    }

    private final @NonNull
    LinearLayoutCompat titleBar;
    @NonNull
    private final TextView titleText;
    /**
     * Bit 0x1 means the item changed and bit 0x2 means full invalidation; the initial -1 is
     * replaced with 0x2 by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    public TitleBarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 3 slots: 0 the root title bar, 1 the title text, 2 the id-mapped layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TitleBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the root and title text have their tags cleared below; bindings[2] goes to the base
        // constructor as found.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
        );
        this.titleBar = (LinearLayoutCompat) bindings[0];
        this.titleBar.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings wires the title click even before setItem,
        // with a null command until an item arrives.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The literal 15 is the same id that setItem passes to notifyPropertyChanged; any other id
        // returns false without changing state.
        if (15 == variableId) {
            setItem((ClearCacheViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    public void setItem(@Nullable ClearCacheViewModel Item) {
        this.tabView = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so a change arriving during binding sets
        // fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClearCacheViewModel Item = this.tabView;
        BindingCommand itemClickCommand = null;


        // Mask 0x3 covers an item change or a full invalidation; a null Item leaves
        // itemClickCommand null, so null is passed to the title.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Item != null) {
                    itemClickCommand = Item.getClearCacheCommand();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.onClickCommand(this.titleText, itemClickCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any dirty bit is still set.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
