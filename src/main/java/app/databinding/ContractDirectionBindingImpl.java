/*
 * Binds a DrvTradeDetailViewModel to a row of two TextViews that act as a pair of options. Each
 * text gets a label and a click command from the view model, and the observable marketFlag decides
 * which of the two shows the selected color, background drawable and font weight. Changes arrive
 * as dirty bits from the setter, the marketFlag listener or invalidateAll. executeBindings copies
 * and clears them under a lock, re-registers marketFlag, and derives helper bits from its value to
 * pick which color and drawable fields to read. It then restyles both texts, rewriting labels and
 * commands only when the view model changed or a full rebind was requested.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.TextViewBinding;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class ContractDirectionBindingImpl extends ContractBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * No extra id lookup is needed: the three slots hold the root and the two bound text views.
     */
    private static final SparseIntArray VIEW_IDS = null;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView firstText;
    @NonNull
    private final TextView secondText;

    /**
     * Bit 0x1: marketFlag changed; 0x2: view model assigned; 0x4: full rebind. Bits 0x8 to 0x400
     * are only set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ContractDirectionBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                INCLUDES, VIEW_IDS));
    }

    private ContractDirectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 tracks the view model's marketFlag.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[2];
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeSelected(ObservableBoolean observable, int fieldId) {
        // Field id 0 is the id an ObservableBoolean reports when its value is set, so any change
        // of marketFlag marks bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DrvTradeDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DrvTradeDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DrvTradeDetailViewModel ViewModel = this.viewModel;
        long toggleDirty = dirtyFlags & 0x7L;
        BindingCommand secondTextClickCommand;
        String secondRightText;
        BindingCommand firstTextClickCommand;
        String firstRightText;
        boolean SelectSelectToggleStateToggleState;

        if (toggleDirty != 0L) {
            // Labels and commands are read only when bit 0x2 or 0x4 is set. A plain flag flip
            // (0x1) nulls these locals, but they are not applied, because the text step checks the
            // same 0x6 mask.
            if ((dirtyFlags & 0x6L) != 0L && ViewModel != null) {
                secondTextClickCommand = ViewModel.toggleMarketCmdB;
                secondRightText = ViewModel.textWeb0322C2;
                firstTextClickCommand = ViewModel.toggleMarketCmdA;
                firstRightText = ViewModel.textWeb0322C1;
            } else {
                firstRightText = null;
                secondTextClickCommand = null;
                secondRightText = null;
                firstTextClickCommand = null;
            }
            ObservableBoolean SelectSelectToggleState;
            if (ViewModel != null) {
                SelectSelectToggleState = ViewModel.marketFlag;
            } else {
                SelectSelectToggleState = null;
            }
            // Re-points slot 0 to the current marketFlag, so after a view model swap the listener
            // follows the new observable; null removes it.
            updateRegistration(0, SelectSelectToggleState);
            if (SelectSelectToggleState != null) {
                SelectSelectToggleStateToggleState = SelectSelectToggleState.get();
            } else {
                SelectSelectToggleStateToggleState = false;
            }
            // The flag value selects one bit set: true adds 0x10, 0x40, 0x100 and 0x400, false
            // adds 0x8, 0x20, 0x80 and 0x200. Each of the four reads below tests a mask holding
            // one bit from each set, so all four values are read on every pass with 0x7 dirty. For
            // false, 0x200 hits 0x300, 0x8 hits 0x48, 0x20 hits 0x30 and 0x80 hits 0x480.
            if (toggleDirty != 0L) {
                if (SelectSelectToggleStateToggleState) {
                    dirtyFlags |= 0x10L | 0x40L | 0x100L | 0x400L;
                } else {
                    dirtyFlags |= 0x8L | 0x20L | 0x80L | 0x200L;
                }
            }
        } else {
            SelectSelectToggleStateToggleState = false;
            firstRightText = null;
            secondTextClickCommand = null;
            secondRightText = null;
            firstTextClickCommand = null;
        }

        Drawable unselectedDrawable;
        // With a null view model both drawables stay null and both colors stay 0, which as an ARGB
        // color is fully transparent.
        if ((dirtyFlags & 0x300L) != 0L && ViewModel != null) {
            unselectedDrawable = ViewModel.unfavoriteDrawable;
        } else {
            unselectedDrawable = null;
        }
        int unselectedColor;
        if ((dirtyFlags & 0x48L) != 0L && ViewModel != null) {
            unselectedColor = ViewModel.selectIndex2;
        } else {
            unselectedColor = 0;
        }
        int selectedColor;
        if ((dirtyFlags & 0x30L) != 0L && ViewModel != null) {
            selectedColor = ViewModel.selectIndex1;
        } else {
            selectedColor = 0;
        }
        Drawable selectedDrawable;
        if ((dirtyFlags & 0x480L) != 0L && ViewModel != null) {
            selectedDrawable = ViewModel.favoriteDrawable;
        } else {
            selectedDrawable = null;
        }

        // Example with marketFlag true: the first text gets selectedColor and favoriteDrawable,
        // and the second gets unselectedColor and unfavoriteDrawable. With false the pairs swap.
        long applyDirty = 0x7L & dirtyFlags;
        int firstTextColor;
        int secondTextColor;
        Drawable firstBackground;
        Drawable secondBackground;
        if (applyDirty != 0L) {
            // the first text takes the selected look while the flag is set, the second one otherwise
            firstTextColor = SelectSelectToggleStateToggleState ? selectedColor : unselectedColor;
            secondTextColor = SelectSelectToggleStateToggleState ? unselectedColor : selectedColor;
            secondBackground = SelectSelectToggleStateToggleState ? unselectedDrawable : selectedDrawable;
            firstBackground = SelectSelectToggleStateToggleState ? selectedDrawable : unselectedDrawable;
        } else {
            firstBackground = null;
            firstTextColor = 0;
            secondTextColor = 0;
            secondBackground = null;
        }

        if (applyDirty != 0L) {
            // The second text receives the inverse flag, so its weight is opposite to the first.
            TextViewBinding.setFontWeight(this.firstText, SelectSelectToggleStateToggleState);
            ViewBindingAdapter.setBackground(this.firstText, firstBackground);
            this.firstText.setTextColor(firstTextColor);
            ViewBindingAdapter.setBackground(this.secondText, secondBackground);
            TextViewBinding.setFontWeight(this.secondText, !SelectSelectToggleStateToggleState);
            this.secondText.setTextColor(secondTextColor);
        }
        // Only a new view model or a full rebind rewrites the labels and click commands.
        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(this.firstText, firstRightText);
            ViewAdapter.onClickCommand(this.firstText, firstTextClickCommand, false);
            TextViewBindingAdapter.setText(this.secondText, secondRightText);
            ViewAdapter.onClickCommand(this.secondText, secondTextClickCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x4 alone already drives every step of
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
