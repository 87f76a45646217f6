/*
 * Fills a checkbox label and two title texts with localized strings from LangManager and binds no
 * model data. The constructor maps the views, hands them to CheckableItemBinding and calls
 * invalidateAll, which sets the single dirty bit 0x1 and schedules executeBindings. That pass
 * writes the three strings and clears the bit, so the texts are written again only after another
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.widget.AlphaTextView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resource.LangManager;

public class CloseConfirmBinding extends CheckableItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedViews = null;
    /**
     * Gives the close icon and the confirm text slots 4 and 5 of the bindings array; slots 0 to 3
     * are read by position in the constructor, six slots in all.
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    static {
        viewIdsMap.put(R.id.iv_close, 4);
        viewIdsMap.put(R.id.tv_confirm, 5);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts as all ones and is replaced by 0x1 in the constructor; 0x1 is the only bit
     * executeBindings tests.
     */
    private long dirtyFlags = -1L;

    public CloseConfirmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedViews, viewIdsMap));
    }
    private CloseConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are requested, which is why onFieldChange has no cases and returns
        // false for every call.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[3]
            , (ImageView) bindings[4]
            , (AlphaTextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.tvCheck.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle2.setTag(null);
        this.tvTitle3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Snapshots and clears the flags under the lock, so an invalidateAll that lands during the
     * pass leaves its bit for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.tvCheck, LangManager.getString2(R.string.Web_1111_D16));
            TextViewBindingAdapter.setText(this.tvTitle2, LangManager.getString2(R.string.Web_1111_D15));
            TextViewBindingAdapter.setText(this.tvTitle3, LangManager.getString2(R.string.Web_1111_D14));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stores nothing; whatever id or value is passed, the result is true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
