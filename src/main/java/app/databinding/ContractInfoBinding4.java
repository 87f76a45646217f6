/*
 * Binds a four-option selector row to a ContractOrderViewModel. Each of the three own TextViews
 * and the inherited tvTitle takes a text and a click command from the view model. The one whose
 * position matches orderStatus gets a filled background and a start icon. Observable changes, a
 * new view model and a full invalidation each set one bit in mDirtyFlags. executeBindings copies
 * and clears those bits under the lock, then updates only the view groups whose mask overlaps
 * them. The second TextView is also shown or hidden by marketPriceTypeVisible.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ContractInfoBinding4 extends AbstractContractHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 marks an orderStatus change, bit 2 a marketPriceTypeVisible change, bit 4 a new view
     * model and bit 8 a full invalidation; every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mContainerLayout;
    @NonNull
    private final TextView mTextFirst;
    @NonNull
    private final TextView mTextSecond;
    @NonNull
    private final TextView mTextThird;

    /**
     * mapBindings collects the five views of the inflated layout into an array (root, three texts,
     * title) before the private constructor takes them apart.
     */
    public ContractInfoBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ContractInfoBinding4(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // Two observable slots are declared, slot 0 for orderStatus and slot 1 for
        // marketPriceTypeVisible, matching the cases in onFieldChange; objs[4] becomes the
        // inherited tvTitle.
        super(bindingComponent, root, 2, (TextView) objs[4]);
        this.mDirtyFlags = -1L;
        this.mContainerLayout = (RelativeLayout) objs[0];
        // Each mapped view has its tag cleared, and setRootTag then marks the root with this
        // binding.
        this.mContainerLayout.setTag(null);
        this.mTextFirst = (TextView) objs[1];
        this.mTextFirst.setTag(null);
        this.mTextSecond = (TextView) objs[2];
        this.mTextSecond.setTag(null);
        this.mTextThird = (TextView) objs[3];
        this.mTextThird.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 set above with bit 8, so the first executeBindings
        // refreshes all three view groups.
        invalidateAll();
    }

    /**
     * Called for the marketPriceTypeVisible observable; only field id 0 marks bit 2, any other id
     * is ignored and reported as unhandled.
     */
    private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Same pattern for the orderStatus observable, marking bit 1.
     */
    private boolean onChangeCount(ObservableInt count, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so 0 is
        // orderStatus and 1 is marketPriceTypeVisible.
        switch (localFieldId) {
            case 0:
                return onChangeCount((ObservableInt) object, fieldId);
            case 1:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handle;
        // Only variable id 15 is accepted, and its value must be a ContractOrderViewModel or the
        // cast throws ClassCastException; any other id returns false.
        switch (variableId) {
            case 15:
                setViewModel((ContractOrderViewModel) variable);
                handle = true;
                break;
            default:
                handle = false;
                break;
        }
        return handle;
    }

    /**
     * Marks bit 4 so texts, commands, highlight and visibility are all recomputed; a null view
     * model clears texts and commands, highlights option 0 and hides the second text.
     */
    public void setViewModel(ContractOrderViewModel viewModel) {
        super.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and reset under the lock, so a change arriving during the bind sets
        // fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ContractOrderViewModel viewModel = super.viewModel;
        Drawable gIcon;
        int visibility;
        BindingCommand closeShortCommand;
        Drawable fBackground;
        BindingCommand closeLongCommand;
        String marketPriceType;
        String closeShortText;
        Drawable eIcon;
        Drawable eBackground;
        BindingCommand marketPriceTypeCommand;
        BindingCommand defaultStatusCommand;
        Drawable bIcon;
        Drawable gBackground;
        String defaultStatus;
        Drawable bBackground;
        Drawable fIcon;
        String closeLongText;
        // 0xf covers every bit; with no bit set nothing is read and every local stays null or 0.
        if ((0xfL & dirtyFlags) != 0L) {
            // Plain fields are reread only on bit 4 or 8 (mask 0xc); a lone observable change
            // leaves them null, which does no harm because the text block below uses the same
            // mask.
            if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
                closeLongText = viewModel.closeLongText;
                closeShortText = viewModel.closeShortText;
                marketPriceType = viewModel.marketPriceType;
                defaultStatusCommand = viewModel.defaultStatusCommand;
                closeShortCommand = viewModel.closeShortCommand;
                defaultStatus = viewModel.defaultStatus;
                marketPriceTypeCommand = viewModel.marketPriceTypeCommand;
                closeLongCommand = viewModel.closeLongCommand;
            } else {
                closeLongText = null;
                defaultStatus = null;
                marketPriceTypeCommand = null;
                defaultStatusCommand = null;
                closeShortCommand = null;
                closeLongCommand = null;
                marketPriceType = null;
                closeShortText = null;
            }
            // Mask 0xd (bits 1, 4, 8) selects the highlight work: an orderStatus change, a new
            // view model or an invalidation.
            long orderStatusFlag = dirtyFlags & 0xdL;
            if (orderStatusFlag != 0L) {
                ObservableInt orderStatus = null;
                if (viewModel != null) {
                    orderStatus = viewModel.orderStatus;
                }
                // Registering slot 0 on every pass moves the listener to the current view model's
                // orderStatus, or drops it when there is none.
                updateRegistration(0, orderStatus);
                // A missing observable counts as status 0. For example, status 2 makes only
                // isSelectTwo true, so only mTextThird gets the filled background and selected
                // icon; status 3 highlights tvTitle, and a status such as 5 leaves all four plain.
                int status = orderStatus != null ? orderStatus.get() : 0;
                boolean isSelectTwo = status == 2;
                boolean isSelectZero = status == 0;
                boolean isSelectOne = status == 1;
                boolean isSelectThree = status == 3;
                if (orderStatusFlag != 0L) {
                    if (isSelectTwo) {
                        dirtyFlags = dirtyFlags | 0x2000L | 524288L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000L | 262144L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (isSelectZero) {
                        dirtyFlags = dirtyFlags | 0x20L | 32768L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10L | 16384L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (isSelectOne) {
                        dirtyFlags = dirtyFlags | 0x80L | 131072L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x40L | 65536L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (isSelectThree) {
                        dirtyFlags = dirtyFlags | 0x200L | 2097152L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100L | 1048576L;
                    }
                }
                // Each drawable is loaded with the context of the view it will be set on;
                // unselected views get null, which removes any earlier highlight.
                gBackground = isSelectTwo ? AppCompatResources.getDrawable(this.mTextThird.getContext(), R.drawable.bg_color_fill_0_r8) : null;
                gIcon = isSelectTwo ? AppCompatResources.getDrawable(this.mTextThird.getContext(), R.drawable.ic_item_selected) : null;
                eBackground = isSelectZero ? AppCompatResources.getDrawable(this.mTextFirst.getContext(), R.drawable.bg_color_fill_0_r8) : null;
                eIcon = isSelectZero ? AppCompatResources.getDrawable(this.mTextFirst.getContext(), R.drawable.ic_item_selected) : null;
                fIcon = isSelectOne ? AppCompatResources.getDrawable(this.mTextSecond.getContext(), R.drawable.ic_item_selected) : null;
                fBackground = isSelectOne ? AppCompatResources.getDrawable(this.mTextSecond.getContext(), R.drawable.bg_color_fill_0_r8) : null;
                bIcon = isSelectThree ? AppCompatResources.getDrawable(this.tvTitle.getContext(), R.drawable.ic_item_selected) : null;
                bBackground = isSelectThree ? AppCompatResources.getDrawable(this.tvTitle.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            } else {
                bIcon = null;
                bBackground = null;
                fBackground = null;
                gIcon = null;
                eIcon = null;
                fIcon = null;
                gBackground = null;
                eBackground = null;
            }
            // Mask 0xe (bits 2, 4, 8) covers a visibility change, a new view model or an
            // invalidation.
            long visibilityFlag = dirtyFlags & 0xeL;
            if (visibilityFlag != 0L) {
                ObservableBoolean marketPriceTypeVisible;
                if (viewModel != null) {
                    marketPriceTypeVisible = viewModel.marketPriceTypeVisible;
                } else {
                    marketPriceTypeVisible = null;
                }
                // Slot 1 is registered again like slot 0, so later changes arrive through
                // onChangeEnabled.
                updateRegistration(1, marketPriceTypeVisible);
                boolean visible = marketPriceTypeVisible != null ? marketPriceTypeVisible.get() : false;
                if (visibilityFlag != 0L) {
                    dirtyFlags |= visible ? 2048L : 1024L;
                }
                // False or a missing observable hides the second text with GONE, so it takes no
                // space in the layout.
                visibility = visible ? View.VISIBLE : View.GONE;
            } else {
                // This 0 is never applied, since the setVisibility call below checks the same 0xe
                // mask.
                visibility = 0;
            }
        } else {
            eIcon = null;
            fBackground = null;
            fIcon = null;
            gBackground = null;
            bBackground = null;
            bIcon = null;
            defaultStatus = null;
            defaultStatusCommand = null;
            closeLongText = null;
            gIcon = null;
            marketPriceType = null;
            eBackground = null;
            marketPriceTypeCommand = null;
            visibility = 0;
            closeLongCommand = null;
            closeShortText = null;
            closeShortCommand = null;
        }
        // All four highlights are written together, so after any status change at most one option
        // shows as selected.
        if ((dirtyFlags & 0xdL) != 0L) {
            ViewBindingAdapter.setBackground(this.mTextFirst, eBackground);
            TextViewBindingAdapter.setDrawableStart(this.mTextFirst, eIcon);
            ViewBindingAdapter.setBackground(this.mTextSecond, fBackground);
            TextViewBindingAdapter.setDrawableStart(this.mTextSecond, fIcon);
            ViewBindingAdapter.setBackground(this.mTextThird, gBackground);
            TextViewBindingAdapter.setDrawableStart(this.mTextThird, gIcon);
            ViewBindingAdapter.setBackground(this.tvTitle, bBackground);
            TextViewBindingAdapter.setDrawableStart(this.tvTitle, bIcon);
        }
        // Texts and commands change only with the view model, on bits 4 and 8; each view's text
        // and command come from the same option, so mTextSecond shows marketPriceType and runs
        // marketPriceTypeCommand.
        if ((0xcL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mTextFirst, defaultStatus);
            ViewAdapter.onClickCommand(this.mTextFirst, defaultStatusCommand, false);
            TextViewBindingAdapter.setText(this.mTextSecond, marketPriceType);
            ViewAdapter.onClickCommand(this.mTextSecond, marketPriceTypeCommand, false);
            TextViewBindingAdapter.setText(this.mTextThird, closeLongText);
            ViewAdapter.onClickCommand(this.mTextThird, closeLongCommand, false);
            TextViewBindingAdapter.setText(this.tvTitle, closeShortText);
            ViewAdapter.onClickCommand(this.tvTitle, closeShortCommand, false);
        }
        // mTextSecond is the only view whose visibility is bound.
        if ((dirtyFlags & 0xeL) != 0L) {
            this.mTextSecond.setVisibility(visibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
