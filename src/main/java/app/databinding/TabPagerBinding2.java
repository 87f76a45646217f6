/*
 * Binds a header layout to an OtcViewModel: three image buttons, two buy/sell tab texts, a title
 * text showing a pending count, and a bar, tab strip, line and pager that are found only by id.
 * Changes come in through setViewModel or through three observed model fields; each path ORs a bit
 * into mDirtyFlags and asks for a rebind. executeBindings then takes a snapshot of the bits,
 * clears them and recomputes only the view groups whose masks those bits hit. Bit 0x10 from
 * invalidateAll and bit 0x8 from setViewModel fall in every group mask, so either one refreshes
 * all views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.flyco.tablayout.SlidingTabLayout;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import otc.OtcViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TabPagerBinding2 extends TabPagerBindingBase     {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding tags are found by resource id and stored in slots 7 to 11 of the
     * twelve-slot bindings array; slots 0 to 6 come from tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_bar, 7);
        sViewsWithIds.put(R.id.rl_title, 8);
        sViewsWithIds.put(R.id.tl_title, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.vp_content, 11);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleView;

    // 0x1 hasPending, 0x2 pendingCount, 0x4 buySellFlag, 0x8 viewModel, 0x10 full rebind
    private long mDirtyFlags = -1L;


    public TabPagerBinding2(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }
    /**
     * localFieldCount is 3 because executeBindings registers listeners in slots 0, 1 and 2; each
     * tagged view then has the tag used for the lookup cleared.
     */
    private TabPagerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (View) bindings[10]
            , (RelativeLayout) bindings[8]
            , (SlidingTabLayout) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[7]
            , (ViewPager) bindings[11]
            );
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.imageThird.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.tvOne.setTag(null);
        this.tvTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    /**
     * Marks bit 0x8, which every group in executeBindings includes, so a new model, or null,
     * rebinds the texts, commands, observed fields and colors together.
     */
    public void setViewModel(OtcViewModel Model) {
        this.viewModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Only BR.viewModel is accepted. Its value is cast to OtcViewModel, so a value of another type
     * throws ClassCastException, and any other id returns false to show that the variable was not
     * set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OtcViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * localFieldId is the slot number that executeBindings passed to updateRegistration, so it
     * picks the handler for that observable. Each handler marks its bit only when fieldId is 0,
     * the whole-value change, and its return value reports whether a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeModelFlagged((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeModelText((ObservableField<String>) object, fieldId);
        case 2 :
            return onChangeModelSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelFlagged(ObservableBoolean ModelFlagged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelText(ObservableField<String> ModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSelected(ObservableBoolean ModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot is taken under the lock, so bits set by listeners during this pass survive
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OtcViewModel model = viewModel;
        String sellText;
        BindingCommand toggleFlagCommand;
        BindingCommand setSellCommand;
        BindingCommand showDialogCommand;
        String buyText;
        BindingCommand setBuyCommand;
        BindingCommand refreshCommand;
        int pendingVisibility;
        String pendingText;
        boolean buySellFlag;
        Drawable tvOneBackground;
        Drawable tvTwoBackground;
        // When no bit in 0x1f is set, every value falls back to a default, but none of those
        // defaults is written, because every view update below is gated by a mask inside 0x1f.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Texts and commands are plain model fields, so they refresh only for a new model
            // (0x8) or a full rebind (0x10). A null model yields nulls, which clear the texts and
            // the click handlers.
            if ((dirtyFlags & 0x18L) != 0 && model != null) {
                sellText = model.sellText;
                toggleFlagCommand = model.toggleFlagCommand;
                setSellCommand = model.setSellCommand;
                showDialogCommand = model.showDialogCommand;
                buyText = model.buyText;
                setBuyCommand = model.setBuyCommand;
                refreshCommand = model.refreshCommand;
            } else {
                sellText = null;
                showDialogCommand = null;
                buyText = null;
                setBuyCommand = null;
                refreshCommand = null;
                toggleFlagCommand = null;
                setSellCommand = null;
            }
            // hasPending group (mask 0x19). updateRegistration moves the slot-0 listener to the
            // current observable, so a replaced model stops driving this view. A missing
            // observable counts as false, which hides titleView with GONE.
            long pendingDirty = dirtyFlags & 0x19L;
            if (pendingDirty != 0) {
                ObservableBoolean ModelHasPending = model != null ? model.hasPending : null;
                updateRegistration(0, ModelHasPending);
                boolean ModelHasPending1 = ModelHasPending != null ? ModelHasPending.get() : false;
                if (pendingDirty != 0) {
                    dirtyFlags |= ModelHasPending1 ? 0x40L : 0x20L;
                }
                pendingVisibility = ModelHasPending1 ? View.VISIBLE : View.GONE;
            } else {
                pendingVisibility = 0;
            }
            // pendingCount group (mask 0x1a); the text is null when the model or the field is
            // missing.
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> ModelPendingCount = model != null ? model.pendingCount : null;
                updateRegistration(1, ModelPendingCount);
                pendingText = ModelPendingCount != null ? ModelPendingCount.get() : null;
            } else {
                pendingText = null;
            }
            // buySellFlag group (mask 0x1c). The extra bits chosen here decide which colors are
            // read below: true sets 0x400 and 0x1000 (darkBlueColor, and normalTextColorAlt
            // through mask 0x1200), while false sets 0x800 and 0x200 (darkBlueColorAlt and
            // normalTextColorAlt).
            long selectionDirty = dirtyFlags & 0x1cL;
            if (selectionDirty != 0) {
                ObservableBoolean ModelBuySellFlag = model != null ? model.buySellFlag : null;
                updateRegistration(2, ModelBuySellFlag);
                buySellFlag = ModelBuySellFlag != null ? ModelBuySellFlag.get() : false;
                if (selectionDirty != 0) {
                    if (buySellFlag) {
                        dirtyFlags |= 0x100L | 0x400L | 0x1000L | 0x4000L;
                    } else {
                        dirtyFlags |= 0x80L | 0x200L | 0x800L | 0x2000L;
                    }
                }
                tvTwoBackground = buySellFlag ? null : AppCompatResources.getDrawable(tvTwo.getContext(), R.drawable.bg_otc_top_select);
                tvOneBackground = buySellFlag ? AppCompatResources.getDrawable(tvOne.getContext(), R.drawable.bg_otc_top_select) : null;
            } else {
                tvOneBackground = null;
                tvTwoBackground = null;
                buySellFlag = false;
            }
        } else {
            tvOneBackground = null;
            sellText = null;
            showDialogCommand = null;
            buyText = null;
            setBuyCommand = null;
            refreshCommand = null;
            pendingText = null;
            toggleFlagCommand = null;
            tvTwoBackground = null;
            setSellCommand = null;
            buySellFlag = false;
            pendingVisibility = 0;
        }
        // Each color is fetched only when its bit was set above and is 0 otherwise; with no model,
        // all three are 0.
        int darkBlueColorAlt = (dirtyFlags & 0x800L) != 0 && model != null ? model.darkBlueColorAlt : 0;
        int normalTextColorAlt = (dirtyFlags & 0x1200L) != 0 && model != null ? model.normalTextColorAlt : 0;
        int darkBlueColor = (dirtyFlags & 0x400L) != 0 && model != null ? model.darkBlueColor : 0;
        int tvOneTextColor;
        int tvTwoTextColor;
        long textColorDirty = dirtyFlags & 0x1cL;
        // Example: with buySellFlag true, tvOne gets darkBlueColor and the selected drawable, and
        // tvTwo gets normalTextColorAlt and no background. With false the roles swap and tvTwo
        // gets darkBlueColorAlt. The unread color of each pair stays 0 but is never shown.
        if (textColorDirty != 0) {
            tvOneTextColor = buySellFlag ? darkBlueColor : normalTextColorAlt;
            tvTwoTextColor = buySellFlag ? normalTextColorAlt : darkBlueColorAlt;
        } else {
            tvOneTextColor = 0;
            tvTwoTextColor = 0;
        }
        // Each write uses the same mask that computed its value. For example, after only a
        // pendingCount change (0x2), just the titleView text is set, and the visibility and tabs
        // are left as they are.
        if ((dirtyFlags & 0x18L) != 0) {
            ViewAdapter.onClickCommand(this.imageFirst, refreshCommand, false);
            ViewAdapter.onClickCommand(this.imageSecond, toggleFlagCommand, false);
            ViewAdapter.onClickCommand(this.imageThird, showDialogCommand, false);
            TextViewBindingAdapter.setText(this.tvOne, buyText);
            ViewAdapter.onClickCommand(this.tvOne, setBuyCommand, false);
            TextViewBindingAdapter.setText(this.tvTwo, sellText);
            ViewAdapter.onClickCommand(this.tvTwo, setSellCommand, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, pendingText);
        }
        // titleView takes its text from pendingCount but its visibility from hasPending, so each
        // one updates on its own bit.
        if ((dirtyFlags & 0x19L) != 0) {
            this.titleView.setVisibility(pendingVisibility);
        }
        if (textColorDirty != 0) {
            ViewBindingAdapter.setBackground(this.tvOne, tvOneBackground);
            this.tvOne.setTextColor(tvOneTextColor);
            ViewBindingAdapter.setBackground(this.tvTwo, tvTwoBackground);
            this.tvTwo.setTextColor(tvTwoTextColor);
        }
    }
}
