/*
 * Binds ten option TextViews to a DrvTradeDetailViewModel. The selectedOption ObservableInt picks
 * one option value, and the matching views get the selected color, a stroked background and the
 * selected font-weight flag. Texts and click commands come from plain view-model fields. The views
 * map to option values as follows: 1 price, 5 high, 7 volume and total, 24 status, 30 low, 60
 * change, 72 amount, 720 fee, 7200 time. Setters and the change listener only set bit 0x1, 0x2 or
 * 0x4 under this object's lock and request a rebind. executeBindings then applies styling first,
 * and texts and clicks after.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import app.binding.TextViewBinding;
import app.market.DrvTradeDetailViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Overrides the setViewModel declared by PickerBinding and writes the viewModel field it inherits
 * from there.
 */
public class TradeRecordItemBinding extends PickerBinding {

    private static final ViewDataBinding.IncludedLayouts EMPTY_INCLUDE = null;
    private static final SparseIntArray EMPTY_SPARSE_ARRAY = null;

    /**
     * Bit 0x1 means the selection changed, 0x2 that a view model was set, and 0x4 a full
     * invalidate. Higher bits, up to 0x10000000000, are only set on the local copy inside
     * executeBindings.
     */
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvPrice;
    @NonNull
    private final TextView tvVolume;
    @NonNull
    private final TextView tvHigh;
    @NonNull
    private final TextView tvLow;
    @NonNull
    private final TextView tvChange;
    @NonNull
    private final TextView tvAmount;
    @NonNull
    private final TextView tvTotal;
    @NonNull
    private final TextView tvFee;
    @NonNull
    private final TextView tvStatus;
    @NonNull
    private final TextView tvTime;

