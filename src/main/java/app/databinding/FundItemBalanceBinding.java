/*
 * Binds a SarIndicatorDialog view model to a layout of three text inputs, several labels, a check
 * icon, a coloured card and clickable views, and copies what the user types in the inputs back
 * into the model. Five observable fields of the model are watched in registration slots 0 to 4,
 * and a change to any of them sets one bit in dirtyFlags; setViewModel adds bit 0x20 and
 * invalidateAll sets bit 0x40. executeBindings takes and clears those bits under the object's
 * lock, re-reads only the model fields whose masks match, then pushes the values to the matching
 * views. The three InverseBindingListener fields run the reverse path: each writes an input's
 * current text into an ObservableField of the model, which flags that field's bit for the next
 * pass.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import app.indicator.SarIndicatorDialog;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Holds the views this layout has beyond those of SarIndicatorBinding, all taken by position from
 * one mapped array, and keeps its own pending-update bitmask.
 */
public class FundItemBalanceBinding extends SarIndicatorBinding {

    /**
     * Both lookup tables are null: the layout has no included layouts and no id-only views, so
     * every entry in the bindings array comes from a tagged view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Root of the layout, index 0 of the bindings array.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView labelFirst;
    @NonNull
    private final TextView labelSecond;
    @NonNull
    private final TextView labelThird;
    /**
     * Its start drawable shows the getSarCheck state, and clicking it runs the model's
     * toggle-check command.
     */
    @NonNull
    private final TextView iconView;
    @NonNull
    private final RelativeLayout containerLayout;
    /**
     * Its background colour follows the getSarColor value.
     */
    @NonNull
    private final CardView cardView;
    /**
     * Clicking runs the model's reset command.
     */
    @NonNull
    private final TextView valueFirst;
    /**
     * Clicking runs the model's save command.
     */
    @NonNull
    private final TextView valueSecond;
    /**
     * This and the following value views only receive fixed label text on a full rebind; they
     * never change with the model.
     */
    @NonNull
    private final TextView valueThird;
    @NonNull
    private final TextView valueFourth;
    @NonNull
    private final TextView valueFifth;
    @NonNull
    private final TextView valueSixth;
    @NonNull
    private final TextView valueSeventh;

