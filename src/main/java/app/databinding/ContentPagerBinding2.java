/*
 * Binds five text views, shown beside a pager, to a FundCurrencyViewModel, giving each one a
 * label, a click command, a start icon and a text color. Pending work is kept as bits in
 * mDirtyFlags: 0x1 when the observed page-state field changes, 0x2 when a view model is set and
 * 0x4 from invalidateAll. The setters and the field callback only set bits and request a rebind.
 * executeBindings later takes and clears the bits under the lock and reapplies only the parts
 * those bits cover. The integer page state chooses which text view is drawn as selected.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.MyNoScrollViewPager;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.mining.FundCurrencyViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContentPagerBinding2 extends ViewPagerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Places ll_btn in slot 6 and vp_content in slot 7 of the bindings array, so mapBindings finds
     * those two views by id rather than by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_btn, 6);
        sViewsWithIds.put(R.id.vp_content, 7);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView textView1;
    @NonNull
    private final TextView textView2;
    @NonNull
    private final TextView textView3;
    @NonNull
    private final TextView textView4;
    @NonNull
    private final TextView textView5;

    public ContentPagerBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 views: slot 0 is the root, slots 1 to 5 are the tagged
        // text views, and slots 6 and 7 come from sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContentPagerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, which is only the page state, registered
        // under id 0 and handled in onFieldChange.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[6]
            , (MyNoScrollViewPager) bindings[7]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view; the same is done for
        // each text view below.
        this.rootLayout.setTag(null);
        this.textView1 = (TextView) bindings[1];
        this.textView1.setTag(null);
        this.textView2 = (TextView) bindings[2];
        this.textView2.setTag(null);
        this.textView3 = (TextView) bindings[3];
        this.textView3.setTag(null);
        this.textView4 = (TextView) bindings[4];
        this.textView4.setTag(null);
        this.textView5 = (TextView) bindings[5];
        this.textView5.setTag(null);
        setRootTag(root);
        // Queues the first full bind, because flag 0x4 satisfies every mask tested in
        // executeBindings.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is queued, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x4 already falls inside both the 0x7 and 0x6
            // masks, so it covers whatever bits were pending.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObservableStatus((androidx.databinding.ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets only 0x1, so a page-state change recomputes icons and colors under the 0x7 mask but
     * leaves texts and click commands under the 0x6 mask untouched; returning true lets the base
     * class schedule the rebind.
     */
    private boolean onChangeObservableStatus(androidx.databinding.ObservableField<Integer> viewModelObservableStatus, int fieldId) {
        // field id 0 stands for any property change
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 15 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            // A variable that is not a FundCurrencyViewModel throws ClassCastException here; an
            // unknown id makes the method return false.
            setViewModel((FundCurrencyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FundCurrencyViewModel ViewModel) {
        // Any view-model reads in executeBindings use this field, so setting it before marking 0x2
        // ensures the next pass sees the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners on this binding that the viewModel property changed, before a
        // rebind is requested.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a change that arrives during binding
        // sets new bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FundCurrencyViewModel viewModel = this.viewModel;
        BindingCommand viewModelShowLoadingCommand = null;
        String viewModelSourceText = null;
        BindingCommand viewModelShowErrorCommand = null;
        String viewModelEmptyText = null;
        String viewModelTipText = null;
        BindingCommand viewModelShowContentCommand = null;
        BindingCommand viewModelShowNoNetworkCommand = null;
        BindingCommand viewModelResetStateCommand = null;
        String viewModelNoteText = null;
        String viewModelHintText = null;
        androidx.databinding.ObservableField<Integer> viewModelPageState = null;
        int pageStateInt0 = 0;
        boolean pageStateInt0UiStateLoading = false;
        boolean pageStateInt0UiStateSuccess = false;
        boolean pageStateInt0UiStateError = false;
        boolean pageStateInt0UiStateNone = false;
        boolean pageStateInt4 = false;
        Drawable viewModelProfitSelectedIcon = null;
        Drawable viewModelCouponsSelectedIcon = null;
        Drawable viewModelOrderUnselectedIcon = null;
        int viewModelPanelColor = 0;
        Drawable viewModelOrderSelectedIcon = null;
        Drawable viewModelOtherUnselectedIcon = null;
        Drawable viewModelOtherSelectedIcon = null;
        int viewModelDarkPanelColor = 0;
        Drawable viewModelCouponsUnselectedIcon = null;
        Drawable viewModelElecSelectedIcon = null;
        Drawable viewModelElecUnselectedIcon = null;
        Drawable viewModelProfitUnselectedIcon = null;
        Drawable textView1Icon = null;
        Drawable textView2Icon = null;
        Drawable textView3Icon = null;
        Drawable textView4Icon = null;
        Drawable textView5Icon = null;
        int textView1Color = 0;
        int textView2Color = 0;
        int textView3Color = 0;
        int textView4Color = 0;
        int textView5Color = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // Labels and commands are read again only for a new view model or a full invalidate; a
            // page-state change alone skips this step.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelShowLoadingCommand = viewModel.getShowLoadingCommand();
                    viewModelSourceText = viewModel.getSourceText();
                    viewModelShowErrorCommand = viewModel.getShowErrorCommand();
                    viewModelEmptyText = viewModel.getEmptyText();
                    viewModelTipText = viewModel.getTipText();
                    viewModelShowContentCommand = viewModel.getShowContentCommand();
                    viewModelShowNoNetworkCommand = viewModel.getShowNoNetworkCommand();
                    viewModelResetStateCommand = viewModel.getResetStateCommand();
                    viewModelNoteText = viewModel.getNoteText();
                    viewModelHintText = viewModel.getHintText();
                }
            }
            if (viewModel != null) {
                viewModelPageState = viewModel.getPageState();
            }
            // Registers the page-state field as local field 0, so its later changes arrive in
            // onFieldChange and set bit 0x1.
            updateRegistration(0, viewModelPageState);

            // safeUnbox turns null into 0, so a missing view model or an empty field counts as
            // state 0 and selects textView1.
            pageStateInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPageState != null ? viewModelPageState.get() : null);
            pageStateInt0UiStateLoading = (pageStateInt0) == (1);
            pageStateInt0UiStateSuccess = (pageStateInt0) == (2);
            pageStateInt0UiStateError = (pageStateInt0) == (3);
            pageStateInt0UiStateNone = (pageStateInt0) == (0);
            pageStateInt4 = (pageStateInt0) == (4);
            // the flags from 0x8L upwards select which icons and colors are read below
        if((dirtyFlags & 0x7L) != 0) {
            if(pageStateInt0UiStateLoading) {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
            }
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(pageStateInt0UiStateSuccess) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
            }
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(pageStateInt0UiStateError) {
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x400000L;
            }
            else {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x200000L;
            }
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(pageStateInt0UiStateNone) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x20000L;
            }
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(pageStateInt4) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x8000L;
            }
        }
        }
        // Each getter is read only when its bit was set and a view model exists; otherwise the
        // icon stays null and the color stays 0.
        if ((dirtyFlags & 0x100L) != 0 && viewModel != null) {
            viewModelProfitSelectedIcon = viewModel.getProfitSelectedIcon();
        }
        if ((dirtyFlags & 0x400000L) != 0 && viewModel != null) {
            viewModelCouponsSelectedIcon = viewModel.getCouponsSelectedIcon();
        }
        if ((dirtyFlags & 0x20L) != 0 && viewModel != null) {
            viewModelOrderUnselectedIcon = viewModel.getOrderUnselectedIcon();
        }
        // 0xa0a08 is the union of the five not-current bits 0x8, 0x200, 0x800, 0x20000 and
        // 0x80000. At most one state matches, so this read happens on every pass under 0x7.
        if ((dirtyFlags & 0xa0a08L) != 0 && viewModel != null) {
            viewModelPanelColor = viewModel.getPanelColor();
        }
        if ((dirtyFlags & 0x40L) != 0 && viewModel != null) {
            viewModelOrderSelectedIcon = viewModel.getOrderSelectedIcon();
        }
        if ((dirtyFlags & 0x8000L) != 0 && viewModel != null) {
            viewModelOtherUnselectedIcon = viewModel.getOtherUnselectedIcon();
        }
        if ((dirtyFlags & 0x10000L) != 0 && viewModel != null) {
            viewModelOtherSelectedIcon = viewModel.getOtherSelectedIcon();
        }
        // 0x141410 is the union of the five current bits 0x10, 0x400, 0x1000, 0x40000 and
        // 0x100000, so this read happens only when the page state is between 0 and 4.
        if ((dirtyFlags & 0x141410L) != 0 && viewModel != null) {
            viewModelDarkPanelColor = viewModel.getDarkPanelColor();
        }
        if ((dirtyFlags & 0x200000L) != 0 && viewModel != null) {
            viewModelCouponsUnselectedIcon = viewModel.getCouponsUnselectedIcon();
        }
        if ((dirtyFlags & 0x4000L) != 0 && viewModel != null) {
            viewModelElecSelectedIcon = viewModel.getElecSelectedIcon();
        }
        if ((dirtyFlags & 0x2000L) != 0 && viewModel != null) {
            viewModelElecUnselectedIcon = viewModel.getElecUnselectedIcon();
        }
        if ((dirtyFlags & 0x80L) != 0 && viewModel != null) {
            viewModelProfitUnselectedIcon = viewModel.getProfitUnselectedIcon();
        }
        // Mapping of page state to selected view: 0 selects textView1, 1 selects textView2, 2
        // selects textView3, 3 selects textView4 and 4 selects textView5. The selected view gets
        // the dark panel color and its selected icon, and the others get the panel color and their
        // unselected icons. For example, with state 2, textView3 shows the order selected icon in
        // the dark color; with state 7, no view is selected.
        if ((dirtyFlags & 0x7L) != 0) {
            textView5Color = ((pageStateInt4) ? (viewModelDarkPanelColor) : (viewModelPanelColor));
            textView3Icon = ((pageStateInt0UiStateSuccess) ? (viewModelOrderSelectedIcon) : (viewModelOrderUnselectedIcon));
            textView1Icon = ((pageStateInt0UiStateNone) ? (viewModelProfitSelectedIcon) : (viewModelProfitUnselectedIcon));
            textView3Color = ((pageStateInt0UiStateSuccess) ? (viewModelDarkPanelColor) : (viewModelPanelColor));
            textView2Color = ((pageStateInt0UiStateLoading) ? (viewModelDarkPanelColor) : (viewModelPanelColor));
            textView2Icon = ((pageStateInt0UiStateLoading) ? (viewModelElecSelectedIcon) : (viewModelElecUnselectedIcon));
            textView1Color = ((pageStateInt0UiStateNone) ? (viewModelDarkPanelColor) : (viewModelPanelColor));
            textView5Icon = ((pageStateInt4) ? (viewModelOtherSelectedIcon) : (viewModelOtherUnselectedIcon));
            textView4Icon = ((pageStateInt0UiStateError) ? (viewModelCouponsSelectedIcon) : (viewModelCouponsUnselectedIcon));
            textView4Color = ((pageStateInt0UiStateError) ? (viewModelDarkPanelColor) : (viewModelPanelColor));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Icons and colors are applied together on any dirty bit, because a single state
            // change can swap the selection between two views.
            TextViewBindingAdapter.setDrawableStart(this.textView1, textView1Icon);
            this.textView1.setTextColor(textView1Color);
            TextViewBindingAdapter.setDrawableStart(this.textView2, textView2Icon);
            this.textView2.setTextColor(textView2Color);
            TextViewBindingAdapter.setDrawableStart(this.textView3, textView3Icon);
            this.textView3.setTextColor(textView3Color);
            TextViewBindingAdapter.setDrawableStart(this.textView4, textView4Icon);
            this.textView4.setTextColor(textView4Color);
            TextViewBindingAdapter.setDrawableStart(this.textView5, textView5Icon);
            this.textView5.setTextColor(textView5Color);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Pairs each label with its click command: source text with reset state, hint with
            // show loading, tip with show content, note with show error, and empty text with show
            // no network.
            TextViewBindingAdapter.setText(this.textView1, viewModelSourceText);
            ViewAdapter.onClickCommand(this.textView1, viewModelResetStateCommand, false);
            TextViewBindingAdapter.setText(this.textView2, viewModelHintText);
            ViewAdapter.onClickCommand(this.textView2, viewModelShowLoadingCommand, false);
            TextViewBindingAdapter.setText(this.textView3, viewModelTipText);
            ViewAdapter.onClickCommand(this.textView3, viewModelShowContentCommand, false);
            TextViewBindingAdapter.setText(this.textView4, viewModelNoteText);
            ViewAdapter.onClickCommand(this.textView4, viewModelShowErrorCommand, false);
            TextViewBindingAdapter.setText(this.textView5, viewModelEmptyText);
            ViewAdapter.onClickCommand(this.textView5, viewModelShowNoNetworkCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
