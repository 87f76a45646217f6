/*
 * Attaches a MainTabViewModel's four tab commands as click handlers on four row layouts. The
 * constructor maps 20 views out of the root, clears the lookup tags on the five row layouts and
 * requests a first pass. setViewModel marks bit 0x1, invalidateAll bit 0x2, and executeBindings on
 * either bit reads the commands and attaches them. No observable is registered, so only a new
 * model or invalidateAll leads to a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.ui.main.MainTabViewModel;

public class MainTabBinding2 extends LottieHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 19 of the 20-entry array are found by id; slots 0 to 4, the five row layouts,
        // come from binding tags and have those tags cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 5);
        sViewsWithIds.put(R.id.lly_main_contain, 6);
        sViewsWithIds.put(R.id.iv_home_1, 7);
        sViewsWithIds.put(R.id.iv1, 8);
        sViewsWithIds.put(R.id.tv1, 9);
        sViewsWithIds.put(R.id.iv_home_2, 10);
        sViewsWithIds.put(R.id.iv2, 11);
        sViewsWithIds.put(R.id.tv2, 12);
        sViewsWithIds.put(R.id.iv_home_3, 13);
        sViewsWithIds.put(R.id.iv3, 14);
        sViewsWithIds.put(R.id.tv3, 15);
        sViewsWithIds.put(R.id.iv_home_4, 16);
        sViewsWithIds.put(R.id.iv4, 17);
        sViewsWithIds.put(R.id.tv4, 18);
        sViewsWithIds.put(R.id.view_border_top, 19);
    }

    /**
     * Bit 0x1 marks a new viewModel and 0x2 a full invalidation; the start value -1 keeps
     * hasPendingBindings true until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1;

    public MainTabBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MainTabBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange never requests a rebind.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[5]
            , (LottieAnimationView) bindings[8]
            , (LottieAnimationView) bindings[11]
            , (LottieAnimationView) bindings[14]
            , (LottieAnimationView) bindings[17]
            , (ImageView) bindings[7]
            , (ImageView) bindings[10]
            , (ImageView) bindings[13]
            , (ImageView) bindings[16]
            , (LinearLayout) bindings[6]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (TextView) bindings[18]
            , (View) bindings[19]
            );
        this.rowOneLayout.setTag(null);
        this.rowTwoLayout.setTag(null);
        this.rowThreeLayout.setTag(null);
        this.rowFourLayout.setTag(null);
        this.rowFiveLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
     * Only BR.viewModel is accepted; any other id returns false and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MainTabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; the next pass then binds all four click commands as null.
     */
    public void setViewModel(@Nullable MainTabViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainTabViewModel viewModel = this.viewModel;
        BindingCommand viewModelTab0 = null;
        BindingCommand viewModelTab1 = null;
        BindingCommand viewModelTab2 = null;
        BindingCommand viewModelTab3 = null;
        // 0x3 covers both bits, so any pending change re-reads all four commands together.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelTab3 = viewModel.getTab3Command();
                viewModelTab0 = viewModel.getTab0Command();
                viewModelTab1 = viewModel.getTab1Command();
                viewModelTab2 = viewModel.getTab2Command();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // rowOneLayout gets tab 0 through rowFourLayout tab 3; rowFiveLayout, the root at
                // slot 0, gets no command.
                ViewAdapter.onClickCommand(this.rowOneLayout, viewModelTab0, false);
                ViewAdapter.onClickCommand(this.rowTwoLayout, viewModelTab1, false);
                ViewAdapter.onClickCommand(this.rowThreeLayout, viewModelTab2, false);
                ViewAdapter.onClickCommand(this.rowFourLayout, viewModelTab3, false);
        }
    }
}