    /**
     * Bits: 0x1 getStartMax, 0x2 getSarColor, 0x4 getSarP, 0x8 getSarCheck, 0x10 getStartAf, 0x20
     * new view model, 0x40 full rebind. The starting value of -1 is replaced with 0x40 when the
     * constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public FundItemBalanceBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 18 tagged views under root into an array indexed 0 to 17, which
        // the private constructor unpacks by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FundItemBalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the number of observable slots, matching updateRegistration slots 0 to 4,
        // along with the EditText inputs at indices 3, 5 and 7 and the ImageView at index 1.
        super(bindingComponent, root, 5,
                (EditText) bindings[3],
                (EditText) bindings[5],
                (EditText) bindings[7],
                (ImageView) bindings[1]);
        // Each setTag(null) clears the binding tag that mapBindings used to locate the view.
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.thirdInput.setTag(null);
        this.clearIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelFirst = (TextView) bindings[10];
        this.labelFirst.setTag(null);
        this.labelSecond = (TextView) bindings[11];
        this.labelSecond.setTag(null);
        this.labelThird = (TextView) bindings[12];
        this.labelThird.setTag(null);
        this.iconView = (TextView) bindings[13];
        this.iconView.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[14];
        this.containerLayout.setTag(null);
        this.cardView = (CardView) bindings[15];
        this.cardView.setTag(null);
        this.valueFirst = (TextView) bindings[16];
        this.valueFirst.setTag(null);
        this.valueSecond = (TextView) bindings[17];
        this.valueSecond.setTag(null);
        this.valueThird = (TextView) bindings[2];
        this.valueThird.setTag(null);
        this.valueFourth = (TextView) bindings[4];
        this.valueFourth.setTag(null);
        this.valueFifth = (TextView) bindings[6];
        this.valueFifth.setTag(null);
        this.valueSixth = (TextView) bindings[8];
        this.valueSixth.setTag(null);
        this.valueSeventh = (TextView) bindings[9];
        this.valueSeventh.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind; until that pass runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x40 outright loses nothing, because 0x40 is in every mask that
            // executeBindings tests, so every field is re-read and every view is set.
            dirtyFlags = 0x40L;
        }
        // Asks the base class to schedule executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a change was recorded that executeBindings has not yet consumed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Id 3 is the only variable this layout accepts; any other id returns false, and a value
        // with id 3 that is not a SarIndicatorDialog fails the cast.
        if (3 == variableId) {
            setViewModel((SarIndicatorDialog) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SarIndicatorDialog viewModel) {
        // The field is written before the bit, so a pass that sees bit 0x20 reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 is part of every read mask, so a new model re-reads all five observables
            // and rebinds all five click commands.
            dirtyFlags |= 0x20L;
        }
        // Reports to property listeners on this binding that variable 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 getStartMax, 1 getSarColor, 2
        // getSarP, 3 getSarCheck, 4 getStartAf; a true return tells the base class to schedule a
        // rebind.
        switch (localFieldId) {
            case 0:
                return onPrimaryTextChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onIntChanged((ObservableInt) object, fieldId);
            case 2:
                return onSecondaryTextChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onBooleanChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onTertiaryTextChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onPrimaryTextChanged(ObservableField<String> observable, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set and ObservableInt.set
        // report; other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onIntChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondaryTextChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onBooleanChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onTertiaryTextChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        String titleText = null;
        ObservableInt colorField = null;
        String inputText = null;
        ObservableField<String> subtitleField = null;
        ObservableField<String> inputField = null;
        ObservableBoolean checkField = null;

        // Taking the bits and clearing them under one lock means a change that arrives during this
        // pass sets a fresh bit for the next pass, instead of being wiped out.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Reads viewModel once, so the whole pass uses one instance even if setViewModel runs in
        // the meantime.
        SarIndicatorDialog model = viewModel;

        BindingCommand colorHolder7 = null;
        BindingCommand colorHolder3 = null;
        BindingCommand colorHolder4 = null;
        BindingCommand colorHolder5 = null;
        BindingCommand colorHolder6 = null;
        String textValue2 = null;
        ObservableField<String> titleField = null;

        Drawable checkDrawable = null;
        int colorValue = 0;

        // 0x7F covers every source bit; when none is set, nothing is re-read, and every view block
        // below is also skipped.
        if ((dirty & 0x7FL) != 0L) {
            // Example: when only getStartMax changes, dirty is 0x1, which matches 0x61 but none of
            // the other masks, so only thirdInput is re-set.
            if ((dirty & 0x61L) != 0L) {
                titleField = model != null ? model.getStartMax() : null;
                // Moves slot 0's listener onto the current field, or drops it when the model or
                // field is null, so that later set calls on the field flag bit 0x1.
                updateRegistration(0, titleField);
                if (titleField != null)
                    textValue2 = titleField.get();
            }
            // The commands are plain values rather than observables, so they are read only for a
            // new model or a full rebind; a null model leaves all five null.
            if ((dirty & 0x60L) != 0L && model != null) {
                colorHolder7 = model.getToggleSarCheckCommand();
                colorHolder3 = model.getHideSarCommand();
                colorHolder4 = model.getDismissCommand();
                colorHolder6 = model.getSaveCommand();
                colorHolder5 = model.getResetCommand();
            }
            if ((dirty & 0x62L) != 0L) {
                // colorValue stays 0 when the model or the field is null.
                colorField = model != null ? model.getSarColor() : null;
                updateRegistration(1, colorField);
                if (colorField != null)
                    colorValue = colorField.get();
            }
            if ((dirty & 0x64L) != 0L) {
                subtitleField = model != null ? model.getSarP() : null;
                updateRegistration(2, subtitleField);
                if (subtitleField != null)
                    titleText = subtitleField.get();
            }
            if ((dirty & 0x68L) != 0L) {
                // A null model or field counts as unchecked, which selects the unchecked drawable.
                checkField = model != null ? model.getSarCheck() : null;
                updateRegistration(3, checkField);
                boolean isChecked = false;
                if (checkField != null)
                    isChecked = checkField.get();
                if ((dirty & 0x68L) != 0L)
                    dirty |= isChecked ? 0x100L : 0x80L;
                Context context;
                int drawableRes;
                if (isChecked) {
                    context = iconView.getContext();
                    drawableRes = R.drawable.ic_drv_check_checked;
                } else {
                    context = iconView.getContext();
                    drawableRes = R.drawable.ic_drv_check_unchecked;
                }
                // The drawable is loaded with iconView's context through AppCompatResources, and
                // then applied under the same 0x68 mask below.
                checkDrawable = AppCompatResources.getDrawable(context, drawableRes);
            }
            if ((dirty & 0x70L) != 0L) {
                inputField = model != null ? model.getStartAf() : null;
                updateRegistration(4, inputField);
                if (inputField != null)
                    inputText = inputField.get();
            }
        }

        if ((dirty & 0x64L) != 0L) {
            // firstInput shows getSarP, under the same 0x64 mask that read it, so the null default
            // of titleText is never written when that field did not change.
            TextViewBindingAdapter.setText(this.firstInput, titleText);
        }
        // Bit 0x40 is only set by invalidateAll(): one-time setup of text watchers and static labels.
        if ((dirty & 0x40L) != 0L) {
            // The watchers feed edits to the inverse listeners at the end of the class; they do
            // not depend on the model, so they are attached only on a full rebind.
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, this.titleCallback);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, this.subtitleCallback);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, this.hintCallback);

            // Fixed labels come from LangManager.getString2 and are refreshed only by
            // invalidateAll, not by model changes.
            TextViewBindingAdapter.setText(this.labelFirst, LangManager.getString2(R.string.App_0301_D30));
            TextViewBindingAdapter.setText(this.labelSecond, LangManager.getString2(R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.labelThird, LangManager.getString2(R.string.App_0301_D30));
            TextViewBindingAdapter.setText(this.valueThird, LangManager.getString2(R.string.App_0301_D34));
            TextViewBindingAdapter.setText(this.valueFourth, LangManager.getString2(R.string.App_0301_D1));
            TextViewBindingAdapter.setText(this.valueFifth, LangManager.getString2(R.string.App_0301_D44));
            TextViewBindingAdapter.setText(this.valueSixth, LangManager.getString2(R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.valueSeventh, LangManager.getString2(R.string.App_0301_D29));
        }
        if ((dirty & 0x70L) != 0L) {
            // secondInput shows getStartAf.
            TextViewBindingAdapter.setText(this.secondInput, inputText);
        }
        if ((dirty & 0x61L) != 0L) {
            // thirdInput shows getStartMax.
            TextViewBindingAdapter.setText(this.thirdInput, textValue2);
        }
        if ((dirty & 0x60L) != 0L) {
            // Each view gets its command: clearIcon dismiss, iconView toggle check,
            // containerLayout hide, valueFirst reset, valueSecond save; a null model passes null
            // for all five.
            ViewAdapter.onClickCommand(this.clearIcon, colorHolder4, false);
            ViewAdapter.onClickCommand(this.iconView, colorHolder7, false);
            ViewAdapter.onClickCommand(this.containerLayout, colorHolder3, false);
            ViewAdapter.onClickCommand(this.valueFirst, colorHolder5, false);
            ViewAdapter.onClickCommand(this.valueSecond, colorHolder6, false);
        }
        if ((dirty & 0x68L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.iconView, checkDrawable);
        }
        if ((dirty & 0x62L) != 0L) {
            // With no model or no getSarColor field, colorValue is 0, which as an ARGB int is
            // fully transparent.
            this.cardView.setCardBackgroundColor(colorValue);
        }
    }

    /**
     * Runs on each edit of firstInput and writes its text into getSarP; nothing is written while
     * viewModel or the field is null. The write flags bit 0x4, so the next pass sets the same text
     * back on firstInput.
     */
    private InverseBindingListener titleCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newText = TextViewBindingAdapter.getTextString(firstInput);
            SarIndicatorDialog model = viewModel;
            if (model != null) {
                ObservableField<String> field = model.getSarP();
                if (field != null) {
                    field.set(newText);
                }
            }
        }
    };
    /**
     * Same reverse path for secondInput, writing into getStartAf, which flags bit 0x10.
     */
    private InverseBindingListener subtitleCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newText = TextViewBindingAdapter.getTextString(secondInput);
            SarIndicatorDialog model = viewModel;
            if (model != null) {
                ObservableField<String> field = model.getStartAf();
                if (field != null) {
                    field.set(newText);
                }
            }
        }
    };
    /**
     * Same reverse path for thirdInput, writing into getStartMax, which flags bit 0x1.
     */
    private InverseBindingListener hintCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String newText = TextViewBindingAdapter.getTextString(thirdInput);
            SarIndicatorDialog model = viewModel;
            if (model != null) {
                ObservableField<String> field = model.getStartMax();
                if (field != null) {
                    field.set(newText);
                }
            }
        }
    };

}
