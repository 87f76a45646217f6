/*
 * Binds a BalanceViewModel to a search input and a label: the label shows hideZeroText, takes a
 * start icon chosen from hideZero, and runs hideZeroCommand when clicked, while searchInput shows
 * searchText and writes the user's edits back into it. Three observables are watched in slots 0 to
 * 2, and a change to any of them sets one bit in dirtyFlags; setViewModel adds 0x8 and
 * invalidateAll sets 0x10. executeBindings takes and clears the bits under the object's lock,
 * re-reads the fields whose masks match and updates only the affected views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.asset2.BalanceViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.ui.widget.SearchEditText;

/**
 * Adds the root layout and the label view to SearchBarBinding4 and keeps its own pending-update
 * bitmask.
 */
public class SearchBarBinding5 extends SearchBarBinding4 {

    /**
     * Null tables: no included layouts and no id-only views, so all three views come from tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView labelView;

    /**
     * Bits: 0x1 hideZeroText, 0x2 searchText, 0x4 hideZero, 0x8 new view model, 0x10 full rebind;
     * executeBindings sets 0x20 or 0x40 only on its local copy, to record the hideZero result.
     */
    private long dirtyFlags = -1L;

    public SearchBarBinding5(DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the 3 tagged views: index 0 the root, 1 the label, 2 the search input.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SearchBarBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the observable slot count, matching updateRegistration slots 0 to 2.
        super(bindingComponent, root, 3,
                (SearchEditText) bindings[2]);
        this.searchInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView = (TextView) bindings[1];
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every read mask, so a full rebind re-reads all fields and attaches the
            // text watcher.
            dirtyFlags = 0x10L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setViewModel((BalanceViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BalanceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in each read mask, so a new model refreshes the label, the icon, the command
            // and the search text.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots: 0 hideZeroText, 1 searchText, 2 hideZero; each handler flags one bit, and only
        // for fieldId 0, the whole-value change.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onTextChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onBooleanChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTextChanged(ObservableField<String> text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onBooleanChanged(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        BindingCommand stateHolder = null;
        ObservableField<String> titleField = null;
        String titleText = null;
        ObservableField<String> textField = null;
        String searchValue = null;
        Drawable iconDrawable = null;
        ObservableBoolean booleanField = null;
        boolean flagValue = false;

        // Taking and clearing the bits under the lock keeps changes made during this pass for the
        // next one.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }

        BalanceViewModel model = viewModel;

        if ((dirty & 0x1FL) != 0L) {
            // hideZeroCommand is a plain field, so it is read only for a new model or a full
            // rebind.
            if ((dirty & 0x18L) != 0L && model != null) {
                stateHolder = model.hideZeroCommand;
            }
            if ((dirty & 0x19L) != 0L) {
                titleField = model != null ? model.hideZeroText : null;
                updateRegistration(0, titleField);
                if (titleField != null) {
                    titleText = titleField.get();
                }
            }
            if ((dirty & 0x1AL) != 0L) {
                textField = model != null ? model.searchText : null;
                updateRegistration(1, textField);
                if (textField != null) {
                    searchValue = textField.get();
                }
            }
            // hideZero becomes bit 0x40 when true or 0x20 when false; a null model or field counts
            // as false.
            if ((dirty & 0x1CL) != 0L) {
                booleanField = model != null ? model.hideZero : null;
                updateRegistration(2, booleanField);
                if (booleanField != null) {
                    flagValue = booleanField.get();
                }
                if ((dirty & 0x1CL) != 0L) {
                    if (flagValue) {
                        dirty |= 0x40L;
                    } else {
                        dirty |= 0x20L;
                    }
                }
            }
        }

        // Example: with hideZero true and a model set, 0x40 is on, so the icon is the model's
        // checkedIcon; when hideZero is false, the next block loads ic_balance_check_unchecked
        // instead.
        if ((dirty & 0x40L) != 0L && model != null) {
            iconDrawable = model.checkedIcon;
        }
        if ((dirty & 0x1CL) != 0L) {
            if (!flagValue) {
                iconDrawable = AppCompatResources.getDrawable(this.labelView.getContext(),
                        R.drawable.ic_balance_check_unchecked);
            }
        } else {
            // Without a hideZero-related bit, the icon is cleared here, but it is applied only
            // under the same 0x1C mask, so the label keeps its current drawable.
            iconDrawable = null;
        }

        if ((dirty & 0x1AL) != 0L) {
            TextViewBindingAdapter.setText(this.searchInput, searchValue);
        }
        // Bit 0x10 is only set by invalidateAll(): one-time setup of the text watcher.
        if ((dirty & 0x10L) != 0L) {
            // The watcher does not depend on the model, so it is attached only on a full rebind.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, this.textCallback);
        }
        if ((dirty & 0x1CL) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.labelView, iconDrawable);
        }
        if ((dirty & 0x19L) != 0L) {
            // The label text follows hideZeroText, under the same 0x19 mask that read it.
            TextViewBindingAdapter.setText(this.labelView, titleText);
        }
        if ((dirty & 0x18L) != 0L) {
            // A null model passes a null command.
            ViewAdapter.onClickCommand(this.labelView, stateHolder, false);
        }
    }

    /**
     * Runs on each edit of searchInput and writes its text into searchText, which flags bit 0x2 so
     * the next pass sets the same text back; nothing is written while viewModel or the field is
     * null.
     */
    private InverseBindingListener textCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newText = TextViewBindingAdapter.getTextString(searchInput);
            BalanceViewModel model = viewModel;
            if (model != null) {
                ObservableField<String> field = model.searchText;
                if (field != null) {
                    field.set(newText);
                }
            }
        }
    };

}
