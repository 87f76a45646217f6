/*
 * Binds an ItemViewModel to a row with an icon and a text. Setting the item marks bit 0x1 and
 * invalidateAll marks 0x2; executeBindings then copies the item's content into the text view and
 * puts its content click command on both the icon and the text. The item is read through plain
 * getters, so changes inside it appear only after setItem or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import finance.dialog.ItemViewModel;

public class TitleItemBinding extends IconTextBinding5 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView contentTextView;
    private long mDirtyFlags = -1L;

    static {
        // tv_title has an id but no binding expression, so it takes slot 3 and is passed to the
        // base class without ever being updated here.
        sViewsWithIds.put(R.id.tv_title, 3);
    }

    public TitleItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots (0). Slot 1 is the icon held by the base class; slots 0 and 2 are
        // the root and the content text, held here.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1], (TextView) bindings[3]);
        this.iconImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentTextView = (TextView) bindings[2];
        this.contentTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted, the id setItem reports through notifyPropertyChanged;
        // any other id returns false.
        if (3 == variableId) {
            setItem((ItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ItemViewModel Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand itemContentOnclick = null;
        java.lang.String itemContent = null;
        ItemViewModel item = this.item;

        // 0x3 covers a new item or a full invalidation. With a null item both values stay null, so
        // the text clears and the click handlers get a null command.
        if ((dirtyFlags & 0x3L) != 0) {

            if (item != null) {
                // read item.contentOnClick
                itemContentOnclick = item.getContentOnClick();
                // read item.content
                itemContent = item.getContent();
            }
        }


        // The same command is bound to iconImage and contentTextView, so tapping either one runs
        // the item's content click.
        if ((dirtyFlags & 0x3L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(iconImage, itemContentOnclick, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(contentTextView, itemContent);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(contentTextView, itemContentOnclick, false);
        }


    }


}
