/*
 * Shows or hides one status TextView according to a SpotTradeViewModel's isSpotVisible
 * ObservableBoolean. The layout's other views (container, list, close, confirm and title) go to
 * the base class for use elsewhere. setViewModel and the observer on isSpotVisible each set a bit
 * in mDirtyFlags and request a rebind. executeBindings takes the bits under the lock, rereads the
 * flag and sets the visibility. The one observed field sits in local slot 0, which onFieldChange
 * routes to onChangeVisible.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import app.trade2.SpotTradeViewModel;

public class LevelChangeBindingImpl extends LevelChangeBinding  {

    private static final ViewDataBinding.IncludedLayouts LEVEL_INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Five views are found by id, at bindings indexes 2 to 6; index 0 (the root) and index 1
        // (the status text) are found by binding tag.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.csl_contain, 2);
        VIEWS_WITH_IDS.put(R.id.tv_title, 3);
        VIEWS_WITH_IDS.put(R.id.tv_close, 4);
        VIEWS_WITH_IDS.put(R.id.rv_level_change, 5);
        VIEWS_WITH_IDS.put(R.id.tv_confirm, 6);
    }
    /**
     * The root view at bindings index 0, kept so its tag can be cleared.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * The only view this class writes to; its visibility follows isSpotVisible.
     */
    @NonNull
    private final TextView tvStatus;

    public LevelChangeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, LEVEL_INCLUDES, VIEWS_WITH_IDS));
    }
    private LevelChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0, the isSpotVisible ObservableBoolean.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[2]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvStatus = (TextView) bindings[1];
        this.tvStatus.setTag(null);
        setRootTag(root);
        // The full-rebind bit 0x4 makes the first pass set tvStatus's visibility.
        invalidateAll();
    }

    /**
     * Resets the flags to 0x4 alone; 0x4 lies inside mask 0x7, so the next pass recomputes the
     * visibility.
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
     * Accepts only BR.viewModel; any other id returns false. A value of another type under that id
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SpotTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x2. With a null model, the next pass unregisters slot 0 and shows tvStatus, because a
     * missing flag is read as false.
     */
    public void setViewModel(SpotTradeViewModel ViewModel) {
        this.viewModel = ViewModel;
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
                return onChangeVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value notice ObservableBoolean sends when its value changes; it marks
     * 0x1 and returns true so a rebind is scheduled.
     */
    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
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
        ObservableBoolean Visible = null;
        SpotTradeViewModel ViewModel = viewModel;
        boolean ViewModelIsSpotVisibleVisible = false;
        int tvStatusViewGONEViewVISIBLE = 0;

        // All three bits (field, model, full rebind) lead to the same work: read the flag,
        // re-register slot 0 on the current ObservableBoolean, and recompute the visibility. For
        // example, isSpotVisible true gives View.GONE, while false, or a null model or field,
        // gives View.VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

                    // read ViewModel != null
                    boolean ViewModelJavaLangObjectNull = (ViewModel) != (null);

                    if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.isSpotVisible
                            Visible = ViewModel.isSpotVisible;
                    }

                updateRegistration(0, Visible);

                    if (Visible != null) {
                            // read ViewModel.isSpotVisible.get()
                            ViewModelIsSpotVisibleVisible = Visible.get();
                    }
                if((dirtyFlags & 0x7L) != 0) {
                    if(ViewModelIsSpotVisibleVisible) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // the status text is hidden while the flag is set
                    tvStatusViewGONEViewVISIBLE = ViewModelIsSpotVisibleVisible ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.tvStatus.setVisibility(tvStatusViewGONEViewVISIBLE);
        }
    }
    // flags: 0x1 viewModel.isSpotVisible, 0x2 viewModel, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
