/*
 * Binds a MerchantNameViewModel to a screen that shows a merchant name and can switch into an edit
 * mode with an input field. Three observables are tracked as local fields: nickInput (two-way with
 * etInput), editing (which drives visibility) and otcInfo.merchantName (shown in
 * merchantNameView). Their callbacks, setViewModel and invalidateAll each OR a bit into dirtyFlags
 * and request a rebind. executeBindings takes the bits, re-registers whichever observables it
 * reads and updates only the views whose mask matches. Text edits flow back through nameWatcher,
 * and taps on tvTab1 and tvTab2 arrive in onClicked.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.clicklistener.IndexedClickListener;
import app.viewmodel.MerchantNameViewModel;

import com.callalio.app.ui.model.user.OtcInfoModel;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.BR;

public class OtcInfoBinding extends SearchBarBinding3 implements IndexedClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView merchantView;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final TextView merchantNameView;
    @Nullable
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener1;
    // Writes the edited text back to the view model (two-way binding).
    private InverseBindingListener nameWatcher;
    // Bit set of pending binding updates, cleared by executeBindings.
    private long dirtyFlags;

    static {
        // mapBindings looks up the view with id tv_title and puts it in slot 11, which becomes the
        // last TextView handed to the superclass.
        sViewsWithIds.put(com.callalio.app.R.id.tv_title, 11);
    }

    public OtcInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, indexes 0 to 11; the private constructor splits them between the
        // superclass and this class's own fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private OtcInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The superclass gets three local observable slots, matching cases 0 to 2 of
        // onFieldChange, and the views at indexes 1 to 7 and 11; indexes 0 and 8 to 10 stay in
        // this class.
        super(bindingComponent, root, 3, (ClearNormalEditText) bindings[3], (ImageView) bindings[1], (LinearLayout) bindings[5],
                (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[11]);
        // Created before invalidateAll so that it exists when the first pass attaches it under bit
        // 0x10.
        this.nameWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Copies etInput's text into viewModel.nickInput, and the edit is dropped if the
                // view model or that field is null. nickInput is local field 0, so the set returns
                // as bit 0x1 and a later pass writes the same text into etInput.
                String theName = TextViewBindingAdapter.getTextString(etInput);
                MerchantNameViewModel viewModel = OtcInfoBinding.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> nickInput = viewModel.nickInput;
                    if (nickInput != null) {
                        nickInput.set(theName);
                    }
                }
            }
        };
        // Replaced by 0x10 when invalidateAll runs at the end of the constructor.
        this.dirtyFlags = -1L;
        this.etInput.setTag(null);
        this.ivClear.setTag(null);
        this.llContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.merchantView = (TextView) bindings[10];
        this.merchantView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[8];
        this.contentLayout.setTag(null);
        this.merchantNameView = (TextView) bindings[9];
        this.merchantNameView.setTag(null);
        this.tvTab1.setTag(null);
        this.tvTab2.setTag(null);
        this.tvTab3.setTag(null);
        this.tvTab4.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the cases onClicked switches on; executeBindings puts listener 1 on
        // tvTab1 and listener 2 on tvTab2.
        this.clickListener2 = new IndexedClickListener(this, 2);
        this.clickListener1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }


    /**
     * Local field 1, which executeBindings registers to viewModel.editing. A change marks 0x2 and
     * so reruns the visibility block under mask 0x1A; any other fieldId returns false without
     * marking.
     */
    private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Local field 0, registered to viewModel.nickInput; a change marks 0x1, which reloads
     * etInput's text under mask 0x19.
     */
    private boolean onChangeMerchantName(ObservableField<String> merchantName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Local field 2, registered to otcInfo.merchantName; a change marks 0x4, which refreshes
     * merchantNameView under mask 0x1C.
     */
    private boolean onChangeMerchantNote(ObservableField<String> merchantNote, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Routing is by slot number, and the slots follow the updateRegistration calls in
     * executeBindings rather than the handler names; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeMerchantName(((ObservableField<String>) object), fieldId);
            }
            case 1: {
                return onChangeEnabled(((ObservableBoolean) object), fieldId);
            }
            case 2: {
                return onChangeMerchantNote(((ObservableField<String>) object), fieldId);
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is handled and other ids return false; a value of another type
        // throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel(((MerchantNameViewModel) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    public void setViewModel(@Nullable MerchantNameViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in every mask in executeBindings (0x18, 0x19, 0x1A, 0x1C). A new view model
            // therefore refetches the commands, input text, editing state and merchant name in one
            // pass and re-registers all three observables.
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Both tab listeners run the same viewModel.clickCommand with the tapped view as its argument.
     * A null view model or command makes the tap do nothing, and an unknown id is ignored.
     */
    @Override
    public final void onClicked(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                MerchantNameViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    BindingCommand command0 = viewModel.clickCommand;
                    if (command0 != null) {
                        command0.execute(view);
                    }
                }
                break;
            }
            case 2: {
                MerchantNameViewModel viewModel1 = this.viewModel;
                if (viewModel1 != null) {
                    BindingCommand command1 = viewModel1.clickCommand;
                    if (command1 != null) {
                        command1.execute(view);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock, so a change arriving mid-pass sets a new bit
        // for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String merchantNameModelGet = null;
        String merchantNoteGet = null;
        int viewVisible = 0;
        int contentLayoutGoneVisibleVisibleGone = 0;
        BindingCommand cancelCommand = null;
        BindingCommand editCommand = null;
        MerchantNameViewModel viewModel = this.viewModel;
        ObservableField<String> merchantName = null;
        OtcInfoModel otcInfo = null;
        ObservableField<String> merchantNote = null;
        ObservableBoolean enabled = null;
        // 0x1F covers all five bits that are ever set (0x1 to 0x10).
        if ((dirtyFlags & 0x1F) != 0) {
            // Commands are refetched only on a new view model (0x8) or a full invalidation (0x10).
            if ((dirtyFlags & 0x18) != 0) {
                if (viewModel != null) {
                    cancelCommand = viewModel.cancelCommand;
                    editCommand = viewModel.editCommand;
                }
            }
            // Also runs on 0x4. updateRegistration(2, …) moves slot 2 onto the current
            // merchantName, so an otcInfo that has been replaced stops being observed.
            if ((dirtyFlags & 0x1C) != 0) {
                {
                    if (viewModel != null) {
                        otcInfo = viewModel.otcInfo;
                    }
                    {
                        if (otcInfo != null) {
                            merchantName = otcInfo.merchantName;
                        }
                        updateRegistration(2, merchantName);
                        {
                            if (merchantName != null) {
                                merchantNameModelGet = merchantName.get();
                            }
                        }
                    }
                }
            }
            // Example: typing sets nickInput, which marks 0x1; 0x1 & 0x19 is nonzero, so this
            // block rereads nickInput and the text is set again below.
            if ((dirtyFlags & 0x19) != 0) {
                {
                    if (viewModel != null) {
                        merchantNote = viewModel.nickInput;
                    }
                    updateRegistration(0, merchantNote);
                    {
                        if (merchantNote != null) {
                            merchantNoteGet = merchantNote.get();
                        }
                    }
                }
            }
            // A null editing field counts as false, which leaves the content layout visible and
            // the edit views gone.
            if ((dirtyFlags & 0x1A) != 0) {
                {
                    if (viewModel != null) {
                        enabled = viewModel.editing;
                    }
                    updateRegistration(1, enabled);
                    boolean enabledGet = false;
                    {
                        if (enabled != null) {
                            enabledGet = enabled.get();
                        }
                        if ((dirtyFlags & 0x1A) != 0) {
                            dirtyFlags |= enabledGet ? 0x40L | 0x100L : 0x20L | 0x80L;
                        }
                        // While editing, the input row is shown and the content layout is hidden.
                        viewVisible = enabledGet ? View.VISIBLE : View.GONE;
                        contentLayoutGoneVisibleVisibleGone = enabledGet ? View.GONE : View.VISIBLE;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x19) != 0) {
            TextViewBindingAdapter.setText(this.etInput, merchantNoteGet);
        }
        // Example: editing true makes etInput, llContainer, tvTab3 and tvTab4 VISIBLE and
        // contentLayout GONE; false swaps the two.
        if ((dirtyFlags & 0x1A) != 0) {
            this.etInput.setVisibility(viewVisible);
            this.llContainer.setVisibility(viewVisible);
            this.contentLayout.setVisibility(contentLayoutGoneVisibleVisibleGone);
            this.tvTab3.setVisibility(viewVisible);
            this.tvTab4.setVisibility(viewVisible);
        }
        // Only invalidateAll sets 0x10, so the text watcher and tab listeners are attached once
        // after construction, not on each view model change.
        if ((dirtyFlags & 0x10) != 0) {
            // The three callback slots are null and only the inverse listener is given, so each
            // text change in etInput calls nameWatcher.
            TextViewBindingAdapter.setTextWatcher(this.etInput, null, null, null, nameWatcher);
            this.tvTab1.setOnClickListener(this.clickListener1);
            this.tvTab2.setOnClickListener(this.clickListener2);
        }
        // ivClear runs cancelCommand and merchantView runs editCommand.
        if ((dirtyFlags & 0x18) != 0) {
            ViewAdapter.onClickCommand(this.ivClear, cancelCommand, false);
            ViewAdapter.onClickCommand(this.merchantView, editCommand, false);
        }
        // merchantNameView receives null when otcInfo or its merchantName is null.
        if ((dirtyFlags & 0x1C) != 0) {
            TextViewBindingAdapter.setText(this.merchantNameView, merchantNameModelGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets exactly 0x10 and drops any pending bits; because 0x10 is in every mask, the
            // next pass reruns all blocks anyway.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

}
