/*
 * Binds a MerchantApplyViewModel2's observable titleText to a TextView and its backClick command
 * to an icon. setItem, the observer on titleText (local slot 0) and invalidateAll each set their
 * own bit in mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the
 * lock and uses masks to choose the work. A title change alone updates only the text, while a new
 * item or a full rebind also rebinds the click command.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.otc.MerchantApplyViewModel2;

public class TitleItemBindingImpl extends TextInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // No views are mapped by id; the three views are found by binding tag at indexes 0 to 2.
        VIEWS_WITH_IDS = null;
    }
    /**
     * The root at index 0, kept so its tag can be cleared; the text view at index 2 belongs to the
     * base class as textView.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView iconView;

    public TitleItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    private TitleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0, the model's titleText.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flags to 0x4, which passes both mask 0x6 and mask 0x7, so the next pass binds
     * both the text and the click command.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Accepts only id 15, cast to MerchantApplyViewModel2; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setItem((MerchantApplyViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x2, so the next pass re-reads backClick and titleText and moves the slot 0
     * registration to the new model's field.
     */
    public void setItem(MerchantApplyViewModel2 Item) {
        this.viewModel = Item;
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
                return onChangeTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-value change (fieldId 0) marks 0x1 and returns true to schedule a rebind; other ids
     * are ignored.
     */
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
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
        ObservableField<String> ViewModelTitle = null;
        String ViewModelTitleJavaLangObjectNull = null;
        MerchantApplyViewModel2 ViewModel = viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand ViewModelBackClick = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // backClick is a plain field, read only when the item changed or on a full rebind;
                // a title change (0x1) skips it, so a later reassignment of backClick needs
                // setItem or invalidateAll to take effect.
                if((dirtyFlags & 0x6L) != 0) {

                        // read ViewModel != null
                        boolean ViewModelJavaLangObjectNull = (ViewModel) != (null);

                        if (ViewModelJavaLangObjectNull) {
                                // read ViewModel.backClick
                                ViewModelBackClick = ViewModel.backClick;
                        }
                }

                    // read ViewModel != null
                    boolean ViewModelJavaLangObjectNull = (ViewModel) != (null);

                    if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.titleText
                            ViewModelTitle = ViewModel.titleText;
                    }

                // Registers slot 0 on the current titleText; passing null, from a missing model or
                // field, drops the old registration.
                updateRegistration(0, ViewModelTitle);

                    if (ViewModelTitle != null) {
                            // read ViewModel.titleText.get()
                            ViewModelTitleJavaLangObjectNull = ViewModelTitle.get();
                    }
        }
        // Example: after a title change dirtyFlags is 0x1, so 0x1 & 0x6 is 0 and the click binding
        // is skipped, while 0x1 & 0x7 lets the text update.
        if ((dirtyFlags & 0x6L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconView, ViewModelBackClick, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null model or null titleText passes null here, which clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, ViewModelTitleJavaLangObjectNull);
        }
    }
    // flags: 0x1 item.titleText, 0x2 item, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
