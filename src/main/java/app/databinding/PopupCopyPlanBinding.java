/*
 * Connects the copy plan sheet's views to a PositionStopViewModel. The public constructor maps 44
 * view slots from the root and hands slots 1 to 43 up to ContractFragmentBinding. Each pass of
 * executeBindings copies the model's take-profit price, stop-loss price and cost text into their
 * views. After a new model or a full invalidation, the pass also sets the labels, installs the
 * write-back listeners and binds Confirm. Typing in an input flows back into the model's
 * observable, whose change lands in onFieldChange and schedules another pass. mDirtyFlags is the
 * shared state, changed inside synchronized (this) blocks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.bz_futures.contract.viewmodel.PositionStopViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/popup_copy_plan.xml, the copy's TP/SL sheet (CopyPlanPopup casts it to
 * ContractFragmentBinding). The data-binding compiler's output for this layout is not in the
 * tree; this class is written from the layout and from what the sheet reads and sets on it: the
 * title, the copy's open price, the take-profit and stop-loss trigger prices two-way, and Confirm
 * on the model's switchCommand.
 */
public class PopupCopyPlanBinding extends ContractFragmentBinding {

    /**
     * There are no included layouts, so mapBindings resolves only the root and the views listed in
     * sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. The slot numbers must match the casts
     * in the private constructor, where a view of another type throws ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_layout, 1);
        sViewsWithIds.put(R.id.invitation_layout, 2);
        sViewsWithIds.put(R.id.action_layout, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.input_email, 5);
        sViewsWithIds.put(R.id.input_password, 6);
        sViewsWithIds.put(R.id.input_code, 7);
        sViewsWithIds.put(R.id.input_amount, 8);
        sViewsWithIds.put(R.id.back_image, 9);
        sViewsWithIds.put(R.id.loading_progress, 10);
        sViewsWithIds.put(R.id.content_scroll, 11);
        sViewsWithIds.put(R.id.subtitle_text, 12);
        sViewsWithIds.put(R.id.submit_button, 13);
        sViewsWithIds.put(R.id.label_one, 14);
        sViewsWithIds.put(R.id.label_two, 15);
        sViewsWithIds.put(R.id.label_three, 16);
        sViewsWithIds.put(R.id.label_four, 17);
        sViewsWithIds.put(R.id.label_five, 18);
        sViewsWithIds.put(R.id.label_six, 19);
        sViewsWithIds.put(R.id.label_seven, 20);
        sViewsWithIds.put(R.id.value_one, 21);
        sViewsWithIds.put(R.id.value_two, 22);
        sViewsWithIds.put(R.id.value_three, 23);
        sViewsWithIds.put(R.id.value_four, 24);
        sViewsWithIds.put(R.id.value_five, 25);
        sViewsWithIds.put(R.id.value_six, 26);
        sViewsWithIds.put(R.id.value_seven, 27);
        sViewsWithIds.put(R.id.value_eight, 28);
        sViewsWithIds.put(R.id.value_nine, 29);
        sViewsWithIds.put(R.id.value_ten, 30);
        sViewsWithIds.put(R.id.value_eleven, 31);
        sViewsWithIds.put(R.id.value_twelve, 32);
        sViewsWithIds.put(R.id.value_thirteen, 33);
        sViewsWithIds.put(R.id.value_fourteen, 34);
        sViewsWithIds.put(R.id.status_text, 35);
        sViewsWithIds.put(R.id.hint_text, 36);
        sViewsWithIds.put(R.id.footer_text, 37);
        sViewsWithIds.put(R.id.divider_one, 38);
        sViewsWithIds.put(R.id.divider_two, 39);
        sViewsWithIds.put(R.id.divider_three, 40);
        sViewsWithIds.put(R.id.divider_four, 41);
        sViewsWithIds.put(R.id.divider_five, 42);
        sViewsWithIds.put(R.id.divider_six, 43);
    }

    /**
     * This is slot 0 of the mapped array, the layout's top view, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bits 0x1, 0x2 and 0x4 mark the three observed model fields, 0x8 a new model and 0x10 a full
     * refresh. The -1 start value is replaced by 0x10 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public PopupCopyPlanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 slots: the root at 0 and the views with ids at 1 to 43.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    private PopupCopyPlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 sizes the observed-field slots that updateRegistration fills with ids 0 to 2 in
        // executeBindings.
        super(bindingComponent, root, 3,
                (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[3],
                (TextView) bindings[4],
                (EditText) bindings[5],
                (EditText) bindings[6],
                (EditText) bindings[7],
                (EditText) bindings[8],
                (ImageView) bindings[9],
                (ProgressBar) bindings[10],
                (NestedScrollView) bindings[11],
                (TextView) bindings[12],
                (AlphaTextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[16],
                (TextView) bindings[17],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[21],
                (TextView) bindings[22],
                (TextView) bindings[23],
                (TextView) bindings[24],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (TextView) bindings[27],
                (TextView) bindings[28],
                (TextView) bindings[29],
                (TextView) bindings[30],
                (TextView) bindings[31],
                (TextView) bindings[32],
                (TextView) bindings[33],
                (TextView) bindings[34],
                (TextView) bindings[35],
                (TextView) bindings[36],
                (TextView) bindings[37],
                (View) bindings[38],
                (View) bindings[39],
                (View) bindings[40],
                (View) bindings[41],
                (View) bindings[42],
                (View) bindings[43]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings read on the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules a first pass with the full-refresh bit set. With no model yet, that pass
        // returns early.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing them, so any pending field bits fold into the
            // full refresh, which rewrites everything anyway.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 15 is taken. Any other id returns false, meaning the variable was not
        // set here.
        if (15 == variableId) {
            // The cast throws ClassCastException for anything that is not a PositionStopViewModel.
            // A null model is allowed and makes the next pass return early.
            this.viewModel = (PositionStopViewModel) variable;
            synchronized (this) {
                // Bit 0x8 makes the next pass redo the labels, listeners and click binding as well
                // as the three values.
                mDirtyFlags |= 0x8L;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    /** The take-profit and stop-loss trigger inputs write back to the model. */
    private final InverseBindingListener profitChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of inputCode and writes its text into profitPriceInput.
            // That change comes back through onFieldChange as a pass, which sets the same text
            // back.
            if (viewModel != null) viewModel.profitPriceInput.set(TextViewBindingAdapter.getTextString(inputCode));
        }
    };
    private final InverseBindingListener lossChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Does the same write-back for the stop-loss trigger, from inputEmail into
            // lossPriceInput. Nothing happens while no model is set.
            if (viewModel != null) viewModel.lossPriceInput.set(TextViewBindingAdapter.getTextString(inputEmail));
        }
    };

    /**
     * Field id 0 is what an ObservableField reports when its value is set. Any other id, or a slot
     * outside 0 to 2, returns false, and the base class then skips the rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 to 2 are the take-profit price, the stop-loss price and the open price.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
            synchronized (this) {
                // Slot N sets bit 1 << N, so the cost text in slot 2 sets 0x4. None of these bits
                // pass the 0x18 test, so a field change only rewrites the three values.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock. A change that arrives mid-pass then sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no model, the views keep what they last showed and the earlier registrations stay
        // in place.
        if (viewModel == null) {
            return;
        }
        // Registration runs on every pass. After a model switch, each slot's listener moves to the
        // new model's observable.
        updateRegistration(0, viewModel.profitPriceInput);
        updateRegistration(1, viewModel.lossPriceInput);
        updateRegistration(2, viewModel.costText);
        // TextViewBindingAdapter.setText leaves a view alone when its text already matches. This
        // keeps the listeners' write-back from looping or moving the cursor.
        TextViewBindingAdapter.setText(inputCode, viewModel.profitPriceInput.get());
        TextViewBindingAdapter.setText(inputEmail, viewModel.lossPriceInput.get());
        TextViewBindingAdapter.setText(valueOne, viewModel.costText.get());
        // 0x18 is the new-model bit 0x8 plus the full-refresh bit 0x10. For example, after
        // setVariable the flags hold 0x8, and 0x8 & 0x18 is nonzero, so this block runs. A typed
        // price leaves 0x1, and 0x1 & 0x18 is 0, so it is skipped.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(titleText, viewModel.hintTitle);
            TextViewBindingAdapter.setText(labelOne, viewModel.modifyLabel);
            // The tab texts are read here without registering, so a later change to them shows
            // only after a new model or invalidateAll.
            TextViewBindingAdapter.setText(labelTwo, viewModel.firstTabText.get());
            TextViewBindingAdapter.setText(labelThree, viewModel.secondTabText.get());
            TextViewBindingAdapter.setText(submitButton, viewModel.confirmText);
            // On the first pass these watchers are not yet installed when the values above are
            // copied in, so that fill does not write back. setTextWatcher replaces the watcher
            // from an earlier pass instead of adding another.
            TextViewBindingAdapter.setTextWatcher(inputCode, null, null, null, profitChanged);
            TextViewBindingAdapter.setTextWatcher(inputEmail, null, null, null, lossChanged);
            // Rebinding on a new model points the Confirm click at that model's switchCommand.
            ViewAdapter.onClickCommand(submitButton, viewModel.switchCommand, false);
        }
    }
}