    public TradeRecordItemBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // Maps eleven slots from the layout. Slot 0 is the root LinearLayout, and slots 1 to 10
        // are the option views, with tvVolume in slot 10.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, EMPTY_INCLUDE, EMPTY_SPARSE_ARRAY));
    }

    private TradeRecordItemBinding(DataBindingComponent bindingComponent, View view,
                                   Object [] bindings) {
        // There is one local field slot, for the selectedOption ObservableInt, and unlike
        // LevelTextBinding no extra view is passed up.
        super(bindingComponent, view, 1
                );
        // All bits are set first, and invalidateAll then narrows them to 0x4, which falls in both
        // masks 7 and 6.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPrice = (TextView) bindings[1];
        this.tvPrice.setTag(null);
        this.tvVolume = (TextView) bindings[10];
        this.tvVolume.setTag(null);
        this.tvHigh = (TextView) bindings[2];
        this.tvHigh.setTag(null);
        this.tvLow = (TextView) bindings[3];
        this.tvLow.setTag(null);
        this.tvChange = (TextView) bindings[4];
        this.tvChange.setTag(null);
        this.tvAmount = (TextView) bindings[5];
        this.tvAmount.setTag(null);
        this.tvTotal = (TextView) bindings[6];
        this.tvTotal.setTag(null);
        this.tvFee = (TextView) bindings[7];
        this.tvFee.setTag(null);
        this.tvStatus = (TextView) bindings[8];
        this.tvStatus.setTag(null);
        this.tvTime = (TextView) bindings[9];
        this.tvTime.setTag(null);
        setRootTag(view);
        invalidateAll();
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
            // This assigns the bits instead of ORing them, so any pending 0x1 or 0x2 folds into a
            // full pass.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ObservableInt that updateRegistration(0, ...) last
                // registered in executeBindings.
                return onIndexChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onIndexChanged(ObservableInt selectedOption, int fieldId) {
        // Only field id 0, the whole-value change an ObservableInt reports on set, marks bit 0x1.
        // The true result makes the base class schedule executeBindings.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 15 is the only one handled; any other id returns false.
        if (15 == variableId) {
            setViewModel((DrvTradeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(DrvTradeDetailViewModel ViewModel) {
        // Bit 0x2 makes the next pass reread the texts, the clicks and the selection.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that property 15 changed before the rebind is requested.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change during binding marks a
            // new pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The view model is read once into a local, so the whole pass works on one instance.
        DrvTradeDetailViewModel viewModel = this.viewModel;
        boolean isOption1 = false;
        boolean isOption5 = false;
        boolean isOption7 = false;
        boolean isOption24 = false;
        boolean isOption30 = false;
        boolean isOption60 = false;
        boolean isOption72 = false;
        boolean isOption720 = false;
        boolean isOption7200 = false;
        String text1 = null;
        String text5 = null;
        String text7 = null;
        String text24 = null;
        String text30 = null;
        String text60 = null;
        String text72 = null;
        String text720 = null;
        String text7200 = null;
        BindingCommand click1 = null;
        BindingCommand click5 = null;
        BindingCommand click7 = null;
        BindingCommand click24 = null;
        BindingCommand click30 = null;
        BindingCommand click60 = null;
        BindingCommand click72 = null;
        BindingCommand click720 = null;
        BindingCommand click7200 = null;
        Drawable priceBackground = null;
        Drawable volumeBackground = null;
        Drawable highBackground = null;
        Drawable lowBackground = null;
        Drawable changeBackground = null;
        Drawable amountBackground = null;
        Drawable totalBackground = null;
        Drawable feeBackground = null;
        Drawable statusBackground = null;
        Drawable timeBackground = null;
        if ((dirtyFlags & 7L) != 0) {
            // Texts and commands are reread only under mask 6. After a bare selection change (0x1)
            // they stay null, but mask 6 also guards where they are applied, so the views keep
            // their old text and clicks.
            if ((dirtyFlags & 6L) != 0 && viewModel != null) {
                click30 = viewModel.optionClick30;
                text72 = viewModel.optionText72;
                click60 = viewModel.optionClick60;
                click1 = viewModel.optionClick1;
                click7 = viewModel.optionClick7;
                text7 = viewModel.optionText7;
                text5 = viewModel.optionText5;
                text1 = viewModel.optionText1;
                click24 = viewModel.optionClick24;
                text7200 = viewModel.optionText7200;
                click720 = viewModel.optionClick720;
                text60 = viewModel.optionText60;
                click72 = viewModel.optionClick72;
                click7200 = viewModel.optionClick7200;
                click5 = viewModel.optionClick5;
                text24 = viewModel.optionText24;
                text30 = viewModel.optionText30;
                text720 = viewModel.optionText720;
            }
            ObservableInt selectedOption = null;
            if (viewModel != null) {
                selectedOption = viewModel.selectedOption;
            }
            // Moves the slot 0 listener to the current view model's selectedOption, or drops it
            // when the view model is null. The option then stays 0, which matches no view.
            updateRegistration(0, selectedOption);
            int option = 0;
            if (selectedOption != null) {
                option = selectedOption.get();
            }
            // Only these nine values highlight anything. Any other value, such as 0 or 2, leaves
            // every view unselected.
            isOption30 = option == 30;
            isOption7200 = option == 7200;
            isOption72 = option == 72;
            isOption24 = option == 24;
            isOption7 = option == 7;
            isOption60 = option == 60;
            isOption720 = option == 720;
            isOption1 = option == 1;
            isOption5 = option == 5;
            // mark which of the two text colors the current selection needs
            if ((dirtyFlags & 7L) != 0) {
                // Each option adds one bit on each side. Selected adds a bit that is in mask
                // 0x14141005140, and unselected adds a bit that is in mask 0xa0a08028a0. For
                // option 30 these are 0x100000000 and 0x80000000.
                dirtyFlags |= isOption30 ? 0x40000L | 0x100000000L : 0x20000L | 0x80000000L;
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= isOption7200 ? 0x1000000L | 0x4000000L : 0x800000L | 0x2000000L;
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= isOption72 ? 0x100000L | 0x40000000L : 0x80000L | 0x20000000L;
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= isOption24 ? 0x400L | 0x4000L : 0x200L | 0x2000L;
            }
            if ((dirtyFlags & 7L) != 0) {
                // Option 7 adds three bits per side. Of these, 0x1000 is the one the selected mask
                // counts and 0x800 the one the normal mask counts.
                dirtyFlags |= isOption7 ? 0x10L | 0x1000L | 0x10000L : 0x8L | 0x800L | 0x8000L;
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= isOption60 ? 0x100L | 0x1000000000L : 0x80L | 0x800000000L;
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= isOption720 ? 0x40L | 0x10000000L : 0x20L | 0x8000000L;
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= isOption1 ? 0x400000L | 0x4000000000L : 0x200000L | 0x2000000000L;
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= isOption5 ? 0x400000000L | 0x10000000000L : 0x200000000L | 0x8000000000L;
            }
            // The selected view gets bg_stroke_color_text_0_fill_r4 and every other view gets
            // bg_color_border_default_r4. Each drawable is loaded through that view's own context
            // on every pass under mask 7.
            lowBackground = isOption30
                    ? AppCompatResources.getDrawable(tvLow.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4)
                    : AppCompatResources.getDrawable(tvLow.getContext(), R.drawable.bg_color_border_default_r4);
            timeBackground = isOption7200
                    ? AppCompatResources.getDrawable(tvTime.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4)
                    : AppCompatResources.getDrawable(tvTime.getContext(), R.drawable.bg_color_border_default_r4);
            amountBackground = isOption72
                    ? AppCompatResources.getDrawable(tvAmount.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4)
                    : AppCompatResources.getDrawable(tvAmount.getContext(), R.drawable.bg_color_border_default_r4);
            statusBackground = isOption24
                    ? AppCompatResources.getDrawable(tvStatus.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4)
                    : AppCompatResources.getDrawable(tvStatus.getContext(), R.drawable.bg_color_border_default_r4);
            volumeBackground = isOption7
                    ? AppCompatResources.getDrawable(tvVolume.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4)
                    : AppCompatResources.getDrawable(tvVolume.getContext(), R.drawable.bg_color_border_default_r4);
            // tvTotal uses isOption7, like tvVolume, so the two switch backgrounds together.
            totalBackground = isOption7
                    ? AppCompatResources.getDrawable(tvTotal.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4)
                    : AppCompatResources.getDrawable(tvTotal.getContext(), R.drawable.bg_color_border_default_r4);
            changeBackground = isOption60
                    ? AppCompatResources.getDrawable(tvChange.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4)
                    : AppCompatResources.getDrawable(tvChange.getContext(), R.drawable.bg_color_border_default_r4);
            feeBackground = isOption720
                    ? AppCompatResources.getDrawable(tvFee.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4)
                    : AppCompatResources.getDrawable(tvFee.getContext(), R.drawable.bg_color_border_default_r4);
            priceBackground = isOption1
                    ? AppCompatResources.getDrawable(tvPrice.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4)
                    : AppCompatResources.getDrawable(tvPrice.getContext(), R.drawable.bg_color_border_default_r4);
            highBackground = isOption5
                    ? AppCompatResources.getDrawable(tvHigh.getContext(), R.drawable.bg_stroke_color_text_0_fill_r4)
                    : AppCompatResources.getDrawable(tvHigh.getContext(), R.drawable.bg_color_border_default_r4);
        }
        int normalTextColor = 0;
        // At most one of the nine values can match, so at least eight options are unselected and
        // the normal color is read whenever a view model is present. Example: option 7 sets 0x1000
        // in the selected mask, and 7200 being unselected sets 0x800000 in the normal mask, so
        // both colors are read.
        if ((dirtyFlags & 0xa0a08028a0L) != 0 && viewModel != null) {
            normalTextColor = viewModel.normalTextColor;
        }
        int selectedTextColor = 0;
        // The selected color is read only when one option matched. For option 0 no selected-mask
        // bit is set, so selectedTextColor stays 0, and no view uses it.
        if ((dirtyFlags & 0x14141005140L) != 0 && viewModel != null) {
            selectedTextColor = viewModel.selectedTextColor;
        }
        int option1Color = 0;
        int option5Color = 0;
        int option7Color = 0;
        int option24Color = 0;
        int option30Color = 0;
        int option60Color = 0;
        int option72Color = 0;
        int option720Color = 0;
        int option7200Color = 0;
        // Each view's color is chosen between the two values read above. With a null view model
        // both values are 0.
        if ((dirtyFlags & 7L) != 0) {
            option24Color = isOption24 ? selectedTextColor : normalTextColor;
            option7200Color = isOption7200 ? selectedTextColor : normalTextColor;
            option1Color = isOption1 ? selectedTextColor : normalTextColor;
            option720Color = isOption720 ? selectedTextColor : normalTextColor;
            option72Color = isOption72 ? selectedTextColor : normalTextColor;
            option60Color = isOption60 ? selectedTextColor : normalTextColor;
            option5Color = isOption5 ? selectedTextColor : normalTextColor;
            option7Color = isOption7 ? selectedTextColor : normalTextColor;
            option30Color = isOption30 ? selectedTextColor : normalTextColor;
        }
        // Styling runs for any of bits 0x1, 0x2 or 0x4, so a selection change restyles all ten
        // views. The text and click block after it needs 0x2 or 0x4.
        if ((dirtyFlags & 7L) != 0) {
            ViewBindingAdapter.setBackground(this.tvPrice, priceBackground);
            this.tvPrice.setTextColor(option1Color);
            // setFontWeight receives the same selected flag that chose this view's color and
            // background.
            TextViewBinding.setFontWeight(this.tvPrice, isOption1);
            ViewBindingAdapter.setBackground(this.tvVolume, volumeBackground);
            this.tvVolume.setTextColor(option7Color);
            TextViewBinding.setFontWeight(this.tvVolume, isOption7);
            ViewBindingAdapter.setBackground(this.tvHigh, highBackground);
            this.tvHigh.setTextColor(option5Color);
            TextViewBinding.setFontWeight(this.tvHigh, isOption5);
            ViewBindingAdapter.setBackground(this.tvLow, lowBackground);
            this.tvLow.setTextColor(option30Color);
            TextViewBinding.setFontWeight(this.tvLow, isOption30);
            ViewBindingAdapter.setBackground(this.tvChange, changeBackground);
            this.tvChange.setTextColor(option60Color);
            TextViewBinding.setFontWeight(this.tvChange, isOption60);
            ViewBindingAdapter.setBackground(this.tvAmount, amountBackground);
            this.tvAmount.setTextColor(option72Color);
            TextViewBinding.setFontWeight(this.tvAmount, isOption72);
            ViewBindingAdapter.setBackground(this.tvTotal, totalBackground);
            this.tvTotal.setTextColor(option7Color);
            TextViewBinding.setFontWeight(this.tvTotal, isOption7);
            ViewBindingAdapter.setBackground(this.tvFee, feeBackground);
            this.tvFee.setTextColor(option720Color);
            TextViewBinding.setFontWeight(this.tvFee, isOption720);
            ViewBindingAdapter.setBackground(this.tvStatus, statusBackground);
            this.tvStatus.setTextColor(option24Color);
            TextViewBinding.setFontWeight(this.tvStatus, isOption24);
            ViewBindingAdapter.setBackground(this.tvTime, timeBackground);
            this.tvTime.setTextColor(option7200Color);
            TextViewBinding.setFontWeight(this.tvTime, isOption7200);
        } if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.tvPrice, text1);
            ViewAdapter.onClickCommand(this.tvPrice, click1, false);
            TextViewBindingAdapter.setText(this.tvVolume, text7);
            ViewAdapter.onClickCommand(this.tvVolume, click7, false);
            TextViewBindingAdapter.setText(this.tvHigh, text5);
            ViewAdapter.onClickCommand(this.tvHigh, click5, false);
            TextViewBindingAdapter.setText(this.tvLow, text30);
            ViewAdapter.onClickCommand(this.tvLow, click30, false);
            TextViewBindingAdapter.setText(this.tvChange, text60);
            ViewAdapter.onClickCommand(this.tvChange, click60, false);
            TextViewBindingAdapter.setText(this.tvAmount, text72);
            ViewAdapter.onClickCommand(this.tvAmount, click72, false);
            TextViewBindingAdapter.setText(this.tvTotal, text7);
            ViewAdapter.onClickCommand(this.tvTotal, click7, false);
            TextViewBindingAdapter.setText(this.tvFee, text720);
            ViewAdapter.onClickCommand(this.tvFee, click720, false);
            TextViewBindingAdapter.setText(this.tvStatus, text24);
            ViewAdapter.onClickCommand(this.tvStatus, click24, false);
            TextViewBindingAdapter.setText(this.tvTime, text7200);
            ViewAdapter.onClickCommand(this.tvTime, click7200, false);
        }
    }
}
