/*
 * Binds an ArbrIndicatorDialog to a panel with two option groups, ar and br. Each group has a
 * toggle view whose start drawable shows a checked or unchecked box, select and deselect rows, and
 * a card tinted by an observable color. The panel also has a text input two-way bound to arbrP and
 * views for the close, reset and apply commands. Five observables fill local slots 0 to 4; their
 * callbacks, setViewModel (0x20) and invalidateAll (0x40) set bits in dirtyFlags and request a
 * rebind. executeBindings takes the bits, then reads and re-registers only the observables whose
 * masks match and updates just those views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import app.indicator.ArbrIndicatorDialog;
import app.resource.LangManager;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.callalio.app.R;

public class PaymentMethodBinding extends ArbrIndicatorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final TextView statusView;
    @NonNull
    private final RelativeLayout checkRow1;
    @NonNull
    private final RelativeLayout checkRow2;
    @NonNull
    private final CardView cardView2;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final TextView labelView1;
    @NonNull
    private final TextView labelView2;
    @NonNull
    private final TextView labelView3;
    @NonNull
    private final TextView labelView4;
    @NonNull
    private final TextView drawableView;
    @NonNull
    private final RelativeLayout rowLayout1;
    @NonNull
    private final RelativeLayout rowLayout2;
    // Writes the edited text back to the view model (two-way binding).
    private InverseBindingListener nameWatcher;
    // Bit set of pending binding updates, cleared by executeBindings.
    private long dirtyFlags;

    static {
        // mapBindings finds iv_ar and iv_br by id and stores them in slots 17 and 18, which go to
        // the superclass as its second and third ImageView.
        sViewsWithIds.put(R.id.iv_ar, 17);
        sViewsWithIds.put(R.id.iv_br, 18);
    }

    public PaymentMethodBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots, indexes 0 to 18: indexes 1, 3, 17 and 18 go to the superclass, and this
        // class keeps all the others.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private PaymentMethodBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Five local observable slots, matching cases 0 to 4 of onFieldChange.
        super(bindingComponent, root, 5, (EditText) bindings[3], (ImageView) bindings[17], (ImageView) bindings[18], (ImageView) bindings[1]);
        this.nameWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Copies editInput's text into the field returned by viewModel.getArbrP(), and a
                // null view model or field drops the edit. That field is registered as local field
                // 1, so the set comes back as a dirty bit and triggers the next pass.
                String theName = TextViewBindingAdapter.getTextString(editInput);
                ArbrIndicatorDialog viewModel = PaymentMethodBinding.this.viewModel;
                if (viewModel != null) {
                    ObservableField<String> arbrP = viewModel.getArbrP();
                    if (arbrP != null) {
                        arbrP.set(theName);
                    }
                }
            }
        };
        // invalidateAll at the end replaces this with 0x40.
        this.dirtyFlags = -1L;
        this.editInput.setTag(null);
        this.imageHelp.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (CardView) bindings[10];
        this.cardView.setTag(null);
        this.statusView = (TextView) bindings[11];
        this.statusView.setTag(null);
        this.checkRow1 = (RelativeLayout) bindings[12];
        this.checkRow1.setTag(null);
        this.checkRow2 = (RelativeLayout) bindings[13];
        this.checkRow2.setTag(null);
        this.cardView2 = (CardView) bindings[14];
        this.cardView2.setTag(null);
        this.titleView = (TextView) bindings[15];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[16];
        this.subtitleView.setTag(null);
        this.labelView1 = (TextView) bindings[2];
        this.labelView1.setTag(null);
        this.labelView2 = (TextView) bindings[4];
        this.labelView2.setTag(null);
        this.labelView3 = (TextView) bindings[5];
        this.labelView3.setTag(null);
        this.labelView4 = (TextView) bindings[6];
        this.labelView4.setTag(null);
        this.drawableView = (TextView) bindings[7];
        this.drawableView.setTag(null);
        this.rowLayout1 = (RelativeLayout) bindings[8];
        this.rowLayout1.setTag(null);
        this.rowLayout2 = (RelativeLayout) bindings[9];
        this.rowLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    /**
     * Local field 0, registered to getBrSelected(); a change marks 0x1, and mask 0x61 then redraws
     * statusView's check drawable.
     */
    private boolean onChangeBrChecked(ObservableBoolean brChecked, int fieldId) {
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
     * Local field 3, registered to getArSelected(); a change marks 0x8, which mask 0x68 picks up
     * to redraw drawableView's check drawable.
     */
    private boolean onChangeArChecked(ObservableBoolean arChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Local field 4, registered to getArBar(); a change marks 0x10, which under mask 0x70 recolors
     * cardView.
     */
    private boolean onChangeArColor(ObservableInt arColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Local field 2, registered to getBrBar(); a change marks 0x4, which under mask 0x64 recolors
     * cardView2.
     */
    private boolean onChangeBrColor(ObservableInt brColor, int fieldId) {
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
     * Local field 1; marks 0x2, which refills editInput.
     */
    private boolean onChangeArbrP(ObservableField<String> arbrP, int fieldId) {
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
     * Slot numbers follow the updateRegistration calls in executeBindings; an unknown slot returns
     * false and sets no bit.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeBrChecked(((ObservableBoolean) object), fieldId);
            }
            case 1: {
                return onChangeArbrP(((ObservableField<String>) object), fieldId);
            }
            case 2: {
                return onChangeBrColor(((ObservableInt) object), fieldId);
            }
            case 3: {
                return onChangeArChecked(((ObservableBoolean) object), fieldId);
            }
            case 4: {
                return onChangeArColor(((ObservableInt) object), fieldId);
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 3, the same id setViewModel passes to notifyPropertyChanged.
        // Other ids return false, and a value of another type throws ClassCastException at the
        // cast.
        if (3 == variableId) {
            setViewModel(((ArbrIndicatorDialog) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void setViewModel(@Nullable ArbrIndicatorDialog viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is in every mask except the one-time 0x40 check, so a new view model refetches
            // all nine commands and all five observables and updates their views in one pass.
            dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock, so a change that arrives while views are updated sets a
        // new bit for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BindingCommand arDeselectCommand = null;
        int checkRow1CardBackgroundColor = 0;
        BindingCommand brSelectCommand = null;
        BindingCommand arSelectCommand = null;
        BindingCommand closeCommand = null;
        BindingCommand applyCommand = null;
        BindingCommand brToggleCommand = null;
        ObservableBoolean brChecked = null;
        ObservableInt brColor = null;
        ObservableField<String> arbrP_ = null;
        String arbrP = null;
        boolean arChecked = false;
        boolean brChecked_ = false;
        Drawable checkRow2CatBackgroundUserCheckRow1LabelColorBlackAlphaUserDisableColor3Background = null;
        BindingCommand resetCommand = null;
        BindingCommand arToggleCommand = null;
        BindingCommand brDeselectCommand = null;
        int cardView2CardBackgroundColor = 0;
        ObservableInt arColor = null;
        ObservableBoolean arChecked_ = null;
        Drawable tempDisplayOneTwo = null;
        ArbrIndicatorDialog viewModel = this.viewModel;
        // 0x7F covers all seven bits that are ever set.
        if ((dirtyFlags & 0x7F) != 0) {
            // The nine commands are read only on a new view model or a full invalidation; a null
            // view model leaves them all null.
            if ((dirtyFlags & 0x60) != 0) {
                if (viewModel != null) {
                    arDeselectCommand = viewModel.getArUnSelect();
                    brSelectCommand = viewModel.getBrSelect();
                    arSelectCommand = viewModel.getArSelect();
                    closeCommand = viewModel.getCloseCommand();
                    applyCommand = viewModel.getConfirmClick();
                    brToggleCommand = viewModel.getBrSwitch();
                    resetCommand = viewModel.getResetClick();
                    arToggleCommand = viewModel.getArSwitch();
                    brDeselectCommand = viewModel.getBrUnSelect();
                }
            }
            // A null getBrSelected() counts as unchecked. updateRegistration moves slot 0 onto the
            // current field, so the observable of a replaced view model stops marking this
            // binding.
            if ((dirtyFlags & 0x61) != 0) {
                {
                    if (viewModel != null) {
                        brChecked = viewModel.getBrSelected();
                    }
                    updateRegistration(0, brChecked);
                    {
                        if (brChecked != null) {
                            brChecked_ = brChecked.get();
                        }
                        if ((dirtyFlags & 0x61) != 0) {
                            dirtyFlags |= brChecked_ ? 0x100 : 0x80;
                        }
                        // The drawable is loaded from statusView's context each time this block
                        // runs: the checked icon for true, the unchecked icon for false.
                        checkRow2CatBackgroundUserCheckRow1LabelColorBlackAlphaUserDisableColor3Background = brChecked_
                                ? AppCompatResources.getDrawable(statusView.getContext(), R.drawable.ic_drv_check_checked)
                                : AppCompatResources.getDrawable(statusView.getContext(), R.drawable.ic_drv_check_unchecked);
                    }
                }
            }
            // Example: typing updates arbrP, which marks 0x2; 0x2 & 0x62 is nonzero, so the text
            // is reread here and set on editInput below.
            if ((dirtyFlags & 0x62) != 0) {
                {
                    if (viewModel != null) {
                        arbrP_ = viewModel.getArbrP();
                    }
                    updateRegistration(1, arbrP_);
                    {
                        if (arbrP_ != null) {
                            arbrP = arbrP_.get();
                        }
                    }
                }
            }
            // The value of getBrBar() ends up on cardView2 below; a null field leaves the color at
            // 0, and the card still receives it.
            if ((dirtyFlags & 0x64) != 0) {
                {
                    if (viewModel != null) {
                        brColor = viewModel.getBrBar();
                    }
                    updateRegistration(2, brColor);
                    {
                        if (brColor != null) {
                            checkRow1CardBackgroundColor = brColor.get();
                        }
                    }
                }
            }
            // Same pattern as the br check state, using slot 3 and drawableView's context.
            if ((dirtyFlags & 0x68) != 0) {
                {
                    if (viewModel != null) {
                        arChecked_ = viewModel.getArSelected();
                    }
                    updateRegistration(3, arChecked_);
                    {
                        if (arChecked_ != null) {
                            arChecked = arChecked_.get();
                        }
                        if ((dirtyFlags & 0x68) != 0) {
                            dirtyFlags |= arChecked ? 0x400 : 0x200;
                        }
                        tempDisplayOneTwo = arChecked
                                ? AppCompatResources.getDrawable(drawableView.getContext(), R.drawable.ic_drv_check_checked)
                                : AppCompatResources.getDrawable(drawableView.getContext(), R.drawable.ic_drv_check_unchecked);
                    }
                }
            }
            // The value of getArBar() ends up on cardView below, and is 0 when the field is null.
            if ((dirtyFlags & 0x70) != 0) {
                {
                    if (viewModel != null) {
                        arColor = viewModel.getArBar();
                    }
                    updateRegistration(4, arColor);
                    {
                        if (arColor != null) {
                            cardView2CardBackgroundColor = arColor.get();
                        }
                    }
                }
            }
        }
        if ((dirtyFlags & 0x62) != 0) {
            TextViewBindingAdapter.setText(this.editInput, arbrP);
        }
        // Only invalidateAll sets 0x40, so the text watcher and the four labels from
        // LangManager.getString2 are set once, not again on view model changes.
        if ((dirtyFlags & 0x40) != 0) {
            // Only the inverse listener is given, so each text change in editInput calls
            // nameWatcher.
            TextViewBindingAdapter.setTextWatcher(this.editInput, null, null, null, nameWatcher);
            TextViewBindingAdapter.setText(this.labelView1, LangManager.getString2(R.string.App_0301_D34));
            TextViewBindingAdapter.setText(this.labelView2, LangManager.getString2(R.string.App_0301_D27));
            TextViewBindingAdapter.setText(this.labelView3, LangManager.getString2(R.string.App_0301_D29));
            TextViewBindingAdapter.setText(this.labelView4, LangManager.getString2(R.string.App_0301_D30));
        }
        // imageHelp runs the close command, and statusView and drawableView run the br and ar
        // switch commands. checkRow1 and checkRow2 select and deselect br, rowLayout1 and
        // rowLayout2 do the same for ar, titleView runs reset and subtitleView runs confirm.
        if ((dirtyFlags & 0x60) != 0) {
            ViewAdapter.onClickCommand(this.imageHelp, closeCommand, false);
            ViewAdapter.onClickCommand(this.statusView, brToggleCommand, false);
            ViewAdapter.onClickCommand(this.checkRow1, brSelectCommand, false);
            ViewAdapter.onClickCommand(this.checkRow2, brDeselectCommand, false);
            ViewAdapter.onClickCommand(this.titleView, resetCommand, false);
            ViewAdapter.onClickCommand(this.subtitleView, applyCommand, false);
            ViewAdapter.onClickCommand(this.drawableView, arToggleCommand, false);
            ViewAdapter.onClickCommand(this.rowLayout1, arSelectCommand, false);
            ViewAdapter.onClickCommand(this.rowLayout2, arDeselectCommand, false);
        }
        if ((dirtyFlags & 0x70) != 0) {
            // cardView takes the ar color and cardView2 (below) the br color, whatever the local
            // variable names suggest.
            this.cardView.setCardBackgroundColor(cardView2CardBackgroundColor);
        }
        if ((dirtyFlags & 0x61) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.statusView, checkRow2CatBackgroundUserCheckRow1LabelColorBlackAlphaUserDisableColor3Background);
        }
        if ((dirtyFlags & 0x64) != 0) {
            this.cardView2.setCardBackgroundColor(checkRow1CardBackgroundColor);
        }
        if ((dirtyFlags & 0x68) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.drawableView, tempDisplayOneTwo);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is waiting for executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets exactly 0x40 and drops pending bits; every mask includes 0x40, so the next pass
            // reruns all blocks.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

}
