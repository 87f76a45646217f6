/*
 * Two-way binds a popup's sl and profit text fields to two HintEditTexts, and wires the popup's
 * close and confirm commands and its text watchers to the views. Changes arrive by three routes,
 * each setting a bit in mDirtyFlags: setPopup, the observers on the popup's profit and sl
 * ObservableFields (reached through onFieldChange), and invalidateAll. executeBindings takes and
 * clears the flags under the lock and updates only the views whose bits are set. In the other
 * direction, slListener and profitListener copy what the user types back into the
 * ObservableFields. That fires the observers and triggers a rebind of that text.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.widget.HintEditText;
import com.callalio.bz_futures.copy.view.dialog.FollowSlPopup;

public class FollowSlPopupBindingImpl extends FollowSlPopupBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps tv_title to bindings index 5; the views at indexes 0 to 4 are found by their binding
     * tags rather than by id.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tv_title, 5);
    }
    /**
     * The root LinearLayout at bindings index 0, kept so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout container;
    // writes the edited sl text back into popup.sl
    private InverseBindingListener slListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The EditText's current text is read first; if the popup or its sl field is null, the
            // text is dropped and nothing is written.
            String popupSljavaLangObjectNull1 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSl);
            FollowSlPopup popup = mPopup;
            boolean popupJavaLangObjectNull = false;
            ObservableField<String> popupSl = null;
            // popup != null
            popupJavaLangObjectNull = (popup) != (null);
            // popup.sl != null
            boolean popupSlJavaLangObjectNull = false;
            if (popupJavaLangObjectNull) {
                popupSl = popup.getSl();

                popupSlJavaLangObjectNull = (popupSl) != (null);
            }
            if (popupSlJavaLangObjectNull) {
                // Setting the field notifies the observer in local slot 1, so onChangeSl marks 0x2
                // and a rebind sets etSl to the same string. TextViewBindingAdapter.setText leaves
                // the view alone when the text is unchanged, which stops the round trip there.
                popupSl.set(popupSljavaLangObjectNull1);
            }
        }
    };
    // writes the edited profit text back into popup.profit
    private InverseBindingListener profitListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Works the same as slListener but for etProfit and popup.profit; a null popup or null
            // profit field drops the typed text.
            String popupProfitjavaLangObjectNull1 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etProfit);
            FollowSlPopup popup = mPopup;
            boolean popupJavaLangObjectNull = false;
            ObservableField<String> popupProfit = null;
            // popup != null
            popupJavaLangObjectNull = (popup) != (null);
            // popup.profit != null
            boolean popupProfitJavaLangObjectNull = false;
            if (popupJavaLangObjectNull) {
                popupProfit = popup.getProfit();

                popupProfitJavaLangObjectNull = (popupProfit) != (null);
            }
            if (popupProfitJavaLangObjectNull) {
                popupProfit.set(popupProfitjavaLangObjectNull1);
            }
        }
    };
    // flags: 0x1 popup.profit, 0x2 popup.sl, 0x4 popup, 0x8 full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects the layout's 6 views into an array, which the private constructor then
     * casts and assigns.
     */
    public FollowSlPopupBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }
    /**
     * The 2 passed to the superclass is the number of observed local fields: slot 0 is
     * popup.profit and slot 1 is popup.sl, matching the updateRegistration calls and the
     * onFieldChange switch.
     */
    private FollowSlPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (HintEditText) bindings[3]
            , (HintEditText) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Clears the binding tags that mapBindings used to locate each view.
        this.etSl.setTag(null);
        this.etProfit.setTag(null);
        this.ivClose.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.tvConfirm.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings also attaches the inverse
        // listeners, which happens only under 0x8.
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x8. Every mask tested in executeBindings includes 0x8, so one pass
     * refreshes both texts, the watchers and the commands, and reattaches the inverse listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Returns true while any flag bit is set, that is, from a change until executeBindings clears
     * the bits.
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
     * Only variable id 3, the popup, is accepted; any other id returns false and changes nothing.
     * A value under id 3 that is not a FollowSlPopup throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setPopup((FollowSlPopup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x4, which falls inside masks 0xd, 0xe and 0xc. The next pass therefore rereads both
     * texts, moves both observer registrations to the new popup's fields, and re-reads the
     * watchers and commands; the inverse listeners are left as they are. With a null popup, both
     * texts are set to null and both registrations are dropped.
     */
    public void setPopup(FollowSlPopup Popup) {
        this.mPopup = Popup;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Called when an observed field changes: localFieldId 0 is popup.profit and 1 is popup.sl.
     * Returning true makes the superclass schedule a rebind; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfit((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSl((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value notice an ObservableField sends on set, marks 0x1; any other
     * id is ignored.
     */
    private boolean onChangeProfit(ObservableField<String> Profit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeProfit, but it marks 0x2 for popup.sl.
     */
    private boolean onChangeSl(ObservableField<String> Sl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a change that arrives during this
            // pass sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> popupProfit = null;
        String popupProfitJavaLangObjectNull = null;
        String popupSljavaLangObjectNull = null;
        ObservableField<String> popupSl = null;
        FollowSlPopup popup = mPopup;
        TextWatcher popupSlTextWatcher = null;
        TextWatcher popupProfitTextWatcher = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand popupCloseOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand popupConfirmOnClickCommand = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd covers the profit, popup and full-rebind bits. For example, a profit change
            // alone (0x1) enters here but skips the sl branch below, because 0x1 & 0xe is 0.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read popup != null
                    boolean popupJavaLangObjectNull = (popup) != (null);

                    if (popupJavaLangObjectNull) {
                            // read popup.profit
                            popupProfit = popup.getProfit();
                    }

                // Registers slot 0 on the current profit field; passing null, when the popup or
                // its field is null, drops any earlier registration.
                updateRegistration(0, popupProfit);

                    if (popupProfit != null) {
                            // read popup.profit.get()
                            popupProfitJavaLangObjectNull = popupProfit.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read popup != null
                    boolean popupJavaLangObjectNull = (popup) != (null);

                    if (popupJavaLangObjectNull) {
                            // read popup.sl
                            popupSl = popup.getSl();
                    }

                // Registers slot 1 on popup.sl, with the same null handling as slot 0.
                updateRegistration(1, popupSl);

                    if (popupSl != null) {
                            // read popup.sl.get()
                            popupSljavaLangObjectNull = popupSl.get();
                    }
            }

                    // read popup != null
                    boolean popupJavaLangObjectNull = (popup) != (null);
                // Watchers and commands are read only when the popup itself changed or on a full
                // rebind; field changes alone (0x1, 0x2) do not touch them.
                if((dirtyFlags & 0xcL) != 0) {
                    if(popupJavaLangObjectNull) {
                            popupSlTextWatcher = popup.getSlTextWatcher();
                            popupConfirmOnClickCommand = popup.getConfirmOnClickCommand();
                            popupProfitTextWatcher = popup.getProfitTextWatcher();
                            popupCloseOnClickCommand = popup.getCloseOnClickCommand();
                    }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSl, popupSljavaLangObjectNull);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The popup's watchers are added to each EditText's listener list, alongside the
            // watcher that setTextWatcher installs for the inverse listeners.
            this.etSl.addTextChangedListener(popupSlTextWatcher);
            this.etProfit.addTextChangedListener(popupProfitTextWatcher);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivClose, popupCloseOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvConfirm, popupConfirmOnClickCommand, false);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // slListener and profitListener are installed as the text-change callbacks only on a
            // full rebind, so they are set once per invalidateAll rather than on every popup
            // change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSl, null, null, null, slListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProfit, null, null, null, profitListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // etProfit is updated last, after its inverse listener is in place; a null profit
            // value clears the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProfit, popupProfitJavaLangObjectNull);
        }
    }
}
