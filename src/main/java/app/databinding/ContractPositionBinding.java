/*
 * Binds four text views, a clickable icon, a clickable bottom text, a faded text, a divider and a
 * list to a CurrentFinanceViewModel, on top of ScrollPageBinding. setViewModel, a change to the
 * view model's progress field and invalidateAll each set a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the same lock and writes only
 * the views they cover. Progress sets the alpha of one text and the divider and is re-read on
 * every pass. Texts and click commands are re-read only when the view model changes or everything
 * is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.ui.widget.MyNestedScrollView;

public class ContractPositionBinding extends ScrollPageBinding{

    /**
     * No included layouts; sViewsWithIds places the two id-only views at slots 10 and 11, after
     * the tagged views in slots 0 to 9.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.nsc_contain, 10);
        sViewsWithIds.put(R.id.lly_title, 11);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    // 0x1: alpha field, 0x2: view model, 0x4: full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root into a 12-slot array, one slot per bound or id-only view, which
     * the private constructor then unpacks.
     */
    public ContractPositionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Declares one local observable field (the progress field) and hands slots 7, 11, 10, 4 and 5
     * to ScrollPageBinding; slots 10 and 11 come from the id table, the rest from binding tags.
     */
    private ContractPositionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[11]
            , (MyNestedScrollView) bindings[10]
            , (RecyclerView) bindings[4]
            , (View) bindings[5]
            );
        // Each view's binding tag is cleared after it is cast, so the tags used by mapBindings do
        // not stay on the views.
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.listView.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // The first full bind is scheduled from the constructor, so views are filled even if no
        // view model is ever set.
        invalidateAll();
    }

    /**
     * Replaces the initial -1 with exactly 0x4, which falls inside masks 6 and 7, so the next pass
     * rebinds every view and also sets the layout manager.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any leftover bit counts as pending; the flags are only cleared in executeBindings.
     */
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
     * Only variable id 15 is accepted and cast to CurrentFinanceViewModel, so a value of another
     * type throws ClassCastException; every other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((app.finance.adv.CurrentFinanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, which is in mask 6 but not 4, so texts and commands are rebound but the layout
     * manager is left as it is; property id 15 is then notified.
     */
    public void setViewModel(@Nullable app.finance.adv.CurrentFinanceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Local field 0 is the observable registered in executeBindings through updateRegistration(0,
     * ...); no other slot is used.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFloatObservable((androidx.databinding.ObservableField<Float>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is what an ObservableField reports when its value is set; only then is bit 0x1
     * raised and true returned.
     */
    private boolean onChangeFloatObservable(androidx.databinding.ObservableField<Float> FloatObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed inside the lock, so a change arriving while views are being
     * written sets fresh bits and is handled on the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of mViewModel, so the whole pass uses a single instance even if setViewModel
        // runs meanwhile.
        app.finance.adv.CurrentFinanceViewModel viewModel = mViewModel;
        long alphaFlags = 7L & dirtyFlags;
        Float alphaValue = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand iconCommand = null;
        String firstTitle;
        String thirdTitle;
        String bottomText;
        String secondTitle;
        float alpha;
        me.goldze.mvvmhabit.binding.command.BindingCommand bottomCommand;
        // Example: if only progress changed, dirtyFlags is 0x1, so alphaFlags is nonzero but the
        // mask-6 test fails; the texts default to null here but are not applied, and only the
        // alpha is re-read.
        if (alphaFlags != 0L) {
            if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                firstTitle = viewModel.getTitle();
                thirdTitle = viewModel.getHint();
                bottomText = viewModel.getButtonText();
                iconCommand = viewModel.getRefreshCommand();
                secondTitle = viewModel.getSubtitle();
                bottomCommand = viewModel.getBillListCommand();
            } else {
                firstTitle = null;
                thirdTitle = null;
                bottomText = null;
                iconCommand = null;
                secondTitle = null;
                bottomCommand = null;
            }
            androidx.databinding.ObservableField<Float> alphaObservable;
            if (viewModel != null) {
                alphaObservable = viewModel.getProgress();
            } else {
                alphaObservable = null;
            }
            // Moves the change listener for local field 0 onto the current view model's progress
            // field; with no view model it is registered to null, so no field is watched.
            updateRegistration(0, alphaObservable);
            // safeUnbox turns a null Float into 0f, so a missing view model or an unset progress
            // makes the text and divider fully transparent.
            alpha = androidx.databinding.ViewDataBinding.safeUnbox(alphaObservable != null ? alphaObservable.get() : alphaValue);
        } else {
            alpha = 0.0F;
            firstTitle = null;
            thirdTitle = null;
            bottomText = null;
            bottomCommand = null;
            secondTitle = null;
        }
        // Click commands and texts are written only for a view model change or a full rebind,
        // using the values read from the view model above or null.
        if ((dirtyFlags & 6L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageView, iconCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, firstTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, secondTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, thirdTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, bottomText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, bottomCommand, false);
        }
        // Alpha is applied on every pass that had any bit set, and only when the build SDK level
        // is at least 11.
        if (alphaFlags != 0L && androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
            this.mboundView6.setAlpha(alpha);
            this.divider.setAlpha(alpha);
        }
        // The linear layout manager is set only on a full rebind (bit 0x4), which happens at
        // construction and after each invalidateAll.
        if ((dirtyFlags & 4L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.listView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
    }
}
