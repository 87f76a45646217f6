/*
 * Binds a bar with a leading icon and a title to a SimpleInputViewModel: the title shows the view
 * model's observable inputText, and a click on the start icon runs its closeCommand. The
 * constructor finds the views with mapBindings, clears their tags and calls invalidateAll, so the
 * first executeBindings pass sets every view. setViewModel and changes to the observed inputText
 * only set bits in dirtyBits and request a rebind. executeBindings later reads and clears those
 * bits under the object lock and refreshes only the views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.SimpleInputViewModel;

public class CircleBarBinding extends IconTextBinding4 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps views that have only an id to their slot in the bindings array: v_bar to 3 and
     * iv_circle to 4.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bit 1 means inputText's value changed, bit 2 means the view model was replaced, and bit 4
     * means a full invalidate. It starts with every bit set until the constructor's invalidateAll
     * narrows it to 4.
     */
    private long dirtyBits = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.v_bar, 3);
        viewsWithIds.put(R.id.iv_circle, 4);
    }

    public CircleBarBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 covers slots 0 to 4: the root at 0, ivStart at 1, tvTitle at 2, and the two
        // id-only views at 3 and 4.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private CircleBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable-field slot, which executeBindings uses as local field 0
        // for inputText.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (View) bindings[3]
        );
        // Clears the tag that mapBindings used to find this view, so the tag is free for other
        // uses.
        this.ivStart.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any partial flags, since bit 4 alone already
            // forces every view to refresh.
            dirtyBits = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SimpleInputViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SimpleInputViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyBits |= 2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the inputText registered in executeBindings.
                return onTitleChanged((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<String> Title, int fieldId) {
        // Only fieldId 0 marks the title dirty; any other fieldId is ignored and reports no
        // change.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyBits |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = dirtyBits;
            dirtyBits = 0;
        }
        String titleText = null;
        androidx.databinding.ObservableField<String> Title = null;
        SimpleInputViewModel simpleInputViewModel = this.viewModel;
        BindingCommand start = null;


        // Mask 7 matches any bit. For example, when only inputText changes, dirtyFlags is 1: the
        // title is read and registered again, but because 1 & 6 is 0 the click command is left
        // alone.
        if ((dirtyFlags & 7) != 0) {
            if (simpleInputViewModel != null) {
                Title = simpleInputViewModel.inputText;
            }
            // Points field slot 0 at the current inputText, so its later changes reach
            // onFieldChange.
            updateRegistration( 0, Title);

            if (Title != null) {
                titleText = Title.get();
            }
            if ((dirtyFlags & 6) != 0 && simpleInputViewModel != null) {
                start = simpleInputViewModel.closeCommand;
            }
        }
        if ((dirtyFlags & 6) != 0) {
            ViewAdapter.onClickCommand(this.ivStart, start, false);
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
    }
}
